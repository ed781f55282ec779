/*
 * Draws procedure table cells as labels whose text and icon come from ProceduresLabelGenerator and
 * whose alignment comes from the column definition in the real table data.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.generators.ProceduresLabelGenerator;
import com.velvedex.swing.HiddenTableModel;
import com.velvedex.swing.JmTableCellRenderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class ProcedureTableCellRenderer
        extends JmTableCellRenderer
{

    ProceduresLabelGenerator gen = new ProceduresLabelGenerator();
    JLabel label = new JLabel();

    /**
     * Requires the table's model to be a HiddenTableModel. The view column is converted to a model
     * column first, so the alignment follows the data column even after columns are reordered.
     */
    public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column )
    {
        label = (JLabel) super.getTableCellRendererComponent( table, value, isSelected, isFocused, row, column );
        label.setText( gen.getLabelFor( value ) );
        label.setIcon( gen.getIconFor( value ) );
        label.setHorizontalTextPosition( SwingConstants.TRAILING );
        label.setHorizontalAlignment( ( (HiddenTableModel) table.getModel() ).
                getRealTableData().m_columns[ table.convertColumnIndexToModel( column ) ].m_alignment
        );
        setCellColour( label, row, isSelected );
        return label;
    }
}
