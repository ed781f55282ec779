/*
 * Passes service combo action events to the panel's handler, which returns early while the combos
 * are being refilled.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class TemplatesServicePanel_serviceComboBox_actionAdapter implements
		java.awt.event.ActionListener {
	TemplatesServicePanel adaptee;

	TemplatesServicePanel_serviceComboBox_actionAdapter(
			TemplatesServicePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.serviceComboBox_actionPerformed(e);
	}
}
