/*
 * Forwards each action event from the destination editor's OK button to
 * applyButton_actionPerformed on the editor passed to its constructor, holding no other state.
 */
package com.velvedex.common.repository.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicDestinationContextEditor_applyButton_actionAdapter implements ActionListener {
    BasicDestinationContextEditor adaptee;

    BasicDestinationContextEditor_applyButton_actionAdapter(BasicDestinationContextEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.applyButton_actionPerformed(e);
    }
}
