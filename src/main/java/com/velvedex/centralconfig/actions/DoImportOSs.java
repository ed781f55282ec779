/*
 * Runs the connection import wizard with the ObjectServer-only definition shared from
 * DoImportConnections. It also keeps private helpers that build host and ObjectServer records and
 * show reports while the working indicator is on.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.WizardFramework;

import java.awt.event.ActionEvent;
import java.net.InetAddress;

public class DoImportOSs
  extends DoTool {


  public DoImportOSs( ) {  super(); }
  public DoImportOSs( String name ) {  super( name ); }

  /**
   * Runs the import connections wizard that imports the ObjectServers of the interfaces file.
   */
  public void actionPerformed(ActionEvent evt) {
    WizardFramework.main(new String[] {DoImportConnections.OS_ROM});
  }

  private void showHostReport(){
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
    // The port must be numeric, or parseInt throws and createNewOS fails.
    os.setPort(Integer.parseInt(port) );
    os.setSsl(ssl);

    return os;
  }

  private Host createNewHost(String hostname) throws Exception {
    BasicHost host = new BasicHost();
    try{
      host.setName(hostname );
      InetAddress ia = null;
      // A failed resolution is swallowed and the host keeps only its name; a successful one also
      // sets the numeric address text.
      ia = InetAddress.getByName(hostname );
      if(ia != null) {
        host.setAddress( host.getAddress());
        host.setIpAddress(ia.getHostAddress() + "");
      }
    }
    catch (Exception ex) {}

    return host;
  }

}
