/*
 * Gives class-group nodes the class icon for the opened, closed and plain states, and keeps the
 * default labelling.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class ClassesLabelGenerator extends DefaultLabelGenerator {
    public ClassesLabelGenerator() {
        openedIcon = IconLib.getImageIcon("resources/class.gif");
        closedIcon = IconLib.getImageIcon("resources/class.gif");
        imageIcon = IconLib.getImageIcon("resources/class.gif");

        install();
    }
}
