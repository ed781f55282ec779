/*
 * Forwards action events from the application description field to the editor panel's
 * jTextField1_actionPerformed handler, whose body is empty.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChannelInterestEditorPanel_jTextField1_actionAdapter implements ActionListener {
    private ChannelInterestEditorPanel adaptee;
    ChannelInterestEditorPanel_jTextField1_actionAdapter(ChannelInterestEditorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jTextField1_actionPerformed(e);
    }
}
