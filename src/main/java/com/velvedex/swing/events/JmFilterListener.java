/*
 * Receives filter updates as a plain EventObject in one method.
 */
package com.velvedex.swing.events;

import java.util.EventObject;

public interface JmFilterListener {
  void filterUpdate(EventObject e);
}
