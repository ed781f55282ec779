/*
 * Forwards the SQL file button's clicks to SquirtSQL.jButton2_actionPerformed, which picks, checks
 * and runs an SQL file.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.ActionEvent;

class SquirtSQL_jButton2_actionAdapter implements java.awt.event.ActionListener {
    SquirtSQL adaptee;

    SquirtSQL_jButton2_actionAdapter(SquirtSQL adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }

}
