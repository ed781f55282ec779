/*
 * Routes the menu item's action events to jMenuItem1_actionPerformed on the SquirtSQL instance
 * supplied when this listener is built.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.ActionEvent;

class SquirtSQL_jMenuItem1_actionAdapter implements java.awt.event.ActionListener {
    SquirtSQL adaptee;

    SquirtSQL_jMenuItem1_actionAdapter(SquirtSQL adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jMenuItem1_actionPerformed(e);
    }
}
