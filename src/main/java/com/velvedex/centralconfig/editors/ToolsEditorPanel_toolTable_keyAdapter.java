/*
 * Sends key releases from the tool table to ToolsEditorPanel, which resyncs the buttons after up
 * and down arrow presses.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ToolsEditorPanel_toolTable_keyAdapter extends KeyAdapter
{
    ToolsEditorPanel adaptee;

    ToolsEditorPanel_toolTable_keyAdapter(ToolsEditorPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void keyReleased(KeyEvent e)
    {
        adaptee.toolTable_keyReleased(e);
    }
}
