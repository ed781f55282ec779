/*
 * Forwards mouse-release events from the status label to NcoAdminPanel.statusLabel_mouseReleased.
 * Because it extends MouseAdapter, all other mouse events are ignored.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NcoAdminPanel_statusLabel_mouseAdapter extends MouseAdapter 
{
  private NcoAdminPanel adaptee;
  NcoAdminPanel_statusLabel_mouseAdapter(NcoAdminPanel adaptee) 
    {
      this.adaptee = adaptee;
    }

  public void mouseReleased(MouseEvent e) 
    {
      adaptee.statusLabel_mouseReleased(e);
    }
}
