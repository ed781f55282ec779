/*
 * Forwards key releases to TriggersPanel.triggerTable_keyReleased; key presses and typed keys fall
 * to KeyAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TriggersPanel_triggerTable_keyAdapter extends KeyAdapter {
    TriggersPanel adaptee;

    TriggersPanel_triggerTable_keyAdapter(TriggersPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void keyReleased(KeyEvent e) {
        adaptee.triggerTable_keyReleased(e);
    }
}
