/*
 * Refreshes the current configuration editor only when that editor implements RefreshablePanel;
 * for any other editor, or none, firing the action changes nothing.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.RefreshablePanel;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class Refresh
    extends JmAction {

  public Refresh() {
  }

  public Refresh(String label) {
    super(label);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {
    // A null editor fails the instanceof test, so the cast and refresh are never reached without
    // an editor.
    if (ConfigurationContext.getCurrententConfigurationEditor() instanceof
        RefreshablePanel) {
      RefreshablePanel rp = (RefreshablePanel) ConfigurationContext.
          getCurrententConfigurationEditor();
      rp.refresh();
    }
  }

}
