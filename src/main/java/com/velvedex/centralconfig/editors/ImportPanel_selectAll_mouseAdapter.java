/*
 * Forwards mouse clicks to selectAll_mouseClicked on the ImportPanel it was built with; other
 * mouse events keep MouseAdapter's empty handling.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ImportPanel_selectAll_mouseAdapter extends MouseAdapter {
   ImportPanel adaptee;

   ImportPanel_selectAll_mouseAdapter(ImportPanel adaptee) {
      this.adaptee = adaptee;
   }
   public void mouseClicked(MouseEvent e) {
      adaptee.selectAll_mouseClicked(e);
   }
}
