/*
 * Passes the OK button's action events to ClassEditorPanel.okButton_actionPerformed, which
 * validates and saves the class, then closes the panel.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class ClassEditorPanel_okButton_actionAdapter implements java.awt.event.ActionListener {
	ClassEditorPanel adaptee;

	ClassEditorPanel_okButton_actionAdapter(ClassEditorPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.okButton_actionPerformed(e);
	}
}
