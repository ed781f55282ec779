/*
 * Forwards the panel's componentShown events to PrimarySetupPanel.this_componentShown, which
 * starts the panel's one-time installation.
 */
package com.velvedex.centralconfig.swing;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class PrimarySetupPanel_this_componentAdapter extends ComponentAdapter {
  PrimarySetupPanel adaptee;

  PrimarySetupPanel_this_componentAdapter(PrimarySetupPanel adaptee)
  {
    this.adaptee = adaptee;
  }

  public void componentShown(ComponentEvent e)
  {
    adaptee.this_componentShown(e);
  }
}
