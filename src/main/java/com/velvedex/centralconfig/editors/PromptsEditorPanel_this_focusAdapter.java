/*
 * Forwards focus-gained events to PromptsEditorPanel.this_focusGained with the event unchanged;
 * focus-lost keeps FocusAdapter's empty default and is ignored.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class PromptsEditorPanel_this_focusAdapter extends FocusAdapter {
    PromptsEditorPanel adaptee;

    PromptsEditorPanel_this_focusAdapter(PromptsEditorPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void focusGained(FocusEvent e) {
        adaptee.this_focusGained(e);
    }
}
