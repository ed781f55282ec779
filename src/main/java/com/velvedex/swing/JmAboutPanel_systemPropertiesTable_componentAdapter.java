/*
 * Forwards componentShown events from both JmAboutPanel tables to its handler. The other component
 * events keep ComponentAdapter's empty defaults.
 */
package com.velvedex.swing;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class JmAboutPanel_systemPropertiesTable_componentAdapter
extends ComponentAdapter {
    JmAboutPanel adaptee;

    JmAboutPanel_systemPropertiesTable_componentAdapter(JmAboutPanel adaptee) {
        this.adaptee = adaptee;
    }

    public void componentShown(ComponentEvent e) {
        adaptee.systemPropertiesTable_componentShown(e);
    }
}
