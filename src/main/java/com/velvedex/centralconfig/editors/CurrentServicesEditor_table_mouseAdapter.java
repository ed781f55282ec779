/*
 * Passes mouse clicks and presses to CurrentServicesEditor's table_mouseClicked and
 * table_mousePressed handlers; other mouse events use MouseAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CurrentServicesEditor_table_mouseAdapter
    extends MouseAdapter {
  CurrentServicesEditor adaptee;

  CurrentServicesEditor_table_mouseAdapter(CurrentServicesEditor adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.table_mouseClicked(e);
  }
  public void mousePressed(MouseEvent e) {
    adaptee.table_mousePressed(e);
  }
}
