/*
 * Receives the four kinds of data event, one method for each.
 */
package com.velvedex.swing.events;

public interface JmDataListener {
  void uiDataGet(JmDataEvent e);

  void uiDataSet(JmDataEvent e);

  void uiDataError(JmDataEvent e);

  void uiDataUpdate(JmDataEvent e);
}
