/*
 * A ProgressMonitor that carries its own window title, pushing it into the look and feel's
 * progress text each time progress changes, so the dialog the monitor builds later shows it.
 */
package com.velvedex.centralconfig.swing;

import java.awt.Component;

import javax.swing.ProgressMonitor;
import javax.swing.UIManager;

/**
 * A progress window with a title: a ProgressMonitor that pops up once the
 * work takes long enough, and closes when the progress reaches the maximum.
 */
public class WorkingDialog
    extends ProgressMonitor
{
  String title;

  public WorkingDialog(Component parent, String title, String message,
                       String note, int min, int max)
  {
    super(parent, message, note, min, max);
    this.title = title;
  }

  /**
   * The monitor builds its window on a later setProgress, with the title that
   * the look and feel holds then.
   */
  public void setProgress(int nv)
  {
    // Set before the super call, because the window may be built inside that call.
    UIManager.put("ProgressMonitor.progressText", title);
    super.setProgress(nv);
  }

  /**
   * Starts the bar again from the minimum.
   */
  public void reset()
  {
    setProgress(getMinimum());
  }
}
