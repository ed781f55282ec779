/*
 * Routes the OK button's action events to NewTablePanel.okButton_actionPerformed on the panel held
 * in adaptee, which handles them.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewTablePanel_okButton_actionAdapter implements ActionListener
{
    NewTablePanel adaptee;
    NewTablePanel_okButton_actionAdapter(NewTablePanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.okButton_actionPerformed(e);
    }
}
