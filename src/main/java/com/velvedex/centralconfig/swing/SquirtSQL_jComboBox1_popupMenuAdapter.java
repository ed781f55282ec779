/*
 * Relays the combo box popup's closing to jComboBox1_popupMenuWillBecomeInvisible on the owning
 * SquirtSQL instance.
 */
package com.velvedex.centralconfig.swing;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class SquirtSQL_jComboBox1_popupMenuAdapter implements PopupMenuListener {
    SquirtSQL adaptee;

    SquirtSQL_jComboBox1_popupMenuAdapter(SquirtSQL adaptee) {
        this.adaptee = adaptee;
    }

    /**
     * Cancel and opening are left empty, so only the closing notification reaches SquirtSQL.
     */
    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        adaptee.jComboBox1_popupMenuWillBecomeInvisible(e);
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }
}
