/*
 * Forwards To Clipboard button action events to ColumnSelectionPanel.copyButton_actionPerformed,
 * which copies the selected column name to the system clipboard.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ColumnSelectionPanel_copyButton_actionAdapter implements ActionListener {
    ColumnSelectionPanel adaptee;

    ColumnSelectionPanel_copyButton_actionAdapter(ColumnSelectionPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.copyButton_actionPerformed(e);
    }
}
