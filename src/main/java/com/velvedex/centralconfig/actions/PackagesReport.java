/*
 * Action that builds a new AllDistributionPackagesPanel on every call and shows it under the
 * panel's own tab label; unlike the other report actions it keeps no shared panel.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.AllDistributionPackagesPanel;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class PackagesReport
    extends JmAction {
  public PackagesReport() {
  }

  public PackagesReport(String name) {
    super(name);
    setEnabled(true);
  }


  public void actionPerformed(ActionEvent e) {
    AllDistributionPackagesPanel dpp = new AllDistributionPackagesPanel();
    ConfigurationContext.showTheUser(dpp, dpp.getTabLabel());
  }


}
