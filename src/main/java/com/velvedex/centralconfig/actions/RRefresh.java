/*
 * Refreshes the current configuration editor, but only when that editor is a RefreshablePanel; any
 * other editor, or none at all, makes the action a no-op.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.RefreshablePanel;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class RRefresh
    extends JmAction {
  public RRefresh() {
  }

  public RRefresh(String label) {
    super(label);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {
    // instanceof is false for null, so having no current editor needs no separate check before the
    // cast.
    if (ConfigurationContext.getCurrententConfigurationEditor() instanceof
        RefreshablePanel) {
      RefreshablePanel rp = (RefreshablePanel) ConfigurationContext.
          getCurrententConfigurationEditor();
      rp.refresh();
    }
  }

}
