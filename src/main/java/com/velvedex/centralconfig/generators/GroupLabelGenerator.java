/*
 * Shows group.gif for every node state; the three icon fields share one instance, set before the
 * inherited install().
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class GroupLabelGenerator extends DefaultLabelGenerator
{
    public GroupLabelGenerator()
    {
        this.closedIcon = IconLib.getImageIcon ( "resources/group.gif" );
        this.openedIcon = this.closedIcon;
        this.imageIcon = this.closedIcon;
        this.install();
    }
}
