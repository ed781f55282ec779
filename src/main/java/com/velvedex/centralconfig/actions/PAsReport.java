/*
 * Shows the shared AllPAsPanel report when ConfigurationContext says visual PA is licensed, and a
 * licence message dialog otherwise. The panel sits in a static field shared by every PAsReport
 * instance, and a static lock serialises calls, so it is created and configured only once, with
 * the first caller. Every later call just shows it, updates its table and logs the display state.
 * Exceptions are printed and otherwise ignored.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.AllPAsPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class PAsReport
    extends JmAction {
  private static AllPAsPanel pasPanel = null;
  private static Object lock = new Object();


  public PAsReport() {
  }

  public PAsReport(String name) {
    super(name);
    setEnabled(true);
  }


  public void actionPerformed(ActionEvent e) {
    synchronized (lock) {
      try {

        if (ConfigurationContext.isVisualPALicensed()) {
          if (pasPanel == null) {
            pasPanel = new AllPAsPanel();
            pasPanel.configureObject(this);
          }
          ConfigurationContext.showTheUser(pasPanel, pasPanel.getTabLabel());
          pasPanel.updateTable(true);
          pasPanel.logDisplayState(true);
        } else {
          ShowDialog.showMessage(null, "License Check",
                                 "You require a valid nco_vpa license to access this feature");
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

  }


}
