/*
 * Forwards tick-none button action events to the ImportPanel it was built with, which unticks
 * every enabled entity checkbox.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportPanel_selectNoneButton_actionAdapter implements ActionListener {
   ImportPanel adaptee;

   ImportPanel_selectNoneButton_actionAdapter(ImportPanel adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.selectNoneButton_actionPerformed(e);
   }
}
