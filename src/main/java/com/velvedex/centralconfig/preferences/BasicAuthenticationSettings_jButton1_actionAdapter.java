/*
 * Routes action events to the adaptee's jButton1_actionPerformed without inspecting them, so any
 * change to the response belongs in BasicAuthenticationSettings.
 */
package com.velvedex.centralconfig.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicAuthenticationSettings_jButton1_actionAdapter implements
		ActionListener {
	BasicAuthenticationSettings adaptee;

	BasicAuthenticationSettings_jButton1_actionAdapter(
			BasicAuthenticationSettings adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButton1_actionPerformed(e);
	}
}
