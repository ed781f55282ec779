/*
 * Forwards each action event to portrait_actionPerformed on the panel given at construction, which
 * queues a portrait render of the preview.
 */
package com.velvedex.centralconfig.services;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicPrintPreview_portrait_actionAdapter implements ActionListener {
	BasicPrintPreview adaptee;

	BasicPrintPreview_portrait_actionAdapter(BasicPrintPreview adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.portrait_actionPerformed(e);
	}
}
