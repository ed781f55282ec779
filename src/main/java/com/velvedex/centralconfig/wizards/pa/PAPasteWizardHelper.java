/*
 * Performs the paste into the destination PA once the wizard has filled the shared table, and
 * defines the key names the wizard panels use for that table. build opens a paConnect session to
 * the destination and reads its existing service list. For each included service it writes a
 * renamed copy carrying the selected processes, merging with the destination's processes when a
 * service of that name already exists. Success marks the destination as needing a save, while any
 * exception is logged and reported as false. setSharedData must come before build, which reads
 * data directly.
 */
package com.velvedex.centralconfig.wizards.pa;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ProcessItem;
import com.velvedex.centralconfig.common.ServiceItem;
import com.velvedex.centralconfig.management.objects.DataShare;
import com.velvedex.centralconfig.util.Builder;
import com.velvedex.centralconfig.util.HelpProvider;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.pa.paConnect;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.PA;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;

import java.util.HashMap;
import java.util.Vector;

import javax.swing.table.TableModel;

public class PAPasteWizardHelper
implements HelpProvider, Builder, DataShare
{
  /**
   * Keys ending in "_" take a numeric suffix; e.g. SERVICE_NAME + 2 is "SERVICE_NAME_2".
   * PROCESS_NAME and PROCESS_DEFINITION take "<service>_<process>".
   */
  public static final String SRC_PA = "SRC_PA";
  public static final String SRC_OBJECT = "SRC_OBJECT";
  public static final String DST_PA = "DST_PA";
  public static final String SERVICE_COUNT = "SERVICE_COUNT";
  public static final String SERVICE_NUMBER = "SERVICE_NUMBER";
  public static final String SERVICE_INCLUDE = "SERVICE_INCLUDE_";
  public static final String SERVICE_DEFINITION = "SERVICE_DEFINITION_";
  public static final String SERVICE_NAME = "SERVICE_NAME_";
  public static final String PROCESS_NAME = "PROCESS_NAME_";
  public static final String PROCESS_DEFINITION = "PROCESS_";
  public static final String SERVICE_TABLE = "SERVICE_TABLE_";

  /**
   * Indexed by lastFailure; index 1 matches DATA_ACCESS.
   */
  String[] failureMessages = {
      "Unknown error"
      , "Accessing datastore"
  };

  int DATA_ACCESS = 1;

  int lastFailure = 0;

  static boolean testflag = true;

  TypedHashtable data = null;


  /**
   * Returns the message at lastFailure, which is "Unknown error" while that index is 0.
   */
  public String giveReasonForFailure() {
    return failureMessages[ lastFailure ];
  }


  public TypedHashtable getSharedData() {
    if ( data == null )
      data = new TypedHashtable();

    return data;
  }


  public void setSharedData( TypedHashtable data ) {
    this.data = data;
    if ( this.data == null )
      return ;
  }

  public boolean build() {

    PA pa = ( PA ) data.get( SRC_PA );
    PA pa2 = ( PA ) data.get( DST_PA );
    ServiceItem si = null;
    Vector currentProcesses = null;
    Vector newProcesses = null;
    paConnect pac = new paConnect();

    // The count is parsed from its string form, with 0 passed to Lib.stringToInt as the default.
    int scount = Lib.stringToInt( data.get( SERVICE_COUNT ).toString(), 0 );
    TableModel tm = null;
    Object origObject = null;

    try {
      // A refused connection returns false without logging anything.
      if ( !pac.openConnection( pa2.getHost().getName(), pa2.getPort() + "",
          pa2.getLoginUserName(), pa2.getLoginPassword(), pa2.isSsl() ) ) {

        return false;
      }
      // The service list is fetched once, before any service is written, and is used only for the
      // name lookup below.
      HashMap serviceList = pac.getServiceListHashMap( pa2.getHost().getName(),
          pa2.getPort() + "",
          pa2.getLoginUserName(),
          pa2.getLoginPassword() );
      boolean doesServiceExist = false;

      for ( int i = 1; i <= scount; i++ ) {
        currentProcesses = new Vector();
        newProcesses = new Vector();

        // Services whose include flag is not Boolean.TRUE are skipped entirely.
        if ( ( Boolean ) data.get( SERVICE_INCLUDE + i ) == Boolean.TRUE ) {
          tm = ( TableModel ) data.get( SERVICE_TABLE + i );
          int rcount = 0;

          // Works on a new ServiceItem built from the stored definition and renamed to
          // SERVICE_NAME_i, so the definition held in the table keeps its name.
          si = new ServiceItem( ( ServiceItem ) data.get( SERVICE_DEFINITION + i ) );

          if ( si != null ) {

            origObject = data.get( SERVICE_NAME + i );
            si.setServiceName( origObject.toString() );
          }

          rcount = tm.getRowCount();

          // Each row whose column 2 flag is true contributes a new ProcessItem built from column 3
          // and renamed to the column 1 value; unselected rows are dropped.
          for ( int r = 0; r < rcount; r++ ) {

            if ( ( ( Boolean ) tm.getValueAt( r, 2 ) ) ) {

              ProcessItem pi = new ProcessItem( ( ProcessItem ) tm.getValueAt( r, 3 ) );

              pi.setProcessName( tm.getValueAt( r, 1 ).toString() );

              currentProcesses.addElement( pi );
              newProcesses.addElement( pi.getProcessName() );

              // One audit entry per process is written, under the source PA's login name, before
              // anything is sent to the destination.
              ConfigurationContext.getLogger().logAudit(
                  Logger.INFO
                  , pa.getLoginUserName()
                  , "PA(" + pa2.getHost().getName() + ":" + pa2.getPort()
                  , "Attempting to add process " + pi.getProcessName() +
                  " to service " + si.getServiceName() );

            }
          }

          doesServiceExist = false;
          // When the destination already has a service with this name, its current processes are
          // appended after the pasted ones. Example: pasting A and B into a service holding C
          // sends A, B and C with a count of 3.
          if ( serviceList.containsKey( si.getServiceName() ) ) {
            doesServiceExist = true;
            Vector extraProcesses = pac.getProcessesFromService( pa2.getHost().getName(),
                pa2.getPort() + "", pa2.getLoginUserName(), pa2.getLoginPassword(),
                si.getServiceName() );
            for ( int q = 0; q < extraProcesses.size(); q++ ) {
              ProcessItem pit = ( ProcessItem ) extraProcesses.get( q );
              currentProcesses.addElement( pit );
              newProcesses.addElement( pit.getProcessName() );
            }
          }
          currentProcesses.trimToSize();
          newProcesses.trimToSize();
          si.setProcessCount( currentProcesses.size() );
          si.setProcessNames( newProcesses );
          // Existing services are updated under the same name; others are created with the pasted
          // processes.
          if ( doesServiceExist ) {
            pac.updateService( pa2.getHost().getName(), pa2.getPort() + "",
                pa2.getLoginUserName(), pa2.getLoginPassword(), si.getServiceName(),
                si.getServiceName(), si.getServiceType(), si.getServiceStart(),
                currentProcesses );
          }
          else {
            pac.addServiceWithProcesses( pa2.getHost().getName(), pa2.getPort() + "",
                pa2.getLoginUserName(), pa2.getLoginPassword(),
                si.getServiceName(), si.getServiceType(), si.getServiceStart(),
                currentProcesses );
          }
        }
      }
      ConfigurationContext.getLogger().logAudit(
          Logger.INFO
          , pa2.getLoginUserName()
          , "PA(" + pa2.getHost().getName() + ":" + pa2.getPort()
          , "Cut 'n' Paste completed" );
      // Flags the destination PA as changed so it will be saved.
      pa2.setSaveNeeded( true );
      return true;
    }
    catch ( Exception ex ) {
      ConfigurationContext.getLogger().logSystem( "PaPasteWizardHelper.build",
          ex );
      return false;
    }
  }

  void clearData() {

  }


  /**
   * Builds a BasicPA description. The port text goes through Integer.parseInt, so non-numeric text
   * throws NumberFormatException, and the SSL flag ends up as isSSL_enabled.
   */
  private PA createNewPA( Host host, String process_agent_name, String process_agent_port, boolean isSSL_enabled ) throws Exception {
    BasicPA pa = new BasicPA();
    pa.setHost( host );
    pa.setName( process_agent_name );
    pa.setSsl( false );
    pa.setPort( Integer.parseInt( process_agent_port ) );
    pa.setSsl( isSSL_enabled );
    return pa;

  }


  /**
   * Shows a fixed help message dialog over the application frame.
   */
  public void displayHelp() {
    ShowDialog.
        showMessage( ConfigurationContext.getApplicationFrame(), "Wizard Help",
        "Default Help message link to html", true );

  }
}
