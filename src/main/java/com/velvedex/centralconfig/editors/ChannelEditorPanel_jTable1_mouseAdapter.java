/*
 * Forwards mouse presses on the recipients table to ChannelEditorPanel.jTable1_mousePressed;
 * jbInit attaches it to that table.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ChannelEditorPanel_jTable1_mouseAdapter extends MouseAdapter
{

    private ChannelEditorPanel adaptee;

    ChannelEditorPanel_jTable1_mouseAdapter(ChannelEditorPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mousePressed(MouseEvent e)
    {
        adaptee.jTable1_mousePressed(e);
    }
}
