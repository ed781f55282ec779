/*
 * Forwards each action event unchanged to the adaptee's upButton_actionPerformed. The adapter
 * keeps only the BasicAuthenticationSettings reference given to its constructor.
 */
package com.velvedex.centralconfig.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicAuthenticationSettings_upButton_actionAdapter implements
		ActionListener {
	BasicAuthenticationSettings adaptee;

	BasicAuthenticationSettings_upButton_actionAdapter(
			BasicAuthenticationSettings adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.upButton_actionPerformed(e);
	}
}
