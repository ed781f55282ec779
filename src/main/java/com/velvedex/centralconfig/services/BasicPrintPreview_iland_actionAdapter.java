/*
 * Forwards each action event to iland_actionPerformed on the panel given at construction, which
 * queues a reverse-landscape render.
 */
package com.velvedex.centralconfig.services;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicPrintPreview_iland_actionAdapter implements ActionListener {
	BasicPrintPreview adaptee;

	BasicPrintPreview_iland_actionAdapter(BasicPrintPreview adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.iland_actionPerformed(e);
	}
}
