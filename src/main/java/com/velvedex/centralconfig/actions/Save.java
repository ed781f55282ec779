/*
 * Labelled menu action; the label constructor hands the text to JmAction and enables the action.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class Save
    extends JmAction {
  public Save() {
  }

  public Save(String label) {
    super(label);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {

  }

}
