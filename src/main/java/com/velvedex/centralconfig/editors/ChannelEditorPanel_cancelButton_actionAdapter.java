/*
 * Forwards Cancel button actions to ChannelEditorPanel.cancelButton_actionPerformed; jbInit
 * registers it under button index 4.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChannelEditorPanel_cancelButton_actionAdapter
    implements ActionListener
{

    ChannelEditorPanel adaptee;

    ChannelEditorPanel_cancelButton_actionAdapter(ChannelEditorPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.cancelButton_actionPerformed(e);
    }
}
