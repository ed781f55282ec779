/*
 * Draws a report cell from the host in it, with platform text, a generator icon and row colours
 * applied last.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.generators.HostLabelGenerator;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.swing.HiddenTableModel;
import com.velvedex.swing.JmTableCellRenderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Renders the Platform column of the reports, whose cell value is the host: its platform as text
 * and the icon from HostLabelGenerator. Alignment comes from the column definition.
 */
public class HostTableCellRenderer extends JmTableCellRenderer {
  HostLabelGenerator gen = new HostLabelGenerator();
  JLabel label = new JLabel();

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // The base renderer supplies the label and its default state, and this method then overrides
    // text, icon, alignment and colour.
    label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // The view column is converted to the model index so that a dragged column still finds its own
    // ColumnData. The table's model must be a HiddenTableModel, because of the cast.
    label.setHorizontalAlignment(((HiddenTableModel)table.getModel()).getRealTableData().m_columns[table.convertColumnIndexToModel(column)].m_alignment);
    // A BasicHost shows its platform; any other value gets the label text that HostLabelGenerator
    // gives it.
    if (value instanceof BasicHost)
      label.setText(((BasicHost) value).getPlatform());
    else
      label.setText(gen.getLabelFor(value));
    label.setIcon(gen.getIconFor(value));
    // Row colours are applied after text and icon, so they also cover selected rows.
    setCellColour(label, row, isSelected);
    return label;
  }
}
