/*
 * Forwards each action event from the cancel slot of BasicHostEditor's button panel to
 * cancelButton_actionPerformed on the editor given at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class BasicHostEditor_cancelButton_actionAdapter implements java.awt.event.ActionListener {
    BasicHostEditor adaptee;

    BasicHostEditor_cancelButton_actionAdapter(BasicHostEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.cancelButton_actionPerformed(e);
    }
}
