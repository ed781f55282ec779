package com.velvedex.centralconfig.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.MainWindowFixture;

import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The RMAs report against the embedded repository: its timer reloads the table on the Swing
 * thread, where editor events change its rows.
 */
public class AllRMAsPanelTest
{
  @ClassRule
  public static final TestRule program = MainWindowFixture.program();

  @Test
  public void timerReloadsTheTableOnTheSwingThread() throws Exception
  {
    final AllRMAsPanel report = new AllRMAsPanel();
    assertTimerReloadsOnTheSwingThread(report.rmaTable.getTable().getModel(), () -> {
      report.installTimer();
      report.setOn();
      return report.timer;
    });
  }

  /** Starts a report's timer, waits for its first reload and checks each table change came on the Swing thread. */
  static void assertTimerReloadsOnTheSwingThread(TableModel model, Callable<Timer> installTimer) throws Exception
  {
    final Vector<Boolean> onSwingThread = new Vector<Boolean>();
    model.addTableModelListener(new TableModelListener()
    {
      public void tableChanged(TableModelEvent e)
      {
        onSwingThread.add(Boolean.valueOf(SwingUtilities.isEventDispatchThread()));
      }
    });
    Timer timer = installTimer.call();
    for (int i = 0; i < 100 && onSwingThread.isEmpty(); i++)
      Thread.sleep(100);
    timer.cancel();
    assertTrue("the timer reloaded the table", !onSwingThread.isEmpty());
    assertEquals(-1, onSwingThread.indexOf(Boolean.FALSE));
  }
}
