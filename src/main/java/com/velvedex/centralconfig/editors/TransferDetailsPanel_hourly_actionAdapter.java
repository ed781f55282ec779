/*
 * Passes action events from the hourly radio button to the panel's hourly_actionPerformed method,
 * keeping a reference to that panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferDetailsPanel_hourly_actionAdapter implements
    ActionListener
{
    TransferDetailsPanel adaptee;

    TransferDetailsPanel_hourly_actionAdapter(TransferDetailsPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.hourly_actionPerformed(e);
    }
}
