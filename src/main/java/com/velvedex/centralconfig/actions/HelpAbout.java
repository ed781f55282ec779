/*
 * A menu action that shows a JmAboutPanel to the user in a dialog titled "About".
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAboutPanel;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public
class HelpAbout
		extends JmAction {
	public HelpAbout() {

	}

	public HelpAbout(String legend) {
		super(legend);
		setEnabled(true);
	}

	public
	void actionPerformed(ActionEvent e) {
		// A new panel is built on each click, not reused.
		ConfigurationContext.showTheUser(new JmAboutPanel(), "About", ConfigurationContext.DIALOG);
	}

}
