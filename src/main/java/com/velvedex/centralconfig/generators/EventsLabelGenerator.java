/*
 * Assigns event.gif as the opened, closed and leaf icon, then calls the inherited install();
 * labels and tooltips stay as DefaultLabelGenerator provides them.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;

public class EventsLabelGenerator extends DefaultLabelGenerator
{


    public EventsLabelGenerator()
    {
        this.openedIcon = IconLib.getImageIcon ( "resources/event.gif" );
        this.closedIcon = IconLib.getImageIcon ( "resources/event.gif" );
        this.imageIcon = IconLib.getImageIcon ( "resources/event.gif" );
        this.install();
    }
}
