/*
 * Hosts a prompt editor panel as a shaded tab labelled Prompt with its own icon. The constructor
 * builds the layout; any setup exception is printed and the editor is left partly built.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class PromptEditor
    extends DefaultEditor
{
    BorderLayout borderLayout1 = new BorderLayout();
    PromptEditorPanel jPanel1 = new PromptEditorPanel();

    public ImageIcon getTabIcon()
    {
        return IconLib.loadImageIcon("resources/scprompt.png");
    }

    public PromptEditor()
    {
        super();

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String getTabLabel()
    {
        return "Prompt";
    }

    private void jbInit() throws Exception
    {
        this.setLayout(borderLayout1);
        this.setShaded(true);
        // The panel fills the centre of the border layout.
        this.add(jPanel1, BorderLayout.CENTER);
    }

    void applyButton_actionPerformed(ActionEvent e)
    {
    }
}
