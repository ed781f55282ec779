/*
 * Calls the adaptee's removeButton_actionPerformed for every action event it receives, leaving all
 * handling to BasicAuthenticationSettings and storing nothing else.
 */
package com.velvedex.centralconfig.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicAuthenticationSettings_removeButton_actionAdapter implements
		ActionListener {
	BasicAuthenticationSettings adaptee;

	BasicAuthenticationSettings_removeButton_actionAdapter(
			BasicAuthenticationSettings adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.removeButton_actionPerformed(e);
	}
}
