/*
 * Forwards loss of focus to newPasswordField_focusLost on the settings object. Gaining focus keeps
 * FocusAdapter's empty default and is not forwarded.
 */
package com.velvedex.centralconfig.preferences;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BasicAuthenticationSettings_newPasswordField_focusAdapter extends
		FocusAdapter {
	BasicAuthenticationSettings adaptee;

	BasicAuthenticationSettings_newPasswordField_focusAdapter(
			BasicAuthenticationSettings adaptee) {
		this.adaptee = adaptee;
	}

	public void focusLost(FocusEvent e) {
		adaptee.newPasswordField_focusLost(e);
	}
}
