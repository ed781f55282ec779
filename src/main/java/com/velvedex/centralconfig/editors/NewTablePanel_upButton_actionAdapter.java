/*
 * Routes the up button's action events to NewTablePanel.upButton_actionPerformed on the panel held
 * in adaptee, which handles them.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewTablePanel_upButton_actionAdapter implements ActionListener
{
    NewTablePanel adaptee;
    NewTablePanel_upButton_actionAdapter(NewTablePanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.upButton_actionPerformed(e);
    }
}
