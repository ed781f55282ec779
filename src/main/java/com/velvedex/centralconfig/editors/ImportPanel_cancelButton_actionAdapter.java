/*
 * Forwards Cancel button action events to the ImportPanel it was built with, which unticks enabled
 * boxes and closes the dialog.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportPanel_cancelButton_actionAdapter implements ActionListener {
   ImportPanel adaptee;

   ImportPanel_cancelButton_actionAdapter(ImportPanel adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.cancelButton_actionPerformed(e);
   }
}
