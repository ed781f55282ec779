/*
 * Holds the settings for an archive job: source path, archive path, recursion flag and restoration
 * directory. It also checks whether a restore may go ahead. The three-argument constructor fills
 * in the source side and the two-argument one the restore side; both only store values. restore
 * inspects the destination directory. It throws when that directory exists and already has
 * entries. Otherwise it returns true, including when the path is missing or names a plain file.
 */
package com.velvedex.common.repository;

import com.velvedex.common.repository.util.Lib;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

public class FileArchiver implements Archiver, Serializable {

  private String version = "1.0";
  private boolean initialized = false;
  private String sourceFilePath;
  private String archiveFilePath;
  private boolean recurse = false;
  private String restorationDirectoryPath;

  public FileArchiver() {
  }

  /**
   * setSourceFilePath declares IOException. If it throws, the archive path is never set, a warning
   * goes to CentralRepository, and construction still finishes with recurse set.
   */
  public FileArchiver(String sourceFilePath, String archiveFilePath, boolean
                      recurse) {
    this();
    try {
      setSourceFilePath(sourceFilePath);
      setArchiveFilePath(archiveFilePath);
    }
    catch (IOException ioe) {
      CentralRepository.logSystem(Logger.WARN, "FileArchiver", ioe.getMessage());
    }
    setRecurse(recurse);
  }

  public FileArchiver(String archiveFilePath, String restorationDirectoryPath) {
    this();
    setArchiveFilePath(archiveFilePath);
    setRestorationDirectoryPath(restorationDirectoryPath);
  }

  public boolean backup() {
    throw new java.lang.UnsupportedOperationException("Method backup() not yet implemented.");
  }

  /**
   * The restoration path must be set first. After the no-argument constructor it is null, and new
   * File(null) throws NullPointerException. A non-empty existing directory throws; every other
   * case returns true.
   */
  public boolean restore() throws Exception {
    File restoreDir = new File(getRestorationDirectoryPath());
    if (restoreDir.exists()) {
      if (restoreDir.isDirectory()) {
        if (Lib.isDirectoryEmpty(getRestorationDirectoryPath())) {
          return true;
        }
        else {
          throw new Exception("Destination directory is not empty");
        }
      }
    }
    return true;
  }

  public void cancel() {
    throw new java.lang.UnsupportedOperationException("Method cancel() not yet implemented.");
  }

  public void setInitialized(boolean initialized) {
    this.initialized = initialized;
  }

  public boolean isInitialized() {
    return initialized;
  }

  public boolean initialize() {
    throw new java.lang.UnsupportedOperationException("Method initialize() not yet implemented.");
  }

  public String getVersion() {
    return version;
  }

  public String getSourceFilePath() {
    return sourceFilePath;
  }

  public void setSourceFilePath(String sourceFilePath) throws IOException {
    this.sourceFilePath = sourceFilePath;
  }

  public String getArchiveFilePath() {
    return archiveFilePath;
  }

  public void setArchiveFilePath(String archiveFilePath) {
    this.archiveFilePath = archiveFilePath;
  }

  public boolean isRecurse() {
    return recurse;
  }

  public void setRecurse(boolean recurse) {
    this.recurse = recurse;
  }

  public String getRestorationDirectoryPath() {
    return restorationDirectoryPath;
  }

  public void setRestorationDirectoryPath(String restorationDirectoryPath) {
    this.restorationDirectoryPath = restorationDirectoryPath;
  }

}
