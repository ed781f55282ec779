/*
 * Watches a live event-server connection with two java.util.Timer tasks that share this object's
 * fields. The flush task runs every IDUCTimerWindow ms after a 10 s delay: pingFlush flushes the
 * connection on every pingThreashold-th tick and records lastFlushTime on success, then the task
 * resyncs data. The monitor task runs every IDUCMonitorTimerWindow ms after 20 s and compares
 * lastFlushTime with the value it saw last time. If nothing changed, no flush succeeded, so it
 * flags a stall, resets the menus and asks whether to exit. A failed flush goes to
 * connectionProbablyLost instead, which disconnects and closes the client. setTimerWindow only
 * affects timers scheduled by a later startTimers, and the constructor has already called
 * startTimers.
 */
package com.velvedex.aen;

import com.velvedex.centralconfig.util.ThreadWatcher;
import com.velvedex.omnibus.niduc.NIducException;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

// Needs to have a couple of monitor threads that
// spawn when connected, and have a timer task firing every 10 seconds
// and checking on the status a socket ( the connection flag alone
// will not tell us if the server has died.

public class AenIDUCConnectionWatch
{
  /**
   * Ticks of the flush task since the last flush attempt.
   */
  int ping = 0;
  int pingThreashold = 2;
  /**
   * Time in ms of the last successful flush. It stays 0 until the first one, which keeps the
   * monitor from judging a stall too early; lastLastFlushTime holds what the monitor saw on its
   * previous run.
   */
  long lastFlushTime = 0;
  long lastLastFlushTime = -1;
  int IDUCTimerWindow = 10 * 1000; // every 10 seconds
  int timerMax = 60;
  /**
   * Initially computed from 10 s: 10000 * 2 + 1000 = 21000 ms, just over two ticks, so each
   * monitor run should see a fresh flush. setTimerWindow does not recompute it; startTimers does.
   */
  int IDUCMonitorTimerWindow = (IDUCTimerWindow * pingThreashold + 1000);
  AenIDUCClient client = null;
  private Timer IDUCMonitorTimer = null;
  private Timer IDUCTimer = null;
  boolean allowPing = true;

  boolean manuallyDisconnected = false;
  boolean predictingFailure = true;
  boolean connectionFinallyTimedOut = false;
  /**
   * Set once the monitor detects a stall. It stops the flush task from pinging and stops the
   * monitor from prompting again.
   */
  boolean stallFlagged = false;
  TimerTask IDUCMonitorTimerTask;
  TimerTask IDUCTimerTask;

  /**
   * Clamps the window to 0..60 s. Zero turns off failure prediction and falls back to 10 s;
   * otherwise seconds become ms, e.g. 25 gives 25000 and 90 is capped to 60000.
   */
  public void setTimerWindow(int window_sec)
  {
    int val = window_sec;

    if (val > timerMax)
      val = timerMax;
    else if (val < 0)
      val = 0;

    if (val == 0)
    {
      predictingFailure = false;
      IDUCTimerWindow = 10000;
    }
    else
    {
      predictingFailure = true;
      IDUCTimerWindow = val * 1000;
    }

    if (AenApplicationContext.DEBUG)
      System.out.println("*** Predict death on poll fail ***" + predictingFailure + " " + val);
  }

  /**
   * With prediction off, a failed flush is only logged.
   */
  protected void connectionProbablyLost()
  {
    if (!predictingFailure)
    {
      if (AenApplicationContext.DEBUG)
        System.out.println("*** Ignore connection probably lost ***" + client.getServerInterfaceName());

      return;
    }

    if (!manuallyDisconnected)
    {
      // Cancels further ticks before the client is disconnected and closed.
      stopTimers();

      if (AenApplicationContext.DEBUG)
        System.out.println("*** osFlushData Failed ***" + client.getServerInterfaceName());

      client.disconnect();
      // Setting this ends the polling loop of the thread started in startWatcher.
      connectionFinallyTimedOut = true;
      client.close();
      (AenApplicationContext.getContext()).flushFailed(client.connection);

      if (AenApplicationContext.DEBUG)
        System.out.println("*** connectionFinallyTimedOut  ***" + client.getServerInterfaceName());

      // The connection is cleared only after flushFailed has received it. From then on, both timer
      // tasks return early.
      client.connection = null;
    }
  }

  /**
   * Flushes on every pingThreashold-th tick, so the default 2 with a 10 s window gives a flush
   * about every 20 s. The counter resets only when a connection exists at that tick.
   */
  protected void pingFlush()
  {
    if (allowPing)
    {
      ping++;

      if (ping == pingThreashold)
      {
        if (client.connection != null)
        {
          ping = 0;

          try
          {
            // A manual disconnect skips the flush, but the counter has already been reset.
            if (!manuallyDisconnected)
            {
              client.osFlushData(client.connection);
              // Only a successful flush moves lastFlushTime, which is the value the monitor
              // compares.
              lastFlushTime = Calendar.getInstance().getTimeInMillis();
            }
          }
          catch (NIducException e)
          {
            // flush failed. Declare connection lost
            // close socket and fire pertinent events
            // on AenApplicationContext
            connectionProbablyLost();
          }
        }
      }
    }
  }

  /**
   * Starts a daemon thread that polls every 5 s until connectionFinallyTimedOut is set and hands
   * it to a ThreadWatcher with a stall message. It then blocks its caller, the monitor timer's
   * thread, polling every 5 s until the watcher ends.
   */
  void startWatcher()
  {
    Thread thread = new Thread()
    {
      public void run()
      {
        Thread thrd = new Thread()
        {
          public void run()
          {}
        };
        thrd.start();

        while (!connectionFinallyTimedOut)
        {
          try
          {
            Thread.sleep(5000);
          }
          catch (InterruptedException e1)
          {
            return;
          }
        }
      }
    };

    thread.setDaemon(true);
    thread.start();

    ThreadWatcher watcher = new ThreadWatcher(AenApplicationContext.getFrame(),
                                              "Network Stalled ", "Communication error while contacting " + client.getServerInterfaceName(),
                                              "Waiting for timeout.", 0, 30, thread);

    watcher.start();

    // java.util.Timer runs its tasks on one thread, so no further monitor ticks run while this
    // loop waits.
    while (watcher.isAlive())
    {
      Thread.yield();

      try
      {
        Thread.sleep(5000);
      }
      catch (InterruptedException e)
      {}
    }
  }

  void installIDUCTimerTask()
  {
    IDUCTimerTask = new TimerTask()
    {
      public void run()
      {
        try
        {
          // A tick flushes and resyncs only with a client, an open connection, no manual
          // disconnect and no stall flagged.
          if (client != null)
            if (client.connection != null)
              if (!manuallyDisconnected)
                if (!stallFlagged)
                {
                  pingFlush();
                  client.resyncData();
                }
        }
        catch (Exception ex)
        {
          // Exceptions are logged rather than thrown, because an exception escaping a TimerTask
          // ends the Timer's thread and all later ticks.
          AenApplicationContext.logError(AenErrorCodes.IDUC_CONNECT_RUN, ex.getMessage());
        }
      }
    };
  }

  void installIDUCMonitorTimerTask()
  {
    IDUCMonitorTimerTask = new TimerTask()
    {
      public void run()
      {
        // A manual disconnect cancels both tasks; the checks below then end this run.
        if (manuallyDisconnected)
        {
          stopTimers();
        }

        if (client.connection == null)
          return;

        if (manuallyDisconnected)
          return;

        if (lastFlushTime == 0)
          return;

        // Equal times mean no flush succeeded since the last monitor run. The stall is reported
        // once, and only while prediction is on.
        if (((lastLastFlushTime == lastFlushTime))
            && predictingFailure && !stallFlagged)
        {
          stallFlagged = true;

          if (AenApplicationContext.DEBUG)
            System.out.println("*** Network stalled ***" + client.getServerInterfaceName());

          (AenApplicationContext.getContext()).menusToNotConnectedState();

          if (AenApplicationContext.getConfirmation("Connection lost to " + client.getServerInterfaceName(),
                                                    "Do you want to exit the application? "))
          {
            (AenApplicationContext.getContext()).startTerminator();
          }
          else
          {
            // The user chose to stay; watch the stalled
            // connection until it finally times out.
            startWatcher();
          }
        }

        // Recorded on every run that gets this far, so the next run compares against the newest
        // flush.
        lastLastFlushTime = lastFlushTime;
      }
    };
  }

  /**
   * Cancels both tasks and blocks pinging. startTimers later builds fresh tasks and new Timer
   * objects.
   */
  public void stopTimers()
  {
    allowPing = false;

    if (IDUCMonitorTimerTask != null)
    {
      IDUCMonitorTimerTask.cancel();
      IDUCMonitorTimerTask = null;
    }

    if (IDUCTimerTask != null)
    {
      IDUCTimerTask.cancel();
      IDUCTimerTask = null;
    }
  }

  public void startTimers()
  {
    // install the monitor timer so we can
    // monitor the last flush time
    installIDUCMonitorTimerTask();

    installIDUCTimerTask();

    allowPing = true;
    // Recomputed from the current flush window, e.g. 30 s gives 30000 * 2 + 1000 = 61000 ms.
    IDUCMonitorTimerWindow = (IDUCTimerWindow * pingThreashold + 1000);

    IDUCTimer = new Timer();
    IDUCTimer.scheduleAtFixedRate(IDUCTimerTask, 10000, IDUCTimerWindow);

    IDUCMonitorTimer = new Timer();
    IDUCMonitorTimer.scheduleAtFixedRate(IDUCMonitorTimerTask, 20000, IDUCMonitorTimerWindow);
  }

  public AenIDUCConnectionWatch(AenIDUCClient client)
  {
    this.client = client;
    startTimers();
  }

  public void setManuallyDisconnected(boolean off)
  {
    manuallyDisconnected = off;
  }
}
