/*
 * Passes only resize events on to the panel's this_componentResized; moves, shows and hides keep
 * ComponentAdapter's empty handling.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PromptEditorPanel_this_componentAdapter
    extends ComponentAdapter {
  PromptEditorPanel adaptee;

  PromptEditorPanel_this_componentAdapter(PromptEditorPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void componentResized(ComponentEvent e) {
    adaptee.this_componentResized(e);
  }
}
