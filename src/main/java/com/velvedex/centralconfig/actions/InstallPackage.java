/*
 * A menu action that, on a new thread, asks ConfigurationContext to display an information
 * message, passing 20000 and the name "InstallPackage".
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public
class InstallPackage
		extends JmAction {
	public InstallPackage() {
		this("InstallPackage");
	}

	public InstallPackage(String legend) {
		super(legend);
		setEnabled(true);
	}

	public
	void actionPerformed(ActionEvent e) {
		try {
			// Each click starts its own thread; nothing stops several from running at once, unlike
			// the locked flag in GetMOTD.
			Thread T = new Thread() {
				public
				void run() {
					try {
						handleAction();
					}
					catch (Exception e) {
						// A failure inside the worker is only logged, so the user gets no error
						// dialog.
						Lib.log(Lib.WARNING, "Failure handling action", e);
					}
				}
			};

			T.start();
		}
		catch (Exception E) {
			Lib.log(Lib.WARNING, "Thread Failure", E);
		}
	}

	void handleAction() {
		ConfigurationContext.displayInformationMessage(20000, "InstallPackage");
	}

}
