/*
 * Forwards the Cancel button's action events to NewDatabasePanel.cancelButton_actionPerformed.
 * That method fires the cancel event and closes the panel's container.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewDatabasePanel_cancelButton_actionAdapter implements ActionListener {
    NewDatabasePanel adaptee;

    NewDatabasePanel_cancelButton_actionAdapter(NewDatabasePanel adaptee) {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
	adaptee.cancelButton_actionPerformed(e);
    }
}
