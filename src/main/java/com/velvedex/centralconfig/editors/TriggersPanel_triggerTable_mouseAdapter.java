/*
 * Forwards mouse presses to TriggersPanel.triggerTable_mousePressed; clicks, releases and motion
 * fall to MouseAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TriggersPanel_triggerTable_mouseAdapter extends MouseAdapter {
  TriggersPanel adaptee;

  TriggersPanel_triggerTable_mouseAdapter(TriggersPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void mousePressed(MouseEvent e) {
    adaptee.triggerTable_mousePressed(e);
  }
}
