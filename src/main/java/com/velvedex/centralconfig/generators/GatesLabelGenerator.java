/*
 * Uses gates.gif as the single icon for opened, closed and leaf states, assigned before calling
 * the inherited install().
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class GatesLabelGenerator extends DefaultLabelGenerator
{
    public GatesLabelGenerator ()
    {
        this.closedIcon = IconLib.getImageIcon ( "resources/gates.gif" );
        this.openedIcon = this.closedIcon;
        this.imageIcon = this.closedIcon;
        this.install();
    }
}
