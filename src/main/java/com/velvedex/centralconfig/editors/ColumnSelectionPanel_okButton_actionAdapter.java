/*
 * Forwards OK button action events to ColumnSelectionPanel.okButton_actionPerformed, which fires
 * the column-name editor event and closes the parent window.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnSelectionPanel_okButton_actionAdapter implements ActionListener {
    ColumnSelectionPanel adaptee;

    ColumnSelectionPanel_okButton_actionAdapter(ColumnSelectionPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.okButton_actionPerformed(e);
    }
}
