/*
 * Shows users with an icon that reflects whether they are enabled and connected, and labels them
 * with the user name. Node labels are recomputed and cached on the node at every call.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.UserItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import javax.swing.ImageIcon;

public class UserLabelGenerator extends DefaultLabelGenerator {
    /**
     * These icons are scaled to 17x17 for each instance.
     */
    ImageIcon onLineImage = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/userimage3.gif"), 17, 17);
    ImageIcon disabledImage = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/userimage1.gif"), 17, 17);
    ImageIcon offLineImage = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/userimage4.gif"), 17, 17);

    public UserLabelGenerator() {
        install();
    }


    public ImageIcon getIconFor(Object userObject) {

        // The cast is unchecked, so the caller must pass a UserItem. Enabled and connected gives
        // the online icon, and enabled but not connected gives the offline icon. A disabled user
        // gets the disabled icon whatever the connection state.
        if (((UserItem) userObject).isEnabled()) {
            if (((UserItem) userObject).isConnected())
                return onLineImage;
            else
                return offLineImage;
        }

        return disabledImage;
    }

    public String getLabelFor(JmDraggableNode node) {
        node.labelToDisplay = this.getLabelFor(node.getUserObject());
        return node.labelToDisplay;
    }

    public String getLabelFor(Object object) {
        if (object instanceof UserItem) {
            UserItem userItem = (UserItem) object;
            return userItem.getName();
        }
        // For a non-user object the label is its string form. A null object yields "null".
        return object + "";
    }


}
