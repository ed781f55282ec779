/*
 * Passes only mouse releases on jAddPerm to the role panel; MouseAdapter leaves every other mouse
 * event with no action.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Bridges mouse releases on jAddPerm to EditRolePanel.jAddPerm_mouseReleased.
 */
class EditRolePanel_jAddPerm_mouseAdapter extends MouseAdapter {
	EditRolePanel adaptee;

	EditRolePanel_jAddPerm_mouseAdapter(EditRolePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseReleased(MouseEvent e) {
		adaptee.jAddPerm_mouseReleased(e);
	}
}
