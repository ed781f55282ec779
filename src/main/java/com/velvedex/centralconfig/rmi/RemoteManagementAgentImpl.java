/*
 * Runs as an RMI remote object that manages one host installation under the OMNIHOME root. It
 * tracks its own status, drives a task scheduler, lists and filters configuration, log and gateway
 * files, reads and writes files inside the working folder, fetches packages over JMS and unzips
 * them, and starts external commands. The constructor must run setOSSpecifics before
 * installFilters, because the filters keep the directory values they are given. Listings go
 * through getAllFiles with the inner FilenameFilter classes and are then narrowed by
 * filterFilesWithString; probe file lists are cached in fields until clearCache. Every command
 * goes through executeAndWait, which records the started Process in the processes table so that
 * sendSignal can find it later.
 */
package com.velvedex.centralconfig.rmi;

import com.velvedex.centralconfig.editors.InterfacesDefinitionReader;
import com.velvedex.centralconfig.editors.OmniDatReader;
import com.velvedex.centralconfig.editors.SqlIniReader;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.centralconfig.util.Structure;
import com.velvedex.centralconfig.util.UnZip;
import com.velvedex.common.jms.LoggerClient;
import com.velvedex.common.jms.MessageTopicManager;
import com.velvedex.common.repository.FileLib;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.Lib;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.filechooser.FileSystemView;

/**
 *  RemoteManagementAgentImpl publishes all task/resource management functions
 *
 *  The major components are the Scheduler and the package handler.  The Scheduler
 *  determines when application tasks are run.  The Package handler is for
 *  installing and uninstalling application programs and data.  The primary state
 *  of the RemoteManagementAgentImpl is determined (at least initially) by file
 *  information and its Scheduler component.  The Package handler performs tasks
 *  on its repository.
 *
 */
public class RemoteManagementAgentImpl extends UnicastRemoteObject
  implements RemoteManagementAgentInterface {
  /**
   * Set once in the constructor, after OS setup; getStartTime returns it as milliseconds since the
   * epoch.
   */
  private java.util.Date startTime = null;

  /**
   * Maps a counter value held as a string, such as "3", to a table with keys CMD (the joined
   * command line) and PROCESS (the Process). executeAndWait adds entries, and no method of this
   * class removes them, so ended processes stay listed.
   */
  protected Hashtable processes = new Hashtable();

  protected String versionId = "001";

  /**
   * Platform separator used to build every path under OMNIHOME; it is also part of upDir.
   */
  final String fileSep = System.getProperty("file.separator");

  /**
   * Status values that setStatus stores in the status field and writes to status.log.
   */
  public static String UNKNOWN = "UNKNOWN";
  public static String STARTING = "STARTING";
  public static String RUNNING = "RUNNING";
  public static String STOPPING = "STOPPING";
  public static String RESTARTING = "RESTARTING";
  public static String ERROR = "ERROR";

  private static int DefaultServerPort = 2001;

  TaskScheduler taskScheduler = null;
  /**
   * Read from the omni.home property. setOSSpecifics adds a trailing separator only when this
   * starts out empty; a non-empty value is left as it is.
   */
  String OMNIHOME = System.getProperty("omni.home");
  String INI_DIR = "ini";
  String LOG_DIR = "log";
  /**
   * PRODUCT is chosen in setOSSpecifics. RUN_EXTENTION stays empty, so extension filters built
   * from it accept any name, because every string ends with "".
   */
  String PRODUCT = "";
  String RUN_EXTENTION = "";
  /**
   * setOSSpecifics adds a separator to this value, for example "probes/" on Unix, before
   * installFilters copies it into the probe filters.
   */
  String PROBES_DIR = "probes";
  String BIN_DIR = "bin";
  String DB_DIR = "db";
  String GATES_DIR = "gates";
  String DESKTOP_DIR = "desktop";
  String INSTALLATION_DIR = "installation";
  String INSTALL_DIR = "install";
  /**
   * Paths relative to OMNIHOME, for example "install/dbcore" on Unix, used by the db-core and
   * ini-core listings.
   */
  String INI_DB_DIR = INSTALL_DIR + fileSep + "dbcore";
  String INI_CORE_DIR = INSTALL_DIR + fileSep + "inicore";

  /**
   * Of these names, eight are mapped by processRunner(String,String) to BIN_DIR with RUN_EXTENTION
   * appended: nco_pa, nco_objserv, nco_crypt, nco_gate, nco_tdc, NCOEvent, NCOConfiguration and
   * NCOAutomation. The remaining names are not matched and are run relative to the OMNIHOME root.
   */
  String NCO_PA = "nco_pa";
  String NCO_OBJSERV = "nco_objserv";
  String NCO_CRYPT = "nco_crypt";
  String NCO_GATE = "nco_gate";
  String NCO_TDC = "nco_tdc";
  String NCO_EVENT = "NCOEvent";
  String NCO_USER = "NCOUser";
  String NCO_CONFIGURATION = "NCOConfiguration";
  String NCO_AUTOMATION = "NCOAutomation";
  String NCO_ELMD = "nco_elmd";
  String NCO_MESSAGE = "nco_message";
  String NCO_MIGRATE = "nco_migrate";
  String NCO_NP = "nco_p_Notepad";

  /**
   * Run from INSTALL_DIR under this exact name, without RUN_EXTENTION being added.
   */
  String NEW_OBJSERVER = "nco_new_server.bat";

  boolean probeFileDataCached = false;

  /**
   * Mode codes. In filterFilesWithString, PREFIX tests the file name with startsWith and SUFFIX
   * with endsWith. In getAllFiles, PREFIX returns names without their extension and SUFFIX returns
   * absolute paths.
   */
  protected final int PREFIX = 0;
  protected final int SUFFIX = 1;

  protected final int EXCLUDE_FILE_EXTENSIONS = 0;
  protected final int INCLUDE_FILE_EXTENSIONS = 1;

  /**
   * Lazy caches filled by the getAllProbe*Files methods on first use and kept until clearCache
   * resets them. dirFile is only read by getAllDirectories.
   */
  String[] probePropsFile = null;
  String[] probeDefFile = null;
  String[] probeRulesFile = null;
  String[] probeTxtFile = null;
  String[] dirFile = null;

  /**
   * Static, so every instance in the JVM shares the same two tables.
   */
  protected static Hashtable sharedTableA = new Hashtable();
  protected static Hashtable sharedTableB = new Hashtable();

  static boolean IO_REDIRECTED = true;

  boolean blockingProxyService = false;

  /**
   * Makes the next getAllProbe*Files call rescan the probes directory. dirFile is not reset here.
   */
  public void clearCache() {
    probePropsFile = null;
    probeDefFile = null;
    probeRulesFile = null;
    probeTxtFile = null;
  }

  /**
   * Ends the JVM with code 123498 when the "username" system property is missing, or when it
   * equals root on Unix or administrator on Windows, ignoring case. Both main and the constructor
   * call it first, so no agent state is built for a refused user.
   */
  static void _check() {
    String name = System.getProperty("username");

    if ((name == null) ||
        ((name.compareToIgnoreCase("root") == 0) && (OpSys.isUnix())) ||
        ((name.compareToIgnoreCase("administrator") == 0) &&
        (OpSys.isWindows()))) {
      System.err.println("Security Violation: Can not run the RMA as user " +
                         name
          );
      System.exit(123498);
    }
  }

  /**
   * Only runs the user check; it builds no agent and binds nothing.
   */
  public static void main(String[] args) {
    _check();
  }

  /**
   * Creates a DSA key pair of 1024 bits from a new SecureRandom. Any failure, such as an
   * unavailable algorithm, returns null, so callers must handle null.
   */
  protected java.security.KeyPair getNewSessionKeyPair() {
    try {
      java.security.KeyPairGenerator keyGen = java.security.KeyPairGenerator.
          getInstance("DSA");
      keyGen.initialize(1024, new java.security.SecureRandom());

      return keyGen.generateKeyPair();
    }
    catch(Exception e) {
      return null;
    }
  }

  private boolean canDo(String what, java.security.PublicKey aWho) {
    return true;
  }

  /**
   * Chains file, gzip and object streams. Closing the returned stream closes all three, and the
   * gzip trailer is written only on close, so createInputStream cannot read a file left unclosed.
   */
  protected ObjectOutputStream createOutputStream(String filename)  throws Exception
  {
    FileOutputStream fos = new FileOutputStream(filename);
    GZIPOutputStream gz = new GZIPOutputStream(fos);
    return new ObjectOutputStream(gz);
  }

  /**
   * Reverses createOutputStream. ObjectInputStream reads its stream header in the constructor, so
   * a file that is not gzip-compressed serialized data fails here with an exception.
   */
  protected ObjectInputStream createInputStream(String filename)  throws Exception
  {
    FileInputStream fis = new FileInputStream(filename);
    GZIPInputStream gz = new GZIPInputStream(fis);
    return new ObjectInputStream(gz);
  }

  /**
   * Target folder for downloads that are not zip files; see doJmsFileRetrieval. With the empty
   * default, the target path starts with Lib.FS itself.
   */
  String AGENT_ROOT = System.getProperty("rma.agent.root", "");
  LoggerClient loggerClient = null;
  /**
   * Runs its setup only once, guarded by loggerClient being null. The console log path is dir + FS
   * + id + "_" + file; for example, directory "logs", id "a7" and file "rma.log" give
   * logs/a7_rma.log on Unix. jms.port must be set as an integer property, because
   * Integer.getInteger returns null otherwise and intValue throws outside the try. Queue
   * connection failures are only printed.
   */
  private void redirectStreams()
  {
    if (loggerClient == null)
    {
      loggerClient = new LoggerClient();
      loggerClient.setInitialized(loggerClient.initialize());

      String fn = Lib.getPropsAttributeString(System.getProperties(), "log.file.name");
      String dn = Lib.getPropsAttributeString(System.getProperties(), "log.directory.name");
      String id = Lib.getPropsAttributeString(System.getProperties(), "rma.agent.id");

      loggerClient.redirectConsoleToFile(dn + Lib.FS + id + "_" + fn);

      String host = System.getProperty("jms.host");
      int port = Integer.getInteger("jms.port").intValue();

      try {
        loggerClient.connectToQueue(host, port);
      } catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Output debugging and status information
   */
  private static void log(String aS) {
    // Writes to standard output, which redirectStreams may point at a log file.
    System.out.println(aS);
  }

  /**
   * Loads the scheduler if it has not already been loaded.
   * This might
   * should be handled differently since a real scheduler
   * might already be loaded on this host.
   */
  void initializeScheduler()
  {
    log(" Scheduler startup");
    // Creates the scheduler only once, so repeated calls keep the same instance and its tasks.
    if (taskScheduler == null) {
      taskScheduler = new TaskScheduler();
    }
  }

  /**
   * returns the TaskScheduler if it has been loaded, and loads it if it hasn't
   */
  private TaskScheduler getTaskScheduler()
  {
    if (taskScheduler == null)
      initializeScheduler();

    return taskScheduler;
  }

  /**
   * Resolves OMNIHOME, PROBES_DIR and the platform PRODUCT tag; any other platform falls back to
   * the os.name property.
   */
  void setOSSpecifics()
  {
    boolean done = false;

    // Reads the same property again. A null value prints a message and ends the JVM with code 321;
    // an empty value becomes just the separator.
    if ((OMNIHOME == null) || (OMNIHOME.length() == 0) )
    {
      OMNIHOME = System.getProperty("omni.home");
      if (OMNIHOME == null)
      {
        System.out.println("Failed to get the value for OMNIHOME");
        OMNIHOME =  "";
        System.exit(321);
      }
      if (!OMNIHOME.endsWith(fileSep))
        OMNIHOME = OMNIHOME.concat(fileSep);
    }

    PROBES_DIR = "probes" + fileSep;
    RUN_EXTENTION = "";
    // The Windows test is separate from the else-if chain below, so a later match in that chain
    // would replace the value set here.
    if (OpSys.isWindows())
    {
      PRODUCT = "Nt351";
      done = true;
    }

    if (OpSys.isLinux()) {
      PRODUCT = "linux2x86";
      done = true;
    } else
    if (OpSys.isSolaris()) {
      PRODUCT = "solaris";
      done = true;
    } else
    if (OpSys.isAIX()) {
      PRODUCT = "aix4";
      done = true;
    } else
    if (OpSys.isHPUX()) {
      PRODUCT = "hpux11";
      done = true;
    }
    if (!done)
      PRODUCT = System.getProperty("os.name");
  }

  /**
   * returns a list with the version of all the probes
   */
  public LinkedList getProbeVersions()
  {
    // Each list element is a two-item LinkedList: the probe name, then the error output of running
    // that probe with -version. When no probe directory can be listed, the single element is
    // ["Probe Versions", " none found"].
    LinkedList list = new LinkedList();

    String arg = " -version";
    String[] probes = getAllProbes();
    if (probes == null) {
      LinkedList one = new LinkedList();
      one.addFirst("Probe Versions");
      one.addLast(" none found");
      list.add(one);
      return list;
    }

    String out = "";
    for (int idx = 0; idx < probes.length; idx++)
    {
      String probe = probes[idx];
      // For probe "nco_p_x", runProcess builds OMNIHOME/probes/nco_p_x and the parameter string is
      // split into the argument "-version". getAllProbes returns names without extension, so two
      // files with the same stem run the same probe twice.
      out = runProcess("Probes", probe, arg);

      LinkedList one = new LinkedList();
      one.addFirst(probe);
      one.addLast(out);
      list.add(one);
    }

    return list;
  }

  /**
   * RemoteManagementAgentImpl Constructor.
   */
  public RemoteManagementAgentImpl(
      String name,
      int port,
      String bindhost,
      String codebase,
      int backlog)
      throws java.rmi.RemoteException {

    // The order matters: setOSSpecifics fixes the directory values that installFilters copies, and
    // initializeScheduler must come before startScheduler, which uses the field directly. Any
    // failure sets ERROR and is rethrown as a RemoteException.
    _check();
    try {
      setStatus(STARTING);
      setOSSpecifics();

      startTime = new java.util.Date();
      installFilters();
      initializeScheduler();
      // startScheduler calls the scheduler's run() on this thread rather than start(), so
      // construction continues only after run() returns.
      startScheduler();
      RMAJMSSystemBridge pb = new RMAJMSSystemBridge(this);
      pb.agent = this;

      setStatus(RUNNING);
      return;
    }
    catch (Exception e) {
      log("  failed");
      e.printStackTrace();
      setStatus(ERROR);
      if (e instanceof RemoteException)
        throw (RemoteException) e;
      else
        throw new RemoteException(e.getMessage());
    }

  }

   String getOMNIHome() {
    return OMNIHOME;
  }

  public void display(String aMessage) {
    log("<-- " + aMessage);
  }

  /**
   * State of the current JMS transfer, overwritten by each doJmsFileRetrieval call and shared by
   * every caller of this instance. messMan is created on first use and then reused.
   */
  String callSign = "";
  String uuid = "";
  int xactId = -1;
  FileLib fileLib = new FileLib();
  MessageTopicManager messMan;

  /**
   * obj must be a javax.jms.Message, or the cast throws ClassCastException. Only TRANSACTION_ID is
   * copied into the Structure passed on. The two sleeps hold the calling thread for about five
   * seconds in total.
   */
  public void registerDownload(Object obj)
  {
    System.out.println(
        "**********************************************");
    System.out.println(
        "          RMAImple (registerDownload): " + obj);
    System.out.println("**********************************************");

    System.out.println(" >>> in >>>");
    try {Thread.sleep(1000);
    } catch (InterruptedException ie)
    {
    }
    Thread.yield();

    javax.jms.Message message = (javax.jms.Message) obj;
    Structure aMessStructure = new com.velvedex.centralconfig.util.Structure();

    try {
      // If reading the property fails, the trace is printed and the Structure is passed on without
      // TRANSACTION_ID.
      int xid = message.getIntProperty("TRANSACTION_ID");
      aMessStructure.putInteger("TRANSACTION_ID", new Integer(xid));
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    doJmsFileRetrieval(aMessStructure);

    try {Thread.sleep(4000);
    } catch (InterruptedException ie)
    {
    }
    Thread.yield();

    System.out.println(
        "**********************************************");
    System.out.println(
        "          RMAImple (registerDownload): " + obj);
    System.out.println("**********************************************");
    System.out.println(" <<< out");
  }

  public void doJmsFileRetrieval(com.velvedex.centralconfig.util.Structure
                                 message)
  {
    callSign = message.getString("AGENT_IDENT");
    uuid = message.getString("AGENT_UUID");

    // The value is turned into text and parsed back, so it must print as a whole number; for
    // example, Integer 42 gives "42" and then 42. This parse is outside the try, so a
    // NumberFormatException reaches the caller.
    String xact = (message.get("TRANSACTION_ID") + "");
    xactId = new Integer(xact).intValue();

    try
    {
      boolean isConnected = true;
      if (isConnected)
      {
        // The first call opens the connection and creates the sender and receiver; later calls
        // reuse them.
        if (messMan == null) {
          messMan = new MessageTopicManager(System.getProperty("jms.host"),
                                            "jms/velvedex_bus");

          messMan.openConnection();
          messMan.createSender();
          messMan.createReceiver();
        }
        javax.jms.Message aMess = messMan.createMessage();
        aMess.setStringProperty("AGENT_HOST", Lib.getHostName());
        // Builds the request file name from the transaction; for example, xactId 42 gives
        // package_42.zip. TRANSACTION_STATE is 256 on this request and 1 on the failure reply
        // below.
        aMess.setStringProperty("AGENT_FILE", "package_" + xactId + ".zip");
        aMess.setStringProperty("AGENT_IDENT", "xactId");
        aMess.setStringProperty("REQUESTEE_ID", callSign);
        aMess.setStringProperty("AGENT_UUID", uuid);
        aMess.setIntProperty("TRANSACTION_ID", xactId);
        aMess.setIntProperty("TRANSACTION_STATE", 256);
        File f1 = null;

        boolean dumpOK = false;
        try {
          String home = Lib.getUserRoot();
          Lib.ensureDirExists(home);
          // Download folder: the user root, then rmatempfiles, then xfer. It is created before the
          // request so the reply file can be written there.
          String extractedDirname = home + Lib.FS + "rmatempfiles" + Lib.FS +
              "xfer";
          Lib.ensureDirExists(extractedDirname);
          f1 = messMan.requestFileReply(aMess, "MESSAGE_GET_FILE", "",
                                        extractedDirname);
          // dumpOK becomes true only after requestFileReply returns without throwing, so the
          // unpack step below runs only for a completed transfer.
          dumpOK = true;
        }
        catch (Exception e)
        {
          e.printStackTrace();
          // Sends a fresh failure reply with state 1. If this reply also throws, the outer catch
          // prints "Failed".
          aMess = messMan.createMessage();
          aMess.setStringProperty("REQUESTEE_ID", callSign);
          aMess.setStringProperty("AGENT_UUID", uuid);
          aMess.setIntProperty("TRANSACTION_ID", xactId);
          aMess.setIntProperty("TRANSACTION_STATE", 1);
          messMan.requestFileReply(aMess, "MESSAGE_GET_FILE_REPLY", "","");
        }
        boolean unzipOk = false;
        if (dumpOK)
        {
          // The ".zip" test ignores case. Zip files are unpacked; any other file is moved into
          // AGENT_ROOT under its own name.
          if (f1.getName().toLowerCase().endsWith(".zip"))
          {
            System.out.println(" extracting " + f1.getName());

            // get the dumpster dir
            String dumpster = "dumpster";
            if (!dumpster.endsWith(Lib.FS))
              dumpster = dumpster + Lib.FS;

            // install dir
            String idir = getOMNIHome() + fileSep;
            Lib.ensureDirExists(idir);
            // unzip it
            String fdir = "";

            String path = f1.getAbsolutePath();

            // The prefix is a backslash followed by this host's name. For host h1 and path
            // \h1\d\p.zip, the unzip target becomes \d\p.zip; paths without the prefix are
            // unpacked into the OMNIHOME folder.
            String prefix = "\\" + Lib.getHostName();
            if (path.startsWith(prefix) )
            {
              fdir = path.substring(prefix.length(), path.length());
              String[] args = new String[]
                  {f1.getAbsolutePath(), fdir, "false"}
              ;

              UnZip.main(args);
              unzipOk = true;
            }
            else
            {
              String[] args = new String[]
                  {f1.getAbsolutePath(), idir, "false"}
              ;
              UnZip.main(args);
              unzipOk = true;
            }
          }
          else
          {
            fileLib.renameFile(f1.getAbsolutePath(), this.AGENT_ROOT + Lib.FS + f1.getName());
          }
        }
      }
      else
      {
        System.out.println("Could not connect");
      }
    } catch (Exception e)
    {
      System.out.println("Failed" + e.getMessage());
    }
  }

  /**
   * Only logs the request; nothing is installed.
   */
  public void installPackage(Object obj, String anIdent)
  {
    log("<-- installPackage " + anIdent + " :" + obj);
  }

  /**
   * Always returns null after logging, so callers must accept null.
   */
  public String[] getInstalledPackageNames(String anIdent)
  {
    log(" getInstalledPackageNames (" + anIdent + ")...");
    return null;
  }

  public boolean setTask(Task aTask)
  {
    log(" setTask");
    if (aTask.isRelativeTime())
    {
      // Relative tasks are converted to an absolute start time; for example, scheduler time
      // 1,000,000 ms plus offset 60,000 gives 1,060,000.
      aTask.setStartTime(getTaskScheduler().getCurrentTime() +
                         aTask.getOffsetTime());
    }
    log("Adding Task : " + aTask.getDescription() + " " +
        new java.util.Date(aTask.getStartTime()));

    return getTaskScheduler().addTask(aTask);
  }

  public void removeTask(Task aTask)
  {
    log(" removeTask");

    log("Removing Task : " + aTask.getDescription());
    // Removes by id, so any scheduled task with the same id is removed.
    removeTask(aTask.getTaskId());
  }

  public void removeTask(int id)
  {
    log(" removeTask id");
    getTaskScheduler().removeTask(id);
  }

  /**
   * setTasks
   *
   * @param tasks Task[]
   * @return boolean
   */
  public boolean setTasks(Task[] tasks)
  {
    log(" setTasks");

    // Adds tasks in order and stops at the first failure. With three tasks where the second fails,
    // the first stays scheduled, the third is never tried, and the result is false. An empty array
    // returns true and a null array throws.
    boolean success = true;
    int ii = 0;

    while ( (ii < tasks.length) && success)
    {
      success = setTask(tasks[ii]);
      ii++;
    }

    return success;
  }

  /**
   * Starts as UNKNOWN; setStatus updates it and status.log together.
   */
  String status = UNKNOWN;

  public String getStatus()
  {
    return status;
  }

  public long getStartTime()
  {
    return startTime.getTime();
  }

  public long getCurrentTime()
  {
    return getTaskScheduler().getCurrentTime();
  }

  public Task[] getScheduledTasks()
  {
    log(" getScheduledTasks");
    // Uses the field directly instead of getTaskScheduler; the constructor has already created the
    // scheduler.
    return taskScheduler.getScheduledTasks();
  }

  public boolean startScheduler()
  {
    log(" Scheduler Start");

    // Runs install, setOn and run in that order on the calling thread. The method returns true
    // whenever none of them throws.
    taskScheduler.install();
    taskScheduler.setOn();
    taskScheduler.run();

    return true;
  }

  public boolean pauseScheduler()
  {
    log(" Scheduler Pause");

    // pauseScheduler and stopScheduler both call setOff, so in this class they have the same
    // effect.
    taskScheduler.setOff();

    return true;
  }

  public boolean stopScheduler()
  {
    log(" Scheduler Stop");

    taskScheduler.setOff();

    return true;
  }

  public void killAgent()
  {
    log(" Agent Terminated");

    // Records STOPPING in status.log before the JVM ends with code 54321.
    setStatus(STOPPING);
    System.exit(54321);
  }

  public String getReleaseID() {
    String ret = null;
    // Reads the whole file into a char array sized from the file length. Any failure, such as a
    // missing file, returns "101".
    File rfile = new File(getOMNIHome() + fileSep, "release.id");

    try {
      FileReader fin = new FileReader(rfile);
      char[] buf = new char[(int) rfile.length()];
      fin.read(buf, 0, buf.length);
      fin.close();
      ret = new String(buf);

    }
    catch (Exception e) {

      return "101";
    }
    return ret;
  }

  public String getRootDir() {
    // OMNIHOME is followed by one more separator.
    return OMNIHOME + fileSep;
  }

  public String[] getAllBinaries() {
    try {
      // The only extension is RUN_EXTENTION, which is empty, so every name in bin passes. PREFIX
      // mode returns names without extension; for example, nco_pa.sh becomes nco_pa.
      String extensions[] = {RUN_EXTENTION};
      FileTypeFilter filter = new FileTypeFilter(BIN_DIR, extensions);
      return getAllFiles(BIN_DIR, filter, PREFIX);
     }
     catch (Exception e) {
       e.printStackTrace();
       return null;
     }
  }

  public String[] getAllProbes() {
    try {
      String extensions[] = {RUN_EXTENTION};
      // Accepts only names starting with nco_p_, ignoring case; for example, nco_p_syslog.props
      // becomes nco_p_syslog. Files that share a stem give repeated names.
      ProbeFileTypeFilter filter = new ProbeFileTypeFilter(PROBES_DIR, extensions);

      return getAllFiles(PROBES_DIR, filter, PREFIX);
     }
     catch (Exception e) {
       e.printStackTrace();
       return null;
     }
  }

  String getFileNameFromString(String aFile)
  {
    // Returns the text after the last separator, or the whole string when there is none, because
    // lastIndexOf returns -1 and the substring then starts at 0.
    return aFile.substring(aFile.lastIndexOf(fileSep) + 1, aFile.length());
  }

  /**
   * Prints each element with its index; a null array throws.
   */
  void dumpArray(String msg, String[] arr)
  {
    System.out.println(" ");
    System.out.println("<<--->>>" + msg);
    for (int i = 0;i < arr.length; i++)
    {
      System.out.println("[" + i + "]" + arr[i]);
    }
    System.out.println(" ");
  }

  /**
   * Accessor method
   */
  public String[] getConfigurationFiles(String probe) {

    String[] aRules;
    String[] aDefs;
    String[] aPropsFiles;
    String[] aLogFiles;
    String[] aTextFiles;

    probe.trim();
    // Drops the first six characters, so the probe name must be at least six long; for example,
    // nco_p_syslog gives syslog. That stem then selects files by name prefix.
    String fileName = probe.substring(6, probe.length());
    aPropsFiles = getPropsFile(fileName);
    aDefs = getDefFile(fileName);

    aRules = getRuleFile(fileName);
    aLogFiles = getLogFile(fileName);

    aTextFiles = getTxtFile(fileName);

    // Result order: props, then logs, defs, rules and txt. If a directory is missing, its listing
    // is null and combining or filtering it throws NullPointerException.
    String[] firstItems = combineArrays(aPropsFiles, combineArrays(aLogFiles,aDefs));

    String[] secondItems = combineArrays(aRules, aTextFiles);

    return combineArrays(firstItems, secondItems);
  }

  /**
   * Built by installFilters and null until then; getAllFiles returns null for a null filter.
   */
  FileTypeFilter dotPropsFilter;
  FileTypeFilter dotRulesFilter;
  FileTypeFilter dotDefsFilter;
  FileTypeFilter dotTxtFilter;
  FileTypeFilter logTypeFilter;
  FileTypeFilter dbCoreFilter;
  FileTypeFilter iniCoreFilter;
  FileTypeFilter iniFilter;
  GatewayTypeFilter gatesFilter;

  /**
   * Extensions are tested with endsWith, which is case-sensitive, so ".PROPS" is not matched by
   * ".props".
   */
  String[] dotPropsTypes = {".props"};
  String[] dotRulesTypes = {".rules"};
  String[] dotDefsTypes = {".def"};
  String[] dotTxtTypes = {".txt"};
  String[] logTypeTypes = {".log", ".err"};
  String[] dbCoreTypes = {".dat", ".sql", ".props"};
  String[] iniCoreTypes = {".conf", ".props"};
  String[] gatesTypes = {".conf", ".sql"};
  String[] iniTypes = {".elc", ".ini", ".cfg", ".props", ".sql"};

  /**
   * Each filter keeps the directory value it is given here, so setOSSpecifics must already have
   * set PROBES_DIR. A filter rejects any folder other than OMNIHOME plus its directory.
   */
  void installFilters()
  {
    dotPropsFilter = new FileTypeFilter(PROBES_DIR, dotPropsTypes);
    dotRulesFilter = new FileTypeFilter(PROBES_DIR, dotRulesTypes);
    dotDefsFilter = new FileTypeFilter(PROBES_DIR, dotDefsTypes);
    dotTxtFilter = new FileTypeFilter(PROBES_DIR, dotTxtTypes);
    logTypeFilter = new FileTypeFilter(LOG_DIR, logTypeTypes);
    iniCoreFilter = new FileTypeFilter(INI_CORE_DIR, iniCoreTypes);
    dbCoreFilter = new FileTypeFilter(INI_DB_DIR, dbCoreTypes);
    iniFilter = new FileTypeFilter(INI_DIR, iniTypes);
    gatesFilter = new GatewayTypeFilter(GATES_DIR, gatesTypes);
  }

  /**
   * getAllProbePropsFiles
   *
   * @return String[]
   */
  public String[] getAllProbePropsFiles()
  {
     // A null listing, such as from a missing directory, is not kept, so the next call scans
     // again. A non-null listing is reused until clearCache.
     if (probePropsFile == null)
       probePropsFile = getAllFiles(PROBES_DIR, dotPropsFilter);
     return probePropsFile;
   }

   /**
    * getAllProbeRulesFiles
    *
    * @return String[]
    */
   public String[] getAllProbeRulesFiles()
   {
     if (probeRulesFile == null)
       probeRulesFile = getAllFiles(PROBES_DIR, dotRulesFilter);
     return probeRulesFile;
   }

   public void killProcess(int id)
   {
     // Signal 9 for kill and signal 1 for hangup, both sent through sendSignal.
     sendSignal(id, 9);
   }
   public void hupProcess(int id)
   {
     sendSignal(id, 1);
   }
   /** Signals a process that this agent started and that still runs, by its id from getAllProcesses. */
   public void sendSignal(int id, int sig)
   {
     // Keys in processes are strings, so the numeric id is turned into text for the lookup.
     Hashtable process_table = (Hashtable) processes.get(id + "");
     Process process = process_table == null ? null : (Process) process_table.get("PROCESS");
     if (process == null || !process.isAlive())
       System.out.println(" no running process " + id);
     else if (OpSys.isUnix())
     {
       if (OpSys.isSolaris())
       {
         // Solaris gets the "kill -9 4711" form and other Unix systems get "kill -s 9 4711". The
         // kill command is run through executeAndWait, so it is recorded as a new process entry
         // too.
         executeAndWait("kill -" + sig + " " + process.pid());
       }
       else
       {
         executeAndWait("kill -s " + sig + " " + process.pid());
       }
     }
     else
       System.out.println(" can only hup on unix");
   }

   /**
    * getAllProcesses
    * @return the ids of all started processes
    */
   public String[] getAllProcesses ()
   {
     // Hashtable enumeration order is unspecified. The list includes ended processes and the kill
     // commands recorded by sendSignal.
     String[] stris  = new String[processes.size()];
     int i = 0;
     for (Enumeration e = processes.keys(); e.hasMoreElements(); )
   {
     stris[i] = e.nextElement() + "";
     i ++;
   }
     return stris;
   }

  /**
   * getAllProbeDefFiles
   *
   * @return String[]
   */
  public String[] getAllProbeDefFiles()
  {
    // Cached the same way as the props list; a null listing is not kept.
    if (probeDefFile == null)
    probeDefFile = getAllFiles(PROBES_DIR, dotDefsFilter);
    return probeDefFile;
  }

  /**
   * getAllProbeTxtFiles
   *
   * @return String[]
   */
  public String[] getAllProbeTxtFiles()
  {
    if (probeTxtFile == null)
    probeTxtFile = getAllFiles(PROBES_DIR, dotTxtFilter);
    return probeTxtFile;
  }

  /**
   * getAllDirectories
   *
   * @return String[]
   */
  public String[] getAllDirectories()
  {
    // Returns dirFile as is. This class never assigns it, so the result is null unless other code
    // sets the field.
    return dirFile;
  }

  /**
   * deleteFile deletes a file inside the agent's working folder.
   *
   * @param aFile String
   * @return boolean
   */
  public boolean deleteFile(String aFile)
  {
    File file = new File(aFile);
    // The && skips delete unless the path normalizes to a place inside the working folder. With
    // working folder /srv/rma, logs/a.log is deleted, while ../x resolves to /srv/x and returns
    // false. The warning is logged only after redirectStreams has created loggerClient.
    boolean status = isInside("", aFile) && file.delete();
    if (!status && loggerClient != null)
    {
      loggerClient.logSystem(Logger.WARN, "RemoteManagementAgentImpl::deleteFile", "Could not delete: " + aFile);
    }
    return status;
  }

  /**
   * getTxtFile
   *
   * @param probeName String
   * @return String[]
   */
  public String[] getTxtFile(String probeName)
  {
    // Matches by name prefix within the cached txt list. getLogFile, by contrast, rescans the log
    // folder on every call.
    return filterFilesWithPrefix(probeName, getAllProbeTxtFiles());
  }

  /**
   * getLogFile
   *
   * @param probeName String
   * @return String[]
   */
  public String[] getLogFile(String probeName)
  {
    return filterFilesWithPrefix(probeName, getAllLogs());
  }

  /**
   * getPropsFile
   *
   * @param probeName String
   * @return String[]
   */
  public String[] getPropsFile(String probeName)
  {
    return filterFilesWithPrefix(probeName, getAllProbePropsFiles());
  }

  /**
   * getRuleFile
   *
   * @param probeName String
   * @return String[]
   */
  public String[] getRuleFile(String probeName)
  {
    return filterFilesWithPrefix(probeName, getAllProbeRulesFiles());
  }

  /**
   * getDefFile
   *
   * @param probeName String
   * @return String[]
   */
  public String[] getDefFile(String probeName)
  {
    return filterFilesWithPrefix(probeName, getAllProbeDefFiles());
  }

    /**
     * writeFile accepts the name of a file and a byte representation of an application.
     * It writes the named file inside the agent's working folder.  It is used with getFile.
     */
  public boolean writeFile(byte[] aByteArray, String aFileName, boolean isZip)  {
    try {
      // Refuses any target whose normalized absolute path is outside the working folder.
      if (!isInside("", aFileName))
        return false;
      // Ensures the folder that holds the file exists before the stream is opened; a missing
      // folder would make FileOutputStream fail.
      Lib.ensureDirExists(Lib.allBut(aFileName, Lib.getFileNameFromFilePathName(aFileName)));
      File aFile = new File(aFileName);
      FileOutputStream fileOut = new FileOutputStream(aFile);
      BufferedOutputStream bOut = new BufferedOutputStream(fileOut);

      bOut.write(aByteArray, 0, aByteArray.length);

      bOut.flush();
      bOut.close();

       return true;
    }
    catch (Exception ex) {
      System.out.println( "Exception occured: " + ex);
    }
    return false;
  }

  /**
   * fileToByteArray method is  a utility that extracts a file
   * into its byte array representation
   */
  public byte[] fileToByteArray(String aFileName) {

    try {
      // The buffer size comes from the file length cast to int. A missing file gives length 0,
      // then FileInputStream throws and the method returns null. A length beyond int range wraps,
      // and a negative size also ends in null.
      byte[] fileBuffer = new byte[ (int) (new File(aFileName)).length()];
      BufferedInputStream fin = new BufferedInputStream(new FileInputStream(aFileName));
      fin.read(fileBuffer, 0, fileBuffer.length);
      fin.close();
      return fileBuffer;
    }
    catch (Exception e) {
      System.out.println("FileImpl: " + e.getMessage());
      e.printStackTrace();
    }
    return null;
  }

  public String getOS()
  {
    return System.getProperty("os.name");
  }

  /**
   * getFile retrieves a named file from the local RMA storage system.
   * It is used with writeFile.
   */
  public byte[] getFile(String context, String aFileName)
  {
    log("<-- getFile (" + aFileName + ")...");

    // Rejects names containing ".." followed by the platform separator.
    if (containsUpDir(aFileName))
    {
      log("<-- Invalid filename (" + aFileName + ")...");
      return null;
    }

    File aFile = null;
    String subDir = "";

    // Only the INI context changes the path read, to OMNIHOME/ini/name. For AUTOMATION and any
    // other context, aFileName is read as given, relative to the working folder when it is not
    // absolute.
    if (context.equals("INI"))
    {
      subDir = INI_DIR;
      aFileName =  getOMNIHome() +  fileSep + subDir + fileSep + aFileName;
      System.out.println("Looking for INI file " + aFileName);
      if (new File(aFileName).exists() )
        System.out.println(" FOUND");
      else
        System.out.println(" NOT FOUND !!!!");
    }

    if (context.equals("AUTOMATION"))
    {
      subDir = this.DB_DIR;
      aFile = FileSystemView.getFileSystemView().createFileObject(getOMNIHome() +  fileSep + subDir + fileSep + aFileName);
    }

    return fileToByteArray(aFileName);
  }

  /**
   * getProbeDetails - display the description of a file.
   *
   */
  public String getProbeDetails(String aProbeName)  {
    // Builds text from the name only; for example, nco_p_x gives "nco_p_x details".
    return aProbeName + " details";
  }

  /**
   * getAllLogs returns a list of log files in the default directory
   */
  public String[] getAllLogs()
  {
    // Returns absolute paths of .log and .err files in the log folder, scanned on every call.
    return getAllFiles(LOG_DIR, logTypeFilter);
  }

  /**
   * Stores an "attribute: value" line in the table; other lines are ignored.
   */
  protected void storeAttributeLine(Hashtable table, String bufline) {
    // Splits at the first colon, keeps the name untrimmed and trims the value. For example, "Host
    // : a:b " gives key "Host " and value "a:b". Lines without a colon are skipped, and a repeated
    // name keeps its last value.
    int sepIndex = bufline.indexOf(":");
    if (sepIndex < 0)
      return;
    String attName = bufline.substring(0, sepIndex);
    String attVal = bufline.substring(sepIndex + 1, bufline.length());
    attVal = attVal.trim();
    table.put(attName, attVal);
  }

  protected void storeLine(Hashtable table, String bufline, int lineNumber) {
    // Keys start at L0 for the first line, so "L4" holds the fifth line.
    table.put("L" + lineNumber, bufline);
  }

  protected Hashtable dumpFileToTable(String filename)
  {
    Hashtable table = new Hashtable();

    System.out.println("DUMPING " + filename);

    try {
      FileInputStream fstream = null;
      InputStreamReader in = null;

      BufferedReader bin = null;

      try
      {
        // This return is inside the try, so the finally block still runs, with every stream still
        // null.
        if (filename == null)
          return null;

        fstream = new FileInputStream(filename);
        in = new InputStreamReader(fstream);

        bin = new BufferedReader(in);
        String bufline;
        int lineNumber = 0;

        while ( (bufline = bin.readLine()) != null)
        {
              System.out.println("read - " + bufline);
          storeLine(table, bufline, lineNumber++);
        }
      }
      finally
      {
        // Closing the BufferedReader closes the streams it wraps, so the later close calls act on
        // streams that are already closed.
        if (bin != null)
          bin.close();
        if (in != null)
          in.close();
        if (fstream != null)
          fstream.close();
      }
    }
    catch (Exception e)
    {
      // A read error is only printed, and the lines read so far are returned.
      e.printStackTrace();
    }
    return table;
  }

  protected Hashtable readFileToTable(String filename)
  {
    Hashtable table = new Hashtable();

    try
    {
      FileInputStream fstream = null;
      InputStreamReader in = null;

      BufferedReader bin = null;

      try
      {
        if (filename == null)
          return null;

        fstream = new FileInputStream(filename);
        in = new InputStreamReader(fstream);
        bin = new BufferedReader(in);
        String bufline;
        while ( (bufline = bin.readLine()) != null)
        {
          bufline = bufline.trim();
          // Lines are trimmed first, so indented comments starting with # or ; and blank lines are
          // skipped. For example, the lines "# c" and "port: 4100" give {port=4100}.
          if ( (bufline.startsWith("#")) || (bufline.startsWith(";")) ||
              (bufline.length() == 0))
            continue;

          storeAttributeLine(table, bufline);
        }
      }
      finally
      {
        if (bin != null)
          bin.close();
        if (in != null)
          in.close();
        if (fstream != null)
          fstream.close();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return table;
  }

  /**
   * ".." followed by the platform separator, for example "../" on Unix.
   */
  final String upDir = ".." + fileSep;

  boolean containsUpDir(String aString)
  {
    return (aString.indexOf(upDir) != -1);
  }

  /** True when aPath lies inside aFolder; an empty folder is the agent's working folder. */
  boolean isInside(String aFolder, String aPath)
  {
    // Both paths are made absolute against the working folder and normalized, which removes "."
    // and ".." parts. Path.startsWith then compares whole name elements, so /a/bc is not inside
    // /a/b.
    return new File(aPath).toPath().toAbsolutePath().normalize()
        .startsWith(new File(aFolder).toPath().toAbsolutePath().normalize());
  }


    /* Runs a command with its parameters and returns the error output. */
  protected String execute(String aCommand, String aParam)
  {
    procRunner p = new procRunner(aCommand + " " + aParam);
    // Splits the parameters on whitespace and puts the command first. For example, "/o/bin/nco_pa"
    // with "-name  NCO" gives ["/o/bin/nco_pa", "-name", "NCO"]; quoted arguments containing
    // spaces are split too.
    ArrayList cmd = Collections.list(new StringTokenizer(aParam));
    cmd.add(0, aCommand);
    return executeAndWait((String[]) cmd.toArray(new String[0]));
  }

  /**
   *
   * @param omnibusServerName String
   * @param exportPackageName String
   * @param user String
   * @param password String
   * @return String
   */
  public String getConfPackFullExportList(String omnibusServerName,
                                    String exportPackageName,
                                    String user,
                                    String password)
  {
    String command = null;
    // Builds one command line to start a new JVM with this JVM's classpath. executeAndWait splits
    // it on whitespace, so an OMNIHOME path containing spaces becomes several arguments.
    String defines = " -Domnibus.installation=" + this.OMNIHOME;

    // The license define is added only when the license property is set to something other than
    // "NA".
    if (!System.getProperty("license", "NA").equals("NA"))
    {
      defines = defines + " -Dlicense.file=" + System.getProperty("license");
    }

    String classpath =  " -classpath " + System.getProperty("java.class.path");

    String confpackCommand = " com.velvedex.common.confpack.ConfpackCommandLine nco_confpack -list" +
              " -file " + exportPackageName +
              " -user " + user;
    if (password!= null &&  password.length() > 0)
       confpackCommand = confpackCommand.concat(" -password '" + password  + "'");

    // Returns the error output of the started JVM, not its standard output.
    return executeAndWait("java -Djava.awt.headless=true " + classpath + defines + confpackCommand);
  }
  /**
   *
   * @param exportConfigurationFile String
   * @param exportPackageName String
   * @param user String
   * @param password String
   * @return String
   */
  public String confPackMakeExportPackage(String exportConfigurationFile,
                                          String exportPackageName,
                                          String user,
                                          String password)
  {
    String command = null;
    String defines = " -Domnibus.installation=" + this.OMNIHOME;

    if (!System.getProperty("license", "NA").equals("NA"))
    {
      defines = defines + " -Dlicense.file=" + System.getProperty("license");
    }

    String classpath =  " -classpath " + System.getProperty("java.class.path");

    // Same launch as the list call, with -export and both a configuration file and a package name.
    String confpackCommand = " com.velvedex.common.confpack.ConfpackCommandLine nco_confpack " +
              " -export -file " + exportConfigurationFile +
              " -package " + exportPackageName +
              " -user " + user;
    if (password!= null &&  password.length() > 0)
       confpackCommand = confpackCommand.concat(" -password '" + password	+ "'");

    return executeAndWait("java -Djava.awt.headless=true " + classpath + defines + confpackCommand);
  }

  /**
   *
   * @param omnibusServerName String
   * @param exportPackageName String
   * @param user String
   * @param password String
   * @return String
   */

  public String confPackImport(String omnibusServerName,
                                    String exportPackageName,
                                    String user,
                                    String password)
  {
    String command = null;

    // Import is refused with a message when the license property is missing or "NA".
    if (System.getProperty("license", "NA").equals("NA"))
      return "Can not Import, license.file not specified";

    String defines = " -Domnibus.installation=" + this.OMNIHOME;

    String classpath =  " -classpath " + System.getProperty("java.class.path");

    String confpackCommand = " com.velvedex.common.confpack.ConfpackCommandLine nco_confpack -import" +
              " -package " + exportPackageName +
              " -server " + omnibusServerName +
              " -user " + user + " -nowarn ";

    if (password!= null &&	password.length() > 0)
       confpackCommand = confpackCommand.concat(" -password '" + password	+ "'");

    String license= " -Dlicense.file=" + System.getProperty("license");

    // Unlike the export calls, this command line has no headless flag; the license define comes
    // before the installation define.
    return executeAndWait("java " + classpath + license + defines + confpackCommand);
  }

  /**
   * getObjectServerList
   *
   * @param clusterType String
   * @return Vector
   */
  public Vector getObjectServerList(String clusterType)
  {
    Vector servers = new Vector();

    InterfacesDefinitionReader objServDefineReader = null;

    // The entry list comes from OmniDatReader on non-Windows hosts and from SqlIniReader on
    // Windows, both read from OMNIHOME.
    if (!OpSys.isWindows())
    {
      objServDefineReader = new OmniDatReader(OMNIHOME);
    }
    else
    {
      objServDefineReader = new SqlIniReader(OMNIHOME);
    }

    // Only the entry keys are returned, in the unspecified order of the Hashtable.
    Enumeration objName = objServDefineReader.getEntries().keys();
    while (objName.hasMoreElements())
    {
      servers.add(objName.nextElement().toString());
    }
     return servers;
  }

  /**
   * runProcess
   * @param aCategory             Desktop, Probes and Gates are the supported categories;
   *                              anything else is run as a known executable by name,
   *                              or by its absolute path inside OMNIHOME
   * @param anExecutableName      Actual name of the executable, without extension
   * @param aParams               Command line params, not including those for any selected configuration file
   * @return the error output of the process
   */
  public String runProcess(String aCategory, String anExecutableName, String aParams)
  {
    String aString;

    // Category names are compared case-sensitively; "probes", for example, falls to the last
    // branch.
    if (aCategory.equals("Desktop"))
    {
      aString = processRunner(BIN_DIR, anExecutableName, aParams);
    }
    else if (aCategory.equals("Probes"))
    {
      aString = processRunner(PROBES_DIR, anExecutableName, aParams);
    }
    else if (aCategory.equals("Gates"))
    {
      aString = processRunner(GATES_DIR, anExecutableName, aParams);
    }
    else
    {
      aString =  processRunner(anExecutableName, aParams);
   }
    return aString;
  }

  /**
   * processRunner
   * @param aDir String
   * @param anExecutableName String
   * @param aParams String
   * @return String
   */
  protected String processRunner(String aDir, String anExecutableName, String aParams)
  {
    String classString;
    // A non-empty aDir becomes OMNIHOME/aDir, and a trailing separator is always ensured. For
    // example, "/opt/o" with "probes/" and nco_p_x gives /opt/o/probes/nco_p_x. An empty aDir
    // leaves just the separator, so /opt/o/bin/tool becomes //opt/o/bin/tool.
    if (aDir.length() > 0)
      aDir = getOMNIHome() + fileSep + aDir;
    if (!aDir.endsWith(fileSep))
      aDir = aDir.concat(fileSep);
    classString = aDir.concat(anExecutableName);
    // A leading backslash, as in \C:\o\bin\tool on Windows, is dropped for the check, just as
    // executeAndWait drops it. A path outside OMNIHOME, such as bin/../../x, returns a message
    // instead of running.
    if (!isInside(getOMNIHome(), classString.startsWith("\\") ? classString.substring(1) : classString))
      return "Not inside " + getOMNIHome() + ": " + anExecutableName;
    return execute(classString, aParams);
 }

 /**
  * processRunner
  * @param anExecutableName String
  * @param aParams String
  * @return String
  */
 protected String processRunner(String anExecutableName, String aParams)
 {
   // Known names run from bin with RUN_EXTENTION added. The new-server script runs from the
   // install folder, and any other name goes through the empty-directory form.
   if (anExecutableName.equals(NCO_PA))
     return processRunner(BIN_DIR, NCO_PA+RUN_EXTENTION, aParams);

   if (anExecutableName.equals(NCO_OBJSERV))
     return processRunner(BIN_DIR, NCO_OBJSERV+RUN_EXTENTION, aParams);

   if (anExecutableName.equals(NCO_CRYPT))
     return processRunner(BIN_DIR, NCO_CRYPT+RUN_EXTENTION, aParams);

   if (anExecutableName.equals(NCO_GATE))
     return processRunner(BIN_DIR, NCO_GATE+RUN_EXTENTION, aParams);

   if (anExecutableName.equals(NCO_TDC))
     return processRunner(BIN_DIR, NCO_TDC+RUN_EXTENTION, aParams);

   if (anExecutableName.equals(NCO_EVENT))
     return processRunner(BIN_DIR, NCO_EVENT+RUN_EXTENTION, aParams);

   if (anExecutableName.equals(NCO_CONFIGURATION))
     return processRunner(BIN_DIR, NCO_CONFIGURATION+RUN_EXTENTION, aParams);

   if (anExecutableName.equals(NCO_AUTOMATION))
     return processRunner(BIN_DIR, NCO_AUTOMATION+RUN_EXTENTION, aParams);

   if (anExecutableName.equals(NEW_OBJSERVER))
     return processRunner(INSTALL_DIR, NEW_OBJSERVER , aParams);

   return processRunner("", anExecutableName, aParams);
 }

 /**
  * getInstallDbCoreFiles
  *
  * @return String[]
  */
 public String[] getInstallDbCoreFiles()
 {
   // Returns absolute paths of .dat, .sql and .props files in install/dbcore.
   return getAllFiles(this.INI_DB_DIR, dbCoreFilter);
 }

 public String[] getInstallIniCoreFiles()
 {
   return getAllFiles(this.INI_CORE_DIR,iniCoreFilter);
 }

   /**
    * getInstalledGateways
    *
    * @return String[]
    */
   public String[] getInstalledGateways()
   {
     String[] gates = null;
     try
     {
     // Top-level gateway files come back as absolute paths. Files in each subfolder are marked
     // with the subfolder name, for example g1:/opt/o/gates/g1/a.conf.
     gates = getAllFiles(GATES_DIR, gatesFilter);
     String[] subDirs = getAllSubDirectories(GATES_DIR);
     // A null subfolder list means the gates folder is missing, so gates is null as well.
     if (subDirs == null)
       return gates;
     for (int ii = 0; ii< subDirs.length; ii++)
     {
       GatewayTypeFilter tempGatesFilter = new GatewayTypeFilter(GATES_DIR + fileSep + subDirs[ii], gatesTypes);
       String[] subDirsFileNames = getAllFiles(GATES_DIR + fileSep + subDirs[ii], tempGatesFilter);
       String[] subDirsFileNamesNew = new String[subDirsFileNames.length];
       for (int jj = 0; jj< subDirsFileNames.length; jj++)
       {
         subDirsFileNamesNew[jj] = subDirs[ii] + ":"+subDirsFileNames[jj];
       }
       gates = combineArrays(gates, subDirsFileNamesNew);
     }
     }
     catch (Exception e)
     {
       // An exception is printed, and whatever has been combined so far is returned.
       e.printStackTrace();
     }
     return gates;
   }

   String[] combineArrays(String[] arr1, String[] arr2)
   {
     // Returns a new array with arr1 first and then arr2; a null array throws
     // NullPointerException.
     String[] newArr = new String[arr1.length + arr2.length];
     System.arraycopy(arr1, 0, newArr, 0, arr1.length);
     System.arraycopy(arr2, 0, newArr, arr1.length, arr2.length);
     return newArr;
   }
   /**
    * getAllIniFiles
    *
    * @return String[]
    */
   public String[] getAllIniFiles()
   {
       return getAllFiles(INI_DIR, iniFilter);
   }

   /**
    * filterFilesWithPrefix
    *
    * @param nameTopFilter String
    * @param allFiles String[]
    * @return String[]
    */
  protected String[] filterFilesWithPrefix(String nameTopFilter,
                                           String[] allFiles)
  {
    return filterFilesWithString(nameTopFilter, allFiles, PREFIX);
  }

  protected String[] filterFilesWithSuffix(String nameTopFilter,
                                           String[] allFiles)
  {
    return filterFilesWithString(nameTopFilter, allFiles, SUFFIX);
  }

  /**
   * Return a list of files from a List matching a supplied test string.
   *
   * @param nameTopFilter String   The test string to apply to the list.
   * @return A new array, containing those elements from the original which
   *        match the the test string.
   */
  protected String[] filterFilesWithString(String nameTopFilter,
                                           String[] allFiles, int applyMode)
  {
    // Only the file-name part is tested, so folder names in the path never match. For example,
    // prefix "syslog" matches /opt/o/probes/syslog.rules.
    Vector v = new Vector(allFiles.length, 1);
    for (int i = 0; i < allFiles.length; i++) {
      if (applyMode == PREFIX)
      {
        if (getFileNameFromString(allFiles[i]).startsWith(nameTopFilter))
        {
          v.addElement(allFiles[i]);
        }
      }
      else
      {
        if (getFileNameFromString(allFiles[i]).endsWith(nameTopFilter))
        {
          v.addElement(allFiles[i]);
        }

      }
    }

    // trimToSize makes capacity equal to size, so capacity() here is the match count; for example,
    // 2 matches out of 5 give an array of length 2.
    v.trimToSize(); // Minimize vector space now filled.
    String[] rc = new String[v.capacity()];
    for(int i = 0; i < rc.length; i++) {
      rc[i] = (String) v.elementAt(i);
    }
    return rc;
  }

  /**
   * Return the absolute paths of the files in a directory accepted by the filter.
   * Returns null if there is no filter or the directory is invalid.
   */
  protected String[] getAllFiles(String aDirectory, FilenameFilter aFilenameFilter)
  {
    // The two-argument form uses SUFFIX, so it always returns absolute paths.
    return getAllFiles(aDirectory, aFilenameFilter, SUFFIX);
   }

   /**
    * Returns the platform file separator.
    */
   public String getFileSeparator() {
     return this.fileSep;
   }

  /**
   * Return the files in a directory accepted by the filter: absolute paths in
   * SUFFIX mode, otherwise names without extension.
   * Returns null if there is no filter or the directory is invalid.
   */
  protected String[] getAllFiles(String aDirectory, FilenameFilter aFilenameFilter, int mode)
  {

    if (aFilenameFilter == null ) {
      return null;
    }
    // Folder names containing ".." followed by the separator are refused before anything is
    // listed.
    if (containsUpDir(aDirectory)) {
       return null;
    }
    String[] allDirContents = null;

    File aFile = FileSystemView.getFileSystemView().createFileObject(getOMNIHome() + fileSep + aDirectory);

    // A missing folder is only reported; isDirectory below is then false, so the method returns
    // null.
    if (!aFile.exists())
     {
         System.out.println("Directory " + aFile  + " does not exist !");
     }
     if (aFile != null && aFile.isDirectory() )
     {
       //access basic file info first
       File[] tmpDirFiles;
       FilenameFilter tmpFilenameFilter = null;
       tmpFilenameFilter = aFilenameFilter;
       // The filter also checks that the listed folder is the one it was built for, so a filter
       // made for another directory accepts nothing.
       tmpDirFiles = aFile.listFiles(tmpFilenameFilter);
       allDirContents = new String[tmpDirFiles.length];
       for (int i = 0; i < tmpDirFiles.length; i++) {
         try {
           if (mode == SUFFIX)
           {
             allDirContents[i] = tmpDirFiles[i].getAbsolutePath();
           }
           else
           {
             // name without its extension
             String name = tmpDirFiles[i].getName();
             int dotIndex = name.lastIndexOf(".");
             // Using dotIndex > 0 keeps a name that starts with a dot, such as .profile, whole;
             // a.b.c gives a.b.
             if (dotIndex > 0)
               allDirContents[i] = name.substring(0, dotIndex);
             else
               allDirContents[i] = name;
           }

         } //try
         catch (Exception ex) {
           ex.printStackTrace();
         } //catch
       } //for
     } //if
    return allDirContents;
   } //getAllFiles

 public java.io.File[] getSubDirs(String subDir)
 {
   // Returns every entry, files and folders alike, or null when the path is not a folder.
   File aFile = FileSystemView.getFileSystemView().createFileObject(getOMNIHome() + fileSep + subDir);
   if (aFile != null && aFile.isDirectory())
   {
     File[] tmpDirFiles;
     tmpDirFiles = aFile.listFiles();
     return tmpDirFiles;
   }
   return null;
 }

  /**
   * Return a list of installed subdirectories within a given subdir.
   */
  protected String[] getAllSubDirectories(String subDir)
  {
    String[] allDirContents = null;
    // Collects only the names of subfolders; array sizing uses the same capacity trick as
    // filterFilesWithString.
    File aFile = FileSystemView.getFileSystemView().createFileObject(getOMNIHome() + fileSep + subDir);
    if (aFile != null && aFile.isDirectory())
    {
         File[] tmpDirFiles;
         tmpDirFiles = aFile.listFiles();
         Vector v = new Vector();
         for (int i=0; i<tmpDirFiles.length; i++)
         {
           if (tmpDirFiles[i].isDirectory())
           {
             v.add(tmpDirFiles[i].getName());
           }
         }
         v.trimToSize();
         allDirContents = new String[v.capacity()];
         for (int ii = 0; ii < v.capacity(); ii++) {
           allDirContents[ii] = (String) v.elementAt(ii);
         }
    }
    return allDirContents;
  }

  String encoding;

  public void setEncoding(String aString ){
    encoding = aString;
  }

  /**
   * Updates the field, then writes current.status and current.status.time, the latter from
   * Date.toString, to status.log.
   */
  public void setStatus(String aStatus)
  {
    status =  aStatus;
    Lib.setAttributeString("status.log", "current.status", aStatus);
    Lib.setAttributeString("status.log", "current.status.time", (new Date()).toString());
  }
  String classpath;

  String compilerPath = "home";
  String outdir;

  OutputStream out;

  boolean classDebugInfo = false;

  public void setClasspath(String aString ){
    classpath = aString;
  }


  public void setOutputDir(String aString ) {
    outdir = aString;
  }


  public void setMsgOutput(OutputStream o) {
    out = o;
  }


  public void setClassDebugInfo(boolean b) {
    classDebugInfo = b;
  }

  /**
   * OUTPUT_BUFFER_SIZE is the starting capacity of each output collector, which grows as needed.
   * BUFFER_SIZE is the chunk size for each StreamPumper read.
   */
  static final int OUTPUT_BUFFER_SIZE = 1024;
  static final int BUFFER_SIZE = 512;

  /**
   * Static counter shared by all instances; the first process recorded gets id 1. It is the
   * agent's own id, not the operating-system pid.
   */
  static int PID = 0;

    /*
 *   Executes a commandline, registers the process and waits for it to end
 *
 *   @param  String  cmdline command line to execute
 *@return         the error output of the process
    */
  public String executeAndWait(String aCommandLine ) {
    // Splits on whitespace; for example, "kill -s 9 4711" gives four arguments. An empty line
    // gives an empty array, cmd[0] then throws, and the generic catch returns "".
    return executeAndWait((String[]) Collections.list(new StringTokenizer(aCommandLine)).toArray(new String[0]));
  }

    /*
 *   Executes a program with its arguments, registers the process and waits for it to end
 *
 *   @param  String[]  cmd program and arguments to execute
 *@return         the error output of the process, or why it could not start
    */
  public String executeAndWait(String[] aCommand ) {
    Process process = null;

    String retVal="";
    BufferedInputStream bis;
    ByteArrayOutputStream ostream = new ByteArrayOutputStream(OUTPUT_BUFFER_SIZE);

    try {
      String[] cmd = aCommand;

      // Drops one leading backslash to match the Windows paths built by processRunner. The
      // caller's array is changed in place.
      if (cmd[0].startsWith("\\"))
        cmd[0] = cmd[0].substring(1,cmd[0].length());

      process = java.lang.Runtime.getRuntime().
          exec(cmd);
      // If exec throws, nothing is recorded and the exception message is returned. The entry is
      // added before waiting so sendSignal can reach the process while it runs.
      PID++;
      Hashtable process_table = new Hashtable();
      process_table.put("CMD",String.join(" ", cmd));
      process_table.put("PROCESS",process);
      processes.put(PID + "",process_table);

      // Standard error and standard output are drained on separate threads so the child cannot
      // block on a full pipe. Standard output is collected and then discarded.
      bis = new BufferedInputStream(process.getErrorStream());
      StreamPumper epumper = new StreamPumper(bis, ostream);
      StreamPumper opumper = new StreamPumper(new BufferedInputStream(process.getInputStream()),
                                              new ByteArrayOutputStream(OUTPUT_BUFFER_SIZE));

      epumper.start();
      opumper.start();

      // Waiting for the process and then joining both pumpers ensures the result holds all of the
      // error output. If interrupted, "" is returned.
      process.waitFor();
      epumper.join();
      opumper.join();
      retVal = epumper.getResult() ;

      bis.close();
    } catch (IOException e) {
      System.out.println("IOException");
      e.printStackTrace();
      retVal = e.getMessage();
    } catch (InterruptedException e) {
      System.out.println("InterruptedException");
      e.printStackTrace();
    } catch (Exception e) {
      System.out.println("Exception");
      System.out.println(e.toString());
    }
    return retVal;
  }




  /**
 *   ProbeFileTypeFilter selects probe files (nco_p_*) with valid extensions.
 */
  class ProbeFileTypeFilter implements FilenameFilter {
    private String[] validExtensions;
    private String validDirectory = "";

    /**
     * Copies the extension array, so later changes to the caller's array do not affect the filter.
     */
    public ProbeFileTypeFilter(String desiredDirectory, String[] desiredExtensions) {
      super();
      validDirectory = desiredDirectory;
      validExtensions = new String[desiredExtensions.length];
      System.arraycopy(desiredExtensions, 0, validExtensions, 0, desiredExtensions.length);
    }
    public boolean accept(File fa, String name) {
      // Rejects any folder other than OMNIHOME plus validDirectory, comparing absolute paths
      // without regard to case. File drops a trailing separator, so probes/ and probes compare
      // equal.
      String file = new File(getOMNIHome() + fileSep + validDirectory).getAbsolutePath();
      if (!fa.getAbsolutePath().equalsIgnoreCase(file))
      {
        log( " Invalid directory " +
            getOMNIHome() +  fileSep + validDirectory);
        return false;
      }
      boolean acceptable = false;
      for (int i = 0; (i < validExtensions.length) && (!acceptable); i++) {

        // The extension test is case-sensitive, while the nco_p_ prefix test ignores case. With
        // the empty RUN_EXTENTION, any nco_p_ name passes.
        if (name.endsWith(validExtensions[i]) && name.toLowerCase().startsWith("nco_p_")){
          acceptable = true;
          break;
        }
      }
      return acceptable;
    }
  }

  /**
   * Same folder check as ProbeFileTypeFilter, but any name with one of the listed endings passes.
   * getDirectory and getExtensions expose the values held by the filter.
   */
  class FileTypeFilter implements FilenameFilter {
    private String[] validExtensions;
    private String validDirectory = "";

    public String getDirectory() {
      return validDirectory;
    }

    public String[] getExtensions() {
      return validExtensions;
    }

    public FileTypeFilter(String desiredDirectory, String[] desiredExtensions) {
      super();
      validDirectory = desiredDirectory;
      validExtensions = new String[desiredExtensions.length];
      System.arraycopy(desiredExtensions, 0, validExtensions, 0, desiredExtensions.length);
    }
    public boolean accept(File fa, String name) {
      if (!fa.getAbsolutePath().equalsIgnoreCase(new File(getOMNIHome() +
                                                 fileSep + validDirectory).getAbsolutePath()))
      {
        log( " Invalid directory " +
            getOMNIHome() +  fileSep + validDirectory);
        return false;
      }
      boolean acceptable = false;
      for (int i = 0; (i < validExtensions.length) && (!acceptable); i++) {

        if (name.endsWith(validExtensions[i])) {
          acceptable = true;
          break;
        }
      }
      return acceptable;
    }
  }

  /**
 *   GatewayTypeFilter identifies and selects valid gateway file types for download.
 */
  class GatewayTypeFilter implements FilenameFilter {
    private String[] validExtensions;
    private String validDirectory = "";

    public GatewayTypeFilter(String desiredDirectory, String[] desiredExtensions) {
      super();
      validDirectory = desiredDirectory;
      validExtensions = new String[desiredExtensions.length];
      System.arraycopy(desiredExtensions, 0, validExtensions, 0, desiredExtensions.length);
    }
    public boolean accept(File fa, String name) {
      if (!fa.getAbsolutePath().equalsIgnoreCase(new File(getOMNIHome() +
                                                 fileSep + validDirectory).getAbsolutePath()))
      {
        log( " Invalid directory " +
            getOMNIHome() +  fileSep + validDirectory);
        return false;
      }
      boolean acceptable = false;
      for (int i = 0; (i < validExtensions.length) && (!acceptable); i++) {

        if (name.endsWith(validExtensions[i])) {
          acceptable = true;
          break;
        }
      }
      return acceptable;
    }
  }

  /**
 *   PrefixFileTypeFilter identifies and selects Valid file types for download.
 */
  class PrefixedFileTypeFilter implements FilenameFilter {
    private String[] validExtensions;
    private String validDirectory = "";
    private String validPrefix = null;

    public PrefixedFileTypeFilter(String desiredDirectory, String[] desiredExtensions, String aPrefix) {
      super();
      validDirectory = desiredDirectory;
      validPrefix = aPrefix;
      validExtensions = new String[desiredExtensions.length];
      System.arraycopy(desiredExtensions, 0, validExtensions, 0, desiredExtensions.length);
    }
    public boolean accept(File fa, String name) {
      // The folder is compared as a plain string, ignoring case, without passing it through File
      // first.
      if (!fa.getAbsolutePath().equalsIgnoreCase(getOMNIHome() +
                                                 fileSep + validDirectory))
      {
        log( " Invalid directory " +
            getOMNIHome() +  fileSep + validDirectory);
        return false;
      }
      boolean acceptable = false;
      for (int i = 0; (i < validExtensions.length) && (!acceptable); i++) {
        if ( validPrefix != null) {
          if (name.endsWith(validExtensions[i]) &&
              name.toLowerCase().startsWith(validPrefix)
              )  {
            return true;
          }
        }
        else if (name.endsWith(validExtensions[i])) {
          return true;
        }
      }
      return acceptable;
    }
  }

   /**
    * A class to capture output from spawned processes.
    */
class StreamPumper extends Thread {
    private BufferedInputStream stream;
    private boolean endOfStream = false;
    private boolean stopSignal = false;
    private int SLEEP_TIME = 5;
    private OutputStream out;
    String result = "";

    public String getResult() { return result ; }


  public StreamPumper(BufferedInputStream is, OutputStream os) {
    stream = is;
    out = os;
  }


  /**
   * Performs one read of up to BUFFER_SIZE bytes. It copies the bytes to out and appends them to
   * result, decoded with the default charset. A return of -1 marks the end of the stream.
   */
  public void pumpStream() throws IOException {
    byte[] buf = new byte[BUFFER_SIZE];
    int bytesRead = 0;

    if (!endOfStream) {

      bytesRead = stream.read(buf, 0, BUFFER_SIZE);

      if (bytesRead > 0) {
        out.write(buf, 0, bytesRead);
        result += new String(buf,0,bytesRead) ;
      } else if (bytesRead == -1) {
        endOfStream = true;
      }
    }

  }


  /**
   * Reads repeatedly with a 5 ms pause between reads until the end of the stream. A read returning
   * 0 only pauses; an IOException or interrupt ends the loop after printing.
   */
  public void run() {
    try {

      while (!endOfStream) {
        pumpStream();
        sleep(SLEEP_TIME);
      }

    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }

  }
}  // end class StreamPumper


   /**
    * procRunner - a thread to run any process..
    */
   public class procRunner extends Thread {
     String cmd = "";
     public procRunner(String cmd) {
       this.cmd = cmd;
     }
     public void run() {
       executeAndWait(cmd);
     }
   }

}
