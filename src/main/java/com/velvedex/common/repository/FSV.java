/*
 * Exports an RMI remote object that answers file-system queries. main creates one instance and
 * registers it with the RMI registry under a fixed name, so remote clients can call getROOTDIR and
 * getFSV.
 */
package com.velvedex.common.repository;

import java.io.File;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import javax.swing.JFileChooser;

public class FSV extends UnicastRemoteObject implements RemoteFSV {
    public FSV() throws RemoteException {
        super();
    }


    /**
     * Builds a new SUFSV on each call and returns the absolute path of the home directory that
     * SUFSV reports.
     */
    public String getROOTDIR() throws RemoteException{
        SUFSV myfsv = new SUFSV();
        JFileChooser chooser = new JFileChooser(myfsv);

        File f = myfsv.getHomeDirectory();

        return f.getAbsolutePath();
    }


    /**
     * systemid is only printed. Every call returns a new SUFSV, whatever its value.
     */
    public Object getFSV(String systemid) throws RemoteException {
        System.out.println(" HERE "+systemid);
        return new SUFSV();
    }

    private void bind(FSV fsv) {
        String strURL = "//repository-host.example/FSV";
        try {
            // rebind replaces any object already bound under this name instead of failing. Errors
            // such as an unreachable registry are only printed, so main returns normally.
            Naming.rebind(strURL, fsv);
            System.out.println("Repository bound");
        } catch (Exception e) {
            System.err.println("FSV exception: " + e.getMessage());
            e.printStackTrace();
        }
    }


    public static void main(String args[]) {
        FSV myfsv = null;
        try {
            myfsv = new FSV();
            myfsv.bind(myfsv);
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }

    }
}
