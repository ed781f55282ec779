/*
 * Renders a cell as a label whose text and icon come from UserLabelGenerator for the cell value,
 * aligned by its model column's stored alignment and coloured by row and selection.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.generators.UserLabelGenerator;
import com.velvedex.swing.HiddenTableModel;
import com.velvedex.swing.JmTableCellRenderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class UserTableCellRenderer extends JmTableCellRenderer {
  UserLabelGenerator gen = new UserLabelGenerator();
  JLabel label = new JLabel();

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // The view column is converted to a model index first, so alignment follows a column the user
    // has moved; the model must be a HiddenTableModel.
    label.setHorizontalAlignment(((HiddenTableModel)table.getModel()).getRealTableData().m_columns[table.convertColumnIndexToModel(column)].m_alignment);
    label.setText(gen.getLabelFor(value));
    label.setIcon(gen.getIconFor(value));
    setCellColour(label, row, isSelected);
    return label;
  }
}
