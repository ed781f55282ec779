/*
 * Renders a read-only text summary of the pending paste from the wizard's shared table. When
 * setSharedData receives the table, it walks services 1..SERVICE_COUNT. For each included service
 * it reads the service's process table and lists the processes that will be pasted, with any
 * renames, and those left out. Services that are not included are listed at the end. The text goes
 * into an editor pane inside a scroll pane, and validateSettings then fires the button-bar events
 * labelled Next and Finish.
 */
package com.velvedex.centralconfig.wizards.pa;

import com.velvedex.centralconfig.common.ServiceItem;
import com.velvedex.common.repository.ui.ButtonBarEvent;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.FilteredBasicTableData;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class PAPasteSummary
extends WizardPanel
{
  /**
   * Icon shown beside the blue Finish note at the bottom of the panel.
   */
  final ImageIcon warnImage = IconLib.getImageIcon( "resources/about24.gif" );
  JPanel jPanel1 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JmShadedPanel jPanel2 = new JmShadedPanel();
  JEditorPane jEditorPane1 = new JEditorPane();
  BorderLayout borderLayout2 = new BorderLayout();
  String NL = "\n";
  String NLNL = NL + NL;
  String SUMMARY = "Summary :";
  String all = " none available";
  String os = " none selected";
  String pa = " none selected";
  String objservs = "PA Contents \n";
  String pacons = "ProcessAgent Connections \n";
  String notImported = "The following items will NOT be pasted\n";
  JToolBar jToolBar1 = new JToolBar();
  JLabel jLabel10 = new JLabel();

  /**
   * A failure in jbInit is printed rather than thrown, so the panel is still created, possibly
   * with an incomplete layout.
   */
  public PAPasteSummary() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Lazily creates an empty table so this never returns null; a later setSharedData replaces it.
   */
  public TypedHashtable getSharedData() {
    if ( data == null )
      data = new TypedHashtable();

    return data;
  }


  /**
   * A null table is stored and nothing else happens: the editor pane keeps its previous text and
   * no button events fire.
   */
  public void setSharedData( TypedHashtable data ) {
    this.data = data;
    if ( this.data == null )
      return ;

    String summary = new String();
    String _temp = "";
    // data_i counts excluded services and del collects their names, one indented line each, for
    // the trailing "not being copied" block.
    int data_i = 0;
    String del = "";
    Object definitionItem = null;

    // Service keys are numbered from 1, so a count of 3 reads the suffixes _1, _2 and _3.
    int count = this.data.getInteger( "SERVICE_COUNT" ).intValue();

    for ( int i = 1; i <= count; i++ ) {

      Boolean include = ( Boolean ) this.data.get( "SERVICE_INCLUDE_" + i );

      definitionItem = this.data.get( "SERVICE_DEFINITION_" + i );
      ServiceItem si = ( ServiceItem ) definitionItem;
      // Only a flag equal to Boolean.TRUE adds a text block; any other value, including a missing
      // one, counts the service as not copied.
      if ( include == Boolean.TRUE ) {

        String processes[] = si.getProcessNames();

        FilteredBasicTableData dataTable =
            ( FilteredBasicTableData ) this.data.get( "SERVICE_TABLE_" + i );

        String sName = this.data.get( "SERVICE_NAME_" + i ).toString();

        String delimit = "";
        // summary already holds the blocks of earlier included services, so prefixing it here and
        // assigning delimit back below accumulates one block per service.
        String scontents = summary + "Service '" + sName + "' will contain the following process";
        int _tcount = 0;
        int _fcount = 0;

        if ( processes != null ) {
          int pCount = processes.length;

          // The first pass only counts rows whose include cell (column 2) is true or false, so the
          // heading can be pluralised before any row is listed; row j is read for each entry of
          // processes.
          for ( int j = 0; j < pCount; j++ ) {
            include = ( Boolean ) dataTable.getValueAt( j, 2 );
            if ( include )
              _tcount++;
            else
              _fcount++;
          }
        }
        if ( _tcount > 1 ) {
          scontents = scontents + "es:";
        }

        if ( _tcount == 0 ) {

          scontents = scontents + ":\n <none>";

        }

        delimit = delimit.concat( scontents + "\n" );

        if ( processes != null ) {
          String origName = "";
          String newName = "";
          _temp = "";

          int pcount = processes.length;

          // In the second pass, included rows print the new name from column 1 and add the column
          // 0 name when it differs, e.g. " B (originally called 'A')". Excluded rows collect
          // processes[j] into _temp for the block below.
          for ( int j = 0; j < pcount; j++ ) {
            include = ( Boolean ) dataTable.getValueAt( j, 2 );
            if ( include ) {
              origName = ( String ) dataTable.getValueAt( j, 0 );
              newName = ( String ) dataTable.getValueAt( j, 1 );

              delimit = delimit.concat( " " + newName );
              if ( !newName.equals( origName ) ) {
                delimit = delimit.concat(
                    " (originally called '" + dataTable.getValueAt( j, 0 ) + "')\n" );
              }
              else {
                delimit = delimit.concat( "\n" );
              }

            }
            else {
              _temp = _temp.concat( " " + processes[ j ] + "\n" );

            }
          }
        }

        // Printed only when some rows were excluded: one gives "The following process is not being
        // copied", and more give "processes are".
        if ( _fcount > 0 ) {

          delimit = delimit.concat( "The following process" );
          if ( _fcount > 1 ) {
            delimit = delimit.concat( "es are" );

          }
          else {
            delimit = delimit.concat( " is" );

          }
          delimit = delimit.concat( " not being copied\n" );
          delimit += _temp;

        }
        // A blank line separates this service's block from the next.
        summary = delimit + "\n";

      }
      else {
        data_i++;
        del = del.concat( " " + si.getServiceName() + "\n" );
      }
    }

    // The excluded-services block goes after all included-service blocks; e.g. two excluded
    // services give "The following services are not being copied" followed by one name per line.
    if ( data_i > 0 ) {

      String notCopied = summary + "The following service";

      if ( data_i > 1 ) {
        notCopied = notCopied + "s are ";

      }
      else {
        notCopied = notCopied + " is ";
      }
      notCopied = notCopied + "not being copied\n";
      notCopied = notCopied.concat( del );
      summary = notCopied;
    }
    // Setting the text replaces any earlier summary, so each call rebuilds the summary from the
    // current table.
    jEditorPane1.setText( summary );

    validateSettings();
  }


  /**
   * Fires code 3 with the Next label and then code 2 with the Finish label, in that order.
   */
  void validateSettings() {
    fireButtonBarEvent( new ButtonBarEvent( this, 3,
        "Next" ) );
    fireButtonBarEvent( new ButtonBarEvent( this, 2,
        "Finish" ) );

  }


  /**
   * Nests the editor pane in a shaded panel inside the scroll pane, with the bold heading above
   * and the note label in a fixed vertical toolbar below.
   */
  private void jbInit() throws Exception {
    setHelpText( "This is a summary of the paste details information you have entered." );
    setTitle( "PA Paste Action Summary" );
    jPanel1.setBorder( BorderFactory.createEtchedBorder() );
    jPanel1.setOpaque( false );
    jPanel1.setLayout( borderLayout1 );
    jLabel1.setFont( new java.awt.Font( "Dialog", Font.BOLD, 11 ) );
    jLabel1.setText( " Details of paste action" );
    jEditorPane1.setOpaque( false );
    jEditorPane1.setToolTipText( "Summary of the paste action" );
    jEditorPane1.setEditable( false );
    jEditorPane1.setText( "" );
    jPanel2.setLayout( borderLayout2 );
    jToolBar1.setOrientation( JToolBar.VERTICAL );
    jToolBar1.setOpaque( false );
    jToolBar1.setFloatable( false );
    jLabel10.setText(
        "<html> Selecting <u><b>Finish</b></u>  will instruct this wizard to paste the selected items into the PA.</html>" );
    jLabel10.setVerticalAlignment( SwingConstants.BOTTOM );
    jLabel10.setVerticalTextPosition( SwingConstants.TOP );
    jLabel10.setFont( new java.awt.Font( "Tahoma", Font.PLAIN, 12 ) );
    jLabel10.setForeground( Color.blue );
    jLabel10.setOpaque( false );
    jLabel10.setHorizontalAlignment( SwingConstants.LEFT );
    jLabel10.setHorizontalTextPosition( SwingConstants.RIGHT );
    jLabel10.setIcon( warnImage );

    this.add( jPanel1, java.awt.BorderLayout.CENTER );
    jPanel1.add( jScrollPane1, java.awt.BorderLayout.CENTER );
    jScrollPane1.getViewport().add( jPanel2, null );
    jPanel2.add( jEditorPane1, java.awt.BorderLayout.CENTER );
    jPanel1.add( jLabel1, java.awt.BorderLayout.NORTH );
    jPanel1.add( jToolBar1, java.awt.BorderLayout.SOUTH );
    jToolBar1.add( jLabel10, null );
  }
}
