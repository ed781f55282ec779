/*
 * Connects the Sign out menu item to AenUnixIndicator.jMenuItem4_actionPerformed, which calls
 * fireSignOut to notify every registered indicator listener.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenUnixIndicator_jMenuItem4_actionAdapter implements ActionListener {
    private AenUnixIndicator adaptee;

    AenUnixIndicator_jMenuItem4_actionAdapter(AenUnixIndicator adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem4_actionPerformed(e);
    }
}
