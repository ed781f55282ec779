/*
 * Relays each list selection change to ConfigurationPackageHosts.hostsList_valueChanged, which
 * revalidates that page's buttons; the target page is fixed by the constructor.
 */
package com.velvedex.centralconfig.wizards.fms;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ConfigurationPackageHosts_hostsList_listSelectionAdapter
        implements ListSelectionListener
{
    ConfigurationPackageHosts adaptee;

    ConfigurationPackageHosts_hostsList_listSelectionAdapter(ConfigurationPackageHosts adaptee) {
        this.adaptee = adaptee;
    }

    public void valueChanged(ListSelectionEvent e) {
        adaptee.hostsList_valueChanged(e);
    }
}
