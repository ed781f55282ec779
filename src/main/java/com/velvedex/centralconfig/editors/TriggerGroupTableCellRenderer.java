/*
 * Renders a table cell as a label whose text and icon come from TriggerGroupLabelGenerator, after
 * the superclass has set up the default label.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.generators.TriggerGroupLabelGenerator;
import com.velvedex.swing.HiddenTableModel;
import com.velvedex.swing.JmTableCellRenderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class TriggerGroupTableCellRenderer extends JmTableCellRenderer
{
    TriggerGroupLabelGenerator gen = new TriggerGroupLabelGenerator();
    JLabel label = new JLabel();

    public Component getTableCellRendererComponent(JTable table, Object value,
        boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The label reuses the component returned by the superclass rather than the field's
        // initial label.
        label =
                (JLabel)super.getTableCellRendererComponent(table, value,
                isSelected, hasFocus, row, column);
        label.setText(gen.getLabelFor(value));
        label.setIcon(gen.getIconFor(value));
        label.setHorizontalTextPosition(JLabel.TRAILING);
        // The view column is converted to its model index so the alignment still matches after
        // columns are reordered. The table's model must be a HiddenTableModel, or the cast fails.
        label.setHorizontalAlignment(((HiddenTableModel)table.getModel()).
            getRealTableData().m_columns[table.convertColumnIndexToModel(column)].m_alignment);
        setCellColour(label, row, isSelected);
        return label;
    }
}
