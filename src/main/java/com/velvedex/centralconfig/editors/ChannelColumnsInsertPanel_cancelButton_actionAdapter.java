/*
 * Relays Cancel button action events to the column insert panel's cancelButton_actionPerformed
 * handler on the panel given to the constructor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChannelColumnsInsertPanel_cancelButton_actionAdapter implements ActionListener
{
    ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_cancelButton_actionAdapter(ChannelColumnsInsertPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.cancelButton_actionPerformed(e);
    }
}
