/*
 * Forwards the object type combo's item events to AddPermissionPanel, which reloads the object
 * list for a newly selected type.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class AddPermissionPanel_jObjectTypeCombo_itemAdapter implements ItemListener {
	AddPermissionPanel adaptee;

	AddPermissionPanel_jObjectTypeCombo_itemAdapter(AddPermissionPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void itemStateChanged(ItemEvent e) {
		adaptee.jObjectTypeCombo_itemStateChanged(e);
	}
}
