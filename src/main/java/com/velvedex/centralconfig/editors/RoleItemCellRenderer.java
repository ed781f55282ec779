/*
 * Renders list entries through the default list renderer for colours, selection and focus, then
 * replaces the text with the label RoleItemLabelGenerator produces for the value. The component
 * returned is the same label the superclass configured, cast to JLabel.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.generators.RoleItemLabelGenerator;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class RoleItemCellRenderer extends DefaultListCellRenderer implements ListCellRenderer<Object>
{
  RoleItemLabelGenerator gen = new RoleItemLabelGenerator();

  public RoleItemCellRenderer()
  {
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
      boolean cellHasFocus)
  {
    Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

    JLabel label = (JLabel) c;

    String labelName = gen.getLabelFor(value);

    label.setText(labelName);

    return label;
  }
}
