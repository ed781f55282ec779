/*
 * Declares an RMI contract for browsing and changing a file system from another process: listing
 * file, directory or combined descriptors for a path, deleting, renaming, reading a file as bytes
 * and creating one from bytes. setFileFilter and setLocal return nothing and keep their effect on
 * the implementing object.
 */
package com.velvedex.common.repository;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.swing.filechooser.FileFilter;

public
interface RemoteFileSystemView
      extends Remote
{
    /**
     * will always fire a call to the server side, please use sparingly.
     *
     */
    public RemotableFileDescriptor[] getFileDescriptors(String path)
            throws
            RemoteException;
    public RemotableFileDescriptor[] getDirectoryDescriptors(String path)
            throws
            RemoteException;
    public RemotableFileDescriptor[] getDirectoryAndFileDescriptors(String path)
            throws
            RemoteException;

    /**
     * An RMI argument must be serializable or remote, so the FileFilter subclass passed here has
     * to meet that or the call fails while marshalling.
     */
    public void setFileFilter( FileFilter filter )
            throws
            RemoteException;
    public boolean deleteFile(String path)
            throws
            RemoteException;
    public boolean isLocal()
            throws
            RemoteException;
    public void setLocal( boolean local )
            throws
            RemoteException;
    public boolean renameFile( String path, String newName )
            throws
            RemoteException;
    public byte[] getFileBytes( String filename )
            throws
            RemoteException;
    /**
     * Takes the bytes first and the path second, the reverse of mkFileRMI, so arguments must not
     * be swapped when switching between them.
     */
    public boolean createFileFromByteArray( byte[] bytes, String path )
            throws
            RemoteException;
    public String getDefaultDirectory()
            throws
            RemoteException;
    public RemotableFileDescriptor getFileDescriptorForString(String path)
            throws
            RemoteException;
}
