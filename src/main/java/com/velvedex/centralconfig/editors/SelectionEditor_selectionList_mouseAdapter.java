package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forwards each mouse click on the selection list to SelectionEditor.selectionList_mouseClicked,
 * where only a double click confirms the selection.
 */
class SelectionEditor_selectionList_mouseAdapter extends MouseAdapter {
    SelectionEditor adaptee;

    SelectionEditor_selectionList_mouseAdapter(SelectionEditor adaptee) {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e) {
        adaptee.selectionList_mouseClicked(e);
    }
}
