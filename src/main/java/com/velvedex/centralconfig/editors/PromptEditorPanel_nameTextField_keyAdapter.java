/*
 * Passes only typed keys on to the panel's nameTextField_keyTyped; key presses and releases are
 * ignored by this adapter.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PromptEditorPanel_nameTextField_keyAdapter
    extends KeyAdapter {
  PromptEditorPanel adaptee;

  PromptEditorPanel_nameTextField_keyAdapter(PromptEditorPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void keyTyped(KeyEvent e) {
    adaptee.nameTextField_keyTyped(e);
  }
}
