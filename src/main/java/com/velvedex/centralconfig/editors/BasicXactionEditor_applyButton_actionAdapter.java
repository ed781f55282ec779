/*
 * Forwards each action event from the OK button to the editor's applyButton_actionPerformed, using
 * the editor given at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicXactionEditor_applyButton_actionAdapter implements java.awt.event.ActionListener {
	BasicXactionEditor adaptee;

	BasicXactionEditor_applyButton_actionAdapter(BasicXactionEditor adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.applyButton_actionPerformed(e);
	}
}
