/*
 * Forwards each selection change on jTree1 to the role panel's jTree1_valueChanged handler, with
 * the event unchanged.
 */
package com.velvedex.centralconfig.swing.v3;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Bridges selection changes on jTree1 to EditRolePanel.jTree1_valueChanged.
 */
class EditRolePanel_jTree1_treeSelectionAdapter implements TreeSelectionListener {
	/**
	 * Set once at construction.
	 */
	EditRolePanel adaptee;

	EditRolePanel_jTree1_treeSelectionAdapter(EditRolePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void valueChanged(TreeSelectionEvent e) {
		adaptee.jTree1_valueChanged(e);
	}
}
