/*
 * Replays recorded menu actions in recording order by handing each one, converted to a String, to
 * the menu provider's doActionCommand.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class ReplayActions
    extends JmAction {
  public ReplayActions() {
  }

  public ReplayActions(String label) {
    super(label);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {
    // A single try surrounds the whole loop, so the first exception is printed and ends the replay
    // of the remaining actions.
    try {
      Vector v = ConfigurationContext.getMenuProvider().getRecordedActions();
      for (int i = 0; i < v.size(); i++) {
        ConfigurationContext.getMenuProvider().doActionCommand( (v.elementAt(i)) +
            "");
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
