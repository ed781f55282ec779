/*
 * Contract of a source of data events: it keeps its listeners and passes each event to the
 * matching listener method.
 */
package com.velvedex.swing.events;

public interface JmDataEventGenerator {
  void addJmDataListener(JmDataListener l);

  void removeJmDataListener(JmDataListener l);

  boolean isListener(JmDataListener l);

  void fireUiDataGet(JmDataEvent e);

  void fireUiDataSet(JmDataEvent e);

  void fireUiDataError(JmDataEvent e);

  void fireUiDataUpdate(JmDataEvent e);
}
