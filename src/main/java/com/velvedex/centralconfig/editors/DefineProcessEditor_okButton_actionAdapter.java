/*
 * Forwards each action event it receives to okButton_actionPerformed on the DefineProcessEditor
 * given at construction, passing the event unchanged.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DefineProcessEditor_okButton_actionAdapter implements ActionListener
{
    DefineProcessEditor adaptee;

    DefineProcessEditor_okButton_actionAdapter
            (DefineProcessEditor adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.okButton_actionPerformed(e);
    }
}
