/*
 * Drives a TaskScheduler without its timer: check calls taskCheck about every 100 ms for a set
 * time, and each test then reads what its tasks did. CountingTask only counts its runs. The JMS
 * test runs the registration and file retrieval tasks against a broker on port 61616, with a
 * replier on the bus, and compares the broker's connection count before and after.
 */
package com.velvedex.centralconfig.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.util.Structure;
import com.velvedex.common.jms.MessageTopicManager;
import com.velvedex.stubs.jms.JmsBroker;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.activemq.broker.BrokerService;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TaskSchedulerTest
{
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
    // The sleep is the loop's step, so taskCheck runs once at once and then about every 100 ms; a
    // 1000 ms call makes about ten checks.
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
    waiting.setRelativeTime(true);
    waiting.setOffsetTime(100);
    CountingTask task = new CountingTask();
    task.setRelativeTime(true);
    task.setOffsetTime(300);
    assertTrue(scheduler.addTask(waiting));
    assertTrue(scheduler.addTask(task));

    // waiting is due at 100 ms and blocks until the latch opens after the checks. If taskCheck ran
    // it on this thread, check would never return and the timeout would fail the test, and task,
    // due at 300 ms, would not run.
    check(scheduler, 1000);
    finish.countDown();
    // A task with no repeat rate runs once, though it was due at every later check.
    assertEquals(1, task.runs);
  }

  @Test
  public void repeatingTaskKeepsFiringUntilRemoved() throws Exception
  {
    TaskScheduler scheduler = new TaskScheduler();
    CountingTask task = new CountingTask();
    task.setRelativeTime(true);
    task.setOffsetTime(100);
    task.setRepeatRate(200);
    assertTrue(scheduler.addTask(task));

    // Due at 100 ms and then every 200 ms, the task is due about seven times in 1500 ms; only four
    // runs are required, to allow for slow checks.
    check(scheduler, 1500);
    assertTrue("runs: " + task.runs, task.runs >= 4);

    scheduler.removeTask(task);
    int runs = task.runs;
    check(scheduler, 600);
    // After removal, 600 ms of checks must add no run.
    assertEquals(runs, task.runs);
  }

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** The JMS tasks, answered on the bus, leave the broker with no more connections than before a run. */
  @Test(timeout = 60000)
  public void jmsTasksCloseTheirConnectionsAfterEachRun() throws Exception
  {
    BrokerService broker = JmsBroker.start(61616);
    try
    {
      System.setProperty("jms.port", "61616");
      System.setProperty("rma.agent.root", tmp.newFolder("agent").getPath());
      final File reply = tmp.newFile("reply.txt");
      Files.write(reply.toPath(), "reply".getBytes());
      final MessageTopicManager replier = new MessageTopicManager("jms/velvedex_bus");
      replier.openConnection();
      replier.createSender();
      replier.createReceiver(new MessageListener()
      {
        public void onMessage(Message m)
        {
          try
          {
            // The file-get reply request is answered with the string "ok", and any other
            // MESSAGE_GET_ request with the bytes of reply.txt. A failed reply is dropped, which
            // leaves that request unanswered.
            if (m.getJMSType().equals("MESSAGE_GET_FILE_REPLY"))
              replier.replyWithString(m, "ok");
            else
              replier.replyWithFile(m, reply);
          }
          catch (Exception e)
          {
          }
        }
      }, "JMSType like 'MESSAGE_GET_%'");
      Structure data = new Structure();
      data.put("AGENT_IDENT", "RMA");
      data.put("AGENT_UUID", "uuid");
      data.put("TRANSACTION_ID", "7");
      // One registration runs before the count, so a connection that stays open after a first run
      // is already in before.
      new DoJmsRegistration(data).run();
      int before = broker.getTransportConnectors().get(0).getConnections().size();
      for (int i = 0; i < 2; i++)
      {
        new DoJmsRegistration(data).run();
        new DoJmsFileRetrieval(data).run();
      }
      // Gives the broker time to drop the connections the tasks closed before it counts again.
      Thread.sleep(500);
      assertEquals(before, broker.getTransportConnectors().get(0).getConnections().size());
    }
    finally
    {
      broker.stop();
    }
  }
}
