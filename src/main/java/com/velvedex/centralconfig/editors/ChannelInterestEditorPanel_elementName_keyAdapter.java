/*
 * Forwards key-typed events from the name combo box to the editor panel, so that typing enables
 * the OK button again.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ChannelInterestEditorPanel_elementName_keyAdapter extends KeyAdapter {
    ChannelInterestEditorPanel adaptee;

    ChannelInterestEditorPanel_elementName_keyAdapter(ChannelInterestEditorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void keyTyped(KeyEvent e) {
        adaptee.elementName_keyTyped(e);
    }
}
