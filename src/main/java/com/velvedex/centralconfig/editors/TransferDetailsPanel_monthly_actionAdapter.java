/*
 * Passes action events from the monthly radio button to the panel's monthly_actionPerformed
 * method, keeping a reference to that panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferDetailsPanel_monthly_actionAdapter implements
    ActionListener
{
    TransferDetailsPanel adaptee;

    TransferDetailsPanel_monthly_actionAdapter(TransferDetailsPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.monthly_actionPerformed(e);
    }
}
