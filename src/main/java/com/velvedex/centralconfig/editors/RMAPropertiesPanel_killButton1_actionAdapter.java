/*
 * Forwards each action event from a button to the killButton1_actionPerformed handler of the
 * RMAPropertiesPanel given at construction, adding no behaviour of its own.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RMAPropertiesPanel_killButton1_actionAdapter implements java.awt.event.ActionListener {
    RMAPropertiesPanel adaptee;

    RMAPropertiesPanel_killButton1_actionAdapter(RMAPropertiesPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.killButton1_actionPerformed(e);
    }
}
