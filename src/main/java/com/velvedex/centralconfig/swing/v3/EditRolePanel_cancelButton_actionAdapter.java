/*
 * Forwards cancel button actions to the role panel's cancel handler, passing the event on
 * unchanged.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Bridges cancelButton action events to EditRolePanel.cancelButton_actionPerformed, keeping handler logic in the
 * panel.
 */
class EditRolePanel_cancelButton_actionAdapter implements ActionListener {
	/**
	 * Set once by the constructor; every event goes to this panel.
	 */
	EditRolePanel adaptee;

	EditRolePanel_cancelButton_actionAdapter(EditRolePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cancelButton_actionPerformed(e);
	}
}
