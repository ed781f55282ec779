/*
 * Passes key-typed events from the class name field to ClassEditorPanel, which re-enables the OK
 * button on every typed key.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ClassEditorPanel_className_keyAdapter extends KeyAdapter {
	ClassEditorPanel adaptee;

	ClassEditorPanel_className_keyAdapter(ClassEditorPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void keyTyped(KeyEvent e) {
		adaptee.className_keyTyped(e);
	}
}
