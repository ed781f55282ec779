/*
 * Renders prompt list entries as labels whose text and icon come from a prompt label generator.
 * setShowType changes whether the generator shows the prompt type, which affects every entry
 * rendered afterwards.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.generators.PromptLabelGenerator;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class PromptCellRenderer
    extends DefaultListCellRenderer
    implements ListCellRenderer<Object>
{
    PromptLabelGenerator gen = new PromptLabelGenerator();
    JLabel label = new JLabel();

    public PromptCellRenderer()
    {
        super();
    }

    public Component getListCellRendererComponent(JList list, Object object,
            int index, boolean isSelected, boolean cellHasFocus)
    {
        // The default renderer supplies the label to reuse, and the field is replaced by it on
        // each call.
        label = (JLabel) super.getListCellRendererComponent(list, object, index,
                isSelected, cellHasFocus);

        label.setText(gen.getLabelFor(object));
        label.setIcon(gen.getIconFor(object));

        // Colours are set explicitly from the list, so selected and unselected rows follow the
        // list's own palette.
        if (isSelected)
        {
            label.setBackground(list.getSelectionBackground());
            label.setForeground(list.getSelectionForeground());
        }
        else
        {
            label.setBackground(list.getBackground());
            label.setForeground(list.getForeground());
        }

        return label;
    }

    public void setShowType(boolean showType)
    {
        gen.setShowPromptType(showType);
    }

}
