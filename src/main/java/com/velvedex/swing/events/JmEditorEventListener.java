/*
 * Receives every editor event in a single method, whatever its id.
 */
package com.velvedex.swing.events;

public interface JmEditorEventListener {
  void editorEventFired(JmEditorEvent e);
}
