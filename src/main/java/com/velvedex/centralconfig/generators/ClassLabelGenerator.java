/*
 * Renders a ClassItem node as an HTML label, with the class ID in bold red followed by the class
 * name in blue. One class icon serves all three icon states.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.ClassItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

public class ClassLabelGenerator extends DefaultLabelGenerator {

    /**
     * These pieces join as <html><FONT COLOR=RED><B>id</B></FONT><FONT
     * COLOR=BLUE>name</FONT></html>.
     */
    String HTML_HEADER = "<html><FONT COLOR=RED><B>", FONT_END = "</B></FONT>",
            HTML_TAIL = "</FONT></html>",
            MID_FONT = FONT_END + "<FONT COLOR=BLUE>";

    public ClassLabelGenerator() {
        closedIcon = IconLib.getImageIcon("resources/class.gif");
        openedIcon = IconLib.getImageIcon("resources/class.gif");
        imageIcon = IconLib.getImageIcon("resources/class.gif");

        install();
    }

    public String getLabelFor(JmDraggableNode node) {
        // A user object that is not a ClassItem throws ClassCastException here.
        return getLabelFor((ClassItem) node.getUserObject());
    }

    public String getLabelFor(ClassItem ci) {
        return HTML_HEADER + ci.getClassId() + MID_FONT +
                ci.getClassName() + HTML_TAIL;
    }

}
