/*
 * Forwards the panel's show and hide notifications to PromptsEditorPanel's this_componentShown and
 * this_componentHidden, passing each event through unchanged; moved and resized events keep
 * ComponentAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PromptsEditorPanel_this_componentAdapter extends ComponentAdapter {
    PromptsEditorPanel adaptee;

    PromptsEditorPanel_this_componentAdapter(PromptsEditorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void componentShown(ComponentEvent e) {
        adaptee.this_componentShown(e);
    }

    public void componentHidden(ComponentEvent e) {
        adaptee.this_componentHidden(e);
    }
}
