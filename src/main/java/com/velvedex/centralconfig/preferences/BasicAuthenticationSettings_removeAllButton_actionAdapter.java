/*
 * Passes each action event to BasicAuthenticationSettings.removeAllButton_actionPerformed. The
 * adapter adds no logic of its own beyond holding the settings reference.
 */
package com.velvedex.centralconfig.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicAuthenticationSettings_removeAllButton_actionAdapter implements
		ActionListener {
	BasicAuthenticationSettings adaptee;

	BasicAuthenticationSettings_removeAllButton_actionAdapter(
			BasicAuthenticationSettings adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.removeAllButton_actionPerformed(e);
	}
}
