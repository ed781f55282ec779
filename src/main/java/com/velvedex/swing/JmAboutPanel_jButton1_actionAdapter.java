/*
 * Forwards the garbage-collect button's action events to JmAboutPanel.jButton1_actionPerformed,
 * which requests a garbage collection.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmAboutPanel_jButton1_actionAdapter
implements ActionListener {
    JmAboutPanel adaptee;

    JmAboutPanel_jButton1_actionAdapter(JmAboutPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
