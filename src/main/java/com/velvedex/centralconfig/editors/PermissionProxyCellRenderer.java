/*
 * Adjusts the default list cell text for the destination list only; the source list keeps the
 * default rendering.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.ObjectProxy;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Shows a permission object of BuildPermissionListPanel. The source list holds objects of the one
 * type chosen in the combo, so it shows the object name alone; the destination list mixes types,
 * so it shows "type: name".
 */
public class PermissionProxyCellRenderer extends DefaultListCellRenderer implements ListCellRenderer<Object>
{
  /**
   * Fixed at construction; one renderer instance serves one list.
   */
  boolean isDestination;

  public PermissionProxyCellRenderer(boolean isDestination)
  {
    this.isDestination = isDestination;
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
      boolean cellHasFocus)
  {
    // The default renderer has already set the colours and the toString text.
    JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

    // Values that are not ObjectProxy, and every source-list value, keep the toString text.
    if (isDestination && value instanceof ObjectProxy)
      label.setText(((ObjectProxy) value).getType() + ": " + ((ObjectProxy) value).getObject());

    return label;
  }
}
