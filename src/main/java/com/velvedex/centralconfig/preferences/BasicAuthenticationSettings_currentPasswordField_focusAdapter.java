/*
 * Calls the adaptee's currentPasswordField_focusLost whenever focus leaves. Gaining focus is left
 * to FocusAdapter's empty default, so it triggers nothing.
 */
package com.velvedex.centralconfig.preferences;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BasicAuthenticationSettings_currentPasswordField_focusAdapter extends
		FocusAdapter {
	BasicAuthenticationSettings adaptee;

	BasicAuthenticationSettings_currentPasswordField_focusAdapter(
			BasicAuthenticationSettings adaptee) {
		this.adaptee = adaptee;
	}

	public void focusLost(FocusEvent e) {
		adaptee.currentPasswordField_focusLost(e);
	}
}
