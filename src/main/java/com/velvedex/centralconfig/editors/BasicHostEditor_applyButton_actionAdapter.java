/*
 * Forwards each action event from the apply slot of BasicHostEditor's button panel to
 * applyButton_actionPerformed on the editor given at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class BasicHostEditor_applyButton_actionAdapter implements java.awt.event.ActionListener {
    BasicHostEditor adaptee;

    BasicHostEditor_applyButton_actionAdapter(BasicHostEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.applyButton_actionPerformed(e);
    }
}
