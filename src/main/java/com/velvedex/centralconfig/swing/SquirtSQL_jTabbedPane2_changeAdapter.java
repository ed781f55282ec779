/*
 * Passes each change event from the tabbed pane, such as a new selected tab, to
 * jTabbedPane2_stateChanged on the owning SquirtSQL.
 */
package com.velvedex.centralconfig.swing;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SquirtSQL_jTabbedPane2_changeAdapter implements ChangeListener {
    SquirtSQL adaptee;

    SquirtSQL_jTabbedPane2_changeAdapter(SquirtSQL adaptee) {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e) {
        adaptee.jTabbedPane2_stateChanged(e);
    }
}
