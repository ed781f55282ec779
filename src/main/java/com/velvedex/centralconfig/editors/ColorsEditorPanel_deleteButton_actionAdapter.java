/*
 * Forwards action events from the delete toolbar button to the panel's
 * deleteButton_actionPerformed, holding the panel it was built with.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class ColorsEditorPanel_deleteButton_actionAdapter implements
        java.awt.event.ActionListener {
    ColorsEditorPanel adaptee;

    ColorsEditorPanel_deleteButton_actionAdapter(ColorsEditorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.deleteButton_actionPerformed(e);
    }
}
