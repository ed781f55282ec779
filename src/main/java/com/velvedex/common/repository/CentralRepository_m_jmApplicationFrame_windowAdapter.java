/*
 * Forwards the window-closing event to the CentralRepository given at construction, through
 * m_jmApplicationFrame_windowClosing; all other window events are ignored.
 */
package com.velvedex.common.repository;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class CentralRepository_m_jmApplicationFrame_windowAdapter extends WindowAdapter {
    CentralRepository adaptee;

    CentralRepository_m_jmApplicationFrame_windowAdapter(CentralRepository centralRepository) {
        adaptee = centralRepository;
    }

    public void windowClosing(WindowEvent windowEvent) {
        adaptee.m_jmApplicationFrame_windowClosing(windowEvent);
    }
}
