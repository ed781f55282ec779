/*
 * Forwards jButton2's action events to AenIndicatorTest.jButton2_actionPerformed, whose body is
 * empty.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenIndicatorTest_jButton2_actionAdapter implements ActionListener {
  private AenIndicatorTest adaptee;
  AenIndicatorTest_jButton2_actionAdapter(AenIndicatorTest adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}
