/*
 * Forwards the closing event of any window it is registered on to propertiesDialog_windowClosing
 * of the AenPropertiesPanel it was built with.
 */
package com.velvedex.aen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AenPropertiesPanel_propertiesDialog_windowAdapter extends WindowAdapter {
  private AenPropertiesPanel adaptee;
  AenPropertiesPanel_propertiesDialog_windowAdapter(AenPropertiesPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e) {
    adaptee.propertiesDialog_windowClosing(e);
  }
}
