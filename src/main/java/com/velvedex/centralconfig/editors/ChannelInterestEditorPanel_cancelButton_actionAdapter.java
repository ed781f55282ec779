/*
 * Forwards the cancel button's action events to the editor panel, which closes its parent without
 * saving anything.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ChannelInterestEditorPanel_cancelButton_actionAdapter implements ActionListener {
    ChannelInterestEditorPanel adaptee;

    ChannelInterestEditorPanel_cancelButton_actionAdapter(ChannelInterestEditorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.cancelButton_actionPerformed(e);
    }
}
