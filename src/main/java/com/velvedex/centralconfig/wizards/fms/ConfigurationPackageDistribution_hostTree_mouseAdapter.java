/*
 * Relays each mouse press on the host tree to
 * ConfigurationPackageDistribution.hostTree_mousePressed, which revalidates the buttons; other
 * mouse events keep MouseAdapter's empty defaults.
 */
package com.velvedex.centralconfig.wizards.fms;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ConfigurationPackageDistribution_hostTree_mouseAdapter
        extends MouseAdapter
{
    ConfigurationPackageDistribution adaptee;

    ConfigurationPackageDistribution_hostTree_mouseAdapter(ConfigurationPackageDistribution adaptee) {
        this.adaptee = adaptee;
    }

    public void mousePressed(MouseEvent e) {
        adaptee.hostTree_mousePressed(e);
    }
}
