/*
 * Labels ObjectServer metadata nodes with their name and gives every node the databases icon.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.OSMetaItem;
import com.velvedex.swing.JmDraggableNode;

public class DatabasesLabelGenerator extends DefaultLabelGenerator {
    public DatabasesLabelGenerator() {
        openedIcon = IconLib.getImageIcon("resources/databases.gif");
        closedIcon = IconLib.getImageIcon("resources/databases.gif");
        imageIcon = IconLib.getImageIcon("resources/databases.gif");

        install();
    }

    public String getLabelFor(JmDraggableNode node) {
        return getLabelFor(node.getUserObject());
    }

    public String getLabelFor(Object o) {
        if (o instanceof OSMetaItem)
            return ((OSMetaItem)o).getName();
        // Any other object, including null, is labelled "ObjectServer".
        return DEFAULT_LABEL;
    }

    private static final String DEFAULT_LABEL = "ObjectServer";
}
