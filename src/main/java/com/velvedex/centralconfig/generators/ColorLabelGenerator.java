/*
 * Labels ColorItem nodes with the item's display string and gives every node the color icon.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.ColorItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

public class ColorLabelGenerator extends DefaultLabelGenerator {

    public ColorLabelGenerator() {
        closedIcon = IconLib.getImageIcon("resources/color.gif");
        openedIcon = IconLib.getImageIcon("resources/color.gif");
        imageIcon = IconLib.getImageIcon("resources/color.gif");

        install();
    }

    public String getLabelFor(JmDraggableNode node) {
        // The user object must be a ColorItem; anything else throws ClassCastException.
        return getLabelFor((ColorItem) node.getUserObject());
    }

    public String getLabelFor(ColorItem ci) {
        return ci.getDisplayString();
    }
}
