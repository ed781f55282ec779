/*
 * Calls SquirtSQL_componentShown on the owning SquirtSQL when the component this listener is
 * attached to becomes visible; hide, move and resize events are ignored.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class SquirtSQL_systemPropertiesTable_componentAdapter extends ComponentAdapter {
    SquirtSQL adaptee;

    SquirtSQL_systemPropertiesTable_componentAdapter(SquirtSQL adaptee) {
        this.adaptee = adaptee;
    }

    public void componentShown(ComponentEvent e) {
        adaptee.SquirtSQL_componentShown(e);
    }
}
