/*
 * Forwards apply-button action events to BasicRMAEditor.applyButton_actionPerformed on the editor
 * passed in; jbInit registers one on the dialog buttons.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicRMAEditor_applyButton_actionAdapter implements ActionListener {
    BasicRMAEditor adaptee;

    BasicRMAEditor_applyButton_actionAdapter(BasicRMAEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.applyButton_actionPerformed(e);
    }
}
