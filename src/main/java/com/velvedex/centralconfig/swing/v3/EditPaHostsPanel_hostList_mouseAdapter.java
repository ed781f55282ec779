/*
 * Passes mouse-release events on to the EditPaHostsPanel it was built with, so the panel can
 * resync its buttons; all other mouse events are ignored.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EditPaHostsPanel_hostList_mouseAdapter extends MouseAdapter {
	private EditPaHostsPanel adaptee;

	EditPaHostsPanel_hostList_mouseAdapter(EditPaHostsPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseReleased(MouseEvent e) {
		adaptee.hostList_mouseReleased(e);
	}
}
