/*
 * Relays the panel's show and hide events to this_componentShown and this_componentHidden; move
 * and resize events fall to ComponentAdapter's empty defaults.
 */
package com.velvedex.centralconfig.editors;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class CRFilesPanel_this_componentAdapter extends ComponentAdapter {
  CRFilesPanel adaptee;

  CRFilesPanel_this_componentAdapter(CRFilesPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void componentShown(ComponentEvent e) {
    adaptee.this_componentShown(e);
  }

  public void componentHidden(ComponentEvent e) {
    adaptee.this_componentHidden(e);
  }
}
