/*
 * A menu action that shows one shared AllHostsPanel. It builds the panel on the first click, then
 * configures it, shows it, refreshes it and logs its display state on each click.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.AllHostsPanel;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public
class HostsReport
		extends JmAction {
	/**
	 * Static, so every HostsReport instance shows and refreshes the same panel.
	 */
	static AllHostsPanel hostsPanel = null;

	public HostsReport() {

	}

	public HostsReport(String legend) {
		super(legend);
		setEnabled(true);
	}

	private static Object lock = new Object();

	public
	void actionPerformed(ActionEvent e) {
		// Serialises clicks so that two calls cannot both see a null panel and build two.
		synchronized (lock) {
			try {
				if (hostsPanel == null)
					hostsPanel = new AllHostsPanel();

				hostsPanel.configureObject(this);
				ConfigurationContext.showTheUser(hostsPanel, hostsPanel.getTabLabel());
				hostsPanel.refresh();
				hostsPanel.logDisplayState(true);
			} catch (Exception E) {
				E.printStackTrace();
			}
		}
	}

}
