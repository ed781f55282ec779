/*
 * Action that drops every selected ObjectServer node after the user confirms each one separately.
 * For each confirmed node it asks the client to drop the server by name, then removes the node
 * from the configuration tree.
 */
package com.velvedex.centralconfig.actions.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.objserv.common.ObjectServer;
import com.velvedex.centralconfig.services.ConfigurationServiceProvider;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class DropObjectServer extends JmAction {

    public DropObjectServer() {
    }


    public DropObjectServer(String name) {
        super(name);
        setEnabled(true);
    }

    public void actionPerformed(ActionEvent e) {

        Vector v = ConfigurationContext.getConfigTree().getSelectedObjects();
        v.trimToSize();
        JmDraggableNode node;
        // After trimToSize the capacity equals the element count, which is why the loop can be
        // bounded by capacity().
        for (int i = 0; i < v.capacity(); i++ ) {
            if (!(v.elementAt(i) instanceof JmDraggableNode))
                continue;
            node = (JmDraggableNode)v.elementAt(i);

            // Each node gets its own yes/no dialog, so the user can drop some selected servers and
            // keep others.
            if (ShowDialog.askYesNo(ConfigurationContext.getApplicationFrame(), "Confirmation Required", "Drop " + node.labelToDisplay + " ?", true)) {
                // The node's user object must be an ObjectServer, because its name is what
                // identifies the server to the client.
                if (ConfigurationContext.getClient() instanceof ConfigurationServiceProvider) {
                    ((ConfigurationServiceProvider)ConfigurationContext.getClient()).dropServer(((ObjectServer)node.getUserObject()).getName());
                    // The tree node is removed only after dropServer returns, and only when the
                    // client is a ConfigurationServiceProvider.
                    ConfigurationContext.getConfigTree().deleteNode(node);
                }
            }

        }
    }
}
