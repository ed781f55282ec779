/*
 * Gives tool nodes one icon for the opened, closed and default states. Labels come from the
 * inherited behaviour.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class ToolLabelGenerator extends DefaultLabelGenerator {

    public ToolLabelGenerator() {
        closedIcon = IconLib.getImageIcon("resources/tool.gif");
        openedIcon = closedIcon;
        imageIcon = closedIcon;
    }

}
