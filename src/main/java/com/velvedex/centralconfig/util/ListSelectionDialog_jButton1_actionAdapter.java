/*
 * Forwards each OK-button action event to the owning dialog's jButton1_actionPerformed, which sets
 * the shared static mode to OKED and disposes that dialog.
 */
package com.velvedex.centralconfig.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ListSelectionDialog_jButton1_actionAdapter implements
        ActionListener {

    ListSelectionDialog adaptee;

    ListSelectionDialog_jButton1_actionAdapter(ListSelectionDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}
