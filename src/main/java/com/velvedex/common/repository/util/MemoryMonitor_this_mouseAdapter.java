/*
 * Forwards every mouse click to the held MemoryMonitor's this_mouseClicked, which requests garbage
 * collection on a double click.
 */
package com.velvedex.common.repository.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MemoryMonitor_this_mouseAdapter
        extends MouseAdapter {
    MemoryMonitor adaptee;

    MemoryMonitor_this_mouseAdapter(MemoryMonitor adaptee) {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e) {
        adaptee.this_mouseClicked(e);
    }
}
