/*
 * Gives the users node one icon for every state and then calls install() after setting the fields.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class UsersLabelGenerator extends DefaultLabelGenerator {
    public UsersLabelGenerator() {
        imageIcon = IconLib.getImageIcon("resources/role.gif");
        openedIcon = imageIcon;
        closedIcon = imageIcon;
        install();
    }
}
