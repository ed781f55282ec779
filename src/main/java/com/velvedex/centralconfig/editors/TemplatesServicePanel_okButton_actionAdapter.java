/*
 * Forwards OK button clicks to the service panel, which builds the statement, sends it on and
 * closes the window.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class TemplatesServicePanel_okButton_actionAdapter implements
		java.awt.event.ActionListener {
	TemplatesServicePanel adaptee;

	TemplatesServicePanel_okButton_actionAdapter(TemplatesServicePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.okButton_actionPerformed(e);
	}
}
