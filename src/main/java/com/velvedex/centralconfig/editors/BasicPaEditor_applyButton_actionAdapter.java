/*
 * Forwards each action event to BasicPaEditor's apply handler, which lets the button panel reach
 * that package-private method from outside the editor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicPaEditor_applyButton_actionAdapter
    implements ActionListener {
    BasicPaEditor adaptee;

    BasicPaEditor_applyButton_actionAdapter(BasicPaEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.applyButton_actionPerformed(e);
    }
}
