/*
 * Forwards only mouse presses on the conversions tree to jTree1_mousePressed; other mouse events
 * keep MouseAdapter's empty handlers.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ConversionsEditorPanel_jTree1_mouseAdapter extends MouseAdapter {
  ConversionsEditorPanel adaptee;

  ConversionsEditorPanel_jTree1_mouseAdapter(ConversionsEditorPanel adaptee) {
    this.adaptee = adaptee;
  }
  @Override
  public void mousePressed(MouseEvent e) {
    adaptee.jTree1_mousePressed(e);
  }
}
