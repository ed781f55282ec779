/*
 * Forwards every action event it receives to the EditPaHostsPanel it was built with, by calling
 * that panel's addHost_actionPerformed handler.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditPaHostsPanel_addHost_actionAdapter implements ActionListener {
	EditPaHostsPanel adaptee;

	EditPaHostsPanel_addHost_actionAdapter(EditPaHostsPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.addHost_actionPerformed( e );
	}
}
