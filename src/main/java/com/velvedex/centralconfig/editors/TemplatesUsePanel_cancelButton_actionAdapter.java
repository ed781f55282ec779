/*
 * Forwards Cancel button clicks on the use-statement panel to its handler, which closes the parent
 * window.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class TemplatesUsePanel_cancelButton_actionAdapter implements
		java.awt.event.ActionListener {
	TemplatesUsePanel adaptee;

	TemplatesUsePanel_cancelButton_actionAdapter(TemplatesUsePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cancelButton_actionPerformed(e);
	}
}
