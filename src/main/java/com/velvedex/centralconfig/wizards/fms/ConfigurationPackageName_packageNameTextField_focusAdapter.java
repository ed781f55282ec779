/*
 * Forwards focus gained and focus lost events from the package name text field to the matching
 * handler methods on its ConfigurationPackageName panel, which does the actual work.
 */
package com.velvedex.centralconfig.wizards.fms;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ConfigurationPackageName_packageNameTextField_focusAdapter extends
		FocusAdapter {
	ConfigurationPackageName adaptee;

	ConfigurationPackageName_packageNameTextField_focusAdapter(
			ConfigurationPackageName adaptee) {
		this.adaptee = adaptee;
	}

	public void focusLost(FocusEvent e) {
		adaptee.packageNameTextField_focusLost(e);
	}

	public void focusGained(FocusEvent e) {
		adaptee.packageNameTextField_focusGained(e);
	}
}
