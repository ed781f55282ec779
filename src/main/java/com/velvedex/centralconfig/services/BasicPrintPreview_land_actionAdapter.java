/*
 * Forwards each action event to land_actionPerformed on the panel given at construction, which
 * queues a landscape render.
 */
package com.velvedex.centralconfig.services;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicPrintPreview_land_actionAdapter implements ActionListener {
	BasicPrintPreview adaptee;

	BasicPrintPreview_land_actionAdapter(BasicPrintPreview adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.land_actionPerformed(e);
	}
}
