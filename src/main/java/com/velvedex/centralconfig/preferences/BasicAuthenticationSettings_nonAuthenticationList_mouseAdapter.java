/*
 * Forwards mouse releases to the adaptee's nonAuthenticationList_mouseReleased. Every other mouse
 * callback keeps MouseAdapter's empty default and does nothing.
 */
package com.velvedex.centralconfig.preferences;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BasicAuthenticationSettings_nonAuthenticationList_mouseAdapter extends
		MouseAdapter {
	BasicAuthenticationSettings adaptee;

	BasicAuthenticationSettings_nonAuthenticationList_mouseAdapter(
			BasicAuthenticationSettings adaptee) {
		this.adaptee = adaptee;
	}

	public void mouseReleased(MouseEvent e) {
		adaptee.nonAuthenticationList_mouseReleased(e);
	}
}
