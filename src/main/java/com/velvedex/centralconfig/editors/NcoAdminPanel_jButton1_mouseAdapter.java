/*
 * Passes only mouse releases to jButton1_mouseReleased on the NcoAdminPanel held in a private
 * field set at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NcoAdminPanel_jButton1_mouseAdapter extends MouseAdapter {

  private NcoAdminPanel adaptee;

  NcoAdminPanel_jButton1_mouseAdapter(NcoAdminPanel adaptee) {
    this.adaptee = adaptee;
  }

  @Override
public void mouseReleased(MouseEvent e) {
    adaptee.jButton1_mouseReleased(e);
  }
}
