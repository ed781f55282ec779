/*
 * Labels ConfigurationServer nodes by name and picks their icon from connection state: logged in,
 * online but not logged in, or offline. Folder-open and folder-closed requests go through the same
 * choice, so expanding a node does not change its icon.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.servers.ConfigurationServer;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import javax.swing.ImageIcon;

public class CcServeLabelGenerator extends DefaultLabelGenerator {
    /**
     * This closedIcon hides the inherited field of the same name. Inherited methods such as
     * getClosedIconFor(Object) still read the superclass's field, not this one.
     */
    ImageIcon closedIcon =
            IconLib.getImageIcon("resources/notconnectedcrserver.gif");
    ImageIcon loggedInIcon =
            IconLib.getImageIcon("resources/connectedcrserver.gif");
    ImageIcon brokenIcon =
            IconLib.getImageIcon("resources/brokencrserver.gif");
    /**
     * Static, so the value is shared by every instance; getLabelFor resets it to 0 on each call.
     */
    static int nodeMode = 0;


    public ImageIcon getFolderClosedIconFor(JmDraggableNode node) {
        return this.getIconFor(node);
    }

    public ImageIcon getOpenedIconFor(JmDraggableNode node) {
        return this.getIconFor(node);
    }

    /**
     * A string always gets the logged-in icon, whatever it contains.
     */
    public ImageIcon getIconFor(String s) {
        return this.loggedInIcon;
    }

    /**
     * Example: an online server that is not logged in gets closedIcon. An offline server, or any
     * node that does not hold a ConfigurationServer, gets brokenIcon.
     */
    public ImageIcon getIconFor(JmDraggableNode node) {
        if (node.getUserObject() instanceof ConfigurationServer) {
            if (((ConfigurationServer) node.getUserObject()).isOnline()) {
                if (((ConfigurationServer) node.getUserObject()).isLoggedIn()) {
                    return this.loggedInIcon;
                }

                return this.closedIcon;
            }

            return this.brokenIcon;
        }
        return this.brokenIcon;
    }

    public CcServeLabelGenerator() {
        install();
    }

    public String getLabelFor(JmDraggableNode node) {
        if (node.getUserObject() instanceof ConfigurationServer)
            node.labelToDisplay = ((ConfigurationServer) node.getUserObject()).
                    getName();
        else
            node.labelToDisplay = node.objectType;

       nodeMode = 0;
        return node.labelToDisplay;

    }
}
