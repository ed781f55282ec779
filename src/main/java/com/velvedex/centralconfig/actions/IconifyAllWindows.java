/*
 * A menu action that iconifies every frame on the active desktop through its JmDesktopManager.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDesktopManager;

import java.awt.event.ActionEvent;

public
class IconifyAllWindows
		extends JmAction {
	public IconifyAllWindows() {

	}

	public IconifyAllWindows(String legend) {
		super(legend);
		setEnabled(true);
	}

	public
	void actionPerformed(ActionEvent e) {
		// The cast needs the active desktop to be using a JmDesktopManager; with any other desktop
		// manager it throws ClassCastException.
		JmDesktopManager jdm = (JmDesktopManager)
				ConfigurationContext.getActiveDesktop().getDesktopManager();

		jdm.iconifyAllFrames();
	}

}
