/*
 * Forwards component-added events from the container it listens to on to cardPanel_componentAdded
 * on the stored NcoAdminPanel.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class NcoAdminPanel_cardPanel_containerAdapter extends ContainerAdapter {

  NcoAdminPanel adaptee;

  NcoAdminPanel_cardPanel_containerAdapter(NcoAdminPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void componentAdded(ContainerEvent e) {
    adaptee.cardPanel_componentAdded(e);
  }
}
