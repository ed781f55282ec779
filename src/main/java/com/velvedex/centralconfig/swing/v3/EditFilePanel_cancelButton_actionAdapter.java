/*
 * Forwards clicks of the dialog's cancel button, wired in jbInit under id 4, to
 * EditFilePanel.cancelButton_actionPerformed.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class EditFilePanel_cancelButton_actionAdapter implements
        java.awt.event.ActionListener {
    EditFilePanel adaptee;

    EditFilePanel_cancelButton_actionAdapter(EditFilePanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cancelButton_actionPerformed(e);
    }
}
