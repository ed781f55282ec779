/*
 * Forwards delete-button clicks to ToolsEditorPanel.deleteButton_actionPerformed, through the
 * adaptee reference that the constructor stores.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolsEditorPanel_deleteButton_actionAdapter implements ActionListener
{
    ToolsEditorPanel adaptee;

    ToolsEditorPanel_deleteButton_actionAdapter(ToolsEditorPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.deleteButton_actionPerformed(e);
    }
}
