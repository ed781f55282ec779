/*
 * Forwards clicks on the edit toolbar button to the panel, which opens the editor for the first
 * selected row and then deselects it.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class ColorsEditorPanel_editButton_actionAdapter implements
        java.awt.event.ActionListener {
    ColorsEditorPanel adaptee;

    ColorsEditorPanel_editButton_actionAdapter(ColorsEditorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.editButton_actionPerformed(e);
    }
}
