/*
 * Passes change events from the monthly radio button to monthly_stateChanged, which sets the
 * day-of-month field's enabled state from the button's selection.
 */
package com.velvedex.centralconfig.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TransferDetailsPanel_monthly_changeAdapter implements
    ChangeListener
{
    TransferDetailsPanel adaptee;

    TransferDetailsPanel_monthly_changeAdapter(TransferDetailsPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e)
    {
        adaptee.monthly_stateChanged(e);
    }
}
