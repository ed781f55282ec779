package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.util.Date;

/**
 * Forwards add button clicks to the panel.
 */
class ColorsEditorPanel_addButton_actionAdapter implements
        java.awt.event.ActionListener {
    ColorsEditorPanel adaptee;

    ColorsEditorPanel_addButton_actionAdapter(ColorsEditorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {

       int sel = (int)new Date().getTime();
     
        adaptee.addButton_actionPerformed(e);
    }
}
