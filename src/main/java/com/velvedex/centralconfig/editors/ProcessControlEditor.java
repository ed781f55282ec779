/*
 * Provides the Process Control editor tab, an unshaded panel with a border layout that also serves
 * as a help text provider. Configuring only stores the object through the superclass; a dragged
 * node is first unwrapped to its user object.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.util.HelpTextProvider;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmTaskList;

import java.awt.BorderLayout;

public class ProcessControlEditor extends DefaultEditor
    implements HelpTextProvider
{
    BorderLayout borderLayout1 = new BorderLayout();

    public String getTitle()
    {
        return "Process Control";
    }

    public String getTabLabel()
    {
        return "Process Control";
    }

    public ProcessControlEditor()
    {
        super();
        // Any setup exception is printed and the editor is still created.
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public JmTaskList[] getValidText(String text)
    {
        return null;
    }

    public boolean configureObject(Object object)
    {
        // Returns true regardless of what the superclass reports.
        super.configureObject(object);
        return true;
    }


    public boolean configureObject(JmDraggableNode node)
    {
        return this.configureObject(node.getUserObject());
    }

    private void jbInit() throws Exception
    {
        this.setShaded(false);
        this.setLayout(borderLayout1);
    }
}
