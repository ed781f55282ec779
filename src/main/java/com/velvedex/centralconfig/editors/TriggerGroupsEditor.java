/*
 * Wraps a TriggerGroupsPanel as a tab-style editor, filling the editor with it and taking its
 * uplink toolbar. Configuring the editor stores the object through the superclass and then pushes
 * that object into the inner panel and downloads it. Listener hookup, reconnect and resync are
 * passed straight to the inner panel.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class TriggerGroupsEditor extends DefaultEditor
{
    BorderLayout borderLayout1 = new BorderLayout();
    TriggerGroupsPanel jPanel1 = new TriggerGroupsPanel();

    /**
     * Also records the label through setTabLabel as a side effect each time it is asked for.
     */
    public String getTabLabel()
    {
        setTabLabel("Trigger Groups");
        return "Trigger Groups";
    }

    public ImageIcon getTabIcon()
    {
        return IconLib.getIcon("resources/sctriggergrp.png");
    }

    /**
     * Returns false if the superclass install throws; the exception is printed rather than passed
     * on.
     */
    public boolean install()
    {
        boolean retval = true;

        try
        {
            retval = super.install();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            retval = false;
        }
        return retval;
    }

    public TriggerGroupsEditor()
    {
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Always returns true, whatever the superclass returned. The download runs immediately, so the
     * inner panel shows the new object at once.
     */
    public boolean configureObject(Object object)
    {
        super.configureObject(object);
        download();
        return true;
    }

    public boolean configureObject(JmDraggableNode node)
    {
        return configureObject(node.getUserObject());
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
     * The object is handed to the inner panel before its download, so the download works on the
     * current object.
     */
    public void download()
    {
        jPanel1.configureObject(getObject());
        jPanel1.download();
    }

    private void jbInit() throws Exception
    {
        this.setLayout(borderLayout1);
        setShaded(true);
        setBackground(Color.white);
        add(jPanel1, BorderLayout.CENTER);
        setUplinkToolBar(jPanel1.getUplinkToolBar());
    }

    void applyButton_actionPerformed(ActionEvent e)
    {
    }

    public boolean reconnect()
    {
        if (jPanel1 != null)
            jPanel1.reconnect();

        return true;
    }

    public void resync()
    {
        if (jPanel1 != null)
            jPanel1.resync();

    }

    /**
     * Runs the editor in a bare window without configuring any object first.
     */
    public static void main(String[] args)
    {
        TriggerGroupsEditor editor = new TriggerGroupsEditor();

        editor.download();
        JFrame jj = new JFrame();

        jj.getContentPane().add(editor);
        jj.show();
    }
}
