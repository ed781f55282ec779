/*
 * Starts the program and an ObjectServerStandIn on a free port, then describes that one agent as
 * both the source and the destination of the paste. The copied service and its two processes go
 * into the shared data under the keys the wizard reads. The test loads the wrom and presses Next.
 * It then edits the service page's process table through the shared model and presses Finish.
 * Finally it reads the service's processes back from the agent with paConnect.
 */
package com.velvedex.centralconfig.wizards.pa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.centralconfig.common.ProcessItem;
import com.velvedex.centralconfig.common.ServiceItem;
import com.velvedex.common.pa.paConnect;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.ui.WizardFramework;
import com.velvedex.common.repository.ui.events.ButtonBarButtonEvent;
import com.velvedex.stubs.objectserver.ObjectServerStandIn;

import java.awt.Component;
import java.awt.Container;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.table.TableModel;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * The paste wizard as the services editor starts it: one copied service with two processes, of
 * which the service page renames one and leaves the other out.
 */
public class PAPasteWizardTest
{
  /**
   * Static so the after-class step can stop it; it stays null if the test fails before starting
   * it.
   */
  static ObjectServerStandIn agent;

  @AfterClass
  public static void stop() throws Exception
  {
    // The null check covers a test that failed before the agent was started.
    if (agent != null)
      agent.stop();
    MainWindowFixture.stop();
  }

  /**
   * Builds a process on localhost with a command, for the copied object list.
   */
  static ProcessItem process(String name)
  {
    ProcessItem p = new ProcessItem();
    p.setProcessName(name);
    p.setHostName("localhost");
    p.setCommand("/bin/true");
    return p;
  }

  /**
   * Searches the component tree depth first: a label matches only on its exact text, and any other
   * container is searched in turn.
   */
  static boolean shows(Container c, String text)
  {
    for (Component k : c.getComponents())
      if (k instanceof JLabel ? text.equals(((JLabel) k).getText()) : k instanceof Container && shows((Container) k, text))
        return true;
    return false;
  }

  @Test
  public void pastesTheServiceWithTheProcessesChosenOnItsPage() throws Exception
  {
    MainWindowFixture.start();
    agent = ObjectServerStandIn.startOnFreePort(true);
    BasicPA pa = new BasicPA();
    pa.setHost(new BasicHost("localhost"));
    pa.setPort(agent.getPort());
    pa.setLoginUserName("root");
    // The same root login with an empty password is used again when reading back.
    pa.setLoginPassword("");
    ServiceItem service = new ServiceItem();
    service.setServiceName("svc1");

    WizardFramework wizard = new WizardFramework();
    wizard.getSharedData().put("SRC_PA", pa);
    // The service comes first, followed by its processes.
    wizard.getSharedData().put("SRC_OBJECT", new Object[] { service, process("p1"), process("p2") });
    wizard.getSharedData().put("DST_PA", pa);
    wizard.loadROM("roms/pppcw.wrom");
    wizard.fireButtonButtonEvent(new ButtonBarButtonEvent(this, 0, "Next"));
    // The header names the service page that the added pages put at step 1.
    assertTrue(shows(wizard, " - Service and Processes"));

    // This is the page's own table model, so editing it acts like editing the table on screen.
    TableModel processes = (TableModel) wizard.getSharedData().get("SERVICE_TABLE_1");
    assertEquals(2, processes.getRowCount());
    // Column 2 of row 0 is set to false, which leaves p1 out; column 1 of row 1 holds the name,
    // renamed to p2b.
    processes.setValueAt(Boolean.FALSE, 0, 2);
    processes.setValueAt("p2b", 1, 1);
    wizard.fireButtonButtonEvent(new ButtonBarButtonEvent(this, 0, "Finish"));

    paConnect pac = new paConnect();
    TreeSet<String> names = new TreeSet<String>();
    // The port goes in as a string, with the same login as the wizard used.
    for (Object p : pac.getProcessesFromService("localhost", "" + agent.getPort(), "root", "", "svc1"))
      names.add(((ProcessItem) p).getProcessName());
    // A TreeSet gives a sorted, repeatable string; only the renamed process is left.
    assertEquals("[p2b]", names.toString());
  }
}
