/*
 * Forwards tick-all button action events to the ImportPanel it was built with, which ticks every
 * enabled entity checkbox.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ImportPanel_selectAllButton_actionAdapter implements ActionListener {
   ImportPanel adaptee;

   ImportPanel_selectAllButton_actionAdapter(ImportPanel adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.selectAllButton_actionPerformed(e);
   }
}
