package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * <p>
 * Description: Adapter to connect the OK button event to its handler!
 * </p>
 */
class AenPropertiesPanel_jButton1_actionAdapter implements ActionListener {
  private AenPropertiesPanel adaptee;

  /**
   * Holds the panel so OK clicks reach jButton1_actionPerformed for as long as the button exists.
   */
  AenPropertiesPanel_jButton1_actionAdapter(AenPropertiesPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
