/*
 * Passes change events from the daily radio button to the panel's daily_stateChanged method, which
 * enables or disables the daily time field.
 */
package com.velvedex.centralconfig.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TransferDetailsPanel_daily_changeAdapter implements
    ChangeListener
{
    TransferDetailsPanel adaptee;

    TransferDetailsPanel_daily_changeAdapter(TransferDetailsPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e)
    {
        adaptee.daily_stateChanged(e);
    }
}
