package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The mouse events get delegated to the main class for processing
 */
class PromptsEditorPanel_promptTable_mouseAdapter extends MouseAdapter {
    PromptsEditorPanel adaptee;

    PromptsEditorPanel_promptTable_mouseAdapter(PromptsEditorPanel adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * Only press and release are forwarded. Clicks, moves and drags keep MouseAdapter's empty
     * defaults.
     */
    public void mousePressed(MouseEvent e) {
        adaptee.promptTable_mousePressed(e);
    }

    public void mouseReleased(MouseEvent e) {
        adaptee.promptTable_mouseReleased(e);
    }
}
