/*
 * Forwards the combo box's action events to AenInfoBit, which writes the selected position into
 * its map.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenInfoBit_jComboBox1_actionAdapter implements ActionListener {
  private AenInfoBit adaptee;
  AenInfoBit_jComboBox1_actionAdapter(AenInfoBit adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jComboBox1_actionPerformed(e);
  }
}
