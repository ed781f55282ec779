/*
 * Relays key released and key typed events from the package name text field to the handlers on the
 * ConfigurationPackageName panel. Key pressed events keep KeyAdapter's empty default.
 */
package com.velvedex.centralconfig.wizards.fms;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ConfigurationPackageName_packageNameTextField_keyAdapter extends
		KeyAdapter {
	ConfigurationPackageName adaptee;

	ConfigurationPackageName_packageNameTextField_keyAdapter(
			ConfigurationPackageName adaptee) {
		this.adaptee = adaptee;
	}

	public void keyReleased(KeyEvent e) {
		adaptee.packageNameTextField_keyReleased(e);
	}

	public void keyTyped(KeyEvent e) {
		adaptee.packageNameTextField_keyTyped(e);
	}
}
