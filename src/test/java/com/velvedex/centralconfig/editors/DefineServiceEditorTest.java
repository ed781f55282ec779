/*
 * Starts one agent with ObjectServerStandIn on a free port for the whole class and points one
 * BasicPA at it as root with an empty password. Tests set up services through a separate
 * paConnect, then drive the admin panel or a service or process editor, and check the outcome by
 * asking the agent again through paConnect. All tests share the one agent, so services added in
 * one test remain for the others, and each test uses its own service names. The dialog recorder is
 * shared across the class as well.
 */
package com.velvedex.centralconfig.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.centralconfig.common.ProcessItem;
import com.velvedex.centralconfig.common.ServiceItem;
import com.velvedex.centralconfig.util.workers.PAUpdateWorker;
import com.velvedex.common.pa.PAStatus;
import com.velvedex.common.pa.paConnect;
import com.velvedex.common.pa.paServiceStatus;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.stubs.objectserver.ObjectServerStandIn;

import java.util.Arrays;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The process agent window against the process agent stand-in: its services list starts and
 * stops a service and follows the repository's updates, a closed window is not reused, and the
 * service dialog, set up as CurrentServicesEditor sets it up, refuses a new service without a
 * name, then adds and renames it.
 */
public class DefineServiceEditorTest
{
  @ClassRule
  public static final MainWindowFixture.Program program = MainWindowFixture.program().closingDialogs(false);
  static ObjectServerStandIn agent;
  static BasicPA pa;

  @BeforeClass
  public static void startAgent() throws Exception
  {
    // The port actually chosen is read back with getPort wherever a connection is made.
    agent = ObjectServerStandIn.startOnFreePort(true);
    pa = new BasicPA(new BasicHost("localhost"), agent.getPort());
    pa.setLoginUserName("root");
    pa.setLoginPassword("");
  }

  @AfterClass
  public static void stopAgent() throws Exception
  {
    // Stopped once, after every test has run.
    agent.stop();
  }

  @Test
  public void processAgentWindowStartsAndStopsAService() throws Exception
  {
    String port = agent.getPort() + "";
    paConnect c = new paConnect();
    assertTrue(c.openConnection("localhost", port, "root", "", false));
    // Gateways is added before the panel opens, so the first listing already shows it.
    c.addService("localhost", port, "root", "", "Gateways", paConnect.SERVICE_TYPE_MASTER, 1, 0);

    // As objectserver/ConnectorThread opens the window once the user has signed in.
    PAAdminPanel pae = new PAAdminPanel();
    assertTrue(pae.configureObject(pa));
    // initialise gives null on success, and updateTables then fills the services list.
    assertEquals(null, pae.initialise(true));
    pae.updateTables();
    CurrentServicesEditor services = pae.statusPanel;
    int row = row(services, "Gateways");
    assertTrue("the service is listed", row > -1);

    // The start and stop buttons act on the selected row, so the row is selected first. Each
    // result is read from the agent directly.
    services.table.getTable().setRowSelectionInterval(row, row);
    services.startButton_actionPerformed(null);
    assertEquals(paServiceStatus.RUNNING, c.getServiceStatus("localhost", port, "root", "", "Gateways").getServiceStatus());
    services.stopButton_actionPerformed(null);
    assertEquals(paServiceStatus.STOPPED, c.getServiceStatus("localhost", port, "root", "", "Gateways").getServiceStatus());
  }

  /** The row of the services list that shows the service, or -1. */
  static int row(CurrentServicesEditor services, String name)
  {
    // Rows holding anything other than a ServiceItem are skipped, and the first row with the name
    // wins.
    for (int i = 0; i < services.table.getTable().getRowCount(); i++)
      if (services.table.getObjectAtRow(i) instanceof ServiceItem
          && name.equals(((ServiceItem) services.table.getObjectAtRow(i)).getServiceName()))
        return i;
    return -1;
  }

  @Test
  public void serviceAddedLaterIsListedByTheRepositorysUpdate() throws Exception
  {
    String port = agent.getPort() + "";
    PAAdminPanel pae = new PAAdminPanel();
    assertTrue(pae.configureObject(pa));
    assertEquals(null, pae.initialise(true));
    pae.updateTables();
    // A separate status session signed in as root is what the update worker is given.
    PAStatus status = new PAStatus();
    assertTrue(status.login("localhost", port, "root", "", false));

    paConnect c = new paConnect();
    assertTrue(c.openConnection("localhost", port, "root", "", false));
    c.addService("localhost", port, "root", "", "Collectors", paConnect.SERVICE_TYPE_MASTER, 1, 0);
    // What the embedded repository's timer does every ten seconds.
    new PAUpdateWorker().run(status);
    // Collectors must appear although updateTables was not called again after it was added.
    assertTrue("the new service is listed", row(pae.statusPanel, "Collectors") > -1);
  }

  @Test
  public void closedWindowIsNotReusedByConnect() throws Exception
  {
    PAAdminPanel pae = new PAAdminPanel();
    assertTrue(pae.configureObject(pa));
    // As objectserver/ConnectorThread.doPA keeps the window it shows.
    ConfigurationContext.putDisplayedEditor(pa, pae);
    // What closing its frame calls.
    assertTrue(pae.disconnect());
    assertNull(ConfigurationContext.getDisplayedEditor(pa));
  }

  @Test
  public void runningProcessEditIsKeptOpenWhenTheStopIsRefused() throws Exception
  {
    String port = agent.getPort() + "";
    paConnect c = new paConnect();
    assertTrue(c.openConnection("localhost", port, "root", "", false));
    // A /bin/true process with the default messages is placed in a new service Probes, which is
    // then started, so the edit below targets a running process.
    ProcessItem p = new ProcessItem();
    p.setProcessName("probe");
    p.setHostName("localhost");
    p.setCommand("/bin/true");
    p.setAlertMessage(CurrentServicesEditor.DEFAULT_ALERT_MESSAGE);
    p.setRestartMessage(CurrentServicesEditor.DEFAULT_RESTART_MESSAGE);
    p.setParentService("Probes");
    c.addServiceWithProcesses("localhost", port, "root", "", "Probes", paConnect.SERVICE_TYPE_MASTER, 1, new Vector(Arrays.asList(p)));
    c.startService("localhost", port, "root", "", "Probes");
    PAAdminPanel pae = new PAAdminPanel();
    assertTrue(pae.configureObject(pa));
    assertEquals(null, pae.initialise(true));

    // As CurrentServicesEditor.editProcess sets it up; the stop warning is answered No.
    DefineProcessEditor ed = new DefineProcessEditor();
    ed.setPA(pa);
    ed.setCurrentServicesEditor(pae.statusPanel);
    ed.setServicesVector(c.getServiceList("localhost", port, "root", ""));
    ed.setConnectionObject(c);
    ed.configureObject(p);
    ed.setEditing(true);
    ed.okButton_actionPerformed(null);
    // remove returns true only if a Warning was recorded, and taking it out keeps it out of later
    // dialog counts. exitOK false means the editor stays open.
    assertTrue(program.dialogs.remove("Warning"));
    assertFalse(ed.exitOK());
  }

  static DefineServiceEditor editor(paConnect c, ServiceItem s, boolean editing)
  {
    // The editor gets an empty services list and the given connection. editing false adds a new
    // service, and true changes the configured one. configureObject runs last, after the PA,
    // connection and mode are set.
    DefineServiceEditor ed = new DefineServiceEditor();
    ed.setPA(pa);
    ed.setServicesVector(new Vector());
    ed.setConnectionObject(c);
    ed.setEditing(editing);
    ed.configureObject(s);
    return ed;
  }

  @Test
  public void serviceIsAddedAndRenamed() throws Exception
  {
    paConnect c = new paConnect();
    assertTrue(c.openConnection("localhost", agent.getPort() + "", "root", "", false));
    String port = agent.getPort() + "";

    ServiceItem s = new ServiceItem();
    DefineServiceEditor ed = editor(c, s, false);
    ed.okButton_actionPerformed(null);
    // The nameless service is refused with one dialog. Once the name Core is set, the agent lists
    // it.
    assertEquals("the empty name is refused", 1, program.dialogs.size());

    ed.serviceName.setText("Core");
    ed.okButton_actionPerformed(null);
    assertTrue(c.getServiceListHashMap("localhost", port, "root", "").containsKey("Core"));

    // The same item s is configured again in edit mode, so this OK renames it to Core2.
    ed = editor(c, s, true);
    ed.serviceName.setText("Core2");
    ed.okButton_actionPerformed(null);
    assertTrue(c.getServiceListHashMap("localhost", port, "root", "").containsKey("Core2"));
    // Still only the one dialog from the refused empty name.
    assertEquals(1, program.dialogs.size());

    // The agent refuses to rename a service it doesn't have; the item keeps its name.
    ServiceItem gone = new ServiceItem();
    gone.setServiceName("Gone");
    ed = editor(c, gone, true);
    ed.serviceName.setText("Gone2");
    // The agent has no service named Gone, so this rename fails and the item's name must stay
    // Gone.
    ed.okButton_actionPerformed(null);
    assertEquals("Gone", gone.getServiceName());
  }
}
