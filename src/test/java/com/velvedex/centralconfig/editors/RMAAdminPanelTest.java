/*
 * Binds a RemoteManagementAgentImpl in a registry created on a free local port, points an
 * RMAAdminPanel at it through a BasicRMA whose host is added to the embedded repository, and has a
 * daemon thread press Yes on each option pane the panel shows. The test passes when
 * configureObject succeeds and the repository's host record then carries this machine's os.name as
 * its platform, though the host was added with "other" as its second argument.
 */
package com.velvedex.centralconfig.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.centralconfig.rmi.RemoteManagementAgentImpl;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicRMA;
import com.velvedex.common.repository.RemoteCentralRepository;

import java.awt.Window;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The agent editor against an agent bound on this machine, as RemoteManagementAgent.main binds
 * it, and the embedded repository.
 */
public class RMAAdminPanelTest
{
  @ClassRule
  public static final TestRule program = MainWindowFixture.program();

  /** Answers Yes, or OK, to each option pane once it has been showing a round. */
  static Thread answerYes()
  {
    // A dialog is answered only on the round after it was first seen showing, so its pane has been
    // up for at least one 50 ms poll; dialogs without a JOptionPane are carried forward but never
    // answered.
    Thread answer = new Thread()
    {
      public void run()
      {
        Vector<Window> seen = new Vector<Window>();
        while (!isInterrupted())
        {
          Vector<Window> showing = new Vector<Window>();
          for (Window w : Window.getWindows())
            if (w instanceof JDialog && w.isShowing())
            {
              final JOptionPane pane = (JOptionPane) MainWindowFixture.find(w, JOptionPane.class);
              // An answered dialog is left out of showing, so if it is still up it is first seen
              // again next round and answered again the round after.
              if (pane == null || !seen.contains(w))
              {
                showing.add(w);
                continue;
              }
              SwingUtilities.invokeLater(new Runnable()
              {
                public void run()
                {
                  // setValue runs on the Swing thread; YES_OPTION and OK_OPTION share the same
                  // value, which is how OK panes get answered too.
                  pane.setValue(Integer.valueOf(JOptionPane.YES_OPTION));
                }
              });
            }
          seen = showing;
          try
          {
            Thread.sleep(50);
          } catch (InterruptedException e)
          {
            return;
          }
        }
      }
    };
    // Daemon, so a thread left running cannot keep the JVM alive; an interrupt ends it whether it
    // is sleeping or between rounds.
    answer.setDaemon(true);
    answer.start();
    return answer;
  }

  @Test
  public void confirmedUpdateWritesTheAgentsPlatformToTheRepository() throws Exception
  {
    System.setProperty("username", "tester");
    // An ephemeral port is taken and released so the registry can be created on it.
    ServerSocket s = new ServerSocket(0);
    int port = s.getLocalPort();
    s.close();
    Registry registry = LocateRegistry.createRegistry(port);
    RemoteManagementAgentImpl agentImpl = new RemoteManagementAgentImpl("//127.0.0.1:" + port, port, "RMA", "RMA", 1);
    Naming.rebind("//127.0.0.1:" + port + "/RMA_RMA_1", agentImpl);

    RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
    BasicHost host = new BasicHost("127.0.0.1", "other");
    // addHost returns the new host's ID, which is set on the object so the panel's update can
    // reach the stored record.
    host.setID(rcr.addHost(host));
    BasicRMA agent = new BasicRMA();
    agent.setPort(port);
    agent.setHost(host);
    agent.setCertificateFilePath("trusted.RMA.RMA.001");

    Thread answer = answerYes();
    try
    {
      assertTrue(new RMAAdminPanel().configureObject(agent));
    } finally
    {
      // The thread is stopped and the agent and registry unexported even when configureObject
      // fails, so the port and thread do not outlive the test.
      answer.interrupt();
      UnicastRemoteObject.unexportObject(agentImpl, true);
      UnicastRemoteObject.unexportObject(registry, true);
    }
    // Checked after cleanup: the platform must already be stored in the repository once
    // configureObject has returned.
    assertEquals(System.getProperty("os.name"), rcr.findHost("127.0.0.1").getPlatform());
  }
}
