/*
 * Forwards jButton1's action events to AenIndicatorTest, whose handler hides the indicator and
 * exits.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenIndicatorTest_jButton1_actionAdapter implements ActionListener {
  private AenIndicatorTest adaptee;
  AenIndicatorTest_jButton1_actionAdapter(AenIndicatorTest adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
