/*
 * Labelled menu action; the label constructor passes the text to JmAction and enables the action
 * straight away.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class RunProbe
    extends JmAction {
  public RunProbe() {
  }

  public RunProbe(String label) {
    super(label);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {

  }

}
