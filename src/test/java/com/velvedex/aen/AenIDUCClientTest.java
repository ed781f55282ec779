package com.velvedex.aen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvedex.common.repository.util.Lib;
import com.velvedex.stubs.objectserver.ObjectServerStandIn;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Signs the notifier in to the ObjectServer stand-in as the program does (engageIduc), then drives
 * the IDUC message paths through AenIDUCClient and AenMsgManager with SQL sent to the server. The
 * methods run in name order, so the sign-out by server command follows the tests of the session.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AenIDUCClientTest {
  /**
   * Shared by all tests and set once in signIn.
   */
  static ObjectServerStandIn server;
  static Connection sql;
  static String port;
  /**
   * Saved so stopServer can put back the home and product directories the rest of the JVM had.
   */
  static String oldHome;
  static String oldProductDir;

  @BeforeClass
  public static void signIn() throws Exception {
    oldHome = System.getProperty("user.home");
    // The product directory is the last name of the current user root, which is what stopServer
    // hands back to setProductDir.
    oldProductDir = new File(Lib.getUserRoot()).getName();
    // A fresh temporary home keeps the notifier's property and history files out of the real
    // user's home.
    System.setProperty("user.home", Files.createTempDirectory("aen").toString());
    Lib.setProductDir(AenApplicationContext.PRODUCT_DIR);
    server = ObjectServerStandIn.startOnFreePort(false);
    port = "" + server.getPort();
    // Loads the JDBC driver class so DriverManager can resolve the Tds URL below.
    Class.forName("com.sybase.jdbc2.jdbc.SybDriver");
    Properties login = new Properties();
    login.put("USER", "root");
    // Root signs in with an empty password; wrongPasswordIsRefused uses another one and expects
    // the connect to fail.
    login.put("PASSWORD", "");
    sql = DriverManager.getConnection("jdbc:sybase:Tds:localhost:" + port, login);

    AenApplicationContext.systrayIndicator = new AenUnixIndicator();
    AenApplicationContext.getContext();
    AenApplicationContext.getHistoryPanel();
    AenApplicationContext.engageIduc("NCOMS", "localhost", port, "root", "",
                                     new AenProgressThread());
    // The sign-in may complete after engageIduc returns, so this polls the context's current
    // client until it is both connected and active.
    waitFor(new Callable<Boolean>() {
      public Boolean call() {
        AenIDUCClient c = AenApplicationContext.currentClient;
        return c != null && c.isConnected() && c.isCurrentlyActive();
      }
    });
  }

  @AfterClass
  public static void stopServer() throws Exception {
    AenApplicationContext.getContext().stopIDUC();
    sql.close();
    server.stop();
    System.setProperty("user.home", oldHome);
    Lib.setProductDir(oldProductDir);
  }

  /**
   * Sends one SQL or iduc command on the test's own connection; a new Statement is made and closed
   * each time.
   */
  static void run(String statement) throws Exception {
    Statement st = sql.createStatement();
    st.execute(statement);
    st.close();
  }

  static void waitFor(Callable<Boolean> condition) throws Exception {
    // Polls every 100 ms for up to 150 tries, about 15 seconds, then asserts the condition once
    // more, so a condition that stays false fails the test instead of hanging it.
    for (int i = 0; i < 150 && !condition.call().booleanValue(); i++) {
      Thread.sleep(100);
    }
    assertTrue(condition.call().booleanValue());
  }

  /** Waits for an option pane dialog whose message holds the text, and closes the shown ones. */
  static void waitForDialog(final String text) throws Exception {
    // A one-element array so the anonymous Callable can append to it; messages of dialogs closed
    // on earlier polls stay in it, so the text still matches after its dialog is gone.
    final String[] shown = { "" };
    waitFor(new Callable<Boolean>() {
      public Boolean call() {
        shown[0] += closeDialogs();
        return shown[0].indexOf(text) > -1;
      }
    });
  }

  /**
   * Concatenates the messages of all showing dialogs whose first content component is a
   * JOptionPane and disposes those dialogs; other dialogs are left open.
   */
  static String closeDialogs() {
    String text = "";
    Window[] windows = Window.getWindows();
    for (int i = 0; i < windows.length; i++) {
      if (windows[i] instanceof JDialog && windows[i].isShowing()
          && ((JDialog) windows[i]).getContentPane().getComponent(0) instanceof JOptionPane) {
        text += ((JOptionPane) ((JDialog) windows[i]).getContentPane().getComponent(0)).getMessage();
        windows[i].dispose();
      }
    }
    return text;
  }

  /** Inserts an alert and hands the event that it gives to the message manager. */
  static AenMsgProxy popupFor(String identifier, String node, String summary) throws Exception {
    // The values are spliced straight into the SQL text, so none of them may contain a single
    // quote.
    run("insert into alerts.status (Identifier, Node, Severity, Summary) values ('" + identifier
        + "', '" + node + "', 5, '" + summary + "')");
    // The IDUC update arrives asynchronously; waiting for a non-empty queue before processQ makes
    // sure the new event is there to be processed.
    waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return AenApplicationContext.getQsize() > 0;
      }
    });
    AenApplicationContext.processQ();
    // Returns the proxy of the first editor in the message manager's list.
    return ((AenMsgEditor) AenApplicationContext.getMsgManager().getList().getFirst())
        .getAenMsgProxy();
  }

  @Test(timeout = 30000)
  public void changedChannelColumnsReachThePopup() throws Exception {
    // Adds Node as a summary column of channel 1 at position 2, which the popup then shows as its
    // second line.
    run("insert into iduc_system.channel_summary_cols (ColumnName, SummaryID, ChannelID, Position) "
        + "values ('Node', 1, 1, 2)");
    // the library checks the tables once a second: let it see the new column before the event
    Thread.sleep(2500);
    AenMsgProxy popup = popupFor("aen-test-0", "web01", "Load high");
    assertEquals("Load high", popup.getLine1().trim());
    assertEquals("web01", popup.getLine2().trim());
  }

  /** The stand-in's alerts.conversions holds no Class rows, so class 7 has no entry. */
  @Test
  public void classWithNoConversionReadsAsUnknown() throws Exception {
    // With no matching conversion row, getClassForInt gives the number followed by "(Conversion
    // Unknown)".
    assertEquals("7(Conversion Unknown)", AenApplicationContext.getClassForInt(7));
  }

  /** Mouse events as AWT hands them to the popup stack window's listeners. */
  @Test(timeout = 30000)
  public void draggingThePopupStackMovesItAndStoresThePlace() throws Exception {
    AenDraggableWindow window = AenApplicationContext.getMsgManager().getMsgHolder().getWindow();
    Point start = window.getLocation();
    // Press at (5,5) and release at (25,15) give a drag of 20 across and 10 down, so the window
    // must end at start plus (20,10); the listeners are called directly, so the move is done
    // before the assertions run.
    MouseEvent press = new MouseEvent(window, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false);
    MouseEvent drag = new MouseEvent(window, MouseEvent.MOUSE_DRAGGED, 0, 0, 25, 15, 0, false);
    MouseEvent release = new MouseEvent(window, MouseEvent.MOUSE_RELEASED, 0, 0, 25, 15, 1, false);
    for (MouseListener l : window.getMouseListeners()) l.mousePressed(press);
    for (MouseMotionListener l : window.getMouseMotionListeners()) l.mouseDragged(drag);
    for (MouseListener l : window.getMouseListeners()) l.mouseReleased(release);
    assertEquals(new Point(start.x + 20, start.y + 10), window.getLocation());
    // The new x is also stored, as a string, in the application properties under POPUP_WINDOW_X.
    assertEquals("" + (start.x + 20),
                 AenApplicationContext.APPLICATION_PROPERTIES.get(AenApplicationContext.POPUP_WINDOW_X));
  }

  /** With Play Sound on: the clip's line cannot be had on a machine with no sound line. */
  @Test(timeout = 30000)
  public void eventOnChannelShowsAsPopupAndInHistory() throws Exception {
    // Builds a temporary product home whose java/jars directory holds a jar with the sound file,
    // copied from the class's own resource, for the sound code to find through omni.home.
    File jars = Files.createDirectories(Files.createTempDirectory("omnihome").resolve("java/jars")).toFile();
    ZipOutputStream jar = new ZipOutputStream(new FileOutputStream(new File(jars, "ControlTower.jar")));
    jar.putNextEntry(new ZipEntry("com/velvedex/aen/informational.wav"));
    AenApplicationContext.class.getResourceAsStream("informational.wav").transferTo(jar);
    jar.close();
    // omni.home is the directory two levels above the jars directory, the root of the temporary
    // home.
    System.setProperty("omni.home", jars.getParentFile().getParent());
    // "1" turns Play Sound on; reconfigureMessageManager makes the manager take the setting before
    // the event arrives.
    AenApplicationContext.APPLICATION_PROPERTIES.put(AenApplicationContext.SYSTEM_PLAY_SOUND, "1");
    AenApplicationContext.reconfigureMessageManager();
    final AenMsgProxy popup = popupFor("aen-test-1", "host1", "Disk full");
    // The channel's summary columns Serial and Summary go to the heading and the first line.
    assertEquals("Disk full", popup.getLine1().trim());
    assertEquals("Operators", popup.getEvent().getChannelName());
    waitFor(new Callable<Boolean>() {
      public Boolean call() {
        AenHistoricalView history = AenApplicationContext.getHistoryPanel();
        boolean found = false;
        for (int i = 0; i < history.getMessageCount(); i++) {
          // Identity comparison: the history must hold the very event object the popup shows.
          found |= history.getObjectAtRow(i).getEvent() == popup.getEvent();
        }
        return found;
      }
    });
  }

  /** The indicator harness brings its frame to the top through the indicator, then waits. */
  @Test(timeout = 30000)
  public void indicatorHarnessRunsUntilItsListenerIsNotified() throws Exception {
    // A throwable from the harness thread is kept here and asserted null at the end, since JUnit
    // only sees failures on its own thread.
    final Throwable[] failure = new Throwable[1];
    final Thread harness = new Thread() {
      public void run() {
        try {
          AenIndicatorTest.main(new String[0]);
        } catch (Throwable t) {
          failure[0] = t;
        }
      }
    };
    harness.start();
    final Frame[] frame = new Frame[1];
    waitFor(new Callable<Boolean>() {
      public Boolean call() {
        for (Frame f : Frame.getFrames()) {
          if (f.getTitle().equals("app1") && f.isAlwaysOnTop()) frame[0] = f;
        }
        // The wait ends when an always-on-top frame titled app1 appears, or when the harness has
        // already stopped.
        return frame[0] != null || !harness.isAlive();
      }
    });
    // notifyAll is repeated every 100 ms until the harness thread ends, so a notify sent before
    // the harness starts waiting is not the only one.
    while (harness.isAlive()) {
      synchronized (AenIndicatorTest.listener) {
        AenIndicatorTest.listener.notifyAll();
      }
      harness.join(100);
    }
    for (Frame f : Frame.getFrames()) {
      // Disposes the harness frames so they are not left on screen for later tests.
      if (f.getTitle().equals("app1")) f.dispose();
    }
    assertEquals(null, failure[0]);
  }

  @Test
  public void newChannelReloadsTheChannels() throws Exception {
    final AenIDUCClient client = AenApplicationContext.currentClient;
    // A new channel and an interest row for root on it; the client sets channelsChanged once it
    // notices the change.
    run("insert into iduc_system.channel (ChannelID, Name, Description) values (2, 'Critical', '')");
    run("insert into iduc_system.channel_interest (InterestID, ChannelID, ElementName, IsGroup, "
        + "Hostname, AppName, AppDescription) values (2, 2, 'root', 0, '', '', '')");
    waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return client.channelsChanged;
      }
    });
    // The test calls resyncData itself after the flag; then the filter manager's channel names
    // must include the new channel.
    client.resyncData();
    assertTrue(java.util.Arrays.asList(AenApplicationContext.getFilterManager().getChannelNames())
               .contains("Critical"));
  }

  @Test
  public void pausedChannelDropsItsEvents() throws Exception {
    final AenIDUCClient client = AenApplicationContext.currentClient;
    // Sends a Pause server command for the Operators channel; the client answers with a dialog
    // whose message holds "pause".
    run("iduc actcmd 'Operators', '<_UUID_>00000000-0000-0000-0000-000000000001<_e_>"
        + "ServerCommand:Pause <_CS_>Operators<_CE_>maintenance'");
    waitForDialog("pause");
    assertTrue(client.isPausedChannel("Operators"));
    // Queue size before the insert; 2.5 seconds later it must be the same, because the paused
    // channel drops the event.
    int before = AenApplicationContext.getQsize();
    run("insert into alerts.status (Identifier, Severity, Summary) values ('aen-test-2', 3, 'x')");
    Thread.sleep(2500);
    assertEquals(before, AenApplicationContext.getQsize());
    // Resumes the channel so later tests get Operators events again.
    client.resumeChannel("Operators");
  }

  /** OK's save step, with no server in the interfaces file and so none in the server combos. */
  @Test
  public void propertiesSaveKeepsTheServerWhenTheInterfacesFileListsNone() throws Exception {
    AenApplicationContext.APPLICATION_PROPERTIES.put(AenApplicationContext.OBJECTSERVER_NAME, "NCOMS");
    // The browser property points at a path to an existing temporary file.
    AenApplicationContext.APPLICATION_PROPERTIES.put("system.application.browser",
                                                    File.createTempFile("browser", ".sh").getPath());
    AenApplicationContext.buildPropertiesPanel();
    AenApplicationContext.propertiesPanel.setSharedData(AenApplicationContext.APPLICATION_PROPERTIES);
    // scrapeAndSave reads the panel back into the properties and writes the file; the server name
    // must still be there although the combos list no server.
    AenApplicationContext.propertiesPanel.scrapeAndSave();
    assertEquals("NCOMS", Lib.getUserAttributeString(AenApplicationContext.APPLICATION_PROPERTIES_FILE,
                                                     AenApplicationContext.OBJECTSERVER_NAME, ""));
  }

  @Test
  public void sentMessageIsShown() throws Exception {
    run("iduc sndmsg 'Operators', 'Back at noon'");
    waitForDialog("Back at noon");
  }

  @Test
  public void serverCommandDisconnectSignsOut() throws Exception {
    final AenIDUCClient client = AenApplicationContext.currentClient;
    // After this command the client is disconnected and the message manager is null, so it runs
    // after the tests that use the session.
    run("iduc actcmd 'Operators', 'ServerCommand:Disconnect going down'");
    waitForDialog("disconnect");
    waitFor(new Callable<Boolean>() {
      public Boolean call() {
        return !client.isConnected() && AenApplicationContext.getMsgManager() == null;
      }
    });
  }

  @Test
  public void wrongPasswordIsRefused() throws Exception {
    // A client of its own, separate from currentClient, so the refused login leaves the shared
    // session alone.
    AenIDUCClient client = new AenIDUCClient("NCOMS", "localhost", port, "root", "wrong", false);
    assertFalse(client.connect());
    assertFalse(client.isConnected());
  }
}
