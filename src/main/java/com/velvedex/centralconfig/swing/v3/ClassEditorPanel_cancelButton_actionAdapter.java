/*
 * Passes the cancel button's action events to ClassEditorPanel.cancelButton_actionPerformed, which
 * disposes the parent panel without saving.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class ClassEditorPanel_cancelButton_actionAdapter implements java.awt.event.ActionListener {
	ClassEditorPanel adaptee;

	ClassEditorPanel_cancelButton_actionAdapter(ClassEditorPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.cancelButton_actionPerformed(e);
	}
}
