/*
 * Gives trigger nodes one icon for the opened, closed and default states. Labels are inherited.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class TriggerLabelGenerator extends DefaultLabelGenerator {


    public TriggerLabelGenerator() {
        closedIcon = IconLib.getImageIcon("resources/trigger.gif");
        openedIcon = closedIcon;
        imageIcon = closedIcon;
    }

}
