/*
 * Passes key releases from the classes table to the panel, which resyncs its buttons only for the
 * up and down arrows.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ClassesEditorPanel_classesTable_keyAdapter extends KeyAdapter {
  ClassesEditorPanel adaptee;

  ClassesEditorPanel_classesTable_keyAdapter(ClassesEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  @Override
  public void keyReleased(KeyEvent e) {
    adaptee.classesTable_keyReleased(e);
  }
}
