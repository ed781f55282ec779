/*
 * Action listener that keeps, in a field, the EditColorPanel passed to its constructor.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class ActionListener implements java.awt.event.ActionListener {
    /**
     * Set once by the constructor.
     */
    EditColorPanel adaptee;

    ActionListener(EditColorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
    }
}
