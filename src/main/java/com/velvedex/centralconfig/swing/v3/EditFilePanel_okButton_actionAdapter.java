/*
 * Forwards clicks of the dialog's OK button, wired in jbInit under id 1, to
 * EditFilePanel.okButton_actionPerformed, which validates and saves.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class EditFilePanel_okButton_actionAdapter implements
        java.awt.event.ActionListener {
    EditFilePanel adaptee;

    EditFilePanel_okButton_actionAdapter(EditFilePanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.okButton_actionPerformed(e);
    }
}
