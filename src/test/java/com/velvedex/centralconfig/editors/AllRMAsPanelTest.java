package com.velvedex.centralconfig.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.MainWindowFixture;

import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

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
    AllRMAsPanel report = new AllRMAsPanel();
    final Vector<Boolean> onSwingThread = new Vector<Boolean>();
    report.rmaTable.getTable().getModel().addTableModelListener(new TableModelListener()
    {
      public void tableChanged(TableModelEvent e)
      {
        onSwingThread.add(Boolean.valueOf(SwingUtilities.isEventDispatchThread()));
      }
    });
    report.installTimer();
    report.setOn();
    for (int i = 0; i < 100 && onSwingThread.isEmpty(); i++)
      Thread.sleep(100);
    report.setOff();
    report.timer.cancel();
    assertTrue("the timer reloaded the table", !onSwingThread.isEmpty());
    assertEquals(-1, onSwingThread.indexOf(Boolean.FALSE));
  }
}
