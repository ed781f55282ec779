/*
 * Declares an RMI contract for file operations named for adding, checking in and deleting files,
 * fetching revisions, history and status, and producing diffs. Every method except testRMI also
 * declares CRException, so callers must tell a repository-side failure apart from a transport
 * failure. Several operations come as overloads adding a trailing string argument.
 */
package com.velvedex.common.repository;

import com.velvedex.common.centralrepository.CRException;

import java.rmi.Remote;
import java.rmi.RemoteException;

public
interface RemoteFileManagementSystem extends Remote
{
    public void addFileRMI( String directory, String name ) throws RemoteException, CRException;
    public void addFileRMI( String directory, String name, String comment ) throws RemoteException, CRException;
    public String testRMI() throws java.rmi.RemoteException;

    public void checkinFileRMI( String directory, String comment ) throws RemoteException, CRException;
    public void deleteFileRMI( String directory, String comment ) throws RemoteException, CRException;
    public void checkinFileRMI( String directory, String comment, String name ) throws RemoteException, CRException;
    /**
     * The two-argument getFileRevisionRMI returns nothing, while the three-argument overload
     * returns a String array.
     */
    public void getFileRevisionRMI( String comment, String rev ) throws RemoteException, CRException;
    public String [] getFileRevisionRMI( String comment, String rev, String f) throws RemoteException, CRException;
    public String getFileRevisionHistoryRMI( String comment, String rev) throws RemoteException, CRException;

    public String getFileStatusRMI(String filename, String state) throws RemoteException, CRException;

    public String getFileDiffsRMI( String filename, String rev) throws RemoteException, CRException;
    public String getFileDiffsRMI( String filename, String rev, String fnum) throws RemoteException, CRException;
    public String getFileDiffsRMI( String filename, String rev, String fnum, String tab) throws RemoteException, CRException;
}
