/*
 * Forwards OK button action events to the ImportPanel it was built with, which clears the
 * cancelled flag and closes the dialog.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportPanel_okButton_actionAdapter implements ActionListener {
   ImportPanel adaptee;

   ImportPanel_okButton_actionAdapter(ImportPanel adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.okButton_actionPerformed(e);
   }
}
