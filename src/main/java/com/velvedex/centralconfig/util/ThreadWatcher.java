/*
 * Runs on its own thread to show a WorkingDialog whose progress bar cycles while a watched thread
 * is alive, stopping when that thread ends or the user cancels, and then fills the bar to max.
 */
package com.velvedex.centralconfig.util;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.WorkingDialog;

import java.awt.Component;

public class ThreadWatcher extends Thread
{
  Thread thread = null;
  int waitTime = 100;
  Component parentComponent;
  String title;
  Object message;
  String note;
  int min = 0;

  int max = 100;

  private ThreadWatcher()
  {
    super();
  }

  public ThreadWatcher(String title, Object message, String aNote,
                       Thread aThread)
  {
    this(null, title, message, aNote, 0, 100, aThread);
  }

  public ThreadWatcher(Component parent, String title, Object message,
                       String aNote, int min, int max, Thread aThread)
  {
    // A null parent falls back to the application frame.
    if (parent != null)
      parentComponent = parent;
    else
      parentComponent = ConfigurationContext.getApplicationFrame();

    this.title = title;
    this.message = message;
    this.note = aNote;

    this.min = min;
    this.max = max;
    thread = aThread;
  }

  public void run()
  {
    int counter = 0;

    WorkingDialog wdlg = new WorkingDialog(parentComponent, title,
                                           message.toString(), note, min, max);

    while (thread.isAlive() && ! wdlg.isCanceled())
    {
      try
      {
        // Wraps the bar: with min 0 and max 100 the values shown run 0 to 98, then the dialog is
        // reset and counting restarts from min.
        if (counter == max - 1)
        {
          wdlg.reset();

          counter = min;
        }

        // One step every waitTime milliseconds; an interrupt skips that step's update and the loop
        // re-checks its conditions.
        Thread.sleep(waitTime);

        wdlg.setProgress(counter++);
      } catch (InterruptedException ex)
      {}
    }

    if (wdlg.isCanceled() && thread.isAlive())
    {
      thread = null;
    }

    wdlg.setProgress(max);
  }
}
