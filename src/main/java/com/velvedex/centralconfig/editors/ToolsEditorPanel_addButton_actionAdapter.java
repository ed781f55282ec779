/*
 * Forwards add-button clicks to ToolsEditorPanel.addButton_actionPerformed, which opens a blank
 * tool for the user's platform family.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolsEditorPanel_addButton_actionAdapter implements ActionListener
{
    ToolsEditorPanel adaptee;

    ToolsEditorPanel_addButton_actionAdapter(ToolsEditorPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.addButton_actionPerformed(e);
    }
}
