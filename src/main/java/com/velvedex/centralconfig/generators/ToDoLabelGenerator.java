/*
 * Gives a fixed "To Do" node a constant label, the tooltip "Incomplete items" and one icon. The
 * node's contents do not affect any of these.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

public class ToDoLabelGenerator extends DefaultLabelGenerator {

    public String getTooltipFor(JmDraggableNode node) {
        return "Incomplete items";
    }

    public String getLabelFor(JmDraggableNode node) {
        return "To Do";
    }


    public ToDoLabelGenerator() {
        closedIcon = IconLib.getImageIcon("resources/todo.gif");
        openedIcon = closedIcon;
        imageIcon = closedIcon;
        // install() is called only after all three icon fields are assigned.
        install();
    }
}
