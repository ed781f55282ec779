/*
 * Relays move-to-top action events to the column insert panel's jMoveTop_actionPerformed handler,
 * held in a private field fixed at construction.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChannelColumnsInsertPanel_jMoveTop_actionAdapter implements ActionListener
{
    private ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_jMoveTop_actionAdapter(ChannelColumnsInsertPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jMoveTop_actionPerformed(e);
    }
}
