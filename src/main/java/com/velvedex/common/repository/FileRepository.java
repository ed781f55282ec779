/*
 * Models a file-based repository that, when initialized, installs a jar archiver, may restore a
 * startup archive into its directory, and registers itself with the central data repository.
 * initialize drives the lifecycle. It moves the state from STARTING to STARTED or FAILED according
 * to what createRepository returns, and it records a failure reason when an exception escapes.
 * createRepository casts and uses the archiver that initialize sets just before calling it. The
 * remaining members are bean-style properties that FileRepositoryBeanInfo exposes by name.
 */
package com.velvedex.common.repository;

import com.velvedex.common.repository.util.Lib;

/**
 * File Repository
 *
 */
public class FileRepository extends BaseRepository {
  /**
   * Keys into the configuration Hashtable handed to FileRepositoryWorker.run: CONTROL_FILE maps to
   * the XML structure file and REPOSITORY_DIR_NAME to the base directory the structure is built
   * under.
   */
  static final String                      REPOSITORY_PARENT_DIR = "REPOSITORY_PARENT_DIR";
  static final String                      REPOSITORY_DIR_NAME   = "REPOSITORY_DIR_NAME";
  static final String                      CONTROL_FILE          = "CONTROL_FILE";

  String                                   name                  = "";                 //Repository Name.
  String                                   filepath              = "";                 //Directory the archive is restored into.

  boolean                                  installed             = false;              // Installed in repository / Setup
  boolean                                  restoreOnStartup      = false;              // This repository will be restored from an
                                                                                       // archive on startup.
  String                                   restoreOnStartupArchive = "";
  String                                   defaultInstallArchive = "";
  String                                   versionControlType    = "";

  public FileRepository() {
    super();
    this.setTypeID(EntityID.FILE_REPOSITORY_ENTITY);

  }

  public boolean initialize() {
    // Reset before the attempt, because an exception thrown by setArchiver skips the
    // setInitialized call below and would otherwise leave an earlier value in place.
    this.initialised = false;
    this.setState(Repository.STARTING);

    try {
      this.setArchiver(new JarFileRepositoryArchiver());
      // The result of createRepository becomes the initialized flag, which the branch below maps
      // to STARTED or FAILED.
      this.setInitialized(this.createRepository());

      if (isInitialized())
        this.setState(Repository.STARTED);
      else
        this.setState(Repository.FAILED);
    }
    catch (Exception e) {
      // createRepository catches its own restore errors, so this mainly sees failures constructing
      // the archiver or registering the repository, which happens outside that method's try block.
      setReasonForFailure("Initialisation Failure " + e.getMessage());
      e.printStackTrace();
      this.setState(Repository.FAILED);
    }

    return isInitialized();
  }

  public boolean polled() {
    // True when the directory at the location URL's path is not empty.
    return !Lib.isDirectoryEmpty(this.getLocationURL().getPath());
  }

  public String toString() {

    return getName();
  }

  /**
   * Registers the repository and returns true, marking it installed, unless restoring the startup
   * archive fails; then it is logged and false is returned, so initialize fails.
   */
  public boolean createRepository() {
    // 1 means success; the catch block below is the only place that lowers it to 0.
    int result = 1;

    try {
      //try to Unarchive
      FileArchiver archiver = (FileArchiver)getArchiver();

      // The archive is always unpacked into filepath, whatever archive is chosen.
      archiver.setRestorationDirectoryPath(getFilepath());

      // A restore needs both the flag and an archive name; a name whose file does not exist skips
      // the restore silently, and the repository still counts as installed.
      if ((getRestoreOnStartup() == true) && (getRestoreOnStartupArchive() != null)) {
        String archiveName = getRestoreOnStartupArchive();

        if (Lib.fileExists(archiveName)) {
          // The restore runs with updating switched off on the jar archiver.
          archiver.setArchiveFilePath(archiveName);
          ( (JarFileRepositoryArchiver)archiver).setUpdating(false);
          // A false return is turned into an exception so it takes the same logging and result 0
          // path as a thrown error.
          if (!archiver.restore())
            throw new Exception("FileRepository " + archiveName + " not restored");
          CentralRepository.logSystem(Logger.INFO, "FileRepository restoration", "FileRepository {1} Restored ", new Object[] {
                                      archiveName});
          // Cleared after a successful restore so a later createRepository does not unpack the
          // same archive again.
          this.setRestoreOnStartup(false);
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      CentralRepository.logSystem(Logger.INFO, "FileRepository Initialise", " exception " + e.getMessage());
      result = 0;
    }

    boolean installedOK = (result == 1);

    this.setInstalled(installedOK);

    // Registration happens whatever the outcome, so a repository whose restore failed is still
    // registered, with installed set to false.
    CentralRepository.getDataRepository().getFileRep().put(this);
    return installedOK;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getFilepath() {
    return this.filepath;
  }

  public void setFilepath(String filepath) {
    this.filepath = filepath;
  }

  public boolean getInstalled() {
    return this.installed;
  }

  public void setInstalled(boolean installed) {
    this.installed = installed;
  }

  public boolean getRestoreOnStartup() {
    return this.restoreOnStartup;
  }

  public void setRestoreOnStartup(boolean restoreOnStartup) {
    this.restoreOnStartup = restoreOnStartup;
  }

  public String getRestoreOnStartupArchive() {
    return this.restoreOnStartupArchive;
  }

  public void setRestoreOnStartupArchive(String restoreOnStartupArchive) {
    this.restoreOnStartupArchive = restoreOnStartupArchive;
  }

  public String getDefaultInstallArchive() {
    return this.defaultInstallArchive;
  }

  public void setDefaultInstallArchive(String defaultInstallArchive) {
    this.defaultInstallArchive = defaultInstallArchive;
  }

  public String getVersionControlType() {
    return this.versionControlType;
  }

  public void setVersionControlType(String versionControlType) {
    this.versionControlType = versionControlType;
  }

}
