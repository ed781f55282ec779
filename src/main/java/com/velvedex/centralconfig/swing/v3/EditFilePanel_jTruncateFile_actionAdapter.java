/*
 * Routes Truncate button clicks to EditFilePanel.jTruncateFile_actionPerformed, which calls
 * FileData.alterFile with the file's name and enabled state.
 */
package com.velvedex.centralconfig.swing.v3;

import java.awt.event.ActionEvent;

class EditFilePanel_jTruncateFile_actionAdapter implements
        java.awt.event.ActionListener
{
    private EditFilePanel adaptee;
    EditFilePanel_jTruncateFile_actionAdapter(EditFilePanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.jTruncateFile_actionPerformed(e);
    }
}
