/*
 * Forwards the button's action events to the tree's jButton1_actionPerformed, which removes the
 * selected subtrees.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmTree_jButton1_actionAdapter implements ActionListener {
    JmTree adaptee;

    JmTree_jButton1_actionAdapter(JmTree adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
