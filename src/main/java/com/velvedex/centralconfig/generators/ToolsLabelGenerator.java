/*
 * Gives the tools node one icon for every state and then calls install() once the icon fields are
 * set. Labels are inherited.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class ToolsLabelGenerator extends DefaultLabelGenerator {

    public ToolsLabelGenerator() {
        openedIcon = IconLib.getImageIcon("resources/tool.gif");
        closedIcon = openedIcon;
        imageIcon = openedIcon;
        install();
    }
}
