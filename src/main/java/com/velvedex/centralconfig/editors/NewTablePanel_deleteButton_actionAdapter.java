/*
 * Routes the delete button's action events to NewTablePanel.deleteButton_actionPerformed on the
 * panel held in adaptee, which does the actual work.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewTablePanel_deleteButton_actionAdapter implements ActionListener
{
    NewTablePanel adaptee;
    NewTablePanel_deleteButton_actionAdapter(NewTablePanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.deleteButton_actionPerformed(e);
    }
}
