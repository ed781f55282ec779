/*
 * Forwards To Clipboard button events to the service panel handler that copies the built statement
 * to the clipboard.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class TemplatesServicePanel_jButton1_actionAdapter implements
		java.awt.event.ActionListener {
	TemplatesServicePanel adaptee;

	TemplatesServicePanel_jButton1_actionAdapter(TemplatesServicePanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton1_actionPerformed(e);
	}
}
