/*
 * Renders connection table cells. It starts from the base cell renderer's label, then sets the
 * alignment from the real column data behind the HiddenTableModel, the text and icon from a
 * ConnectionLabelGenerator, and the row or selection colour.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.generators.ConnectionLabelGenerator;
import com.velvedex.swing.HiddenTableModel;
import com.velvedex.swing.JmTableCellRenderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class ConnectionsTableCellRenderer extends JmTableCellRenderer {
  ConnectionLabelGenerator gen = new ConnectionLabelGenerator();
  JLabel label = new JLabel();

  public Component getTableCellRendererComponent ( JTable table, Object value,
						   boolean isSelected,
						   boolean hasFocus, int row,
						   int column )
  {
    // The label field is replaced on every call with the component the base renderer returns, and
    // the cast requires that component to be a JLabel.
    label = ( JLabel ) super.getTableCellRendererComponent ( table, value,
	isSelected, hasFocus,
	row,
	column );

    // The table model must be a HiddenTableModel. The column's model index indexes its real
    // data's m_columns.
    label.setHorizontalAlignment ( ( (HiddenTableModel) table.getModel () )
				 .getRealTableData ().m_columns[table.convertColumnIndexToModel ( column )].m_alignment );
    // Text and icon always come from the generator, overriding whatever the base renderer set from
    // the value.
    label.setText ( gen.getLabelFor ( value ) );
    label.setIcon ( gen.getIconFor ( value ) );
    // Colouring comes last so the row and selection colours are the ones that take effect.
    setCellColour ( label, row, isSelected );
    return label;
  }
}
