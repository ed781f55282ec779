/*
 * Forwards every item-selection change of the SquirtSQL combo box to jComboBox1_itemStateChanged
 * on the SquirtSQL instance given at construction.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class SquirtSQL_jComboBox1_itemAdapter implements ItemListener {
    SquirtSQL adaptee;

    SquirtSQL_jComboBox1_itemAdapter(SquirtSQL adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.jComboBox1_itemStateChanged(e);
    }
}
