/*
 * Routes the down button's action events to NewTablePanel.downButton_actionPerformed on the panel
 * held in adaptee, which does the actual work.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewTablePanel_downButton_actionAdapter implements ActionListener
{
    NewTablePanel adaptee;
    NewTablePanel_downButton_actionAdapter(NewTablePanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.downButton_actionPerformed(e);
    }
}
