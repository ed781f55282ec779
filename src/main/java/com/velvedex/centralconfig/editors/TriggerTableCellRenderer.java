package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.generators.TriggersLabelGenerator;
import com.velvedex.swing.HiddenTableModel;
import com.velvedex.swing.JmTableCellRenderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Renders trigger table cells with text and icon from a TriggersLabelGenerator and alignment taken
 * from the column definition.
 */
public class TriggerTableCellRenderer extends JmTableCellRenderer
{
  TriggersLabelGenerator gen = new TriggersLabelGenerator();
  JLabel label = new JLabel();
  public TriggerTableCellRenderer()
  {
  }

  /**
   * Returns a customized label by using a TriggersLabelGenerator.
   *
   * @param table JTable
   * @param value Object
   * @param isSelected boolean
   * @param hasFocus boolean
   * @param row int
   * @param column int
   * @return Component
   */
  public Component getTableCellRendererComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus, int row,
                                                 int column)
  {

    // The superclass component is cast to JLabel, and the label field is replaced on every call.
    label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    label.setText(gen.getLabelFor(value));
    label.setIcon(gen.getIconFor(value));

    label.setHorizontalTextPosition(JLabel.TRAILING);
    // The table model must be a HiddenTableModel. Alignment is read from its real column data at
    // the column's model index.
    int a =  ( (HiddenTableModel) table.getModel()).
        getRealTableData().m_columns[table.convertColumnIndexToModel(column)].m_alignment;
    label.setHorizontalAlignment(a);
    setCellColour(label, row, isSelected);

    return label;

  }

}
