/*
 * Forwards Cancel button clicks to the service panel's cancel handler, which closes the parent
 * window.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class TemplatesServicePanel_cancelButton_actionAdapter implements
		java.awt.event.ActionListener {
	TemplatesServicePanel adaptee;

	TemplatesServicePanel_cancelButton_actionAdapter(TemplatesServicePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cancelButton_actionPerformed(e);
	}
}
