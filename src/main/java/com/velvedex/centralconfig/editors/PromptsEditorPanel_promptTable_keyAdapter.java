/*
 * Passes key releases on the prompt table to the owning panel, which resyncs its toolbar buttons
 * after the up or down arrow keys.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class PromptsEditorPanel_promptTable_keyAdapter
    extends KeyAdapter {
  PromptsEditorPanel adaptee;

  PromptsEditorPanel_promptTable_keyAdapter(PromptsEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.promptTable_keyReleased(e);
  }
}
