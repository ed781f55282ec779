/*
 * Labels scheduled tasks with their id, description and start time, and picks a cog icon by
 * whether the task repeats.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.rmi.Task;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.util.Date;

import javax.swing.ImageIcon;

public class RMATaskLabelGenerator
    extends DefaultLabelGenerator {
  public RMATaskLabelGenerator() {
    imageIcon = IconLib.getImageIcon("resources/smallcog.gif");
    closedIcon = IconLib.getImageIcon("resources/cogs.gif");
    openedIcon = closedIcon;
  }

  // repeating tasks get the cogs icon, one-off tasks the single cog
  public ImageIcon getIconFor(java.lang.Object object) {
    if (object instanceof Task) {
      if (((Task) object).getRepeatRate() > 0L)
        return closedIcon;
      else
        return imageIcon;
    } else
      return super.getIconFor(object);
  }

  public String getLabelFor(JmDraggableNode jdd) {
    jdd.labelToDisplay = getLabelFor(jdd.getUserObject());
    return jdd.labelToDisplay;
  }

  public String getLabelFor(java.lang.Object object) {
    Task task;
    // Anything that is not a Task, including null, is labelled none.
    if (object instanceof Task) {
      task = (Task) object;
      // The start time is read as epoch milliseconds and printed with Date.toString; task 7
      // described as purge gives 7:purge followed by a space and the date.
      return task.getTaskId() + ":" + task.getDescription() +
          " " + new Date(task.getStartTime());
    } else
      return "none";
  }
}
