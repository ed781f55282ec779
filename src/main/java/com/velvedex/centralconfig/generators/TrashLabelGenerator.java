/*
 * Gives the trash node one icon for the opened, closed and default states and then calls
 * install(). Labels are inherited.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class TrashLabelGenerator extends DefaultLabelGenerator {
    public TrashLabelGenerator() {
        closedIcon = IconLib.getImageIcon("resources/trash.gif");
        openedIcon = closedIcon;
        imageIcon = closedIcon;
        install();
    }
}
