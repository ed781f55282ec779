/*
 * Builds a controller that pairs a file system model with the view serving it. It chooses a remote
 * RMI server or an in-process file system by the form of the location string. The chosen view and
 * a model rooted at its first descriptor are wired into the controller, and the model is loaded in
 * full before the controller is returned. main opens a viewer window on a fixed local directory.
 */
package com.velvedex.common.repository;

import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.jt.FileSystemViewer;
import com.velvedex.swing.jt.RemotableFileSystemModel;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public class RemotableFileSystemProvider {

  static boolean bound = false;
  /**
   * Set by each call to getRFSModelViewController and kept afterwards; a failed lookup leaves the
   * value from an earlier call in place.
   */
  RemoteFileSystemView remotableFileSystem;

  public static void runLocalTest() {
    RemotableFileSystemProvider rfsp = new RemotableFileSystemProvider();
    new FileSystemViewer(rfsp.getRFSModelViewController("c:/ctower/"));
  }

  public static void main(String[] args) {
    runLocalTest();
  }

  public RemotableFileSystemProvider() {
  }

  public String getServiceName() {
    return "/RFS";
  }

  public FileSystemModelViewController getRFSModelViewController(String fileSystemRootDirLocation) {
    FileSystemModelViewController fsmvc = new FileSystemModelViewController();
    RemotableFileSystemModel rfsm = null;

    if (fileSystemRootDirLocation.startsWith("file://")) {
      fileSystemRootDirLocation = Lib.allBut(fileSystemRootDirLocation, "file://");

      try {
        remotableFileSystem = (RemoteFileSystemView) Naming.lookup(fileSystemRootDirLocation);
        RemotableFileDescriptor rrx = remotableFileSystem.getFileDescriptorForString(remotableFileSystem.getDefaultDirectory());
        // return a model backed by a remote file system view that returns filedescriptors
        rfsm = new RemotableFileSystemModel(rrx);

      } catch (RemoteException ex) { ex.printStackTrace(); }
      catch (MalformedURLException ex) { ex.printStackTrace(); }
      catch (NotBoundException ex) { ex.printStackTrace(); }

    } else if (fileSystemRootDirLocation.startsWith("rmi:")) {

      try {
        if (!fileSystemRootDirLocation.endsWith(getServiceName())) {
          fileSystemRootDirLocation += getServiceName();
        }
        remotableFileSystem = (RemoteFileSystemView) Naming.lookup(fileSystemRootDirLocation);
        RemotableFileDescriptor rrx = remotableFileSystem.getFileDescriptorForString(remotableFileSystem.getDefaultDirectory());
        // return a model backed by a remote file system view that returns filedescriptors
        rfsm = new RemotableFileSystemModel(rrx);

      } catch (RemoteException ex) { ex.printStackTrace(); }
      catch (MalformedURLException ex) { ex.printStackTrace(); }
      catch (NotBoundException ex) { ex.printStackTrace(); }
    } else {
      try {
        // Any other string is treated as a path on this machine. A RemotableFileSystem is created
        // in process, marked local and rooted at that path.
        remotableFileSystem = new RemotableFileSystem();
        remotableFileSystem.setLocal(true);
        RemotableFileDescriptor rrx = remotableFileSystem.getFileDescriptorForString(fileSystemRootDirLocation);
        rfsm = new RemotableFileSystemModel(rrx);
      } catch (RemoteException ex) {
        System.out.println(" P! ");
        ex.printStackTrace();
      }
    }

    // Null is returned when the view or the model could not be made. A remote model also receives
    // the lookup name.
    if (remotableFileSystem != null && rfsm != null) {
      try {
        if (remotableFileSystem.isLocal()) {
          rfsm.setLocal(true);
        } else {
          rfsm.setLocal(false);
          rfsm.setRemotableFileSystemLookupName(fileSystemRootDirLocation);
        }
      } catch (Exception ex ) {
        ex.printStackTrace();
      }
      // Model and view are set on the controller before the model is loaded. Loading happens all
      // at once because incremental directory loading is turned off.
      rfsm.setLoadDirectoriesIncrementally(false);
      fsmvc.setModel(rfsm);
      fsmvc.setView(remotableFileSystem);
      rfsm.loadModel();
      return fsmvc;
    }
    return null;
  }

}
