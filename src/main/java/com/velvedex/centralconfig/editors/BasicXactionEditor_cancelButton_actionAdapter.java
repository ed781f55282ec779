/*
 * Passes each action event from the Cancel button on to the editor's cancelButton_actionPerformed,
 * using the editor reference supplied when it was built.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicXactionEditor_cancelButton_actionAdapter implements java.awt.event.ActionListener {
    BasicXactionEditor adaptee;

    BasicXactionEditor_cancelButton_actionAdapter(BasicXactionEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cancelButton_actionPerformed(e);
    }
}
