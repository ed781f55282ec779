/*
 * Forwards the add-column toolbar button's action events to NewTablePanel, which then opens the
 * new-column dialog.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewTablePanel_addButton_actionAdapter implements ActionListener {
	NewTablePanel adaptee;

	NewTablePanel_addButton_actionAdapter(NewTablePanel adaptee) {
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) {
		adaptee.addButton_actionPerformed(e);
	}
}
