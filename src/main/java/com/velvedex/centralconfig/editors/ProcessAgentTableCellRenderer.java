/*
 * Renders process agent table cells as labels whose text and icon come from a services label
 * generator, aligned from the model's column data. setServiceViewMode switches the generator's
 * view mode, which changes the labels of every cell drawn afterwards.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.generators.ServicesLabelGenerator;
import com.velvedex.swing.HiddenTableModel;
import com.velvedex.swing.JmTableCellRenderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class ProcessAgentTableCellRenderer
    extends JmTableCellRenderer {
  ServicesLabelGenerator gen = new ServicesLabelGenerator();
  JLabel label = new JLabel();

  public ProcessAgentTableCellRenderer() {
  }

  public void setServiceViewMode(boolean serviceViewMode) {
    gen.setServiceView(serviceViewMode);
  }

  public Component getTableCellRendererComponent(JTable table, Object object,
                                                 boolean isSelected,
                                                 boolean cellHasFocus, int row,
                                                 int column) {
    // The superclass returns the component to reuse, and the field is replaced by it on each call.
    label = (JLabel) super.getTableCellRendererComponent(table,
        object, isSelected, cellHasFocus, row, column);
    label.setText(gen.getLabelFor(object));
    label.setIcon(gen.getIconFor(object));
    try {
      // The view column is mapped to its model index so moved columns keep their own alignment; if
      // the model is not a HiddenTableModel or the lookup throws, the superclass alignment stays.
      label.setHorizontalAlignment( ( (HiddenTableModel) (table.getModel())).
                                    getRealTableData().
                                    m_columns[table.convertColumnIndexToModel(column)].m_alignment);
    }
    catch (Exception e) {
    }

    setCellColour(label, row, isSelected);
    return label;
  }
}
