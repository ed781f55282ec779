/*
 * Forwards key-release events from the table name text field to
 * NewTablePanel.tableNameText_keyReleased; other key events are ignored.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class NewTablePanel_tableNameText_keyAdapter extends KeyAdapter
{
    NewTablePanel adaptee;
    NewTablePanel_tableNameText_keyAdapter(NewTablePanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void keyReleased(KeyEvent e)
    {
        adaptee.tableNameText_keyReleased(e);
    }
}
