/*
 * Relays mouse presses and releases to menuTree_mousePressed and menuTree_mouseReleased on the
 * stored MenusEditorPanel; clicks and other mouse events are ignored.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MenusEditorPanel_menuTree_mouseAdapter extends MouseAdapter {

  MenusEditorPanel adaptee;

  MenusEditorPanel_menuTree_mouseAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e) {
    adaptee.menuTree_mousePressed(e);
  }

  public void mouseReleased(MouseEvent e) {
    adaptee.menuTree_mouseReleased(e);
  }
}
