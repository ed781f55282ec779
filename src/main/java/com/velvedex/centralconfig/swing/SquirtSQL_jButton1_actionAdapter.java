/*
 * Forwards the submit button's action events to SquirtSQL.jButton1_actionPerformed, which runs
 * doCall when the editor holds text.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.ActionEvent;

class SquirtSQL_jButton1_actionAdapter
    implements java.awt.event.ActionListener
{
    SquirtSQL adaptee;

    SquirtSQL_jButton1_actionAdapter(SquirtSQL adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButton1_actionPerformed(e);
    }

} // end class
