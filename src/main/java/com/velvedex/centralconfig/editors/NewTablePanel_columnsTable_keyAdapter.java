/*
 * Forwards key-release events from the columns table to NewTablePanel.columnsTable_keyReleased on
 * the panel given to the constructor; other key events are ignored.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NewTablePanel_columnsTable_keyAdapter extends KeyAdapter
{
    NewTablePanel adaptee;
    NewTablePanel_columnsTable_keyAdapter(NewTablePanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void keyReleased(KeyEvent e)
    {
        adaptee.columnsTable_keyReleased(e);
    }
}
