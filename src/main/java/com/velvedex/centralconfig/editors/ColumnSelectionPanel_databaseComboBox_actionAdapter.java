/*
 * Forwards database combo action events to ColumnSelectionPanel.databaseComboBox_actionPerformed,
 * which ignores them while the populating flag is set and otherwise refreshes tables and columns.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnSelectionPanel_databaseComboBox_actionAdapter implements ActionListener {
    ColumnSelectionPanel adaptee;

    ColumnSelectionPanel_databaseComboBox_actionAdapter(ColumnSelectionPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.databaseComboBox_actionPerformed(e);
    }
}
