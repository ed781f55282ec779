/*
 * Renders each list entry with the text and icon produced by HostLabelGenerator instead of the
 * value's toString.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.generators.HostLabelGenerator;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class HostNavCellRenderer extends DefaultListCellRenderer implements ListCellRenderer<Object> {

  HostLabelGenerator gen = new HostLabelGenerator();
  JLabel label = new JLabel();

  public HostNavCellRenderer() {
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // The superclass call applies the selection and focus colours and returns the renderer itself,
    // which replaces the initial label field. Only the text and icon are then overridden.
    label = (JLabel)super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus);
    label.setText( gen.getLabelFor(value) );
    label.setIcon( gen.getIconFor(value) );
    return label;
  }
}
