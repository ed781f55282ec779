/*
 * Drives TaskScheduler by calling taskCheck on a 100 ms loop, as its timer would. The tests check
 * that a task blocked in run does not delay other due tasks, and that a repeating task fires until
 * it is removed.
 */
package com.velvedex.centralconfig.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class TaskSchedulerTest
{
  /**
   * Counts its runs; no run is timed, only counted.
   */
  static class CountingTask extends BasicTask
  {
    int runs = 0;

    public void run()
    {
      runs++;
    }
  }

  /** Checks the scheduler the way its timer does, every tenth of a second for the given time. */
  static void check(TaskScheduler scheduler, long millis) throws InterruptedException
  {
    // The loop ends by wall-clock time, checking once and then sleeping 100 ms each pass, so 1000
    // ms gives about ten checks.
    for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(100))
      scheduler.taskCheck();
  }

  /** A task still running does not hold up the checks or the other tasks due. */
  @Test(timeout = 10000)
  public void dueTasksRunOnThreadsOfTheirOwn() throws Exception
  {
    TaskScheduler scheduler = new TaskScheduler();
    final CountDownLatch finish = new CountDownLatch(1);
    BasicTask waiting = new BasicTask()
    {
      public void run()
      {
        try
        {
          finish.await();
        }
        catch (InterruptedException e)
        {
        }
      }
    };
    // Due 100 ms after being added; its run blocks on the latch until the test releases it.
    waiting.setRelativeTime(true);
    waiting.setOffsetTime(100);
    CountingTask task = new CountingTask();
    task.setRelativeTime(true);
    // Due at 300 ms, after the blocked task has started, so it runs only if the blocked task holds
    // up neither the checks nor the other due tasks.
    task.setOffsetTime(300);
    assertTrue(scheduler.addTask(waiting));
    assertTrue(scheduler.addTask(task));

    check(scheduler, 1000);
    // Releases the blocked task so its thread ends.
    finish.countDown();
    assertEquals(1, task.runs);
  }

  @Test
  public void repeatingTaskKeepsFiringUntilRemoved() throws Exception
  {
    TaskScheduler scheduler = new TaskScheduler();
    CountingTask task = new CountingTask();
    task.setRelativeTime(true);
    // First due at 100 ms, then every 200 ms: about seven runs in 1500 ms, so asserting at least
    // four leaves room for slow timing.
    task.setOffsetTime(100);
    task.setRepeatRate(200);
    assertTrue(scheduler.addTask(task));

    check(scheduler, 1500);
    assertTrue("runs: " + task.runs, task.runs >= 4);

    scheduler.removeTask(task);
    // The count after removal must stay the same through 600 ms more of checks.
    int runs = task.runs;
    check(scheduler, 600);
    assertEquals(runs, task.runs);
  }
}
