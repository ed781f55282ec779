/*
 * Forwards the event to an action that the menu provider loads at run time, chosen by the event's
 * action command. A null event, or a missing provider, makes this a no-op.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class DelayedLoadAction extends JmAction {
  public DelayedLoadAction() {
  }

  public DelayedLoadAction(String name) {
    super(name);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent event) {
    if (event == null) {
      return;
    }

    try {
      if (ConfigurationContext.getMenuProvider() != null) {
        ConfigurationContext.getMenuProvider().rtLoadAction(event.getActionCommand()).
            actionPerformed(event);
      }
    }
    catch (Exception e) {
      // Any exception, including one thrown by the loaded action itself, is printed and not
      // rethrown.
      e.printStackTrace();
    }

  }

}
