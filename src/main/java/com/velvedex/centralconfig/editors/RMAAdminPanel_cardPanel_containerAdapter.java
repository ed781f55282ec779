/*
 * Forwards component-added events from RMAAdminPanel's card panel to its cardPanel_componentAdded
 * method; RMAAdminPanel attaches it in jbInit.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class RMAAdminPanel_cardPanel_containerAdapter extends ContainerAdapter
{
    RMAAdminPanel adaptee;

    RMAAdminPanel_cardPanel_containerAdapter( RMAAdminPanel adaptee )
    {
	this.adaptee = adaptee;
    }

    public void componentAdded( ContainerEvent e )
    {
	adaptee.cardPanel_componentAdded( e );
    }
}
