/*
 * Forwards isGroup checkbox actions to the editor panel, which reloads the name list with group
 * names or user names.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChannelInterestEditorPanel_isGroup_actionAdapter implements ActionListener {
    private ChannelInterestEditorPanel adaptee;
    ChannelInterestEditorPanel_isGroup_actionAdapter(ChannelInterestEditorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.isGroup_actionPerformed(e);
    }
}
