package com.velvedex.centralconfig;

import com.velvedex.agent.RemoteAgentControler;
import com.velvedex.centralconfig.actions.HostsReport;
import com.velvedex.centralconfig.actions.OSsReport;
import com.velvedex.centralconfig.actions.PAsReport;
import com.velvedex.centralconfig.actions.ReplayActions;
import com.velvedex.centralconfig.actions.ShowLoginOrConnections;
import com.velvedex.centralconfig.checklists.ToDoItemsHandler;
import com.velvedex.centralconfig.db.DbConnection;
import com.velvedex.centralconfig.editors.AllPAsPanel;
import com.velvedex.centralconfig.editors.ConfigurationEditor;
import com.velvedex.centralconfig.editors.ConfigurationEditorDispatcher;
import com.velvedex.centralconfig.editors.CurrentServicesEditor;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.editors.JMSBridge;
import com.velvedex.centralconfig.editors.NcoAdminPanel;
import com.velvedex.centralconfig.editors.PAAdminPanel;
import com.velvedex.centralconfig.editors.RMAAdminPanel;
import com.velvedex.centralconfig.management.managers.DefaultObjectManager;
import com.velvedex.centralconfig.management.managers.DefaultRelationManager;
import com.velvedex.centralconfig.management.objects.ObjectManager;
import com.velvedex.centralconfig.management.objects.Relation;
import com.velvedex.centralconfig.management.objects.RelationManager;
import com.velvedex.centralconfig.middleware.Provider;
import com.velvedex.centralconfig.middleware.ProviderDispatcher;
import com.velvedex.centralconfig.plugin.EditorRequest;
import com.velvedex.centralconfig.plugin.OnlineStatusListener;
import com.velvedex.centralconfig.plugin.PluginLoader;
import com.velvedex.centralconfig.servers.CentralConfigurationServer;
import com.velvedex.centralconfig.services.Automation;
import com.velvedex.centralconfig.services.Client;
import com.velvedex.centralconfig.services.FileEditorProvider;
import com.velvedex.centralconfig.services.LicenseService;
import com.velvedex.centralconfig.services.LoginSupport;
import com.velvedex.centralconfig.services.Scheduler;
import com.velvedex.centralconfig.services.Server;
import com.velvedex.centralconfig.services.Service;
import com.velvedex.centralconfig.services.ServiceLoader;
import com.velvedex.centralconfig.services.TaskTimer;
import com.velvedex.centralconfig.services.TrashCan;
import com.velvedex.centralconfig.swing.ConfigTree;
import com.velvedex.centralconfig.swing.DispatchingPanel;
import com.velvedex.centralconfig.swing.DummyFrame;
import com.velvedex.centralconfig.swing.FrameSupport;
import com.velvedex.centralconfig.swing.LockedOutPanel;
import com.velvedex.centralconfig.swing.MainUIPanel;
import com.velvedex.centralconfig.swing.RefreshablePanel;
import com.velvedex.centralconfig.ui.BasicMenuProvider;
import com.velvedex.centralconfig.ui.LabelGeneratorDispatcher;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.centralconfig.util.MenuSystemProvider;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.jms.HeartbeatMessageHandler;
import com.velvedex.common.jms.LoggerClient;
import com.velvedex.common.jms.MessageTopicManager;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.CentralRepository;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.PA;
import com.velvedex.common.repository.RMA;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.ui.ClientSessionToken;
import com.velvedex.common.repository.ui.UIManagerSettings;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmApplicationContextFrame;
import com.velvedex.swing.JmApplicationFrame;
import com.velvedex.swing.JmDesktop;
import com.velvedex.swing.JmDesktopManager;
import com.velvedex.swing.JmDialog;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmMDIFrame;
import com.velvedex.swing.JmPanel;
import com.velvedex.swing.JmTabbedPanel;
import com.velvedex.swing.events.JmEditorEventGenerator;
import com.velvedex.swing.events.JmEditorEventListener;
import com.velvedex.swing.events.JmPanelEvent;
import com.velvedex.swing.events.JmPanelEventListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.event.ActionEvent;
import java.awt.print.Printable;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

public class ConfigurationContext
{
  /**
   * Loaded during class initialisation; if the bundle is missing, ResourceBundle.getBundle throws
   * and the class cannot be initialised at all.
   */
  static ResourceBundle res = ResourceBundle.getBundle("com.velvedex.centralconfig.LaunchApplicationRes");
  /**
   * Stays false until installVersion runs from initialize; isPre72 and isPost71 both read it.
   */
  static boolean pre72 = false;

  /**
   * Must stay below res because static fields initialise in textual order; installVersion derives
   * pre72 from this string.
   */
  static String vString = res.getString("version");
  static String[] argc;

  static boolean onlyAllowOneNew = false;

  static Automation automation = new Automation();
  /**
   * boot() runs as part of class initialisation and returns true, so authenticated is true as soon
   * as the class is loaded.
   */
  static boolean authenticated = boot();
  static ClientSessionToken clientSessionToken = null;

  static HeartbeatMessageHandler heartbeatMessageHandler = null;

  static MessageTopicManager heartbeatTopicManager = null;

  static Timer heartbeatReceivedTimer = null;
  static Timer heartbeatSendTimer = null;

  /**
   * Records whether the last heartbeat reached the repository. The send timer clears it only on
   * the first failure, so handleCommunicationError runs once per outage; reconnectRMI sets it back
   * on success.
   */
  static boolean _RMIConnected = true;
  /**
   * RMI name that reconnectRMI looks up with Naming.lookup; while it is null, no reconnection is
   * attempted.
   */
  static String _repositoryAddress = null;

  /**
   * Created by initialize. It is needed because launchPAs, launchOSs and launchHosts are instance
   * methods and reshowReports calls them through this object.
   */
  static ConfigurationContext configurationContext;
  /**
   * Timings in milliseconds for Timer.scheduleAtFixedRate. The received-flag check first runs
   * after 20 s and then every 30 s; the heartbeat send first runs after 1 s and then every 10 s.
   */
  private final static int HEARTBEAT_CHECK_DELAY = 20000;
  private final static int HEARTBEAT_CHECK_INTERVAL = 30000;
  private final static int HEARTBEAT_SEND_DELAY = 1000;
  private final static int HEARTBEAT_SEND_INTERVAL = 10000;

  /**
   * closeFile closes this stream when it is non-null; shutdownAll calls closeFile.
   */
  static BufferedOutputStream bos;
  static LicenseService licenseService;

  static RelationManager relationManager = null;

  final static String USE_BY = "MTAxMjczNzYyNjkwOA==";
  public final static String CCServerIP = "";
  /**
   * Shown together with editorsTable in the text built by getAboutComponents.
   */
  public final static TypedHashtable globalData = new TypedHashtable();

  static TrashCan trashCan = null;
  static MenuSystemProvider menuProvider = null;

  private static PluginLoader pluginLoader = null;
  private static ProviderDispatcher providerDispatcher = null;

  private static LabelGeneratorDispatcher labelGeneratorDispatcher = new LabelGeneratorDispatcher(true);
  private static MainUIPanel m_configPanel = null;

  public static final String NULLSERVER = "?";
  static boolean shuttingDown = false;
  private static boolean DEBUGGING = false;
  private static boolean loggingMessages = true;
  private static FileEditorProvider fileEditorProvider = null;
  /**
   * Emptied by respawn along with the other lookup tables declared below it, when the user is sent
   * back to the login flow.
   */
  final static Hashtable repositoriesTable = new Hashtable();

  /**
   * Maps a server URL to its tree node; deRegisterServer looks the node up here and frees it
   * through configTree.freeNodes.
   */
  final static Hashtable connectionURL_to_Node = new Hashtable();
  final static Hashtable classToProviders = new Hashtable();
  final static TypedHashtable knownServers = new TypedHashtable();

  /**
   * Maps a login manager's server context to its LoginSupport. installLoginManagers fills it, and
   * its contains test checks values, not keys.
   */
  final static Hashtable knownManagerTypes = new Hashtable();
  final static Hashtable managersNames = new Hashtable();
  /**
   * Maps the focused container to its selection Vector; getCurrentSelection and
   * setCurrentSelection both key on getCurrentFocusedFrame().
   */
  final static Hashtable frameSelections = new Hashtable();
  /**
   * Cache from a node's UUID to its ConfigurationEditor. editorFor fills it only when an editor is
   * found; preConfigureObjectInNode always overwrites the entry.
   */
  final static TypedHashtable editorsTable = new TypedHashtable();
  /**
   * Every key is a JPanel, because closePAEditors and closeOSEditors cast each key. Each value is
   * the window holding that panel: a JmMDIFrame, JDialog, JmApplicationFrame, JInternalFrame or
   * the application frame. Lib.reverseLookup is used to find the panel for a given window.
   */
  final static Hashtable editorFrames = new Hashtable();
  /**
   * String keys built by getOSEditorKey, getPAEditorKey and getRMAEditorKey, each mapped to the
   * editor panel open for that server.
   */
  final static Hashtable displayedEditors = new Hashtable();
  public final static Integer SERVER_UP = new Integer(1);
  public final static Integer SERVER_DOWN = new Integer(0);
  static JmDraggableNode parent = null;
  static DefaultTreeModel treeModel = null;
  /**
   * getApplicationFrame returns this frame only after registerApplicationFrame has also set
   * applicationFrameRegistered.
   */
  static JmApplicationFrame applicationFrame = null;
  /**
   * Placeholder DummyFrame that getApplicationFrame hands out, created once, while no application
   * frame is registered.
   */
  static DummyFrame tempFrame = null;
  final static Object[] options =
    new String[]
    {
      "CORE", "MDA", "UI", "ADMIN", "PA", "CR", "RMA", "OS", "NONE"
    };
  /**
   * Product codes stored as comma-separated text. isValidProduct matches a code by substring, and
   * isConfigMode compares regCodes with config_regCodes for exact equality, so the uneven spacing
   * here is part of that comparison.
   */
  static String config_regCodes = "CORE, UI, ADMIN , OS , MDA";
  static String administrator_regCodes = "CORE, UI, ADMIN, MDA, PA, CR, OS";
  /**
   * Starts as the administrator set; initialize assigns it again. With the administrator set,
   * isConfigMode is false.
   */
  static String regCodes = administrator_regCodes;
  static boolean configMode = false;
  public final static String COREHELP = "netcool_administrator_online_help.htm";
  public final static String DEFAULT_HELP_FILE = "welcome.htm";
  public final static String customDirName = "personalised";
  public final static String documentProtocol = "file://///";
  public final static String helpRoot =
    System.getProperty("omni.home") + Lib.FS;
  final static String PRODUCT_DIR = "controltower";
  /**
   * Built from helpRoot when the class loads; getDocumentRoot and getWinHelpRoot return these
   * paths unchanged.
   */
  final static String documentRoot =
    helpRoot + "/" + PRODUCT_DIR + "/help/online_help/";
  final static String winHelpRoot =
    helpRoot + "/" + PRODUCT_DIR + "/help/window_help/";
  public final static String fileExtn = ".htm";
  public final static String spaceSubstituteString = "_";
  public final static String windowHelpPrecursorChar = "_";
  static LoggerClient loggerClient = null;
  static JLabel serverNameDisplay = null;
  static JLabel userNameDisplay = null;
  static JLabel objectServerNameDisplay = null;

  // do not change this. it is coded into much, and is used to separate Strings
  // in some call signatures.
  public final static String TYPE_SPACER = ":";
  private static DispatchingPanel integralDisplayPanel = null;
  private static ConfigurationEditor lastEditor = null;
  static FrameSupport fs = null;
  static JmDraggableNode transientNewNode = null;
  static JmDraggableNode transientLeaf = null;
  private static JmDesktop activeDesktop;
  private static String lastLogin = "";
  static String ServerName = "/NCOMS";
  public static boolean loginAborted = true;
  public static boolean loginFailedXTimes = false;
  private static ConfigTree configTree = null;
  static boolean initialized = false;
  static ConfigurationEditorDispatcher dispatcher = null;
  static String objectServer = "";
  static String secondaryObjectServer = "";
  static Client client = null;
  static String currentConnectionDetail = "";
  /**
   * Display modes that showTheUser compares by equality in its switch statements. They are not
   * combined as bit flags, even though all except INTEGRAL are powers of two.
   */
  public final static int INTEGRAL = 0;
  public final static int DESKTOP = 1;
  public final static int DIALOG = 2;
  public final static int FRAMED = 4;
  public final static int DIALOG_MODAL = 8;
  public final static int APPLICATION_MODAL = 16;
  public final static int BORDERLESS = 32;
  public final static boolean RESIZEABLE = true;
  public final static boolean FIXEDSIZE = false;
  public final static Toolkit kit = Toolkit.getDefaultToolkit();
  public final static Clipboard clipboard = kit.getSystemClipboard();
  /**
   * These share the values 8, 16 and 32 with DIALOG_MODAL, APPLICATION_MODAL and BORDERLESS, so
   * passing PROPERTIES to showTheUser is handled exactly like DIALOG_MODAL.
   */
  public final static int PROPERTIES = 8;
  public final static int WIZARD = 16;
  public final static int BUTTONED = 32;
  public final static int BUTTONTAB = 64;
  public final static boolean NON_MODAL = false;
  public static boolean MODAL = true;
  /**
   * Because this is true, the five-argument displayPanelInDialog overload turns every modal
   * request it receives into a non-modal dialog.
   */
  public final static boolean BLOCKING_MODAL = true;
  final static int currentDisplayStyle = DIALOG_MODAL;
  /**
   * Mode used by the two-argument showTheUser for panels that are not DefaultEditors; it starts as
   * DESKTOP and setCurrentDisplayLocation stores any int without a range check.
   */
  static int currentDisplayLocation = DESKTOP;
  private static Object coreObject = new Object();
  private static RemoteAgentControler currentRAP = null;
  /**
   * Set once by abort so that repeated calls schedule only one exit timer.
   */
  static boolean aborting = false;
  private static boolean m_working = false;
  /**
   * True from the moment unlock() shows the lock dialog until setLock(false) or a rejected
   * password resets it. While it is set, unlock() returns at once, so a second lock dialog does
   * not open.
   */
  static boolean unlocking = false;
  static ToDoItemsHandler toDoHandler = null;
  static ServiceLoader serviceLoader = null;
  static HttpURLConnection currentConnection = null;
  static JmDraggableNode currentCCSNode = null;
  static BasicOS curentObjectServer = null;
  public static final String CORE = "core_functionality";

  /**
   * respawn replaces this mediator, which drops the listeners registered on the old one.
   * Generators registered through registerJmEditorEventGenerator stay attached to the instance
   * they were given.
   */
  static JmEditorEventMediator jmEditorEventMediator
    = new JmEditorEventMediator();

  /**
   * Listeners for the okay, apply and cancel panel events; registerJmPanelEventListener skips
   * duplicates, so each listener is notified once per event.
   */
  static Vector m_jmPanelEventListeners = new Vector();
  /**
   * Set by the first call to postInstall, so the bus components are installed only once.
   */
  static boolean postIstallBlocked = false;
  /**
   * Set by registerStandaloneNcoConfigPanel. In local mode, selection, focused frame and current
   * editor all fall back to the application frame and the core panel.
   */
  static boolean localMode = false;
  protected final static String REPOS_HEADER = "RP:";

  public final static String AT_SEPERATOR = "   ";

  // null, if none possible.
  static Printable currentPrintable = null;
  /**
   * Built by initialize as a one-element Vector holding null. getCurrentSelection returns it in
   * local mode, and clearSelection passes it to syncToolbarButtons.
   */
  static Vector dummyVector = null;
  static Class thisClass = ConfigurationContext.class;
  static ImageIcon frameIcon = OEM.getProductFrameIcon();
  /**
   * Set by registerInternalFrame; getCurrentFocusedFrame uses the application frame while this is
   * null.
   */
  static Container currentFocusedFrame = null;
  static NcoAdminPanel coreNcoAdminPanel = null;
  private static DefaultListModel openedFramesModel = new DefaultListModel();
  static boolean applicationFrameRegistered = false;
  private static boolean _$f = false;
  private static boolean _$au = false;
  /**
   * Read once when the class loads, from the ui.preferences attribute, defaulting to true. When it
   * is false, the four-argument addDataToNode adds a single preload placeholder instead of one
   * child per row.
   */
  public final static boolean getAllNodeDetails =
    Lib.getUserAttributeStringTruthValue(
      "ui.preferences", "getAllNodeDetails", true);
  private static boolean caching = false;
  private static boolean talkHttpToObjectServers = false;
  private static boolean skinning = false;
  private static boolean usingPaperClips = false;

  private static DbConnection db = null;
  static ObjectManager objectManager = null;
  static CentralConfigurationServer currentCentralConfigurationServer = null;
  static RemoteCentralRepository rcr = null;

  static CentralRepository centralRepository = null;
  /**
   * LoginSupport instances in installation order; installServers asks each one to load its
   * servers.
   */
  static Vector knownLoginManagers = new Vector();
  private static boolean secureMode = false;
  static String m_currentUserName = "";

  /**
   * Returns true when the mediator has no last generator recorded for this event type, or when
   * that generator is this exact editor instance (compared by reference, not equals).
   */
  static boolean isEditorLastSrcOfEventType(ConfigurationEditor a_editor,
    int event)
  {
    boolean isLastEditor;
    Object oLastgen = getJmEditorEventMediator().getLastGeneratorOfEvent(
      event);

    if (oLastgen == null)
    {
      isLastEditor = true;
    }
    else
    {
      isLastEditor = (a_editor == oLastgen);
    }

    return isLastEditor;
  }

  public static boolean isPre72()
  {
    return pre72;
  }

  public static boolean isPost71()
  {
    return !pre72;
  }

  /**
   * Examples: "7.1", "7.1.3" and "7.0.2" make pre72 true, while "7.2" or "8.0" make it false. The
   * check runs on each initialize from the bundle's version string.
   */
  static void installVersion()
  {
    if (vString.equals("7.1") || vString.startsWith("7.1.")
      || vString.startsWith("7.0.") || vString.startsWith("7.0"))
    {
      pre72 = true;
    }
    else
    {
      pre72 = false;
    }
  }

  /**
   * Returns false when the chooser is dismissed or gives no file. Otherwise it stores the chosen
   * file's absolute path as browser.html in ui.preferences and returns true.
   */
  public static boolean checkOrInstallBrowser()
  {
    JFileChooser jfc = new JFileChooser("Select Browser");
    if (jfc.showDialog(ConfigurationContext.getApplicationFrame(), "Select Browser")
      != JFileChooser.APPROVE_OPTION)
    {
      return false;
    }

    File file = jfc.getSelectedFile();

    if (file != null)
    {
      Lib.setPersonalAttributeString("ui.preferences", "browser.html",
        file.getAbsolutePath());

      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Substring test on regCodes: "PA" is found in the administrator set but not in the config set.
   * A null product makes indexOf throw, which the catch turns into false.
   */
  public static boolean isValidProduct(String product)
  {
    try
    {
      int test = regCodes.indexOf(product);

      return (test > -1);
    }
    catch (Exception e)
    {
    }

    return false;
  }

  public static void setCurrentEditor(ConfigurationEditor lastEditor)
  {
    ConfigurationContext.lastEditor = lastEditor;
  }

  public static ConfigurationEditor getCurrentEditor()
  {
    return lastEditor;
  }

  public static String getUseByDate()
  {
    return USE_BY;
  }

  public static Automation getAutomation()
  {
    return automation;
  }

  /**
   * Created and installed on the first call. If install leaves the provider uninstalled, the field
   * is reset to null, so this call returns null and the next call tries again. Synchronized so
   * that concurrent first calls do not create two providers.
   */
  public static synchronized FileEditorProvider getFileEditorProvider()
  {
    if (fileEditorProvider == null)
    {
      fileEditorProvider = new FileEditorProvider();
      fileEditorProvider.install();

      if (!fileEditorProvider.isInstalled())
      {
        fileEditorProvider = null;
      }
    }

    return fileEditorProvider;
  }

  public static Object getContext()
  {
    return coreObject;
  }

  public static RelationManager getRelationManager()
  {
    return relationManager;
  }

  public static RemoteAgentControler getCurrentRAP()
  {
    return currentRAP;
  }

  public static void setCurrentRAP(RemoteAgentControler currentRAP)
  {
    ConfigurationContext.currentRAP = currentRAP;
  }

  /**
   * Builds a multi-line text from the secure-mode flag and the toString of globalData and
   * editorsTable.
   */
  public static String getAboutComponents()
  {
    return "\nSECURE MODE:\n "
      + ConfigurationContext.isSecureMode()
      + "\nDATA:\n "
      + globalData
      + "\nEDITORS:\n "
      + editorsTable;
  }

  /**
   * Schedules a forced exit instead of exiting at once, so a shutdown that begins within the delay
   * can take over. The timer task exits only if shuttingDown is still false when it fires.
   */
  public static void abort()
  {
    if (aborting == false)
    {
      aborting = true;

      int delay = 0;

      try
      {
        // Delay in milliseconds from ui.preferences, defaulting to 15000 (15 s).
        delay = Lib.getUserAttributeInt("ui.preferences", "autoShutDownTime",
          15000);
      }
      catch (Exception e)
      {
        // If the preference cannot be read, the process prints the task timings and exits
        // immediately instead of waiting.
        TaskTimer.showTimes();
        System.exit(0);
      }

      // new Timer() runs on a non-daemon thread, so the JVM stays up until the scheduled task
      // exits it.
      Timer t = new Timer();

      t.schedule(new TimerTask()
      {
        public void run()
        {
          if (shuttingDown == false)
          {
            TaskTimer.showTimes();
            System.exit(0);
          }
        }
      },
        delay);
    }
  }

  public static boolean isAborting()
  {
    return aborting;
  }

  public static void registerCurrentClientSession(ClientSessionToken cst)
  {
    clientSessionToken = cst;
  }

  public static void startup()
  {
  }

  /**
   * Each panel key of editorFrames that is a RefreshablePanel is reconnected first and then
   * refreshed; the wait cursor shows for the whole pass.
   */
  public static void refreshAll()
  {
    showWorking(true);

    for (Enumeration e = editorFrames.keys(); e.hasMoreElements(); )
    {
      Object so = e.nextElement();

      if (so instanceof RefreshablePanel)
      {
        ((RefreshablePanel) so).reconnect();
        ((RefreshablePanel) so).refresh();
      }
    }

    showWorking(false);
  }

  public static void shutdown()
  {
    shutdown(null, false);
  }

  public static void closeFile()
  {
    try
    {
      if (bos != null)
        bos.close();
    }
    catch (IOException io)
    {
      getLogger().logSystem("ConfigurationContext.closeFile", io);
    }
  }

  public static synchronized void shutdown(Object caller)
  {
    shutdown(caller, false);
  }

  /**
   * First collects every NcoAdminPanel and PAAdminPanel, then shuts each one down with appRemain
   * true. Collecting first keeps the walk over editorFrames separate from the removals that the
   * shutdown paths make. Always returns true.
   */
  public static boolean prepForRepositoyChange()
  {
    showWorking(true);

    Vector v = new Vector();

    for (Enumeration e = editorFrames.keys(); e.hasMoreElements(); )
    {
      Object comp = e.nextElement();

      if ((comp instanceof NcoAdminPanel) || (comp instanceof PAAdminPanel))
      {
        v.addElement(comp);
      }
    }

    for (int i = 0; i < v.size(); i++)
    {
      Object comppp = v.elementAt(i);

      shutdown(comppp, true);
    }

    showWorking(false);

    return true;
  }

  /**
   * Local mode, or a call from a menu action, ends the whole session. An NcoAdminPanel or
   * PAAdminPanel caller closes only that editor. Any other caller, including null, also goes to
   * shutdownAll.
   */
  public static synchronized void shutdown(Object caller, boolean appRemain)
  {
    if ((isLocalMode() == true) || (caller instanceof JmAction))
    {
      // Requested by a shutdown menu item, or running standalone:
      // shut down the entire application.
      shutdownAll(caller, appRemain);
    }
    else if (caller instanceof NcoAdminPanel)
    {
      shutdownNcoAdmin((NcoAdminPanel) caller, appRemain);
    }
    else if (caller instanceof PAAdminPanel)
    {
      shutdownPAAdmin((PAAdminPanel) caller, appRemain);
    }
    else
    {
      shutdownAll(caller, appRemain);
    }
  }

  /**
   * Tears down one object-server editor: closes its server connection, closes the editors bound to
   * the same OS, forgets the panel and the printable, and strips the panel from every MDI frame.
   * Exceptions are logged and the method returns; the finally block still restores the cursor.
   */
  public static void shutdownNcoAdmin(NcoAdminPanel panel, boolean appRemain)
  {
    try
    {
      showWorking(true);

      OS theOS = panel.getObjectServer();

      // The connection is identified by host name, port as text, login user name and password, all
      // taken from the panel's OS.
      ObjectServerConnect.getManager().closeConnection(
        theOS.getHost().getName(), theOS.getPort() + "",
        theOS.getLoginUserName(), theOS.getLoginPassword());

      // closeOSEditors matches editors by OS identity and also drops the displayedEditors entry
      // for this OS.
      closeOSEditors(theOS);

      editorFrames.remove(panel);

      if (currentPrintable == panel)
      {
        currentPrintable = null;
      }

      JInternalFrame[] jifs = getActiveDesktop().getAllFrames();

      for (int i = 0; i < jifs.length; i++)
      {
        if (jifs[i] instanceof JmMDIFrame)
        {
          ((JmMDIFrame) jifs[i]).remove(panel);
          ((JmMDIFrame) jifs[i]).getContentPane().remove(panel);
        }
      }
    }
    catch (Exception e)
    {
      loggerClient.logSystem(Logger.ERROR,
        "ConfigurationContext.shutdownNcoAdmin",
        "Exception: " + e.getMessage());
      return;
    }
    finally
    {
      showWorking(false);
    }
  }

  /**
   * With a null panel, as handleCommunicationError passes, every PA editor is disconnected and
   * closed. With a given panel, only that one goes through zapEditor. Failures are logged and the
   * finally block restores the cursor.
   */
  public static void shutdownPAAdmin(PAAdminPanel panel, boolean appRemain)
  {
    try
    {
      showWorking(true);

      if (panel == null)
      {
        if (panel != null && ShowDialog.askYesNo(null, "Save Required",
                "Data in " + (BasicPA) panel.getPA() + " has changed - save changes?"))
        {
        }

        closePAEditors();

        JInternalFrame[] jifs = getActiveDesktop().getAllFrames();

        for (int i = 0; i < jifs.length; i++)
        {
          if (jifs[i] instanceof JmMDIFrame)
          {
            ((JmMDIFrame) jifs[i]).remove(panel);
            ((JmMDIFrame) jifs[i]).getContentPane().remove(panel);
          }
        }
      }
      else
      {
        // zapEditor terminates the editor, cancels its dialog if it has one, disposes its holder
        // and removes it from editorFrames.
        zapEditor(panel);

        if (currentPrintable == panel)
        {
          currentPrintable = null;
        }
      }
    }
    catch (Exception e)
    {
      loggerClient.logSystem(Logger.ERROR,
        "ConfigurationContext.shutdownPAAdmin",
        "Exception: " + e.getMessage());
      return;
    }
    finally
    {
      showWorking(false);
    }
  }

  /**
   * Ends the session, asking the user first unless appRemain is true. Each step runs in a fixed
   * order: PA editors are disconnected and closed, then all object-server connections, then the OS
   * editors, then the output file, and finally _stop handles logoff and what comes next.
   */
  private static synchronized void shutdownAll(Object caller, boolean appRemain)
  {
    try
    {
      showWorking(true);

      // A second shutdown while one is in progress does nothing; the finally block still clears
      // the wait cursor.
      if (shuttingDown)
      {
        return;
      }

      // Defaults to "proceed", so with appRemain true no dialog is shown and the shutdown
      // continues.
      int answer = 1;

      if (!appRemain)
      {
        if (ShowDialog.askYesNo(getApplicationFrame(),
            "Logout Request",
            "End this " + OEM.getProductId() + " session?", true))
        {
          answer = 1;
        }
        else
        {
          answer = 0;
        }
      }

      if (answer == 0)
      {
        return;
      }

      if (ConfigurationContext.loggerClient != null)
      {
        ConfigurationContext.loggerClient.logSystem(Logger.INFO,
          "ConfigurationContext.shutdown", "Logging out.");

        ConfigurationContext.loggerClient.logAudit(Logger.INFO,
          ConfigurationContext.getCurrentUserName() + "", "Logging out.");
      }

      // PA editors are closed before connections are dropped so that each PAAdminPanel can
      // disconnect while its link is still up.
      closePAEditors();
      ObjectServerConnect.getManager().closeAllConnections();
      closeOSEditors(null);
      ConfigurationContext.closeFile();
      _stop(caller);
    }
    catch (Exception e)
    {
      getLogger().logSystem("ConfigurationContext.shutdownAll", e);
      _stop(caller);
      // After any failure, _stop still runs for logoff and frame cleanup, and then the process
      // exits with status 911.
      System.exit(911);
    }
    finally
    {
      showWorking(false);
    }
  }

  /**
   * Logs off from the repository with the session token and saves the main frame's attributes.
   * Then it closes all desktop frames, replays actions, and either exits or returns to login.
   * Remote failures are logged and do not stop the rest of the sequence.
   */
  private static void _stop(Object caller)
  {
    try
    {
      // getRemoteCentralRepository ignores its argument and returns the current repository, so the
      // empty name here has no effect.
      if (ConfigurationContext.getRemoteCentralRepository("") != null)
      {
        try
        {
          ConfigurationContext.getRemoteCentralRepository("")
          .doLogoff(clientSessionToken);

          // When repository.not.engaged is a system property, the repository's RMI service is also
          // asked to shut down after logoff.
          if (System.getProperties().containsKey("repository.not.engaged"))
          {
            try
            {
              ConfigurationContext.getRemoteCentralRepository("")
              .shutDownRMI("normal shutdown");
            }
            catch (RemoteException re)
            {
              getLogger().logSystem("ConfigurationContext._stop", re);
            }
          }
        }
        catch (RemoteException re)
        {
          getLogger().logSystem("ConfigurationContext._stop", re);
        }
      }

      // Inside the try block, so a failed logoff or save is logged and the frame cleanup below
      // still runs.
      getFrameSupport().saveMainFrameAttributes();
    }
    catch (Exception e)
    {
      getLogger().logSystem("ConfigurationContext._stop", e);
    }

    ((JmDesktopManager) getActiveDesktop().getDesktopManager()).
      closeAllFrames();

    if (caller instanceof NcoAdminPanel)
    {
      closeOSEditors(((NcoAdminPanel) caller).getObjectServer());
    }

    (new ReplayActions()).actionPerformed(null);

    // With repository.not.engaged set, the process exits with status 1. Otherwise, any caller
    // other than the Exit action or the main frame is sent back to login instead of ending the
    // program.
    if (System.getProperties().containsKey("repository.not.engaged"))
    {
      System.exit(1);
    }
    else if (!(caller instanceof com.velvedex.centralconfig.actions.Exit
      || caller instanceof com.velvedex.centralconfig.swing.MainFrame))
    {
      // Relogin here (Exit and closing the main window end the program instead)...
      loginAborted = true;

      // The main frame is hidden before the repository is cleared.
      // setCurrentRemoteCentralRepository(null) takes its teardown branch, which stops both
      // heartbeat timers and closes the heartbeat topic.
      getApplicationFrame().setVisible(false);

      setCurrentRemoteCentralRepository(null);

      // clear up stuff here
      respawn();

      // this will open up the sign in manager
      ShowLoginOrConnections sloc = new ShowLoginOrConnections();

      sloc.actionPerformed(null);
    }
  }

  /**
   * Resets the lookup tables between sessions and installs a new editor event mediator, so editor
   * listeners from the previous session are no longer notified.
   */
  static void respawn()
  {
    repositoriesTable.clear();
    connectionURL_to_Node.clear();
    classToProviders.clear();
    knownServers.clear();
    knownManagerTypes.clear();
    managersNames.clear();
    frameSelections.clear();
    editorsTable.clear();
    editorFrames.clear();
    jmEditorEventMediator = new JmEditorEventMediator();
  }

  /**
   * Each PAAdminPanel is disconnected during the scan, but closing happens afterwards through
   * closeEditors, so editorFrames is not changed while its keys are being enumerated.
   */
  private static void closePAEditors()
  {
    Vector v = new Vector();
    JPanel dispose = null;

    for (Enumeration e = editorFrames.keys(); e.hasMoreElements(); )
    {
      dispose = (JPanel) e.nextElement();

      if (dispose instanceof PAAdminPanel)
      {
        ((PAAdminPanel) dispose).disconnect();

        v.add(dispose);
      }
    }

    closeEditors(v);
  }

  /**
   * A null objectServer closes every DefaultEditor and empties displayedEditors. Otherwise, only
   * editors whose getOS() is the same instance are closed, and only that server's displayedEditors
   * entry is removed.
   */
  private static void closeOSEditors(OS objectServer)
  {
    Vector v = new Vector();
    JPanel dispose = null;
    OS disposeServer = null;

    for (Enumeration e = editorFrames.keys(); e.hasMoreElements(); )
    {
      dispose = (JPanel) e.nextElement();

      if (dispose instanceof DefaultEditor)
      {
        disposeServer = ((DefaultEditor) dispose).getOS();

        if (objectServer == null)
        {
          v.add(dispose);
        }
        else if (disposeServer == objectServer)
        {
          v.add(dispose);
        }
      }
    }

    closeEditors(v);

    if (objectServer == null)
    {
      displayedEditors.clear();
    }
    else
    {
      removeDisplayedEditor(objectServer);
    }
  }

  /**
   * panelDisposeParent looks the holder up in editorFrames, so the entry has to be removed after
   * it, not before. A dialog holder gets a cancel event first, so panel-event listeners see the
   * dialog closing.
   */
  private static void zapEditor(DefaultEditor tidy)
  {
    tidy.terminate();

    Object o = editorFrames.get(tidy);

    if (o instanceof JDialog)
      fireDoCancel((JDialog) o);

    panelDisposeParent(tidy);
    editorFrames.remove(tidy);
  }

  /**
   * Every element must be a DefaultEditor, because each one is cast before zapEditor runs.
   */
  private static void closeEditors(Vector vector)
  {
    DefaultEditor disposeFrame = null;

    for (Enumeration e = vector.elements(); e.hasMoreElements(); )
    {
      disposeFrame = (DefaultEditor) e.nextElement();

      zapEditor(disposeFrame);

      disposeFrame = null;
    }

    vector = null;
  }

  public static MainUIPanel getMainPanel()
  {
    return m_configPanel;
  }

  public static void setMainPanel(MainUIPanel theMainPanel)
  {
    m_configPanel = theMainPanel;
  }

  public static LabelGeneratorDispatcher getLabelGeneratorDispatcher()
  {
    return labelGeneratorDispatcher;
  }

  public static boolean isWorking()
  {
    return m_working;
  }

  /**
   * Hides the main frame and shows a LockedOutPanel centred by FrameSupport. The unlocking flag
   * guards against opening a second lock dialog.
   */
  public static void unlock()
  {
    if (unlocking == true)
    {
      return;
    }

    unlocking = true;
    getApplicationFrame().setVisible(false);

    LockedOutPanel panel = new LockedOutPanel(null, "", false, getApplicationFrame());

    getFrameSupport().positionDialogOnScreen(panel);
    panel.setVisible(true);
  }

  /**
   * While locked, builds an encrypted packet from the current user name and the typed password and
   * asks the repository to authenticate it. On success, the glass pane is cleared and the main
   * frame shown again. Without an active lock, the frame is simply shown.
   */
  public static void unlock(TypedHashtable data)
  {
    String password = data.getString("Password");
    boolean valid = false;

    // While locked, the password is checked as the login checks it: the repository's password,
    // else the current user's. A wrong one shows the lock dialog again.
    if (unlocking)
    {
      try
      {
        com.velvedex.common.repository.rma.EncryptedPacket packet = com.velvedex.common.repository.rma.EncryptedPacket.generate("",
          "RMI", Lib.getHostName(), "", "no proxyHost", "no proxyPort", getCurrentUserName(), password, "unlock", null);
        // The || short-circuits, so check 1 runs only when check 2 fails. Any exception leaves
        // valid false.
        valid = getRemoteCentralRepository("").authenticateRMI(packet, 2)
          || getRemoteCentralRepository("").authenticateRMI(packet, 1);
      }
      catch (Exception e)
      {
      }
      if (!valid)
      {
        // unlocking must be cleared first, because unlock() returns immediately while it is set
        // and the lock dialog would not reappear.
        unlocking = false;
        unlock();
        return;
      }
    }

    setLock(false);
    getApplicationFrame().setVisible(true);
  }

  /**
   * Locking covers the main frame with its glass pane, with a hand cursor, so the frame takes no
   * input, and then opens the lock dialog. Unlocking clears the flag and the glass pane.
   */
  public static void setLock(boolean lock)
  {
    if (lock == true)
    {
      getApplicationFrame().getGlassPane().setVisible(true);
      getApplicationFrame().getGlassPane().setCursor(Cursor.getPredefinedCursor(
        Cursor.HAND_CURSOR));
      unlock();
    }
    else
    {
      unlocking = false;
      getApplicationFrame().getGlassPane().setVisible(false);
      getApplicationFrame().getGlassPane().setCursor(Cursor.getPredefinedCursor(
        Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * The flag is not counted: one call with false clears the wait cursor, however many calls with
   * true came before. Nested users such as prepForRepositoyChange therefore lose the cursor as
   * soon as an inner shutdown finishes.
   */
  public static synchronized void showWorking(boolean working)
  {
    m_working = working;

    if (m_working)
    {
      getApplicationFrame().getGlassPane().setVisible(true);
      getApplicationFrame().getGlassPane().setCursor(Cursor.getPredefinedCursor(
        Cursor.WAIT_CURSOR));
    }
    else
    {
      getApplicationFrame().getGlassPane().setVisible(false);
      getApplicationFrame().getGlassPane().setCursor(Cursor.getPredefinedCursor(
        Cursor.DEFAULT_CURSOR));
    }
  }

  public static JPopupMenu getPopupMenuForClass(Object object)
  {
    return createPopupMenuForClass(object);
  }

  public static JPopupMenu createPopupMenuForClass(Object object)
  {
    // Needs a MenuSystemProvider to have been registered; initialize registers a
    // BasicMenuProvider.
    return ConfigurationContext.getMenuProvider().createPopupMenuForClass(
      object);
  }

  public static void CCServerDrop(String ccName)
  {
  }

  public static void registerMenuProvider(MenuSystemProvider menuP)
  {
    ConfigurationContext.menuProvider = menuP;
  }

  public static MenuSystemProvider getMenuProvider()
  {
    return ConfigurationContext.menuProvider;
  }

  public static void registerToDoItemsHandler(ToDoItemsHandler tdh)
  {
    toDoHandler = tdh;
  }

  public static ToDoItemsHandler getToDoItemsHandler()
  {
    return toDoHandler;
  }

  /**
   * Created and installed on first use and then reused; unlike getFileEditorProvider, it is not
   * synchronized and does not check whether install succeeded.
   */
  static ServiceLoader getServiceLoader()
  {
    if (serviceLoader == null)
    {
      serviceLoader = new ServiceLoader();
      serviceLoader.install();
    }

    return serviceLoader;
  }

  public static PluginLoader getPluginLoader()
  {
    return pluginLoader;
  }

  public static void setCurrentConnection(HttpURLConnection currentConnection)
  {
    ConfigurationContext.currentConnection = currentConnection;
  }

  public static HttpURLConnection getCurrentConnection()
  {
    return currentConnection;
  }

  /**
   * A null client is ignored and leaves the previous client in place. Otherwise, the main panel's
   * server display shows the client's server URL.
   */
  public static void setCurrentClient(Client client)
  {
    if (client != null)
    {
      ConfigurationContext.client = client;
      ConfigurationContext.showSCCServerName(client.getServerURL());
    }
  }

  public static JmDraggableNode getCurrentCCSNode()
  {
    return currentCCSNode;
  }

  /**
   * Wraps the server in a new tree node tagged "Configuration Server" and makes it the current
   * node. The server name then overwrites the connection detail that setCurrentCCSNode took from
   * the node's label. ccServer must be a CentralConfigurationServer, or the cast fails.
   */
  public static void registerCentralServer(Object ccServer)
  {
    JmDraggableNode node = new JmDraggableNode();

    node.setUserObject(ccServer);
    node.objectType = "Configuration Server";

    setCurrentCCSNode(node);

    setCurrentCentralServerClient(((CentralConfigurationServer) ccServer).
      getName());
    ConfigurationContext.registerCurrentCentralConfigurationServer(
      (CentralConfigurationServer) ccServer);
  }

  /**
   * A non-null node updates the user label and takes its labelToDisplay as the connection detail.
   * A null node clears the detail, so the server display reads just "RP:".
   */
  public static void setCurrentCCSNode(JmDraggableNode currentCCSNode)
  {
    if (currentCCSNode != null)
    {
      setCurrentCentralServerClientNode(currentCCSNode);
      setCurrentCentralServerClient(currentCCSNode.labelToDisplay);
    }
    else
    {
      setCurrentCentralServerClient("");
    }

    ConfigurationContext.currentCCSNode = currentCCSNode;
  }

  /**
   * userNameDisplay must have been set through setUserNameDisplay before this runs. The label
   * reads "user:" followed by the client's user name, or just "user:" when there is no Server or
   * client.
   */
  public static void setCurrentCentralServerClientNode(JmDraggableNode currentCCSNode)
  {
    if (currentCCSNode.getUserObject() instanceof Server)
    {
      Server cs = (Server) currentCCSNode.getUserObject();

      if (cs.getClient() != null)
      {
        userNameDisplay.setText("user:" + cs.getClient().getUserName());
      }
      else
      {
        userNameDisplay.setText("user:");
      }
    }
    else
    {
      userNameDisplay.setText("user:");
    }
  }

  /**
   * Stores the detail returned by getCurrentConfigurationServer and shows it, with its prefix, in
   * the main panel.
   */
  public static void setCurrentCentralServerClient(String serverLogicalName)
  {
    currentConnectionDetail = serverLogicalName;

    showSCCServerName(serverLogicalName);
  }

  public static void showSOSServerName(String serverLogicalName)
  {
    if (objectServerNameDisplay != null)
      objectServerNameDisplay.setText("OS: " + serverLogicalName);
  }

  public static void setCurrentObjectServerId(String serverLogicalName)
  {
    showSOSServerName(serverLogicalName);
  }

  /**
   * The same text becomes both the object server name, which also sets ServerName, and the "OS: "
   * label.
   */
  public static void setCurrentObjectServerClient(String osDetail)
  {
    setCurrentObjectServer(osDetail);
    setCurrentObjectServerId(osDetail);
  }

  public static Client getClient()
  {
    return client;
  }

  /**
   * Example: a BasicOS named NCOMS on port 4100 of host hostA produces "NCOMS:4100 - hostA". The
   * node is stored before the label is built, so an exception from a missing host still leaves it
   * as the current server.
   */
  public static void setCurrentObjectServerNode(BasicOS node)
  {
    try
    {
      curentObjectServer = node;

      setCurrentObjectServerClient(node.getName() + ":"
        + node.getPort() + " - "
        + node.getHost().getName());
    }
    catch (Exception e)
    {
    }
  }

  public static BasicOS getCurrentObjectServerNode()
  {
    return curentObjectServer;
  }

  /**
   * A node whose user object is not a BasicOS is ignored. A null node clears only the object
   * server name and leaves the stored BasicOS and the label as they are.
   */
  public static void setCurrentObjectServerNode(JmDraggableNode currentOSNode)
  {
    if (currentOSNode != null)
    {
      if (currentOSNode.getUserObject() instanceof BasicOS)
      {
        setCurrentObjectServerNode((BasicOS) currentOSNode.getUserObject());
      }
    }
    else
    {
      setCurrentObjectServer("");
    }
  }

  /**
   * ServerName becomes the name with a leading slash, e.g. "NCOMS" gives "/NCOMS"; an empty name
   * gives "/".
   */
  public static void setCurrentObjectServer(String objectServer)
  {
    ConfigurationContext.objectServer = objectServer;
    ServerName = "/" + objectServer;
  }

  public static void setSecondaryObjectServer(String osClientName)
  {
    ConfigurationContext.secondaryObjectServer = osClientName;
  }

  public static String getCurrentConfigurationServer()
  {
    return currentConnectionDetail;
  }

  public static String getCurrentObjectServer()
  {
    return objectServer;
  }

  public static String getSecondaryObjectServer()
  {
    return secondaryObjectServer;
  }

  /**
   * False for a null or empty selection. Otherwise, it scans in order, skipping entries that are
   * not nodes, and stops at the first node that has an editor registered for it.
   */
  public static boolean hasEditorForCurrentSelection()
  {
    Vector v = ConfigurationContext.getCurrentSelection();

    if ((v == null) || (v.size() < 1))
    {
      return false;
    }

    boolean result = false;

    for (int i = 0; (i < v.size()) && !result; i++)
    {
      if (v.elementAt(i) instanceof JmDraggableNode)
      {
        result = ConfigurationEditorDispatcher.hasEditorRegisteredFor(
          (JmDraggableNode) v.elementAt(i));
      }
    }

    return result;
  }

  /**
   * Returns false if the PluginLoader constructor throws, which leaves pluginLoader at its
   * previous value.
   */
  public static boolean installBus()
  {
    try
    {
      pluginLoader = new PluginLoader();
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  public static void deactivateBus()
  {
  }

  public static void setInitialized(boolean set)
  {
    initialized = set;
  }

  public static boolean isInitialized()
  {
    return initialized;
  }

  private static boolean _initialize()
  {
    initialize();

    return true;
  }

  public static void registerJmEditorEventListener(JmEditorEventListener el)
  {
    jmEditorEventMediator.addJmEditorEventListener(el);
  }

  public static void deRegisterJmPanelEventListener(JmPanelEventListener el)
  {
    if (m_jmPanelEventListeners.contains(el))
    {
      m_jmPanelEventListeners.remove(el);
    }
  }

  public static void registerJmPanelEventListener(JmPanelEventListener el)
  {
    if (m_jmPanelEventListeners.contains(el) == false)
    {
      m_jmPanelEventListeners.addElement(el);
    }
  }

  public static void deRegisterJmEditorEventListener(JmEditorEventListener el)
  {
    jmEditorEventMediator.removeJmEditorEventListener(el);
  }

  public static void registerJmEditorEventGenerator(JmEditorEventGenerator
    generator)
  {
    generator.addJmEditorEventListener(jmEditorEventMediator);
  }

  public static void deRegisterJmEditorEventGenerator(JmEditorEventGenerator
    generator)
  {
    generator.removeJmEditorEventListener(jmEditorEventMediator);
  }

  /**
   * Allowed only when the repository grants the task and it is not already locked. A
   * RemoteException counts as not allowed.
   */
  public static boolean canPerform(String object)
  {
    boolean canPerform = false;

    try
    {
      canPerform = rcr.canPerform(object, 0, 0);

      if (canPerform)
        canPerform = !rcr.isLocked(object, 0, 0);
    }
    catch (RemoteException re)
    {
    }

    return canPerform;
  }

  /**
   * Locks the task only when canPerform agreed. displayPanelInDialog uses this, with the dialog
   * title as the task name, to stop a second creation of the same object.
   */
  public static void performingTask(String object)
  {
    if (canPerform(object))
    {
      try
      {
        rcr.lockTask(object, 0, 0);
      }
      catch (RemoteException re)
      {
      }
    }
  }

  /**
   * Releases the lock taken by performingTask. It does nothing when there is no repository, and it
   * ignores remote failures.
   */
  public static void finishedTask(String object)
  {
    try
    {
      if (rcr != null)
        rcr.freeTask(object, 0, 0);
    }
    catch (RemoteException re)
    {
    }
  }

  /**
   * Sets up the session in a fixed order. The version must be known before anything reads pre72.
   * UI settings are applied before components are created. installBus must succeed before
   * postInstall, which registers listeners on the plugin loader. initialized is set before
   * postInstall, so a failure inside installBusComponents can still clear it.
   */
  public static void initialize()
  {
    configurationContext = new ConfigurationContext();

    installVersion();

    // A one-element vector holding null, so code that reads the selection in local mode gets a
    // selection of size one instead of null.
    dummyVector = new Vector(1, 1);
    dummyVector.addElement(null);

    secureMode = false;

    // relationManager
    relationManager = new DefaultRelationManager();
    relationManager.reload();
    relationManager.newRelation(Relation.ONE_TO_ONE, "remoteFile_detail", "remoteFile_detail_of");

    installUIManagerSettings();

    installBus();

    getFileEditorProvider();

    registerMenuProvider(new BasicMenuProvider());

    regCodes = administrator_regCodes;
    initialized = true;

    postInstall();
  }

  /**
   * Creates the logger on first use through installLoggerClient, so a LoggerClient exists even
   * before a repository is connected.
   */
  public static LoggerClient getLogger()
  {
    if (loggerClient != null)
    {
      return loggerClient;
    }

    installLoggerClient();

    return loggerClient;
  }

  public static void createLoggerClient()
  {
  }

  public static String getLogDirectory()
  {
    return System.getProperty("log.directory.name", ".");
  }

  /**
   * When a repository is connected and engaged, the logger is created if needed and pointed at the
   * repository's JMS queue, and the outcome is logged. Otherwise, a new logger writes to files and
   * optionally to the console. An existing logger is kept as it is. Both paths return true.
   */
  public static boolean installLoggerClient()
  {
    RemoteCentralRepository remoteCentralRepository = ConfigurationContext
      .getCurrentRemoteCentralRepository();

    if (remoteCentralRepository != null
      && !System.getProperties().containsKey("repository.not.engaged"))
    {
      if (loggerClient == null)
      {
        loggerClient = new LoggerClient();
      }

      try
      {
        // A logger that is already connected keeps its queue; connecting again is skipped.
        if (!loggerClient.isConnected())
        {
          loggerClient.connectToQueue(remoteCentralRepository.getJMSHostRMI(),
            remoteCentralRepository.getJMSPortRMI());
        }
      }
      catch (Exception e)
      {
        loggerClient.logSystem(Logger.ERROR,
          "ConfigurationContext.installLoggerClient", "Exception: "
          + e.toString());
      }

      if (loggerClient.isConnected())
      {
        loggerClient.logSystem(Logger.INFO,
          "ConfigurationContext.installLoggerClient",
          "UI client connected to logging queue.");
      }
      else
      {
        loggerClient.logSystem(Logger.ERROR,
          "ConfigurationContext.installLoggerClient",
          "UI client failed to connect to logging queue.");
      }

      return true;
    }
    else
    {
      // The file set-up runs only for a newly created logger, so a logger that already exists
      // keeps its file and console targets.
      if (loggerClient == null)
      {
        loggerClient = new LoggerClient();

        String theLogDir = Lib.getPropsAttributeString(
          System.getProperties(), "log.directory.name", "");

        String theLoggingFilename = Lib.getPropsAttributeString(
          System.getProperties(), "log.file.name", "nco_config_system.log");

        String theAuditFilename = Lib.getPropsAttributeString(
          System.getProperties(), "audit.file.name", "nco_config_audit.log");

        // Defaults: file size 10000 and 4 files each for the system and audit logs, with the names
        // nco_config_system.log and nco_config_audit.log.
        int theLoggingMaxSize = Lib.getPropsAttributeInt(
          System.getProperties(), "log.file.max.size",
          Integer.parseInt("10000"));

        int theAuditMaxSize = Lib.getPropsAttributeInt(
          System.getProperties(), "audit.file.max.size",
          Integer.parseInt("10000"));

        int theLoggingMaxNo = Lib.getPropsAttributeInt(
          System.getProperties(), "log.file.max.count",
          Integer.parseInt("4"));

        int theAuditMaxNo = Lib.getPropsAttributeInt(System.getProperties(),
          "audit.file.max.count", Integer.parseInt("4"));

        // Do we write to the audit log?
        int auditLogState = Lib.getPropsAttributeInt(System.getProperties(),
          "audit.active", Integer.parseInt("1"));
        // Only the value 1 turns on audit logging or console output; any other number, e.g. 2, is
        // treated as 0.
        auditLogState = (auditLogState == 1) ? 1 : 0;

        int writeToConsole = Lib.getPropsAttributeInt(System.getProperties(),
          "log.console.active", Integer.parseInt("1"));
        writeToConsole = (writeToConsole == 1) ? 1 : 0;

        if (!theLogDir.trim().endsWith(Lib.FS))
        {
          theLogDir += Lib.FS;
        }

        // The directory is taken from getLogDirectory, which reads the same log.directory.name
        // property but defaults to "."; with it unset, files go to "." plus the separator.
        theLogDir = ConfigurationContext.getLogDirectory() + Lib.FS;

        try
        {
          if (writeToConsole == 1)
          {
            loggerClient.startLogToConsole(Logger.SYSTEM_LOG);
          }

          // The log line is written only if startLogToFile reports success, and the same holds for
          // the audit log below.
          if (loggerClient.startLogToFile(Logger.SYSTEM_LOG,
            theLogDir + theLoggingFilename, true, theLoggingMaxSize,
            theLoggingMaxNo))
          {
            loggerClient.logSystem(Logger.INFO,
              "ConfigurationContext.installLoggerClient",
              "Started system logging to " + theLogDir
              + theLoggingFilename);
          }

          if (auditLogState == 1)
          {
            if (loggerClient.startLogToFile(Logger.AUDIT_LOG,
              theLogDir + theAuditFilename, true, theAuditMaxSize,
              theAuditMaxNo))
            {
              loggerClient.logAudit(Logger.INFO,
                ConfigurationContext.getCurrentUserName() + "",
                "Started audit logging to " + theLogDir
                + theAuditFilename);
            }
          }
        }
        catch (Exception e)
        {
          loggerClient.logSystem(
            "ConfigurationContext.installLoggerClient", e);
        }
      }

      return true;
    }
  }

  /**
   * Registers a status listener on the plugin loader, installs the provider and editor
   * dispatchers, and subscribes the editor dispatcher to the "EDITOR" channel. Any failure,
   * including a missing plugin loader, sets initialized back to false.
   */
  public static void installBusComponents()
  {
    try
    {
      pluginLoader.registerPluginListener(new OnlineStatusListener()
        {
          public void online()
          {
            syncUI();
          }

          public void offline()
          {
            syncUI();
          }
        }
      );

      providerDispatcher = new ProviderDispatcher();
      providerDispatcher.install();

      dispatcher = new ConfigurationEditorDispatcher();
      dispatcher.install();
      // This is the channel that editorFor and preConfigureObjectInNode broadcast EditorRequests
      // on.
      pluginLoader.registerPluginListener(dispatcher, "EDITOR");
    }
    catch (Exception e)
    {
      initialized = false;
    }
  }

  static void syncUI()
  {
  }

  /**
   * Created once. On every call, it is pointed at the active desktop when there is one, so a
   * desktop set after the first call is picked up by later calls.
   */
  public synchronized static FrameSupport getFrameSupport()
  {
    if (fs == null)
    {
      fs = new FrameSupport();

      if (getActiveDesktop() != null)
      {
        fs.setDeskTop(getActiveDesktop());
      }
    }
    else if (getActiveDesktop() != null)
    {
      fs.setDeskTop(getActiveDesktop());
    }

    return fs;
  }

  /**
   * Applies the product's UI manager settings when any are supplied; any failure is ignored, and
   * the default look stays in place.
   */
  private static void installUIManagerSettings()
  {
    try
    {
      UIManagerSettings settings = OEM.getProductUIManager();

      if (settings != null)
      {
        settings.doSetup();
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Runs once; later calls return at once. Both dispatchers receive install() twice: once inside
   * installBusComponents and again here.
   */
  public static void postInstall()
  {
    if (postIstallBlocked == true)
    {
      return;
    }

    postIstallBlocked = true;
    installBusComponents();
    providerDispatcher.install();
    dispatcher.install();
  }

  public static void setLocalMode(boolean state)
  {
    localMode = state;
  }

  public static boolean isLocalMode()
  {
    return localMode;
  }

  /**
   * Stores the flag under show.objectserver.report, the key launchOSs checks; showPAs and
   * showHosts do the same for their reports.
   */
  public static void showObjectServers(boolean state)
  {
    Lib.setPersonalAttributeString("ui.preferences",
      "show.objectserver.report", state);
  }

  public static void showPAs(boolean state)
  {
    Lib.setPersonalAttributeString("ui.preferences", "show.pa.report", state);
  }

  public static void showHosts(boolean state)
  {
    Lib.setPersonalAttributeString("ui.preferences", "show.host.report",
      state);
  }

  /**
   * Opens the PA report only when the show.pa.report preference is true, Visual PA is allowed and
   * the repository returns a PA list. The menu item is checked first and used as the source of a
   * synthetic "Auto" action event.
   */
  void launchPAs()
  {
    if (Lib.isTrue(Lib.getUserAttributeString("ui.preferences",
      "show.pa.report", "false")))
    {
      try
      {
        if (ConfigurationContext.isVisualPALicensed())
          if (ConfigurationContext.getCurrentRemoteCentralRepository()
            .getPAs() != null)
          {
            ConfigurationContext.getMenuProvider().getMenuItem("ViewPAReport")
            .setSelected(true);
            (new PAsReport()).actionPerformed((new ActionEvent(
              ConfigurationContext.getMenuProvider().getMenuItem("ViewPAReport"), -1, "Auto")));
          }
      }
      catch (RemoteException re)
      {
      }
    }
  }

  /**
   * The menu item is checked once the repository returns an OS list, but the report opens only
   * when a PA list is returned as well. Remote failures are ignored.
   */
  void launchOSs()
  {
    if (Lib.isTrue(Lib.getUserAttributeString("ui.preferences",
      "show.objectserver.report", "false")))
    {
      try
      {
        if (ConfigurationContext.getCurrentRemoteCentralRepository()
          .getOSs() != null)
        {
          ConfigurationContext.getMenuProvider().getMenuItem("ViewOSReport")
          .setSelected(true);

          if (ConfigurationContext.getCurrentRemoteCentralRepository()
            .getPAs() != null)
          {
            (new OSsReport()).actionPerformed((new ActionEvent(
              ConfigurationContext.getMenuProvider().getMenuItem("ViewOSReport"), -1, "Auto")));
          }
        }
      }
      catch (RemoteException re)
      {
      }
    }
  }

  /**
   * Same pattern as launchPAs, for the host report, gated by show.host.report and a non-null host
   * list.
   */
  void launchHosts()
  {
    if (Lib.isTrue(Lib.getUserAttributeString("ui.preferences",
      "show.host.report", "false")))
    {
      try
      {
        if (ConfigurationContext.getCurrentRemoteCentralRepository()
          .getHosts() != null)
        {
          ConfigurationContext.getMenuProvider().getMenuItem("ViewHostReport")
          .setSelected(true);
          (new HostsReport()).actionPerformed((new ActionEvent(
            ConfigurationContext.getMenuProvider().getMenuItem("ViewHostReport"), -1, "Auto")));
        }
      }
      catch (RemoteException re)
      {
      }
    }
  }

  /**
   * Needs initialize to have created configurationContext. In config mode, only the OS report is
   * reopened. Otherwise, an administrator licence is required for the host and OS reports, and
   * Visual PA for the PA report.
   */
  public static void reshowReports()
  {
    if (ConfigurationContext.isConfigMode())
    {
      configurationContext.launchOSs();
    }
    else
    {
      if (ConfigurationContext.isAdministratorLicensed())
      {
        configurationContext.launchHosts();
        configurationContext.launchOSs();

        if (ConfigurationContext.isVisualPALicensed())
        {
          configurationContext.launchPAs();
        }
      }
    }
  }

  /**
   * Drag and drop are turned off for the tree as soon as it is registered.
   */
  public static void setConfigTree(ConfigTree theConfigTree)
  {
    configTree = theConfigTree;
    configTree.setDragEnabled(false);
    configTree.setDropEnabled(false);
  }

  public static void setServerNameDisplay(JLabel theServerNameDisplay)
  {
    serverNameDisplay = theServerNameDisplay;
  }

  public static void setObjectServerNameDisplay(JLabel
    theObjectServerNameDisplay)
  {
    objectServerNameDisplay = theObjectServerNameDisplay;
  }

  public static void setUserNameDisplay(JLabel theUserNameDisplay)
  {
    userNameDisplay = theUserNameDisplay;
  }

  /**
   * Prefixes the name with REPOS_HEADER, e.g. "central1" is shown as "RP:central1". The main panel
   * must already be set.
   */
  public static void showSCCServerName(String serverLogicalName)
  {
    String displayText = REPOS_HEADER + serverLogicalName;
    getMainPanel().updateServerDisplay(displayText);
  }

  public static ConfigTree getConfigTree()
  {
    return configTree;
  }

  public static DefaultTreeModel getTreeModel()
  {
    return treeModel;
  }

  /**
   * The frame is added to the desktop through FrameSupport, so it uses whichever desktop
   * getFrameSupport last saw.
   */
  public static JmMDIFrame newDocumentFrame(String data, String name)
  {
    JmMDIFrame internalFrame = new JmMDIFrame(data, name);

    getFrameSupport().addToDeskTop(internalFrame);

    return internalFrame;
  }

  /**
   * The boolean passed as resizeable is applied through setClosable.
   */
  public static JmMDIFrame newDocumentFrame(String data, String name,
    boolean resizeable)
  {
    JmMDIFrame internalFrame = new JmMDIFrame(data, name);

    internalFrame.setClosable(resizeable);

    getFrameSupport().addToDeskTop(internalFrame);

    return internalFrame;
  }

  public static JmMDIFrame newDocumentFrame(String data, String name,
    boolean resizeable, boolean maximised, boolean scrollable)
  {
    JmMDIFrame internalFrame = new JmMDIFrame(data, name, maximised,
      scrollable);

    internalFrame.setClosable(resizeable);

    getFrameSupport().addToDeskTop(internalFrame);

    return internalFrame;
  }

  private static void configureObjectInNode(JmDraggableNode theNode,
    boolean isPreload)
  {
    configureObjectInNode(theNode);
  }

  /**
   * Returns the cached editor for the node's UUID. Otherwise, it broadcasts an EditorRequest on
   * "EDITOR" and caches a non-null answer. A null answer is not cached, so the next call asks the
   * plugins again.
   */
  public static ConfigurationEditor editorFor(JmDraggableNode theNode)
  {
    ConfigurationEditor toRet = null;

    if(editorsTable.containsKey(theNode.getUUID()))
    {
      return (ConfigurationEditor)editorsTable.get(theNode.getUUID());
    }

    Object result = pluginLoader.broadcast(
      new EditorRequest(theNode), "EDITOR");

    if (result != null)
    {
      toRet = (ConfigurationEditor) result;

      // cache the editor for this node
      editorsTable.put(theNode.getUUID(), toRet);
    }

    return toRet;
  }

  /**
   * Shows the node's editor if it accepts the node, and terminates it if it refuses. The integral
   * panel is repainted and the application title updated in both cases, even when no editor
   * exists. pluginLoader must be installed.
   */
  public static void configureObjectInNode(JmDraggableNode theNode)
  {
    // This call needs to get an editor for the selected object.
    ConfigurationEditor theEditor = editorFor(theNode);

    // if the editor is null, we have failed to find one, and have no
    // means to configure this object.
    if (theEditor != null)
    {
      if (theEditor.configureObject(theNode))
      {
        displayEditor(theEditor, theNode);
      }
      else
      {
        theEditor.terminate();
      }
    }

    if ((integralDisplayPanel != null)
      && (integralDisplayPanel.getParentPanel() != null))
    {
      integralDisplayPanel.getParentPanel().repaint();
    }

    // The node's label becomes the title's sub-context, which reDisplayTitle then shows.
    getApplicationFrame().setSubContext(theNode.labelToDisplay);
    getApplicationFrame().reDisplayTitle();
  }

  /**
   * Unlike editorFor, this always asks the plugins and replaces any cached editor for the node. A
   * null answer leaves the cache unchanged.
   */
  public static void preConfigureObjectInNode(JmDraggableNode theNode)
  {
    ConfigurationEditor toRet = null;

    Object result = pluginLoader.broadcast(new EditorRequest(theNode),
        "EDITOR");

    if (result != null)
    {
      toRet = (ConfigurationEditor) result;

      // cache the editor for this node
      editorsTable.put(theNode.getUUID(), toRet);
    }
  }

  /**
   * Finds the panel registered for this frame by a reverse lookup in editorFrames. It returns null
   * for a null frame, a frame with no panel, a non-JPanel entry, or a NullPointerException during
   * the lookup.
   */
  public static JPanel getUIPanelInFrame(JInternalFrame f)
  {
    try
    {
      if (f == null)
      {
        return null;
      }

      JPanel jPanel = null;

      Object o = Lib.reverseLookup(editorFrames, f);

      if (o instanceof JPanel == false)
      {
        return null;
      }
      else
      {
        jPanel = (JPanel) o;

        return jPanel;
      }
    }
    catch (NullPointerException npe)
    {
      return null;
    }
  }

  /**
   * Same reverse lookup as getUIPanelInFrame, but it accepts any Container, e.g. the application
   * frame in local mode, and returns only ConfigurationEditors.
   */
  public static ConfigurationEditor getConfigurationEditorInFrame(Container f)
  {
    try
    {
      if (f == null)
      {
        return null;
      }

      ConfigurationEditor j = null;

      Object o = Lib.reverseLookup(editorFrames, f);

      if (o instanceof ConfigurationEditor == false)
      {
        return null;
      }
      else
      {
        j = (ConfigurationEditor) o;

        return j;
      }
    }
    catch (NullPointerException npe)
    {
      return null;
    }
  }

  /**
   * The print and print-preview menu items are enabled exactly when a printable is given.
   * menuProvider must be registered, since it is used directly here.
   */
  public static void registerPrintable(Printable printable)
  {
    currentPrintable = printable;

    boolean enabledFlag = printable != null;

    menuProvider
      .setMenuItemAvailable(menuProvider.getMenuItem("print"), enabledFlag);
    menuProvider.setMenuItemAvailable(
      menuProvider.getMenuItem("printPreview"), enabledFlag);
  }

  /**
   * Clears the current printable only if it is this same instance, then lets the menus re-evaluate
   * against the current selection.
   */
  public static void deRegisterPrintable(Printable printable)
  {
    if (currentPrintable == printable)
    {
      currentPrintable = null;
    }

    // also update the menu choices
    getMenuProvider().syncMenus(getCurrentSelection());
  }

  public static Printable getCurrentPrintable()
  {
    return currentPrintable;
  }

  /**
   * Tells the focused editor, if there is one, to resync, and then syncs the toolbar to the
   * one-null selection held in dummyVector.
   */
  public static synchronized void clearSelection()
  {
    ConfigurationEditor e = ConfigurationContext
      .getCurrententConfigurationEditor();

    if (e != null)
    {
      e.resync();
    }

    getMenuProvider().syncToolbarButtons(dummyVector);
  }

  /**
   * Reuses the frame already recorded for the panel, except in local mode. Otherwise, it builds a
   * new JmMDIFrame, records it in editorFrames and adds it to the desktop. Either way, the panel
   * becomes the current printable if it is Printable.
   */
  private static void displayPanelOnDesktop(JPanel panel, String newTitle)
  {
    JmMDIFrame internalFrame = null;

    if (panel instanceof Printable)
    {
      currentPrintable = (Printable) panel;
    }
    else
    {
      currentPrintable = null;
    }

    // An existing holder must be a JmMDIFrame, because it is cast before being shown.
    if (editorFrames.containsKey(panel) && (isLocalMode() == false))
    {
      internalFrame = (JmMDIFrame) editorFrames.get(panel);

      getFrameSupport().showFrame(internalFrame);
    }
    else
    {
      internalFrame = new JmMDIFrame(newTitle, newTitle);

      internalFrame.setTitle(newTitle);

      getFrameSupport().sizeFrame(internalFrame);

      internalFrame.getContentPane().add(panel);

      editorFrames.put(panel, internalFrame);

      getFrameSupport().addToDeskTop(internalFrame);

      // An MDIUplink panel is linked to both its frame and the menu provider, so menu actions can
      // reach it.
      if (panel instanceof MDIUplink)
      {
        internalFrame.setMDIUplink((MDIUplink) panel);
        getMenuProvider().uplink((MDIUplink) panel);
      }
    }
  }

  public static JPanel getIntegralDisplayPanel()
  {
    return (JPanel) integralDisplayPanel;
  }

  /**
   * The registered DispatchingPanel must exist. A non-tabbed panel is emptied first, so it shows
   * one panel at a time; a tabbed one keeps earlier panels as tabs.
   */
  public static void displayPanelIntegral(JPanel panel, String newTitle)
  {
    if (!(integralDisplayPanel instanceof JmTabbedPanel))
    {
      integralDisplayPanel.removeAll();
    }

    integralDisplayPanel.setTitle(newTitle);
    integralDisplayPanel.addPanel(panel, newTitle);
    integralDisplayPanel.getParentPanel().repaint();

    if (panel instanceof MDIUplink)
    {
      getMenuProvider().uplink((MDIUplink) panel);
    }
  }

  private static void displayPanelFramed(JPanel panel, String newTitle)
  {
    displayPanelFramed(panel, newTitle, false);
  }

  /**
   * Reuses the frame recorded for the panel, or builds a top-level frame titled with the
   * connection detail, positions it, packs it and records it. The frame is made visible in both
   * cases.
   */
  private static void displayPanelFramed(JPanel panel, String newTitle,
    boolean fixed)
  {
    JmApplicationFrame theFrame =
      (JmApplicationFrame) getFrameHolding(panel);

    if (theFrame == null)
    {
      OS server = null;
      String connectionDetail = "";

      if (panel instanceof DefaultEditor)
      {
        server = ((DefaultEditor) panel).getOS();

        if (server != null)
        {
          // Example: an editor titled "Tables" for NCOMS on hostA port 4100 is shown as "Tables
          // (NCOMS on hostA:4100)".
          connectionDetail = " (" + server.getName() + " on "
            + server.getHost().getName() + ":"
            + server.getPort() + ")";
        }
      }

      newTitle = newTitle + connectionDetail;
      theFrame = new JmApplicationFrame(newTitle);

      try
      {
        theFrame.setIconImage(frameIcon.getImage());
      }
      catch (Exception e)
      {
      }

      theFrame.getContentPane().setLayout(new BorderLayout());
      theFrame.getContentPane().add(panel, BorderLayout.CENTER);
      panel.setVisible(true);

      getFrameSupport().positionFrameOnScreen(theFrame);
      panel.setVisible(true);
      theFrame.pack();
      // The window is resizable exactly when fixed is true; callers pass RESIZEABLE (true) or
      // FIXEDSIZE (false) for this flag.
      theFrame.setResizable(fixed);
      editorFrames.put(panel, theFrame);
    }
    theFrame.setVisible(true);
  }

  /**
   * Shows the panel in an undecorated AWT Window owned by the application frame, packed to the
   * panel's preferred size.
   */
  private static void displayPanelInWindow(JPanel panel, String newTitle,
    boolean modal, boolean resizeable)
  {
    Window theWindow = new Window(getApplicationFrame());

    theWindow.add(panel);
    theWindow.pack();
    theWindow.setVisible(true);
  }

  /**
   * Wraps the parent dialog in a JmPanelEvent and notifies each registered panel-event listener in
   * registration order; fireDoApply and fireDoCancel below differ only in the event code.
   */
  public static void fireDoOkay(JDialog parentDialog)
  {
    JmPanelEvent theEvent = new JmPanelEvent(null, 8, parentDialog);

    for (int i = 0; i < m_jmPanelEventListeners.size(); i++)
    {
      ((JmPanelEventListener) m_jmPanelEventListeners.elementAt(i))
      .panelEventFired(theEvent);
    }
  }

  public static void fireDoApply(JDialog parentDialog)
  {
    JmPanelEvent theEvent = new JmPanelEvent(null, 32, parentDialog);

    for (int i = 0; i < m_jmPanelEventListeners.size(); i++)
    {
      ((JmPanelEventListener) m_jmPanelEventListeners.elementAt(i))
      .panelEventFired(theEvent);
    }
  }

  public static void fireDoCancel(JDialog parentDialog)
  {
    JmPanelEvent theEvent = new JmPanelEvent(null, 16, parentDialog);

    for (int i = 0; i < m_jmPanelEventListeners.size(); i++)
    {
      ((JmPanelEventListener) m_jmPanelEventListeners.elementAt(i))
      .panelEventFired(theEvent);
    }
  }

  /**
   * Builds the title from the editor's server and records the holding dialog. For an editor
   * creating a new object, it first takes a repository task lock named after that title and
   * refuses to open when the lock is already held.
   */
  private static void displayPanelInDialog(JDialog parent, JPanel panel,
    String newTitle, boolean modal, boolean fixed, boolean fullControls)
  {
    JDialog theDialog = null;
    OS server = null;
    String connectionDetail = "";
    PA thePA = null;

    if (panel instanceof DefaultEditor)
    {
      server = ((DefaultEditor) panel).getOS();

      if (server != null && server.getHost() != null)
      {
        connectionDetail = " (" + server.getName() + " on "
          + server.getHost().getName() + ":"
          + server.getPort() + ")";
      }

      thePA = ((DefaultEditor) panel).getPA();

      // When an editor has both an OS and a PA, the PA's detail replaces the OS detail.
      if (thePA != null)
      {
        connectionDetail = " (" + thePA.getName() + " on "
          + thePA.getHost().getName() + ":"
          + thePA.getPort() + ")";
      }
    }

    newTitle = newTitle + connectionDetail;

    // Only editors creating a new object take the lock, so two dialogs for the same existing
    // object can both open.
    if (panel instanceof DefaultEditor)
    {
      if (!((DefaultEditor) panel).isEditingExistingObject())
      {
        if (!canPerform(newTitle))
        {
          ShowDialog.showMessage(null, "Consistency Check",
            "Already creating " + newTitle + "\n"
            + "Please complete or cancel that task before continuing.");

          return;
        }

        performingTask(newTitle);
      }
    }

    // A dialog already recorded for the panel is reused, and the panel is added to its content
    // pane again; otherwise a new JmDialog is owned by the given parent or the application frame.
    theDialog = (JDialog) getFrameHolding(panel);

    if (theDialog == null)
    {
      if (parent == null)
      {
        theDialog = new JmDialog(getApplicationFrame(), newTitle, modal);
      }
      else
      {
        theDialog = new JmDialog(parent, newTitle, modal);
      }
    }

    // Recorded before the dialog is shown, so deregisterDialog can later find the panel for this
    // dialog.
    editorFrames.put(panel, theDialog);

    theDialog.setResizable(fixed);
    theDialog.getContentPane().add(panel);
    theDialog.pack();

    getFrameSupport().positionDialogOnScreen(theDialog);
    getFrameSupport().ShowDialog(theDialog, false);
  }

  private static void displayPanelInDialog(JPanel panel, String newTitle,
    boolean modal, boolean fixed, boolean fullControls)
  {
    displayPanelInDialog(null, panel, newTitle, modal, fixed, fullControls);
  }

  /**
   * Because BLOCKING_MODAL is true, modal is always false past this point. For example,
   * DIALOG_MODAL passes through here and still opens a non-modal dialog, whereas APPLICATION_MODAL
   * calls the six-argument form directly and stays modal.
   */
  private static void displayPanelInDialog(JDialog parent, JPanel panel,
    String newTitle, boolean modal, boolean fixed)
  {
    if (BLOCKING_MODAL == true)
    {
      modal = false;
    }

    displayPanelInDialog(parent, panel, newTitle, modal, fixed, false);
  }

  private static void displayPanelInDialog(JPanel panel, String newTitle,
    boolean modal, boolean fixed)
  {
    displayPanelInDialog(null, panel, newTitle, modal, fixed);
  }

  private static void displayPanelInDialog(JPanel panel, String newTitle)
  {
    displayPanelInDialog(panel, newTitle, NON_MODAL, FIXEDSIZE);
  }

  /**
   * Stores the id without checking it; a value that matches no case makes later showTheUser calls
   * display nothing.
   */
  public static void setCurrentDisplayLocation(int id)
  {
    try
    {
      currentDisplayLocation = id;
    }
    catch (Exception e)
    {
      getLogger().logSystem(
        "ConfigurationContext.setCurrentDisplayLocation", e);
      currentDisplayLocation = ConfigurationContext.FRAMED;
    }
  }

  /**
   * Carries a panel, title and mode to the event dispatch thread. showTheUser passes it to
   * SwingUtilities.invokeLater, which calls run() on that thread; the Thread itself is never
   * started.
   */
  static class PanelViewer extends Thread
  {
    JPanel panel;
    String title;
    int mode;

    public PanelViewer(JPanel jp, String s, int mode)
    {
      panel = jp;
      title = s;
      this.mode = mode;
    }

    /**
     * Without a main panel, every mode becomes DIALOG. With the desktop hidden, DESKTOP becomes
     * FRAMED and INTEGRAL becomes DIALOG. INTEGRAL and DESKTOP both end up on the desktop, and
     * modes with no case here, such as BORDERLESS, only trigger the repaint.
     */
    public void run()
    {
      if (getMainPanel() == null)
      {
        mode = DIALOG;
      }
      else if (!getMainPanel().isDesktopVisible())
      {
        if (mode == DESKTOP)
        {
          mode = FRAMED;
        }
        else if (mode == INTEGRAL)
        {
          mode = DIALOG;
        }
      }

      switch (mode)
      {
        case INTEGRAL:
          displayPanelOnDesktop(panel, title);
          break;

        case DESKTOP:
          displayPanelOnDesktop(panel, title);
          break;

        case DIALOG:
          displayPanelInDialog(panel, title);
          break;

        case FRAMED:
          displayPanelFramed(panel, title);
          break;

        case DIALOG_MODAL:
          displayPanelInDialog(panel, title, true, RESIZEABLE);
          break;
      }

      panel.repaint();
    }
  }

  /**
   * The title also becomes the tab label of a JmPanel. A DefaultEditor is shown in its own display
   * mode; any other panel uses currentDisplayLocation.
   */
  public static void showTheUser(JPanel panel, String newTitle)
  {
    if (panel instanceof JmPanel)
    {
      ((JmPanel) panel).setTabLabel(newTitle);
    }

    if (panel instanceof DefaultEditor)
    {
      showTheUser(panel, newTitle, ((DefaultEditor) panel).getDisplayMode());
    }
    else
    {
      showTheUser(panel, newTitle, currentDisplayLocation);
    }
  }

  /**
   * A null panel is ignored. Without a main panel, DESKTOP becomes FRAMED and INTEGRAL becomes
   * DIALOG. With the desktop hidden, every mode becomes FRAMED, e.g. DIALOG_MODAL then opens a
   * standalone frame. Runs on the caller's thread.
   */
  public static void showTheUser(JPanel panel, String newTitle, int mode,
    boolean fixed)
  {
    if (panel == null)
    {
      return;
    }

    if (getMainPanel() == null)
    {
      if (mode == DESKTOP)
      {
        mode = FRAMED;
      }
      else if (mode == INTEGRAL)
      {
        mode = DIALOG;
      }
    }
    else if (!getMainPanel().isDesktopVisible())
    {
      // Unlike PanelViewer, a hidden desktop forces every mode, dialogs included, into a
      // standalone frame.
      mode = FRAMED;
    }

    switch (mode)
    {
      case INTEGRAL:
        displayPanelOnDesktop(panel, newTitle);
        break;

      case DESKTOP:
        displayPanelOnDesktop(panel, newTitle);
        break;

      case DIALOG:
        displayPanelInDialog(panel, newTitle, false, fixed);
        break;

      case FRAMED:
        displayPanelFramed(panel, newTitle, fixed);
        break;

      case DIALOG_MODAL:
        displayPanelInDialog(panel, newTitle, MODAL, fixed);
        break;

      case APPLICATION_MODAL:
        displayPanelInDialog(panel, newTitle, MODAL, fixed, true);
        break;

      case BORDERLESS:
        displayPanelInWindow(panel, newTitle, MODAL, fixed);
        break;
    }
  }

  /**
   * Same mode fallbacks as the four-argument form. Only the dialog modes use parent as the owner;
   * FRAMED and BORDERLESS ignore it.
   */
  public static void showTheUser(JDialog parent, JPanel panel, String newTitle,
    int mode, boolean fixed)
  {
    if (panel == null)
    {
      return;
    }

    if (getMainPanel() == null)
    {
      if (mode == DESKTOP)
      {
        mode = FRAMED;
      }
      else if (mode == INTEGRAL)
      {
        mode = DIALOG;
      }
    }
    else if (!getMainPanel().isDesktopVisible())
    {
      mode = FRAMED;
    }

    switch (mode)
    {
      case INTEGRAL:
        displayPanelOnDesktop(panel, newTitle);
        break;

      case DESKTOP:
        displayPanelOnDesktop(panel, newTitle);
        break;

      case DIALOG:
        displayPanelInDialog(parent, panel, newTitle, false, fixed);
        break;

      case FRAMED:
        displayPanelFramed(panel, newTitle, fixed);
        break;

      case DIALOG_MODAL:
        displayPanelInDialog(parent, panel, newTitle, MODAL, fixed);
        break;

      case APPLICATION_MODAL:
        displayPanelInDialog(parent, panel, newTitle, MODAL, fixed, true);
        break;

      case BORDERLESS:
        displayPanelInWindow(panel, newTitle, MODAL, fixed);
        break;
    }
  }

  /**
   * The two modal modes are displayed at once on the caller's thread, with a hidden desktop
   * turning them into a frame. Every other mode is deferred to the event dispatch thread through
   * PanelViewer.
   */
  public static void showTheUser(JPanel panel, String newTitle, int mode)
  {
    if ((mode == DIALOG_MODAL) || (mode == APPLICATION_MODAL))
    {
      if (panel == null)
      {
        return;
      }

      if (getMainPanel() == null)
      {
        if (mode == DESKTOP)
        {
          mode = FRAMED;
        }
        else if (mode == INTEGRAL)
        {
          mode = DIALOG;
        }
      }
      else if (!getMainPanel().isDesktopVisible())
      {
        mode = FRAMED;
      }

      switch (mode)
      {
        case INTEGRAL:
          displayPanelOnDesktop(panel, newTitle);
          break;

        case DESKTOP:
          displayPanelOnDesktop(panel, newTitle);
          break;

        case DIALOG:
          displayPanelInDialog(panel, newTitle);
          break;

        case FRAMED:
          displayPanelFramed(panel, newTitle);
          break;

        case DIALOG_MODAL:
          displayPanelInDialog(panel, newTitle, true, RESIZEABLE);
          break;

        case APPLICATION_MODAL:
          displayPanelInDialog(panel, newTitle, true, RESIZEABLE, true);
          break;
      }

      return;
    }

    SwingUtilities.invokeLater(new PanelViewer(panel, newTitle, mode));
  }

  // nb.
  // newTitle should not have AT_SEPERATOR in it - it will be used to create
  // only default titles of editors, should one not be supplied.
  private static void displayEditor(ConfigurationEditor theEditor,
    JmDraggableNode theNode)
  {
    // Builds the tab tooltip from the node's type and label plus the current servers, then shows
    // the editor's visual plugin as a dialog. Example: type "Table", label "alerts", config server
    // "central" and object server "NCOMS" give "Table:alerts", AT_SEPERATOR, then "central:NCOMS".
    String connectionDetail = theNode.objectType + ":"
      + theNode.labelToDisplay;

    // No suffix is added when the node is the configuration server itself; when it is the object
    // server, only the configuration server name is added.
    if (!(theNode.labelToDisplay.equals(getCurrentConfigurationServer())))
    {
      if (theNode.labelToDisplay.equals(getCurrentObjectServer()))
      {
        connectionDetail += AT_SEPERATOR + getCurrentConfigurationServer();
      }
      else
      {
        connectionDetail += AT_SEPERATOR + getCurrentConfigurationServer()
          + ":" + getCurrentObjectServer();
      }
    }

    theEditor.getVisualPlugin().setTabTooltip(connectionDetail);

    // In tabbed mode, the editor keeps its existing tab label as the title; otherwise, the
    // connection detail becomes both the tab label and the title.
    if (ConfigurationContext.getMainPanel().isTabbed())
    {
      ConfigurationContext.showTheUser(theEditor.getVisualPlugin(),
        theEditor.getVisualPlugin().getTabLabel(),
        ConfigurationContext.DIALOG);
    }
    else
    {
      theEditor.getVisualPlugin().setTabLabel(connectionDetail);
      ConfigurationContext.showTheUser(theEditor.getVisualPlugin(),
        connectionDetail, ConfigurationContext.DIALOG);
    }
  }

  /**
   * Finds and forgets the panel held by this internal frame, closes down an AllPAsPanel, drops the
   * frame's selection and removes the frame from FrameSupport. A NullPointerException anywhere
   * ends the cleanup silently.
   */
  public static void deregisterInternalFrame(JInternalFrame f)
  {
    try
    {
      if (f != null)
      {
        Object disposePanel = Lib.reverseLookup(editorFrames, f);

        if (disposePanel instanceof NcoAdminPanel)
          if (shuttingDown == false);

        editorFrames.remove(disposePanel);

        if (disposePanel instanceof AllPAsPanel)
        {
          ((AllPAsPanel) disposePanel).closeDown();
        }

        frameSelections.remove(f);
        getFrameSupport().removeInternalFrame(f);
      }
    }
    catch (NullPointerException npe)
    {
    }
  }

  /**
   * Same cleanup for a dialog; its panel is removed only when the reverse lookup finds one.
   */
  public static void deregisterDialog(JDialog d)
  {
    try
    {
      if (d != null)
      {
        Object npanel = Lib.reverseLookup(editorFrames, d);

        if (npanel != null)
        {
          editorFrames.remove(npanel);
        }

        frameSelections.remove(d);
        getFrameSupport().removeDialog(d);
      }
    }
    catch (NullPointerException npe)
    {
    }
  }

  /**
   * Falls back to the application frame, or the placeholder frame, in local mode or before any
   * internal frame has gained focus, so the result is never null.
   */
  public static Container getCurrentFocusedFrame()
  {
    if (isLocalMode() || (currentFocusedFrame == null))
    {
      return getApplicationFrame();
    }

    return currentFocusedFrame;
  }

  /**
   * In local mode, the standalone core panel is the current editor; otherwise, it is the editor
   * registered for the focused frame, or null if that frame holds none.
   */
  public static ConfigurationEditor getCurrententConfigurationEditor()
  {
    if (isLocalMode())
    {
      return getCoreNcoAdminPanel();
    }

    if (getCurrentFocusedFrame() != null)
    {
      return getConfigurationEditorInFrame(getCurrentFocusedFrame());
    }
    else
    {
      return null;
    }
  }

  static NcoAdminPanel getCoreNcoAdminPanel()
  {
    return coreNcoAdminPanel;
  }

  /**
   * Switches to local mode and records the panel as held by the application frame, so reverse
   * lookups on that frame find it.
   */
  public static void registerStandaloneNcoConfigPanel(NcoAdminPanel panel)
  {
    setLocalMode(true);
    coreNcoAdminPanel = panel;
    editorFrames.put(panel, getApplicationFrame());
  }

  public static void registerInternalFrame(JInternalFrame f, JPanel forPanel)
  {
    editorFrames.put(forPanel, f);
  }

  /**
   * Makes this frame the focused one, so selections are stored under it. If its first component is
   * an NcoAdminPanel, that panel's object server also becomes the current one.
   */
  public static void registerInternalFrame(JInternalFrame f)
  {
    if ((f.getContentPane().getComponentCount() > 0)
      && (f.getContentPane().getComponent(0) != null)
      && (f.getContentPane().getComponent(0) instanceof NcoAdminPanel))
    {
      ConfigurationContext.setCurrentObjectServerNode(((NcoAdminPanel) f.
        getContentPane().getComponent(0)).getObjectServer());
    }

    currentFocusedFrame = f;
  }

  public static Object getFrameHolding(JPanel panel)
  {
    return editorFrames.get(panel);
  }

  /**
   * Returns 7 for any product name.
   */
  public static int getCurrentVersion(String product)
  {
    return 7;
  }

  /**
   * Disposes the dialog, MDI frame or frame that holds the panel. When the desktop is in maximised
   * mode, it then reactivates the frame recorded for the editor of the manager's current internal
   * frame, if that editor is an MDIUplink.
   */
  public static void panelDisposeParent(JPanel frameHolder)
  {
    Object o = getFrameHolding(frameHolder);

    if (o instanceof JDialog)
    {
      ((JDialog) o).dispose();
    }
    else if (o instanceof JmMDIFrame)
    {
      ((JmMDIFrame) o).dispose();
    }
    else if (o instanceof JFrame)
    {
      ((JFrame) o).dispose();
    }

    // only do if maximised; before login there is no desktop yet
    if (getActiveDesktop() != null && getActiveDesktop().getJmDesktopManager().isInMaximisedMode())
    {
      ConfigurationEditor e = ConfigurationContext
        .getConfigurationEditorInFrame(getActiveDesktop()
        .getJmDesktopManager().getCurrentInternalFrame());

      if (e instanceof MDIUplink)
      {
        Object newO = getFrameHolding((JPanel) e);

        if (newO != null)
        {
          getActiveDesktop().getJmDesktopManager()
          .activateFrame((JmMDIFrame) newO);
        }
      }
    }
  }

  /**
   * Configures each JmDraggableNode contained in the given selection.
   *
   * @param targets A reference to the objects selected
   */
  public static void configureObject(Vector targets)
  {
    // trimToSize makes the capacity equal to the size, so the loop below visits each element
    // exactly once; entries that are not nodes are skipped.
    targets.trimToSize();

    for (int i = 0; i < targets.capacity(); i++)
    {
      if (targets.elementAt(i) instanceof JmDraggableNode)
      {
        configureObjectInNode((JmDraggableNode) targets.elementAt(i));
      }
    }
  }

  public static void registerEditorDisplayPanel(DispatchingPanel panel)
  {
    integralDisplayPanel = panel;
  }

  public static DefaultListModel getOpenedFramesModel()
  {
    return openedFramesModel;
  }

  /**
   * A duplicate object is not added twice; removefromOpenedList removes it from this model and
   * from the main panel's own list.
   */
  public static void addToOpenedList(Object o)
  {
    if (openedFramesModel.contains(o) == false)
    {
      openedFramesModel.addElement(o);
    }
  }

  public static void removefromOpenedList(Object o)
  {
    openedFramesModel.removeElement(o);
    getMainPanel().removefromOpenedList(o);
  }

  /**
   * The frame must be a JmApplicationContextFrame, and it is then stored as a JmApplicationFrame.
   * Any other class shows an error and exits the process with status 1.
   */
  public static void registerApplicationFrame(JFrame applicationFrame)
  {
    if (applicationFrame instanceof JmApplicationContextFrame)
    {
      ConfigurationContext.applicationFrame = (JmApplicationFrame)
        applicationFrame;
      applicationFrameRegistered = true;
    }
    else
    {
      ShowDialog.showError(getApplicationFrame(),
        "Invalid Frame Class",
        "CentralConfigContext::registerApplicationFrame\n"
        + " The specified JFrame does not implement :\n"
        + "  com.velvedex.centralconfig.swing.ApplicationFrame\n\n"
        + " The application will now exit.\n");

      System.exit(1);
    }
  }

  /**
   * Before registration, a single DummyFrame is returned, so glass-pane and dialog-owner calls
   * made before the main window exists still have a frame to use.
   */
  public synchronized static JmApplicationFrame getApplicationFrame()
  {
    if ((applicationFrame != null) && applicationFrameRegistered)
    {
      return applicationFrame;
    }

    if (tempFrame == null)
    {
      tempFrame = new DummyFrame();
    }

    return tempFrame;
  }

  public static void openFile(File file)
  {
  }

  /**
   * Expands a node whose only child is the "preload" placeholder that addDataToNode creates. The
   * placeholder is replaced with one child per row of the provider's query. Any other child layout
   * leaves the node unchanged.
   */
  public static void openPreloadedNode(JmDraggableNode preloadParent)
  {
    String childType = preloadParent.childType;

    String query = preloadParent.getProvider().getTableDataQuery();

    if (preloadParent.getChildCount() == 1)
    {
      JmDraggableNode preloadHandler = (JmDraggableNode) preloadParent.
        getFirstChild();

      if (preloadHandler.getUserObject() == null)
      {
        return;
      }

      if (!preloadHandler.getUserObject().equals("preload"))
      {
        return;
      }

      // remove this node....
      preloadHandler.removeFromParent();

      // The placeholder is already removed at this point, so a failing query leaves the parent
      // with no children and only a log entry.
      String[] newData = null;

      try
      {
        newData = DbConnection.executeSQL(query);

        preloadHandler = null;

        for (int i = 0; i < newData.length; ++i)
        {
          preloadHandler = configTree.generateNode(childType, newData[i]);
          preloadHandler.setUserObject(newData[i]);
          preloadParent.add(preloadHandler);
        }
      }
      catch (Exception e)
      {
        getLogger().logSystem("ConfigurationContext.openPreloadedNode", e);
      }
    }
  }

  static void setDBConnection()
  {
  }

  /**
   * Runs the query and creates a child node for each row. A row is attached to parentNode only
   * when the provider dispatcher finds a provider for it, and that provider's address is set from
   * the current object server, the parent label and the row. Returns false after logging on any
   * exception.
   */
  public static boolean addDataToNode(String genericName, String query,
    JmDraggableNode parentNode)
  {
    try
    {
      setDBConnection();

      String[] newData = DbConnection.executeSQL(query);

      for (int i = 0; i < newData.length; ++i)
      {
        transientLeaf = null;

        // each result string is used to generate a node, which is then
        // given a provider when one is available
        transientLeaf = configTree.generateNode(genericName, newData[i]);
        transientLeaf.setUserObject(newData[i]);

        JmDraggableNode nu = transientLeaf;
        transientLeaf.getUUID();
        Provider d = providerDispatcher.getProviderFor(transientLeaf);

        if (d != null)
        {
          d.getUDBL().setAddress(getCurrentObjectServer(),
            parentNode.labelToDisplay, "", newData[i]);
          transientLeaf.setProvider(d);
          parentNode.add(transientLeaf);
        }

        // The system flag is copied from the parent even for rows that were not attached.
        if (parentNode.isSystem == 1)
        {
          transientLeaf.isSystem = 1;
        }

        nu = null;
        d = null;
      }

      return true;
    }
    catch (Exception e)
    {
      getLogger().logSystem("ConfigurationContext.addDataToNode", e);
    }

    return false;
  }

  public static boolean boot()
  {
    return true;
  }

  /**
   * Adds a group node named token under parentNode, with children typed objectType. The query is
   * lower-cased before it runs, and a null result returns false without adding anything.
   */
  public static boolean addDataToNode(String token, String objectType, String query,
    JmDraggableNode parentNode)
  {
    try
    {
      String[] newData = null;

      newData = DbConnection.executeSQL(query.toLowerCase());

      if (newData == null)
      {
        return false;
      }

      int count = newData.length;

      // Example: 5 rows with getAllNodeDetails false give one "preload" child, which
      // openPreloadedNode expands later. 0 rows give an empty group, and with the flag true, 5
      // rows give 5 children.
      if (getAllNodeDetails == false)
      {
        if (newData.length > 0)
        {
          count = 1;
        }
      }

      transientNewNode = configTree.generateNode(token, token);
      transientNewNode.childType = objectType;
      parentNode.add(transientNewNode);
      transientLeaf = null;

      for (int i = 0; i < count; ++i)
      {
        if (getAllNodeDetails)
        {
          transientLeaf = configTree.generateNode(objectType, newData[i]);
          transientLeaf.setUserObject(newData[i]);
        }
        else
        {
          transientLeaf = configTree.generateNode(objectType, "preload");
          transientLeaf.setUserObject("preload");
        }

        transientNewNode.add(transientLeaf);
      }

      parentNode.add(transientNewNode);

      return true;
    }
    catch (Exception e)
    {
      getLogger().logSystem("ConfigurationContext.addDataToNode", e);
    }

    return false;
  }

  /**
   * Keys of knownServers; getConfigServerStatus returns the Integer stored for one of them.
   */
  public static Enumeration getConfigurationServers()
  {
    return knownServers.keys();
  }

  /**
   * Returns null when the server is unknown or its value is not an Integer.
   */
  public static Integer getConfigServerStatus(String server)
  {
    try
    {
      return (Integer) knownServers.get(server);
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public static boolean isConfigMode()
  {
    return regCodes.equals(config_regCodes);
  }

  public static boolean isCaching()
  {
    return caching;
  }

  public static void useCaching(boolean caching)
  {
    ConfigurationContext.caching = caching;
  }

  public static boolean isUsingHTTPForObjectServers()
  {
    return talkHttpToObjectServers;
  }

  public static void setObjectServerAccess(boolean http)
  {
    talkHttpToObjectServers = http;
  }

  public static void setDatabaseBean(DbConnection theDb)
  {
    db = theDb;
  }

  public static DbConnection getDatabaseBean()
  {
    return db;
  }

  /**
   * Does nothing in local mode. Login managers are installed before servers, because
   * installServers iterates the managers that installLoginManagers registers.
   */
  public static synchronized void installConfigServers()
  {
    if (isLocalMode() == false)
    {
      if (parent == null)
      {
        initializeTree();
      }

      installLoginManagers();
      installServers();
    }
  }

  private static void initializeTree()
  {
  }

  private static void initializeManagedObjects()
  {
    objectManager = new DefaultObjectManager();
    objectManager.newManagedObjectClasss("SERVERS");
  }

  public static void registerServer(String name, String url)
  {
  }

  /**
   * Frees the tree node registered for the URL; an unknown URL does nothing, and the name is not
   * used.
   */
  public static void deRegisterServer(String name, String url)
  {
    JmDraggableNode toAutomate = (JmDraggableNode) connectionURL_to_Node.get(
      url);

    if (toAutomate != null)
    {
      configTree.freeNodes(toAutomate);
    }
  }

  /**
   * Registers the current central configuration server. When none is given,
   * a task showing the login or connections dialog is scheduled.
   *
   * @param cs CentralConfigurationServer
   */
  public static void registerCurrentCentralConfigurationServer(CentralConfigurationServer
    cs)
  {
    currentCentralConfigurationServer = cs;

    if (cs == null)
    {
      // The local Scheduler exists only to supply the service name; the task goes to the Scheduler
      // that the service loader returns, and is skipped if that service is not a Scheduler.
      Scheduler sched = new Scheduler();
      Service service = getServiceLoader().getService(sched.getServiceName());

      if (service instanceof Scheduler)
      {
        ((Scheduler) service).addTask(
          "com.velvedex.centralconfig.actions.ShowLoginOrConnections",
          Scheduler.getUpTime() + 1, 0);
      }
    }

  }

  public static void setRepositoryAddress(String _repo)
  {
    _repositoryAddress = _repo;
  }

  public static String getRepositoryAddress()
  {
    return _repositoryAddress;
  }

  /**
   * The received timer clears the heartbeat flag every 30 s. The send timer pings the repository
   * every 10 s and handles failures. Example: the first failed ping sets _RMIConnected false and
   * calls handleCommunicationError; each later failed ping, 10 s apart, calls reconnectRMI until
   * one succeeds.
   */
  private static void initialiseHeartbeatTimer()
  {
    if (heartbeatReceivedTimer == null)
    {
      heartbeatReceivedTimer = new Timer();
    }

    heartbeatReceivedTimer.scheduleAtFixedRate(new TimerTask()
    {
      public void run()
      {
        // none between a logout and the next login
        if (heartbeatMessageHandler != null && heartbeatMessageHandler.isHeartbeatFlagSet())
          heartbeatMessageHandler.resetHeartbeatFlag();
      }
    },
    HEARTBEAT_CHECK_DELAY,
    HEARTBEAT_CHECK_INTERVAL);

    if (heartbeatSendTimer == null)
    {
      heartbeatSendTimer = new Timer();
    }

    // A successful ping sets _RMIConnected back to true; a failure is logged as a warning before
    // recovery is tried.
    heartbeatSendTimer.scheduleAtFixedRate(new TimerTask()
    {
      public void run()
      {
        try
        {
          ConfigurationContext.getCurrentRemoteCentralRepository()
          .clientToCRHeartbeatRMI(ConfigurationContext
            .getClientSessionToken());
          _RMIConnected = true;
        }
        catch (Exception e)
        {
          ConfigurationContext.getLogger().logSystem(Logger.WARN,
            "ConfigurationContext::initialiseHeartbeatTimer", e.getMessage());

          if (_RMIConnected)
          {
            _RMIConnected = false;
            handleCommunicationError();
          }
          else
          {
            reconnectRMI();
          }
        }
      }
    },
    HEARTBEAT_SEND_DELAY,
    HEARTBEAT_SEND_INTERVAL);
  }

  /**
   * Closes every PA editor, then tries to reconnect if the link is still marked down.
   */
  private synchronized static void handleCommunicationError()
  {
    shutdownPAAdmin(null, true);

    if (!_RMIConnected)
    {
      reconnectRMI();
    }
  }

  /**
   * Looks up the repository by _repositoryAddress and, if found, pings it at once, so
   * _RMIConnected turns true only after a real call succeeds. Failures are ignored, and the next
   * heartbeat tick tries again.
   */
  private static void reconnectRMI()
  {
    try
    {
      if (_repositoryAddress != null)
      {
        rcr = (RemoteCentralRepository) Naming.lookup(_repositoryAddress);

        if (rcr != null)
        {
          rcr.clientToCRHeartbeatRMI(ConfigurationContext
            .getClientSessionToken());
          _RMIConnected = true;
        }
      }
    }
    catch (Exception e)
    {
    }
  }

  /**
   * A non-null repository with repository.not.engaged unset starts the JMS bridge and, on first
   * use only, the heartbeat topic, handler and timers. A null repository, or that property being
   * set, tears all of the heartbeat machinery down.
   */
  public static void setCurrentRemoteCentralRepository(RemoteCentralRepository
    repos)
  {
    rcr = repos;

    if ((repos != null) && !System.getProperties()
      .containsKey("repository.not.engaged"))
    {
      JMSBridge.main(new String[0]);

      try
      {
        // Guards against a second set of heartbeat timers when a repository is set again without a
        // teardown in between.
        if (heartbeatMessageHandler == null)
        {
          MessageTopicManager mgr = new MessageTopicManager(Lib.getHostName(),
            "jms/velvedex_bus");

          heartbeatTopicManager = mgr;

          mgr.openConnection();
          mgr.createSender();

          heartbeatMessageHandler = new HeartbeatMessageHandler(mgr);

          heartbeatMessageHandler.listen(heartbeatMessageHandler);

          initialiseHeartbeatTimer();
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    else
    {
      heartbeatMessageHandler = null;

      if (heartbeatTopicManager != null)
      {
        heartbeatTopicManager.closeConnection();
        heartbeatTopicManager = null;
      }

      if (heartbeatReceivedTimer != null)
      {
        heartbeatReceivedTimer.cancel();
        heartbeatReceivedTimer = null;
      }

      if (heartbeatSendTimer != null)
      {
        heartbeatSendTimer.cancel();
        heartbeatSendTimer = null;
      }
    }
  }

  public static RemoteCentralRepository getCurrentRemoteCentralRepository()
  {
    return rcr;
  }

  /**
   * The server name is ignored; every call returns the current repository.
   */
  public static RemoteCentralRepository getRemoteCentralRepository(String serverName)
  {
    return getCurrentRemoteCentralRepository();
  }

  private ConfigurationContext()
  {
    // no construction
  }

  /**
   * Negative sections are ignored. Failures, for example before the main panel exists, are
   * swallowed and printed only when DEBUGGING is on.
   */
  public static void displayInformationMessage(int section, String information)
  {
    try
    {
      if (section >= 0)
      {
        m_configPanel.updateText(section, information);
      }
    }
    catch (Exception e)
    {
      if (DEBUGGING)
      {
        e.printStackTrace();
      }
    }
  }

  public static String getLastLogin()
  {
    return lastLogin;
  }

  /**
   * A manager whose loadServers fails is logged and skipped; an error outside that loop exits the
   * process with status 1.
   */
  public static void installServers()
  {
    try
    {
      for (int c = 0; c < knownLoginManagers.size(); c++)
      {
        LoginSupport ls = (LoginSupport) knownLoginManagers.elementAt(c);

        try
        {
          ls.loadServers();
        }
        catch (Exception e)
        {
          getLogger().logSystem("ConfigurationContext.installServers", e);
        }
      }
    }
    catch (Exception e)
    {
      getLogger().logSystem("ConfigurationContext.installServers", e);
      System.exit(1);
    }
  }

  /**
   * Reads a comma-separated list of class names from loginsupport.properties, instantiates each
   * one, and installs and registers each LoginSupport. Objects of other types are skipped. Any
   * exception exits the process with status 1.
   */
  public static void installLoginManagers()
  {
    try
    {
      String[] managers = Lib.tokenizeCsv(Lib.getUserAttributeString(
          "loginsupport.properties", "managers", ""));

      String theManagerName = "";
      LoginSupport ls = null;

      for (int i = 0; i < managers.length; i++)
      {
        theManagerName = managers[i];

        Object o = Lib.getInstance(theManagerName);

        if (o instanceof LoginSupport)
        {
          ls = (LoginSupport) o;

          // Hashtable.contains checks values with equals, so a fresh instance is skipped only when
          // it equals one already registered.
          if (knownManagerTypes.contains(ls) == false)
          {
            ls.install();
            ls.broadcastIntent();

            knownManagerTypes.put(ls.getServerContext(), ls);
            knownLoginManagers.add(ls);
            knownLoginManagers.trimToSize();
          }
        }
      }
    }
    catch (Exception x)
    {
      getLogger().logSystem("ConfigurationContext.installLoginManagers", x);
      System.exit(1);
    }
  }

  public static Vector getKnownLoginManagers()
  {
    return knownLoginManagers;
  }

  public static void resyncLoginManagers()
  {
    knownLoginManagers.trimToSize();

    for (int i = 0; i < knownLoginManagers.size(); i++)
    {
      LoginSupport ls = (LoginSupport) knownLoginManagers.elementAt(i);
    }
  }

  public static void setActiveDesktop(JmDesktop desktop)
  {
    activeDesktop = desktop;
  }

  public static JmDesktop getActiveDesktop()
  {
    return activeDesktop;
  }

  public static boolean isUsingPaperClips()
  {
    return usingPaperClips;
  }

  /**
   * Local mode always answers dummyVector; otherwise, the answer is the selection stored for the
   * focused frame, which is null if none was stored.
   */
  public static Vector getCurrentSelection()
  {
    if (isLocalMode() == true)
    {
      return dummyVector;
    }

    return ((Vector) frameSelections
            .get(ConfigurationContext.getCurrentFocusedFrame()));
  }

  /**
   * Stores the selection under the focused frame and re-evaluates both menus and toolbar buttons
   * against it.
   */
  public static void setCurrentSelection(Vector selection)
  {
    frameSelections.put(getCurrentFocusedFrame(), selection);

    getMenuProvider().syncMenus(selection);
    getMenuProvider().syncToolbarButtons(selection);
  }

  public static void setSecureMode(boolean secureMode)
  {
    ConfigurationContext.secureMode = secureMode;
  }

  public static boolean isSecureMode()
  {
    return secureMode;
  }

  public static String getCurrentUserName()
  {
    return m_currentUserName;
  }

  public static void setCurrentUserName(String theCurrentUserName)
  {
    m_currentUserName = theCurrentUserName;
  }

  public static ClientSessionToken getClientSessionToken()
  {
    return clientSessionToken;
  }

  public static ConfigurationEditorDispatcher getConfigurationEditorDispatcher()
  {
    return dispatcher;
  }

  public static JmEditorEventMediator getJmEditorEventMediator()
  {
    return jmEditorEventMediator;
  }

  public String getDocumentRoot()
  {
    return documentRoot;
  }

  public String getWinHelpRoot()
  {
    return winHelpRoot;
  }

  public static String[] getArgc()
  {
    return argc;
  }

  public static void setArgc(String[] iargc)
  {
    argc = iargc;
  }

  public static boolean isLoginAborted()
  {
    return loginAborted;
  }

  public static boolean isLoginFailedXTimes()
  {
    return loginFailedXTimes;
  }

  public static void setLoginAborted(boolean state)
  {
    loginAborted = state;
  }

  public static int getCurrentDisplayLocation()
  {
    return currentDisplayLocation;
  }

  /**
   * Calls run() directly, so the scroll happens on the caller's thread and no new thread is
   * started.
   */
  public static void scrollTo(JInternalFrame dialog)
  {
    new PanelScrollTo(dialog).run();
  }

  /**
   * Scrolls the main panel's viewport to an internal frame when a small rectangle at the frame's
   * top-left corner is not in the visible area.
   */
  static class PanelScrollTo extends Thread
  {
    JInternalFrame frame;
    int mode;

    public PanelScrollTo(JInternalFrame frame)
    {
      this.frame = frame;
    }

    public void run()
    {
      JViewport view = ConfigurationContext.getMainPanel().getViewport();

      if (view != null)
      {
        int x1 = frame.getBounds().x;
        int y1 = frame.getBounds().y;

        Rectangle rect = new Rectangle(x1, y1, x1 + 2, y1 + 2);

        if (!view.getViewRect().contains(rect))
        {
          view.scrollRectToVisible(frame.getBounds());
          view.setAutoscrolls(true);
          view.setViewPosition(frame.getLocation());
        }
      }
    }
  }

  /**
   * Counts the NcoAdminPanel values in displayedEditors, i.e. the object-server editors currently
   * recorded.
   */
  public static int getActiveOSCount()
  {
    int count = 0;

    for (Enumeration e = displayedEditors.elements(); e.hasMoreElements(); )
    {
      Object editor = e.nextElement();

      if (editor instanceof NcoAdminPanel)
      {
        count++;
      }
    }

    return count;
  }

  /**
   * Returns null when nothing is recorded for this OS's key, or when the recorded panel is not an
   * NcoAdminPanel.
   */
  public static NcoAdminPanel getDisplayedEditor(OS os)
  {
    NcoAdminPanel editor = null;

    Object o = displayedEditors.get(getOSEditorKey(os));

    if (o instanceof NcoAdminPanel)
    {
      editor = (NcoAdminPanel) o;
    }

    return editor;
  }

  public static void putDisplayedEditor(OS os, NcoAdminPanel osPanel)
  {
    displayedEditors.put(getOSEditorKey(os), osPanel);
  }

  public static void removeDisplayedEditor(OS os)
  {
    if (os == null)
    {
      return;
    }

    String key = getOSEditorKey(os);

    displayedEditors.remove(key);
  }

  /**
   * Concatenates the name, host, port, user and password with no separator. For example, NCOMS,
   * hostA, 4100 and admin start the key NCOMShostA4100admin, with the password after it.
   */
  private static String getOSEditorKey(OS os)
  {
    String key = "";

    String osname = os.getName();
    String hostname = os.getHost().getName();
    int port = os.getPort();
    String user = os.getLoginUserName();
    String password = os.getLoginPassword();

    // An empty OS name is replaced with "ObjectServer" in the key.
    osname = osname.length() > 0 ? osname : "ObjectServer";

    key = osname + hostname + port + user + password;

    return key;
  }

  /**
   * Joins host, port, user and password with colons, e.g. "hostA:4100:admin:" followed by the
   * password. getPAEditorKey is shared by PA editors and current-services editors.
   */
  private static String getPAEditorKey(PA pa)
  {
    String key = "";

    String hostname = pa.getHost().getName();
    int port = pa.getPort();
    String user = pa.getLoginUserName();
    String password = pa.getLoginPassword();

    key = hostname + ":" + port + ":" + user + ":" + password;

    return key;
  }

  public static PAAdminPanel getDisplayedEditor(PA pa)
  {
    PAAdminPanel editor = null;

    Object o = displayedEditors.get(getPAEditorKey(pa));

    if (o instanceof PAAdminPanel)
    {
      editor = (PAAdminPanel) o;
    }

    return editor;
  }

  public static void putDisplayedEditor(PA pa, PAAdminPanel paPanel)
  {
    displayedEditors.put(getPAEditorKey(pa), paPanel);
  }

  /**
   * Uses the same key as getDisplayedEditor(PA), so a PA has at most one entry: putting a
   * current-services editor replaces its PAAdminPanel, and each getter returns null for the other
   * type.
   */
  public static CurrentServicesEditor getDisplayedCSEditor(PA pa)
  {
    CurrentServicesEditor editor = null;

    Object o = displayedEditors.get(getPAEditorKey(pa));

    if (o instanceof CurrentServicesEditor)
    {
      editor = (CurrentServicesEditor) o;
    }

    return editor;
  }

  public static void putDisplayedCSEditor(PA pa, CurrentServicesEditor paPanel)
  {
    displayedEditors.put(getPAEditorKey(pa), paPanel);
  }

  public static void removeDisplayedEditor(PA pa)
  {
    if (pa == null)
    {
      return;
    }

    String key = getPAEditorKey(pa);

    displayedEditors.remove(key);
  }

  /**
   * Prefixes "RMA" to host and port, e.g. "RMAhostB:4200", which keeps RMA keys in a different
   * form from the OS and PA keys.
   */
  private static String getRMAEditorKey(RMA rma)
  {
    String key = "";

    String hostname = rma.getHost().getName();
    int port = rma.getPort();

    key = "RMA" + hostname + ":" + port;

    return key;
  }

  public static RMAAdminPanel getDisplayedEditor(RMA rma)
  {
    RMAAdminPanel editor = null;

    Object o = displayedEditors.get(getRMAEditorKey(rma));

    if (o instanceof RMAAdminPanel)
    {
      editor = (RMAAdminPanel) o;
    }

    return editor;
  }

  public static void putDisplayedEditor(RMA rma, RMAAdminPanel rmaPanel)
  {
    displayedEditors.put(getRMAEditorKey(rma), rmaPanel);
  }

  public static void removeDisplayedEditor(RMA rma)
  {
    if (rma == null)
    {
      return;
    }

    displayedEditors.remove(getRMAEditorKey(rma));
  }

  /**
   * Finds the panel's key by a reverse lookup in displayedEditors and removes that entry.
   */
  public static void removeDisplayedEditor(Object editorPanel)
  {
    if (editorPanel == null)
    {
      return;
    }
    String key = (String) Lib.reverseLookup(displayedEditors, editorPanel);

    displayedEditors.remove(key);
  }

  public static boolean isAdministratorLicensed()
  {
    return isLicensed(LaunchApplication.administratorLicenseName,
      LaunchApplication.administratorRunTimeVersion);
  }

  /**
   * Depends only on the product version: a version beginning "7.0." returns false, and any other,
   * e.g. "7.1.2", returns true without asking the licence service.
   */
  public static boolean isVisualPALicensed()
  {
    // Visual PA is not available for 7.0.x product versions.
    if (OEM.getProductVersion().trim().startsWith("7.0."))
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * Creates the LicenseService on first use and then asks it whether the named licence covers the
   * required version.
   */
  private static boolean isLicensed(String key, String requiredVersion)
  {
    if (licenseService == null)
    {
      licenseService = new LicenseService();
    }

    if (licenseService.isLicensed(key, requiredVersion))
    {
      return true;
    }

    return false;
  }
}
