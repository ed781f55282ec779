/*
 * Serves a local file system over RMI, turning paths into RemotableFileDescriptor objects and
 * carrying out file reads, writes, renames and deletes for clients. Listing methods resolve a
 * directory through a Swing FileSystemView and walk its children. A fresh descriptor is filled for
 * each kept entry through addStuff, and directories are additionally flagged and marked for
 * whether they hold files. A single file filter, shared by all instances, trims plain files in the
 * combined listing. The object is exported when constructed and is published by bind under the
 * /RFS name.
 */
package com.velvedex.common.repository;

import com.velvedex.centralconfig.services.Service;
import com.velvedex.common.repository.util.Lib;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

/**
 * A RFS uses a local filesystem view to decide if a file, directory, floppy, cd, etc are present. Subsequently it returns FileDescriptors that describe
 * the file.
 * A RFS should not be used for non filing system related duties.
 *
 */

public class RemotableFileSystem
      extends UnicastRemoteObject implements RemoteFileSystemView, Service {

  /**
   * Copied into each descriptor's service name by addStuff; it is null until set, so it should be
   * set before listing.
   */
  private String remotableFileSystemLookupName;
  /**
   * Reported by isLocal; the provider sets it on an in-process instance.
   */
  private boolean local = false;
  /**
   * Flag that describes if this service is installed or not.
   *
   */
  protected boolean installed = false;
  /**
   * Handed to clients as the default directory; it is empty when the no-argument constructor is
   * used.
   */
  String rootDir = "";
  /**
   * Static, so a filter set through any instance applies to the listings of every instance in this
   * process.
   */
  static FileFilter filter = null;
  /**
   * Resolves directory paths and supplies display names, type descriptions and icons.
   */
  FileSystemView fsv = FileSystemView.getFileSystemView();

  /**
   * Only sets the flag, so this always returns true.
   */
  public boolean install() {
    setInstalled(true);
    return isInstalled();
  }

  public boolean isInstalled() {
    return installed;
  }

  public void setInstalled(boolean inst) {
    installed = inst;
  }

  public String getServiceName() {
    return "/RFS";
  }

  public RemotableFileSystem(String dir) throws RemoteException {
    rootDir = dir;
  }

  public RemotableFileSystem() throws RemoteException {
  }

  /**
   * Returns a configured file descriptor for the string path.
   */
  public RemotableFileDescriptor getFileDescriptorForString(String pathName) throws RemoteException {
    // Any path that is not an existing directory, including one that does not exist, takes the
    // file branch; addStuff then skips the type description and icon for a missing file.
    RemotableFileDescriptor rr = new RemotableFileDescriptor();
    File f = new File(pathName);

    if (f.isDirectory()) {
      setDirectoryFileDescriptorInfo(rr, f);
    } else {
      setFileFileDescriptorInfo(rr, f);
    }

    return rr;
  }

  /**
   *
   *
   * @return String the root directory of this file system
   */
  public String getDefaultDirectory() {
    return rootDir;
  }

  /**
   * Writes the given bytes to the file at the given path.
   *
   * @return boolean true if the bytes were written
   */
  public boolean createFileFromByteArray(byte[] bytes, String pathName) {
    // Returns false when opening or writing fails and overwrites an existing file. A failure while
    // closing is only logged, so written can still be true.
    BufferedOutputStream out = null;
    boolean written = false;

    try {
      File f = new File(pathName);
      out = new BufferedOutputStream(new FileOutputStream(f));
      out.write(bytes, 0, bytes.length);
      out.flush();
      written = true;
    } catch (IOException ev) {
      System.out.println("Exception occured: " + ev);
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException ev1) {
          CentralRepository.logSystem(Logger.ERROR, "RemotableFileSystem",
              "createFileFromByteArray" + ev1.getMessage());
        }
      }
    }

    return written;
  }

  /**
   * Returns an array containing descriptors of the children of the given directory that are directories themselves. A null array is returned
   * if the directory could not be resolved.
   *
   *
   * @param dirName Absolute directory path name in the FileSystem
   */
  public RemotableFileDescriptor[] getDirectoryDescriptors(String dirName) throws RemoteException {
    File dir;
    RemotableFileDescriptor finds[] = null;
    dir = fsv.createFileObject(dirName);

    // Null is returned only when the view gives no File object. A path that is not a directory, or
    // cannot be listed, makes listFiles return null and yields an empty array.
    if (dir == null) {
      return finds;
    }

    File[] files = dir.listFiles();
    Vector specificFiles = new Vector();

    if (files != null) {
      for (int i = 0; i <= files.length - 1; i++) {
        RemotableFileDescriptor rr = new RemotableFileDescriptor();

        if (files[i].isDirectory()) {
          setDirectoryFileDescriptorInfo(rr, files[i]);
          specificFiles.add(rr);
        }

      }
    }
    specificFiles.trimToSize();
    finds = (RemotableFileDescriptor[]) specificFiles.toArray(new RemotableFileDescriptor[0]);
    return finds;
  }

  public RemotableFileDescriptor getDefaultDirectoryDescriptor() throws RemoteException {
    RemotableFileDescriptor rr = new RemotableFileDescriptor();
    // Uses the view's default directory, not rootDir.
    File dir = fsv.getDefaultDirectory();
    setDirectoryFileDescriptorInfo(rr, new File(dir.getAbsolutePath()));

    return rr;
  }

  public void setFileFilter(FileFilter ff) throws RemoteException {
    // Writes the static filter, so this changes listings for every instance; null turns filtering
    // off.
    this.filter = ff;
  }

  public FileFilter getFilter() {
    return filter;
  }

  /**
   * Returns an array containing descriptors of all children of the given directory. Directories and files are
   * returned; CVS directories are skipped and files are passed through the filter if one is set.
   *
   * @param dirName Absolute directory path name in the FileSystem
   * @return RemotableFileDescriptor[] like dir/java etc
   *
   */
  public RemotableFileDescriptor[] getDirectoryAndFileDescriptors(String dirName) throws RemoteException {
    File dir;
    System.out.println("Lib.fileExists(workingDir)=" + Lib.fileExists(dirName));
    RemotableFileDescriptor finds[] = null;
    dir = fsv.createFileObject(dirName);

    if (dir == null) {
      return finds;
    } else if (dir != null) {
      File[] files;
      files = dir.listFiles();
      Vector fs = new Vector();

      if (files != null) {
        for (int i = 0; i <= files.length - 1; i++) {
          RemotableFileDescriptor rr = new RemotableFileDescriptor();

          // Directories bypass the filter, and only an entry named exactly CVS is left out. Take a
          // filter that accepts only .java files and a folder holding src, CVS, A.java and
          // notes.txt: the result has descriptors for src and A.java.
          if (files[i].isDirectory()) {
            if (files[i].getName().equals("CVS")) {
              // don't bother to add CVS directories into the result set
            } else {

              setDirectoryFileDescriptorInfo(rr, files[i]);
              fs.add(rr);
            }
          } else {

            if (getFilter() != null) {
              if (getFilter().accept(files[i])) {
                setFileFileDescriptorInfo(rr, files[i]);
                fs.add(rr);
              }
            } else {
              setFileFileDescriptorInfo(rr, files[i]);
              fs.add(rr);
            }

          }
        }
      }

      fs.trimToSize();
      finds = (RemotableFileDescriptor[]) fs.toArray(new RemotableFileDescriptor[0]);
    }

    return finds;
  }

  /**
   * Fills the descriptor with the details of the given file.
   * @param rfd com.velvedex.common.repository.RemotableFileDescriptor
   * @param f java.io.File
   */
  private void setFileFileDescriptorInfo(RemotableFileDescriptor rfd, File f) {
    // A null file leaves the descriptor untouched.
    if (f != null) {
      addStuff(rfd, f);
    }

  }

  /**
   * Fills the descriptor with the details of the given directory.
   * @param rfd com.velvedex.common.repository.RemotableFileDescriptor
   * @param f java.io.File
   */
  private void setDirectoryFileDescriptorInfo(RemotableFileDescriptor rfd, File f) {
    if (f != null) {
      // Fills the common fields first, then adds the directory bit. The contains-files bit is set
      // only when Lib.isDirectoryEmpty reports false.
      setFileFileDescriptorInfo(rfd, f);
      rfd.setIsDirectory(true);
      rfd.setContainsFiles(!Lib.isDirectoryEmpty(f.getAbsolutePath()));
    }
  }

  /**
   * Deletes the file at the given path.
   * @return boolean true if it worked
   * @param fileAbsolutePath java.lang.String the absolute path of the file to be deleted
   */
  public boolean deleteFile(String fileAbsolutePath) throws RemoteException {
    boolean rval = false;
    File f = new File(fileAbsolutePath);
    // Returns the result of File.delete; a directory is removed only if it is empty.
    rval = f.delete();
    return rval;
  }

  /**
   * Renames a file.
   * @return boolean true if the rename succeeded
   * @param oldName java.lang.String
   * @param newName java.lang.String
   */
  public boolean renameFile(String oldName, String newName) throws RemoteException {
    File fold = null;
    File f = null;

    fold = new File(oldName);
    f = new File(newName);

    // Returns the result of renameTo, so a failed rename is reported as false, not as an
    // exception.
    return fold.renameTo(f);
  }

  /**
   * Returns a byte array that is formed by reading the contents of the file described by the file path. Null is returned for an empty file.
   */
  public byte[] getFileBytes(String pathName) throws RemoteException {
    Integer I = null;
    File f = new File(pathName);
    // The length goes through a string into an Integer, so the buffer size equals the file length
    // in bytes; a missing file also has length 0.
    I = new Integer("" + f.length());
    byte[] content = new byte[I.intValue()];

    // Both an empty file and a missing file return null before any stream is opened.
    if (I.intValue() == 0) {
      return null;
    }

    FileInputStream of = null;
    BufferedInputStream fin = null;
    boolean opened = true;

    try {
      of = new FileInputStream(f);
      opened = true;
    } catch (FileNotFoundException ev) {
      opened = false;
      // A file that exists but cannot be opened is reported to the caller as a RemoteException.
      throw new RemoteException("Could not open file " + pathName, ev);
    }

    if (opened) {
      // The buffer is sized to the whole file and the read is a single call. An IOException is
      // printed, and the array is returned with whatever was read.
      fin = new BufferedInputStream(of, I.intValue());

      try {
        try {
          fin.read(content, 0, I.intValue());
        } catch (java.io.IOException ev) {
          ev.printStackTrace();
        }

      } finally {

        try {
          // Closing the buffered stream also closes the underlying FileInputStream.
          fin.close();
        } catch (java.io.IOException ev1) {
          ev1.printStackTrace();
        }
      }

    }

    return content;
  }

  /**
   * Fills the fields shared by files and directories. Size, time, name and permission bits come
   * from File, and the service name is this instance's lookup name. The display name falls back to
   * Lib.getFileNameFromPath when the view throws. The type description and icon are set only for
   * an existing file. A null or failing description becomes System File, and an icon that cannot
   * be read or cast to ImageIcon becomes null.
   */
  private void addStuff(RemotableFileDescriptor rfd, File f) {
    rfd.setAbsolutePath(f.getAbsolutePath());
    rfd.setServiceName(getRemotableFileSystemLookupName());
    rfd.setFileSize(f.length());
    rfd.setLastModified(f.lastModified());
    rfd.setFileName(f.getName());
    rfd.setIsWriteable(f.canWrite());
    rfd.setIsReadable(f.canRead());
    rfd.setIsLink(Lib.isSymLink(f.getAbsolutePath()));
    try
    {
      rfd.setSystemDisplayName(fsv.getSystemDisplayName(f));
    }catch (Exception e)
    {
      rfd.setSystemDisplayName(Lib.getFileNameFromPath(f));
    }
    if (f.exists())
    {
      try
      {
        // a description that can't be had, or none (null on Linux), is a "System File"
        String description = fsv.getSystemTypeDescription(f);
        rfd.setSystemTypeDescription(description != null ? description : "System File");
      }catch (Exception e) {rfd.setSystemTypeDescription("System File");}
      try
      {
        rfd.setSystemIcon((ImageIcon) fsv.getSystemIcon(f));
      }catch (Exception e) {rfd.setSystemIcon(null);}
    }
  }

  /**
   * Returns descriptors of the plain files in the given directory.
   * @return com.velvedex.common.repository.RemotableFileDescriptor[]
   * @param dirName String
   */
  public RemotableFileDescriptor[] getFileDescriptors(String dirName) throws RemoteException {
    RemotableFileDescriptor finds[] = null;
    File dir;
    dir = fsv.createFileObject(dirName);

    if (dir == null) {
      return finds;
    }

    File[] files = dir.listFiles();
    Vector specificFiles = new Vector();

    if (files != null) {
      for (int i = 0; i <= files.length - 1; i++) {
        RemotableFileDescriptor rr = new RemotableFileDescriptor();

        // Keeps only entries for which isFile is true; unlike getDirectoryAndFileDescriptors, no
        // filter is applied here.
        if (files[i].isFile()) {
          System.out.println("Tell me about this 'cos I dont think it happens QRS");
          addStuff(rr, files[i]);
          specificFiles.add(rr);
        }

      }
    }
    specificFiles.trimToSize();
    finds = (RemotableFileDescriptor[]) specificFiles.toArray(new RemotableFileDescriptor[0]);

    return finds;
  }

  /**
   * Binds the given file system in the RMI registry on this host at the given port.
   */
  public void bind(RemotableFileSystem RRFS, int port) {
    try {
      // Builds a name such as //myhost:2000/RFS for port 2000, and rebind replaces any object
      // already bound under that name. Failures are printed, not thrown.
      Naming.rebind("//" + InetAddress.getLocalHost().getHostName() + ":" + port + getServiceName(), RRFS);
      System.out.println("Repository bound");
    } catch (Exception exc) {
      System.err.println("FSV exception: " + exc.getMessage());
      exc.printStackTrace();
    }
  }

  /**
   * Binds the given file system in the RMI registry on this host at the configured repository port.
   */
  public void bind(RemotableFileSystem RRFS) {
    try {
      // The port comes from the repository.rmi.port system property and defaults to 1099, giving
      // for example //myhost:1099/RFS.
      Naming.rebind(
          "//" + InetAddress.getLocalHost().getHostName() + ":" + System.getProperty("repository.rmi.port", "1099") + getServiceName(),
          RRFS);
      System.out.println("Repository bound");
    } catch (Exception exc) {
      System.err.println("FSV exception: " + exc.getMessage());
      exc.printStackTrace();
    }
  }

  public static void main(String args[]) {
    try {
      // Starts a standalone server bound at the configured port, with //localhost as the service
      // name its descriptors carry.
      RemotableFileSystem f = new RemotableFileSystem();
      f.setRemotableFileSystemLookupName("//localhost");
      f.bind(f);

    } catch (RemoteException ex) {
      ex.printStackTrace();
    }
  }

  public String getRemotableFileSystemLookupName() {
    return remotableFileSystemLookupName;
  }

  public void setRemotableFileSystemLookupName(String rfsln) {
    remotableFileSystemLookupName = rfsln;
  }

  public boolean isLocal() throws RemoteException {
    return local;
  }

  public void setLocal(boolean local) throws RemoteException {
    this.local = local;
  }
}
