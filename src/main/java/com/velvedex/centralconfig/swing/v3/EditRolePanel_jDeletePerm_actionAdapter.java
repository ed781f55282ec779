/*
 * Forwards jDeletePerm actions to the role panel's handler, passing the event on unchanged.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Bridges jDeletePerm action events to EditRolePanel.jDeletePerm_actionPerformed, keeping handler logic in the
 * panel.
 */
class EditRolePanel_jDeletePerm_actionAdapter implements ActionListener {
	/**
	 * Set once by the constructor; every action goes to this panel.
	 */
	EditRolePanel adaptee;

	EditRolePanel_jDeletePerm_actionAdapter(EditRolePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jDeletePerm_actionPerformed(e);
	}
}
