/*
 * Turns the dialog's window-closing event into a call to this_windowClosing on the owning
 * TipOfTheDayDialog, which disposes it.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TipOfTheDayDialog_this_windowAdapter extends WindowAdapter {
    TipOfTheDayDialog adaptee;

    TipOfTheDayDialog_this_windowAdapter(TipOfTheDayDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void windowClosing(WindowEvent e) {
        adaptee.this_windowClosing(e);
    }
}
