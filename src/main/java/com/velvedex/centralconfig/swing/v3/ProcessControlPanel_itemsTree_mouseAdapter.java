/*
 * Relays mouse pressed, released and clicked events to the matching itemsTree handlers on the
 * given ProcessControlPanel; enter and exit events fall through to MouseAdapter's empty methods.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ProcessControlPanel_itemsTree_mouseAdapter extends MouseAdapter {
  ProcessControlPanel adaptee;

  ProcessControlPanel_itemsTree_mouseAdapter(ProcessControlPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e) {
    adaptee.itemsTree_mousePressed(e);
  }

  public void mouseReleased(MouseEvent e) {
    adaptee.itemsTree_mouseReleased(e);
  }

  public void mouseClicked(MouseEvent e) {
    adaptee.itemsTree_mouseClicked(e);
  }
}
