/*
 * Forwards each action event it receives to TriggersPanel.editButton_actionPerformed, keeping the
 * panel it was built with as its target.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Holds the panel passed to the constructor and passes each ActionEvent on to that panel's
 * editButton_actionPerformed.
 */
class TriggersPanel_editButton_actionAdapter implements ActionListener {
    TriggersPanel adaptee;

    TriggersPanel_editButton_actionAdapter(TriggersPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.editButton_actionPerformed(e);
    }
}
