/*
 * Forwards action events from the dialog's cancel button to cancelButton_actionPerformed, which
 * sends the cancel event and closes the dialog.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class EditUserSignalPanel_cancelButton_actionAdapter implements java.awt.event.ActionListener
{
    EditUserSignalPanel adaptee;

    EditUserSignalPanel_cancelButton_actionAdapter(EditUserSignalPanel adaptee)
    {
	this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
	adaptee.cancelButton_actionPerformed(e);
    }
}
