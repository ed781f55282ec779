/*
 * Forwards OK button actions to the role panel's OK handler, passing the event on unchanged.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Bridges okButton action events to EditRolePanel.okButton_actionPerformed, keeping handler logic in the
 * panel.
 */
class EditRolePanel_okButton_actionAdapter implements ActionListener {
	/**
	 * Set once by the constructor; every action goes to this panel.
	 */
	EditRolePanel adaptee;

	EditRolePanel_okButton_actionAdapter(EditRolePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.okButton_actionPerformed(e);
	}
}
