/*
 * Returns one fixed probes image for every node, folder and string icon query, leaving labels to
 * the parent class.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import javax.swing.ImageIcon;

public class ProbesLabelGenerator extends DefaultLabelGenerator
{
  /**
   * Hides the inherited closedIcon, so the overrides here return this image while inherited code
   * keeps using its own field.
   */
  final ImageIcon closedIcon = IconLib.getImageIcon ("resources/probes.gif");

  public ImageIcon getFolderClosedIconFor (JmDraggableNode draggableNode)
  {
    return closedIcon;
  }

  public ImageIcon getOpenedIconFor (JmDraggableNode draggableNode)
  {
    return closedIcon;
  }

  public ImageIcon getIconFor (String s)
  {
    return closedIcon;
  }

  public ImageIcon getIconFor (JmDraggableNode jmDraggableNode)
  {
    return closedIcon;
  }
}
