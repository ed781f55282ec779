/*
 * Relays action events from the second button to the selection panel's jButton2_actionPerformed
 * handler on the panel given to the constructor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRFilesSelectionPanel_jButton2_actionAdapter implements ActionListener
{
    CRFilesSelectionPanel adaptee;

    CRFilesSelectionPanel_jButton2_actionAdapter(CRFilesSelectionPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButton2_actionPerformed(e);
    }
}
