/*
 * Forwards every action event it receives to the EditFilePanel it was built with, by calling that
 * panel's ulCB_actionPerformed.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditFilePanel_ulCB_actionAdapter implements ActionListener {
	EditFilePanel adaptee;

	EditFilePanel_ulCB_actionAdapter(EditFilePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.ulCB_actionPerformed(e);
	}
}
