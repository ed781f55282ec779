/*
 * Passes action events from the daily radio button to the panel's daily_actionPerformed method,
 * keeping a reference to that panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferDetailsPanel_daily_actionAdapter implements
    ActionListener
{
    TransferDetailsPanel adaptee;

    TransferDetailsPanel_daily_actionAdapter(TransferDetailsPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.daily_actionPerformed(e);
    }
}
