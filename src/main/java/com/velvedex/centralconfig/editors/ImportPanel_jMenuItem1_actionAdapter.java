/*
 * Forwards menu item action events to jMenuItem1_actionPerformed on the ImportPanel it was built
 * with; that handler's body is empty.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportPanel_jMenuItem1_actionAdapter implements ActionListener {
   ImportPanel adaptee;

   ImportPanel_jMenuItem1_actionAdapter(ImportPanel adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.jMenuItem1_actionPerformed(e);
   }
}
