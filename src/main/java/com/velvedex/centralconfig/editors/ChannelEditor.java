/*
 * Wraps a ChannelsEditorPanel as a shaded editor tab labelled "Channel Editor".
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class ChannelEditor extends DefaultEditor
{
    BorderLayout borderLayout1 = new BorderLayout();
    com.velvedex.centralconfig.editors.ChannelsEditorPanel jPanel1 =
        new com.velvedex.centralconfig.editors.ChannelsEditorPanel();


    public String getTabLabel()
    {
        return "Channel Editor";
    }

    public ImageIcon getTabIcon()
    {
        // Loads the icon again on every call rather than keeping it in a field.
        return IconLib.loadImageIcon("resources/sfasttrack.png");
    }

    public ChannelEditor()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The channels panel fills the center of a BorderLayout, so it takes all of the editor's
     * space.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(borderLayout1);
        setShaded(true);
        add(jPanel1, BorderLayout.CENTER);
    }

    void applyButton_actionPerformed(ActionEvent e)
    {

    }
}
