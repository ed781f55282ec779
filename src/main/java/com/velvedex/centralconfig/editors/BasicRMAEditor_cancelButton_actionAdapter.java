/*
 * Forwards cancel-button action events to BasicRMAEditor.cancelButton_actionPerformed on the
 * editor passed in; jbInit registers one on the dialog buttons.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicRMAEditor_cancelButton_actionAdapter implements ActionListener {
    BasicRMAEditor adaptee;

    BasicRMAEditor_cancelButton_actionAdapter(BasicRMAEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cancelButton_actionPerformed(e);
    }
}
