/*
 * Draws list entries with DefaultListCellRenderer's selection colors and focus border but replaces
 * each entry's text with the label UserLabelGenerator builds for the value.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.generators.UserLabelGenerator;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class UserItemCellRenderer extends DefaultListCellRenderer


    implements ListCellRenderer<Object> {
  /**
   * One generator per renderer, reused for every cell it draws.
   */
  UserLabelGenerator gen = new UserLabelGenerator();
  public Component getListCellRendererComponent(JList list, Object value,
                                                int index, boolean isSelected,
                                                boolean cellHasFocus) {
    // The superclass call applies selection and focus styling first; DefaultListCellRenderer is a
    // JLabel and returns itself, which is why the cast below holds.
    Component renderer = super.getListCellRendererComponent(list, value, index,
        isSelected, cellHasFocus);
    ( (JLabel) renderer).setText(gen.getLabelFor(value));

    return renderer;
  }
}
