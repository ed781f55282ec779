/*
 * Relays action events from the menu item to the column insert panel's jMenuItem1_actionPerformed
 * handler on the panel given to the constructor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChannelColumnsInsertPanel_jMenuItem1_actionAdapter
    implements ActionListener
{
    ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_jMenuItem1_actionAdapter(ChannelColumnsInsertPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jMenuItem1_actionPerformed(e);
    }
}
