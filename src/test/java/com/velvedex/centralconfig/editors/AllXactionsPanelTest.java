/*
 * Drives the transactions report the program opens for the XactionsReport action. Editor events
 * fired through the context's mediator are checked to add, rename and remove rows while the
 * panel's lock is held, and closing the report's internal frame must cancel its java.util.Timer. A
 * third test reuses the check from AllRMAsPanelTest that timed reloads change the table model only
 * on the Swing thread.
 */
package com.velvedex.centralconfig.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.common.repository.BasicTransaction;
import com.velvedex.swing.events.JmEditorEvent;

import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The transactions report opened from its menu item: an update or delete event changes the row of
 * the event's transaction, whichever row the user has selected, and closing it cancels its timer.
 */
public class AllXactionsPanelTest
{
  @ClassRule
  public static final TestRule program = MainWindowFixture.program();

  /**
   * Builds an ACTIVE transaction with a fixed ID, so a later event can name the same transaction
   * under a new description.
   */
  static BasicTransaction xaction(int id, String description)
  {
    BasicTransaction t = new BasicTransaction(description, "tester", BasicTransaction.ACTIVE);
    t.setID(id);
    return t;
  }

  /**
   * Returns the first row whose column 0 equals the description, or -1 when none does.
   */
  static int row(AllXactionsPanel p, String description)
  {
    for (int i = 0; i < p.jTable1.getTable().getRowCount(); i++)
      if (description.equals(p.jTable1.getTable().getValueAt(i, 0)))
        return i;
    return -1;
  }

  /**
   * Fires on the calling thread with the transaction as both source and object; the assertions
   * after each call rely on the event being handled before fireEditorEvent returns.
   */
  static void fire(int id, BasicTransaction t)
  {
    ConfigurationContext.getJmEditorEventMediator().fireEditorEvent(new JmEditorEvent(t, id, t));
  }

  @Test
  public void eventsChangeTheRowOfTheirTransaction() throws Exception
  {
    MainWindowFixture.run("XactionsReport");
    AllXactionsPanel p = (AllXactionsPanel) MainWindowFixture.waitFor(AllXactionsPanel.class);
    // Held so that no timed reload from the repository runs between the events.
    synchronized (p.lock)
    {
      fire(1, xaction(9001, "first"));
      fire(1, xaction(9002, "second"));
      assertTrue("the added transactions are listed", row(p, "first") > -1 && row(p, "second") > -1);
      // Selecting the other row shows the change is applied to the row of transaction 9002, not to
      // whichever row is selected.
      p.jTable1.getTable().setRowSelectionInterval(row(p, "first"), row(p, "first"));
      fire(2, xaction(9002, "renamed"));
      assertTrue(row(p, "first") > -1);
      assertTrue(row(p, "renamed") > -1);

      // The count is kept so the removal is checked as exactly one row fewer, while first, still
      // selected, must remain.
      int rows = p.jTable1.getTable().getRowCount();
      p.jTable1.getTable().setRowSelectionInterval(row(p, "first"), row(p, "first"));
      fire(4, xaction(9002, "renamed"));
      assertEquals(rows - 1, p.jTable1.getTable().getRowCount());
      assertEquals(-1, row(p, "renamed"));
      assertTrue(row(p, "first") > -1);
    }
  }

  @Test
  public void closingTheReportCancelsItsTimer() throws Exception
  {
    MainWindowFixture.run("XactionsReport");
    final AllXactionsPanel p = (AllXactionsPanel) MainWindowFixture.waitFor(AllXactionsPanel.class);
    // The timer reference is kept so it can still be probed after the frame has closed.
    Timer timer = p.timer;
    // doDefaultCloseAction runs on the Swing thread on the internal frame that contains the panel,
    // as the frame's close button would.
    SwingUtilities.invokeAndWait(() -> ((JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, p)).doDefaultCloseAction());
    try
    {
      // java.util.Timer.schedule throws IllegalStateException once the timer has been cancelled,
      // so reaching fail means closing left the timer running.
      timer.schedule(new TimerTask()
      {
        public void run()
        {
        }
      }, 0);
      fail("the closed report's timer still runs");
    } catch (IllegalStateException cancelled)
    {
    }
  }

  @Test
  public void timerReloadsTheTableOnTheSwingThread() throws Exception
  {
    // The panel is built directly rather than through the menu; the Callable calls installTimer
    // first because it then returns report.timer.
    final AllXactionsPanel report = new AllXactionsPanel();
    AllRMAsPanelTest.assertTimerReloadsOnTheSwingThread(report.jTable1.getTable().getModel(), () -> {
      report.installTimer();
      return report.timer;
    });
  }
}
