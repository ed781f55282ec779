/*
 * Passes only mouse presses on to the panel's procedureTable_mousePressed; the other mouse events
 * keep MouseAdapter's empty handling.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProceduresPanel_procedureTable_mouseAdapter
    extends MouseAdapter {
  ProceduresPanel adaptee;

  ProceduresPanel_procedureTable_mouseAdapter(ProceduresPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e) {
    adaptee.procedureTable_mousePressed(e);
  }
}
