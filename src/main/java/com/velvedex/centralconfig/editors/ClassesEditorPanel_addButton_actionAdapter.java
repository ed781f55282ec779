/*
 * Forwards the Add button's action events to ClassesEditorPanel.addButton_actionPerformed, which
 * opens a class editor dialog on a new class.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClassesEditorPanel_addButton_actionAdapter
    implements ActionListener {
  ClassesEditorPanel adaptee;

  ClassesEditorPanel_addButton_actionAdapter(ClassesEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.addButton_actionPerformed(e);
  }
}
