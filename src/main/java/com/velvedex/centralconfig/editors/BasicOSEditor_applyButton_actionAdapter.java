/*
 * Forwards each action event from the apply slot of BasicOSEditor's button panel to
 * applyButton_actionPerformed on the editor given at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;

class BasicOSEditor_applyButton_actionAdapter implements java.awt.event.ActionListener {
    BasicOSEditor adaptee;

    BasicOSEditor_applyButton_actionAdapter(BasicOSEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.applyButton_actionPerformed(e);
    }
}
