/*
 * Labelled action whose actionPerformed delegates to the public handleAction, so the same step can
 * run without an ActionEvent.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class SaveFile
    extends JmAction {
  public SaveFile() {
  }

  public SaveFile(String label) {
    super(label);
    setEnabled(true);
  }

  public void handleAction() {

  }

  public void actionPerformed(ActionEvent e) {
      handleAction();
  }

}
