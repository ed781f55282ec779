/*
 * RMI contract exposing a root directory string and an untyped object looked up by file name.
 */
package com.velvedex.common.repository;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteFSV extends Remote
{
    public String getROOTDIR() throws RemoteException;

    public Object getFSV(String filename) throws java.rmi.RemoteException;
}
