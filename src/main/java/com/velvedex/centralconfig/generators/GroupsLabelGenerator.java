/*
 * Gives group.gif to opened, closed and leaf states, as GroupLabelGenerator does, then calls the
 * inherited install().
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class GroupsLabelGenerator extends DefaultLabelGenerator
{
    public GroupsLabelGenerator()
    {
        this.closedIcon = IconLib.getImageIcon ( "resources/group.gif" );
        this.openedIcon = this.closedIcon;
        this.imageIcon = this.closedIcon;
        this.install();
    }
}
