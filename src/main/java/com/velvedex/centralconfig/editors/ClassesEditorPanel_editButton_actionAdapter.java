/*
 * Routes Edit button clicks to editButton_actionPerformed, which opens the selected row's class in
 * an edit dialog once clearToEdit allows it.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClassesEditorPanel_editButton_actionAdapter
    implements ActionListener {
  ClassesEditorPanel adaptee;

  ClassesEditorPanel_editButton_actionAdapter(ClassesEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editButton_actionPerformed(e);
  }
}
