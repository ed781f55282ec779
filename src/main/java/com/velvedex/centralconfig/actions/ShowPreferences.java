/*
 * Opens a new application preferences panel, sized 600 by 400 with the tab label "Preferences",
 * each time it runs.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.preferences.ApplicationPreferencesPanel;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;

public class ShowPreferences extends JmAction {
  JDialog frame = null;

  public ShowPreferences() {
  }

  public ShowPreferences(String actionName) {
    super(actionName);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent ae) {
    ApplicationPreferencesPanel app = new ApplicationPreferencesPanel();

    app.setSize(600, 400);
    app.setTabLabel("Preferences");

    // The display mode is read from the preferencePanelLocation user attribute in ui.preferences,
    // with DIALOG_MODAL passed as the default value.
    ConfigurationContext.showTheUser(app, "Preferences", Lib.getUserAttributeInt("ui.preferences", "preferencePanelLocation", ConfigurationContext.DIALOG_MODAL));
  }
}
