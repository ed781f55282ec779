/*
 * Routes mouse presses and releases on the colour table to the panel, where each resyncs the
 * buttons and a double-click press opens the editor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ColorsEditorPanel_colorTable_mouseAdapter extends MouseAdapter {
    ColorsEditorPanel adaptee;

    ColorsEditorPanel_colorTable_mouseAdapter(ColorsEditorPanel adaptee) {
        this.adaptee = adaptee;
    }
    public void mousePressed(MouseEvent e) {
        adaptee.colorTable_mousePressed(e);
    }
    public void mouseReleased(MouseEvent e) {
        adaptee.colorTable_mouseReleased(e);
    }
}
