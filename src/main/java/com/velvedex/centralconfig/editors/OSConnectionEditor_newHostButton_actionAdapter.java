/*
 * Routes the new-host button's action events to OSConnectionEditor.newHostButton_actionPerformed
 * on the editor held in adaptee, which opens the host dialog.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OSConnectionEditor_newHostButton_actionAdapter implements ActionListener
{
    OSConnectionEditor adaptee;
    OSConnectionEditor_newHostButton_actionAdapter(OSConnectionEditor
            adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.newHostButton_actionPerformed(e);
    }
}
