/*
 * Relays action events from the first button to the selection panel's jButton1_actionPerformed
 * handler on the panel given to the constructor.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CRFilesSelectionPanel_jButton1_actionAdapter implements ActionListener
{
    CRFilesSelectionPanel adaptee;

    CRFilesSelectionPanel_jButton1_actionAdapter(CRFilesSelectionPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButton1_actionPerformed(e);
    }
}
