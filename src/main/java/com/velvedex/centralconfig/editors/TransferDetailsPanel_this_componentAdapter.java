/*
 * Reacts only to the component-shown notification, calling this_componentShown on the panel; the
 * other ComponentAdapter callbacks stay empty.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class TransferDetailsPanel_this_componentAdapter extends
    ComponentAdapter
{
    TransferDetailsPanel adaptee;

    TransferDetailsPanel_this_componentAdapter(TransferDetailsPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void componentShown(ComponentEvent e)
    {
        adaptee.this_componentShown(e);
    }
}
