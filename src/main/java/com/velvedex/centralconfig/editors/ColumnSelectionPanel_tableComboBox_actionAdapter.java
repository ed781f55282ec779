/*
 * Forwards table combo action events to ColumnSelectionPanel.tableComboBox_actionPerformed, which
 * ignores them while populating is set and otherwise reloads the column list.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnSelectionPanel_tableComboBox_actionAdapter implements ActionListener {
    ColumnSelectionPanel adaptee;

    ColumnSelectionPanel_tableComboBox_actionAdapter(ColumnSelectionPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.tableComboBox_actionPerformed(e);
    }
}
