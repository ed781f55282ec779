/*
 * Builds the main preferences panel with one "Tip of the day" page. jbInit adds the page before
 * loadPreferences is called.
 */
package com.velvedex.centralconfig.preferences;

import com.velvedex.swing.JmMainPreferencesPanel;

public class ApplicationPreferencesPanel extends JmMainPreferencesPanel {

	private TipOfTheDayPreferencesPanel tipOfTheDay;

	public ApplicationPreferencesPanel() {
		super();
		jbInit();
		loadPreferences();
	}

	private void jbInit() {
		tipOfTheDay = new TipOfTheDayPreferencesPanel();
		addPreferencesPanel("Tip of the day", tipOfTheDay);

	}
}
