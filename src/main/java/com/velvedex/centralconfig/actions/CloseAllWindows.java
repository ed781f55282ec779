/*
 * Closes every internal frame on the active desktop. It calls closeAllFrames on that desktop's
 * manager, which it casts to JmDesktopManager.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDesktopManager;

import java.awt.event.ActionEvent;

public class CloseAllWindows
    extends JmAction
{
  public CloseAllWindows()
  {
  }

  public CloseAllWindows(String _name)
  {
    super(_name);
    this.setEnabled(true);
  }

  /**
   * The cast throws ClassCastException if the active desktop uses any other DesktopManager.
   */
  public void actionPerformed(ActionEvent evt)
  {
    ( (JmDesktopManager) ConfigurationContext.getActiveDesktop().
     getDesktopManager()).closeAllFrames();
  }
}
