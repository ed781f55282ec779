/*
 * Forwards each action event to the panel's browseButton_actionPerformed handler, keeping the
 * browse button wiring out of the panel class.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PromptEditorPanel_browseButton_actionAdapter implements ActionListener {
  PromptEditorPanel adaptee;

  PromptEditorPanel_browseButton_actionAdapter(PromptEditorPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.browseButton_actionPerformed(e);
  }
}
