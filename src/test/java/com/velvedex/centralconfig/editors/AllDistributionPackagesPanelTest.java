/*
 * Drives AllDistributionPackagesPanel with editor events and checks the table rows that result.
 * Packages are built in memory, with only an ID and a name set. The first test holds the panel's
 * lock for its whole run, so the table changes only through the events it fires. The second test
 * hands the panel's timer to a shared helper, which checks that reloads run on the Swing thread.
 */
package com.velvedex.centralconfig.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.common.repository.BasicDistributionPackage;
import com.velvedex.swing.events.JmEditorEvent;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The packages report behind the licence check: an update or delete event changes the row of the
 * event's package, whichever row the user has selected.
 */
public class AllDistributionPackagesPanelTest
{
  /**
   * Typed as a plain TestRule because these tests use nothing but the fixture's setup.
   */
  @ClassRule
  public static final TestRule program = MainWindowFixture.program();

  static BasicDistributionPackage pack(int id, String name)
  {
    BasicDistributionPackage p = new BasicDistributionPackage();
    p.setID(id);
    p.setName(name);
    return p;
  }

  /**
   * Returns the first row whose first column equals the name, or -1 if there is none.
   */
  static int row(AllDistributionPackagesPanel p, String name)
  {
    for (int i = 0; i < p.jTable1.getTable().getRowCount(); i++)
      if (name.equals(p.jTable1.getTable().getValueAt(i, 0)))
        return i;
    return -1;
  }

  @Test
  public void eventsChangeTheRowOfTheirPackage() throws Exception
  {
    AllDistributionPackagesPanel p = new AllDistributionPackagesPanel();
    // Held so that no timed reload from the repository runs between the events.
    synchronized (p.lock)
    {
      p.editorEventFired(new JmEditorEvent(this, 1, pack(9001, "first")));
      p.editorEventFired(new JmEditorEvent(this, 1, pack(9002, "second")));
      assertTrue("the added packages are listed", row(p, "first") > -1 && row(p, "second") > -1);
      // Selecting "first" while "second" is updated checks that an update finds its row by package
      // rather than by selection.
      p.jTable1.getTable().setRowSelectionInterval(row(p, "first"), row(p, "first"));
      p.editorEventFired(new JmEditorEvent(this, 2, pack(9002, "renamed")));
      assertTrue(row(p, "first") > -1);
      assertTrue(row(p, "renamed") > -1);

      int rows = p.jTable1.getTable().getRowCount();
      p.jTable1.getTable().clearSelection();
      // Selection is cleared before the delete so that the removal has to find package 9002 on its
      // own; the row count must drop by exactly one.
      p.editorEventFired(new JmEditorEvent(this, 4, pack(9002, "renamed")));
      assertEquals(rows - 1, p.jTable1.getTable().getRowCount());
      assertEquals(-1, row(p, "renamed"));
      assertTrue(row(p, "first") > -1);
    }
  }

  @Test
  public void timerReloadsTheTableOnTheSwingThread() throws Exception
  {
    final AllDistributionPackagesPanel report = new AllDistributionPackagesPanel();
    // The supplier installs the timer before returning it, so the helper receives a running timer
    // for this report.
    AllRMAsPanelTest.assertTimerReloadsOnTheSwingThread(report.jTable1.getTable().getModel(), () -> {
      report.installTimer();
      return report.timer;
    });
  }
}
