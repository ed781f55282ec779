/*
 * Routes the edit button's action events to NewTablePanel.editButton_actionPerformed on the panel
 * held in adaptee, which does the actual work.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewTablePanel_editButton_actionAdapter implements ActionListener
{
    NewTablePanel adaptee;
    NewTablePanel_editButton_actionAdapter(NewTablePanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.editButton_actionPerformed(e);
    }
}
