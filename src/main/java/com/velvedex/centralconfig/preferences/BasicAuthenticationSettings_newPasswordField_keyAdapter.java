/*
 * Delivers key presses to the adaptee's newPasswordField_keyPressed. keyTyped and keyReleased
 * remain KeyAdapter's empty defaults, so those events are dropped.
 */
package com.velvedex.centralconfig.preferences;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BasicAuthenticationSettings_newPasswordField_keyAdapter extends
		KeyAdapter {
	BasicAuthenticationSettings adaptee;

	BasicAuthenticationSettings_newPasswordField_keyAdapter(
			BasicAuthenticationSettings adaptee) {
		this.adaptee = adaptee;
	}

	public void keyPressed(KeyEvent e) {
		adaptee.newPasswordField_keyPressed(e);
	}
}
