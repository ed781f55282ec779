/*
 * Menu action that docks every internal frame of the active desktop through its JmDesktopManager.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDesktopManager;

import java.awt.event.ActionEvent;

public class DockAllWindows extends JmAction {
  public DockAllWindows() {
  }

  public DockAllWindows(String text) {
    super(text);
    setEnabled(true);
  }

  /**
   * The active desktop's manager must be a JmDesktopManager, or this cast throws
   * ClassCastException.
   */
  public void actionPerformed(ActionEvent e) {
    ((JmDesktopManager) (ConfigurationContext.getActiveDesktop().getDesktopManager())).dockAllFrames(); // $RAW
  }
}
