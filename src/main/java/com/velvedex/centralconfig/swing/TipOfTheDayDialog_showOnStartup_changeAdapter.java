/*
 * Forwards state changes of the show-on-startup checkbox to showOnStartup_stateChanged on the
 * owning TipOfTheDayDialog.
 */
package com.velvedex.centralconfig.swing;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TipOfTheDayDialog_showOnStartup_changeAdapter implements ChangeListener {
    TipOfTheDayDialog adaptee;

    TipOfTheDayDialog_showOnStartup_changeAdapter(TipOfTheDayDialog adaptee) {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e) {
        adaptee.showOnStartup_stateChanged(e);
    }
}
