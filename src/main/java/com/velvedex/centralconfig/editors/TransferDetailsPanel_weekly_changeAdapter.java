/*
 * Passes change events from the weekly radio button to weekly_stateChanged, which enables or
 * disables both the weekly day and weekly time fields.
 */
package com.velvedex.centralconfig.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TransferDetailsPanel_weekly_changeAdapter implements
    ChangeListener
{
    TransferDetailsPanel adaptee;

    TransferDetailsPanel_weekly_changeAdapter(TransferDetailsPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e)
    {
        adaptee.weekly_stateChanged(e);
    }
}
