/*
 * Listener callbacks fired when data changes or a panel shows or hides.
 */
package com.velvedex.swing;

import java.util.EventListener;

public interface EditorShownListener
    extends EventListener
{
  public void dataChanged(EditorShownEvent e);
  public void panelShown(EditorShownEvent e);
  public void panelHidden(EditorShownEvent e);
}
