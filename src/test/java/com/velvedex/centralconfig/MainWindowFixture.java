package com.velvedex.centralconfig;

import com.velvedex.centralconfig.actions.ShowLoginOrConnections;
import com.velvedex.centralconfig.services.Scheduler;
import com.velvedex.centralconfig.swing.MainFrame;
import com.velvedex.centralconfig.ui.StartupScreen;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.CentralRepository;
import com.velvedex.common.repository.Repository;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.rma.EncryptedPacket;
import com.velvedex.common.repository.util.JPropsUser;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.stubs.objectserver.ObjectServerStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Test helper: starts the configuration program from just behind its licence
 * check, as LaunchMDAApplication.main does after it (ConfigurationContext,
 * the embedded repository in a temporary home directory, logon, main panel,
 * frame and Scheduler), without installing the security manager.
 * start() runs once per JVM and returns the main frame; stop() closes the
 * windows opened on its desktop. A test class takes both, and what it shares
 * with the others, from a Program class rule.
 */
public class MainWindowFixture
{
  /**
   * Set by start or startCentral and never cleared here, so once set it marks the program as
   * running for the rest of the JVM.
   */
  static MainFrame frame = null;
  /**
   * Replaced by every behindLicence call, and user.home is pointed at it.
   */
  static File home = null;
  static CentralRepository repository = null;

  public static synchronized MainFrame start() throws Exception
  {
    // A later test class gets the first frame back and skips the whole sequence, including a new
    // temporary home and repository.
    if (frame != null)
    {
      return frame;
    }
    LaunchMDAApplication app = behindLicence();

    // Both properties are set before the CentralRepository is built, and the root directory is
    // created in case it does not exist yet.
    System.getProperties().put("repository.not.engaged", "no");
    System.setProperty("repository.root", Lib.getUserRoot());
    Lib.ensureDirExists(System.getProperty("repository.root"));

    repository = new CentralRepository();
    repository.main(new String[0]);
    // Any state but OKAY aborts with frame still null, so a later start call runs the whole
    // sequence again from behindLicence.
    if (repository.getState() != Repository.OKAY)
    {
      throw new IllegalStateException("The embedded repository did not start.");
    }

    ConfigurationContext.setCurrentRemoteCentralRepository(repository);
    ConfigurationContext.installLoggerClient();

    // The logon packet names the embedded repository and this host; doLogon's result is the
    // session the context registers as current.
    EncryptedPacket packet = EncryptedPacket.generate("repository://CentralRepository",
        "Embedded", Lib.getHostName(), "", "no proxyHost", "no proxyPort",
        Lib.getUserRoot(), "", "description", null);
    ConfigurationContext.registerCurrentClientSession(repository.doLogon(packet));

    LaunchMDAApplication.showMainWindow(app);
    // Nothing is returned by showMainWindow, so the frame is read afterwards from
    // LaunchApplication's static field.
    frame = LaunchApplication.m_mainFrame;
    schedule(app);
    return frame;
  }

  /**
   * Starts the program as main does with -central: its login dialog (modal, so this returns once
   * the dialog is hidden by OK), then the Scheduler. The repository server is started apart.
   */
  public static synchronized MainFrame startCentral() throws Exception
  {
    // Same preparation as start but with no embedded repository: the connection comes from
    // whatever the login dialog's OK does.
    LaunchMDAApplication app = behindLicence();
    Lib.ensureDirExists(Lib.getUserRoot());
    new ShowLoginOrConnections().actionPerformed(null);
    // Unlike start, this neither checks nor keeps an earlier frame, so a call after start replaces
    // it.
    frame = LaunchApplication.m_mainFrame;
    schedule(app);
    return frame;
  }

  /** Tries the program by hand: with -central, against the repository server named in its login dialog. */
  public static void main(String[] args) throws Exception
  {
    // Any other first argument, or none, takes the embedded-repository path.
    if (args.length > 0 && args[0].equals("-central"))
    {
      startCentral();
    } else
    {
      start();
    }
  }

  static LaunchMDAApplication behindLicence() throws Exception
  {
    // Every call makes a new temporary directory with two home trees; their etc and log
    // subdirectories are where the properties file and log directory below point.
    home = Files.createTempDirectory("centralconfig").toFile();
    File omniHome = new File(home, "omnibus");
    File ncHome = new File(home, "netcool");
    new File(omniHome, "etc").mkdirs();
    new File(omniHome, "log").mkdirs();
    new File(ncHome, "etc").mkdirs();

    // System properties are process-wide, so every later lookup in this JVM sees the temporary
    // tree; keepingUserHome is there for tests that change user.home again.
    System.setProperty("user.home", home.getPath());
    System.setProperty("nc.home", ncHome.getPath());
    System.setProperty("omni.home", omniHome.getPath());

    // Lib.initialize runs only after the three home properties are set.
    Lib.initialize();
    LaunchMDAApplication app = new LaunchMDAApplication();
    app.jPropsUser = new JPropsUser();
    // Path is omniHome, etc, then productRunTimeName plus propertiesFileExtention, joined with
    // Lib.FS.
    app.jPropsUser.setDefaultPropsFile(omniHome + Lib.FS + "etc" + Lib.FS
        + LaunchApplication.productRunTimeName + LaunchApplication.propertiesFileExtention);
    app.jPropsUser.setProductID(OEM.getProductId());
    app.jPropsUser.setProductRuntimeID(LaunchApplication.productRunTimeName);
    app.jPropsUser.setProductVersion(OEM.getProductVersion());
    app.jPropsUser.setParammap(LaunchMDAApplication._parammap);
    // An empty argument list, as if the program had been started with no command-line options.
    app.jPropsUser.installproperties(new String[0]);
    app.jPropsUser.setReferenceProperties(System.getProperties());

    System.setProperty("log.directory.name", omniHome + Lib.FS + "log");
    app.setGfx();
    app.installPropertiesIntoApplication();

    // LaunchMDAApplication.main checks the licence here; the helper starts behind it.

    ConfigurationContext.initialize();
    // initialize returns nothing, so the initialized flag is the only sign of success checked
    // here.
    if (!ConfigurationContext.initialized)
    {
      throw new IllegalStateException("Failed to initialise core.");
    }
    ConfigurationContext.setSecureMode(true);
    ConfigurationContext.setArgc(new String[0]);
    ConfigurationContext.setLocalMode(false);
    return app;
  }

  static void schedule(LaunchMDAApplication app) throws Exception
  {
    // The startup screen is hidden first; sched.run is called on the caller's thread rather than
    // started as a new thread, and the scheduler is registered as a service afterwards.
    Scheduler sched = new Scheduler();
    StartupScreen.setStartupScreenVisible(false, app.getMode());
    sched.run();
    ConfigurationContext.getServiceLoader().addService(sched);
    ConfigurationContext.displayInformationMessage(0, "Ready");
  }

  /**
   * Closes the windows opened on the desktop; the program itself stays up for
   * the next test of this JVM.
   */
  public static void stop() throws Exception
  {
    // Nothing was started, so there are no windows to close.
    if (frame == null)
    {
      return;
    }
    // invokeAndWait makes the frames gone before the next class starts; it throws if called on the
    // event thread, so stop must be called from a test thread.
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // Only the active desktop's internal frames go; top-level dialogs and the main frame stay
        // open.
        JInternalFrame[] frames = ConfigurationContext.getActiveDesktop().getAllFrames();
        for (int i = 0; i < frames.length; i++)
        {
          frames[i].dispose();
        }
      }
    });
  }

  /** Runs the action of com.velvedex.centralconfig.actions of that class name, as its menu item does. */
  public static void run(final String action) throws Exception
  {
    // invokeLater rather than invokeAndWait, so an action that opens a modal dialog does not block
    // the caller; tests then poll for the result with waitFor.
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        String name = "com.velvedex.centralconfig.actions." + action;
        // For example, run("OpenFile") loads the action class named by the actions package prefix
        // plus OpenFile; the event's source is this Runnable and its id is 1.
        ConfigurationContext.getMenuProvider().rtLoadAction(name).actionPerformed(new ActionEvent(this, 1, name));
      }
    });
  }

  /** The root, or the first component under it, of the type. */
  public static Component find(Container root, Class type)
  {
    // Depth-first in component order: the root itself, then each child's whole subtree before the
    // next sibling, so the first match in that order is returned.
    if (type.isInstance(root))
    {
      return root;
    }
    for (int i = 0; i < root.getComponentCount(); i++)
    {
      Component c = root.getComponent(i);
      // Every AWT Container recurses; only plain components take the direct instance check.
      Component found = c instanceof Container ? find((Container) c, type) : (type.isInstance(c) ? c : null);
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }

  /** Waits for a component of the type in any showing window, the desktop's frames included. */
  public static Component waitFor(Class type) throws Exception
  {
    // Up to 100 rounds of 100 ms, about ten seconds, then an AssertionError so a missing window
    // fails the test instead of hanging it.
    for (int tries = 0; tries < 100; tries++)
    {
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++)
      {
        // Hidden windows are skipped, so a disposed window still listed by getWindows is never
        // matched.
        Component c = windows[i].isShowing() ? find(windows[i], type) : null;
        if (c != null)
        {
          return c;
        }
      }
      Thread.sleep(100);
    }
    throw new AssertionError("no " + type.getName() + " shown");
  }

  /** An ObjectServer at the port of this machine, signed in as root with no password. */
  public static BasicOS objectServer(int port)
  {
    // Empty-string password, not null.
    BasicOS os = new BasicOS();
    os.setHost(new BasicHost("localhost"));
    os.setPort(port);
    os.setLoginUserName("root");
    os.setLoginPassword("");
    return os;
  }

  /** A class rule that starts the program alone. */
  public static Program program()
  {
    return new Program();
  }

  /**
   * Class rule of a test class: the program is started before the class's tests and its windows
   * are closed after them. withObjectServer() adds the ObjectServer stand-in on a free port (os,
   * con); closingDialogs() adds a thread that records the title of each showing dialog in dialogs
   * and disposes it (of each modal one alone with modalOnly), as the error dialogs are modal.
   */
  public static class Program implements TestRule
  {
    /**
     * Filled by the closer thread while the test thread reads it; Vector's synchronized methods
     * cover that.
     */
    public final Vector<String> dialogs = new Vector<String>();
    public ObjectServerStandIn server;
    public BasicOS os;
    public Connection con;
    /**
     * Set by the builder methods before the rule runs and read once in evaluate.
     */
    boolean withServer = false;
    boolean closing = false;
    boolean modalOnly = false;

    public Program withObjectServer()
    {
      withServer = true;
      return this;
    }

    public Program closingDialogs(boolean modalOnly)
    {
      closing = true;
      this.modalOnly = modalOnly;
      return this;
    }

    public Statement apply(final Statement base, Description description)
    {
      return new Statement()
      {
        public void evaluate() throws Throwable
        {
          // Only the first class in the JVM really starts the program; later ones reuse it and
          // just add the server and closer.
          start();
          if (withServer)
          {
            // A free port per class keeps classes apart; os and con both point at this server.
            server = ObjectServerStandIn.startOnFreePort(false);
            os = objectServer(server.getPort());
            con = os.getConnection();
          }
          Thread closer = closing ? closeDialogs() : null;
          try
          {
            base.evaluate();
          } finally
          {
            // Runs even when a test fails: interrupting the closer ends its loop, then the server
            // stops and the desktop's frames close.
            if (closer != null)
            {
              closer.interrupt();
            }
            if (server != null)
            {
              server.stop();
            }
            stop();
          }
        }
      };
    }

    Thread closeDialogs()
    {
      Thread closer = new Thread()
      {
        public void run()
        {
          // A dialog is disposed once it was showing a round before: disposed while its show()
          // is still entering the modal loop, it would leave that loop waiting.
          Vector<Window> seen = new Vector<Window>();
          while (true)
          {
            // A dialog first seen in a round only goes into showing; it is disposed in the next
            // round if still showing, at least 50 ms later.
            Vector<Window> showing = new Vector<Window>();
            for (Window w : Window.getWindows())
              if (w instanceof JDialog && w.isShowing() && (!modalOnly || ((JDialog) w).isModal()))
              {
                if (!seen.contains(w))
                {
                  showing.add(w);
                  continue;
                }
                dialogs.add(((JDialog) w).getTitle());
                w.dispose();
              }
            // Replacing seen drops dialogs that stopped showing, so a dialog shown again waits
            // another round.
            seen = showing;
            try
            {
              Thread.sleep(50);
            } catch (InterruptedException e)
            {
              // An interrupt that arrives during the scan leaves the flag set, so the next sleep
              // throws and the thread still ends.
              return;
            }
          }
        }
      };
      closer.setDaemon(true);
      closer.start();
      return closer;
    }

    /** The first column of the first row that the SQL selects for the key, or null. */
    public String value(String sql, String key) throws Exception
    {
      // con is null unless withObjectServer was used; the SQL must contain exactly one
      // placeholder, which gets the key.
      PreparedStatement ps = con.prepareStatement(sql);
      ps.setString(1, key);
      ResultSet rs = ps.executeQuery();
      // Further rows are ignored; no row gives null.
      String v = rs.next() ? rs.getString(1) : null;
      rs.close();
      return v;
    }
  }

  /** A rule that sets user.home back, after each test, to what it was before it. */
  public static TestRule keepingUserHome()
  {
    return new ExternalResource()
    {
      // Each rule instance keeps its own value; JUnit's ExternalResource calls after even when the
      // test fails.
      String home;

      protected void before()
      {
        home = System.getProperty("user.home");
      }

      protected void after()
      {
        System.setProperty("user.home", home);
      }
    };
  }
}
