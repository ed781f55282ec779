/*
 * Declares how a label, tooltip and icons are obtained for an item, with overloads that take
 * either a draggable node or a plain object.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.swing.JmDraggableNode;

import javax.swing.ImageIcon;

public interface LabelGenerator
{
  public String getLabelFor(JmDraggableNode object);

  public String getLabelFor(Object o);

  public String getTooltipFor(JmDraggableNode object);

  public String getTooltipFor(Object o);

  public ImageIcon getIconFor(Object o);

  public ImageIcon getIconFor(String s);

  public ImageIcon getIconFor(JmDraggableNode jmDraggableNode);

  /**
   * Opened and folder-closed icons are requested separately from the plain icon, so an
   * implementation can give each state its own image.
   */
  public ImageIcon getOpenedIconFor(JmDraggableNode object);

  public ImageIcon getFolderClosedIconFor(JmDraggableNode object);

  public ImageIcon getOpenedIconFor(Object o);

  public ImageIcon getClosedIconFor(Object o);

  public void install();
}
