/*
 * Relays key presses to currentPasswordField_keyPressed on the stored settings object. keyTyped
 * and keyReleased stay as KeyAdapter's no-op defaults.
 */
package com.velvedex.centralconfig.preferences;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BasicAuthenticationSettings_currentPasswordField_keyAdapter extends
		KeyAdapter {
	BasicAuthenticationSettings adaptee;

	BasicAuthenticationSettings_currentPasswordField_keyAdapter(
			BasicAuthenticationSettings adaptee) {
		this.adaptee = adaptee;
	}

	public void keyPressed(KeyEvent e) {
		adaptee.currentPasswordField_keyPressed(e);
	}
}
