/*
 * Adds AbstractAction classes to the Scheduler by class name, with a start tick and a repeat
 * interval, and advances it by calling taskCheck. Each action counts its runs in a static field,
 * which the tests compare with the ticks the task was due at.
 */
package com.velvedex.centralconfig.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.junit.Test;

public class SchedulerTest
{
  /**
   * The counters are static because the scheduler is given only the class name, so the test never
   * holds the instance that runs.
   */
  public static class Repeating extends AbstractAction
  {
    static int runs = 0;

    public void actionPerformed(ActionEvent e)
    {
      runs++;
    }
  }

  public static class Once extends AbstractAction
  {
    static int runs = 0;

    public void actionPerformed(ActionEvent e)
    {
      runs++;
    }
  }

  public static class Failing extends AbstractAction
  {
    static int runs = 0;

    public void actionPerformed(ActionEvent e)
    {
      runs++;
      // Throws on every run; the test expects the scheduler to keep the task and fire it again.
      throw new IllegalStateException("run " + runs + " failed");
    }
  }

  @Test
  public void repeatingTaskAddedAtAPassedTickKeepsFiringThoughItsRunsFail()
  {
    Scheduler scheduler = new Scheduler();
    // Checking once before adding moves the scheduler past the current tick, so the start tick
    // getUpTime() is already passed when the task is added.
    scheduler.taskCheck();

    assertTrue(scheduler.addTask(Failing.class.getName(), Scheduler.getUpTime(), 2));

    for (int i = 0; i < 4; i++)
    {
      scheduler.taskCheck();
    }

    // moved on to the ticks now+2 and now+4
    assertEquals(2, Failing.runs);
  }

  @Test
  public void repeatingTaskRunsOncePerRepeatAndOneShotOnce()
  {
    Scheduler scheduler = new Scheduler();
    int now = Scheduler.getUpTime();

    assertTrue(scheduler.addTask(Repeating.class.getName(), now + 1, 3));
    // Repeat 0 makes this a one-shot task due at now+2.
    assertTrue(scheduler.addTask(Once.class.getName(), now + 2, 0));

    for (int i = 0; i < 7; i++)
    {
      scheduler.taskCheck();
    }

    // due at the ticks now+1, now+4 and now+7
    assertEquals(3, Repeating.runs);
    assertEquals(1, Once.runs);
  }
}
