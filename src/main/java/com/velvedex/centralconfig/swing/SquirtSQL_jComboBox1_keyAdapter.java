/*
 * Forwards key-release events from the SquirtSQL combo box to jComboBox1_keyReleased on the owning
 * SquirtSQL; key presses and typed keys fall through to KeyAdapter's empty defaults.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SquirtSQL_jComboBox1_keyAdapter extends KeyAdapter {
    SquirtSQL adaptee;

    SquirtSQL_jComboBox1_keyAdapter(SquirtSQL adaptee) {
        this.adaptee = adaptee;
    }

    public void keyReleased(KeyEvent e) {
        adaptee.jComboBox1_keyReleased(e);
    }
}
