/*
 * Forwards the Apply button's action events to the preferences panel's apply handler, which saves
 * every registered panel.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmMainPreferencesPanel_applyButton_actionAdapter implements
		ActionListener {
	JmMainPreferencesPanel adaptee;

	JmMainPreferencesPanel_applyButton_actionAdapter(JmMainPreferencesPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.applyButton_actionPerformed(e);
	}
}
