/*
 * Menu action that, when built with a label, passes the label to JmAction and enables itself at
 * once.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class PasteSpecial
    extends JmAction {
  public PasteSpecial() {
  }

  public PasteSpecial(String label) {
    super(label);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {
  }

}
