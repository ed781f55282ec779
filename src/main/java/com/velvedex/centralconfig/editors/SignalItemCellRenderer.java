/*
 * A list cell renderer that keeps DefaultListCellRenderer's colours, border and focus painting but
 * replaces the cell text with the label SignalParameterLabelGenerator produces for the value.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.generators.SignalParameterLabelGenerator;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class SignalItemCellRenderer extends DefaultListCellRenderer implements ListCellRenderer<Object> {
    SignalParameterLabelGenerator gen = new SignalParameterLabelGenerator();
    
    public SignalItemCellRenderer() {
    }
    
    public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus) {
        // The super call returns this renderer, which is a JLabel, so the cast holds; setText then
        // overwrites the toString text that the super call placed.
        Component comp = super.getListCellRendererComponent(list,value,index,isSelected,cellHasFocus);
        ((JLabel)comp).setText(gen.getLabelFor(value));
        return comp;
    }
}
