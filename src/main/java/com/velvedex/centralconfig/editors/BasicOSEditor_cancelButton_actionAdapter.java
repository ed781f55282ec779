/*
 * Forwards each action event from the cancel slot of BasicOSEditor's button panel to
 * cancelButton_actionPerformed on the editor given at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class BasicOSEditor_cancelButton_actionAdapter implements java.awt.event.ActionListener {
    BasicOSEditor adaptee;

    BasicOSEditor_cancelButton_actionAdapter(BasicOSEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.cancelButton_actionPerformed(e);
    }
}
