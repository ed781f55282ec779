/*
 * Maps process items to coloured icons by their status text and labels them with the process name;
 * node calls unwrap the user object and delegate.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.ProcessItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import javax.swing.ImageIcon;

public class ProcessLabelGenerator extends DefaultLabelGenerator
{
  ImageIcon red = IconLib.getImageIcon ("resources/smallprocessred.gif");
  ImageIcon blue = IconLib.getImageIcon ("resources/smallprocessblue.gif");
  ImageIcon yellow = IconLib.getImageIcon ("resources/smallprocessyellow.gif");

  public ProcessLabelGenerator ()
  {
    closedIcon = IconLib.getImageIcon ("resources/smallprocess.gif");
    openedIcon = closedIcon;
    imageIcon = closedIcon;
    install();
  }

  public ImageIcon getIconFor (JmDraggableNode draggableNode)
  {
    return getIconFor (draggableNode.getUserObject ());
  }

  public ImageIcon getIconFor (Object o)
  {
    if (o instanceof ProcessItem)
    {
      // Status matching is exact and case-sensitive, and a null status throws NullPointerException
      // here.
      String status = ((ProcessItem) o).getStatus ();

      if (status.equals ("Running"))
      {
        // Running reuses the base process image assigned in the constructor.
        return closedIcon;
      }
      else if (status.equals ("Stopped"))
      {
        return red;
      }
      else if (status.equals ("Marginal"))
      {
        return yellow;
      }
    }
    // Unrecognised statuses and non-process objects both end up with the blue image.
    return blue;
  }

  public String getLabelFor (Object o)
  {
    if (o instanceof ProcessItem)
    {
      return ((ProcessItem) o).getProcessName ();
    }
    else
    {
      // Non-process objects get the default label, not the parent class label.
      return getDefaultLabel ();
    }
  }

  public String getLabelFor (JmDraggableNode draggableNode)
  {
    return getLabelFor (draggableNode.getUserObject ());
  }

}
