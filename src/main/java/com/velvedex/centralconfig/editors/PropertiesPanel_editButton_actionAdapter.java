/*
 * Sends each action event from the properties panel's edit button to
 * PropertiesPanel.editButton_actionPerformed, which opens the property editor for the selected
 * row.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PropertiesPanel_editButton_actionAdapter implements java.awt.event.ActionListener {
    PropertiesPanel adaptee;

    PropertiesPanel_editButton_actionAdapter(PropertiesPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.editButton_actionPerformed(e);
    }
}
