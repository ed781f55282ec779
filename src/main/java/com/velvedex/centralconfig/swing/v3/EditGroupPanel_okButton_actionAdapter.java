/*
 * Forwards every action event it receives to the EditGroupPanel it was built with, by calling that
 * panel's okButton_actionPerformed handler.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditGroupPanel_okButton_actionAdapter implements ActionListener {
	EditGroupPanel adaptee;

	EditGroupPanel_okButton_actionAdapter(EditGroupPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.okButton_actionPerformed(e);
	}
}
