/*
 * Gives nodes the event.gif icon for opened, closed and leaf states, assigning all three before
 * calling the inherited install().
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class EventLabelGenerator extends DefaultLabelGenerator
{

    public EventLabelGenerator()
    {
        this.openedIcon = IconLib.getImageIcon ( "resources/event.gif" );
        this.closedIcon = IconLib.getImageIcon ( "resources/event.gif" );
        this.imageIcon = IconLib.getImageIcon ( "resources/event.gif" );
        this.install();
    }
}
