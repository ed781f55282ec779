/*
 * Forwards every PropertyChangeEvent it receives, unchanged, to the held MainUIPanel's
 * jSlider1_propertyChange method.
 */
package com.velvedex.centralconfig.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class MainUIPanel_jSlider1_propertyChangeAdapter
    implements PropertyChangeListener {
  private MainUIPanel adaptee;

  MainUIPanel_jSlider1_propertyChangeAdapter(MainUIPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void propertyChange(PropertyChangeEvent e) {
    adaptee.jSlider1_propertyChange(e);
  }
}
