/*
 * Relays mouse clicks on a column component to the column insert panel's column_mouseClicked
 * handler, passing the event through unchanged.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ChannelColumnsInsertPanel_column_mouseAdapter extends MouseAdapter
{
    ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_column_mouseAdapter(ChannelColumnsInsertPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e)
    {
        adaptee.column_mouseClicked(e);
    }
}
