/*
 * Forwards clicks on the add toolbar button to the panel, which opens an Add Color dialog at the
 * next free severity.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class ColorsEditorPanel_addButton_actionAdapter implements
        java.awt.event.ActionListener {
    ColorsEditorPanel adaptee;

    ColorsEditorPanel_addButton_actionAdapter(ColorsEditorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {

        adaptee.addButton_actionPerformed(e);
    }
}
