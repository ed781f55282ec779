/*
 * Forwards the OK button's action events to the preferences panel's OK handler, which saves and
 * then closes the window.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmMainPreferencesPanel_okButton_actionAdapter implements
		ActionListener {
	JmMainPreferencesPanel adaptee;

	JmMainPreferencesPanel_okButton_actionAdapter(JmMainPreferencesPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.okButton_actionPerformed(e);
	}
}
