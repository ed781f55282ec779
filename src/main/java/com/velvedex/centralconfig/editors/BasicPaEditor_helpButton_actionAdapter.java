/*
 * Forwards each action event to BasicPaEditor's help handler; the adapter holds the editor it was
 * built with and calls that editor on every event.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BasicPaEditor_helpButton_actionAdapter
    implements ActionListener {
    BasicPaEditor adaptee;

    BasicPaEditor_helpButton_actionAdapter(BasicPaEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.helpButton_actionPerformed(e);
    }
}
