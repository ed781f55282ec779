/*
 * Forwards each action event to BasicAuthenticationSettings.changePasswordButton_actionPerformed.
 * The listener holds no logic, so the settings class alone decides what happens.
 */
package com.velvedex.centralconfig.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicAuthenticationSettings_changePasswordButton_actionAdapter implements
		ActionListener {
	BasicAuthenticationSettings adaptee;

	BasicAuthenticationSettings_changePasswordButton_actionAdapter(
			BasicAuthenticationSettings adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.changePasswordButton_actionPerformed(e);
	}
}
