/*
 * Passes each component-added event on the card area, where PAAdminPanel.jbInit registers it, to
 * that panel's cardPanel_componentAdded.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class PAAdminPanel_cardPanel_containerAdapter
        extends ContainerAdapter {
    PAAdminPanel adaptee;


    PAAdminPanel_cardPanel_containerAdapter(PAAdminPanel adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void componentAdded(ContainerEvent e) {

        adaptee.cardPanel_componentAdded(e);

    }


}
