/*
 * Shows every trigger defined on the current ObjectServer in a sortable, filterable table and
 * routes the user's actions to modal editor panels. Each table row combines a generic TriggerItem
 * with kind-specific details (database and table, signal name or interval) that are looked up
 * through separate data objects. Those data objects are built together from the current node's
 * connection on the first download, and reconnect clears them so the next download rebuilds them.
 * Editors, clipboard actions and other components report back through editorEventFired, which
 * adds, updates or removes rows and keeps the group map current. Toggle buttons limit the table to
 * one kind and reveal that kind's columns, and external edits write SQL to a watched local file
 * whose success triggers a fresh download.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.DatabaseTriggerItem;
import com.velvedex.centralconfig.common.SignalTriggerItem;
import com.velvedex.centralconfig.common.TemporalTriggerItem;
import com.velvedex.centralconfig.common.TriggerGroupItem;
import com.velvedex.centralconfig.common.TriggerItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.v3.EditDatabaseTriggerPanel;
import com.velvedex.centralconfig.swing.v3.EditSignalTriggerPanel;
import com.velvedex.centralconfig.swing.v3.EditTemporalTriggerPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.DatabaseTriggerData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.SignalTriggerData;
import com.velvedex.objectserver.TemporalTriggerData;
import com.velvedex.objectserver.TriggerData;
import com.velvedex.objectserver.TriggerGroupData;
import com.velvedex.swing.BasicTableDataComparator;
import com.velvedex.swing.BasicTableFilter;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.JmToggledButton;
import com.velvedex.swing.events.JmEditorEvent;
import com.velvedex.swing.events.JmFilterListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class TriggersPanel
    extends DefaultEditor
    implements JmFilterListener, ActionListener {
  //---------- Column configuration information --------------------------------

  private static int COLUMN_NAME = 0;
  /**
   * Each column index is also the position of that cell in every row Vector built by createRowData
   * and in the column Vector built by jbInit. Both use Vector.add(index, value), so the indices
   * must stay contiguous from 0 and be added in ascending order.
   */
  private static int COLUMN_GROUP = 1;
  private static int COLUMN_KIND = 2;
  private static int COLUMN_PRIORITY = 3;
  private static int COLUMN_DEBUG = 4;
  private static int COLUMN_ENABLED = 5;
  private static int COLUMN_GROUP_ENABLED = 6;

  /**
   * These four kind-specific columns are hidden by the constructor and made visible only by
   * showSpecialColumns when a kind filter button is selected.
   */
  private static int COLUMN_DATABASE = 7;
  private static int COLUMN_TABLE = 8;
  private static int COLUMN_SIGNALNAME = 9;
  private static int COLUMN_INTERVAL = 10;

  // Fields

  private static String TITLE_NAME = "Name";
  /**
   * The titles are the column headers and are also the column keys for filters: filterDataOn
   * passes TITLE_KIND as the column to match on.
   */
  private static String TITLE_GROUP = "Group";
  private static String TITLE_KIND = "Kind";
  private static String TITLE_PRIORITY = "Priority";
  private static String TITLE_DEBUG = "Debug";
  private static String TITLE_ENABLED = "Enabled";
  private static String TITLE_GROUP_ENABLED = "Group Enabled";

  private static String TITLE_DATABASE = "Database";
  private static String TITLE_TABLE = "Table";
  private static String TITLE_SIGNAL = "Signal";
  private static String TITLE_INTERVAL = "Interval";

  /**
   * Shown in the table title area by putCommentInStatusBar, with the selected trigger's comment
   * after the prefix.
   */
  private static String STATUS_BAR_TOOL_TIP = "Description of the trigger";
  private static String STATUS_BAR_PREFIX = "Comment: ";
  /**
   * Index one past the last displayed column (10). createRowData stores the TriggerItem there as a
   * twelfth element, and row Vectors are sized COLUMN_ITEM + 1 = 12 to hold it.
   */
  private static int COLUMN_ITEM = 11;

  /** This table contains a list of all the triggers. */
  JmTable triggerTable = null;

  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * All icons are loaded once per panel instance, when the fields are initialised.
   */
  ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");
  ImageIcon editImage = IconLib.loadImageIcon("resources/trigger_edit.gif");
  ImageIcon dbImage = IconLib.loadImageIcon("resources/trigger_database_new.gif");
  ImageIcon sgImage = IconLib.loadImageIcon("resources/trigger_event_new.gif");
  ImageIcon tmImage = IconLib.loadImageIcon("resources/trigger_temporal_new.gif");
  ImageIcon dbImageFilter = IconLib.loadImageIcon("resources/trigger_database_filter.gif");
  ImageIcon sgImageFilter = IconLib.loadImageIcon("resources/trigger_event_filter.gif");
  ImageIcon tmImageFilter = IconLib.loadImageIcon("resources/trigger_temporal_filter.gif");
  ImageIcon fedImage= IconLib.loadImageIcon("resources/composemail24.gif");

  // Fields

  TriggerData _triggerData = null;
  /**
   * The five data objects share one ObjectServerConnect and Connection and are set together by
   * createOSData and cleared together by reconnect. download tests only _triggerData for null, so
   * the others are assumed to be set whenever it is.
   */
  DatabaseTriggerData _databaseTriggerData = null;
  SignalTriggerData _signalTriggerData = null;
  TemporalTriggerData _temporalTriggerData = null;
  TriggerGroupData _triggerGroupData = null;
  /**
   * Mirrors whether this panel is registered with ConfigurationContext for editor events; set by
   * hookListeners and cleared by unhookListeners.
   */
  boolean hooked = false;
  /**
   * The renderers are static, so every TriggersPanel instance shares the same renderer objects.
   */
  static TriggerTableCellRenderer triggerCellRenderer = new
      TriggerTableCellRenderer();
  static TriggerGroupTableCellRenderer triggerGroupCellRenderer = new
      TriggerGroupTableCellRenderer();
  private TriggerTableComparator triggerComparator = new
      TriggerTableComparator();

  /**
   * Maps a group name to its TriggerGroupItem. downloadTriggerGroups rebuilds it,
   * triggerGroupEvent patches it, and createRowData reads it to fill the Group Enabled column.
   */
  private HashMap nameToGroupMap = new HashMap();

  /**
   * Receives the database, signal and temporal data objects in createOSData and produces the SQL
   * text used for external editing.
   */
  TriggerSQLProvider triggerSQLProvider = new TriggerSQLProvider();

  static JFrame jf = new JFrame();
  JmHeaderPanel mainTitleLabel;
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel2 = new JPanel();
  JButton editButton = new JButton();
  JButton addButton = new JButton();
  JButton deleteButton = new JButton();
  JToolBar jToolBar1 = new JToolBar();
  /**
   * addButton creates database triggers, addButton1 signal triggers and addButton2 temporal
   * triggers; each opens an empty editor.
   */
  JButton addButton1 = new JButton();
  JButton addButton2 = new JButton();
  JmToggledButton databaseFilterButton = new JmToggledButton();
  JmToggledButton signalFilterButton = new JmToggledButton();
  JmToggledButton temporalFilterButton = new JmToggledButton();
  /**
   * Opens the selected trigger's SQL, or a template when nothing is selected, in an external
   * editor.
   */
  JButton editButton1 = new JButton();

  /** Creates a new TriggersPanel. */
  public TriggersPanel() {

    // jbInit creates triggerTable, so it must run before any of the calls below that use the
    // table.
    try {
      this.jbInit();
      triggerTable.setColumnVisible(COLUMN_DATABASE, false);
      triggerTable.setColumnVisible(COLUMN_TABLE, false);
      triggerTable.setColumnVisible(COLUMN_SIGNALNAME, false);
      triggerTable.setColumnVisible(COLUMN_INTERVAL, false);
      triggerTable.addJmFilterListener(this);

      // For a newly built panel hooked is still false here, so registration always happens. After
      // that, editor events raised anywhere through ConfigurationContext reach editorEventFired.
      if (!hooked) {
        hookListeners();
        triggerTable.setSortComparator(triggerComparator);
      }

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * hookListeners and unhookListeners must be called as a pair; hooked records which of the two
   * ran last.
   */
  public void hookListeners() {
    ConfigurationContext.registerJmEditorEventListener(this);
    hooked = true;
  }

  public void unhookListeners() {
    ConfigurationContext.deRegisterJmEditorEventListener(this);
    hooked = false;
  }

  /**
   * Only ObjectServer objects are passed on to the super class.
   */
  public boolean configureObject(Object object) {
    // Objects that are not an OS are accepted but ignored, so true is returned for them. false is
    // returned only when the superclass call throws.
    try {
      if (object instanceof OS) {
        super.configureObject(object);
      }
      return true;
    }
    catch (Exception e) {
      return false;
    }
  }

  /**
   * Gets the tabLabel as a string.
   */
  public String getTabLabel() {
    // Sets the tab label as a side effect on every call. The returned string also names the system
    // view that the filter handlers reload.
    setTabLabel("Triggers");
    return "Triggers";
  }

  public ImageIcon getTabIcon() {
    return IconLib.loadImageIcon("resources/snewtrigger.png");
  }

  //---------------------------------------------------------------------------
  //--------------------- Section Data (Download) -----------------------------
  //---------------------------------------------------------------------------

  /**
   * Download the trigger groups from the ObjectServer, indexed by group name.
   */
  public void downloadTriggerGroups() throws SQLException {
    // The map is cleared first so groups deleted on the server do not linger. A repeated group
    // name overwrites the earlier entry.
    nameToGroupMap.clear();

    // Requires _triggerGroupData to be set; download calls this only after createOSData has
    // succeeded or the data objects already existed.
    TriggerGroupItem[] items = _triggerGroupData.getAllTriggerGroupItems();
    for (int i = 0; i < items.length; i++)
      nameToGroupMap.put(items[i].getGroupName(), items[i]);

  }

  /**
   * Download the latest trigger ..
   */
  public void download() {
    // The data objects are built lazily on the first download, or after reconnect has nulled them.
    // If no connection exists, the user has already been told by createOSData and the table is
    // left as it was.
    if ( (_triggerData == null) && !createOSData())
      return;

    Vector v = new Vector();

    try {
      ConfigurationContext.showWorking(true);
      // Groups are loaded before the rows are built because createRowData reads each row's
      // group-enabled state from nameToGroupMap.
      downloadTriggerGroups();

      TriggerItem items[] = _triggerData.getAllTriggerItems();

      // A null result leaves v empty, so setNewData below clears the table rather than keeping
      // stale rows.
      if (items != null) {

        for (int i = 0; i < items.length; i++)
          v.add(createRowData(items[i]));
      }

      triggerTable.getTable().invalidate();

      // Apply Cell Renderer for Name column
      triggerTable.getTable().getColumnModel().getColumn(COLUMN_NAME).
          setCellRenderer(triggerCellRenderer);

      // setNewData replaces every row at once. Any SQLException thrown before this point leaves
      // the previous rows displayed.
      triggerTable.setNewData(v);

      // Re-applies column visibility for whichever filter button is still selected, since new data
      // does not change the toggle states.
      showSpecialColumns();

      triggerTable.getTable().revalidate();
    }
    catch (SQLException e) {
      DBInteractor.showSQLError(
          "Failed to get the trigger information from the ObjectServer:",
          "TriggersPanel.download",
          e);
    }
    finally {
      // Runs on every path, including the SQL error path, so the busy indicator never stays on
      // after a download.
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Builds one 12-cell row in column order from the generic item, the group map and one per-kind
   * lookup. For example, a temporal trigger whose getEvery() is 5 gets empty Database, Table and
   * Signal cells, and an Interval cell of "5 " followed by its unit string.
   */
  private Vector createRowData(TriggerItem item) {
    // Initial capacity 12 (COLUMN_ITEM + 1) with growth step 1, matching exactly the cells added
    // below.
    Vector row = new Vector(COLUMN_ITEM + 1, 1);

    TriggerGroupItem groupItem = (TriggerGroupItem)nameToGroupMap.get(item.
        getTriggerGroup());

    // The TriggerItem itself is the Name cell, so triggerCellRenderer can draw it and
    // TriggerTableComparator sees a TriggerItem in this column.
    row.add(COLUMN_NAME, item);
    row.add(COLUMN_GROUP, item.getTriggerGroup());
    row.add(COLUMN_KIND, item.getTriggerKindAsString());
    row.add(COLUMN_PRIORITY, new Integer(item.getPriority()));
    row.add(COLUMN_DEBUG, Boolean.valueOf(item.getDebug()));
    row.add(COLUMN_ENABLED, Boolean.valueOf(item.getEnabled()));
    // A group name missing from nameToGroupMap shows a placeholder string instead of a Boolean, so
    // this column can hold either type.
    if (groupItem == null)
      row.add(COLUMN_GROUP_ENABLED, "< unknown >");
    else
      row.add(COLUMN_GROUP_ENABLED, Boolean.valueOf(groupItem.isEnabled()));

    //------------------- SPECIALIZED SECTION ------------------------

    // kind 0: database trigger
    String database = "";
    // Every row receives all four kind-specific cells, set to empty strings for the other kinds,
    // so each add(index, ...) call below keeps its index equal to the current row size.
    String table = "";
    if (item.getTriggerKind() == TriggerData.TRIGGER_KIND_DATABASE) {
      DatabaseTriggerItem dItem = _databaseTriggerData.getTriggerByName(item.
          getTriggerName());

      if ( (dItem != null)) {
        database = dItem.getDatabase();
        table = dItem.getTable();
      }
    }
    row.add(COLUMN_DATABASE, database);
    row.add(COLUMN_TABLE, table);

    // kind 1: signal trigger
    String signalName = "";
    // An SQLException while looking up a signal or temporal trigger is swallowed and the cell
    // stays empty; the row is still built.
    if (item.getTriggerKind() == TriggerData.TRIGGER_KIND_SIGNAL) {
      try {
        SignalTriggerItem sItem = _signalTriggerData.getTriggerByName(item.
            getTriggerName());

        if (sItem != null)
          signalName = sItem.getSignalName();

      }
      catch (SQLException e) {}
    }
    row.add(COLUMN_SIGNALNAME, signalName);

    // kind 2: temporal trigger
    String interval = "";
    if (item.getTriggerKind() == TriggerData.TRIGGER_KIND_TEMPORAL) {
      try {
        TemporalTriggerItem tItem = _temporalTriggerData.getTriggerByName(item.
            getTriggerName());

        if (tItem != null)
          interval = "" + tItem.getEvery() + " " + tItem.getEveryUnitAsString();

      }
      catch (SQLException e) {}
    }
    row.add(COLUMN_INTERVAL, interval);

    // The same TriggerItem is stored again past the visible columns, at COLUMN_ITEM.
    row.add(COLUMN_ITEM, item);

    return row;
  }

  /**
   * Here we need to null our local vars so that we can be sure to have a new
   * ObjectServerConnect and Conenction object. This is part of the reconnection/server
   * switch challenge.
   */
  public boolean reconnect() {

    // Only the references are dropped; the table rows and triggerSQLProvider keep their current
    // contents until the next download calls createOSData. Always returns true.
    _triggerData = null;
    _triggerGroupData = null;
    _databaseTriggerData = null;

    _signalTriggerData = null;
    _temporalTriggerData = null;

    return true;
  }

  /** Synchronize the buttons. */
  public void syncButtons() {
    // Maps the selection count to button states. With 0 rows both buttons are disabled, with 1 row
    // both are enabled, and with 3 rows delete is enabled but edit is not, because editing works
    // on a single row.
    int selectedRow = triggerTable.getTable().getSelectedRowCount();

    if (selectedRow <= 0) {
      deleteButton.setEnabled(false);
      editButton.setEnabled(false);
    }
    else if (selectedRow == 1) {
      deleteButton.setEnabled(true);
      editButton.setEnabled(true);
    }
    else {
      deleteButton.setEnabled(true);
      editButton.setEnabled(false);
    }
  }

  /**
   * Create the classes needed to talk to the ObjectServer.
   */
  private boolean createOSData() {
    try {
      BasicOS os = ConfigurationContext.
          getCurrentObjectServerNode();
      ObjectServerConnect osc = os.getObjectServerConnect();
      Connection c = os.getConnection();

      // A null connection means the node is not connected. The user is asked to connect and the
      // fields stay null, so the next download tries again.
      if (c == null) { //ask the user to connect
        DBInteractor.showFailedToConnect("TriggersPanel");
        return false;
      }

      // All five objects are built from the same osc and c, so they all talk to the same server
      // session.
      _triggerData = new TriggerData(osc, c);
      _triggerGroupData = new TriggerGroupData(osc, c);

      _databaseTriggerData = new DatabaseTriggerData(osc, c);
      _signalTriggerData = new SignalTriggerData(osc, c);
      _temporalTriggerData = new TemporalTriggerData(osc, c);

      triggerSQLProvider.setDatabaseTriggerData(_databaseTriggerData);
      triggerSQLProvider.setSignalTriggerData(_signalTriggerData);
      triggerSQLProvider.setTemporalTriggerData(_temporalTriggerData);

    }
    catch (SQLException e) {
      // SQL failures are shown to the user in a dialog, while any other failure is only logged.
      // Both return false and leave download doing nothing.
      DBInteractor.showSQLError(
          "Failed to get trigger information from the ObjectServer:",
          "TriggersPanel",
          e);
      return false;
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "TriggersPanel",
          "createOSData: " + e.toString());
      return false;
    }
    return true;
  }

  //-------------------- Section Start: Event Handling ------------------------

  private void putCommentInStatusBar(int row) {
    // getSelectedRow returns -1 when nothing is selected, which clears the title text.
    if (row < 0) {
      triggerTable.m_title.setText("");
      return;
    }

    TriggerItem item = (TriggerItem)triggerTable.getObjectAtRow(row);

    // If the row holds no item, the previous comment text is left unchanged.
    if (item != null) {
      triggerTable.m_title.setText(STATUS_BAR_PREFIX + item.getComment());
      triggerTable.m_title.setToolTipText(STATUS_BAR_TOOL_TIP);
    }
  }

  /**
   * When the triggerTable is pressed. Basically we turn on the correct buttons.
   */
  void triggerTable_mousePressed(MouseEvent e) {
    // Buttons and the status bar are updated on every press, including right-button presses; only
    // a plain double-click on a selected row opens the editor.
    syncButtons();

    int row = triggerTable.getTable().getSelectedRow();

    putCommentInStatusBar(row);

    // In Swing, isMetaDown is true for the right mouse button, so right clicks and popup triggers
    // never open the editor.
    if ( ( (e.isMetaDown())) || e.isPopupTrigger())
      return;

    if ( (row == -1))
      return;

    if ( (e.getClickCount() == 2))
      editTrigger(row);

  }

  /**
   * Needs a scrollable ResultSet: last() moves to the final row to count the rows, and
   * beforeFirst() rewinds before the read loop. For example, 3 groups give getRow() 3 and an array
   * of 3 names taken from column 1. For an empty result getRow() is 0 and an empty array is
   * returned.
   */
  private String[] getTriggerGroupNames() throws SQLException {
    ResultSet rs = _triggerGroupData.getAllTriggerGroups();

    rs.last();
    String[] names = new String[rs.getRow()];
    rs.beforeFirst();

    int i = 0;
    while (rs.next())
      names[i++] = rs.getString(1);

    DBInteractor.closeResultSet(rs);

    return names;
  }

  /**
   * Opens the editor matching the kind of the trigger at the given row.
   */
  private void editTrigger(int row) {
    // The row's trigger kind picks the editor; a kind matching none of the three constants is only
    // logged and nothing opens.
    TriggerItem item = (TriggerItem)triggerTable.getObjectAtRow(row);
    String name = item.getTriggerName();
    int kind = item.getTriggerKind();

    switch (kind) {
      case TriggerData.TRIGGER_KIND_DATABASE:
        showDatabaseTriggerEditor(name);
        break;

      case TriggerData.TRIGGER_KIND_SIGNAL:
        showSignalTriggerEditor(name);
        break;

      case TriggerData.TRIGGER_KIND_TEMPORAL:
        showTemporalTriggerEditor(name);
        break;

      default:
        ConfigurationContext.getLogger().logSystem(Logger.ERROR,
            "TriggersPanel",
            "editTrigger: Unkown trigger type = " + kind);
    }
  }

  /**
   * Opens the editor for an existing signal trigger.
   */
  private void showSignalTriggerEditor(String name) {
    // Each editor is configured in the same order: attach to the OS, load the group and signal
    // lists, fetch the current item from the server by name, set the data source and item, then
    // register this panel. Registration means a save in the dialog comes back here through
    // editorEventFired. The busy indicator is cleared only by the finally block, not before the
    // dialog opens.
    EditSignalTriggerPanel panel = null;
    try {
      ConfigurationContext.showWorking(true);
      panel = new EditSignalTriggerPanel();
      panel.setEditingExistingObject(true);
      panel.configureObject(getOS());
      panel.setAllTriggerGroups(getTriggerGroupNames());
      panel.setAllSignalNames(getOS().getMetaData().
                              getPrimitiveSignalNames());

      SignalTriggerItem item = _signalTriggerData.getTriggerByName(name);
      panel.setDataSource(_signalTriggerData);
      panel.setTriggerItem(item);
      panel.addJmEditorEventListener(this);
      ConfigurationContext.showTheUser(panel, "Edit Signal Trigger", ConfigurationContext.DIALOG_MODAL);
    }
    catch (SQLException e) {
      DBInteractor.showSQLError(
          "Failed to get signal trigger information from the ObjectServer:",
          "TriggersPanel.showSignalTriggerEditor",
          e);
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "TriggersPanel.showSignalTriggerEditor",
          "Exception: " + e.toString());
    }
    finally {
      ConfigurationContext.showWorking(false);
    }

  }

  /**
   * Opens the editor for an existing temporal trigger.
   */
  private void showTemporalTriggerEditor(String name) {


    // Uses the same setup order as the signal editor, but without a list of signal names.
    EditTemporalTriggerPanel panel = null;
    try {
      ConfigurationContext.showWorking(true);
      panel = new EditTemporalTriggerPanel();
      panel.setEditingExistingObject(true);
      panel.configureObject(getOS());
      panel.setAllTriggerGroups(getTriggerGroupNames());

      TemporalTriggerItem item = _temporalTriggerData.getTriggerByName(name);
      panel.setDataSource(_temporalTriggerData);
      panel.setTriggerItem(item);
      panel.addJmEditorEventListener(this);

      ConfigurationContext.showTheUser(panel, "Edit Temporal Trigger", ConfigurationContext.DIALOG_MODAL);
    }
    catch (SQLException e) {
      DBInteractor.showSQLError(
          "Failed to get temporal information from the ObjectServer:",
          "TriggersPanel.showTemporalTriggerEditor",
          e);
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "TriggersPanel.showTemporalTriggerEditor",
          "Exception: " + e.toString());
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }


  /*
   * Opens the editor for an existing database trigger.
   */
  private void showDatabaseTriggerEditor(String name) {
    EditDatabaseTriggerPanel panel = null;

    try {
      ConfigurationContext.showWorking(true);
      panel = new EditDatabaseTriggerPanel();
      panel.setEditingExistingObject(true);
      panel.configureObject(getOS());
      panel.setDataSource(_databaseTriggerData);

      // The item is fetched before the table list is loaded because the table names depend on the
      // item's database. If the lookup yields null, getDatabase() throws and the generic catch
      // below logs the failure.
      DatabaseTriggerItem item = _databaseTriggerData.getTriggerByName(name);
      panel.setAllTriggerGroups(getTriggerGroupNames());
      panel.setAllDatabaseNames(getOS().getMetaData().getCachedDatabases());
      panel.setAllTableNames(getOS().getMetaData().getCachedTables(item.
          getDatabase()));
      panel.setTriggerItem(item);
      panel.addJmEditorEventListener(this);
      // The busy indicator is turned off before the modal dialog is shown; the finally block turns
      // it off again, which has no further effect.
      ConfigurationContext.showWorking(false);
      ConfigurationContext.showTheUser(panel, "Edit Database Trigger", ConfigurationContext.DIALOG_MODAL);
    }
    catch (SQLException e) {
      DBInteractor.showSQLError(
          "Failed to get database triggger information from the ObjectServer:",
          "TriggersPanel.showDatabaseTriggerEditor",
          e);
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "TriggersPanel.showDatabaseTriggerEditor",
          "Exception: " + e.toString());
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Scans every table row and returns the index of the first row whose trigger name matches the
   * item's name regardless of case, so "Foo" matches "FOO". Returns -1 when no row matches or the
   * scan throws.
   */
  private int findTrigger(TriggerItem item) {
    try {
      int rows = triggerTable.getTable().getRowCount();
      TriggerItem currItem = null; // iterator variable
      for (int i = 0; i < rows; i++) {
        currItem = (TriggerItem)triggerTable.getObjectAtRow(i);
        if ( (currItem != null) &&
            currItem.getTriggerName().compareToIgnoreCase(item.getTriggerName()) == 0)
          return i;
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * Handle what ever event that wants our attention. This is both internal and
   * external events. For example, Edit event is generated internally through
   * user interaction. Events reaching this point from other components are for
   * updating reasons.
   */
  public void editorEventFired(JmEditorEvent e) {
    // Copy (128), cut (20) and paste (131) are handled only when clearToHandleVisibleEditorEvents
    // allows it. Any other id is routed by the type of e.arg, and events carrying other argument
    // types are ignored.
    switch (e.id) {
      case 128: // copy
        if (!clearToHandleVisibleEditorEvents()) return;

        copy();
        break;

      case 20: // cut
        if (!clearToHandleVisibleEditorEvents()) return;

        // Cut copies the selection first and then deletes it with confirmation skipped, so the
        // clipboard is filled before the server drops the triggers.
        copy();
        deleteSelected(true);
        sendUpdatedMessage();
        break;

      case 131: // paste
        if (!clearToHandleVisibleEditorEvents()) return;

        paste();
        sendUpdatedMessage();
        break;

      default:
        if (e.arg instanceof TriggerItem)
          triggerEvent(e.id, (TriggerItem)e.arg);
        else if (e.arg instanceof TriggerGroupItem)
          triggerGroupEvent(e.id, (TriggerGroupItem)e.arg);

        break;
    }
  }

  private void triggerEvent(int id, TriggerItem item) {

    // The id decides the effect: 1 adds a sorted row, 2 replaces the matching row, 130 deletes the
    // selection after confirmation, and 8 returns without notifying. Any other id reloads
    // everything from the server and returns without sending an update message.
    switch (id) {
      case 1: // add
        triggerTable.addDataRow(createRowData(item));
        triggerTable.sort();
        break;

      case 8: // discard
        return;

      case 2: // update
        int row = findTrigger(item);

        // A trigger deleted while its editor was open has no row; the warning is logged and the
        // break still reaches sendUpdatedMessage.
        if (row == -1) {
          ConfigurationContext.getLogger().logSystem(Logger.WARN,
              "TriggersPanel",
              "editorEventFired: attempt to update a trigger (" +
              item.getTriggerName() + ") that had been deleted.");
          break;
        }

        // The row is rebuilt from the incoming item, so its kind-specific cells are looked up on
        // the server again.
        triggerTable.updateRow(row, createRowData(item));
        triggerTable.sort();
        break;

      case 130: // delete
        if (!clearToHandleVisibleEditorEvents()) return;

        deleteSelected();
        break;

      default:
        download();
        return;
    }

    sendUpdatedMessage();
  }

  private void triggerGroupEvent(int id, TriggerGroupItem item) {

    switch (id) {
      case 1: // add
      case 2: // update
        // Adds and updates both simply overwrite the map entry. Existing rows keep their Group
        // Enabled cells until they are rebuilt by an update or a download.
        nameToGroupMap.put(item.getGroupName(), item);
        break;

      case 4: // delete
        nameToGroupMap.remove(item.getGroupName());
        break;

      default:
        break;

    }
  }

  /**
   * The clipboard object is cloned before it is passed on, so the editor works on the clone rather
   * than on the object returned from the clipboard. Types other than the three trigger kinds are
   * ignored.
   */
  private void paste() {
    try {
      Object something = this.getTriggerObjectFromClipboard();

      if (something == null)
        return;

      if (something instanceof SignalTriggerItem)
        pasteSignalTrigger( (SignalTriggerItem)((SignalTriggerItem)something).
                           clone());

      else if (something instanceof DatabaseTriggerItem)
        pasteDatabaseTrigger( (DatabaseTriggerItem)( (DatabaseTriggerItem)
                             something).clone());

      else if (something instanceof TemporalTriggerItem)
        pasteTemporalTrigger( (TemporalTriggerItem)( (TemporalTriggerItem)
                             something).clone());

    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "TriggersPanel",
          "paste: " + e.toString());
    }

  }

  /**
   * Copies only the row returned by getSelectedRow, even when several rows are selected. The full
   * per-kind item is fetched from the server by name because the table row holds only the generic
   * TriggerItem. This panel is passed as the clipboard owner, and kinds other than 0, 1 and 2 copy
   * nothing.
   */
  private void copy() {
    try {
      int row = triggerTable.getTable().getSelectedRow();

      if (row == -1)
        return;

      TriggerItem item = (TriggerItem)triggerTable.getObjectAtRow(row);
      String name = item.getTriggerName();
      int kind = item.getTriggerKind();

      try {
        switch (kind) {
          case 0:
            DatabaseTriggerItem dItem = _databaseTriggerData.getTriggerByName(
                name);
            ConfigurationContext.clipboard.setContents(dItem.createTransferable(
                dItem), this);
            break;

          case 1:
            SignalTriggerItem sItem = _signalTriggerData.getTriggerByName(
                name);
            ConfigurationContext.clipboard.setContents(sItem.createTransferable(
                sItem), this);
            break;

          case 2:
            TemporalTriggerItem tItem = _temporalTriggerData.getTriggerByName(
                name);
            ConfigurationContext.clipboard.setContents(tItem.createTransferable(
                tItem), this);
            break;

          default:
            return;
        }
      }
      catch (SQLException sq) {

        DBInteractor.showSQLError(
            "Failed to get trigger information from the ObjectServer:",
            "TriggersPanel.editorEventFired",
            sq);
      }

    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "TriggersPanel",
          "copy: " + e.toString());
    }
  }

  /**
   * Tries the signal, then temporal, then database flavor. An IOException or
   * UnsupportedFlavorException moves on to the next flavor, and any other exception, such as a
   * failed cast, ends the search with null.
   */
  private Object getTriggerObjectFromClipboard() {
    try {
      try {
        return ( (SignalTriggerItem)ConfigurationContext.clipboard.
                getContents(this).getTransferData(SignalTriggerItem.
            localBaseItemFlavor));
      }
      catch (IOException ex1) {}
      catch (UnsupportedFlavorException ex1) {}

      try {
        return ( (TemporalTriggerItem)ConfigurationContext.clipboard.
                getContents(this).getTransferData(TemporalTriggerItem.
            localBaseItemFlavor));
      }
      catch (IOException ex3) {}
      catch (UnsupportedFlavorException ex3) {}

      try {
        return ( (DatabaseTriggerItem)ConfigurationContext.clipboard.
                getContents(this).getTransferData(DatabaseTriggerItem.
            localBaseItemFlavor));
      }
      catch (IOException ex5) {}
      catch (UnsupportedFlavorException ex5) {}

      return null;
    }
    catch (Exception e) {
      return null;
    }
  }

  /**
   * setEditingExistingObject(false) opens the pasted copy as a new trigger, unlike the show*Editor
   * methods, which edit an existing one.
   */
  private void pasteSignalTrigger(SignalTriggerItem item) {
    EditSignalTriggerPanel panel = null;
    try {
      ConfigurationContext.showWorking(true);
      panel = new EditSignalTriggerPanel();
      panel.setEditingExistingObject(false);
      panel.configureObject(getOS());
      panel.setAllTriggerGroups(getTriggerGroupNames());
      panel.setAllSignalNames(getOS().getMetaData().
                              getPrimitiveSignalNames());
      panel.setDataSource(_signalTriggerData);
      panel.setTriggerItem(item);
      panel.addJmEditorEventListener(this);
      ConfigurationContext.showWorking(false);
      ConfigurationContext.showTheUser(panel, "New Signal Trigger", ConfigurationContext.DIALOG_MODAL);
    }
    catch (SQLException e) {
      DBInteractor.showSQLError(
          "Failed to get signal information from the ObjectServer:",
          "TriggersPanel.editTrigger",
          e);
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "TriggersPanel",
          "pasteSignalTrigger: " + e.toString());
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Opens the editor for a pasted temporal trigger as a new trigger.
   *
   */
  private void pasteTemporalTrigger(TemporalTriggerItem item) {

    EditTemporalTriggerPanel panel = null;
    try {
      ConfigurationContext.showWorking(true);
      panel = new EditTemporalTriggerPanel();
      panel.setEditingExistingObject(false);
      panel.configureObject(getOS());
      panel.setAllTriggerGroups(getTriggerGroupNames());
      panel.setDataSource(_temporalTriggerData);
      panel.setTriggerItem(item);
      panel.addJmEditorEventListener(this);
      ConfigurationContext.showWorking(false);
      ConfigurationContext.showTheUser(panel, "New Temporal Trigger", ConfigurationContext.DIALOG_MODAL);
    }
    catch (SQLException e) {
      DBInteractor.showSQLError(
          "Failed to get signal information from the ObjectServer:",
          "TriggersPanel.pasteTemporalTrigger",
          e);
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "TriggersPanel.pasteTemporalTrigger",
          "Exception: " + e.getMessage());
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  private void pasteDatabaseTrigger(DatabaseTriggerItem item) {

    EditDatabaseTriggerPanel panel = null;
    try {
      ConfigurationContext.showWorking(true);
      panel = new EditDatabaseTriggerPanel();
      panel.setEditingExistingObject(false);
      panel.configureObject(getOS());
      panel.setDataSource(_databaseTriggerData);

      panel.setAllTriggerGroups(getTriggerGroupNames());
      panel.setAllDatabaseNames(getOS().getMetaData().getCachedDatabases());
      panel.setAllTableNames(getOS().getMetaData().getCachedTables(item.
          getDatabase()));
      panel.setTriggerItem(item);
      panel.addJmEditorEventListener(this);
      ConfigurationContext.showWorking(false);
      ConfigurationContext.showTheUser(panel, "New Database Trigger", ConfigurationContext.DIALOG_MODAL);
      // Only this paste path detaches the listener after showTheUser returns; the other editors
      // stay registered with this panel.
      panel.removeJmEditorEventListener(this);
    }
    catch (SQLException e) {
      DBInteractor.showSQLError(
          "Failed to get signal information from the ObjectServer:",
          "TriggersPanel.pasteDatabaseTrigger",
          e);
    }
    catch (Exception e) {
      e.printStackTrace();
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "TriggersPanel.pasteDatabaseTrigger",
          "Exception: " + e.getMessage());
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  // ----------- Events for AddButton, EditButton and Delete Button --------------

  /**
   * Edit a new trigger. This will allow for the creation of new database triggers.
   */
  void addButton_actionPerformed(ActionEvent e) {
    // A null trigger item gives an empty editor. No table names are loaded because no database has
    // been chosen yet.
    EditDatabaseTriggerPanel edtp = null;
    try {
      ConfigurationContext.showWorking(true);
      edtp = new EditDatabaseTriggerPanel();
      edtp.setEditingExistingObject(false);
      edtp.configureObject(getOS());
      edtp.setDataSource(_databaseTriggerData);
      edtp.setAllDatabaseNames(getOS().getMetaData().getCachedDatabases());
      edtp.setAllTriggerGroups(getTriggerGroupNames());
      edtp.setTriggerItem(null);
      edtp.addJmEditorEventListener(this);

      ConfigurationContext.showWorking(false);
      ConfigurationContext.showTheUser(edtp, "New Database Trigger", ConfigurationContext.DIALOG_MODAL);
    }
    catch (SQLException sqe) {
      DBInteractor.showSQLError(
          "Failed to get signal information from the ObjectServer:",
          "TriggersPanel.addButton_actionPerformed",
          sqe);
    }
    catch (Exception sqe) {
      sqe.printStackTrace();
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "TriggersPanel.addButton_actionPerformed",
          "Exception: " + sqe.getMessage());
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /** Edit button has been pushed. */
  void editButton_actionPerformed(ActionEvent e) {
    // Edits only the row returned by getSelectedRow; syncButtons keeps this button disabled unless
    // exactly one row is selected.
    int row = triggerTable.getTable().getSelectedRow();

    if (row == -1)
      return;

    editTrigger(row);
  }

  private void deleteSelected() {
    deleteSelected(false);
  }

  /** Removes the selected triggers, asking for confirmation unless skip is set. */
  private void deleteSelected(boolean skip) {
    // Asks once for confirmation unless skip is true. Each trigger is dropped on the server before
    // its table row is removed.
    int[] selectedRows = triggerTable.getTable().getSelectedRows();

    if ( (selectedRows == null) || (selectedRows.length == 0))
      return;

    if (selectedRows.length == 1) {
      if(!skip){
	      if (!ShowDialog.askYesNo(null, "Confirmation Required",
	                               "Are you sure you want to remove the selected trigger?"))
	        return;
      }
    }
    else {
    	if(!skip){
	      if (!ShowDialog.askYesNo(null, "Confirmation Required",
	                               "Are you sure you want to remove the selected triggers?"))
	        return;
    	}
    }

    TriggerItem item = null;
    // Rows are processed from the highest selected index down, so removing a row never shifts the
    // indices still waiting. For example, with rows [2, 5] selected, row 5 is removed before row
    // 2.
    for (int i = selectedRows.length - 1; i >= 0; i--) {

      int row = selectedRows[i];

      item = (TriggerItem)triggerTable.getObjectAtRow(row);
      try {
        _triggerData.removeTrigger(item.getTriggerName());
        triggerTable.deleteRow(row);

      }
      catch (SQLException e) {
        DBInteractor.showSQLError(
            "Failed to remove trigger " +
            item.getTriggerName() + " from the ObjectServer",
            "TriggersPanel.deleteButton_actionPerformed",
            e);
        // The first failure is reported and stops the loop. Triggers already dropped stay dropped,
        // and the remaining selected rows are left as they are.
        return;
      }
    }
  }

  void deleteButton_actionPerformed(ActionEvent e) {}

  // Initialise all the components for this container.

  private void jbInit() throws Exception {

    mainTitleLabel = new JmHeaderPanel("Triggers",
                                       "Below is a table of all the known trigger definitions",
                                       "resources/snewtrigger.png");

    this.setLayout(borderLayout1);

    // Column definitions are added by index in ascending order; the indices must match the COLUMN_
    // constants used for the row cells.
    Vector triggerColumnVector = new Vector();

    // The table starts with no rows; download fills it later through setNewData.
    Vector rowVector = new Vector(COLUMN_ITEM + 1);

    editButton1.addMouseListener( ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    editButton1.setBorderPainted(false);
    editButton1.setMaximumSize(new Dimension(28, 28));
    editButton1.setOpaque(false);
    editButton1.setMinimumSize(new Dimension(28, 28));
    editButton1.setToolTipText("Edit  In External Editor");
    editButton1.setPreferredSize(new Dimension(28, 28));
    editButton1.setFocusPainted(false);
    editButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    editButton1.setMargin(new Insets(0, 0, 0, 0));
    editButton1.setIcon(fedImage);
    editButton1.setText("");
    editButton1.addActionListener(new
                                TriggersPanel_editButton1_actionAdapter(this));
    // Each ColumnData gives a title, a width, an alignment and a flag; the generic columns use
    // narrower widths than the kind-specific ones.
    triggerColumnVector.add(COLUMN_NAME,
                            new ColumnData(TITLE_NAME, 100,
                                           SwingConstants.LEFT, false));
    triggerColumnVector.add(COLUMN_GROUP,
                            new ColumnData(TITLE_GROUP, 100,
                                           SwingConstants.LEFT, false));
    triggerColumnVector.add(COLUMN_KIND,
                            new ColumnData(TITLE_KIND, 25,
                                           SwingConstants.LEFT, false));
    triggerColumnVector.add(COLUMN_PRIORITY,
                            new ColumnData(TITLE_PRIORITY, 25,
                                           SwingConstants.LEFT, false));
    triggerColumnVector.add(COLUMN_DEBUG,
                            new ColumnData(TITLE_DEBUG, 25,
                                           SwingConstants.CENTER, false));
    triggerColumnVector.add(COLUMN_ENABLED,
                            new ColumnData(TITLE_ENABLED, 25,
                                           SwingConstants.CENTER, false));
    triggerColumnVector.add(COLUMN_GROUP_ENABLED,
                            new ColumnData(TITLE_GROUP_ENABLED, 25,
                                           SwingConstants.CENTER, false));

    triggerColumnVector.add(COLUMN_DATABASE,
                            new ColumnData(TITLE_DATABASE, 80,
                                           SwingConstants.LEFT, false));
    triggerColumnVector.add(COLUMN_TABLE,
                            new ColumnData(TITLE_TABLE, 80,
                                           SwingConstants.LEFT, false));
    triggerColumnVector.add(COLUMN_SIGNALNAME,
                            new ColumnData(TITLE_SIGNAL, 80,
                                           SwingConstants.LEFT, false));
    triggerColumnVector.add(COLUMN_INTERVAL,
                            new ColumnData(TITLE_INTERVAL, 80,
                                           SwingConstants.LEFT, false));

    triggerColumnVector.trimToSize();

    rowVector.trimToSize();

    // The table is created from the column definitions and the empty row Vector; key and mouse
    // adapters are then attached to its inner JTable.
    triggerTable = new JmTable("Triggers", triggerColumnVector, rowVector);
    triggerTable.setOpaque(false);
    triggerTable.setToolTipText("");
    triggerTable.getTable().addKeyListener(new
                                           TriggersPanel_triggerTable_keyAdapter(this));
    triggerTable.getTable().addMouseListener(new
                                             TriggersPanel_triggerTable_mouseAdapter(this));
    triggerTable.setImageName("");

    triggerTable.setBackground(Color.lightGray);
    triggerTable.setForeground(Color.black);
    triggerTable.getTable().setRowSelectionAllowed(true);
    // Multiple-interval selection lets deleteSelected and cut act on several non-adjacent rows at
    // once.
    triggerTable.getTable().setSelectionMode(ListSelectionModel.
                                             MULTIPLE_INTERVAL_SELECTION);
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setShaded(true);
    mainTitleLabel.setSolidFill(true);
    mainTitleLabel.setTabLabel("Files");
    mainTitleLabel.setOpaque(true);
    jPanel2.setBorder(null);
    jPanel2.setOpaque(false);
    jPanel2.setLayout(flowLayout1);
    editButton.setText("");
    editButton.addActionListener(new
                                 TriggersPanel_editButton_actionAdapter(this));
    editButton.setIcon(editImage);
    editButton.setMargin(new Insets(0, 0, 0, 0));
    editButton.setHorizontalTextPosition(SwingConstants.CENTER);
    editButton.setFocusPainted(false);
    editButton.setPreferredSize(new Dimension(28, 28));
    editButton.setToolTipText("Edit Trigger");
    editButton.setMinimumSize(new Dimension(28, 28));
    editButton.setOpaque(false);
    editButton.setMaximumSize(new Dimension(28, 28));
    // Starts disabled and is enabled by syncButtons once exactly one row is selected.
    editButton.setEnabled(false);
    editButton.setBorderPainted(false);
    editButton.addMouseListener( ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    addButton.setText("");
    addButton.addActionListener(new
                                TriggersPanel_addButton_actionAdapter(this));
    addButton.setIcon(dbImage);
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setFocusPainted(false);
    addButton.setPreferredSize(new Dimension(28, 28));
    addButton.setToolTipText("Add Database Trigger");
    addButton.setVerifyInputWhenFocusTarget(true);
    addButton.setMinimumSize(new Dimension(28, 28));
    addButton.setOpaque(false);
    addButton.setMaximumSize(new Dimension(28, 28));
    addButton.setBorderPainted(false);
    addButton.addMouseListener( ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    deleteButton.setEnabled(false);
    // The delete button is hidden, so deletions are reached through editor event 130 or a cut.
    deleteButton.setVisible(false);
    deleteButton.setMaximumSize(new Dimension(28, 28));
    deleteButton.setMinimumSize(new Dimension(28, 28));
    deleteButton.setOpaque(false);
    deleteButton.setPreferredSize(new Dimension(28, 28));
    deleteButton.setToolTipText("Drop Trigger");
    deleteButton.setFocusPainted(false);
    deleteButton.setIcon(delImage);
    deleteButton.setMargin(new Insets( 0, 0, 0, 0));
    deleteButton.setText("");
    deleteButton.addActionListener(new
                                   TriggersPanel_deleteButton_actionAdapter(this));
    deleteButton.setIcon(delImage);
    deleteButton.setBorderPainted(false);
    deleteButton.addMouseListener( ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    // The three filter toggles get borders and focus painting, unlike the flat action buttons.
    databaseFilterButton.setOpaque(false);
    databaseFilterButton.setBorderPainted(true);
    databaseFilterButton.setFocusPainted(true);
    databaseFilterButton.setMaximumSize(new Dimension(28, 28));
    databaseFilterButton.setMinimumSize(new Dimension(28, 28));
    databaseFilterButton.setPreferredSize(new Dimension(28, 28));
    databaseFilterButton.setMargin(new Insets(0, 0, 0, 0));

    signalFilterButton.setOpaque(false);
    signalFilterButton.setBorderPainted(true);
    signalFilterButton.setFocusPainted(true);
    signalFilterButton.setMaximumSize(new Dimension(28, 28));
    signalFilterButton.setMinimumSize(new Dimension(28, 28));
    signalFilterButton.setPreferredSize(new Dimension(28, 28));
    signalFilterButton.setMargin(new Insets(0, 0, 0, 0));

    temporalFilterButton.setOpaque(false);
    temporalFilterButton.setMaximumSize(new Dimension(28, 28));
    temporalFilterButton.setMinimumSize(new Dimension(28, 28));
    temporalFilterButton.setPreferredSize(new Dimension(28, 28));
    temporalFilterButton.setMargin(new Insets(0, 0, 0, 0));
    JPanel panel = new JPanel(new BorderLayout());
    panel.setOpaque(false);
    addButton1.setMaximumSize(new Dimension(28, 28));
    addButton1.setOpaque(false);
    addButton1.setMinimumSize(new Dimension(28, 28));
    addButton1.setPreferredSize(new Dimension(28, 28));
    addButton1.setToolTipText("Add Signal Trigger");
    addButton1.setFocusPainted(false);
    addButton1.setMargin(new Insets( 0, 0, 0, 0));
    addButton1.setIcon(sgImage);
    addButton1.setText("");
    addButton1.addActionListener(new
                                 TriggersPanel_addButton1_actionAdapter(this));
    addButton1.setBorderPainted(false);
    addButton1.addMouseListener( ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    addButton2.setText("");
    addButton2.addActionListener(new
                                 TriggersPanel_addButton2_actionAdapter(this));
    addButton2.setIcon(tmImage);
    addButton2.setMargin(new Insets(0, 0, 0, 0));
    addButton2.setFocusPainted(false);
    addButton2.setPreferredSize(new Dimension(28, 28));
    addButton2.setToolTipText("Add Temporal Trigger");
    addButton2.setMinimumSize(new Dimension(28, 28));
    addButton2.setOpaque(false);
    addButton2.setMaximumSize(new Dimension(28, 28));
    addButton2.setBorderPainted(false);
    addButton2.addMouseListener( ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);

    databaseFilterButton.setToolTipText("Show Database Triggers Only");
    databaseFilterButton.setIcon(dbImageFilter);
    databaseFilterButton.addActionListener(new
                                           TriggersPanel_jToggleButton1_actionAdapter(this));
    signalFilterButton.setToolTipText("Show Signal Triggers Only");
    signalFilterButton.setIcon(sgImageFilter);
    signalFilterButton.addActionListener(new
                                         TriggersPanel_jToggleButton2_actionAdapter(this));
    temporalFilterButton.setToolTipText("Show Temporal Triggers Only");
    temporalFilterButton.setIcon(tmImageFilter);
    temporalFilterButton.addActionListener(new
                                           TriggersPanel_jToggleButton3_actionAdapter(this));
    // The toolbar is handed to the superclass through setUplinkToolBar rather than being added to
    // this panel's layout.
    jToolBar1.add(addButton, null);
    jToolBar1.add(addButton1, null);
    jToolBar1.add(addButton2, null);
    jToolBar1.add(editButton, null);
    jToolBar1.add(editButton1, null);
    jToolBar1.addSeparator();
    jToolBar1.add(databaseFilterButton, null);
    jToolBar1.add(signalFilterButton, null);
    jToolBar1.add(temporalFilterButton, null);
    jToolBar1.add(deleteButton, null);
    this.setUplinkToolBar(jToolBar1);

    // The table fills the centre area and the header panel sits above it.
    this.add(panel, BorderLayout.CENTER);
    panel.add(triggerTable, BorderLayout.CENTER);

    this.add(mainTitleLabel, BorderLayout.NORTH);
  }

  public static void main(String[] str) {
  }

  /**
   * Only SQLException is caught here; any other exception propagates to the caller, and the
   * finally block still clears the busy indicator.
   */
  void addButton1_actionPerformed(ActionEvent e) {
    try {
      ConfigurationContext.showWorking(true);
      EditSignalTriggerPanel panel = new EditSignalTriggerPanel();

      panel.setEditingExistingObject(false);
      panel.configureObject(getOS());

      panel.setDataSource(_signalTriggerData);
      panel.addJmEditorEventListener(this);

      panel.setAllTriggerGroups(getTriggerGroupNames());

      panel.setAllSignalNames(getOS().getMetaData().
                              getPrimitiveSignalNames());
      panel.setTriggerItem(null);

      ConfigurationContext.showTheUser(panel, "New Signal Trigger", ConfigurationContext.DIALOG_MODAL);

    }
    catch (SQLException se) {

      DBInteractor.showSQLError(
          "Failed to get the signal names from ObjectServer needed to add a new signal trigger:",
          "TriggersPanel.addButton_actionPerformed",
          se);

    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  void addButton2_actionPerformed(ActionEvent e) {

    // Opens an empty temporal trigger editor; the setup order and error handling match
    // addButton1_actionPerformed.
    EditTemporalTriggerPanel etsp = null;
    try {
      ConfigurationContext.showWorking(true);

      etsp = new EditTemporalTriggerPanel();
      etsp.setEditingExistingObject(false);
      etsp.configureObject(getOS());
      etsp.setDataSource(_temporalTriggerData);
      etsp.setAllTriggerGroups(getTriggerGroupNames());
      etsp.setTriggerItem(null);
      etsp.addJmEditorEventListener(this);

      ConfigurationContext.showTheUser(etsp, "New Temporal Trigger", ConfigurationContext.DIALOG_MODAL);
    }
    catch (SQLException sqe) {
      DBInteractor.showSQLError(
          "Failed to get temporal triggger information from the ObjectServer:",
          "TriggersPanel.addButton2_actionPerformed",
          sqe);
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Keeps the status bar comment in step when the selection moves with the keyboard rather than
   * the mouse.
   */
  void triggerTable_keyReleased(KeyEvent e) {
    putCommentInStatusBar(triggerTable.getTable().getSelectedRow());
  }

  //------------- Filtering ----------------------------------------------------

  private void showStandardDataAndColumns() {
    // Removes every filter, re-applies the unfiltered data and reloads the system view named by
    // getTabLabel.
    triggerTable.invalidate();
    triggerTable.clearFilters();
    triggerTable.filterData();
    triggerTable.validate();
    triggerTable.getViewManager().loadSystemView(getTabLabel());
  }

  /**
   * Clears any existing filter before adding one equality filter, so at most one kind filter is
   * ever active. For example, the temporal toggle keeps only rows whose Kind cell equals the
   * temporal kind string.
   */
  private void filterDataOn(String column, String data) {
    triggerTable.invalidate();
    triggerTable.clearFilters();
    triggerTable.addFilter(data, BasicTableFilter.EQUALS, column);
    triggerTable.filterData();
    triggerTable.validate();
  }

  void jToggleButton3_actionPerformed(ActionEvent e) {

    // The button states are set after filterDataOn, so they override any reset made by
    // filterUpdate during that filtering. The three toggles act as mutually exclusive options.
    if (temporalFilterButton.isSelected()) {
      filterDataOn(TITLE_KIND,
                   TriggerItem.getTriggerKindAsString(TriggerData.TRIGGER_KIND_TEMPORAL));
      triggerTable.getViewManager().loadSystemView(getTabLabel());
      temporalFilterButton.setSelected(true);
      databaseFilterButton.setSelected(false);
      signalFilterButton.setSelected(false);
      // Runs after the system view is loaded, so the revealed Interval column is applied last.
      showSpecialColumns();
    }
    else {
      showStandardDataAndColumns();
    }
  }

  void jToggleButton2_actionPerformed(ActionEvent e) {
    // Same flow as the temporal toggle, revealing the Signal column.
    if (signalFilterButton.isSelected()) {
      filterDataOn(TITLE_KIND,
                   TriggerItem.getTriggerKindAsString(TriggerData.TRIGGER_KIND_SIGNAL));
      triggerTable.getViewManager().loadSystemView(getTabLabel());
      signalFilterButton.setSelected(true);
      databaseFilterButton.setSelected(false);
      temporalFilterButton.setSelected(false);

      showSpecialColumns();
    }
    else {
      showStandardDataAndColumns();
    }
  }

  void jToggleButton1_actionPerformed(ActionEvent e) {
    // Same flow again for database triggers, revealing the Database and Table columns; this
    // handler calls the two-argument loadSystemView.
    if (databaseFilterButton.isSelected()) {
      filterDataOn(TITLE_KIND,
                   TriggerItem.getTriggerKindAsString(TriggerData.TRIGGER_KIND_DATABASE));
      triggerTable.getViewManager().loadSystemView(getTabLabel(), false);

      databaseFilterButton.setSelected(true);
      signalFilterButton.setSelected(false);
      temporalFilterButton.setSelected(false);

      showSpecialColumns();
    }
    else {
      showStandardDataAndColumns();
    }
  }

  /**
   * Only turns columns on, based on the first selected filter button: database shows Database and
   * Table, signal shows Signal, temporal shows Interval. With no button selected it returns before
   * resizing the columns.
   */
  private void showSpecialColumns() {
    if (databaseFilterButton.isSelected()) {
      triggerTable.setColumnVisible(COLUMN_DATABASE, true);
      triggerTable.setColumnVisible(COLUMN_TABLE, true);

    }
    else if (signalFilterButton.isSelected()) {
      triggerTable.setColumnVisible(COLUMN_SIGNALNAME, true);
    }
    else if (temporalFilterButton.isSelected()) {
      triggerTable.setColumnVisible(COLUMN_INTERVAL, true);
    }
    else
      return;

    triggerTable.expandColumnsToFit(false);
  }

  /**
   * Any filter change reported by the table itself clears all three kind toggles, since the active
   * filter may no longer match a single kind.
   */
  public void filterUpdate(EventObject eo) {

    // reset the filter buttons.
    if (eo.getSource() == triggerTable) {
	databaseFilterButton.setSelected(false);
	signalFilterButton.setSelected(false);
	temporalFilterButton.setSelected(false);
    }
  }

  // ---- Section: Used by all three triggers to get the trigger at the current row ----

  private Object getTrigger(int row){

    // Returns the per-kind item for the row's trigger name. Returns null for an unknown kind or
    // any failure, which is logged.
    try {
	TriggerItem item = (TriggerItem) triggerTable.getObjectAtRow(row);
	if(item.getTriggerKind() == TriggerData.TRIGGER_KIND_DATABASE)
		return _databaseTriggerData.getTriggerByName(item.getTriggerName());
	else if(item.getTriggerKind() == TriggerData.TRIGGER_KIND_TEMPORAL)
		return _temporalTriggerData.getTriggerByName(item.getTriggerName());
	else if(item.getTriggerKind() == TriggerData.TRIGGER_KIND_SIGNAL)
		return _signalTriggerData.getTriggerByName(item.getTriggerName());
    } catch(Exception e){
	ConfigurationContext.getLogger().logSystem("TriggersPanel.getTrigger()",e);
    }
    return null;
  }

  void doExternalEdit(String sql) throws IOException{
	// Writes the SQL to a local file with the "tri" prefix and starts a watcher on it for the
	// current OS. The watcher's reopen and okay commands arrive at actionPerformed.
	File file = EditProcessWatcher.createLocalFile("tri",sql);

    	EditProcessWatcher watcher = new EditProcessWatcher(file.getAbsolutePath(),getOS());
    	watcher.addActionListener(this);
  }
  void editButton1_actionPerformed(ActionEvent e) {

	// With a selected row, the SQL for that trigger is opened; with none, template SQL for a new
	// trigger is opened. A RemoteException or IOException is swallowed, so a failure shows nothing
	// to the user.
	if(editButton1.isVisible()){

	  try {

		int row = triggerTable.getTable().getSelectedRow();

		if(row != -1){
			Object trigger = getTrigger(row);
			String sql = triggerSQLProvider.getEditorSQL(trigger);
			doExternalEdit(sql);
		} else {
		
			//no row selected.
			//create a new one.
			String sql = triggerSQLProvider.getTemplateSQL();
			doExternalEdit(sql);
		}
	  } catch(RemoteException re) {
	  } catch(IOException ioe) {
	  }
	}
  }

  public void actionPerformed(ActionEvent e) {
	String commandName = e.getActionCommand();

	// Reopen launches a new external edit using the event source's string form as the SQL text.
	if(commandName.equals(EditProcessWatcher.ACTION_REOPEN)) {
		try {
			doExternalEdit(e.getSource().toString());
		} catch(IOException ioe){
			ioe.printStackTrace();
		}
	} else if(commandName.equals(EditProcessWatcher.ACTION_OKAY)){

        	// always refresh after the external editor reports success
		download();
		triggerTable.sort();
	}
  }

  /**
   * Column 0 cells hold TriggerItem objects, so sorting on the Name column orders rows by kind
   * string rather than by name. Other cells are compared as they are, and a null value on either
   * side makes the pair compare equal.
   */
  class TriggerTableComparator
      extends BasicTableDataComparator {

    /**
     * Trigger items are compared by their kind; other cell values are compared
     * directly.
     */
    public int compare(Object o1, Object o2) {
      Object v1 = getCompareObject(o1);
      Object v2 = getCompareObject(o2);
      if ( (v1 == null) || (v2 == null)) {
        return 0;
      }

      Object lv1, lv2;
      lv1 = lv2 = null;

      if (v1 instanceof TriggerItem)
        lv1 = ( (TriggerItem)v1).getTriggerKindAsString();
      else
        lv1 = v1;

      if (v2 instanceof TriggerItem)
        lv2 = ( (TriggerItem)v2).getTriggerKindAsString();
      else
        lv2 = v2;

      return this.getComparison(lv1, lv2);
    }

  }

}
