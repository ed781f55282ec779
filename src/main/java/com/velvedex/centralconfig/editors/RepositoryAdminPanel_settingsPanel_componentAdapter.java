/*
 * Forwards shown and hidden events to settingsPanel_componentShown and
 * settingsPanel_componentHidden on the given RepositoryAdminPanel. Move and resize events keep
 * ComponentAdapter's empty defaults, so the panel is told only about visibility changes.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class RepositoryAdminPanel_settingsPanel_componentAdapter
    extends ComponentAdapter {

  RepositoryAdminPanel adaptee;

  RepositoryAdminPanel_settingsPanel_componentAdapter(RepositoryAdminPanel
      adaptee) {

    this.adaptee = adaptee;
  }

  public void componentShown(ComponentEvent e) {

    adaptee.settingsPanel_componentShown(e);
  }

  public void componentHidden(ComponentEvent e) {

    adaptee.settingsPanel_componentHidden(e);
  }

}
