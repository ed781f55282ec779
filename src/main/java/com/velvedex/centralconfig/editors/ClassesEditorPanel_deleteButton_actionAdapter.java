/*
 * Routes the Delete button's action events to ClassesEditorPanel.deleteButton_actionPerformed on
 * the panel it was built with.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClassesEditorPanel_deleteButton_actionAdapter
    implements ActionListener {
  ClassesEditorPanel adaptee;

  ClassesEditorPanel_deleteButton_actionAdapter(ClassesEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.deleteButton_actionPerformed(e);
  }
}
