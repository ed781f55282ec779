/*
 * Shows a new information panel with an empty title in the INTEGRAL display mode, then repaints
 * the application frame so the change is drawn at once.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.InformationPanel;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class ShowWelcome extends JmAction {
  public ShowWelcome() {
  }

  public ShowWelcome(String actionName) {
    super(actionName);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent ae) {
    ConfigurationContext.showTheUser(new InformationPanel(), "", ConfigurationContext.INTEGRAL);
    ConfigurationContext.getApplicationFrame().repaint();
  }
}
