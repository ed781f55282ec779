/*
 * Forwards mouse releases on the history label and combo box to
 * SquirtSQL.historyLabel_mouseReleased, which may show the clear-history popup.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.MouseEvent;

class SquirtSQL_historyLabel_mouseAdapter
    extends java.awt.event.MouseAdapter
{
    SquirtSQL adaptee;

    SquirtSQL_historyLabel_mouseAdapter(SquirtSQL adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseReleased(MouseEvent e)
    {
        adaptee.historyLabel_mouseReleased(e);
    }

} // end class
