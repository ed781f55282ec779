/*
 * Forwards the columns table's componentShown events to NewTablePanel.columnsTable_componentShown
 * on the panel held in adaptee; other component events are ignored.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class NewTablePanel_columnsTable_componentAdapter extends ComponentAdapter
{
    NewTablePanel adaptee;
    NewTablePanel_columnsTable_componentAdapter(NewTablePanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void componentShown(ComponentEvent e)
    {
        adaptee.columnsTable_componentShown(e);
    }
}
