/*
 * Starts the connection import wizard, choosing its definition file by mode, and keeps private
 * helpers that build host and ObjectServer records and show reports. actionPerformed passes the
 * chosen ROM path as the wizard's only argument. The two ROM paths are package-visible and reused
 * by DoImportOSs and DoImportPAs.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.WizardFramework;
import com.velvedex.common.repository.util.Lib;

import java.awt.event.ActionEvent;
import java.net.InetAddress;

public class DoImportConnections
  extends DoTool {

  private static final String INI = ".ini";
  private static final String DAT = ".dat";
  private static final String PA = "_PA";
  private static final String GATE = "_GATE";
  private static final String PROXY = "_PROXY";

  static final String OS_ROM = "roms" + Lib.FS + "objectservers_import" + ".wrom";
  static final String OS_PA_ROM = "roms" + Lib.FS + "config_import" + ".wrom";



  public DoImportConnections() {
    super();
  }
  public DoImportConnections(String toolName)
  {
    super(toolName);
  }

  public void actionPerformed(ActionEvent evt) {
    WizardFramework wf = new WizardFramework();
    // In configuration mode the ObjectServer-only wizard runs; otherwise the one that also imports
    // process agents runs.
    String ROM_FILE =(ConfigurationContext.isConfigMode() ? OS_ROM : OS_PA_ROM);
    wf.main( new String[] {ROM_FILE} );
  }

  private void showHostReport(){
    // The working indicator is on while the report runs and is switched off after it returns.
    ConfigurationContext.showWorking( true );
    new HostsReport().actionPerformed(null);
    ConfigurationContext.showWorking( false );
  }

  private void showOSReport(){
    ConfigurationContext.showWorking( true );
    new OSsReport().actionPerformed(null);
    ConfigurationContext.showWorking( false );
  }

  private OS createNewOS(Host host,String name,String port,boolean ssl) throws Exception {
    BasicOS os = new BasicOS();
    os.setHost(host );
    os.setName(name );
    // A non-numeric port makes Integer.parseInt throw NumberFormatException, which propagates to
    // the caller.
    os.setPort(Integer.parseInt(port) );
    os.setSsl(ssl);

    return os;
  }

  private Host createNewHost(String hostname) throws Exception {
    BasicHost host = new BasicHost();
    try{
      host.setName(hostname );
      InetAddress ia = null;
      // Lookup failures are swallowed, so an unresolvable name yields a host with its name and no
      // IP address.
      ia = InetAddress.getByName(hostname );
      if(ia != null) {
        host.setAddress( host.getAddress());
        host.setIpAddress(ia.getHostAddress() + "");
      }
    }
    catch (Exception ex) {}

    return host;
  }

} // ImportConnections
