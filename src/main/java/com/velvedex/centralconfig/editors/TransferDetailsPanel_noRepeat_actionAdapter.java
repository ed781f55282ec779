/*
 * Passes action events from the one-shot radio button to the panel's noRepeat_actionPerformed
 * method, keeping a reference to that panel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TransferDetailsPanel_noRepeat_actionAdapter implements
    ActionListener
{
    TransferDetailsPanel adaptee;

    TransferDetailsPanel_noRepeat_actionAdapter(TransferDetailsPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.noRepeat_actionPerformed(e);
    }
}
