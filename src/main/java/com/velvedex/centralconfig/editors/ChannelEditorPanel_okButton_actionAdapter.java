/*
 * Forwards OK button actions to ChannelEditorPanel.okButton_actionPerformed; jbInit registers it
 * under button index 1.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChannelEditorPanel_okButton_actionAdapter
    implements ActionListener
{

    ChannelEditorPanel adaptee;

    ChannelEditorPanel_okButton_actionAdapter(ChannelEditorPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.okButton_actionPerformed(e);
    }
}
