/*
 * Sends code 130 for the current selection through ActionHelper. The source is the active
 * configuration editor when there is one, and this action otherwise.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class Delete extends JmAction {
  public Delete() {
  }

  public Delete(String name) {
    super(name);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent event) {
    Object source = this;
    if (ConfigurationContext.getCurrententConfigurationEditor() != null) {
      source = ConfigurationContext.getCurrententConfigurationEditor();
    }
    ActionHelper.sendMessageForSelected(130, source);
  }

}
