/*
 * Relays action events from the database combo box to the column insert panel's
 * databaseComboBox_actionPerformed handler, passing each event through unchanged.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChannelColumnsInsertPanel_databaseComboBox_actionAdapter
    implements ActionListener
{
    ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_databaseComboBox_actionAdapter(ChannelColumnsInsertPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.databaseComboBox_actionPerformed(e);
    }
}
