/*
 * A menu action that asks ConfigurationContext to display an information message, passing 20000
 * and the name "InstallAgent".
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public
class InstallAgent
		extends JmAction {
	public InstallAgent() {
		this("InstallAgent");
	}

	public InstallAgent(String legend) {
		super(legend);
		setEnabled(true);
	}

	public
	void actionPerformed(ActionEvent e) {
		// Runs on the event thread, unlike InstallPackage, which does the same call from a new
		// thread.
		ConfigurationContext.displayInformationMessage(20000, "InstallAgent");
	}

}
