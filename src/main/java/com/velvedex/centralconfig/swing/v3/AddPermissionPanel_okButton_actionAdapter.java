/*
 * Forwards the OK button's action events to AddPermissionPanel.okButton_actionPerformed, which
 * builds the PermissionItem and closes the dialog.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class AddPermissionPanel_okButton_actionAdapter implements java.awt.event.ActionListener {
	AddPermissionPanel adaptee;

	AddPermissionPanel_okButton_actionAdapter(AddPermissionPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.okButton_actionPerformed(e);
	}
}
