/*
 * Forwards mouse press and release events from the columns table to the matching NewTablePanel
 * handlers; clicks, moves and other mouse events fall through to MouseAdapter's empty methods.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NewTablePanel_columnsTable_mouseAdapter extends MouseAdapter
{
    NewTablePanel adaptee;
    NewTablePanel_columnsTable_mouseAdapter(NewTablePanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mousePressed(MouseEvent e)
    {
        adaptee.columnsTable_mousePressed(e);
    }

    public void mouseReleased(MouseEvent e)
    {
        adaptee.columnsTable_mouseReleased(e);
    }
}
