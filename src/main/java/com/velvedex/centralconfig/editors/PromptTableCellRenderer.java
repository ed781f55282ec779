/*
 * Renders prompt table cells as labels with text and icon from a prompts label generator. The text
 * trails the icon, and alignment is read from the model's column metadata.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.generators.PromptsLabelGenerator;
import com.velvedex.swing.HiddenTableModel;
import com.velvedex.swing.JmTableCellRenderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class PromptTableCellRenderer
    extends JmTableCellRenderer
{
    PromptsLabelGenerator gen = new PromptsLabelGenerator();
    JLabel label = new JLabel();

    public PromptTableCellRenderer()
    {
    }

    public Component getTableCellRendererComponent(JTable table, Object object,
            boolean isSelected, boolean cellHasFocus, int row, int column)
    {
        // The superclass supplies the label to reuse, and the field is replaced by it on each
        // call.
        label = (JLabel) super.getTableCellRendererComponent(table,
                object, isSelected, cellHasFocus, row, column);

        label.setText(gen.getLabelFor(object));
        label.setIcon(gen.getIconFor(object));

        label.setHorizontalTextPosition(JLabel.TRAILING);

        // The table model must be a HiddenTableModel; nothing catches the cast, so any other model
        // throws out of rendering. The view column is converted to its model index so reordered
        // columns keep their alignment.
        label.setHorizontalAlignment(((HiddenTableModel) (table.getModel()))
                .getRealTableData().m_columns[table.convertColumnIndexToModel(column)].m_alignment);

        setCellColour(label, row, isSelected);

        return label;
    }

}
