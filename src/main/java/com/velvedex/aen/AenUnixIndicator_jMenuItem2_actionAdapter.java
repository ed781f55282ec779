/*
 * Connects the Properties menu item to AenUnixIndicator.jMenuItem2_actionPerformed, which queues
 * the properties notification on the Swing event thread.
 */
package com.velvedex.aen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AenUnixIndicator_jMenuItem2_actionAdapter implements ActionListener {
    private AenUnixIndicator adaptee;

    AenUnixIndicator_jMenuItem2_actionAdapter(AenUnixIndicator adaptee) {
      this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem2_actionPerformed(e);
    }
}
