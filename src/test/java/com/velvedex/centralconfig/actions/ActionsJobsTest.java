/*
 * Runs menu actions by their command names through MainWindowFixture.run, against a program the
 * class rule starts, and checks what each job did: the window or dialog it shows, the files it
 * writes, the requests it sends or the remote calls it makes. Windows are found with
 * MainWindowFixture.waitFor, and user input is given on the event thread with invokeAndWait.
 * Several tests change shared context such as the current client, selection, repository or
 * printable, and the repository's host lookups, and some of them put things back in finally
 * blocks.
 */
package com.velvedex.centralconfig.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.velvedex.centralconfig.MainWindowFixture.find;
import static com.velvedex.centralconfig.MainWindowFixture.run;
import static com.velvedex.centralconfig.MainWindowFixture.waitFor;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.centralconfig.common.HttpCentralConfigClient;
import com.velvedex.centralconfig.editors.CRFilesPanel;
import com.velvedex.centralconfig.editors.ExternalToolLocatorPanel;
import com.velvedex.centralconfig.editors.RepositoryAdminPanel;
import com.velvedex.centralconfig.rmi.ProcessRunner;
import com.velvedex.centralconfig.services.BasicPrintPreview;
import com.velvedex.centralconfig.services.Notepad.Notepad;
import com.velvedex.centralconfig.swing.ConfigTree;
import com.velvedex.centralconfig.swing.FileExtentionAssociator;
import com.velvedex.centralconfig.swing.LoginDialog;
import com.velvedex.centralconfig.swing.SquirtSQL;
import com.velvedex.centralconfig.swing.TextEditorPanel;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.RemoteFileSystemView;
import com.velvedex.common.repository.ui.WizardFramework;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.stubs.objectserver.ObjectServerStandIn;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.rmi.Naming;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The jobs of the menu actions, run from just behind the licence check: a local file opens in the
 * text editor and saves, print preview shows the SQL console's result table, Ping runs ping on a
 * host through its tool statement, the import actions run their wizards, the file editors
 * item is enabled at start and its window shows the installed provider, Notifier Help opens its
 * page in the configured browser, the login dialog opens, the file manager reaches the
 * embedded repository's files, Drop ObjectServer drops the selected node's server and Repository
 * Settings reads the current repository each time it opens.
 */
public class ActionsJobsTest {
  /**
   * The rule starts the program once for the whole class and ends it after the last test.
   */
  @ClassRule
  public static final TestRule program = MainWindowFixture.program();

  /**
   * Depth-first search matching either the text or the tool tip; a match inside a child container
   * is found by calling button a second time to return it.
   */
  static AbstractButton button(Container root, String text) {
    for (int i = 0; i < root.getComponentCount(); i++) {
      Component c = root.getComponent(i);
      if (c instanceof AbstractButton && (text.equals(((AbstractButton) c).getText())
          || text.equals(((AbstractButton) c).getToolTipText()))) {
        return (AbstractButton) c;
      }
      if (c instanceof Container && button((Container) c, text) != null) {
        return button((Container) c, text);
      }
    }
    return null;
  }

  /** Answers OK to each request on the socket, and keeps each request's first line and body. */
  static void answerOK(final ServerSocket socket, final Vector<String> requests) {
    Thread answering = new Thread() {
      public void run() {
        // The loop ends only through an exception, such as accept failing once the test closes the
        // socket, and the thread then ends quietly.
        try {
          while (true) {
            Socket s = socket.accept();
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
            // Reads the request line, then headers up to the blank line, taking the body length
            // from Content-Length.
            String request = in.readLine(), line;
            int length = 0;
            while ((line = in.readLine()) != null && line.length() > 0)
              if (line.toLowerCase().startsWith("content-length:"))
                length = Integer.parseInt(line.substring(15).trim());
            char[] body = new char[length];
            // read may return fewer characters than asked, so the loop goes on; r becomes -1 at
            // the end of the stream and stops it.
            for (int n = 0, r = 0; n < length && r >= 0; n += r)
              r = in.read(body, n, length - n);
            s.getOutputStream().write("HTTP/1.0 200 OK\r\n\r\nOK\r\n".getBytes());
            s.close();
            // The request line and body are stored joined, after the answer is sent, so the test
            // polls the list instead of reading it at once.
            requests.add(request + new String(body));
          }
        } catch (Exception e) {
        }
      }
    };
    // A daemon so the thread never keeps the JVM alive.
    answering.setDaemon(true);
    answering.start();
  }

  /** Against a configuration server over http: the confirmed drop names the selected node's server. */
  @Test
  public void dropObjectServerDropsTheSelectedNodesServer() throws Exception {
    // Port 0 lets the system pick a free port.
    ServerSocket socket = new ServerSocket(0);
    final Vector<String> requests = new Vector<String>();
    answerOK(socket, requests);
    try {
      HttpCentralConfigClient client = new HttpCentralConfigClient("http://localhost:" + socket.getLocalPort(), "root", "");
      ConfigurationContext.setCurrentClient(client);
      ConfigurationContext.setCurrentObjectServer("NCOMS");
      final ConfigTree tree = ConfigurationContext.getConfigTree();
      final JmDraggableNode group = tree.generateNode("ObjectServers", "ObjectServers");
      // This call is the first request; it adds the AGG_B node under the group, so the drop has to
      // be the second request.
      assertTrue(client.addAccessToObjectServer(group, "AGG_B"));
      final JmDraggableNode node = (JmDraggableNode) group.getChildAt(0);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          ((DefaultTreeModel) tree.getModel()).insertNodeInto(group, (JmDraggableNode) tree.getModel().getRoot(), 0);
        }
      });
      // As a click on the node leaves the tree's selection.
      tree.getSelectedObjects().removeAllElements();
      // The selected objects hold only the node, as after a click on it.
      tree.getSelectedObjects().add(node);
      run("objectserver.DropObjectServer");
      final JOptionPane confirm = (JOptionPane) waitFor(JOptionPane.class);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          button(confirm, "Yes").doClick();
        }
      });
      // Waits up to 10 seconds for the second request.
      for (int tries = 0; tries < 100 && requests.size() < 2; tries++) {
        Thread.sleep(100);
      }
      // The POST path and the server=AGG_B field are both checked on the stored request line plus
      // body.
      assertTrue(requests.toString(), requests.size() == 2 && requests.get(1).startsWith("POST /oslist/remove"));
      assertTrue(requests.get(1), requests.get(1).indexOf("server=AGG_B") >= 0);
      // A null parent shows the dropped node was taken out of its group.
      assertEquals(null, node.getParent());
      SwingUtilities.invokeAndWait(new Runnable() {
        // Takes the group back out so later tests see the tree as before.
        public void run() {
          ((DefaultTreeModel) tree.getModel()).removeNodeFromParent(group);
        }
      });
    } finally {
      // Closing the socket makes accept throw, which ends the answering thread.
      socket.close();
    }
  }

  @Test
  public void repositorySettingsReadTheRepositorySwitchedTo() throws Exception {
    // The real repository, kept so it can be put back in finally.
    final RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
    // The first opening uses the real repository, so the opening below is not the panel's first.
    run("RepositorySettings");
    waitFor(RepositoryAdminPanel.class);
    final Vector<String> asked = new Vector<String>();
    // A proxy that records each method name and passes the call on to the saved repository becomes
    // the current repository.
    ConfigurationContext.setCurrentRemoteCentralRepository((RemoteCentralRepository) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class[] {RemoteCentralRepository.class}, new InvocationHandler() {
          public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
            asked.add(m.getName());
            return m.invoke(rcr, args);
          }
        }));
    try {
      run("RepositorySettings");
      // The second opening must call getLogFileNameRMI on the proxy, showing the panel reads the
      // repository current when it opens.
      for (int tries = 0; tries < 100 && !asked.contains("getLogFileNameRMI"); tries++)
        Thread.sleep(100);
      assertTrue(asked.toString(), asked.contains("getLogFileNameRMI"));
    } finally {
      ConfigurationContext.setCurrentRemoteCentralRepository(rcr);
    }
  }

  @Test
  public void fileManagerReachesTheEmbeddedRepositorysFiles() throws Exception {
    // configureObject on a new panel with the current repository must return true.
    assertTrue(new CRFilesPanel().configureObject(ConfigurationContext.getCurrentRemoteCentralRepository()));
  }

  @Test
  public void openFileEditsAndSavesALocalFile() throws Exception {
    File file = File.createTempFile("notes", ".conf");
    // The file starts as "first\n"; appending "second\n" and saving must leave both lines.
    Files.write(file.toPath(), "first\n".getBytes());
    run("OpenFile");
    final JFileChooser chooser = (JFileChooser) waitFor(JFileChooser.class);
    final File chosen = file;
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        // Selecting and approving on the event thread closes the chooser with this file, as a
        // user's choice would.
        chooser.setSelectedFile(chosen);
        chooser.approveSelection();
      }
    });
    final Notepad notepad = (Notepad) waitFor(Notepad.class);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        ((JTextArea) find(notepad, JTextArea.class)).append("second\n");
        // Save writes synchronously inside this invokeAndWait, so the file can be read right after
        // it.
        button(notepad, "Save").doClick();
      }
    });
    assertEquals("first\nsecond\n", new String(Files.readAllBytes(file.toPath())));
  }

  @Test
  public void printPreviewShowsTheSqlConsoleResult() throws Exception {
    ObjectServerStandIn server = ObjectServerStandIn.startOnFreePort(false);
    try {
      BasicOS os = MainWindowFixture.objectServer(server.getPort());
      final SquirtSQL console = new SquirtSQL();
      console.configureObject(os);
      ConfigurationContext.showTheUser(console, "SQL");
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          ((TextEditorPanel) find(console, TextEditorPanel.class)).setText("select UserName from security.users");
          // Submit runs the select; the result table must then be found inside the console.
          button(console, "Submit").doClick();
        }
      });
      JmTable table = (JmTable) find(console, JmTable.class);
      assertNotNull("the select filled the result table", table);
      assertTrue(table.getTable().getRowCount() > 0);
      // The result view registers its table for printing when the user turns to it.
      final JTabbedPane views = (JTabbedPane) find(console, JTabbedPane.class);
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          // Switching to the second tab and back fires the selection changes that register the
          // result table as the current printable.
          views.setSelectedIndex(1);
          views.setSelectedIndex(0);
        }
      });
      assertSame(table, ConfigurationContext.getCurrentPrintable());

      run("PrintPreviewAction");
      BasicPrintPreview preview = (BasicPrintPreview) waitFor(BasicPrintPreview.class);
      // The preview must target that same table.
      assertSame(table, preview.getTarget());
    } finally {
      server.stop();
    }
  }

  @Test
  public void pingRunsOnASelectedHost() throws Exception {
    RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
    // Three host lookups for the local host give the ping tool its executable, its arguments, with
    // %host% for the host name, and its environment.
    rcr.putHostLookupRMI(Lib.getHostName(), DoTool.TOOL_PREFIX + "ping" + DoTool.TOOL_EXE_POSTFIX, "ping");
    rcr.putHostLookupRMI(Lib.getHostName(), DoTool.TOOL_PREFIX + "ping" + DoTool.TOOL_ARGS_POSTFIX, "-c 1 %host%");
    rcr.putHostLookupRMI(Lib.getHostName(), DoTool.TOOL_PREFIX + "ping" + DoTool.TOOL_ENV_POSTFIX, DoTool.TOOL_ENV_PROC_VIEWER);
    BasicHost host = new BasicHost();
    host.setName("localhost");
    Vector selection = new Vector();
    // The selection is a node wrapping a host named localhost, which stands in for %host%.
    selection.addElement(new JmDraggableNode(host));
    ConfigurationContext.setCurrentSelection(selection);

    run("DoPing");
    final ProcessRunner runner = (ProcessRunner) waitFor(ProcessRunner.class);
    assertEquals("ping", runner.getRemoteCommand());
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        button(runner, "Run").doClick();
      }
    });
    // Up to ping's last line, so that no output still streams into the panel when the next job runs.
    String output = "";
    // Polls up to 10 seconds for ping's "rtt min" line before checking that the output names
    // localhost.
    for (int tries = 0; tries < 100 && output.indexOf("rtt min") < 0; tries++) {
      Thread.sleep(100);
      output = runner.getPanel().getText();
    }
    assertTrue(output, output.indexOf("localhost") >= 0);
  }

  @Test
  public void getRemoteFileRunsTheEditorConfiguredForItsTypeAndSendsTheChangeBack() throws Exception {
    RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
    // A.conf sits in the repository's root directory.
    File remoteFile = new File(rcr.getRepositoryRootRMI(), "a.conf");
    Files.write(remoteFile.toPath(), "one\n".getBytes());
    File log = File.createTempFile("editor", ".log");
    File editor = File.createTempFile("editor", ".sh");
    // The editor saves a second later, as a user would, so the copy's time stamp moves on.
    Files.write(editor.toPath(), ("#!/bin/sh\necho \"$@\" > " + log + "\nsleep 1\necho two >> \"$1\"\n").getBytes());
    editor.setExecutable(true);
    // One configured editor, index 0, for the .conf type, stored in editor.properties.
    Lib.setPersonalAttributeString("editor.properties", "editor.count", "1");
    Lib.setPersonalAttributeString("editor.properties", "editor.0.path", editor.getPath());
    Lib.setPersonalAttributeString("editor.properties", "editor.0.types", ".conf");
    // The remote file system view is looked up over RMI by the repository's service name.
    RemoteFileSystemView view = (RemoteFileSystemView) Naming.lookup(rcr.getServiceNameRMI());
    Vector selection = new Vector();
    // Only a.conf's descriptor goes into the selection.
    for (RemotableFileDescriptor rfd : view.getFileDescriptors(rcr.getRepositoryRootRMI() + File.separator))
      if (rfd.getFileName().equals("a.conf"))
        selection.addElement(new JmDraggableNode(rfd));
    ConfigurationContext.setCurrentSelection(selection);

    run("GetRemoteFile");
    String remote = "";
    // Polls up to 10 seconds until the remote file holds both lines, showing the edited copy was
    // sent back.
    for (int tries = 0; tries < 100 && !remote.equals("one\ntwo\n"); tries++) {
      Thread.sleep(100);
      remote = new String(Files.readAllBytes(remoteFile.toPath()));
    }
    assertEquals("one\ntwo\n", remote);
    String edited = new String(Files.readAllBytes(log.toPath())).trim();
    // The editor was run on a local copy whose name starts with "a_" and ends with ".conf", not on
    // the remote file.
    assertTrue(edited, new File(edited).getName().startsWith("a_") && edited.endsWith(".conf"));

    // The "Text Editor" tool, run on the same copy, is not configured yet: its dialog shows the
    // environment Native, and OK keeps it.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        DoFavouriteEditor.runEditTool(edited);
      }
    });
    final ExternalToolLocatorPanel dialog = (ExternalToolLocatorPanel) waitFor(ExternalToolLocatorPanel.class);
    // The environment shown in the dialog's first combo box is noted before OK.
    final String shown = (String) ((JComboBox) find(dialog, JComboBox.class)).getSelectedItem();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        dialog.setCurrentlyAssociatedProgram(editor.getPath());
        button(dialog, "OK").doClick();
      }
    });
    String env = null;
    for (int tries = 0; tries < 100 && env == null; tries++) {
      Thread.sleep(100);
      // Polls up to 10 seconds for the local host's "local.tool.Text Editor.env" lookup, which
      // must equal what the dialog showed.
      env = rcr.getHostLookupStringRMI(Lib.getHostName(), "local.tool.Text Editor.env");
    }
    assertEquals(shown, env);
  }

  /**
   * Waits for the wizard, disposes its window so the next action starts without it, and returns
   * the wizard so its panels can be checked.
   */
  static WizardFramework waitForWizard() throws Exception {
    final WizardFramework wizard = (WizardFramework) waitFor(WizardFramework.class);
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        SwingUtilities.getWindowAncestor(wizard).dispose();
      }
    });
    return wizard;
  }

  @Test
  public void importActionsRunTheirImportWizards() throws Exception {
    run("DoImportOSs");
    // The panel names as one string; DoImportOSs must bring the ObjectServer import panel and not
    // the process agent one.
    String panels = Arrays.asList(waitForWizard().getCurrentROM().getPanels()).toString();
    assertTrue(panels, panels.indexOf("ImportObjectServers") >= 0);
    assertTrue(panels, panels.indexOf("ImportPAs") < 0);

    run("DoImportPAs");
    panels = Arrays.asList(waitForWizard().getCurrentROM().getPanels()).toString();
    assertTrue(panels, panels.indexOf("ImportPAs") >= 0);
  }

  @Test
  public void showFileEditorsIsEnabledAtStartAndShowsTheInstalledProvider() throws Exception {
    assertTrue(ConfigurationContext.getMenuProvider().getMenuItem("showFileEditors").isEnabled());
    run("ShowFileEditors");
    Component shown = waitFor(FileExtentionAssociator.class);
    // The shown window must be the very visual plugin of the installed provider.
    assertSame(ConfigurationContext.getFileEditorProvider().getVisualPlugin(), shown);
  }

  @Test
  public void notifierHelpOpensItsWelcomePageInTheConfiguredBrowser() throws Exception {
    // Copies the help configuration from home/etc under the working directory into omni.home's
    // etc, replacing any earlier copy.
    Files.copy(new File("home/etc/nco_IEHS.cfg").toPath(), new File(System.getProperty("omni.home"),
        "etc" + Lib.FS + "nco_IEHS.cfg").toPath(), StandardCopyOption.REPLACE_EXISTING);
    File log = File.createTempFile("browser", ".log");
    File browser = File.createTempFile("browser", ".sh");
    // The fake browser writes its arguments to the log, so an empty log means it has not run yet.
    Files.write(browser.toPath(), ("#!/bin/sh\necho \"$@\" > " + log + "\n").getBytes());
    browser.setExecutable(true);
    // aen.properties in the user root names the fake browser.
    Files.write(new File(Lib.getUserRoot() + "aen.properties").toPath(),
        ("system.application.browser=" + browser + "\n").getBytes());
    run("DoAENHelp");
    for (int tries = 0; tries < 100 && log.length() == 0; tries++) {
      Thread.sleep(100);
    }
    // The browser must receive exactly the help URL, followed by the newline echo adds.
    assertEquals("http://localhost:8080/help/index.jsp?topic=/com.ibm.omnibus.aenhelp.doc/welcome.html\n",
        new String(Files.readAllBytes(log.toPath())));
  }

  @Test
  public void loginDialogOpensAndAsksBeforeClosing() throws Exception {
    run("ShowLoginOrConnections");
    LoginDialog dialog = null;
    // Polls the windows for up to 10 seconds for a showing LoginDialog.
    for (int tries = 0; tries < 100 && dialog == null; tries++) {
      Thread.sleep(100);
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++) {
        if (windows[i] instanceof LoginDialog && windows[i].isShowing()) {
          dialog = (LoginDialog) windows[i];
        }
      }
    }
    assertNotNull("the login dialog is shown", dialog);
    // DO_NOTHING_ON_CLOSE leaves the close button to the program, which asks before closing.
    assertEquals(JDialog.DO_NOTHING_ON_CLOSE, dialog.getDefaultCloseOperation());
    final LoginDialog shown = dialog;
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        // Disposed directly, so no question is asked and no dialog is left for later tests.
        shown.dispose();
      }
    });
  }
}
