/*
 * Labels column nodes with the string form of their user object and gives every node the column
 * icon.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

public class ColumnLabelGenerator extends DefaultLabelGenerator {
    public String getLabelFor(JmDraggableNode node) {
        // A null user object leaves labelToDisplay unchanged, and its previous value is returned.
        if (node.getUserObject() instanceof String)
            node.labelToDisplay = (String) node.getUserObject() + "";
        else if (node.getUserObject() != null)
            node.labelToDisplay = node.getUserObject().toString();
        return node.labelToDisplay;
    }

    public ColumnLabelGenerator() {
        openedIcon = IconLib.getImageIcon("resources/column.gif");
        closedIcon = IconLib.getImageIcon("resources/column.gif");
        imageIcon = IconLib.getImageIcon("resources/column.gif");

        install();
    }
}
