/*
 * Passes status combo action events to the panel's handler, which returns early while the combos
 * are being refilled.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class TemplatesServicePanel_statusComboBox_actionAdapter implements
		java.awt.event.ActionListener {
	TemplatesServicePanel adaptee;

	TemplatesServicePanel_statusComboBox_actionAdapter(
			TemplatesServicePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.statusComboBox_actionPerformed(e);
	}
}
