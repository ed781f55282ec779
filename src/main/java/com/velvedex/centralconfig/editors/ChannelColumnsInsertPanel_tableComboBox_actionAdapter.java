/*
 * Relays action events from the table combo box to the column insert panel's
 * tableComboBox_actionPerformed handler, passing each event through unchanged.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChannelColumnsInsertPanel_tableComboBox_actionAdapter
    implements ActionListener
{
    ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_tableComboBox_actionAdapter(ChannelColumnsInsertPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.tableComboBox_actionPerformed(e);
    }
}
