/*
 * One wizard page per copied service, reading and writing the shared wizard table under keys
 * suffixed with its service ID. setServiceID must come before setSharedData, since every key is
 * built from it. setSharedData loads the include flag and name and builds, once, a process table
 * from the numbered process entries. getSharedData writes the flag and name back, while table
 * edits reach the shared data because the stored table is the same object the JTable edits.
 */
package com.velvedex.centralconfig.wizards.pa;

import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.common.repository.ui.ButtonBarEvent;
import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.BasicTableData;
import com.velvedex.swing.FilteredBasicTableData;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Paste wizard page for one copied service (its service ID): whether it is pasted, its new name,
 * and which of its processes are pasted under which names. The process table is kept in the shared
 * data as SERVICE_TABLE_n, with columns original name, new name, include flag and ProcessItem.
 */
public class PAServiceNProcesses
extends WizardPanel
{
  /**
   * Zero until setServiceID; for service 3 the keys are the constants followed by 3, e.g.
   * SERVICE_INCLUDE then 3.
   */
  int serviceID = 0;
  JCheckBox jIncludeService = new JCheckBox( "Paste this service" );
  JTextField jServiceName = new JTextField( 24 );
  JTable processTable = new JTable();

  public PAServiceNProcesses() {
    try {
      jbInit();
    } catch (
        Exception e ) {
      e.printStackTrace();
    }
  }

  public void setServiceID( int serviceID ) {
    this.serviceID = serviceID;
  }

  /**
   * The process table is built from the PROCESS_NAME_n_k and PROCESS_n_k entries the first time
   * the page is shown; later visits keep the user's edits.
   */
  public void setSharedData( TypedHashtable data ) {
    this.data = data;
    jIncludeService.setSelected( data.isTrue( PAPasteWizardHelper.SERVICE_INCLUDE + serviceID ) );
    jServiceName.setText( data.getString( PAPasteWizardHelper.SERVICE_NAME + serviceID ) );

    FilteredBasicTableData table =
        ( FilteredBasicTableData ) data.get( PAPasteWizardHelper.SERVICE_TABLE + serviceID );
    // The stored table is the one edited in place, so getSharedData needs no copy back.
    if ( table == null ) {
      Vector rows = new Vector();
      String key = serviceID + "_";
      // Process numbers start at 1 and stop at the first gap: for service 3 it reads PROCESS_NAME
      // + "3_1", then "3_2", and so on until a key is missing.
      for ( int p = 1; data.containsKey( PAPasteWizardHelper.PROCESS_NAME + key + p ); p++ ) {
        Vector row = new Vector();
        row.addElement( data.get( PAPasteWizardHelper.PROCESS_NAME + key + p ) );
        // The new name starts as the original name, and the Paste flag starts on.
        row.addElement( data.get( PAPasteWizardHelper.PROCESS_NAME + key + p ) );
        row.addElement( Boolean.TRUE );
        row.addElement( data.get( PAPasteWizardHelper.PROCESS_DEFINITION + key + p ) );
        rows.addElement( row );
      }
      Vector columns = new Vector();
      columns.addElement( new ColumnData( "Process", 150, JLabel.LEFT, false ) );
      columns.addElement( new ColumnData( "New Name", 150, JLabel.LEFT, true ) );
      columns.addElement( new ColumnData( "Paste", 50, JLabel.CENTER, true ) );
      columns.addElement( new ColumnData( "Definition", 50, JLabel.LEFT, false ) );
      // Stored under SERVICE_TABLE + serviceID so later visits find it.
      table = new FilteredBasicTableData( new BasicTableData( columns, rows, true ) );
      data.put( PAPasteWizardHelper.SERVICE_TABLE + serviceID, table );
    }
    // setModel rebuilds the table's columns from the model, so the hidden column comes back on
    // every visit and is removed again below.
    processTable.setModel( table );
    // The ProcessItem column is data for the paste, not for the user.
    processTable.removeColumn( processTable.getColumnModel().getColumn( 3 ) );

    // The same event kind is sent for the Next and the Back buttons.
    fireButtonBarEvent( new ButtonBarEvent( this, 2, "Next" ) );
    fireButtonBarEvent( new ButtonBarEvent( this, 2, "Back" ) );
  }

  public TypedHashtable getSharedData() {
    // Called before setSharedData, this starts an empty shared table.
    if ( data == null )
      data = new TypedHashtable();

    // An open cell edit is committed first, or a name typed but not confirmed would be lost.
    if ( processTable.isEditing() )
      processTable.getCellEditor().stopCellEditing();
    data.putBoolean( PAPasteWizardHelper.SERVICE_INCLUDE + serviceID, jIncludeService.isSelected() );
    // The service name is trimmed before it is stored.
    data.put( PAPasteWizardHelper.SERVICE_NAME + serviceID, jServiceName.getText().trim() );

    return data;
  }

  private void jbInit() throws Exception {
    this.setHelpText( "Choose whether this service is pasted, its name in the destination " + Strings.ProcessAgent + ", and which of its processes are pasted under which names." );
    this.setTitle( "Service and Processes" );
    this.setImageName( "resources/stpa.png" );

    JPanel servicePanel = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
    servicePanel.setOpaque( false );
    jIncludeService.setOpaque( false );
    servicePanel.add( jIncludeService );
    servicePanel.add( new JLabel( "Service Name: " ) );
    servicePanel.add( jServiceName );

    JPanel content = new JPanel( new BorderLayout() );
    content.setOpaque( false );
    content.add( servicePanel, BorderLayout.NORTH );
    content.add( new JScrollPane( processTable ), BorderLayout.CENTER );
    this.add( content, BorderLayout.CENTER );
  }
}
