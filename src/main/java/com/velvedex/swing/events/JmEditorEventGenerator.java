/*
 * Source of editor events: keeps listeners, fires a built event, or builds one from an id and
 * argument.
 */
package com.velvedex.swing.events;

public interface JmEditorEventGenerator {
  void addJmEditorEventListener(JmEditorEventListener l);

  void removeJmEditorEventListener(JmEditorEventListener l);

  boolean isListener(JmEditorEventListener l);

  void fireEditorEvent(JmEditorEvent e);

  void generateEditorEvent(int id, Object arg);
}
