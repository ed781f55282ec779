/*
 * Runs the repository as one process-wide object. main loads options into the system properties;
 * initialize starts logging, the repository manager and, in server mode, the scripts and the
 * process agent message bus; bind then registers it with RMI. Nearly every other method passes
 * through to a sub-store of the DataRepository or to the FileManagementSystem, both reached
 * through the lazily built RepositoryManager. Embedded mode, set by the mere presence of
 * repository.not.engaged, changes what is bound, how shutdown ends and how process agent news
 * travels. Sessions, task locks and process agent connections live in shared tables, each guarded
 * by its own object where the code synchronizes.
 */
package com.velvedex.common.repository;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.RepositoryRuntimeConsole;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.centralconfig.util.workers.PAUpdateWorker;
import com.velvedex.common.jms.LoggerServer;
import com.velvedex.common.jms.MessageTopicManager;
import com.velvedex.common.jms.PAMessageHandler;
import com.velvedex.common.pa.PAStatus;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.rma.EncryptedPacket;
import com.velvedex.common.repository.ui.ClientSessionToken;
import com.velvedex.common.repository.ui.ObjectArrayProxy;
import com.velvedex.common.repository.util.JPropsUser;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.swing.JmApplicationFrame;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.swing.WindowConstants;

/**
 * The repository: keeps the program's data through DataRepository and its files through the
 * FileManagementSystem, and serves both through RemoteCentralRepository. Started embedded
 * (repository.not.engaged set) or as the RMI server "//host:port/CentralRepository".
 */
public class CentralRepository extends ProtoRepository {

  /**
   * Set by every constructor call, so it holds the latest instance; getInstance, restart and the
   * logging statics read it.
   */
  public static CentralRepository m_centralRepository = null;

  /**
   * Built on first use by getRepositoryManager and cleared by stopRepository, so the next use
   * after a stop builds a fresh one.
   */
  private static RepositoryManager repositoryManager = null;
  /**
   * Set once by startLogging and never cleared, so a restart keeps writing to the same logs; while
   * it is null, messages go to the standard console.
   */
  private static LoggerServer logger = null;
  /**
   * Holds the registry only when this process created it.
   */
  private static Registry registry = null;

  /**
   * Moves from STARTING to OKAY or FAILED in initialize, and from STOPPING to STOPPED in
   * stopRepository.
   */
  private int state = Repository.UNKNOWN;
  private boolean initialized = false;
  /**
   * Goes into every session token, tying tokens to this run of the server.
   */
  private long serverStartTime = System.currentTimeMillis();
  /**
   * Raised under the sessions lock before use, so the first session id is 1.
   */
  private int lastSessionId = 0;
  /**
   * sessions and sessionUsers share the same Integer keys and change together under the sessions
   * lock.
   */
  private Hashtable sessions = new Hashtable();
  private Hashtable sessionUsers = new Hashtable();
  /**
   * Maps a task name to the id of its holder; a present key means the task is locked.
   */
  private Hashtable tasks = new Hashtable();
  /**
   * Keyed by paKey, with one entry per open process agent connection.
   */
  private Hashtable paStatus = new Hashtable();
  private String motd = "";
  private String statusMessage = "";
  /**
   * At most one shutdown is pending; a new shutDown cancels the old one first.
   */
  private Timer shutDownTimer = null;
  private RemotableFileSystem remotableFileSystem = null;
  private PAMessageHandler paMessageHandler = null;
  /**
   * One daemon timer serves every process agent connection; it is made on the first successful
   * open.
   */
  private Timer paTimer = null;
  /**
   * Only set when showConsole runs, so the logging statics check it for null.
   */
  private RepositoryRuntimeConsole console = null;
  JmApplicationFrame m_jmApplicationFrame = null;

  public CentralRepository() throws RemoteException {
    m_centralRepository = this;
  }

  // ----------------------------------------------------------------- statics

  public static CentralRepository getInstance() {
    return m_centralRepository;
  }

  public static boolean isEmbedded() {
    // Only the key's presence counts: the property set to any value, even false, means embedded.
    return System.getProperties().containsKey("repository.not.engaged");
  }

  public static RepositoryManager getRepositoryManager() {
    if (repositoryManager == null) {
      // Always a BasicRepositoryManager, which the cast in getFileManagementSystem relies on.
      repositoryManager = new BasicRepositoryManager();
    }
    return repositoryManager;
  }

  public static DataRepository getDataRepository() {
    // The primary DATA repository of the manager, building the manager here if needed.
    return (DataRepository) getRepositoryManager().getRepository("DATA", "PRIMARY");
  }

  public static FileManagementSystem getFileManagementSystem() {
    return ((BasicRepositoryManager) getRepositoryManager()).getFileManagementSystem();
  }

  public static void logSystem(int level, String source, String message) {
    // Every Throwable is swallowed so logging never fails the caller.
    try {
      if (logger != null)
        logger.logSystem(level, source, message);
      else
        Logger.logSystemToConsole(level, source, message);
      // Also echoed to the runtime console window when the server shows one.
      if (m_centralRepository != null && m_centralRepository.console != null)
        m_centralRepository.console.logSystem(level, source + " : " + message);
    } catch (Throwable t) {
    }
  }

  public static void logSystem(int level, String source, String user, String message) {
    // Unlike the three-argument form, this one is not echoed to the console window.
    try {
      if (logger != null)
        logger.logSystem(level, source, user, message);
      else
        Logger.logSystemToConsole(level, source, user, message);
    } catch (Throwable t) {
    }
  }

  public static void logSystem(int level, String source, String message, Object[] params) {
    try {
      // The console path formats with MessageFormat, so "Bound {0}" with {"x"} prints "Bound x".
      if (logger != null)
        logger.logSystem(level, source, message, params);
      else
        Logger.logSystemToConsole(level, source, java.text.MessageFormat.format(message, params));
    } catch (Throwable t) {
    }
  }

  public static void logSystem(String source, Exception e) {
    try {
      if (logger != null)
        logger.logSystem(source, e);
      else
        Logger.logSystemToConsole(Logger.ERROR, source, "Exception: " + e);
    } catch (Throwable t) {
    }
  }

  public static void logAudit(int level, String user, String message) {
    try {
      // Before the file logger starts, audit lines go to the system console with the user as the
      // source.
      if (logger != null)
        logger.logAudit(level, user, message);
      else
        Logger.logSystemToConsole(level, user, message);
      if (m_centralRepository != null && m_centralRepository.console != null)
        m_centralRepository.console.logAudit(level, user + " : " + message);
    } catch (Throwable t) {
    }
  }

  /**
   * Starts the repository afresh: shuts it down and initializes it again.
   */
  public static void restart() {
    try {
      // Runs on the same instance and does not bind again; the object already bound in RMI keeps
      // serving.
      if (m_centralRepository != null) {
        m_centralRepository.stopRepository();
        m_centralRepository.initialize();
      }
    } catch (Exception e) {
      logSystem("CentralRepository.restart", e);
    }
  }

  // ----------------------------------------------------------------- start

  static String[][] _parammap = {
      {"repositoryroot", "s", "repository.root", null, "\tDirectory of the repository's files", null, null},
      {"rmiport", "i", "repository.rmi.port", "1099", "\tPort of the RMI registry", null, null},
      {"jmshost", "s", "jms.host", null, "\tHost of the JMS broker", null, null},
      {"jmsport", "i", "jms.port", null, "\tPort of the JMS broker", null, null},
      {"logdir", "s", "log.directory.name", null, "\tDirectory of the log files", null, null},
      {"logfile", "s", "log.file.name", "nco_config_system.log", "\tName of the system log file", null, null},
      {"auditfile", "s", "audit.file.name", "nco_config_audit.log", "\tName of the audit log file", null, null},
      {"propsfile", "s", "propsfile", null, "\tPath to properties file", null, null},
      {"version", "f", "version", null, "\tDisplay version information", null, null},
      {"help", "f", "help", null, "\tDisplay this help information", null, null},
  };

  /**
   * Installs the options and properties file into the system properties, then starts the
   * repository held in m_centralRepository (created here when there is none). Without
   * repository.not.engaged the repository is bound in the RMI registry and shows its console.
   */
  public static void main(String[] args) {
    JPropsUser props = new JPropsUser();
    props.setProductID(OEM.getProductId() + " Repository");
    props.setProductVersion(OEM.getProductVersion());
    props.setParammap(_parammap);
    // A null argument list is read as no arguments.
    props.installproperties(args == null ? new String[0] : args);
    // When no root is given, a fixed folder under the user's home becomes the root, set before
    // anything reads it.
    if (System.getProperty("repository.root") == null)
      System.setProperty("repository.root", System.getProperty("user.home") + File.separator + ".netcool"
          + File.separator + "repository");
    try {
      // An instance already made in this JVM is reused; the constructor sets m_centralRepository,
      // which the next line reads.
      if (m_centralRepository == null)
        new CentralRepository();
      CentralRepository cr = m_centralRepository;
      cr.initialize();
      // A failed start binds nothing and shows no console; the error appears only in the log and
      // the state.
      if (cr.getState() == Repository.OKAY) {
        cr.bind();
        // The console needs a display and is shown only in server mode.
        if (!isEmbedded() && !java.awt.GraphicsEnvironment.isHeadless())
          cr.showConsole();
      }
    } catch (Exception e) {
      logSystem("CentralRepository.main", e);
    }
  }

  /**
   * Starts the logs, the data repository and (when not embedded) the file repository and its
   * message bus. State 1 (OKAY) on success.
   */
  public boolean initialize() {
    setState(Repository.STARTING);
    // Does nothing after the first call, so a restart keeps the same logger.
    startLogging();
    logSystem(Logger.INFO, "CentralRepository", "Starting repository (" + (isEmbedded() ? "embedded" : "server") + ")");
    // Must run before repositoryManager is used directly below, since stopRepository leaves that
    // field null.
    getRepositoryManager();
    if (!isEmbedded())
      installScripts();
    initialized = repositoryManager.initialize();
    if (initialized && !isEmbedded()) {
      try {
        // A bus failure only leaves paMessageHandler null; the broadcasts then go to firePAEvent,
        // which acts only when embedded.
        paMessageHandler = new PAMessageHandler(new MessageTopicManager(PAMessageHandler.MESSAGE_BUS));
        paMessageHandler.listenForRequests(new MessageListener() {
          public void onMessage(Message request) {
            replyToPARequest(request);
          }
        });
      } catch (Exception e) {
        paMessageHandler = null;
        logSystem("CentralRepository.initialize", e);
      }
    }
    // The state follows the manager's start alone; a failed bus does not make it FAILED.
    setState(initialized ? Repository.OKAY : Repository.FAILED);
    logSystem(Logger.INFO, "CentralRepository", "Repository " + getStateAsString());
    return initialized;
  }

  private void startLogging() {
    if (logger != null)
      return;
    LoggerServer ls = new LoggerServer();
    String dir = getLogDirectoryRMI();
    // The log directory is created first; mkdirs does nothing when it already exists.
    new File(dir).mkdirs();
    ls.startLogToFile(Logger.SYSTEM_LOG, dir + File.separator + getLogFileNameRMI(), true,
        getLogFileMaxSizeRMI(), getLogFileMaxCountRMI());
    // Auditing stays on unless audit.active is exactly "0"; console output likewise needs
    // log.console.active other than "0", and server mode.
    if (!"0".equals(System.getProperty("audit.active", "1")))
      ls.startLogToFile(Logger.AUDIT_LOG, dir + File.separator + getAuditFileNameRMI(), true,
          getAuditFileMaxSizeRMI(), getAuditFileMaxCountRMI());
    if (!isEmbedded() && !"0".equals(System.getProperty("log.console.active", "1")))
      ls.startLogToConsole(Logger.SYSTEM_LOG);
    // Assigned last, so until every file log has started, the statics still write to the console.
    logger = ls;
  }

  /**
   * Each name is both the resource under cvs_scripts beside this class and the file created in the
   * scripts directory.
   */
  private static final String[] CVS_SCRIPTS = {"nco_cc_create", "nco_cc_delete", "nco_cc_checkin",
      "nco_cc_getrev", "nco_cc_revhistory", "nco_cc_status", "nco_cc_diff", "nco_cc_apply"};

  /**
   * Puts the version control scripts that the FileManagementSystem runs in the repository's
   * system/scripts/cvs_scripts directory, when they are not there yet.
   */
  private void installScripts() {
    File dir = new File(getRepositoryRootRMI(), "system" + File.separator + "scripts" + File.separator + "cvs_scripts");
    // An existing directory skips the whole set, so a single deleted script is not put back.
    if (dir.isDirectory())
      return;
    dir.mkdirs();
    for (int i = 0; i < CVS_SCRIPTS.length; i++) {
      File script = new File(dir, CVS_SCRIPTS[i]);
      // A missing resource gives a null stream, Files.copy then throws, and the failure is logged
      // before the next script is tried.
      try (java.io.InputStream in = CentralRepository.class.getResourceAsStream("cvs_scripts/" + CVS_SCRIPTS[i])) {
        java.nio.file.Files.copy(in, script.toPath());
        script.setExecutable(true);
      } catch (Exception e) {
        logSystem("CentralRepository.installScripts", e);
      }
    }
  }

  private static int rmiPort() {
    // A non-numeric port throws NumberFormatException out of every caller.
    return Integer.parseInt(System.getProperty("repository.rmi.port", "1099"));
  }

  private void bind() throws Exception {
    try {
      // Failure here is expected when a registry already holds the port; Naming.rebind below then
      // reaches that registry and replaces any earlier binding under the same name.
      registry = LocateRegistry.createRegistry(rmiPort());
    } catch (RemoteException e) {
      // a registry already runs on this port
    }
    // Embedded, only the file system is served, at the name getServiceNameRMI gives its file panels.
    if (!isEmbedded())
      Naming.rebind("//localhost:" + rmiPort() + "/CentralRepository", this);
    remotableFileSystem = new RemotableFileSystem(getRepositoryRootRMI());
    remotableFileSystem.setRemotableFileSystemLookupName(getServiceNameRMI());
    // The file system is bound in both modes, after its lookup name is set.
    Naming.rebind("//localhost:" + rmiPort() + remotableFileSystem.getServiceName(), remotableFileSystem);
    logSystem(Logger.INFO, "CentralRepository", "Bound " + (isEmbedded() ? getServiceNameRMI() : getIdent()));
  }

  /**
   * The server's console: the runtime console (progress, logs, administration) in an application
   * frame, and the monitor frame that shuts the repository down after a delay.
   */
  private void showConsole() {
    console = new RepositoryRuntimeConsole();
    console.setCentralRepository(this);
    m_jmApplicationFrame = new JmApplicationFrame("Repository Runtime " + getIdent());
    // Closing the frame does nothing by itself; the window adapter asks the user and may shut
    // down.
    m_jmApplicationFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    m_jmApplicationFrame.getContentPane().add(console, BorderLayout.CENTER);
    m_jmApplicationFrame.addWindowListener(new CentralRepository_m_jmApplicationFrame_windowAdapter(this));
    m_jmApplicationFrame.pack();
    m_jmApplicationFrame.setVisible(true);
    RepositoryMonitorFrame monitor = new RepositoryMonitorFrame();
    monitor.setRepository(this);
    monitor.pack();
    // The monitor frame opens right beside the console frame, at the console's width and the top
    // of the screen.
    monitor.setLocation(m_jmApplicationFrame.getWidth(), 0);
    monitor.setVisible(true);
  }

  void m_jmApplicationFrame_windowClosing(WindowEvent e) {
    // With zero minutes the shutdown timer fires at once and the server process exits.
    if (ShowDialog.askYesNo(m_jmApplicationFrame, "Confirmation Required", "Shut down the repository"))
      shutDown("CentralRepository console closed", 0);
  }

  void stopRepository() {
    // Logging, sessions, task locks and process agent timers are left running; only the manager is
    // shut down and forgotten.
    setState(Repository.STOPPING);
    if (repositoryManager != null)
      repositoryManager.shutDown();
    repositoryManager = null;
    initialized = false;
    setState(Repository.STOPPED);
  }

  // ----------------------------------------------------------------- state

  public void setInitialized(boolean init) {
    initialized = init;
  }

  public boolean isInitialized() {
    return initialized;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }

  public String getStateAsString() {
    try {
      // A state outside STATE_STRINGS falls into the catch and gets the fixed text.
      return Repository.STATE_STRINGS[state];
    } catch (Exception e) {
      return "FAILED TO ASCERTAIN";
    }
  }

  // ----------------------------------------------------------------- sessions

  public ClientSessionToken doLogon(EncryptedPacket packet) {
    synchronized (sessions) {
      // The increment, the token and both table entries happen under one lock, so ids are unique,
      // e.g. 4 then 5.
      lastSessionId++;
      // The token also carries serverStartTime and a hash of the packet's text form.
      ClientSessionToken token = new ClientSessionToken(String.valueOf(packet).hashCode(), lastSessionId, serverStartTime);
      sessions.put(new Integer(lastSessionId), token);
      sessionUsers.put(new Integer(lastSessionId), packet.getUserName() + "@" + packet.getHostName());
      logAudit(Logger.INFO, packet.getUserName(), "Logged on from " + packet.getHostName());
      return token;
    }
  }

  public void doLogoff(ClientSessionToken token) {
    synchronized (sessions) {
      Integer id = new Integer(token.getClientSessionId());
      // Read before the entries are removed, so the audit line names user@host.
      logAudit(Logger.INFO, (String) sessionUsers.get(id), "Logged off");
      sessions.remove(id);
      sessionUsers.remove(id);
    }
  }

  public int clientToCRHeartbeatRMI(ClientSessionToken key) {
    ClientSessionToken token = (ClientSessionToken) sessions.get(new Integer(key.getClientSessionId()));
    // Returns -1 for an unknown id or a token that does not equal the stored one, and 0 after
    // marking the session active.
    if (token == null || !token.equals(key))
      return -1;
    token.setSessionActionTime(System.currentTimeMillis());
    return 0;
  }

  public String[] getUsers() {
    return getUsersRMI();
  }

  public String[] getUsersRMI() {
    synchronized (sessions) {
      // Copied under the lock; the order is the hash table's, not logon order.
      return (String[]) new ArrayList(sessionUsers.values()).toArray(new String[0]);
    }
  }

  public boolean dropUserRMI(String user) {
    boolean dropped = false;
    synchronized (sessions) {
      // Loops over a copy so entries can be removed while iterating; user must match the stored
      // user@host form, and every session with it is dropped.
      for (Enumeration e = new Hashtable(sessionUsers).keys(); e.hasMoreElements(); ) {
        Object id = e.nextElement();
        if (sessionUsers.get(id).equals(user)) {
          sessionUsers.remove(id);
          sessions.remove(id);
          dropped = true;
        }
      }
    }
    return dropped;
  }

  public boolean authenticateRMI(EncryptedPacket ep, int logon_usertype, OS os) {
    return authenticateRMI(ep, logon_usertype);
  }

  /**
   * Type 2 logs on with the repository's own password, type 1 as a user of one of the
   * ObjectServers in the authentication list.
   */
  public boolean authenticateRMI(EncryptedPacket ep, int logon_usertype) {
    // Any type other than 2 takes the ObjectServer path.
    if (logon_usertype == 2)
      return isValidPasswordRMI(ep.getPassword());
    OS[] oss = getObjectServerCallStackRMI();
    // Servers are tried in list order; the first that accepts the login wins and its connection is
    // closed at once. An empty list gives false.
    for (int i = 0; i < oss.length; i++) {
      java.sql.Connection c = ObjectServerConnect.getManager().getConnection(oss[i].getHost().getName(),
          String.valueOf(oss[i].getPort()), oss[i].isSsl(), ep.getUserName(), ep.getPassword(), false);
      if (c != null) {
        try {
          c.close();
        } catch (Exception e) {
        }
        return true;
      }
    }
    return false;
  }

  /**
   * The repository's password is the one of its database.
   */
  public boolean isValidPasswordRMI(String password) {
    try {
      // Opens and closes a JDBC connection to the repository's HSQLDB files with the given
      // password; any failure gives false.
      java.sql.DriverManager.getConnection("jdbc:hsqldb:" + getDataRepository().getDbPath()
          + DataRepository.REPOSITORY_DB_PREFIX, "sa", password).close();
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public void updatePasswordRMI(String password) {
    getDataRepository().setPassoword(password);
  }

  // ----------------------------------------------------------------- shutdown

  /**
   * Tells the users and stops the repository and the program after the given minutes.
   */
  public void shutDown(String message, int minutes) {
    // A pending shutdown is cancelled first, so the newest call sets the time.
    abortShutDown(false);
    setStatusMessage(message);
    logSystem(Logger.WARN, "CentralRepository", message + " (shutdown in " + minutes + " min)");
    // A daemon timer, so it does not by itself keep the JVM alive.
    shutDownTimer = new Timer(true);
    // The delay is minutes * 60000L, computed as a long so large values do not overflow an int: 5
    // minutes gives 300000 ms.
    shutDownTimer.schedule(new TimerTask() {
      public void run() {
        stopRepository();
        // When embedded, only the repository stops; the host program keeps running.
        if (!isEmbedded())
          System.exit(0);
      }
    }, minutes * 60000L);
  }

  public void abortShutDown(boolean tell) {
    if (shutDownTimer != null) {
      shutDownTimer.cancel();
      shutDownTimer = null;
      // tell only decides whether the abort is logged.
      if (tell)
        logSystem(Logger.INFO, "CentralRepository", "Shutdown aborted");
    }
  }

  public void shutDownRMI(String user) {
    // When embedded, the stop is immediate and runs in this thread; in server mode it goes through
    // the timer and ends the process.
    if (isEmbedded()) {
      stopRepository();
    } else {
      shutDown("Shutdown requested by " + user, 0);
    }
  }

  public void restartRMI() {
    restart();
  }

  public void hupTimerRMI() {
  }

  public void setTimerActiveRMI(boolean decision) {
    PollingEngine pe = getRepositoryManager().getPollingEngine();
    // No polling engine means the call does nothing.
    if (pe != null)
      pe.setOn(decision);
  }

  // ----------------------------------------------------------------- ident

  public String getIdent() {
    // For host alpha and port 1099 this is "//alpha:1099/CentralRepository"; binding itself uses
    // localhost.
    return "//" + getHostName() + ":" + rmiPort() + "/CentralRepository";
  }

  public String getIdentRMI() {
    return getIdent();
  }

  public String getHostName() {
    try {
      // Falls back to localhost when the local name cannot be resolved.
      return InetAddress.getLocalHost().getHostName();
    } catch (Exception e) {
      return "localhost";
    }
  }

  public String getServiceNameRMI() {
    // The lookup name given to the remotable file system in bind, e.g. "//alpha:1099/RFS".
    return "//" + getHostName() + ":" + rmiPort() + "/RFS";
  }

  public Object[] getSupportedPlatforms() {
    return new Object[] {System.getProperty("os.name")};
  }

  public String getMOTD() {
    return motd;
  }

  public void setMOTD(String motd) {
    this.motd = motd;
  }

  public String getStatusMessage() {
    return statusMessage;
  }

  public void getStatusMessage(String status) {
    setStatusMessage(status);
  }

  private void setStatusMessage(String status) {
    statusMessage = status;
  }

  public int getJMSPortRMI() {
    // Integer.getInteger gives 1199 when jms.port is unset or not a number.
    return Integer.getInteger("jms.port", 1199).intValue();
  }

  public String getJMSHostRMI() {
    // Without jms.host, the broker is taken to be on this host.
    return System.getProperty("jms.host", getHostName());
  }

  // ----------------------------------------------------------------- logging

  public void logSystemRMI(int level, String source, String message) {
    logSystem(level, source, message);
  }

  public void logSystemRMI(int level, String source, String message, Object[] params) {
    logSystem(level, source, message, params);
  }

  public void logAuditRMI(int level, String user, long timeStamp, String message) {
    try {
      // Audit lines with a caller's time stamp are dropped while the file logger has not started,
      // and they never reach the console window.
      if (logger != null)
        logger.logAudit(level, user, timeStamp, message);
    } catch (Throwable t) {
    }
  }

  // ----------------------------------------------------------------- lookups

  public String getLookupString(String key) {
    // The lookup methods pass straight to the DataRepository's lookup store; the host forms add a
    // host to the key.
    return getDataRepository().getLookupRep().getLookupString(key);
  }

  public boolean putLookup(String key, String value) {
    return getDataRepository().getLookupRep().putLookup(key, value);
  }

  public String getLookupStringRMI(String key) {
    return getLookupString(key);
  }

  public boolean putLookupRMI(String key, String value) {
    return putLookup(key, value);
  }

  public void removeLookupRMI(String key) {
    getDataRepository().getLookupRep().removeLookup(key);
  }

  public String getHostLookupStringRMI(String host, String key) {
    return getDataRepository().getLookupRep().getHostLookupString(host, key);
  }

  public boolean putHostLookupRMI(String host, String key, String value) {
    return getDataRepository().getLookupRep().putHostLookup(host, key, value);
  }

  public boolean getHostLookupBoolRMI(String host, String key) {
    return getDataRepository().getLookupRep().getHostLookupBool(host, key);
  }

  public boolean putHostLookupRMI(String host, String key, boolean value) {
    return getDataRepository().getLookupRep().putHostLookup(host, key, value);
  }

  public void removeHostLookupRMI(String host, String key) {
    getDataRepository().getLookupRep().removeHostLookup(host, key);
  }

  // ----------------------------------------------------------------- relations

  public int putRelationshipRMI(DataRelationship dr) {
    // The relation methods pass straight to the DataRepository's relations store.
    return getDataRepository().getRelationsRep().put(dr);
  }

  public boolean removeRelationshipRMI(DataRelationship dr) {
    return getDataRepository().getRelationsRep().remove(dr);
  }

  public Entity[] getRelatedRMI(EntityID id, int type, int entityType) {
    return getDataRepository().getRelationsRep().getRelatedOfType(id, type, entityType);
  }

  public Entity[] getRelatedRMI(EntityID id, int type) {
    return getDataRepository().getRelationsRep().getRelated(id, type);
  }

  public Entity[] getAllRelatedRMI(EntityID id) {
    return getDataRepository().getRelationsRep().getAllRelated(id);
  }

  public Entity[] getInverseRelatedRMI(EntityID id, int type, int entityType) {
    return getDataRepository().getRelationsRep().getInverseRelatedOfType(id, type, entityType);
  }

  public Entity[] getInverseRelatedRMI(EntityID id, int type) {
    return getDataRepository().getRelationsRep().getInverseRelated(id, type);
  }

  public Entity[] getAllInverseRelatedRMI(EntityID id) {
    return getDataRepository().getRelationsRep().getAllInverseRelated(id);
  }

  /**
   * Removes the entity through the DataRepository itself rather than through a sub-store.
   */
  public boolean deleteEntityRMI(Entity d) {
    return getDataRepository().removeEntity(d);
  }

  // ----------------------------------------------------------------- regions

  public Region[] getRegions() {
    return getDataRepository().getRegionRep().getAll();
  }

  public boolean deleteRegion(Region region) {
    return getDataRepository().getRegionRep().remove(region);
  }

  public int addRegion(Region region) {
    return getDataRepository().getRegionRep().put(region);
  }

  public boolean updateRegion(Region region) {
    // An update is a put; it counts as done when put returns a non-negative result, the same rule
    // the host, process agent, agent, ObjectServer and file repository updates use.
    return addRegion(region) >= 0;
  }

  public Region getRegion(String name) {
    return getDataRepository().getRegionRep().find(name);
  }

  // ----------------------------------------------------------------- hosts

  public Host[] getHosts() {
    return getDataRepository().getHostRep().getAll();
  }

  public void checkHostRMI(Host host) {
    try {
      // A 2 second reachability test sets OK or OFFLINE on the given object only; a name that
      // cannot be resolved sets UNKNOWN.
      host.setStatus(InetAddress.getByName(host.getName()).isReachable(2000)
          ? EntityID.ENTITY_STATUS_OK : EntityID.ENTITY_STATUS_OFFLINE);
    } catch (Exception e) {
      host.setStatus(EntityID.ENTITY_STATUS_UNKNOWN);
    }
  }

  public boolean deleteHost(Host host) {
    return getDataRepository().getHostRep().remove(host);
  }

  public int addHost(Host host) {
    return getDataRepository().getHostRep().put(host);
  }

  public boolean updateHost(Host host) {
    return addHost(host) >= 0;
  }

  public Host getHost(String name) {
    return findHost(name);
  }

  public Host getHost(String name, String hostName) {
    // hostName wins when given; name is used only when hostName is null.
    return findHost(hostName != null ? hostName : name);
  }

  public Host findHost(String hostName) {
    return getDataRepository().getHostRep().find(hostName);
  }

  // ----------------------------------------------------------------- process agents

  public PA[] getPAs() {
    return getDataRepository().getPARep().getAll();
  }

  public boolean deletePA(PA pa) {
    return getDataRepository().getPARep().remove(pa);
  }

  public int addPA(PA pa) {
    return getDataRepository().getPARep().put(pa);
  }

  public boolean updatePA(PA pa) {
    return addPA(pa) >= 0;
  }

  /**
   * Called as (host, name, port): the process agent on that host and port.
   */
  public PA findPA(String host, String name, String port) {
    return getDataRepository().getPARep().find(host, name, port);
  }

  public int pingPARMI(PA pa) {
    try {
      java.net.Socket s = new java.net.Socket();
      // A TCP connect within 2 seconds to the agent's host and port means OK; any failure means
      // OFFLINE.
      s.connect(new java.net.InetSocketAddress(pa.getHost().getName(), pa.getPort()), 2000);
      s.close();
      return EntityID.ENTITY_STATUS_OK;
    } catch (Exception e) {
      return EntityID.ENTITY_STATUS_OFFLINE;
    }
  }

  /**
   * Records the process agent as seen on line.
   */
  public void checkPA(PA pa) {
    // Null is ignored; otherwise the OK status is stored through updatePA.
    if (pa != null) {
      pa.setStatus(EntityID.ENTITY_STATUS_OK);
      updatePA(pa);
    }
  }

  // ----------------------------------------------------------------- remote management agents

  public RMA[] getRMAs() {
    return getDataRepository().getRMARep().getAll();
  }

  public RMA getRMA(String ip, int priority, String gateway, String mask, String address) {
    RMA[] all = getRMAs();
    // Returns the first agent whose host name equals ip, or null; agents without a host are passed
    // over.
    for (int i = 0; i < all.length; i++) {
      if (all[i].getHost() != null && all[i].getHost().getName().equals(ip))
        return all[i];
    }
    return null;
  }

  /**
   * The agent that listens on the given port (the port of a package destination).
   */
  public RMA getRMA(int port) {
    RMA[] all = getRMAs();
    // Returns the first agent on that port, or null.
    for (int i = 0; i < all.length; i++) {
      if (all[i].getPort() == port)
        return all[i];
    }
    return null;
  }

  public boolean deleteRMA(RMA rma) {
    return getDataRepository().getRMARep().remove(rma);
  }

  public int addRMA(RMA rma) {
    return getDataRepository().getRMARep().put(rma);
  }

  public boolean updateRMA(RMA rma) {
    return addRMA(rma) >= 0;
  }

  // ----------------------------------------------------------------- ObjectServers

  public OS[] getOSs() {
    return getDataRepository().getOSRep().getAll();
  }

  public boolean deleteOS(OS os) {
    return getDataRepository().getOSRep().remove(os);
  }

  public int addOS(OS os) {
    return getDataRepository().getOSRep().put(os);
  }

  public boolean updateOS(OS os) {
    return addOS(os) >= 0;
  }

  public OS findOS(String host, String name, String port) {
    return getDataRepository().getOSRep().find(host, name, port);
  }

  public OS[] getObjectServerCallStackRMI() {
    // The order in which authenticateRMI tries the ObjectServers.
    return getDataRepository().getOSRep().getOSAuthenticationList();
  }

  // ----------------------------------------------------------------- transactions

  public Transaction[] getAllTransactions() {
    return getDataRepository().getTransactionRep().getAll();
  }

  public Transaction getTransaction(int id) {
    return getDataRepository().getTransactionRep().get(id);
  }

  public Transaction getTransactionRMI(int id) {
    return getTransaction(id);
  }

  public int getTransactionStatusRMI(Transaction xact) {
    Transaction t = getTransaction(xact.getID());
    // An id the store does not know gives UNKNOWN.
    return t == null ? BasicTransaction.UNKNOWN : t.getState();
  }

  public boolean removeTransactionRMI(Transaction xact) {
    return getDataRepository().getTransactionRep().remove(xact);
  }

  public int putTransactionRMI(Transaction xact) {
    return getDataRepository().getTransactionRep().put(xact);
  }

  public boolean setTransactionStatus(Transaction xact, int state) {
    // Null gives false without touching the store.
    if (xact == null)
      return false;
    // The state is set and stored first; the result is that of the history update.
    xact.setState(state);
    getDataRepository().getTransactionRep().put(xact);
    return getDataRepository().getTransactionRep().updateHistory(xact);
  }

  public boolean setTransactionStatusRMI(Transaction xact, int state) {
    return setTransactionStatus(xact, state);
  }

  public Object[] getTransactionHistoryRMI(Transaction xact) {
    return getDataRepository().getTransactionRep().getHistory(xact);
  }

  // ----------------------------------------------------------------- packages

  public BasicDistributionPackage[] getAllPackagesRMI() {
    return getDataRepository().getPackageRep().getAll();
  }

  public BasicDestinationContext getDestinationRMI(int id) {
    return getDataRepository().getDestinationRep().get(id);
  }

  public BasicFileContext getFileContextRMI(int id) {
    return getDataRepository().getFileContextRep().get(id);
  }

  public BasicDistributionPackage getPackageRMI(int id) {
    return getDataRepository().getPackageRep().get(id);
  }

  public int putDestinationRMI(DestinationContext dest) {
    return getDataRepository().getDestinationRep().put(dest);
  }

  public int putFileContextRMI(FileContext fc) {
    return getDataRepository().getFileContextRep().put(fc);
  }

  public int putPackageRMI(DistributionPackage p) {
    return getDataRepository().getPackageRep().put(p);
  }

  public boolean removeAllDistributionDataRMI() {
    // A single & makes all three removals run even when one fails; the result is true only if all
    // of them succeed.
    return removeAllPackagesRMI() & removeAllDestinationsRMI() & removeAllFileContextsRMI();
  }

  public boolean removeAllDestinationsRMI() {
    return getDataRepository().removeAllOfType(EntityID.DESTINATION_ENTITY);
  }

  public boolean removeAllFileContextsRMI() {
    return getDataRepository().removeAllOfType(EntityID.FILECONTEXT_ENTITY);
  }

  public boolean removeAllPackagesRMI() {
    return getDataRepository().removeAllOfType(EntityID.PACKAGE_ENTITY);
  }

  public boolean removeDestinationRMI(EntityID d) {
    return getDataRepository().getDestinationRep().remove(d);
  }

  public boolean removeFileContextRMI(EntityID d) {
    return getDataRepository().getFileContextRep().remove(d);
  }

  public boolean removePackageRMI(EntityID d) {
    return getDataRepository().getPackageRep().remove(d);
  }

  public DistributionPackage createPackageRMI(String name) {
    // Made by the file management system, not by the package store.
    return getFileManagementSystem().createPackage(name);
  }

  public void sendPackageRMI(int id) {
    sendPackageRMI(getPackageRMI(id));
  }

  public void sendPackageRMI(DistributionPackage p) {
    // Without a file management system the package is not sent and nothing is reported.
    if (getFileManagementSystem() != null)
      getFileManagementSystem().sendPackage(p);
  }

  /**
   * Tells the agent "host:agentId" on the bus that a package waits for it under link id.
   */
  public void broadcastDownloadMessage(String agent, int linkId) {
    try {
      // A missing file management system or a bus error ends in the catch and is only logged.
      MessageTopicManager mtm = getFileManagementSystem().getMessageTopicManager();
      javax.jms.Message msg = mtm.createMessage();
      msg.setJMSType("MESSAGE_INITIATE_TRANSFER");
      // The agent ident and the link id travel as message properties, not in a body.
      msg.setStringProperty("AGENT_IDENT", agent);
      msg.setIntProperty("TRANSACTION_ID", linkId);
      mtm.sendMessage(msg);
    } catch (Exception e) {
      logSystem("CentralRepository.broadcastDownloadMessage", e);
    }
  }

  public void broadcastDownloadMessageRMI(String caller, int linkId) {
    broadcastDownloadMessage(caller, linkId);
  }

  // ----------------------------------------------------------------- file repositories

  public FileRepository[] getFileRepositorysRMI() {
    return getDataRepository().getFileRep().getAll();
  }

  public boolean deleteFileRepository(FileRepository rep) {
    return getDataRepository().getFileRep().remove(rep);
  }

  public int addFileRepository(FileRepository rep) {
    return getDataRepository().getFileRep().put(rep);
  }

  public boolean updateFileRepository(FileRepository rep) {
    return addFileRepository(rep) >= 0;
  }

  public RemoteFileManagementSystem getRemoteFileManagementSystem(String id) {
    return getFileManagementSystem();
  }

  public String getRepositoryRootRMI() {
    // Falls back to the working directory when no root is set.
    return System.getProperty("repository.root", ".");
  }

  public boolean newRepositoryRMI(String path) {
    // The root changes before the folder exists, so every later path resolves against the new one
    // even when creation fails; returns true when the folder was made or already there.
    System.setProperty("repository.root", path);
    return new File(path).mkdirs() || new File(path).isDirectory();
  }

  public boolean rmRepositoryRMI() {
    // Returns false without a file management system; otherwise the whole root goes through its
    // delete.
    return getFileManagementSystem() != null && getFileManagementSystem().deleteFile(getRepositoryRootRMI());
  }

  public boolean isVCSAppliedRMI() {
    // Without a file management system this gives false, as isVersionControlEnabledRMI does
    // through it, and getVCSPrefixRMI gives "none".
    return getFileManagementSystem() != null && getFileManagementSystem().isVersionControlApplied();
  }

  public String getVCSPrefixRMI() {
    return getFileManagementSystem() == null ? "none" : getFileManagementSystem().getVersionControlType();
  }

  public boolean isVersionControlEnabledRMI() {
    return isVCSAppliedRMI();
  }

  public boolean setVersionControlTypeRMI(String type) {
    // The property is set even when applying the type fails or there is no file system.
    System.setProperty("filerepository.version.control.type", type);
    return getFileManagementSystem() != null && getFileManagementSystem().applyVersionControlType(type);
  }

  public void setVersionControlAppliedRMI(boolean decision) {
    if (getFileManagementSystem() != null)
      getFileManagementSystem().setVersionControlApplied(decision);
  }

  public void setEncryptionLevelRMI(int level) {
    System.setProperty("encryption.level", Integer.toString(level));
  }

  public int getEncryptionLevelRMI() {
    // Gives level 0 when encryption.level is unset or not a number.
    return Integer.getInteger("encryption.level", 0).intValue();
  }

  private File repFile(String path) {
    File f = new File(path);
    // Relative paths resolve against the repository root.
    f = f.isAbsolute() ? f : new File(getRepositoryRootRMI(), path);
    try {
      String root = new File(getRepositoryRootRMI()).getCanonicalPath();
      String p = f.getCanonicalPath();
      // The canonical path must be the root or lie under it: with root /r, "a/b" passes while
      // "../x" and "/r2/x" fail, the separator keeping /r2 from matching /r.
      if (p.equals(root) || p.startsWith(root + File.separator))
        return f;
    } catch (java.io.IOException e) {
    }
    // Also reached when canonicalizing throws; callers other than newFileRMI let the exception
    // out.
    throw new IllegalArgumentException("Path outside the repository: " + path);
  }

  public boolean newFolderRMI(String path) {
    // Gives false when the folder already exists, since mkdirs then creates nothing.
    return repFile(path).mkdirs();
  }

  public boolean newFileRMI(String path) {
    try {
      // Gives false when the file exists or on any error, including a path outside the root.
      return repFile(path).createNewFile();
    } catch (Exception e) {
      return false;
    }
  }

  public boolean mkFileRMI(String path, byte[] content) {
    return getFileManagementSystem().writeFile(content, repFile(path).getPath(), false);
  }

  public boolean rmFileRMI(String path) {
    // Paths go through repFile, so a path outside the root throws IllegalArgumentException to the
    // caller.
    return getFileManagementSystem().deleteFile(repFile(path).getPath());
  }

  public boolean cpFileRMI(String oldpath, String newpath) {
    return getFileManagementSystem().copyFile(repFile(oldpath).getPath(), repFile(newpath).getPath());
  }

  public boolean mvFileRMI(String oldpath, String newpath) {
    return getFileManagementSystem().renameFile(repFile(oldpath).getPath(), repFile(newpath).getPath());
  }

  public boolean SaveRMI() {
    return getDataRepository().checkPoint();
  }

  // ----------------------------------------------------------------- tasks

  public boolean canPerform(String taskID, int perform, int timeout) {
    // Any task may run while the state is OKAY.
    return getState() == Repository.OKAY;
  }

  public boolean isLocked(String taskID, int type, int id) {
    return tasks.containsKey(taskID);
  }

  public boolean lockTask(String task, int type, int id) {
    // The check and the put happen under one lock, so only the first caller gets a free task.
    synchronized (tasks) {
      if (tasks.containsKey(task))
        return false;
      tasks.put(task, new Integer(id));
      return true;
    }
  }

  public boolean freeTask(String task, int type, int id) {
    // Returns true only when a lock was there to free.
    return tasks.remove(task) != null;
  }

  public String getWhoIsRunnig(String task) {
    Object o = tasks.get(task);
    // Returns the holder's id as text, or null when the task is free.
    return o == null ? null : o.toString();
  }

  public void clearTaskData(String task, int station, int timeout) {
    tasks.remove(task);
  }

  public Hashtable getTaskData(String task, int station, int timeout) {
    // Holds at most one entry, mapping the task to its holder id; empty when the task is free.
    Hashtable h = new Hashtable();
    if (tasks.containsKey(task))
      h.put(task, tasks.get(task));
    return h;
  }

  // ----------------------------------------------------------------- logs and backups

  public String getLogFileNameRMI() {
    return System.getProperty("log.file.name", "nco_config_system.log");
  }

  public void setLogFileNameRMI(String name) {
    System.setProperty("log.file.name", name);
  }

  public String getAuditFileNameRMI() {
    return System.getProperty("audit.file.name", "nco_config_audit.log");
  }

  public void setAuditFileNameRMI(String name) {
    System.setProperty("audit.file.name", name);
  }

  public int getLogFileMaxSizeRMI() {
    // These sizes and counts are read from system properties on each call, but startLogging reads
    // them only once, so a later setter does not change the logs already running.
    return Integer.parseInt(System.getProperty("log.file.max.size", "10000"));
  }

  public void setLogFileMaxSizeRMI(int size) {
    System.setProperty("log.file.max.size", Integer.toString(size));
  }

  public int getAuditFileMaxSizeRMI() {
    return Integer.parseInt(System.getProperty("audit.file.max.size", "10000"));
  }

  public void setAuditFileMaxSizeRMI(int size) {
    System.setProperty("audit.file.max.size", Integer.toString(size));
  }

  public int getLogFileMaxCountRMI() {
    return Integer.parseInt(System.getProperty("log.file.max.count", "4"));
  }

  public void setLogFileMaxCountRMI(int count) {
    System.setProperty("log.file.max.count", Integer.toString(count));
  }

  public int getAuditFileMaxCountRMI() {
    return Integer.parseInt(System.getProperty("audit.file.max.count", "4"));
  }

  public void setAuditFileMaxCountRMI(int count) {
    System.setProperty("audit.file.max.count", Integer.toString(count));
  }

  public String getLogDirectoryRMI() {
    // Defaults to the logs folder under the repository root.
    return System.getProperty("log.directory.name", getRepositoryRootRMI() + File.separator + "logs");
  }

  public void setLogDirectoryRMI(String dir) {
    System.setProperty("log.directory.name", dir);
  }

  private String backupDirectory() {
    return System.getProperty("backup.directory.name", getRepositoryRootRMI() + File.separator + "backup");
  }

  public boolean isBackupEnabledRMI() {
    // True only when backup.enabled is "true", in any letter case.
    return Boolean.getBoolean("backup.enabled");
  }

  public void setBackupEnabledRMI(boolean decision) {
    System.setProperty("backup.enabled", String.valueOf(decision));
  }

  public Calendar getBackupTimeRMI() {
    Calendar c = Calendar.getInstance();
    // When unset, the backup time is now.
    c.setTimeInMillis(Long.getLong("backup.time", c.getTimeInMillis()).longValue());
    return c;
  }

  public void setBackupTimeRMI(Calendar time) {
    System.setProperty("backup.time", Long.toString(time.getTimeInMillis()));
  }

  private static String[] list(String dir, final String prefix) {
    // A name must start with the prefix to be listed; an empty prefix lists everything, and a
    // missing folder gives an empty array instead of null.
    String[] names = new File(dir).list((d, n) -> n.startsWith(prefix));
    return names == null ? new String[0] : names;
  }

  public String[] getBackupFilesRMI() {
    return list(backupDirectory(), "");
  }

  public String[] getLoggingFilesRMI() {
    // Lists every file in the log folder whose name starts with the log file name.
    return list(getLogDirectoryRMI(), getLogFileNameRMI());
  }

  public String[] getAuditingFilesRMI() {
    return list(getLogDirectoryRMI(), getAuditFileNameRMI());
  }

  public boolean rmArchiveFileRMI(String name) {
    // The name is taken relative to the backup folder.
    return new File(backupDirectory(), name).delete();
  }

  public boolean rmAuditFileRMI(String name) {
    // Audit and log files share the log folder, so either remover can delete either kind.
    return new File(getLogDirectoryRMI(), name).delete();
  }

  public boolean rmLogFileRMI(String name) {
    return new File(getLogDirectoryRMI(), name).delete();
  }

  private String backupFile(String name) {
    // ".zip" is added when missing: "nightly" becomes <backup>/nightly.zip, while "nightly.zip"
    // stays as it is.
    return backupDirectory() + File.separator + (name.endsWith(".zip") ? name : name + ".zip");
  }

  /**
   * Jars the database files into the backup directory under the given name.
   */
  public boolean doBackupRMI(String name) {
    try {
      DataRepository dr = getDataRepository();
      // Checkpointed first so the files on disk hold the current data before they are archived.
      dr.checkPoint();
      new File(backupDirectory()).mkdirs();
      // Assumes the data repository's archiver is a JarFileRepositoryArchiver; any other kind
      // throws ClassCastException, which is caught below.
      JarFileRepositoryArchiver archiver = (JarFileRepositoryArchiver) dr.getArchiver();
      archiver.setSourceFilePath(dr.getDbPath());
      archiver.setArchiveFilePath(backupFile(name));
      LinkedList files = new LinkedList();
      String[] kinds = {".data", ".properties", ".script"};
      for (int i = 0; i < kinds.length; i++) {
        File f = new File(dr.getDbPath(), DataRepository.REPOSITORY_DB_PREFIX + kinds[i]);
        // Only the database files that exist are archived; if none exist, the item list is empty.
        if (f.isFile())
          files.add(f.getAbsolutePath());
      }
      archiver.setItemsToGo(files);
      archiver.makeJarEntries();
      // Success is judged by the archive file being present afterwards.
      return new File(backupFile(name)).isFile();
    } catch (Exception e) {
      logSystem("CentralRepository.doBackupRMI", e);
      return false;
    }
  }

  /**
   * Stops the repository, puts back the database files of the named backup and starts it again.
   */
  public boolean doRestoreRMI(String name) {
    try {
      // Read before stopRepository, which drops the manager this path comes from.
      String dbPath = getDataRepository().getDbPath();
      JarFileRepositoryArchiver archiver = new JarFileRepositoryArchiver();
      archiver.initialize();
      archiver.setArchiveFilePath(backupFile(name));
      archiver.setRestorationDirectoryPath(dbPath);
      archiver.setOverwrite(true);
      // Stopped before the restore writes over the database files.
      stopRepository();
      boolean restored = archiver.restore();
      // initialize runs first and always, even when the restore failed; the result is true only
      // when both succeed.
      return initialize() && restored;
    } catch (Exception e) {
      logSystem("CentralRepository.doRestoreRMI", e);
      return false;
    }
  }

  public void setRestoreOnStartupRMI(boolean decision) {
    System.setProperty("archive.restore.enable", String.valueOf(decision));
  }

  public void setRestoreOnStartupArchiveRMI(String filename) {
    System.setProperty("archive.restore.file.name", filename);
  }

  public String getRestoreArchiveNameRMI() {
    return System.getProperty("archive.restore.file.name", "");
  }

  public void setRestoreEnabledRMI(boolean decision) {
    // Same as setRestoreOnStartupRMI.
    setRestoreOnStartupRMI(decision);
  }

  public boolean isRestoreEnabledRMI() {
    return Boolean.getBoolean("archive.restore.enable");
  }

  // ----------------------------------------------------------------- process agent status

  private String paKey(String host, String port, String user) {
    // Builds keys such as "alpha:4200:ops", giving one connection per host, port and user.
    return host + ":" + port + ":" + user;
  }

  public Object[] getProcessAgentStatusRMI(String host, String port, String user) {
    PAStatus s = (PAStatus) paStatus.get(paKey(host, port, user));
    // Returns null when no connection is open for the key.
    return s == null ? null : s.getTableData();
  }

  public int[] getProcessAgentStatusOverviewRMI(String host, String port, String user) {
    PAStatus s = (PAStatus) paStatus.get(paKey(host, port, user));
    return s == null ? null : s.getOverallStatus();
  }

  /**
   * Logs on to a process agent, or reuses the connection already open, and keeps its status
   * refreshed by a PAUpdateWorker every ten seconds.
   */
  public boolean openProcessAgentStatusObjectRMI(String host, String port, String user, String password,
                                                 boolean ssl, ClientSessionToken session, boolean paOn) {
    String key = paKey(host, port, user);
    // An open connection for the key is reused and true is returned without a new login.
    if (paStatus.containsKey(key))
      return true;
    try {
      PAStatus s = new PAStatus();
      if (!s.login(host, port, user, password, ssl))
        return false;
      // Stored only after a successful login.
      paStatus.put(key, s);
    } catch (Exception e) {
      logSystem("CentralRepository.openProcessAgentStatusObjectRMI", e);
      return false;
    }
    // Guards the check and the creation so two first opens make just one timer.
    synchronized (paStatus) {
      if (paTimer == null) {
        paTimer = new Timer(true);
        // First runs 10 seconds after creation, then every 10 seconds, over all connections at
        // once.
        paTimer.schedule(new TimerTask() {
          public void run() {
            for (Enumeration e = paStatus.elements(); e.hasMoreElements(); ) {
              PAStatus s = (PAStatus) e.nextElement();
              // A status is refreshed only when lockTask grants its per-connection key, so one
              // whose key is already held is skipped.
              if (lockTask("pa.status.check." + paKey(s.getHostName(), s.getPort(), s.getUserName()), 1, 1))
                new PAUpdateWorker().run(s);
            }
          }
        }, 10000, 10000);
      }
    }
    return true;
  }

  public boolean closeProcessAgentStatusObjectRMI(String host, String port, String user, ClientSessionToken session) {
    PAStatus s = (PAStatus) paStatus.remove(paKey(host, port, user));
    // The entry is removed even when disconnect then reports failure; returns false also when
    // nothing was open.
    return s != null && s.disconnect();
  }

  public boolean doesPAConnectionExistRMI(String host, String port, String user) {
    return paStatus.containsKey(paKey(host, port, user));
  }

  /**
   * Answers a client's request for all the rows of a process agent with the status kept here.
   */
  private void replyToPARequest(Message request) {
    try {
      Object[] rows = null;
      // The first status on the request's host and port is used, whatever its user; the port is
      // compared as text.
      for (Enumeration e = paStatus.elements(); e.hasMoreElements() && rows == null; ) {
        PAStatus s = (PAStatus) e.nextElement();
        if (s.getHostName().equals(PAMessageHandler.getPAHost(request))
            && s.getPort().equals(String.valueOf(PAMessageHandler.getPAPort(request))))
          rows = s.getTableData();
      }
      // A request with no match still gets a reply, with an empty array.
      paMessageHandler.replyToAllDataRequest(request, new ObjectArrayProxy(rows == null ? new Object[0] : rows));
    } catch (Exception e) {
      logSystem("CentralRepository.replyToPARequest", e);
    }
  }

  public void broadcastPAUpdateMessage(String name, String host, Integer port, Object[] rows) {
    try {
      // Uses the bus when it started, otherwise an in-program event, which only an embedded
      // repository sends.
      if (paMessageHandler != null)
        paMessageHandler.sendUpdated(name, host, port.intValue(), "", new ObjectArrayProxy(rows));
      else
        firePAEvent(PAMessageHandler.MESSAGE_PA_ACTIVITY_UPDATE, host, port, new ObjectArrayProxy(rows));
    } catch (Exception e) {
      logSystem("CentralRepository.broadcastPAUpdateMessage", e);
    }
  }

  public void broadcastPAConnectionLostMessage(String name, String host, Integer port) {
    try {
      // Same routing as updates, with no rows.
      if (paMessageHandler != null)
        paMessageHandler.sendOffline(name, host, port.intValue(), "");
      else
        firePAEvent(PAMessageHandler.MESSAGE_PA_ACTIVITY_CONNECTION_LOSS, host, port, null);
    } catch (Exception e) {
      logSystem("CentralRepository.broadcastPAConnectionLostMessage", e);
    }
  }

  public void broadcastPAConnectionAvailableMessage(String name, String host, Integer port) {
    try {
      if (paMessageHandler != null)
        paMessageHandler.sendOnline(name, host, port.intValue(), "");
      else
        firePAEvent(PAMessageHandler.MESSAGE_PA_ACTIVITY_CONNECTION_AVAILABLE, host, port, null);
    } catch (Exception e) {
      logSystem("CentralRepository.broadcastPAConnectionAvailableMessage", e);
    }
  }

  /**
   * The embedded repository has no message bus: the windows of its own program get the process
   * agent's news as editor event 200, a changeset with the message's properties.
   */
  private void firePAEvent(String activity, String host, Integer port, ObjectArrayProxy changes) {
    // In server mode nothing is sent from here.
    if (!isEmbedded())
      return;
    Hashtable changeset = new Hashtable();
    changeset.put(PAMessageHandler.MESSAGE_PA_ACTIVITY, activity);
    changeset.put(PAMessageHandler.MESSAGE_PA_HOST, host);
    changeset.put(PAMessageHandler.MESSAGE_PA_PORT, port);
    // Connection news carries no changes, so the key is left out.
    if (changes != null)
      changeset.put("pa.changes", changes);
    ConfigurationContext.getJmEditorEventMediator().fireEditorEvent(new JmEditorEvent(this, 200, changeset));
  }
}
