/*
 * Relays every mouse click on the files tree to the selection panel's filesTree_mouseClicked
 * handler, passing the event through unchanged.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CRFilesSelectionPanel_filesTree_mouseAdapter extends MouseAdapter
{
    CRFilesSelectionPanel adaptee;

    CRFilesSelectionPanel_filesTree_mouseAdapter(CRFilesSelectionPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e)
    {
        adaptee.filesTree_mouseClicked(e);
    }
}
