/*
 * Routes Remember Details checkbox actions to OSConnectionEditor.rememberPassword_actionPerformed,
 * so each toggle re-runs configureControls on the editor held in adaptee.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OSConnectionEditor_rememberPassword_actionAdapter implements
        ActionListener
{
    OSConnectionEditor adaptee;
    OSConnectionEditor_rememberPassword_actionAdapter(OSConnectionEditor
            adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.rememberPassword_actionPerformed(e);
    }
}
