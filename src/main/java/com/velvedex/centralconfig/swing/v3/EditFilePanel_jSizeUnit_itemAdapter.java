/*
 * Passes each selection change of the size-unit combo to EditFilePanel.jSizeUnit_itemStateChanged,
 * which rescales the size spinner between units.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class EditFilePanel_jSizeUnit_itemAdapter implements ItemListener {
    EditFilePanel adaptee;

    EditFilePanel_jSizeUnit_itemAdapter(EditFilePanel adaptee) {
        this.adaptee = adaptee;
    }

    public void itemStateChanged(ItemEvent e) {
        adaptee.jSizeUnit_itemStateChanged(e);
    }
}
