/*
 * Event carrying only its source, delivered to EditorShownListener callbacks.
 */
package com.velvedex.swing;

import java.util.EventObject;

public class EditorShownEvent
    extends EventObject
{
  public EditorShownEvent(Object source)
  {
    super(source);
  }
}
