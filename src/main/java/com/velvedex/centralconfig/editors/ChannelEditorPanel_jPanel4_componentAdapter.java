/*
 * Forwards componentShown events to ChannelEditorPanel.jPanel4_componentShown, whose body is
 * empty, so these events trigger no action.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ChannelEditorPanel_jPanel4_componentAdapter extends ComponentAdapter
{

    private ChannelEditorPanel adaptee;

    ChannelEditorPanel_jPanel4_componentAdapter(ChannelEditorPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void componentShown(ComponentEvent e)
    {
        adaptee.jPanel4_componentShown(e);
    }
}
