/*
 * Passes every property change event, whatever its property name, to the panel's
 * jTabbedPane1_propertyChange handler; no filtering by name happens here.
 */
package com.velvedex.centralconfig.editors;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class DatabasesEditorPanel_jTabbedPane1_propertyChangeAdapter
    implements PropertyChangeListener {
  DatabasesEditorPanel adaptee;

  DatabasesEditorPanel_jTabbedPane1_propertyChangeAdapter(DatabasesEditorPanel
      adaptee) {
    this.adaptee = adaptee;
  }

  public void propertyChange(PropertyChangeEvent e) {
    adaptee.jTabbedPane1_propertyChange(e);
  }
}
