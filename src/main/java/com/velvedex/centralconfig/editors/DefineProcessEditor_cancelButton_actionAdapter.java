/*
 * Forwards each action event it receives to cancelButton_actionPerformed on the
 * DefineProcessEditor given at construction, passing the event unchanged.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DefineProcessEditor_cancelButton_actionAdapter implements
        ActionListener
{
    DefineProcessEditor adaptee;

    DefineProcessEditor_cancelButton_actionAdapter(DefineProcessEditor
            adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.cancelButton_actionPerformed(e);
    }
}
