/*
 * Panel where the user picks objects, grouped by type, to become permission items. Choosing a type
 * in the combo loads that type's names from the MetaData into the twin list's source side. Names
 * already on the destination side are dropped, the rest are sorted case-insensitively, and each
 * entry is an ObjectProxy carrying its type. Nothing loads until setMetaData has been called,
 * because the combo listener and the loader return early while _metaData is null. OK turns the
 * destination list into PermissionItems, closes the parent and sets the exit flag; callers then
 * read isExitViaOK and getPermissionItems.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.PermissionItem;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.ui.ObjectProxy;
import com.velvedex.common.repository.ui.TwinListPanel;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.SecurityPermissionData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListModel;

public class BuildPermissionListPanel extends DefaultEditor {

  /**
   * Source of object names for each type. While this is null, the combo listener and the loader
   * leave the lists alone, so setMetaData must come before any list loads.
   */
  MetaData _metaData = null;
  SecurityPermissionData _securityPermissionData = null;
  /**
   * Result flag the caller reads through isExitViaOK after the dialog closes. It is set true at
   * the end of a successful OK, and false on cancel or when OK throws.
   */
  boolean _exitViaOK = false;

  /**
   * Filled by the OK handler from the destination list. getPermissionItems hands out this same
   * Vector, so a later OK clears what the caller holds.
   */
  Vector _permissionItems = new Vector();



  /**
   * Case-insensitive order for the available list; for example "orders" sorts before "Users".
   * Elements must be Strings, or the cast throws ClassCastException.
   */
  static final Comparator stringComparator = new Comparator() {
    public int compare (Object str1, Object str2) {
      return ((String) str1).compareToIgnoreCase((String) str2);
    }

  };

  /**
   * Combo entries. Each must equal a branch string in populateUnassignedPermissions exactly, since
   * that method compares with case-sensitive equals.
   */
  private static final String[] OBJECT_CATEGORIES = { "System", "Database", "Table", "View", "Trigger Group", "Trigger", "MemStore", "File", "SQL Procedure", "External Procedure", "Signal", "Restriction Filter" };

  JmHeaderPanel mainTitleLabel = null;
  JmDialogButtons buttonPanel = new JmDialogButtons();
  /**
   * Fixed 7-pixel inset on each side, in place of whatever insets the border would report.
   */
  JmShadedPanel contentPanel = new JmShadedPanel() {
    public Insets getInsets() {
      return new Insets( 7, 7, 7, 7 );
    }


  };
  TwinListPanel permissionSelectPanel = new TwinListPanel();
  JLabel objectTypeLabel = new JLabel( "Object Type: " );

  JComboBox jObjectTypeCombo = new JComboBox();



  public BuildPermissionListPanel() {
    try {
      jbInit();

      // Adding the first item to the empty combo selects it and fires an item event, which is
      // ignored because _metaData is still null.
      String s[] = Lib.sortTextArray( OBJECT_CATEGORIES );
      for ( int i = 0; i < s.length; i++ )
        jObjectTypeCombo.addItem( s[ i ] );

      setTabLabel( "Permission Objects" );

    } catch ( Exception e ) {
      e.printStackTrace();

    }

  }




  public void setMetaData ( MetaData data ) {

    _metaData = data;
    // Loading happens through the combo's item listener now that _metaData is set. That listener
    // acts only on SELECTED events, which JComboBox fires when the chosen item changes.
    jObjectTypeCombo.setSelectedItem( "System" );

  }



  public void setSecurityPermissionData ( SecurityPermissionData data ) {

    _securityPermissionData = data;

  }



  public boolean isExitViaOK () {
    return _exitViaOK;

  }



  public Vector getPermissionItems () {
    return _permissionItems;

  }



  /**
   * Same key image the header uses, loaded again on each call.
   */
  public ImageIcon getTabIcon () {
    final String s = "resources/key.png";

    return IconLib.loadImageIcon( s );
  }



  /**
   * Turns each non-null ObjectProxy in the destination list into a PermissionItem. For example, a
   * proxy ("Table", "Orders") gives object "Orders" with the id that getObjectIDFromString returns
   * for "Table".
   */
  void okButton_actionPerformed ( ActionEvent e ) {
    try {
      // The list is cleared before validation, so an OK rejected for an empty selection still
      // leaves getPermissionItems empty.
      _permissionItems.clear();

      ListModel lstModel = permissionSelectPanel.getDstList().getModel();
      ObjectProxy itemResource = null;


      // Nothing selected: show an error and keep the dialog open, leaving _exitViaOK as it was.
      if ( lstModel.getSize() == 0 ) {
        ShowDialog.showError( ConfigurationContext.getApplicationFrame(),
                              "Error", "There are no objects selected." );
        return ;
      }

      PermissionItem item = null;
      for ( int j = 0; j < lstModel.getSize(); j++ ) {
        item = new PermissionItem();
        itemResource = ( ObjectProxy ) lstModel.getElementAt( j );
        // Null entries are skipped rather than added as empty items.
        if ( itemResource != null ) {
          item.setObject( ( String ) itemResource.getObject() );
          item.setObjectType( item.getObjectIDFromString( itemResource.getType() ) );
          _permissionItems.add( item );


        }

      }



      ConfigurationContext.panelDisposeParent( this );

      _exitViaOK = true;

    } catch ( Exception E ) {
      // A failure while building items is logged and reported as not-OK; items already added stay
      // in _permissionItems.
      ConfigurationContext.getLogger().logSystem( Logger.ERROR,"BuildPermissionListPanel.okButton_actionPerformed", E.getMessage() );
      _exitViaOK = false;
    }
  }



  /**
   * Closes the parent and marks the exit as cancelled; _permissionItems keeps whatever the last OK
   * built.
   */
  void cancelButton_actionPerformed ( ActionEvent e ) {

    ConfigurationContext.panelDisposeParent( this );
    _exitViaOK = false;

  }

//############################
// select combobox listeners
//############################


  void jObjectTypeCombo_itemStateChanged ( ItemEvent e ) {

    // Events that arrive before setMetaData are ignored, including the one from filling the combo
    // in the constructor.
    if ( _metaData == null )
      return ;

    // A selection change also fires DESELECTED for the old item; only the newly selected item
    // triggers a reload.
    if ( e.getStateChange() == ItemEvent.SELECTED ) {
      populateUnassignedPermissions( ( String ) e.getItem() );

    }
  }




  /**
   * Picks the MetaData getter for the type name and passes its Vector of names on; "Signal" reads
   * getEventObjects.
   */
  private void populateUnassignedPermissions ( String type ) {
    if ( _metaData == null )
      return ;

    Vector vector = null;


    try {

      if ( type.equals( "System" ) ) {
        vector = _metaData.getSystemObjects();

      } else if ( type.equals( "Database" ) ) {
        vector = _metaData.getDatabaseObjects();

      } else if ( type.equals( "Table" ) ) {
        vector = _metaData.getTableObjects();

      } else if ( type.equals( "View" ) ) {
        vector = _metaData.getViewObjects();

      } else if ( type.equals( "Trigger Group" ) ) {
        vector = _metaData.getTriggerGroupObjects();

      } else if ( type.equals( "Trigger" ) ) {
        vector = _metaData.getTriggerObjects();

      } else if ( type.equals( "MemStore" ) ) {
        vector = _metaData.getMemStoreObjects();

      } else if ( type.equals( "File" ) ) {
        vector = _metaData.getFileObjects();

      } else if ( type.equals( "SQL Procedure" ) ) {
        vector = _metaData.getSQLProcedureObjects();

      } else if ( type.equals( "External Procedure" ) ) {
        vector = _metaData.getExternalProcedureObjects();

      } else if ( type.equals( "Signal" ) ) {
        vector = _metaData.getEventObjects();

      } else if ( type.equals( "Restriction Filter" ) ) {
        vector = _metaData.getRestrictionFilterObjects();

      }



      // A type with no branch leaves vector null. The resulting exception further down is caught
      // below and logged.
      setUnassignedPermissions( type, vector );

    } catch ( Exception E ) {
      ConfigurationContext.getLogger().logSystem( Logger.ERROR,"BuildPermissionListPanel.populateUnassignedPermissions", E.getMessage() );
    }


  }



  /**
   * Rebuilds the source list: drop names already selected for this type, sort case-insensitively,
   * then wrap each name in an ObjectProxy tagged with the type. For example, names ["b","A","c"]
   * with "c" selected become proxies for "A" then "b".
   */
  private void setUnassignedPermissions ( String type, Vector vector ) {

    vector = removeAssignedPermissions( type, vector );
    Collections.sort( vector, stringComparator );

    Vector newList = new Vector( vector.size() );
    ObjectProxy proxy = null;
    for ( Iterator i = vector.iterator(); i.hasNext(); ) {
      proxy = new ObjectProxy();
      proxy.setType( type );
      proxy.setObject( i.next() );
      newList.add( proxy );
    }

    permissionSelectPanel.setSrcList( newList );

  }



  /**
   * Linear scan of a list's model for a proxy whose type and name both match, ignoring case;
   * ("table","orders") matches a stored ("Table","Orders"). Any exception is logged and counts as
   * not found.
   */
  private boolean isInList ( JList lst, String type, String sVal ) {
    try {
      ListModel dlm = lst.getModel();
      ObjectProxy itemResource = null;
      for ( int i = 0; i < dlm.getSize(); i++ ) {
        itemResource = ( ObjectProxy ) dlm.getElementAt( i );
        if ( itemResource != null ) {
          if ( itemResource.getType().compareToIgnoreCase( type ) == 0 ) {
            if ( ( ( String ) itemResource.getObject() ).compareToIgnoreCase( sVal ) == 0 ) {
              return true;

            }
          }
        }

      }

      return false;

    } catch ( Exception E ) {
      ConfigurationContext.getLogger().logSystem( Logger.ERROR,"BuildPermissionListPanel.isInList", E.getMessage() );
      return false;

    }
  }



  /**
   * Returns a new Vector holding the names not yet on the destination list for this type, and
   * leaves the input unchanged.
   */
  private Vector removeAssignedPermissions ( final String type, Vector vector ) {

    Vector results = new Vector();
    String sVal = null;
    JList trgList = permissionSelectPanel.getDstList();


    for ( Iterator i = vector.iterator(); i.hasNext(); ) {
      sVal = ( String ) i.next();
      if ( !isInList( trgList, type, sVal ) ) {
        results.add( sVal );
      }

    }
    return results;
  }


//############################
// action listener
//############################


  // - Listens for ActionPerformed events

  void permissionSelectPanel_actionPerformed ( ActionEvent e ) {
    // Only events from the twin list itself are handled.
    if ( e.getSource() != permissionSelectPanel )
      return ;

    // Reloading the current type after entries leave the destination list lets them show up in the
    // source list again.
    if ( e.getID() == TwinListPanel.ACTION_REMOVE_SELECTED ) {
      populateUnassignedPermissions( ( String ) jObjectTypeCombo.getSelectedItem() );


    }
  }


//############################
// init gui
//############################


  private void jbInit () throws Exception {
    // Preferred width is zeroed and only the natural height is kept, so BorderLayout sets the
    // header's width.
    mainTitleLabel = new JmHeaderPanel( "Permission Objects ", "An object has one or many permissions that can be granted to a user. The object must be selected below so that it's permissions can be granted.", "resources/key.png" );
    mainTitleLabel.setLeftColor( Color.white );
    mainTitleLabel.setRightColor( Color.white );
    mainTitleLabel.setOpaque( true );
    Dimension d = mainTitleLabel.getPreferredSize();
    d = new Dimension( 0, d.height );
    mainTitleLabel.setPreferredSize( d );


    // Button ids 1 and 4 are wired to the OK and cancel handlers through the adapter classes.
    buttonPanel.addActionListener( 1,new BuildPermissionListPanel_okButton_actionAdapter( this ) );
    buttonPanel.addActionListener( 4,new BuildPermissionListPanel_cancelButton_actionAdapter( this ) );
    jObjectTypeCombo.addItemListener( new BuildPermissionListPanel_jObjectTypeCombo_itemAdapter( this ) );

    contentPanel.setOpaque( false );
    // With a null layout, the twin list, combo and label are placed by the absolute bounds below,
    // sized for the 588 by 410 panel.
    contentPanel.setLayout( null );

    permissionSelectPanel.addActionListener( new BuildPermissionListPanel_permissionSelectPanel_actionAdapter( this ) );
    permissionSelectPanel.setBounds( new Rectangle( 1, 51, 583, 249 ) );
    jObjectTypeCombo.setBounds( new Rectangle( 99, 16, 167, 22 ) );
    objectTypeLabel.setBounds( new Rectangle( 11, 19, 87, 16 ) );

    this.setMinimumSize( new Dimension( 588, 410 ) );
    this.setPreferredSize( new Dimension( 588, 410 ) );
    contentPanel.add( new JComponent() {

    }, new GridBagConstraints( 2, 0, 1, 1, 100.0, 0.01

                               ,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets( 0, 0, 0, 0 ), 1, 1 ) );
    contentPanel.add( objectTypeLabel, null );
    contentPanel.add( permissionSelectPanel, null );
    contentPanel.add( jObjectTypeCombo, null );

    contentPanel.setBorder( null );

    // Only moving objects between the two lists is offered; the new and delete buttons are hidden.
    permissionSelectPanel.setDeleteButtonVisible( false );
    permissionSelectPanel.setNewButtonVisible( false );
    permissionSelectPanel.setSourceListName( "Available Objects: " );
    permissionSelectPanel.setDestinationListName( "Selected Objects: " );


    permissionSelectPanel.setDstCellRenderer( new PermissionProxyCellRenderer( true ) );
    permissionSelectPanel.setSrcCellRenderer( new PermissionProxyCellRenderer( false ) );
    contentPanel.setOpaque( false );
    contentPanel.setBorder( BorderFactory.createEtchedBorder() );
    contentPanel.setInstalled( false );
    super.setFillDirection( 32 );
    super.setShaddowColor( SystemColor.controlLtHighlight );
    super.setSolidFill( false );
    super.setRequestFocusEnabled( true );


    // Header on top, content in the centre, dialog buttons at the bottom.
    setLayout( new BorderLayout() );
    this.add( mainTitleLabel, BorderLayout.NORTH );
    this.add( contentPanel, BorderLayout.CENTER );
    this.add( buttonPanel, BorderLayout.SOUTH );


  }


}
