/*
 * Forwards the OK button's action events to JmAboutPanel.jButton2_actionPerformed, which asks
 * ConfigurationContext to dispose the panel's parent.
 */
package com.velvedex.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JmAboutPanel_jButton2_actionAdapter
implements ActionListener {
    JmAboutPanel adaptee;

    JmAboutPanel_jButton2_actionAdapter(JmAboutPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
