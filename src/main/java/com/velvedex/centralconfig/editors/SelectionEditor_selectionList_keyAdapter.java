/*
 * Forwards each key press on the selection list to SelectionEditor.selectionList_keyPressed, which
 * decides whether to confirm, copy or close.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SelectionEditor_selectionList_keyAdapter extends KeyAdapter {
    SelectionEditor adaptee;

    SelectionEditor_selectionList_keyAdapter(SelectionEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void keyPressed(KeyEvent e) {
        adaptee.selectionList_keyPressed(e);
    }
}
