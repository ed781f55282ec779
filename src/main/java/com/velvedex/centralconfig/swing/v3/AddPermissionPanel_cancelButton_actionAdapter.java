/*
 * Forwards the cancel button's action events to AddPermissionPanel.cancelButton_actionPerformed,
 * which disposes the parent and clears the exit flag.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class AddPermissionPanel_cancelButton_actionAdapter implements java.awt.event.ActionListener {
	AddPermissionPanel adaptee;

	AddPermissionPanel_cancelButton_actionAdapter(AddPermissionPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cancelButton_actionPerformed(e);
	}
}
