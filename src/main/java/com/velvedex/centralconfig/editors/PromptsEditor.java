/*
 * Wraps a prompts panel as a shaded editor tab and forwards listener hooking, reconnect and resync
 * to it. configureObject stores the object through the superclass, then hands it to the panel and
 * downloads; a dragged node is unwrapped to its user object first. main shows the editor alone in
 * a bare frame.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class PromptsEditor
    extends DefaultEditor
{
    BorderLayout borderLayout1 = new BorderLayout();
    PromptsEditorPanel jPanel1 = new PromptsEditorPanel();

    public ImageIcon getTabIcon()
    {
        return IconLib.loadImageIcon("resources/scprompt.png");
    }

    public String getTabLabel()
    {
        return "Prompts";
    }

    /**
     * Exceptions from the superclass install are printed and turned into a false result.
     */
    public boolean install()
    {
        try
        {

            return super.install();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public PromptsEditor()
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

    public void hookListeners()
    {
        jPanel1.hookListeners();
    }

    public void unhookListeners()
    {
        jPanel1.unhookListeners();
    }

    /**
     * Returns true whatever the superclass reports, after the panel has been refreshed.
     */
    public boolean configureObject(Object object)
    {
        super.configureObject(object);
        download();
        return true;
    }

    public boolean configureObject(JmDraggableNode node)
    {
        return this.configureObject(node.getUserObject());
    }

    public void download()
    {
        // The panel gets the object before download, so the download works on the object just
        // configured.
        jPanel1.configureObject(this.getObject());
        jPanel1.download();
    }

    private void jbInit() throws Exception
    {
        this.setLayout(borderLayout1);
        this.setShaded(true);
        this.setBackground(Color.white);
        this.add(jPanel1, BorderLayout.CENTER);
        // The panel's toolbar becomes this editor's uplink toolbar.
        setUplinkToolBar( jPanel1.getUplinkToolBar() );
    }

    void applyButton_actionPerformed(ActionEvent e)
    {
    }

    public boolean reconnect()
    {

        // jPanel1 is null if this runs from the superclass constructor, since field initialisers
        // run only after super() returns.
        if (jPanel1 != null)
            jPanel1.reconnect();
        return true;
    }

    public void resync()
    {

        if (jPanel1 != null)
            jPanel1.resync();
    }

    public static void main(String args[])
    {
        final PromptsEditor editor = new PromptsEditor();
        // Runs before any configureObject call, so the panel receives whatever getObject holds at
        // that point.
        editor.download();

        JFrame frame = new JFrame();
        frame.getContentPane().add(editor);
        frame.show();
    }
}
