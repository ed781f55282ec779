/*
 * Opening panel of the paste-checker wizard: it turns the copied selection into numbered entries
 * of the shared table and sizes the wizard to match. setSharedData reads the SRC_OBJECT array and,
 * when it has at least one element, initialiseData flattens it. Each ServiceItem starts a new
 * service number, and the ProcessItems after it are filed under that number. The first time this
 * succeeds, one PAServiceNProcesses panel per service is inserted into the WizardFramework held in
 * the table. Both data methods also fire ButtonBarEvents at the button bar.
 */
package com.velvedex.centralconfig.wizards.pa;

import com.velvedex.centralconfig.common.ProcessItem;
import com.velvedex.centralconfig.common.ServiceItem;
import com.velvedex.common.repository.PA;
import com.velvedex.common.repository.ui.ButtonBarEvent;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.ui.WizardFramework;
import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.common.repository.util.TypedHashtable;

import java.awt.Color;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class PAPostPasteConsistancyWelcome
extends WizardPanel
{
  JPanel jPanel1 = new JPanel();
  JToolBar jToolBar1 = new JToolBar();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel8 = new JLabel();
  JLabel jLabel11 = new JLabel();
  JLabel jLabel12 = new JLabel();
  JLabel jLabel13 = new JLabel();
  JLabel jLabel14 = new JLabel();
  JLabel jLabel15 = new JLabel();
  JLabel jLabel16 = new JLabel();
  final ImageIcon warnImage = IconLib.getImageIcon( "resources/about24.gif" );
  /**
   * Set once the per-service panels are inserted, so a repeated setSharedData does not add them
   * again.
   */
  boolean reconfiguredWizardFrameWork = false;

  /**
   * A failure in jbInit is printed rather than thrown, so the panel still exists.
   */
  public PAPostPasteConsistancyWelcome() {
    try {
      jbInit();
    } catch (
        Exception e ) {
      e.printStackTrace();
    }
  }


  /**
   * Each call resets SERVICE_NUMBER to "1" and fires codes 2 and 0 with the Restart label.
   */
  public TypedHashtable getSharedData() {
    if ( data == null )
      data = new TypedHashtable();

    data.put( PAPasteWizardHelper.SERVICE_NUMBER, "1" );

    fireButtonBarEvent( new ButtonBarEvent( this,
        2, "Restart" ) );
    fireButtonBarEvent( new ButtonBarEvent( this,
        0, "Restart" ) );

    return data;
  }

  /**
   * Example: [service a, process x, process y, service b, process z] yields SERVICE_NAME_1 "a",
   * PROCESS_NAME_1_1 "x", PROCESS_NAME_1_2 "y", SERVICE_NAME_2 "b", PROCESS_NAME_2_1 "z" and
   * SERVICE_COUNT "2". Processes before the first service are filed under service 0, and elements
   * of other types are ignored.
   */
  void initialiseData( Object[] sNp ) {
    // Any exception, such as a missing WizardFramework, is swallowed; keys already written stay,
    // and the reconfigured flag stays false so a later call retries.
    try {
      int size = sNp.length;
      int serviceCount = 1;
      int processNumber = 1;

      for ( int i = 0; i < size; i++ ) {

        if ( sNp[ i ] instanceof ServiceItem ) {

          // Every service starts as included, and SERVICE_DEFINITION holds a new ServiceItem built
          // from the source one.
          data.putBoolean( PAPasteWizardHelper.SERVICE_INCLUDE + serviceCount, true );

          data.put( PAPasteWizardHelper.SERVICE_NAME + serviceCount,
              new String( ( ( ServiceItem ) sNp[ i ] ).getServiceName() ) );
          data.put( PAPasteWizardHelper.SERVICE_DEFINITION + serviceCount,
              new ServiceItem( ( ServiceItem ) sNp[ i ] ) );

          serviceCount++;
          processNumber = 1;
        }
        else if ( sNp[ i ] instanceof ProcessItem ) {
          data.put( PAPasteWizardHelper.PROCESS_NAME + ( serviceCount - 1 ) + "_" +
              processNumber, new String( ( ( ProcessItem ) sNp[ i ] ).getProcessName() ) );

          // The source ProcessItem itself is stored here, whereas services get a new ServiceItem.
          data.put( PAPasteWizardHelper.PROCESS_DEFINITION + ( serviceCount - 1 ) + "_" +
              processNumber, ( ProcessItem ) sNp[ i ] );

          processNumber++;
        }
      }

      // serviceCount runs one ahead of the last service filed, so it is decremented before being
      // stored as a string.
      --serviceCount;

      data.put( PAPasteWizardHelper.SERVICE_COUNT, serviceCount + "" );

      if ( this.reconfiguredWizardFrameWork == false ) {

        WizardFramework wf = ( WizardFramework ) data.
            get( WizardFramework.WIZARD_FRAMEWORK );

        // One panel per service, each given its 1-based service id, all inserted through
        // addAdditionalPanels with 1 as the first argument.
        Object[] newwizardElements = new Object[ serviceCount ];
        int serviceNumber = 1;

        for ( int i = 0; i < newwizardElements.length; i++ ) {
          PAServiceNProcesses pa_s_n_p =
              ( PAServiceNProcesses ) Lib.getNewInstance(
              "com.velvedex.centralconfig.wizards.pa.PAServiceNProcesses" );
          pa_s_n_p.setServiceID( serviceNumber );
          serviceNumber++;
          newwizardElements[ i ] = pa_s_n_p;
        }
        wf.addAdditionalPanels( 1, newwizardElements );
        this.reconfiguredWizardFrameWork = true;
      }
    } catch (
        Exception ex ) {
    }
  }


  /**
   * An empty or missing SRC_OBJECT array leaves the table's entries as they are, and only the
   * button events below fire.
   */
  public void setSharedData( TypedHashtable data ) {
    this.data = data;
    PA pa = ( PA ) this.data.get( PAPasteWizardHelper.SRC_PA );

    Object[] objectArray = ( Object[] ) this.data.get( PAPasteWizardHelper.SRC_OBJECT );
    if (
        ( objectArray != null ) &&
        ( objectArray.length >= 1 ) ) {

      initialiseData( objectArray );
    }
    // Fires codes 3, 2, 3, 3, 0 and 0 in this order, labelled Restart, Next, Back, Finish, Restart
    // and OK.
    fireButtonBarEvent( new ButtonBarEvent( this,
        3,
        "Restart" ) );
    fireButtonBarEvent( new ButtonBarEvent( this,
        2, "Next" ) );
    fireButtonBarEvent( new ButtonBarEvent( this,
        3, "Back" ) );
    fireButtonBarEvent( new ButtonBarEvent( this,
        3, "Finish" ) );
    fireButtonBarEvent( new ButtonBarEvent( this,
        0, "Restart" ) );
    fireButtonBarEvent( new ButtonBarEvent( this,
        0, "OK" ) );
  }


  private void jbInit() throws Exception {
    this.setHelpText( "This Wizard will help with the setting up " + Strings.ProcessAgent + " Services and Processes after a copy and paste." );
    // This title is replaced by the later setTitle call, so the panel shows the "Paste Checker"
    // title.
    this.setTitle( Strings.ProcessAgent + " Consistency Checker" );
    this.setImageName( "resources/stpa.png" );
    jPanel1.setOpaque( false );
    jPanel1.setLayout( null );
    jToolBar1.setOrientation( JToolBar.VERTICAL );
    jToolBar1.setOpaque( false );
    jToolBar1.setFloatable( false );
    jLabel1.setFont( new java.awt.Font( "Tahoma", Font.BOLD, 12 ) );
    jLabel1.setText( Strings.ProcessAgent + " Configuration Wizard" );
    this.setTitle( Strings.ProcessAgent + " Paste Checker" );
    jLabel2.setText( "  " );
    jLabel3.setText( "<html>This tool allows you to rename services and processes <u>before</u> they are pasted into a " + Strings.ProcessAgent + ".</html>" );
    jLabel4.setText( " " );
    jLabel8.setText( " " );
    jLabel16.setText( " " );
    jToolBar3.setOrientation( JToolBar.VERTICAL );
    jToolBar3.setOpaque( false );
    jToolBar3.setFloatable( false );
    jLabel10.setToolTipText( "But we would suggest that you step through the process" );
    jLabel10.setText( "<html><b>Please Note:</b> when finished, this wizard will paste the selected items into the destination " + Strings.ProcessAgent + ". " + "Pasting a service that already exists in the destination " + Strings.ProcessAgent + " will " + "result in any new processes being added to the existing service" + ".</html>" );
    jLabel10.setVerticalAlignment( SwingConstants.TOP );
    jLabel10.setVerticalTextPosition( SwingConstants.TOP );
    jLabel10.setFont( new java.awt.Font( "Dialog", Font.PLAIN, 12 ) );
    jLabel10.setForeground( Color.blue );
    jLabel10.setHorizontalAlignment( SwingConstants.LEFT );
    jLabel10.setHorizontalTextPosition( SwingConstants.RIGHT );
    jLabel10.setIcon( warnImage );

    // The introductory labels stack in a vertical toolbar on the west, and the blue note with its
    // icon sits in a second toolbar at the south.
    this.add( jPanel1, java.awt.BorderLayout.EAST );
    this.add( jToolBar1, java.awt.BorderLayout.WEST );
    jToolBar1.add( jLabel8, null );
    jToolBar1.add( jLabel1, null );
    jToolBar1.add( jLabel2, null );
    jToolBar1.add( jLabel3, null );
    jToolBar1.add( jLabel4, null );
    this.add( jToolBar3, java.awt.BorderLayout.SOUTH );
    jToolBar3.add( jLabel10, null );
    jToolBar3.add( jLabel18, null );
    jToolBar3.add( jLabel20, null );
  }


  /**
   * Only constructs the panel, which runs jbInit; nothing is displayed.
   */
  public static void main( String args[] ) {
    new PAPostPasteConsistancyWelcome();
  }

  /**
   * Declared after the constructor, but as field initializers these are created before jbInit
   * runs, so jbInit can configure them.
   */
  JToolBar jToolBar3 = new JToolBar();
  JLabel jLabel18 = new JLabel();
  JLabel jLabel10 = new JLabel();
  JLabel jLabel20 = new JLabel();
}
