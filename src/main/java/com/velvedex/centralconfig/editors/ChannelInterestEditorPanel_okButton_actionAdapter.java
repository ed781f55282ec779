/*
 * Forwards OK button actions to the editor panel, which validates and saves the channel interest
 * and closes its parent on success.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChannelInterestEditorPanel_okButton_actionAdapter implements ActionListener {
    ChannelInterestEditorPanel adaptee;

    ChannelInterestEditorPanel_okButton_actionAdapter(ChannelInterestEditorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.okButton_actionPerformed(e);
    }
}
