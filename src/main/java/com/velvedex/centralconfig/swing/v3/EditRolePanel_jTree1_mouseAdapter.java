/*
 * Passes only mouse releases on jTree1 to the role panel; every other mouse event does nothing
 * through the MouseAdapter defaults.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Bridges mouse releases on jTree1 to EditRolePanel.jTree1_mouseReleased.
 */
class EditRolePanel_jTree1_mouseAdapter extends MouseAdapter {
	EditRolePanel adaptee;

	EditRolePanel_jTree1_mouseAdapter(EditRolePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseReleased(MouseEvent e) {
		adaptee.jTree1_mouseReleased(e);
	}
}
