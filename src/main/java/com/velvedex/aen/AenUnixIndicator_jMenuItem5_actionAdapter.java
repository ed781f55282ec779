/*
 * Connects the Sign in menu item to AenUnixIndicator.jMenuItem5_actionPerformed, which calls
 * fireSignIn to notify every registered indicator listener.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenUnixIndicator_jMenuItem5_actionAdapter implements ActionListener {
    private AenUnixIndicator adaptee;

    AenUnixIndicator_jMenuItem5_actionAdapter(AenUnixIndicator adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem5_actionPerformed(e);
    }
}
