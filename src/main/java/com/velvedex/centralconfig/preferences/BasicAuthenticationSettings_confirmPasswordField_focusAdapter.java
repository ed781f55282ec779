/*
 * Reports only loss of focus, to the adaptee's confirmPasswordField_focusLost. Gaining focus uses
 * FocusAdapter's empty default and reaches no handler.
 */
package com.velvedex.centralconfig.preferences;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class BasicAuthenticationSettings_confirmPasswordField_focusAdapter extends
		FocusAdapter {
	BasicAuthenticationSettings adaptee;

	BasicAuthenticationSettings_confirmPasswordField_focusAdapter(
			BasicAuthenticationSettings adaptee) {
		this.adaptee = adaptee;
	}

	public void focusLost(FocusEvent e) {
		adaptee.confirmPasswordField_focusLost(e);
	}
}
