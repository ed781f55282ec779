/*
 * Starts the repository server in a separate JVM on a free RMI port, and looks it up once for the
 * whole class. The first test runs the program's central start on its own thread and works the
 * login dialog from the test thread. It logs in first at a port with no server, closing the
 * Authentication dialog that follows, and then at the right port, after which the main window must
 * show and no login dialog remain. The second test checks a file in twice through the remote file
 * management system and reads it back through its file view service.
 */
package com.velvedex.centralconfig.swing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.centralconfig.services.AuthenticationService;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.RemoteFileManagementSystem;
import com.velvedex.common.repository.RemoteFileSystemView;
import com.velvedex.common.repository.rma.EncryptedPacket;

import java.awt.Window;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.Naming;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The configuration program with -central against the repository server, started apart as its
 * README command does.
 */
public class CentralModeTest
{
  static Process server;
  static int port;
  static RemoteCentralRepository repository;

  @BeforeClass
  public static void startServer() throws Exception
  {
    // Port 0 lets the OS choose a free port; the socket is closed at once so the server can bind
    // the same port.
    try (ServerSocket s = new ServerSocket(0))
    {
      port = s.getLocalPort();
    }
    File home = Files.createTempDirectory("repository").toFile();
    // Uses the same java binary and class path as the test, with user.home in a temporary folder;
    // inheritIO sends the server's output to the test's own output.
    server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"),
        "com.velvedex.common.repository.CentralRepository", "-rmiport", String.valueOf(port),
        "-repositoryroot", new File(home, "repository").getPath()).inheritIO().start();
    // The lookup fails until the server has bound its name, so it is retried every 250 ms; the
    // 121st failure, about 30 s in, is rethrown.
    for (int i = 0; repository == null; i++)
    {
      try
      {
        repository = (RemoteCentralRepository) Naming.lookup("//localhost:" + port + "/CentralRepository");
      } catch (Exception e)
      {
        if (i == 120)
          throw e;
        Thread.sleep(250);
      }
    }
  }

  @AfterClass
  public static void stopServer()
  {
    server.destroy();
  }

  @Test
  public void logsInToTheMainWindowAfterAWrongPort() throws Exception
  {
    // Before the login, the authentication service neither approves a packet nor takes the
    // repository that the packet names.
    assertEquals(Boolean.FALSE, new AuthenticationService().authenticate(EncryptedPacket.generate("repository://localhost:"
        + port + "/CentralRepository", "RMI", "client", "", "", "", "admin", "", "test", null)));
    assertNull(ConfigurationContext.getCurrentRemoteCentralRepository());
    // The program starts apart from the test thread, which meanwhile waits for the dialogs and
    // fills them in.
    new Thread()
    {
      public void run()
      {
        try
        {
          MainWindowFixture.startCentral();
        } catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }.start();

    // port + 1 is expected to have no server, so this first login ends in the Authentication
    // dialog.
    login(port + 1);
    waitFor("Authentication").dispose();
    login(port);
    // Waits up to 30 s, 120 tries of 250 ms, for the main panel to exist and the frame to show.
    for (int i = 0; i < 120 && !(ConfigurationContext.getMainPanel() != null
        && ConfigurationContext.getApplicationFrame().isShowing()); i++)
      Thread.sleep(250);
    assertNotNull(ConfigurationContext.getActiveDesktop());
    assertTrue(ConfigurationContext.getMenuProvider().getMenubar().isShowing());
    // The login dialog is not shown again over the main window after the failed try.
    Thread.sleep(1000);
    for (Window w : Window.getWindows())
      assertFalse("the login dialog is still shown", w instanceof LoginDialog && w.isShowing());
  }

  /** Picks the server at the port in the showing login dialog, as user admin, and logs in. */
  static void login(final int at) throws Exception
  {
    final LoginDialog dialog = (LoginDialog) waitFor(null);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        ((DefaultComboBoxModel) dialog.serverId.getModel()).addElement("localhost:" + at);
        // The address is added to the model first, because setSelectedItem on a non-editable combo
        // box only selects an entry the model holds.
        dialog.serverId.setSelectedItem("localhost:" + at);
        dialog.nameField.setText("admin");
        // doClick does nothing on a disabled button, so OK is enabled first.
        dialog.okButton.setEnabled(true);
        dialog.okButton.doClick();
      }
    });
  }

  /** The showing dialog of the title, or with null the showing login dialog. */
  static JDialog waitFor(String title) throws Exception
  {
    // Polls up to 120 times at 250 ms, about 30 s, and returns the first match among the showing
    // windows.
    for (int i = 0; i < 120; i++)
    {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing()
            && (title == null ? w instanceof LoginDialog : title.equals(((JDialog) w).getTitle())))
          return (JDialog) w;
      Thread.sleep(250);
    }
    throw new AssertionError("no dialog " + title);
  }

  @Test
  public void checksAFileInTwiceAndShowsBothRevisions() throws Exception
  {
    // The file management calls take the repository root with a trailing separator as the
    // directory.
    String dir = repository.getRepositoryRootRMI() + File.separator;
    assertTrue(repository.mkFileRMI("probe.rules", "one\n".getBytes()));
    RemoteFileManagementSystem files = repository.getRemoteFileManagementSystem("");
    files.addFileRMI(dir, "probe.rules", "added");
    assertTrue(repository.mkFileRMI("probe.rules", "one\ntwo\n".getBytes()));
    // Adding the file, rewriting it and checking it in yields revisions 1.1 and 1.2, and their
    // diff shows the added line two.
    files.checkinFileRMI(dir, "probe.rules", "second");

    String history = files.getFileRevisionHistoryRMI(dir, "probe.rules");
    assertTrue(history, history.contains("revision 1.1") && history.contains("revision 1.2"));
    assertTrue(files.getFileDiffsRMI(dir, "probe.rules", "1.1", "1.2").contains("> two"));
    // A copy from a file that is not there fails and says so.
    assertFalse(repository.cpFileRMI("missing.rules", "copy.rules"));

    // The file table's descriptor: a type description, and the service Get Remote File looks up.
    RemoteFileSystemView view = (RemoteFileSystemView) Naming.lookup(repository.getServiceNameRMI());
    for (RemotableFileDescriptor rfd : view.getFileDescriptors(dir))
      if (rfd.getFileName().equals("probe.rules"))
      {
        assertNotNull(rfd.getSystemTypeDescription());
        // Each descriptor names its own service, which is looked up with an "rmi:" prefix; the
        // bytes it returns must be the second content.
        view = (RemoteFileSystemView) Naming.lookup("rmi:" + rfd.getServiceName());
        assertArrayEquals("one\ntwo\n".getBytes(), view.getFileBytes(rfd.getAbsolutePath()));
        return;
      }
    // Reached only when no descriptor in the listing is named probe.rules.
    throw new AssertionError("probe.rules is not listed");
  }
}
