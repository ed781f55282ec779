/*
 * Forwards every action event to the adaptee's addAllButton_actionPerformed, so the real handling
 * lives in BasicAuthenticationSettings. The adapter keeps only that reference.
 */
package com.velvedex.centralconfig.preferences;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicAuthenticationSettings_addAllButton_actionAdapter implements
		ActionListener {
	BasicAuthenticationSettings adaptee;

	BasicAuthenticationSettings_addAllButton_actionAdapter(
			BasicAuthenticationSettings adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.addAllButton_actionPerformed(e);
	}
}
