/*
 * Action that asks the active desktop's manager to open all its frames; the manager is cast to
 * JmDesktopManager, so a desktop using another manager type makes this throw ClassCastException.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDesktopManager;

import java.awt.event.ActionEvent;

public class OpenAllWindows extends JmAction {
  public OpenAllWindows() {
  }

  public OpenAllWindows(String name) {
    super(name);
    setEnabled(true);
  }


  public void actionPerformed(ActionEvent e) {

    ((JmDesktopManager) ConfigurationContext.getActiveDesktop().
     getDesktopManager()).openAllFrames();

  }


}
