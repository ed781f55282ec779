/*
 * Forwards the OK button's action events to NewDatabasePanel.okButton_actionPerformed, which
 * validates and creates the database.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewDatabasePanel_okButton_actionAdapter implements ActionListener {
	NewDatabasePanel adaptee;

	NewDatabasePanel_okButton_actionAdapter(NewDatabasePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.okButton_actionPerformed(e);
	}
}
