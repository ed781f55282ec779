/*
 * Swing list renderer that keeps the default selection and focus styling but replaces each cell's
 * text and icon with those an RMATaskLabelGenerator derives from the cell value.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.generators.RMATaskLabelGenerator;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class RMATaskCellRenderer extends DefaultListCellRenderer implements ListCellRenderer<Object> {


    RMATaskLabelGenerator gen = new RMATaskLabelGenerator();

    public RMATaskCellRenderer() {
    }

    /**
     * Superclass styling is applied first; the casts rely on the superclass returning a JLabel.
     */
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Component rv =
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        ((JLabel) rv).setText(gen.getLabelFor(value));

        ((JLabel) rv).setIcon(gen.getIconFor(value));

        return rv;
    }
}
