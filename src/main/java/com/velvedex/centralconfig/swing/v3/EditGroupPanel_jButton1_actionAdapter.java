/*
 * Forwards every action event it receives to the EditGroupPanel it was built with, by calling that
 * panel's addNewRoleButton_actionPerformed handler.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditGroupPanel_jButton1_actionAdapter implements ActionListener {
	EditGroupPanel adaptee;

	EditGroupPanel_jButton1_actionAdapter(EditGroupPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.addNewRoleButton_actionPerformed(e);
	}
}
