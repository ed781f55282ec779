/*
 * Renders table cells with alternating row shading and shows Boolean values as images or
 * checkboxes, building on JmTableRenderer's entity handling. Each call lets the superclass prepare
 * its label first. It then swaps in a fresh JCheckBox when showChecks is set, colours the result
 * by row and selection, and finally aligns labels using the alignment that the table's
 * HiddenTableModel stores for the model column.
 */
package com.velvedex.swing;

import com.velvedex.common.repository.ui.IconLib;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;

public class JmTableCellRenderer extends JmTableRenderer {
  ImageIcon trueImage =IconLib.loadImageIcon("resources/true.gif");
  ImageIcon  falseImage =IconLib.loadImageIcon("resources/false.gif");
  Color color1 = new Color(249, 249, 249);
  Color color2 = new Color(238, 238, 238);
  boolean showChecks = false;

  public Component getTableCellRendererComponent(JTable jtable, Object obj,
                                                 boolean selected,
                                                 boolean focused, int row,
                                                 int column) {
    Component component = super.getTableCellRendererComponent(jtable, obj,
        selected, focused,
        row, column);

    if (obj instanceof Boolean) {
      if (showChecks) {
        // A new checkbox is built for each Boolean cell and replaces the superclass label. Because
        // it is not a JLabel, the alignment step below does not apply to it.
        component = new JCheckBox();
        ( (JCheckBox) component).setSelected(obj.equals(Boolean.TRUE));
      }
      else {
        // Boolean.FALSE gets falseImage and any other Boolean gets trueImage, while the label
        // keeps its text.
        if (obj.equals(Boolean.FALSE)) {
          ( (JLabel) component).setIcon(falseImage);
        }
        else {
          ( (JLabel) component).setIcon(trueImage);
        }
      }
    }

    // Colouring runs on whichever component was chosen, checkbox or label.
    setCellColour(component, row, selected);

    if (component instanceof JLabel) {
      // If the model is not a HiddenTableModel or the column lookup fails, the exception is
      // swallowed. The shared label then keeps whatever alignment it last had.
      try {
        ( (JLabel) component).
            setHorizontalAlignment( ( (HiddenTableModel) (jtable.getModel())).
                                   getRealTableData().m_columns[jtable.convertColumnIndexToModel(column)].
                                   m_alignment);
      }
      catch (Exception e) {
      }
    }

    return component;
  }

  protected void setCellColour(Component component, int row, boolean selected) {

    // Selected cells take the look-and-feel's table selection colours, so the row stripes show
    // only on unselected rows.
    if (selected) {
      component.setBackground( (Color) UIManager.get(
          "Table.selectionBackground"));
      component.setForeground( (Color) UIManager.get(
          "Table.selectionForeground"));

    }
    else {
      component.setForeground(SystemColor.black);
      // Even rows take color1 and odd rows color2. By default row 0 is the lighter grey (249) and
      // row 1 the darker one (238).
      if (row % 2 == 0) {
        component.setBackground(color1);
      }
      else {
        component.setBackground(color2);
      }
    }
  }

  public void setColor1(Color color) {
    color1 = color;
  }

  public void setColor2(Color color) {
    color2 = color;
  }

  public boolean isShowChecks() {
    return showChecks;
  }

  public void setShowChecks(boolean showChecks) {
    this.showChecks = showChecks;
  }

}
