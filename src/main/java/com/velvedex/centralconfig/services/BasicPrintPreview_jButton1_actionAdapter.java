/*
 * Forwards each action event to jButton1_actionPerformed on the panel given at construction, which
 * passes that panel to ConfigurationContext.panelDisposeParent.
 */
package com.velvedex.centralconfig.services;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicPrintPreview_jButton1_actionAdapter implements ActionListener {
	BasicPrintPreview adaptee;

	BasicPrintPreview_jButton1_actionAdapter(BasicPrintPreview adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton1_actionPerformed(e);
	}
}
