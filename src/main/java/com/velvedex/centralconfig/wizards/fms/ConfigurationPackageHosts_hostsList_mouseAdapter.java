/*
 * Relays each mouse click on the hosts list to ConfigurationPackageHosts.hostsList_mouseClicked so
 * the page revalidates its buttons.
 */
package com.velvedex.centralconfig.wizards.fms;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ConfigurationPackageHosts_hostsList_mouseAdapter
        extends MouseAdapter
{
    ConfigurationPackageHosts adaptee;

    ConfigurationPackageHosts_hostsList_mouseAdapter(ConfigurationPackageHosts adaptee) {
        this.adaptee = adaptee;
    }

    public void mouseClicked(MouseEvent e) {
        adaptee.hostsList_mouseClicked(e);
    }
}
