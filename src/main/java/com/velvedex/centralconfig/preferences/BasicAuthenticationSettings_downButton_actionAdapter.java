/*
 * Forwards each action event to the adaptee's downButton_actionPerformed. The adapter only stores
 * the BasicAuthenticationSettings reference and calls it.
 */
package com.velvedex.centralconfig.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicAuthenticationSettings_downButton_actionAdapter implements
		ActionListener {
	BasicAuthenticationSettings adaptee;

	BasicAuthenticationSettings_downButton_actionAdapter(
			BasicAuthenticationSettings adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.downButton_actionPerformed(e);
	}
}
