/*
 * Forwards help-button action events to BasicRMAEditor.helpButton_actionPerformed on the editor
 * instance given to its constructor, passing the event unchanged.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicRMAEditor_helpButton_actionAdapter implements ActionListener {
    BasicRMAEditor adaptee;

    BasicRMAEditor_helpButton_actionAdapter(BasicRMAEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.helpButton_actionPerformed(e);
    }
}
