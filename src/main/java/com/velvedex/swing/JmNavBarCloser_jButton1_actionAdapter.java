/*
 * Forwards the button's action events to the navigation bar closer's handler, which collapses or
 * restores the split pane.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmNavBarCloser_jButton1_actionAdapter implements ActionListener {

    JmNavBarCloser adaptee;

    JmNavBarCloser_jButton1_actionAdapter(JmNavBarCloser adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
