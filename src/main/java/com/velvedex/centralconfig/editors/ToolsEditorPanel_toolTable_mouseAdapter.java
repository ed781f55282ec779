/*
 * Sends table mouse presses and releases to ToolsEditorPanel, which resyncs the buttons each time
 * and opens the editor on a double click.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToolsEditorPanel_toolTable_mouseAdapter extends MouseAdapter
{
    ToolsEditorPanel adaptee;

    ToolsEditorPanel_toolTable_mouseAdapter(ToolsEditorPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void mousePressed(MouseEvent e)
    {
        adaptee.toolTable_mousePressed(e);
    }

    public void mouseReleased(MouseEvent e)
    {
        adaptee.toolTable_mouseReleased(e);
    }
}
