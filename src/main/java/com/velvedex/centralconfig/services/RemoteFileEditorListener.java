/*
 * Writes an edited local copy back to its remote file. When the editor reports a modification, the
 * whole local file is read into memory and passed as a byte array to the RemoteFileSystemView,
 * under the descriptor's absolute path. Remote failures, a false result from the remote write, and
 * local read errors all end in a warning dialog instead of an exception. editorClosed only logs
 * the event.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteFileSystemView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.RemoteException;

public class RemoteFileEditorListener implements BasicFileEditorListener
{
    private RemoteFileSystemView system;
    private RemotableFileDescriptor descriptor;
    private File local;
    
    public RemoteFileEditorListener(RemoteFileSystemView s, RemotableFileDescriptor d, File l)
    {
        system = s;
        descriptor = d;
        local = l;
    }
    
    public void fileModified(BasicFileEditorHandler h)
    {
       System.out.println("######################## The file has been modified");
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            
            // The stream is closed in the finally block even when a read fails partway through.
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(local));
            try
            {
            int nbRead;
            
            byte[] buffer = new byte[4092];
            // read returns -1 only at end of file; each chunk of up to 4092 bytes is appended in
            // order.
            while((nbRead = in.read(buffer)) > -1)
                out.write(buffer,0,nbRead);
            }
            finally
            {
                in.close();
            }
            
            // Copy the local contents back to the remote file
            boolean result = system.createFileFromByteArray(out.toByteArray(), descriptor.getAbsolutePath());
            System.out.println("Wrote "+out.toByteArray().length+" bytes to "+descriptor.getAbsolutePath()+" result="+result); 
            // A false result from the remote side gets the same warning as a RemoteException.
            if(!result)
                ShowDialog.showWarning(null, "File Editor", "Error writing remote file \n"+descriptor.getAbsolutePath());
        }
        catch(RemoteException ex)
        {
            ShowDialog.showWarning(null, "File Editor", "Error writing remote file \n"+descriptor.getAbsolutePath());
            ex.printStackTrace();
        }
        catch(IOException ex)
        {
            // Covers both a local file that cannot be opened and one that fails during reading;
            // nothing is sent to the remote side in either case.
            ShowDialog.showWarning(null, "File Editor", "Error reading local file \n"+local.getAbsolutePath());
            ex.printStackTrace();
        }
    }
    
    public void editorClosed()
    {
        System.out.println("The file editor has closed");
    }
    
}
