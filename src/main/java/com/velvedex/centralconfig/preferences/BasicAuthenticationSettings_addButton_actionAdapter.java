/*
 * Passes each action event straight to BasicAuthenticationSettings.addButton_actionPerformed. The
 * adapter holds nothing but the settings object it was built with.
 */
package com.velvedex.centralconfig.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicAuthenticationSettings_addButton_actionAdapter implements
		ActionListener {
	BasicAuthenticationSettings adaptee;

	BasicAuthenticationSettings_addButton_actionAdapter(
			BasicAuthenticationSettings adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.addButton_actionPerformed(e);
	}
}
