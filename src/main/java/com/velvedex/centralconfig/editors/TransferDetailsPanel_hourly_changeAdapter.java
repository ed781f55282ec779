/*
 * Passes change events from the hourly radio button to hourly_stateChanged, which sets the hourly
 * spinner's enabled state from the button's selection.
 */
package com.velvedex.centralconfig.editors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TransferDetailsPanel_hourly_changeAdapter implements
    ChangeListener
{
    TransferDetailsPanel adaptee;

    TransferDetailsPanel_hourly_changeAdapter(TransferDetailsPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void stateChanged(ChangeEvent e)
    {
        adaptee.hourly_stateChanged(e);
    }
}
