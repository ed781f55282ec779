/*
 * Sends table mouse presses and releases to the panel, which resyncs its buttons on both and opens
 * the selected class for editing on a double press.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClassesEditorPanel_classesTable_mouseAdapter extends MouseAdapter {
  ClassesEditorPanel adaptee;

  ClassesEditorPanel_classesTable_mouseAdapter(ClassesEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public void mousePressed(MouseEvent e) {
    adaptee.classesTable_mousePressed(e);
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    adaptee.classesTable_mouseReleased(e);
  }
}
