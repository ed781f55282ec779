/*
 * Runs the connection import wizard with the definition that includes process agents. It also
 * keeps private helpers that build host and process agent records and show host and agent reports
 * while the working indicator is on.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.PA;
import com.velvedex.common.repository.ui.WizardFramework;

import java.awt.event.ActionEvent;
import java.net.InetAddress;

public class DoImportPAs extends DoTool {

  private static final String PA = "_PA";

  public DoImportPAs() {
    super();
  }

  public DoImportPAs(String toolName) {
    super(toolName);
  }

  /**
   * Runs the import connections wizard that imports the process agents (and ObjectServers) of
   * the interfaces file; it is the one wizard with the process agents page.
   */
  public void actionPerformed(ActionEvent evt) {
    WizardFramework.main(new String[] {DoImportConnections.OS_PA_ROM});
  }

  private void showHostReport() {
    ConfigurationContext.showWorking(true);
    new HostsReport().actionPerformed(null);
    ConfigurationContext.showWorking( false);
  }

  private void showPAReport() {
    ConfigurationContext.showWorking(true);
    new PAsReport().actionPerformed(null);
    ConfigurationContext.showWorking( false);
  }

  private PA createNewPA(Host host, String name, String port, boolean ssl) throws Exception {
    BasicPA pa = new BasicPA();
    pa.setHost(host);
    pa.setName(name);
    // The ssl argument, set two lines below, is the value that remains.
    pa.setSsl( false);
    // A non-numeric port throws NumberFormatException out of createNewPA.
    pa.setPort( Integer.parseInt(port));
    pa.setSsl(ssl);

    return pa;
  }

  private Host createNewHost(String hostname) throws Exception {
    BasicHost host = new BasicHost();
    try {
      host.setName(hostname);
      InetAddress ia = null;
      // Resolution errors are swallowed, so an unresolved host keeps only its name.
      ia = InetAddress.getByName(hostname);
      if (ia != null) {
        host.setAddress(host.getAddress());
        host.setIpAddress(ia.getHostAddress() + "");
      }
    }
    catch (Exception ex) {}

    return host;
  }

}
