/*
 * Passes action events for the weekly choice to the panel's weekly_actionPerformed method, keeping
 * a reference to that panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferDetailsPanel_weekly_actionAdapter implements
    ActionListener
{
    TransferDetailsPanel adaptee;

    TransferDetailsPanel_weekly_actionAdapter(TransferDetailsPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.weekly_actionPerformed(e);
    }
}
