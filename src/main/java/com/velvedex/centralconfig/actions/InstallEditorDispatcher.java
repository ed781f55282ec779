/*
 * A menu action that calls ConfigurationContext.postInstall when it fires.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public
class InstallEditorDispatcher
		extends JmAction {
	public InstallEditorDispatcher() {

	}

	public InstallEditorDispatcher(String legend) {
		super(legend);
		// Created disabled, so controls bound to it do nothing until other code enables it; the
		// no-arg constructor leaves the enabled state as JmAction sets it.
		setEnabled(false);
	}

	public
	void actionPerformed(ActionEvent e) {
		ConfigurationContext.postInstall();
	}

}
