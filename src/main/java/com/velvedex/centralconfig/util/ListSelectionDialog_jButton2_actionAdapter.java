/*
 * Forwards each Cancel-button action event to the owning dialog's jButton2_actionPerformed, which
 * sets the shared static mode to CANCELLED and disposes it.
 */
package com.velvedex.centralconfig.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListSelectionDialog_jButton2_actionAdapter implements
        ActionListener {

    ListSelectionDialog adaptee;

    ListSelectionDialog_jButton2_actionAdapter(ListSelectionDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}
