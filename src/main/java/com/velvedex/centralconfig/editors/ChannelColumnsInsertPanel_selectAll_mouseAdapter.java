/*
 * Relays mouse clicks on the select-all component to the column insert panel's
 * selectAll_mouseClicked handler, passing the event through unchanged.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ChannelColumnsInsertPanel_selectAll_mouseAdapter extends MouseAdapter
{
    ChannelColumnsInsertPanel adaptee;

    ChannelColumnsInsertPanel_selectAll_mouseAdapter(ChannelColumnsInsertPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e)
    {
        adaptee.selectAll_mouseClicked(e);
    }
}
