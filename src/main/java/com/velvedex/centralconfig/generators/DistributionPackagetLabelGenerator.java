/*
 * Labels distribution package nodes in a tree with the package name and gives them one shared
 * package icon for opened, closed and leaf states; the icons are assigned before the inherited
 * install() runs.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.BasicDistributionPackage;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

public class DistributionPackagetLabelGenerator extends DefaultLabelGenerator
{

    public DistributionPackagetLabelGenerator()
    {
        this.openedIcon = IconLib.getImageIcon ( "resources/smallpkg.gif" );
        this.closedIcon = IconLib.getImageIcon ( "resources/smallpkg.gif" );
        this.imageIcon = IconLib.getImageIcon ( "resources/smallpkg.gif" );
        this.install();
    }

    public String getLabelFor ( Object o )
    {
        // Anything that is not a BasicDistributionPackage, null included, gets the inherited
        // default label.
        if ( o instanceof BasicDistributionPackage )
            return ((BasicDistributionPackage)o).getName();
        else
            return getDefaultLabel();
    }

    public String getLabelFor ( JmDraggableNode n )
    {
        return this.getLabelFor ( n.getUserObject() );
    }
}
