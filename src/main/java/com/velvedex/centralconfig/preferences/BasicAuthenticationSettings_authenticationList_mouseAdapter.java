/*
 * Sends mouse releases to the adaptee's authenticationList_mouseReleased. Presses, clicks and
 * other mouse events fall through to MouseAdapter's empty defaults.
 */
package com.velvedex.centralconfig.preferences;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BasicAuthenticationSettings_authenticationList_mouseAdapter extends
		MouseAdapter {
	BasicAuthenticationSettings adaptee;

	BasicAuthenticationSettings_authenticationList_mouseAdapter(
			BasicAuthenticationSettings adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseReleased(MouseEvent e) {
		adaptee.authenticationList_mouseReleased(e);
	}
}
