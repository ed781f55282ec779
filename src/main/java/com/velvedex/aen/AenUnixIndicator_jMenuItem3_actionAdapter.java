/*
 * Connects the History menu item to AenUnixIndicator.jMenuItem3_actionPerformed, which calls
 * fireHistory to notify every registered indicator listener.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenUnixIndicator_jMenuItem3_actionAdapter implements ActionListener {
    private AenUnixIndicator adaptee;

    AenUnixIndicator_jMenuItem3_actionAdapter(AenUnixIndicator adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem3_actionPerformed(e);
    }
}
