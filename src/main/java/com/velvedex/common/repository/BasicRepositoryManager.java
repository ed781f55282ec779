/*
 * Keeps repositories in a two-level table from type to key, for example DATA or FILE then PRIMARY,
 * and drives their polling through a BasicPollingEngine it creates. initialize must run first: it
 * builds the table and engine that setRepository, getRepository and the target methods rely on. It
 * then installs the data repository and, unless the repository.not.engaged system property is set,
 * the file repository and a file management system. Each registered repository becomes a poll
 * target and sends its events back to repositoryEventFired, and shutDown walks the flat list of
 * registrations. The table, engine and file system are transient, so a deserialized manager needs
 * initialize again.
 */
package com.velvedex.common.repository;

import java.beans.PropertyChangeEvent;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

public class BasicRepositoryManager
    implements RepositoryManager, Serializable {

  /**
   * Maps a type string to a Hashtable from key to Repository; it is null until initialize creates
   * it, so getRepositoryType throws NullPointerException before then.
   */
  protected transient Hashtable repositoryTable = null;

  /**
   * Every repository passed to setRepository, in order, used by shutDown; unlike the table it is
   * not transient and keeps duplicates if a repository is registered twice.
   */
  Vector repositories = new Vector();
  protected boolean initialized = false;
  protected boolean supportingFailover = false;
  protected transient PollingEngine pollingEngine = null;
  protected transient FileManagementSystem fms = null;
  static final String NOT_INSTALLED = "Not installed";

  /**
   * Passed by setTarget(Pollable) as the interval, which BasicPollingEngine.add does not use.
   */
  int defaultPollingInterval = 1000;

  private String repositoryRoot;

  protected Hashtable getRepositoryType(String type) {

    return (Hashtable) repositoryTable.get(type);
  }

  public void shutDown() {
    try {
      // Polling is switched off while the target list is cleared, then switched back on; the
      // running timer then finds an empty list.
      if (pollingEngine != null) {
        pollingEngine.setOn(false);
        pollingEngine.shutDown();
        pollingEngine.setOn(true);
      }
      for (int i = 0; i < repositories.size(); i++) {
        if (repositories.elementAt(i) instanceof Repository) {
          CentralRepository.logSystem(Logger.INFO,
                                      "BasicRepositoryManager.shutDown",
                                      "Shutting down: " +
                                      ( (Repository) repositories.elementAt(i)).
                                      toString());
          // Each repository is shut down in its own try, so one failure is logged and the rest
          // still shut down.
          try {
            ( (Repository) repositories.elementAt(i)).shutDown();
          }
          catch (Exception ex) {
            CentralRepository.logSystem(Logger.ERROR,
                                        "BasicRepositoryManager.shutDown",
                                        "Exception while shutting down " +
                                        ( (Repository) repositories.elementAt(i)).
                                        toString()
                                        + ": " + ex.getMessage());
          }
        }
      }
    }
    catch (Exception ex) {
      CentralRepository.logSystem(Logger.ERROR,
                                  "BasicRepositoryManager.shutDown",
                                  "Exception: " + ex.getMessage());
    }
  }

  /**
   * Creates the inner table on the first registration of a type, then stores rep under key,
   * replacing any earlier entry. The repository also becomes a poll target, which needs the
   * polling engine from initialize, and gets this manager as an event listener.
   */
  public void setRepository(String type, String key, Repository rep) {

    Hashtable ht = getRepositoryType(type);
    CentralRepository.logSystem(Logger.INFO, "Repository Manager",
                                "SET " + type + " " + key + " " + rep.toString());
    if (ht == null) {
      ht = new Hashtable();
      repositoryTable.put(type, ht);
    }
    ht.put(key, rep);
    this.setTarget(rep);

    rep.addRepositoryListener(this);
    repositories.add(rep);
  }

  public String getRepositoryState(String type, String key) {
    // Stays as the Not installed text when no repository exists for the type and key.
    String result = NOT_INSTALLED;

    Repository rep = getRepository(type, key);
    if (rep != null) {
      result = rep.getStateAsString();
    }
    return result;
  }

  /**
   * Returns a handle on the specified repository
   */
  public Repository getRepository(String type, String key) {

    Hashtable ht = getRepositoryType(type);
    if (ht != null) {
      return (Repository) ht.get(key);
    }
    else {
      return null;
    }
  }

  public void removeRepository(Repository rep) {

    this.removeTarget(rep);
    rep.removeRepositoryListener(this);
    if (repositories.contains(rep)) {
      repositories.remove(rep);
    }
  }

  public void synchroniseRepository(Repository oldRep, Repository newRep) throws
      RepositorySynchronisationException {
    throw new UnsupportedOperationException(
        "Method synchroniseRepository() not yet implemented.");
  }

  public void swapRepository(Repository oldRep, Repository newRep) {
    throw new UnsupportedOperationException(
        "Method swapRepository() not yet implemented.");
  }

  public void propertyChange(PropertyChangeEvent property) {
  }

  /**
   * SHUTDOWN removes the source from polling; POLL_FAIL and REPOSITORY_FAILED are logged only when
   * the source is a Repository, UNDEFINED and UNKNOWN are logged for any source, and other codes
   * are ignored.
   */
  public void repositoryEventFired(RepositoryEvent re) {
    int type = re.getEventCode();
    if (type == RepositoryEvent.SHUTDOWN) {

      if (re.getSource() instanceof Repository) {
        getPollingEngine().remove( (Pollable) re.getSource());
      }
    }
    else if (type == RepositoryEvent.POLL_FAIL) {

      if (re.getSource() instanceof Repository) {
        CentralRepository.logSystem(Logger.WARN,
                                    "BasicRepositoryManager.repositoryEventFired",
                                    "Poll failed: " + re.getSource());
      }
    }
    else if (type == RepositoryEvent.REPOSITORY_FAILED) {

      if (re.getSource() instanceof Repository) {
        CentralRepository.logSystem(Logger.WARN,
                                    "BasicRepositoryManager.repositoryEventFired",
                                    "Repository failed: " + re.getSource());
      }
    }
    else if (type == RepositoryEvent.UNDEFINED) {
      CentralRepository.logSystem(Logger.WARN,
                                  "BasicRepositoryManager.repositoryEventFired",
                                  "Repository failed (undefined): " +
                                  re.getSource());
    }
    else if (type == RepositoryEvent.UNKNOWN) {
      CentralRepository.logSystem(Logger.WARN,
                                  "BasicRepositoryManager.repositoryEventFired",
                                  "Repository failed (unknown): " +
                                  re.getSource());
    }
  }

  public boolean isInitialized() {
    return initialized;
  }

  public void setInitialized(boolean init) {
    initialized = init;
  }

  /**
   * Does nothing when an engine is already set. Otherwise initialize turns the new engine on and
   * marks it ready, so run starts its timer straight away with the engine's default delay and
   * interval.
   */
  private void installPollingEngine() {
    if (getPollingEngine() == null) {
      BasicPollingEngine bpe = new BasicPollingEngine();
      boolean init = bpe.initialize();
      if (init) {
        bpe.addRepositoryListener(this);
        setPollingEngine(bpe);
        bpe.run();
      }
    }
  }

  public boolean initialize() {

    try {
      if (repositoryTable == null) {
        repositoryTable = new Hashtable();
      }
      // Must precede the repository installs, because setRepository registers each one as a poll
      // target on this engine.
      installPollingEngine();

      boolean dri = initializeDataRepository();
      if (!System.getProperties().containsKey("repository.not.engaged")) {
        boolean fri = initializeFileRepository();
        startPolling();

        try {
          if (getFileManagementSystem() == null) {

            FileManagementSystem fmSystem = new FileManagementSystem();
            fmSystem.initialize();
            setFileManagementSystem(fmSystem);
          }
        }
        catch (RemoteException ex) {
          ex.printStackTrace();
        }

        // When engaged, a file repository that failed to initialize makes the whole result false
        // even if the data repository succeeded.
        if (dri && !fri) {
          dri = false;
        }
      }

      initialized = dri;
    }
    catch (Exception ex) {
      // Any exception is printed rather than thrown and leaves initialized unchanged, so the
      // result is false on a first call.
      ex.printStackTrace();
    }
    return isInitialized();
  }

  public boolean initializeFileRepository(FileRepository frep) {
    boolean result = false;
    frep.initialize();
    result = frep.isInitialized();
    return result;
  }

  public boolean initializeFileRepository() {
    boolean result = false;
    CentralRepository.logSystem(Logger.INFO,
                                "BasicRepositoryManager.initializeFileRepository",
                                "Installing file repository");
    DataRepository dr = CentralRepository.getDataRepository();
    // When the data repository holds no file repositories, a default one is created at the
    // repository.root system property, or the current directory if unset, and stored there; only
    // the first file repository is then registered as FILE PRIMARY.
    FileRepository[] freps = dr.getFileRep().getAll();
    if (freps.length == 0) {
      FileRepository fr = new FileRepository();
      String root = System.getProperty("repository.root", ".");
      fr.setFilepath(root);
      fr.setName("default_repository");
      fr.setVersionControlType("cvs");
      dr.getFileRep().put(fr);
      freps = new FileRepository[1];
      freps[0] = fr;
    }
    // Always true here, since the fallback above guarantees one element.
    if (freps.length > 0) {
      this.setRepository("FILE", "PRIMARY", freps[0]);
      result = initializeFileRepository(freps[0]);
    }
    return result;
  }

  public boolean initializeDataRepository() {
    boolean result = false;
    try {
      CentralRepository.logSystem(Logger.INFO,
                                  "BasicRepositoryManager.initializeDataRepository",
                                  "Installing data repository...");
      DataRepository dr = new DataRepository();
      // The return value comes from initialize, while registration and the jar archiver are set up
      // only when isInitialized reports true.
      result = dr.initialize();
      if (dr.isInitialized()) {
        dr.addRepositoryListener(this);
        // The data repository is added as a poll target here, but BasicPollingEngine skips
        // DataRepository instances when it polls.
        setRepository("DATA", "PRIMARY", dr);
        JarFileRepositoryArchiver jfra = new JarFileRepositoryArchiver();
        jfra.initialize();

        dr.setArchiver(jfra);

        CentralRepository.logSystem(Logger.INFO,
                                    "BasicRepositoryManager.initializeDataRepository",
                                    "Data repository installed ok");
      }
    }
    catch (Exception ex) {
      // Errors are logged and leave the result false, unless initialize had already returned true
      // before the failure.
      CentralRepository.logSystem(Logger.ERROR,
                                  "BasicRepositoryManager.initializeDataRepository",
                                  "Failed to install data repository: " +
                                  ex.toString());
    }
    return result;
  }

  /**
   * Audit trail information
   * @param audit the audited object.
   * @param type the type of the auditing.
   * @param msg text auditing msg.
   */
  public void auditTrail(com.velvedex.common.repository.Auditable audit,
                         int type, String msg) {
    throw new UnsupportedOperationException(
        "Method auditTrail() not yet implemented.");
  }

  public void auditTrail(com.velvedex.common.repository.Auditable audit,
                         int type, String msg, Object[] params) {
    throw new UnsupportedOperationException(
        "Method auditTrail() not yet implemented.");
  }

  public void setPollingEngine(PollingEngine pollingEngine) {
    this.pollingEngine = pollingEngine;
  }

  /**
   * Get the object's PollingEngine
   * @return PollingEngine The object's PollingEngine.
   */
  public PollingEngine getPollingEngine() {
    return pollingEngine;
  }

  public void setSupportingFailover(boolean sf) {
    supportingFailover = sf;
  }

  public boolean isSupportingFailover() {
    return supportingFailover;
  }

  public boolean poll(Pollable pollable) {
    return pollable.polled();
  }

  public void setTarget(Pollable pollable) {
    setTarget(pollable, defaultPollingInterval);
  }

  /**
   * Logs and adds the pollable only when the engine does not already hold it; getPollingEngine
   * must not be null.
   */
  public void setTarget(Pollable pollable, int intervalTime) {
    if (!isTarget(pollable)) {
      CentralRepository.logSystem(Logger.INFO,
                                  "BasicRepositoryManager.setTarget",
                                  "Adding pollable " + pollable);
      getPollingEngine().add(pollable, intervalTime);
    }
  }

  public void removeTarget(Pollable pollable) {
    if (isTarget(pollable)) {
      getPollingEngine().remove(pollable);
    }
  }

  public boolean isTarget(Pollable pollable) {
    return getPollingEngine().isTarget(pollable);
  }

  /**
   * Both this and stopPolling act only once the engine's timer has been started by run; before
   * that the on flag is left as it is.
   */
  public void startPolling() {
    if (getPollingEngine().isRunning()) {
      getPollingEngine().setOn(true);
    }
  }

  public void stopPolling() {
    if (getPollingEngine().isRunning()) {
      getPollingEngine().setOn(false);
    }
  }

  /**
   * Get the object's FileManagementSystem
   * @return FileManagementSystem The object's FileManagementSystem.
   */
  public FileManagementSystem getFileManagementSystem() {
    return fms;
  }

  public void setFileManagementSystem(FileManagementSystem fileManagmentSystem) {
    fms = fileManagmentSystem;
  }

  public String getRepositoryRoot() {
    return repositoryRoot;
  }

  public void setRepositoryRoot(String rregionRoot) {
    this.repositoryRoot = rregionRoot;
  }

}
