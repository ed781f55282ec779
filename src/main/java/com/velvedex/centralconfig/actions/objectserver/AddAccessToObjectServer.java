/*
 * Action that grants access to an ObjectServer. When fired, it looks at the first object selected
 * in the configuration tree, and if that node's objectType is "ObjectServers" it asks the user for
 * a name. It then passes the node and that name to addAccessToObjectServer on the current client.
 */
package com.velvedex.centralconfig.actions.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.services.ConfigurationServiceProvider;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class AddAccessToObjectServer extends JmAction {

    public AddAccessToObjectServer() {
    }

    public AddAccessToObjectServer(String name) {
        super(name);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent e) {

        Vector v = ConfigurationContext.getConfigTree().getSelectedObjects();
        v.trimToSize();
        JmDraggableNode node;
        // Only the first selected object is examined, and any further selections are ignored.
        if (v.elementAt(0) instanceof JmDraggableNode) {
            node = (JmDraggableNode)v.elementAt(0);
            if (node.objectType.equals("ObjectServers")) {
                String result = ShowDialog.getInput(ConfigurationContext.getApplicationFrame(), "Access to ObjectServer", "Name:");
                // An empty name skips the call, and so does a client that is not a
                // ConfigurationServiceProvider.
                if (result.length() > 0) {
                    if (ConfigurationContext.getClient() instanceof ConfigurationServiceProvider)
                        ((ConfigurationServiceProvider)ConfigurationContext.getClient()).addAccessToObjectServer(node, result);
                }
            }
        }
    }
}
