/*
 * Forwards Cancel button action events to ColumnSelectionPanel.cancelButton_actionPerformed, which
 * closes the panel's parent window; jbInit registers one on the Cancel button.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnSelectionPanel_cancelButton_actionAdapter implements ActionListener {
    ColumnSelectionPanel adaptee;

    ColumnSelectionPanel_cancelButton_actionAdapter(ColumnSelectionPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cancelButton_actionPerformed(e);
    }
}
