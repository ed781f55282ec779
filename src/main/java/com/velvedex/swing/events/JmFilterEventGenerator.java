/*
 * Source of filter updates: keeps listeners and tells them the filter changed.
 */
package com.velvedex.swing.events;

public interface JmFilterEventGenerator {
  void addJmFilterListener(JmFilterListener l);

  void removeJmFilterListener(JmFilterListener l);

  boolean isListener(JmFilterListener l);

  void fireFilterUpdate();
}
