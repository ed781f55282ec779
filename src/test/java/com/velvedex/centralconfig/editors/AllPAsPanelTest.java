/*
 * Exercises the process agents report against the program that MainWindowFixture starts, swapping
 * the context's RemoteCentralRepository for a dynamic proxy while the panel's status timer runs.
 * One test makes every repository call throw and waits for the agent's row to show the error, then
 * checks that row's other cells. The other test holds the timer's status query for the first row
 * on latches until the Swing thread has deleted that row. Each test puts the real repository back
 * and removes the agents it added in a finally block, so later tests find the repository as it
 * was.
 */
package com.velvedex.centralconfig.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.PA;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.swing.events.JmEditorEvent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The process agents report: when the repository can no longer be reached for a process agent's
 * status, the row's cells stay under their own column headers; a row deleted while the status
 * timer is fetching its status stays deleted.
 */
public class AllPAsPanelTest
{
  @ClassRule
  public static final TestRule program = MainWindowFixture.program();

  /**
   * Returns the index of the first column whose header equals the text, or -1 when none does;
   * looking columns up by header is what lets the first test see cells that moved under another
   * header.
   */
  static int column(JTable t, String header)
  {
    for (int i = 0; i < t.getColumnCount(); i++)
      if (header.equals(t.getColumnName(i)))
        return i;
    return -1;
  }

  @Test
  public void failedStatusQueryKeepsTheColumnsInPlace() throws Exception
  {
    RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
    // Opens a socket on an ephemeral port and closes it at once, so the agent is registered on a
    // port that is very likely free; the port then also identifies the agent's row.
    ServerSocket free = new ServerSocket(0);
    int port = free.getLocalPort();
    free.close();
    BasicPA agent = new BasicPA(new BasicHost("localhost"), port);
    // The agent is added through the real repository before the panel is created, so the panel has
    // a row for it.
    rcr.addPA(agent);
    AllPAsPanel p = new AllPAsPanel();
    JTable t = p.jTable1.getTable();

    // Every call to the repository now fails, as it does for a repository server that is gone.
    ConfigurationContext.setCurrentRemoteCentralRepository((RemoteCentralRepository) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class[] {RemoteCentralRepository.class}, new InvocationHandler()
        {
          // Throws for every method, so the status queries the timer makes fail as well as any
          // other call the panel makes.
          public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
          {
            // Proxy passes a checked exception on unchanged only when the called interface method
            // declares it; otherwise it wraps it in UndeclaredThrowableException.
            throw new RemoteException("not reachable");
          }
        }));
    try
    {
      int row = -1;
      // Polls up to 100 times at 100 ms, about ten seconds, since the error only shows once the
      // timer has ticked; if no row matches, row stays -1 and the reads below fail.
      for (int tries = 0; tries < 100 && row == -1; tries++)
      {
        Thread.sleep(100);
        // The Port cell is compared with a boxed Integer, so a port held as text in the model
        // would never match.
        for (int i = 0; i < t.getRowCount(); i++)
          if (Integer.valueOf(port).equals(t.getValueAt(i, column(t, "Port")))
              && "Connection Error".equals(t.getValueAt(i, column(t, "Running"))))
            row = i;
      }
      // A third column of the matched row is checked as well, so a row whose cells had shifted
      // fails here even though Port and Running matched.
      assertEquals(Boolean.FALSE, t.getValueAt(row, column(t, "Save Required")));
      // The model object behind the row must be the same agent, tying the displayed cells to the
      // object they came from.
      assertEquals(port, ((BasicPA) p.jTable1.getObjectAtRow(row)).getPort());
    } finally
    {
      // Shuts the panel down before the real repository is restored, and deletes the agent through
      // rcr, the saved real repository, because the proxy would throw.
      p.closeDown();
      ConfigurationContext.setCurrentRemoteCentralRepository(rcr);
      rcr.deletePA(agent);
    }
  }

  @Test
  public void rowDeletedDuringAStatusTickStaysDeleted() throws Exception
  {
    final RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
    BasicPA a = new BasicPA(new BasicHost("localhost"), 7001);
    BasicPA b = new BasicPA(new BasicHost("localhost"), 7002);
    rcr.addPA(a);
    rcr.addPA(b);
    final AllPAsPanel p = new AllPAsPanel();
    // The first row's agent is taken from the newly built panel; its port lets the proxy recognise
    // its status query and its ID drives the final check.
    final PA first = (PA) p.jTable1.getObjectAtRow(0);
    // ticking opens when the status query for the first row starts, deleted once the Swing thread
    // has handled the delete, and nextTick on any status query that comes after ticking is open.
    final CountDownLatch ticking = new CountDownLatch(1);
    final CountDownLatch deleted = new CountDownLatch(1);
    final CountDownLatch nextTick = new CountDownLatch(1);

    // The timer's status query for the first row waits until that row has been deleted.
    ConfigurationContext.setCurrentRemoteCentralRepository((RemoteCentralRepository) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class[] {RemoteCentralRepository.class}, new InvocationHandler()
        {
          public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
          {
            // Only doesPAConnectionExistRMI is watched, and the first agent's query is recognised
            // by its second argument equalling the port as text; that query opens ticking and then
            // blocks up to 5 seconds on deleted, going ahead anyway on timeout.
            if (m.getName().equals("doesPAConnectionExistRMI"))
              if (ticking.getCount() == 0)
                nextTick.countDown();
              else if (args[1].equals(first.getPort() + ""))
              {
                ticking.countDown();
                deleted.await(5, TimeUnit.SECONDS);
              }
            try
            {
              // Every call, held or not, is forwarded to the real repository by reflection;
              // unwrapping InvocationTargetException hands the panel the repository's own
              // exception, as a direct call would.
              return m.invoke(rcr, args);
            } catch (InvocationTargetException e)
            {
              throw e.getCause();
            }
          }
        }));
    try
    {
      // Waits until the timer is inside the first row's status query, so the delete below happens
      // while that query is held.
      assertTrue(ticking.await(30, TimeUnit.SECONDS));
      // invokeAndWait runs the event on the Swing thread and returns only after the panel has
      // handled it, so the row is gone before the held query is released.
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          p.editorEventFired(new JmEditorEvent(this, 4, first));
        }
      });
      // Releasing the query only now lets the timer finish its tick with a status for a row that
      // has already been removed.
      deleted.countDown();
      // A further status query shows the held tick has moved on, giving the panel its chance to
      // apply that tick's results before the rows are checked.
      assertTrue(nextTick.await(30, TimeUnit.SECONDS));
      // No remaining row may carry the first agent's ID; a tick that put its rows back would bring
      // the deleted one back here.
      for (int i = 0; i < p.jTable1.getTable().getRowCount(); i++)
        assertTrue(((PA) p.jTable1.getObjectAtRow(i)).getID() != first.getID());
    } finally
    {
      // Both agents are deleted through the real repository after the proxy has been removed.
      p.closeDown();
      ConfigurationContext.setCurrentRemoteCentralRepository(rcr);
      rcr.deletePA(a);
      rcr.deletePA(b);
    }
  }
}
