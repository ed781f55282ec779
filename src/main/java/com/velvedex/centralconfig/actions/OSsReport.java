/*
 * Shows one AllOSsPanel report shared by every OSsReport instance, created on first use and kept
 * in a static field. Under a static lock each call configures the panel with the calling action,
 * shows it, refreshes its data and logs the display state. Exceptions are printed and otherwise
 * ignored.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.AllOSsPanel;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class OSsReport
    extends JmAction {
  private static AllOSsPanel osPanel = null;
  private static Object lock = new Object();


  public OSsReport() {
  }

  public OSsReport(String name) {
    super(name);
    setEnabled(true);
  }


  public void actionPerformed(ActionEvent e) {
    synchronized (lock) {
      try {
        if (osPanel == null)
          osPanel = new AllOSsPanel();

        osPanel.configureObject(this);
        ConfigurationContext.showTheUser(osPanel, osPanel.getTabLabel());
        osPanel.refresh();
        osPanel.logDisplayState(true);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }


}
