/*
 * Forwards each key typed in the channel name field to ChannelEditorPanel.channelName_keyTyped,
 * which enables OK.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ChannelEditorPanel_channelName_keyAdapter extends KeyAdapter
{

    ChannelEditorPanel adaptee;

    ChannelEditorPanel_channelName_keyAdapter(ChannelEditorPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void keyTyped(KeyEvent e)
    {
        adaptee.channelName_keyTyped(e);
    }
}
