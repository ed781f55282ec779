/*
 * Passes key releases on the colour table to the panel, which resyncs the toolbar buttons after up
 * or down arrow presses.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyEvent;

class ColorsEditorPanel_colorTable_keyAdapter extends java.awt.event.KeyAdapter {
    ColorsEditorPanel adaptee;

    ColorsEditorPanel_colorTable_keyAdapter(ColorsEditorPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void keyReleased(KeyEvent e) {
        adaptee.colorTable_keyReleased(e);
    }
}
