/*
 * Covers the repository reports and their dialogs against the program's own repository. Hosts and
 * ObjectServers are created through the editors' apply actions or straight through
 * RemoteCentralRepository, then looked up again in the repository by name. The report's row count
 * and the fixture's list of raised dialogs show what the user would have seen. Reopening the
 * report is driven through the main window's action and waits for the panel to appear.
 */
package com.velvedex.centralconfig.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.RemoteCentralRepository;

import java.awt.Component;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The repository reports behind the licence check, with the program's own repository: the
 * new-host dialog refuses an empty name and adds a host, which the Hosts report lists; the report
 * edits it through the editor its dispatcher registers for hosts; the new-ObjectServer dialog adds
 * an ObjectServer on it, and editing one keeps its install path; the report opens again from its
 * menu item after its window is closed.
 */
public class AllHostsPanelTest
{
  /**
   * closingDialogs(true) makes the fixture record the dialogs raised in program.dialogs, which the
   * tests count.
   */
  @ClassRule
  public static final MainWindowFixture.Program program = MainWindowFixture.program().closingDialogs(true);

  /**
   * Scans every host the repository returns and yields the first one with that name, or null if
   * none matches.
   */
  static Host host(RemoteCentralRepository rcr, String name) throws Exception
  {
    for (Host h : rcr.getHosts())
      if (name.equals(h.getName()))
        return h;
    return null;
  }

  @Test
  public void hostsReportAddsAndEditsHosts() throws Exception
  {
    RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
    AllHostsPanel report = new AllHostsPanel();
    int rows = report.hostTable.getTable().getRowCount();

    // As actions/CreateNewHost opens the dialog.
    BasicHostEditor ce = new BasicHostEditor();
    BasicHost h = new BasicHost();
    h.setEditable(true);
    h.setName("");
    h.setPlatform("other");
    ce.configureObject(h);
    // Applying with an empty name must raise exactly one dialog and add nothing; the name is then
    // filled in and applied again.
    ce.applyButton_actionPerformed(null);
    assertEquals("the empty name is refused", 1, program.dialogs.size());
    ce.basicDetails.ipAddressField.setHostName("reporthost");
    ce.applyButton_actionPerformed(null);
    assertTrue(host(rcr, "reporthost") != null);
    // The report gains the row without being reloaded by the test.
    assertEquals(rows + 1, report.hostTable.getTable().getRowCount());

    int row = -1;
    for (int i = 0; i < report.hostTable.getTable().getRowCount(); i++)
      if ("reporthost".equals(((Host) report.hostTable.getObjectAtRow(i)).getName()))
        row = i;
    // editHost is not public, so it is reached by reflection; it opens the editor that the
    // dispatcher holds under "Host", and the next lines act on that same editor.
    Method editHost = AllHostsPanel.class.getDeclaredMethod("editHost", int.class);
    editHost.setAccessible(true);
    editHost.invoke(report, row);
    BasicHostEditor ed = (BasicHostEditor) ConfigurationContext.getConfigurationEditorDispatcher().getConfigurationEditor("Host");
    ed.basicDetails.platformCombo.setSelectedItem("Linux");
    ed.applyButton_actionPerformed(null);
    assertEquals("Linux", host(rcr, "reporthost").getPlatform());

    // As actions/CreateNewObjectServer opens the dialog.
    BasicOSEditor oe = new BasicOSEditor();
    BasicOS os = new BasicOS();
    os.setEditable(true);
    oe.configureObject(os);
    oe.conectivityPanel.hostSelection.setSelectedItem(host(rcr, "reporthost"));
    oe.conectivityPanel.osName.setText("REPORTOS");
    oe.conectivityPanel.setPort(4100);
    oe.applyButton_actionPerformed(null);
    boolean found = false;
    for (OS o : rcr.getOSs())
      found |= "REPORTOS".equals(o.getName()) && o.getPort() == 4100;
    assertTrue(found);
    // Still one dialog, so neither the edit nor the new ObjectServer raised another.
    assertEquals(1, program.dialogs.size());
  }

  @Test
  public void hostsReportOpensAgainAfterItsWindowIsClosed() throws Exception
  {
    MainWindowFixture.run("HostsReport");
    final JInternalFrame frame = (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class,
        MainWindowFixture.waitFor(AllHostsPanel.class));
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // Runs on the Swing thread, and invokeAndWait returns only once the close has run, so the
        // check below sees the closed frame.
        frame.doDefaultCloseAction();
      }
    });
    assertFalse(frame.isShowing());
    MainWindowFixture.run("HostsReport");
    Component shown = MainWindowFixture.waitFor(AllHostsPanel.class);
    // The panel that appears the second time must sit in a frame that belongs to the active
    // desktop.
    assertTrue(Arrays.asList(ConfigurationContext.getActiveDesktop().getAllFrames())
        .contains(SwingUtilities.getAncestorOfClass(JInternalFrame.class, shown)));
  }

  @Test
  public void anObjectServerOnAnUnlistedHostGetsNoOtherHost() throws Exception
  {
    RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
    BasicHost listed = new BasicHost();
    listed.setName("10.1.2.3");
    listed.setPlatform("other");
    rcr.addHost(listed);
    OSConnectionEditor ce = new OSConnectionEditor();

    // A host added after the list was loaded is listed under neither its name nor its address,
    // and then under its address.
    BasicHost h = new BasicHost();
    h.setName("latehost");
    h.setIpAddress("10.9.9.9");
    h.setPlatform("other");
    rcr.addHost(h);
    BasicOS os = new BasicOS("LATEOS", "/opt/late");
    os.setHost(h);
    ce.configureObject(os);
    assertEquals(null, ce.hostSelection.getSelectedItem());
    h.setIpAddress("10.1.2.3");
    ce.configureObject(os);
    assertEquals("10.1.2.3", ce.hostSelection.getSelectedItem());
  }

  @Test
  public void editingAnObjectServerKeepsItsInstallPath() throws Exception
  {
    RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
    BasicHost h = new BasicHost();
    h.setName("pathhost");
    h.setPlatform("other");
    // addHost's return value is stored as the host's ID before the ObjectServer refers to it.
    h.setID(rcr.addHost(h));
    BasicOS os = new BasicOS("PATHOS", "/opt/pathos");
    os.setHost(h);
    rcr.addOS(os);
    // Stays null if the repository does not list PATHOS.
    OS stored = null;
    for (OS o : rcr.getOSs())
      if ("PATHOS".equals(o.getName()))
        stored = o;

    // As AllOSsPanel.editOS opens the dialog on a listed ObjectServer.
    BasicOSEditor oe = new BasicOSEditor();
    oe.setEditingExistingObject(true);
    oe.configureObject(stored);
    // Applying with no change made must still leave the stored install path as "/opt/pathos".
    oe.applyButton_actionPerformed(null);
    for (OS o : rcr.getOSs())
      if ("PATHOS".equals(o.getName()))
        assertEquals("/opt/pathos", o.getInstallPath());
  }
}
