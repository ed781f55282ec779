/*
 * Lists the channel interest summaries of one channel, one row per database and table with its
 * selected column names, and lets the user add, edit and delete them through buttons, mouse, keys
 * and editor events. configureObject stores the channel and calls download, which lazily builds
 * the ObjectServer data objects and fills the table. Add and edit both go through one dialog
 * method: it writes the summary row, then rewrites that summary's columns through reSyncCols. That
 * method reads the summary id from the channelInterestSummary field, so callers set the field
 * first. syncButtons keeps the three buttons in step with the selection and is re-run after most
 * actions.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ChannelInterestSummaryColumnItem;
import com.velvedex.centralconfig.common.ChannelInterestSummaryItem;
import com.velvedex.centralconfig.common.ChannelItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ChannelInterestSummaryColumnData;
import com.velvedex.objectserver.ChannelInterestSummaryData;
import com.velvedex.objectserver.ConversionsData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class ChannelInterestSummaryEditorPanel extends DefaultEditor implements MDIUplink
{
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JmTable dataTable = null;
  ImageIcon addImage = IconLib.loadImageIcon( "resources/newcc.gif" );
  ImageIcon delImage = IconLib.loadImageIcon( "resources/delcc.gif" );
  ImageIcon editImage = IconLib.loadImageIcon( "resources/editcc.gif" );
  JPanel toolBarPanel = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  ChannelInterestSummaryData channelInterestSummaryData = null;
  ChannelInterestSummaryColumnData columnData = null;
  ConversionsData convData = null;
  /**
   * Static, so the preference read by the newest constructed panel applies to every instance.
   */
  static boolean multiTableSupport = false;
  /**
   * Reported by both isOn and isUplinking; changed only through setUplinking, which setOn and
   * setOff call.
   */
  boolean linkingActivated = true;
  /**
   * Records whether this panel is registered with ConfigurationContext, so the constructor
   * registers it only once and unhookListeners can reset it.
   */
  boolean hooked = false;
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel2 = new JPanel();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JButton jButton3 = new JButton();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  ChannelItem channelItem = null;
  /**
   * Gates double-click editing in summariesTable_mousePressed; setActive(false) also disables all
   * three buttons.
   */
  private boolean active = false;
  /**
   * Summary currently being edited or added; reSyncCols takes the summary id for new column rows
   * from here through getChannelInterestSummary.
   */
  private ChannelInterestSummaryItem channelInterestSummary;

  /**
   * Summaries created by the add button in this session, newest at index 0, which deleteItems
   * later removes from the ObjectServer.
   */
  Vector sessionObjects = new Vector();

  Object lock = new Object();

  public ChannelInterestSummaryEditorPanel()
  {
    try
    {
      // Reads the user preference with false as the default when it is absent.
      multiTableSupport = Lib.getUserAttributeStringTruthValue( "ui.preferences", "multi.table.support", false );
      jbInit();
      // The panel listens to its own editor events as well as the global ones hooked below, so
      // events it raises also reach editorEventFired.
      addJmEditorEventListener( this );
      if ( !hooked )
        hookListeners();
    }
    catch( Exception e )
    {
      // Any failure while building the UI is only logged, so the panel can still be returned
      // partly built.
      ConfigurationContext.getLogger().logSystem( "ChannelInterestSummaryEditorPanel.ChannelInterestSummaryEditorPanel", e );
    }
  }

  public void hookListeners()
  {
    ConfigurationContext.registerJmEditorEventListener( this );
    hooked = true;
  }

  public void unhookListeners()
  {
    ConfigurationContext.deRegisterJmEditorEventListener( this );
    hooked = false;
  }

  private void jbInit() throws
      Exception
  {
    this.setLayout( borderLayout2 );
    jPanel1.setBorder( BorderFactory.createEtchedBorder() );
    jPanel1.setOpaque( false );
    jPanel1.setLayout( borderLayout1 );
    Vector columns = new Vector();
    Vector rows = new Vector();
    // Three visible columns; createDataRow appends the summary item as a fourth row element after
    // these three cells.
    columns.addElement( new ColumnData( "DatabaseName", 100, SwingConstants.LEFT, false ) );
    columns.addElement( new ColumnData( "TableName", 100, SwingConstants.LEFT, false ) );
    columns.addElement( new ColumnData( "ColumnName", 100, SwingConstants.LEFT, false ) );
    columns.trimToSize();
    rows.trimToSize();
    dataTable = new JmTable( "Channel Interest Summary", columns, rows );
    dataTable.setRightMousePopupActive( true );
    dataTable.getTable().addMouseListener( new ChannelInterestSummaryEditorPanel_classesTable_mouseAdapter( this ) );
    dataTable.getTable().addKeyListener( new ChannelInterestSummaryEditorPanel_classesTable_keyAdapter( this ) );
    jPanel2.setLayout( borderLayout4 );
    jButton1.setBorder( BorderFactory.createEtchedBorder() );
    jButton1.setMinimumSize( new Dimension( 32, 32 ) );
    jButton1.setPreferredSize( new Dimension( 28, 28 ) );
    jButton1.setToolTipText( "Delete selected Channel Columns" );
    jButton1.setBorderPainted( false );
    jButton1.setContentAreaFilled( false );
    jButton1.setIcon( delImage );
    jButton1.addActionListener( new ChannelInterestSummaryEditorPanel_jButton1_actionAdapter( this ) );
    jButton2.setBorder( BorderFactory.createEtchedBorder() );
    jButton2.setMaximumSize( new Dimension( 32, 32 ) );
    jButton2.setMinimumSize( new Dimension( 28, 28 ) );
    jButton2.setPreferredSize( new Dimension( 28, 28 ) );
    jButton2.setToolTipText( "Add new Channel Columns" );
    jButton2.setBorderPainted( false );
    jButton2.setContentAreaFilled( false );
    jButton2.setIcon( addImage );
    jButton2.addActionListener( new ChannelInterestSummaryEditorPanel_jButton2_actionAdapter( this ) );
    jButton3.setBorder( BorderFactory.createEtchedBorder() );
    jButton3.setMinimumSize( new Dimension( 32, 32 ) );
    jButton3.setPreferredSize( new Dimension( 28, 28 ) );
    jButton3.setToolTipText( "Edit selected Channel Columns" );
    jButton3.setBorderPainted( false );
    jButton3.setContentAreaFilled( false );
    jButton3.setIcon( editImage );
    jButton3.addActionListener( new ChannelInterestSummaryEditorPanel_jButton3_actionAdapter( this ) );
    this.setMinimumSize( new Dimension( 209, 200 ) );
    this.setPreferredSize( new Dimension( 540, 200 ) );
    dataTable.setStatusVisible( true );
    jPanel3.setLayout( flowLayout2 );
    jPanel2.setPreferredSize( new Dimension( 204, 36 ) );
    flowLayout2.setAlignment( FlowLayout.LEFT );
    jPanel3.setPreferredSize( new Dimension( 104, 32 ) );
    jPanel1.add( dataTable, BorderLayout.CENTER );
    setFillDirection( 32 );
    setShaded( true );
    setOpaque( true );
    this.add( jPanel1, BorderLayout.CENTER );
    // The status bar is moved out of the table's own footer into jPanel2. Because adding a Swing
    // component to a container detaches it from its previous parent, jPanel2 ends up south of
    // jPanel1 once it is added there.
    dataTable.getStatusBar().getParent().add( jPanel2, BorderLayout.SOUTH );
    dataTable.getStatusBar().getParent().remove( dataTable.getStatusBar() );
    jPanel2.add( dataTable.getStatusBar(), BorderLayout.CENTER );
    jPanel1.add( jPanel2, BorderLayout.SOUTH );
    // The strip shows add (jButton2), edit (jButton3) and delete (jButton1), in that order.
    jPanel3.add( jButton2, null );
    jPanel3.add( jButton3, null );
    jPanel3.add( jButton1, null );
    jPanel2.add( jPanel3, BorderLayout.EAST );
    jButton1.addMouseListener( ConfigurationContext.getMenuProvider().getButtonMouseAdapter() );
    jButton2.addMouseListener( ConfigurationContext.getMenuProvider().getButtonMouseAdapter() );
    jButton3.addMouseListener( ConfigurationContext.getMenuProvider().getButtonMouseAdapter() );
    JTable table = dataTable.getTable();
    dataTable.getTable();

    table.setAutoResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN );
  }

  /**
   * Reloads the table only when a channel is set and the reload flag is up, then clears the flag
   * so repeated calls skip the query until something sets it again.
   */
  public void download()
  {
    if ( channelItem == null )
      return;
    ResultSet resultSet = null;
    try
    {
      // This return happens inside the try, so the finally block still closes the (null) result
      // set and hides the working indicator.
      if ( !isReload() )
        return;
      ConfigurationContext.showWorking( true );
      // Also rebuilds columnData, which createDataRow and the add, edit and delete paths need;
      // reconnect nulls channelInterestSummaryData so the next download creates both again on the
      // current connection.
      if ( channelInterestSummaryData == null )
        if ( !createOSData() )
          return;
      try
      {
        resultSet = channelInterestSummaryData.getChannelInterestSummaryForChannel( channelItem.getChannelId() );
      }
      catch ( SQLException e )
      {
        // On a query failure the error is shown and resultSet stays null, so the loop below is
        // skipped and the table is replaced by an empty row set.
        DBInteractor.showSQLError( "Failed to get class information from the ObjectServer:",
                                   "ChannelInterestSummaryEditorPanel.download",
                                   e );
      }
      Vector vector = new Vector();
      while ( resultSet != null
              && resultSet.next() )
        vector.addElement( createDataRow( new ChannelInterestSummaryItem( resultSet.getString( "DatabaseName" ), resultSet.getString( "TableName" ), resultSet.getInt( "ChannelID" ), resultSet.getInt( "SummaryID" ) ) ) );

      // The new rows are sorted before the table is revalidated.
      dataTable.getTable().invalidate();
      dataTable.setNewData( vector );
      dataTable.sort();
      dataTable.getTable().revalidate();
      setReload( false );
    }
    catch ( Exception e )
    {
      ConfigurationContext.getLogger().logSystem( "ChannelInterestSummaryEditorPanel.download", e );
    }
    finally
    {
      DBInteractor.closeResultSet( resultSet );
      ConfigurationContext.showWorking( false );
    }
  }

  /**
   * Builds one table row as database, table, the column names of that summary, and the item itself
   * as a hidden fourth element.
   */
  private Vector createDataRow( ChannelInterestSummaryItem item )
  {
    Vector vector = new Vector( 3, 1 );
    vector.addElement( item.getDatabaseName() );
    vector.addElement( item.getTableName() );
    String columNames[] = null;

    try
    {
      columNames = columnData.getChannelInterestSummaryColumnNames( item.getSummaryID() );
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }

    String columns = "";
    // Each name gets a leading space, so names {"A","B"} give " A B".
    for ( int i = 0; i < columNames.length; i++ )
    {
      columns += " " + columNames[i];
    }
    vector.addElement( columns );
    vector.addElement( item );
    return vector;
  }

  /**
   * Edits the first selected row, and only when clearToEdit allows it.
   */
  void editButton_actionPerformed( ActionEvent event )
  {
    if ( !clearToEdit() )
      return;

    int row = dataTable.getTable().getSelectedRow();
    if ( row == -1 )
      return;
    editChannelInterestSummary( row );
  }

  private void editChannelInterestSummary( int row )
  {
    channelInterestSummary = ( ChannelInterestSummaryItem ) dataTable.getObjectAtRow( row );
    editChannelInterestSummary( channelInterestSummary, false );
    syncButtons();
  }

  /**
   * Opens the column selection dialog for one summary. For a new summary the database and table
   * can be changed; for an existing one they are fixed. After the dialog closes, the summary is
   * added or updated in the ObjectServer and its columns are rewritten.
   */
  private void editChannelInterestSummary( ChannelInterestSummaryItem channelInterestSummary,
                                           boolean isNew )
  {
    if ( channelInterestSummary == null )
      return;
    ChannelColumnsInsertPanel panel = new ChannelColumnsInsertPanel( ChannelColumnsInsertPanel.MODE_SELECT );

    panel.setEditingExistingObject( !isNew );
    panel.setDatabaseEnabled( isNew );
    panel.setTableEnabled( isNew );
    panel.configureObject( getOS() );
    panel.addJmEditorEventListener( this );
    // The dialog starts on the item's current database and table; new items from the add button
    // arrive as alerts and status.
    panel.setDatabase( channelInterestSummary.getDatabaseName() );
    panel.setTable( channelInterestSummary.getTableName() );

    try
    {
      ChannelInterestSummaryColumnItem[] colItems = columnData.getChannelInterestSummaryColumnItems( channelInterestSummary.getSummaryID() );

      String names[] = null;
      if ( colItems.length <= 0 )
      {
        names = new String[0];
      }
      else
      {
        names = new String[colItems.length];
        for ( int i = 0; i < names.length; i++ )
        {
          names[i] = colItems[i].getColumnName();
        }
      }
      // Pre-selects the columns already stored, so an edit starts from the current selection.
      panel.setSelected( names );
      panel.setSelectedColumns( colItems );
      panel.setPopupActive( false );
      panel.setCopyToClipboardButtonVisible( false );

      String title = "Select Channel Columns";
      if ( isNew )
        title = "Select Channel Columns";

      // The next line reads the dialog result, so showTheUser is expected to return only after the
      // dialog closes.
      ConfigurationContext.showTheUser( panel, title, 16, true );
      // A cancelled dialog writes nothing to the ObjectServer; the table is only reloaded and the
      // buttons re-synced.
      if ( panel.wasCancelled() )
      {
        download();
        syncButtons();
        return;
      }

      String database = panel.getDatabase();
      String table = panel.getTable();
      channelInterestSummary.setDatabaseName( database );
      channelInterestSummary.setTableName( table );
      String updatedCols[] = panel.getSelectedColumns();

      // Looks up whether this channel already has a summary for the chosen database and table,
      // which decides between adding and updating.
      ResultSet rs = channelInterestSummaryData.getChannelInterestSummary( channelInterestSummary.getChannelId(), database, table );

      // No existing summary for this database and table: the item is stored as a new summary. The
      // field is set first because reSyncCols reads the summary id from it.
      if ( !rs.next() )
      {

        try
        {

          this.channelInterestSummary = channelInterestSummary;
          channelInterestSummaryData.addChannelInterestSummary( this.channelInterestSummary );

          reSyncCols( colItems, updatedCols );

          panel.removeJmEditorEventListener( this );
          download();
        }
        catch ( Exception e )
        {
          e.printStackTrace();
        }

      }
      else
      {
        // A new summary for a database and table the channel already has is refused; for example
        // adding alerts.status twice shows this error and stores nothing.
        if ( isNew )
        {
          ShowDialog.showError( null,
                                "Data Check",
                                "Can not add Channel columns.\n\n" + "Channel definition already contains an entry for:\n  "
                                    + database
                                    + " "
                                    + table
                                    + "." );
        }
        else
        {

          // Existing summary: the field is set before reSyncCols for the same reason as in the add
          // branch, then the summary row is updated under its own id.
          this.channelInterestSummary = channelInterestSummary;
          try
          {
            channelInterestSummaryData.updateChannelInterestSummary( channelInterestSummary.getDatabaseName(),
                                                                     channelInterestSummary.getTableName(),
                                                                     channelInterestSummary.getChannelId(),
                                                                     channelInterestSummary.getSummaryID() );
          }
          catch ( Exception e )
          {
            e.printStackTrace();
          }

          reSyncCols( colItems, updatedCols );

          panel.removeJmEditorEventListener( this );
          download();
          syncButtons();

        }
      }

    }
    catch ( SQLException e )
    {
      e.printStackTrace();
    }
    // Detaching the listener here covers the paths that did not detach it already.
    panel.removeJmEditorEventListener( this );
  }

  /**
   * Replaces a summary's columns. Every old column row is deleted first, then each selected name
   * is inserted with its list position as order. For example old {A,B} and selected {B,C} delete A
   * and B, then add B at 0 and C at 1. A failure on one column is printed and the loop goes on.
   */
  private void reSyncCols( ChannelInterestSummaryColumnItem[] col_items,
                           String updatedCols[] )
  {
    for ( int i = 0; i < col_items.length; i++ )
    {
      ChannelInterestSummaryColumnItem item = col_items[i];
      try
      {
        columnData.removeChannelInterestSummaryColumn( item.getColumnName(), item.getSummaryID() );
      }
      catch ( Exception e )
      {
        e.printStackTrace();
      }
    }

    // The channel id comes from the panel's channel and the summary id from the
    // channelInterestSummary field, not from the arrays passed in.
    int channelID = channelItem.getChannelId();
    int sumID = getChannelInterestSummary().getSummaryID();
    for ( int i = 0; i < updatedCols.length; i++ )
    {
      try
      {
        columnData.addChannelSummaryColumn( updatedCols[i], sumID, channelID, i );
      }
      catch ( Exception e )
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Edits the summary carried by a dragged tree node, after marking the node's type as Channel;
   * other user objects are ignored.
   */
  private void editChannelInterestSummary( JmDraggableNode selectedObject )
  {
    if ( selectedObject != null )
    {
      selectedObject.objectType = "Channel";
      if ( selectedObject.getUserObject() instanceof ChannelInterestSummaryItem )
        editChannelInterestSummary( ( ChannelInterestSummaryItem ) selectedObject.getUserObject(), false );
    }
  }

  public void editorEventFired( JmEditorEvent e )
  {
    try
    {
      ChannelInterestSummaryItem item = null;

      // Ids 20, 128, 131 and 130 act only when clearToHandleVisibleEditorEvents allows it; 1 and 2
      // re-sort the current rows; 4 only forwards an update message; 8 is ignored; any other id
      // triggers download.
      switch ( e.id )
      {
        case 20:
          if ( !clearToHandleVisibleEditorEvents() )
            return;

          copy();
          // Id 20 passes true for dropSilently, while id 130 and the delete button pass false.
          deleteSelected( true );
          sendUpdatedMessage();
          break;
        case 128:
          if ( !clearToHandleVisibleEditorEvents() )
            return;

          copy();
          break;
        case 131:
          if ( !clearToHandleVisibleEditorEvents() )
            return;

          paste();
          sendUpdatedMessage();
          break;
        case 1:
          dataTable.invalidate();
          dataTable.sort();
          findChannelInterestSummaryItem( item );
          dataTable.revalidate();
          sendUpdatedMessage();
          break;
        case 2:
          dataTable.invalidate();
          dataTable.sort();
          dataTable.revalidate();
          sendUpdatedMessage();
          break;
        case 4:
          sendUpdatedMessage();
          break;
        case 8:
          break;
        case 130:
          if ( !clearToHandleVisibleEditorEvents() )
            return;

          deleteItemFromTable();
          sendUpdatedMessage();
          break;
        default:
          download();
      }

    }
    catch ( Exception ex )
    {
      ConfigurationContext.getLogger().logSystem( "ChannelInterestSummaryEditorPanel.editorEventFired", ex );
    }
  }

  private void copy()
  {
  }

  private void paste()
  {
  }

  /**
   * Linear scan comparing summary ids only; returns the first matching view row, or -1 when none
   * matches or the scan throws.
   */
  public int findChannelInterestSummaryItem( ChannelInterestSummaryItem item )
  {
    try
    {
      int numRows = dataTable.getTable().getRowCount();
      ChannelInterestSummaryItem object = null;

      for ( int i = 0; i < numRows; i++ )
      {
        object = ( ChannelInterestSummaryItem ) dataTable.getObjectAtRow( i );
        if ( object != null )
        {
          if ( object.getSummaryID() == item.getSummaryID() )
            return i;
        }
      }
      return -1;
    }
    catch ( Exception e )
    {
      ConfigurationContext.getLogger().logSystem( "ChannelInterestSummaryEditorPanel.findClass", e );
    }
    return -1;
  }

  /**
   * The label is a fixed string regardless of the channel shown.
   */
  public String getTabLabel()
  {
    return "Classes";
  }

  /**
   * Drops the data objects so the next download builds them again from the current ObjectServer
   * node; it does not query anything itself.
   */
  public boolean reconnect()
  {
    channelInterestSummaryData = null;
    convData = null;
    return true;
  }

  /**
   * Creates both data objects on the same connection of the current ObjectServer node. Returns
   * false after showing a message if there is no connection or creation fails, in which case
   * download returns without touching the table.
   */
  private boolean createOSData()
  {
    try
    {
      BasicOS os = ConfigurationContext.getCurrentObjectServerNode();
      ObjectServerConnect osconn = os.getObjectServerConnect();
      Connection conn = os.getConnection();
      if ( conn == null )
      {
        DBInteractor.showFailedToConnect( "ChanelInterestsSummaryEditor" );
        return false;
      }
      channelInterestSummaryData = new ChannelInterestSummaryData();
      channelInterestSummaryData.setDataSource( osconn, conn );

      columnData = new ChannelInterestSummaryColumnData();
      columnData.setDataSource( osconn, conn );

      return true;
    }
    catch ( SQLException e )
    {
      DBInteractor.showSQLError( "Failed to get classes information from the ObjectServer:", "GroupsPanel", e );
      return false;
    }
    catch ( Exception e )
    {
      ConfigurationContext.getLogger().logSystem( "ChannelInterestSummaryEditorPanel.createOSData", e );
      return false;
    }
  }

  private void deleteItemFromTable()
  {
    deleteSelected( false );
  }

  /**
   * Deletes the selected summaries after a yes/no confirmation. For each one its column rows are
   * removed first, then the summary itself.
   */
  private void deleteSelected( boolean dropSilently )
  {
    try
    {
      int rows[] = dataTable.getTable().getSelectedRows();
      if ( rows.length == 0 )
        return;

      ChannelInterestSummaryItem object = null;
      String msg = null;

      // The message wording depends on whether one or several rows are selected.
      if ( rows.length == 1 )
        msg = "Are you sure you want to delete this Channel Column?";
      else
        msg = "Are you sure you want to delete these Channel Columns?";

      if ( ShowDialog.askYesNo( null, "Confirmation Required", msg ) )
      {
        for ( int i = 0; i < rows.length; i++ )
        {
          object = ( ChannelInterestSummaryItem ) dataTable.getObjectAtRow( rows[i] );
          ResultSet rs = columnData.getChannelInterestSummaryColumns( object.getSummaryID() );
          while ( rs != null
                  && rs.next() )
            columnData.removeChannelInterestSummaryColumn( rs.getString( "ColumnName" ),
                                                           rs.getInt( "SummaryID" ) );
          // Stops at the first summary the ObjectServer refuses to remove, after showing an error.
          if ( !channelInterestSummaryData.removeChannelInterestSummary( object.getSummaryID() ) )
          {
            ShowDialog.showError( ConfigurationContext.getApplicationFrame(),
                                  "Error occurred",
                                  "Failed to remove Channel Summary from the ObjectServer." );
            break;
          }
        }
        // Row removal happens once, after the loop, with all selected rows.
        dataTable.removeRow( rows );

      }
      // Runs even when the user answers no, so the buttons match the unchanged selection.
      syncButtons();
    }
    catch ( SQLException e )
    {
      DBInteractor.showSQLError( "Failed to remove class from the ObjectServer: ",
                                 "ChannelInterestSummaryEditorPanel.deleteSelected",
                                 e );
    }
    catch ( Exception e )
    {
      ConfigurationContext.getLogger().logSystem( "ChannelInterestSummaryEditorPanel.deleteSelected", e );
    }
  }

  private void deleteItem( ChannelInterestSummaryItem select_item )
  {
    int row = findChannelInterestSummaryItem( select_item );
    if ( row > -1 )
    {
      dataTable.deleteRow( row );
    }
  }

  /**
   * Buttons are re-synced on every press. When the panel is active, only a plain double click
   * edits the selected row; popup triggers, meta clicks and single clicks do nothing more.
   */
  void summariesTable_mousePressed( MouseEvent event )
  {
    syncButtons();
    if ( !active )
      return;
    if ( !( event.isMetaDown() || event.isPopupTrigger() || event.getClickCount() == 1 ) )
    {
      if ( event.getClickCount() == 2 )
      {
        int row = dataTable.getTable().getSelectedRow();
        if ( row == -1 )
          return;
        editChannelInterestSummary( row );
      }
    }
  }

  void summariesTable_mouseReleased( MouseEvent event )
  {
    syncButtons();
  }

  public void resync()
  {
    syncButtons();
  }

  /**
   * No selection enables only add; one row enables add, edit and delete; several rows enable add
   * and delete, since editing works on a single row.
   */
  public void syncButtons()
  {
    int selrows = dataTable.getTable().getSelectedRowCount();
    if ( selrows == 0 )
    {
      jButton3.setEnabled( false );
      jButton2.setEnabled( true );
      jButton1.setEnabled( false );
    }
    else if ( selrows == 1 )
    {
      jButton3.setEnabled( true );
      jButton2.setEnabled( true );
      jButton1.setEnabled( true );
    }
    else if ( selrows > 1 )
    {
      jButton3.setEnabled( false );
      jButton2.setEnabled( true );
      jButton1.setEnabled( true );
    }
  }

  void summariesTable_keyReleased( KeyEvent event )
  {
    // Only up and down arrows change the selected row from the keyboard here, so only they re-sync
    // the buttons.
    if ( event.getKeyCode() == KeyEvent.VK_DOWN || event.getKeyCode() == KeyEvent.VK_UP )
    {
      syncButtons();
    }
  }

  /**
   * Only a ChannelItem replaces the stored channel; other objects keep the previous one, and
   * download still runs and returns early if no channel was ever set.
   */
  public boolean configureObject( Object object )
  {
    super.configureObject( object );
    if ( ( object instanceof ChannelItem ) )
      channelItem = ( ChannelItem ) object;
    download();

    return true;
  }

  public boolean configureObject( JmDraggableNode node )
  {
    return configureObject( node.getUserObject() );
  }

  public void deactivate()
  {
  }

  public void setOn()
  {
    setUplinking( true );
  }

  public void setOff()
  {
    setUplinking( false );
  }

  public boolean isOn()
  {
    return linkingActivated;
  }

  /**
   * Hides or shows the whole footer, status bar and buttons together.
   */
  public void setFooterVisible( boolean isVisible )
  {
    jPanel2.setVisible( isVisible );
  }

  public void setUplinking( boolean activateLinking )
  {
    linkingActivated = activateLinking;
  }

  public void uplinkHelp()
  {
  }

  public void uplinkToolBar( JToolBar toolBarInstance )
  {
  }

  public void uplinkMenus( JMenuBar menuInstance )
  {
  }

  public boolean isUplinking()
  {
    return linkingActivated;
  }

  public ChannelInterestSummaryData getChannelInterestSummaryData()
  {
    return channelInterestSummaryData;
  }

  public ChannelInterestSummaryColumnData getChannelInterestSummaryColumnData()
  {
    return columnData;
  }

  public boolean isActive()
  {
    return active;
  }

  public ChannelItem getChannelItem()
  {
    return channelItem;
  }

  public ChannelInterestSummaryItem getChannelInterestSummary()
  {
    return channelInterestSummary;
  }

  /**
   * Edits the selected row, if any, then reloads the table whether or not an edit happened.
   */
  public void jButton3_actionPerformed( ActionEvent e )
  {
    int row = dataTable.getTable().getSelectedRow();
    if ( row > -1 )
      editChannelInterestSummary( row );
    download();
  }

  /**
   * Syncing first and then, when inactive, disabling all three buttons leaves every button off,
   * whatever the selection.
   */
  public void setActive( boolean b )
  {
    active = b;
    syncButtons();
    if ( !b )
    {
      jButton3.setEnabled( false );
      jButton2.setEnabled( false );
      jButton1.setEnabled( false );
    }
  }

  public void setChannelItem( ChannelItem channelItem )
  {
    this.channelItem = channelItem;
  }

  public void setChannelInterestSummary( ChannelInterestSummaryItem channelInterestSummary )
  {
    this.channelInterestSummary = channelInterestSummary;
  }

  /**
   * Creates a new summary for the current channel with a fresh id from columnData, which exists
   * only after a download built it. The summary is recorded in sessionObjects before the dialog,
   * so it is listed there even if the dialog is cancelled or refused.
   */
  public void jButton2_actionPerformed( ActionEvent e )
  {

    ChannelInterestSummaryItem item = new ChannelInterestSummaryItem();
    item.setChannelId( channelItem.getChannelId() );
    try
    {
      item.setSummaryID( columnData.getNewUniqueId() );
    }
    catch ( Exception ex )
    {
      ex.printStackTrace();
    }

    sessionObjects.add( 0, item );
    item.setDatabaseName( "alerts" );
    item.setTableName( "status" );
    editChannelInterestSummary( item, true );
    download();
    syncButtons();
  }

  /**
   * Removes from the ObjectServer the summaries added in this session, with their columns.
   */
  public void deleteItems()
  {
    // Each summary's column rows are removed before the summary itself. Exceptions are swallowed,
    // so one failure does not stop the rest, and the list is cleared afterwards in every case.
    for ( int i = 0; i < sessionObjects.size(); i++ )
    {
      try
      {
        ChannelInterestSummaryItem item = ( ChannelInterestSummaryItem ) sessionObjects.elementAt( i );
        ResultSet rs = columnData.getChannelInterestSummaryColumns( item.getSummaryID() );
        while ( rs != null
                && rs.next() )
          columnData.removeChannelInterestSummaryColumn( rs.getString( "ColumnName" ),
                                                         rs.getInt( "SummaryID" ) );
        channelInterestSummaryData.removeChannelInterestSummary( item.getSummaryID() );
      }
      catch ( Exception ex )
      {}
    }

    sessionObjects.clear();
  }

  /**
   * Passes false for dropSilently, as event id 130 does.
   */
  public void jButton1_actionPerformed( ActionEvent e )
  {
    deleteSelected( false );
    syncButtons();
  }
}
