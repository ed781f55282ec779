/*
 * Forwards action events from a menu item to NcoAdminPanel.jMenuItem1_actionPerformed, so that
 * panel's method runs when the item is activated.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NcoAdminPanel_jMenuItem1_actionAdapter implements ActionListener {
	NcoAdminPanel adaptee;

	NcoAdminPanel_jMenuItem1_actionAdapter(NcoAdminPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jMenuItem1_actionPerformed(e);
	}
}
