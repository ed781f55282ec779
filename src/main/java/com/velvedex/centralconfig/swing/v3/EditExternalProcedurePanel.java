/*
 * Swing editor for one external procedure definition: a header, a form for the name, parameter
 * list, executable, arguments, host and user and group IDs, and a button bar. Callers set the data
 * layer with setDataSource, configureObject picks add or edit mode, and setProcedureItem fills the
 * widgets. On OK the handler validates the parameters and fields, copies the widgets into an
 * ExternalProcedureItem through createProcedureItem, writes it through the data layer, fires an
 * editor event and disposes the parent container. Browse fills the executable field from a file
 * chooser, and cancel fires its own event and closes without saving.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ExternalProcedureItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.swing.SQLParameterListPanel;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.NetcoolSQL;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ExternalProcedureData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmNumberSpinner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/*
 * Add external procedure/edit external procedure panel.
 *
 *  - procedure name
 *  - parameters
 *  - executable
 *  - host
 *  - user
 *  - group
 *  - arguments.
 *
 */

public class EditExternalProcedurePanel extends DefaultEditor
{

  /** Reference to host data layer. */
  ExternalProcedureData _externalProcedureData;

  /** Title panel. */
  JmHeaderPanel mainTitleLabel = null;
  /** Buttons panel. */
  JmDialogButtons buttonPanel = new JmDialogButtons();
  /**
   * Centre area that holds the six form rows, laid out by gridBagLayout1 in jbInit.
   */
  JPanel content = new JPanel();

  /** Remote procedure name label. */
  JLabel procedureNameLabel = new JLabel( "Procedure Name: " );
  /** Remote procedure executable label. */
  JLabel executableLabel = new JLabel( "Executable: " );
  /** Remote procedure host label. */
  JLabel hostLabel = new JLabel( "Host: " );
  /** Remote procedure user label. */
  JLabel userLabel = new JLabel( "User: " );
  /** Remote procedure group label. */
  JLabel groupLabel = new JLabel( "Group: " );
  /** Remote procedure arguments label. */
  JLabel argumentsLabel = new JLabel( "Arguments: " );

  /** Remote procedure name text field. */
  JTextField jProcedureName = new JTextField();
  /** Remote procedure executable text field. */
  JTextField jExecutable = new JTextField();
  /** Remote procedure host text field. */
  JTextField jHost = new JTextField();
  /** Remote procedure user number-spinner. */
  JmNumberSpinner jUser = new JmNumberSpinner( 0, 0, Integer.MAX_VALUE, 1 );
  /** Remote procedure group number-spinner. */
  JmNumberSpinner jGroup = new JmNumberSpinner( 0, 0, Integer.MAX_VALUE, 1 );

  /** Panel for parameter list panel. */
  JPanel jPanel1 = new JPanel();
  /**
   * Layout for jPanel1, so that the parameter list fills the titled Parameters box.
   */
  BorderLayout borderLayout1 = new BorderLayout();

  /** Parameter list panel. */
  SQLParameterListPanel parameterListPanel = new SQLParameterListPanel();

  /**
   * Etched Parameters border, built in jbInit and applied to jPanel1.
   */
  TitledBorder titledBorder4;
  /** Remote procedure arguments text area. */
  JTextArea jArguments = new JTextArea();
  /**
   * Its viewport holds jArguments, so long argument text scrolls instead of stretching the form.
   */
  JScrollPane jScrollPane1 = new JScrollPane();
  /** Browse Remote procedure executable. */
  JButton browseButton = new JButton( "Browse..." );
  /** File chooser dialog for executable browsing. */
  JFileChooser chooser = null;
  /** Panel for user and group. */
  JPanel jPanel2 = new JPanel();
  /** Panel for host. */
  JPanel jPanel3 = new JPanel();
  /** Panel for executable. */
  JPanel jPanel4 = new JPanel();
  /** Panel for procedure name. */
  JPanel jPanel5 = new JPanel();
  /**
   * Panel for the arguments row: its label and the scroll pane.
   */
  JPanel jPanel6 = new JPanel();

  /**
   * Grid-bag layouts: 1 for content, 2 for the name row, 3 for the executable row, 4 for the
   * arguments row and 5 for the host row.
   */
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout gridBagLayout4 = new GridBagLayout();
  GridBagLayout gridBagLayout5 = new GridBagLayout();

  /**
   * Constructor, calls <code>jbInit()</code>
   */
  public EditExternalProcedurePanel()
  {

    // Any exception from jbInit is printed and swallowed, so the panel still exists with a layout
    // that may be only partly built. The tab label and the parameter-panel setting that follow are
    // skipped in that case.
    try
    {
      jbInit();
      setTabLabel( "External Procedure Details" );
      parameterListPanel.setAllowInOnly( true );
    } catch ( Exception e )
    {
      e.printStackTrace();
    }
  }


  /**
   * Overridden from <code>DefaultEditor</code>.
   */
  public boolean configureObject( JmDraggableNode node )
  {

    // A null node is passed on as a null Object, which fails the OS check in the other overload,
    // so nothing changes and true is returned.
    if ( node != null )
      return configureObject( node.getUserObject() );
    else
      return configureObject( ( Object ) null );
  }


  /**
   * Initialises this panel with the clickedNode object.
   *
   * @param clickedNode The object from which to configure this panel.
   */
  public boolean configureObject( Object clickedNode )
  {

    try
    {
      // Only OS objects configure the panel. Any other object, or null, leaves the widgets
      // untouched and still returns true, while an exception from any step, including the
      // superclass call, returns false.
      if ( clickedNode instanceof OS )
      {
        super.configureObject( clickedNode );

        // The name is read-only when editing an existing object. In add mode it is editable, and
        // the host field is prefilled from the OS's host name when the OS has a host.
        if ( isEditingExistingObject() )
        {
          jProcedureName.setEditable( false );
        } else
        {
          jProcedureName.setEditable( true );

          if ( clickedNode != null )
          {
            if ( ((OS)clickedNode).getHost() != null )
            {
              jHost.setText( ((OS)clickedNode).getHost().getName() );
            }
          }
        }
      }

    } catch ( Exception e )
    {
      return false;
    }

    return true;
  }


  /**
   * Sets the data source for this panel.
   */
  public void setDataSource( ExternalProcedureData o )
  {
    // Must be set before OK or Check SQL is used, because both call methods on this reference.
    _externalProcedureData = o;
  }


  /**
   * Sets the external procedure item for this panel.
   */
  public void setProcedureItem( ExternalProcedureItem procedureItem )
  {
    // Copies all seven fields into the widgets, and procedureItem must not be null.
    // createProcedureItem reads the same seven values back.
    setProcedureName( procedureItem.getProcedureName() );
    setParameters( procedureItem.getParameters() );
    setExecutable( procedureItem.getExecutable() );
    setHost( procedureItem.getHost() );
    setUser( procedureItem.getUser() );
    setGroup( procedureItem.getGroup() );
    setArguments( procedureItem.getArguments() );
  }


  /**
   * Sets the remote procedure name value.
   */
  public void setProcedureName( String procedureName )
  {
    jProcedureName.setText( procedureName );
  }

  /**
   * Gets the remote procedure name value.
   */
  public String getProcedureName()
  {
    // Only the name is trimmed, so the validation and the saved item see " myproc " as "myproc".
    // The other getters return text exactly as typed.
    return jProcedureName.getText().trim();
  }


  /**
   * Sets the remote procedure executable value.
   */
  public void setExecutable( String executable )
  {
    jExecutable.setText( executable );
  }

  /**
   * Gets the remote procedure executable value.
   */
  public String getExecutable()
  {
    return jExecutable.getText();
  }


  /**
   * Sets the remote procedure host value.
   */
  public void setHost( String host )
  {
    jHost.setText( host );
  }

  /**
   * Gets the remote procedure host value.
   */
  public String getHost()
  {
    return jHost.getText();
  }


  /**
   * Sets the remote procedure user value.
   */
  public void setUser( int user )
  {
    // The spinner accepts 0 to Integer.MAX_VALUE in steps of 1, as set where the field is
    // constructed.
    jUser.setValue( new Integer( user ) );
  }

  /**
   * Sets the remote procedure group value.
   */
  public void setGroup( int group )
  {
    jGroup.setValue( new Integer( group ) );
  }


  /**
   * Gets the remote procedure user value.
   */
  public int getUser()
  {
    try
    {
      // Any exception while reading the spinner yields 0, which is also the spinner's minimum and
      // initial value.
      return jUser.getValueAsInt();
    } catch ( Exception e )
    {
      return 0;
    }
  }

  /**
   * Gets the remote procedure group value.
   */
  public int getGroup()
  {
    try
    {
      // As with getUser, a failed read falls back to 0.
      return jGroup.getValueAsInt();
    } catch ( Exception e )
    {
      return 0;
    }
  }


  /**
   * Sets the parameter list value.
   */
  public void setParameters( Vector parameters )
  {
    parameterListPanel.setParameterList( parameters );
  }

  /**
   * Gets the parameter list value.
   */
  public Vector getParameters()
  {
    return parameterListPanel.getParameters();
  }


  /**
   * Sets the remote procedure arguments value.
   */
  public void setArguments( String arguments )
  {
    jArguments.setText( arguments );
    // Moves the caret to the start, so the scroll pane shows the first line rather than the end of
    // long text.
    jArguments.setCaretPosition( 0 );
  }

  /**
   * Gets the remote procedure arguments value.
   */
  public String getArguments()
  {
    return jArguments.getText();
  }


  /**
   * Gets the icon to show with this panel when it is a tab in a JTabbedPane.
   */
  public ImageIcon getTabIcon()
  {
    // Loads the icon on every call. It is the same image the header uses.
    return IconLib.loadImageIcon( "resources/scproc.png" );
  }


  /**
   * main; creates an <code>EditColumnVisualPanel</code>.
   */
  public static void main( String[] args )
  {

    new EditColumnVisualPanel();
  }


  /**
   * Create a new external procedure item for this panel.
   */
  ExternalProcedureItem createProcedureItem()
  {
    // Builds a fresh item from the current widget values on each call. OK and Check SQL both use
    // it, so both act on what is on screen, with the name trimmed.
    ExternalProcedureItem procedureItem = new ExternalProcedureItem();

    procedureItem.setProcedureName( getProcedureName() );
    procedureItem.setParameters( getParameters() );
    procedureItem.setExecutable( getExecutable() );
    procedureItem.setHost( getHost() );
    procedureItem.setUser( getUser() );
    procedureItem.setGroup( getGroup() );
    procedureItem.setArguments( getArguments() );

    return procedureItem;
  }


  /**
   * AWT ActionListener for <code>okButton</code>.
   */
  void okButton_actionPerformed( ActionEvent e )
  {

    // The parameter check runs before the working indicator is shown, so a rejection needs no
    // cleanup.
    try
    {
      // Check for invalid parameters.
      if ( !parameterListPanel.checkForPotentials() )
        return ;

      // The finally block clears this on every exit. The explicit clears before each error dialog
      // switch it off while the modal dialog is open.
      ConfigurationContext.showWorking( true );

      // Reused for every check below; null means the check passed.
      String errMsg = null;

      // Check name of the procedure being added.
      if ( !isEditingExistingObject() )
      {
        // Check procedure name is legal.
        errMsg = ExternalProcedureData.verifyOSName( getProcedureName() );
        // Only new procedures get a name check, because the name field is read-only when editing.
        // On failure, focus returns to the name field.
        if ( errMsg != null )
        {
          ConfigurationContext.showWorking( false );
          ShowDialog.showError( ConfigurationContext.getApplicationFrame(), "Procedure Name Error", errMsg );
          jProcedureName.requestFocus();
          return ;
        }
      }

      // Check manually-entered field values.
      errMsg = ExternalProcedureData.verifyField( jExecutable, os.getMetaData(),
        "Executable", "catalog",
        "external_procedures",
        "ExecutableName", false );
      // The fields are checked in the order executable, arguments, host, each against its column
      // in the external_procedures metadata from os. The chain stops at the first non-null
      // message, so only one error is shown. Only the arguments check passes true as its last
      // flag.
      if ( errMsg == null )
      {
        errMsg = ExternalProcedureData.verifyField( jArguments, os.getMetaData(),
          "Arguments", "catalog",
          "external_procedures",
          "ArgumentsSpec", true );
        if ( errMsg == null )
        {
          errMsg = ExternalProcedureData.verifyField( jHost, os.getMetaData(),
            "Host", "catalog",
            "external_procedures",
            "HostName", false );
        }
      }
      if ( errMsg != null )
      {
        ConfigurationContext.showWorking( false );
        ShowDialog.showError( ConfigurationContext.getApplicationFrame(), "Procedure Validation Error", errMsg );
        return ;
      }

      // The item is built only after every field check has passed.
      ExternalProcedureItem procedureItem = createProcedureItem();

      if ( !isEditingExistingObject() )
      {
        // validateAdd applies only to new procedures; edits skip it.
        errMsg = _externalProcedureData.validateAdd( procedureItem );
        if ( errMsg != null )
        {
          ConfigurationContext.showWorking( false );
          ShowDialog.showError( ConfigurationContext.getApplicationFrame(), "Procedure Error", errMsg );
          return ;
        }
      }

      // The same call serves both adding and updating. The mode shows only in the event code that
      // follows (2 after an edit, 1 after an add) and in the SQL error text.
      _externalProcedureData.addExternalProcedure( procedureItem );

      if ( isEditingExistingObject() )
        generateEditorEvent( 2, procedureItem );
      else
        generateEditorEvent( 1, procedureItem );

      // The parent closes only on success. Every error path above returns with the dialog still
      // open.
      ConfigurationContext.panelDisposeParent( this );

    } catch ( SQLException e1 )
    {
      String errMsg;

      // An SQL failure leaves the dialog open. The message depends on the mode, and the edit text
      // notes that an update fails while something else references the procedure.
      if ( isEditingExistingObject() )
        errMsg = "Failed to update the external procedure on the ObjectServer:\n" +
            "(note: procedures cannot be updated if they are referenced by something else - e.g. a trigger)";
      else
        errMsg = "Failed to add the external procedure to the ObjectServer:";

      DBInteractor.showSQLError( errMsg, "EditExternalProcedurePanel.okButton_mouseClicked()", e1 );
    } finally
    {
      // Runs on success, on early return and on exception. Exceptions other than SQLException are
      // not caught and propagate after this runs.
      ConfigurationContext.showWorking( false );
    }
  }


  /**
   * AWT ActionListener for <code>cancelButton</code>.
   */
  void cancelButton_actionPerformed( ActionEvent e )
  {
    // Code 8 is fired with a null item before disposal, and nothing is saved.
    generateEditorEvent( 8, null );
    ConfigurationContext.panelDisposeParent( this );
  }


  /**
   * AWT ActionListener for <code>checkSql</code>.
   */
  void checkSql_actionPerformed( ActionEvent e )
  {
    ExternalProcedureItem procedureItem = createProcedureItem();
    // Builds the add-procedure SQL from the values on screen and passes it to NetcoolSQL.check on
    // the connection from os's metadata. It needs _externalProcedureData to be set.
    String sql = _externalProcedureData.getAddProcedureSql( procedureItem );
    NetcoolSQL.check( os.getMetaData().getDatabaseConnection(), sql, false );
  }


  private void jbInit() throws Exception
  {
    // The header and the Parameters border are created first because later steps add or apply
    // them.
    mainTitleLabel = new JmHeaderPanel( "External Procedure Details", "Edit the external procedures.",
      "resources/scproc.png" );
    titledBorder4 = new TitledBorder( BorderFactory.createEtchedBorder( Color.white, new Color( 148, 145, 140 ) ),
      "Parameters" );

    mainTitleLabel.setLeftColor( Color.white );
    mainTitleLabel.setRightColor( Color.white );
    mainTitleLabel.setOpaque( true );

    // The OK and cancel adapters are registered on button-panel slots 1 and 4.
    buttonPanel.addActionListener( 1, new EditExternalProcedurePanel_okButton_actionAdapter( this ) );
    buttonPanel.addActionListener( 4, new EditExternalProcedurePanel_cancelButton_actionAdapter( this ) );

    jExecutable.setColumns( 32 );
    jHost.setMinimumSize( new Dimension( 50, 20 ) );
    jHost.setPreferredSize( new Dimension( 100, 20 ) );
    jHost.setColumns( 32 );

    jProcedureName.setMinimumSize( new Dimension( 30, 20 ) );
    jProcedureName.setPreferredSize( new Dimension( 30, 20 ) );
    jProcedureName.setToolTipText( "The name of this procedure" );

    jExecutable.setMaximumSize( new Dimension( 2147483647, 2147483647 ) );
    jExecutable.setMinimumSize( new Dimension( 50, 20 ) );
    jExecutable.setPreferredSize( new Dimension( 267, 20 ) );
    jExecutable.setToolTipText( "The executable to be called" );

    jUser.setMinimumSize( new Dimension( 50, 23 ) );
    jUser.setPreferredSize( new Dimension( 85, 23 ) );
    jUser.setToolTipText( "User ID to use when running the executable" );
    jUser.setBounds( new Rectangle( 87, 5, 85, 20 ) );

    jGroup.setMinimumSize( new Dimension( 85, 23 ) );
    jGroup.setPreferredSize( new Dimension( 85, 20 ) );
    jGroup.setToolTipText( "Group ID to use when running the executable" );
    jGroup.setBounds( new Rectangle( 287, 5, 88, 20 ) );

    content.setMinimumSize( new Dimension( 500, 495 ) );
    content.setPreferredSize( new Dimension( 500, 495 ) );
    content.setOpaque( false );

    content.setLayout( gridBagLayout1 );
    content.setBorder( BorderFactory.createEtchedBorder() );
    jPanel1.setLayout( borderLayout1 );

    parameterListPanel.setBorder( null );
    jPanel1.setBorder( titledBorder4 );
    jPanel1.setMinimumSize( new Dimension( 500, 175 ) );
    jPanel1.setOpaque( false );
    jPanel1.setPreferredSize( new Dimension( 500, 175 ) );

    jArguments.setToolTipText( "Arguments passed to the executable" );

    userLabel.setMaximumSize( new Dimension( 41, 20 ) );
    userLabel.setMinimumSize( new Dimension( 41, 20 ) );
    userLabel.setPreferredSize( new Dimension( 41, 20 ) );
    userLabel.setText( "User ID: " );
    userLabel.setBounds( new Rectangle( 0, 6, 88, 18 ) );

    groupLabel.setPreferredSize( new Dimension( 48, 20 ) );
    groupLabel.setText( "Group ID: " );
    groupLabel.setBounds( new Rectangle( 198, 7, 87, 16 ) );

    // The small preferred size lets jPanel6's weights, fill and padding decide how large the
    // scroll pane grows.
    jScrollPane1.setPreferredSize( new Dimension( 23, 23 ) );

    procedureNameLabel.setText( "Name: " );

    browseButton.setOpaque( false );
    // Browse opens the chooser on a mouse release, or on releasing Space while it has focus,
    // through two adapters rather than an action listener.
    browseButton.addMouseListener( new EditExternalProcedurePanel_browseButton_mouseAdapter( this ) );
    browseButton.addKeyListener( new EditExternalProcedurePanel_browseButton_keyAdapter( this ) );

    // jPanel2 has no layout manager, so the setBounds calls above place the user and group row:
    // the User label at x 0, the user spinner at x 87, the Group label at x 198 and the group
    // spinner at x 287, each about 20 px high.
    jPanel2.setLayout( null );
    jPanel2.setMaximumSize( new Dimension( 2147483647, 30 ) );
    jPanel2.setMinimumSize( new Dimension( 30, 30 ) );
    jPanel2.setOpaque( false );
    jPanel2.setPreferredSize( new Dimension( 30, 30 ) );

    jPanel3.setBorder( null );
    jPanel3.setMaximumSize( new Dimension( 2147483647, 30 ) );
    jPanel3.setMinimumSize( new Dimension( 30, 30 ) );
    jPanel3.setOpaque( false );
    jPanel3.setPreferredSize( new Dimension( 30, 30 ) );
    jPanel3.setLayout( gridBagLayout5 );

    jPanel4.setLayout( gridBagLayout3 );
    jPanel4.setBorder( null );
    jPanel4.setMaximumSize( new Dimension( 2147483647, 30 ) );
    jPanel4.setMinimumSize( new Dimension( 30, 30 ) );
    jPanel4.setOpaque( false );
    jPanel4.setPreferredSize( new Dimension( 30, 30 ) );

    jPanel5.setBorder( null );
    jPanel5.setMaximumSize( new Dimension( 2147483647, 30 ) );
    jPanel5.setMinimumSize( new Dimension( 30, 30 ) );
    jPanel5.setOpaque( false );
    jPanel5.setPreferredSize( new Dimension( 30, 30 ) );
    jPanel5.setLayout( gridBagLayout2 );

    jPanel6.setBorder( null );
    jPanel6.setMinimumSize( new Dimension( 500, 50 ) );
    jPanel6.setOpaque( false );
    jPanel6.setPreferredSize( new Dimension( 500, 50 ) );
    jPanel6.setLayout( gridBagLayout4 );

    new EditExternalProcedurePanel_checkSql_actionAdapter( this );
    jProcedureName.setColumns( 32 );
    setFillDirection( LEFT_RIGHT );
    setShaddowColor( SystemColor.controlLtHighlight );
    setSolidFill( false );
    setRequestFocusEnabled( true );
    setLayout( new BorderLayout() );

    // Content rows by gridy are: 0 name (jPanel5), 1 parameters (jPanel1), 2 executable (jPanel4),
    // 3 arguments (jPanel6), 4 host (jPanel3), 5 user and group (jPanel2). They are added out of
    // that order, but gridy alone decides where each row is placed.
    add( mainTitleLabel, BorderLayout.NORTH );
    add( buttonPanel, BorderLayout.SOUTH );
    add( content, BorderLayout.CENTER );
    content.add( jPanel1, new GridBagConstraints( 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 6, 6, 0, 0 ), 500, 0 ) );
    jPanel1.add( parameterListPanel, BorderLayout.CENTER );

    content.add( jPanel2, new GridBagConstraints( 0, 5, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 6, 0, 0 ), 100, 0 ) );
    jPanel2.add( jGroup, null );
    jPanel2.add( jUser, null );
    jPanel2.add( groupLabel, null );
    jPanel2.add( userLabel, null );

    content.add( jPanel3, new GridBagConstraints( 0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 6, 6, 0, 0 ), 100, 0 ) );
    // A right inset of 180 keeps the host field short of the row's right edge. The label sits in
    // column 0 with internal padding of 59 by 6.
    jPanel3.add( jHost, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 180 ), 0, 0 ) );
    jPanel3.add( hostLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 59, 6 ) );

    content.add( jPanel4, new GridBagConstraints( 0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 6, 0, 0 ), 100, 0 ) );
    jPanel4.add( jExecutable, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
    jPanel4.add( executableLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 28, 4 ) );
    // Browse sits in column 2, after the executable field, which takes all spare width through
    // weightx 1.
    jPanel4.add( browseButton, new GridBagConstraints( 2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 10, 0, 6 ), 5, 0 ) );

    content.add( jPanel5, new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 180 ), 100, 1 ) );
    jPanel5.add( jProcedureName, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 0, 0 ), 80, 0 ) );
    jPanel5.add( procedureNameLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 6, 4, 0 ), 51, 6 ) );

    content.add( jPanel6, new GridBagConstraints( 0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 6, 0, 0 ), 100, 70 ) );
    jPanel6.add( jScrollPane1, new GridBagConstraints( 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets( 6, 0, 6, 12 ), 0, 0 ) );
    // A bottom inset of 94 pushes the label toward the top of the tall arguments row, which gets
    // 70 px of vertical internal padding.
    jPanel6.add( argumentsLabel, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 6, 0, 94, 0 ), 28, 2 ) );
    jScrollPane1.getViewport().add( jArguments, null );
    setMaximumSize( new Dimension( 32768, 32768 ) );
    setMinimumSize( new Dimension( 550, 570 ) );
    setPreferredSize( new Dimension( 550, 570 ) );
  }


  /**
   * Shows a file chooser and puts the selected executable path into
   * <code>jExecutable</code>.
   */
  private void browseForExecutable()
  {

    try
    {
      // The indicator is shown only while the chooser is prepared and is cleared before the modal
      // dialog opens. The finally block clears it again on every exit.
      ConfigurationContext.showWorking( true );

      String filename = jExecutable.getText();

      // With an empty field, the chooser is created once and starts in the directory from the
      // omni.home system property when that property is set and not blank. Later empty-field calls
      // reuse the chooser and keep its last directory.
      if ( filename.trim().length() == 0 )
      {

        if ( chooser == null )
        {
          chooser = new JFileChooser();
          String omnibusHome = System.getProperty( "omni.home" );

          if ( omnibusHome != null && omnibusHome.trim().length() > 0 )
          {
            chooser.setCurrentDirectory( new File( omnibusHome ) );
          }
        }

      } else
      {
        // With text present, the chooser is created on first use if needed. On every call it is
        // then moved to the directory that the Lib helpers derive from the text by removing its
        // file-name part.
        if ( chooser == null )
        {
          chooser = new JFileChooser( new File( filename ) );
        }

        String theDir = Lib.allBut( filename, Lib.getFileNameFromFilePathName( filename ) );
        chooser.setCurrentDirectory( new File( theDir ) );
      }

      ConfigurationContext.showWorking( false );

      chooser.setDialogTitle( "Select Executable" );

      int returnVal = chooser.showOpenDialog( null );

      // Cancelling or an error in the dialog leaves the field unchanged.
      if ( returnVal != JFileChooser.APPROVE_OPTION )
      {
        return ;
      }

      if ( chooser.getSelectedFile() != null )
      {

        // Only Windows paths are rebuilt. On other systems the chosen path is used unchanged.
        if ( OpSys.isWindows() )
        {
          String filePath = chooser.getSelectedFile().getPath();

          if ( filePath.equals( null ) )
          {
            jExecutable.setText( "" );

          } else if ( filePath.length() < 1 )
          {
            jExecutable.setText( "" );

          } else
          {

            // Rebuild the path with doubled backslashes as separators.
            String[] tokens = Lib.tokenize( filePath, Lib.FS );
            String correctFilePath = "";

            // A separator is added after every token except the last. For example, tokens C:, bin
            // and run.exe give C:\\bin\\run.exe, with each separator being two backslash
            // characters.
            for ( int j = 0; j < tokens.length; j++ )
            {

              if ( j < ( tokens.length - 1 ) )
                correctFilePath = correctFilePath + tokens[j] + "\\\\";
              else
                correctFilePath = correctFilePath + tokens[j];
            }

            jExecutable.setText( correctFilePath );
          }
        } else
        {
          jExecutable.setText( chooser.getSelectedFile().getPath() );
        }
      }

    } catch ( HeadlessException he )
    {
      // With no display available, the error is logged and the field stays as it was.
      ConfigurationContext.getLogger().logSystem( Logger.ERROR, "EditExternalProcedurePanel.browseForExecutable", "Exception: " + he.getMessage() );
    } finally
    {
      ConfigurationContext.showWorking( false );
    }
  }


  /**
   * AWT MouseListener for <code>browseButton</code>.
   * @param e The mouse-event.
   */
  void browseButton_mouseReleased( MouseEvent e )
  {
    // A release of any mouse button opens the chooser.
    browseForExecutable();
  }


  /**
   * Releasing Space while the button has focus opens the chooser. Other keys are ignored.
   */
  void browseButton_keyReleased( KeyEvent e )
  {
    if ( e.getKeyCode() == KeyEvent.VK_SPACE )
      browseForExecutable();
  }


}
