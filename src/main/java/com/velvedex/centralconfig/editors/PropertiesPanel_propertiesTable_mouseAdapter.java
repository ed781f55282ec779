/*
 * Relays mouse presses and releases on the properties table to the panel, which refreshes the edit
 * button each time and opens the editor on a double-click press.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PropertiesPanel_propertiesTable_mouseAdapter extends java.awt.event.MouseAdapter {
    PropertiesPanel adaptee;

    PropertiesPanel_propertiesTable_mouseAdapter(PropertiesPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void mouseReleased(MouseEvent e) {
        adaptee.propertiesTable_mouseReleased(e);
    }

    public void mousePressed(MouseEvent e) {
        adaptee.propertiesTable_mousePressed(e);
    }
}
