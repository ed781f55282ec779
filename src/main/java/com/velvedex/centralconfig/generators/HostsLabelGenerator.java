/*
 * Uses realsmallhost.gif for opened, closed and leaf states, loading it three times, and calls the
 * inherited install() after assigning them.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class HostsLabelGenerator extends DefaultLabelGenerator
{
    public HostsLabelGenerator()
    {
        this.openedIcon = IconLib.getImageIcon ( "resources/realsmallhost.gif" );
        this.closedIcon = IconLib.getImageIcon ( "resources/realsmallhost.gif" );
        this.imageIcon = IconLib.getImageIcon ( "resources/realsmallhost.gif" );
        this.install();
    }

}
