/*
 * Forwards edit-button clicks to ToolsEditorPanel.editButton_actionPerformed, which opens the
 * editor on the selected row.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToolsEditorPanel_editButton_actionAdapter implements ActionListener
{
    ToolsEditorPanel adaptee;

    ToolsEditorPanel_editButton_actionAdapter(ToolsEditorPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.editButton_actionPerformed(e);
    }
}
