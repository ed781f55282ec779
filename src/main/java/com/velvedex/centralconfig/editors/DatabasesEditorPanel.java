/*
 * Work starts in download, which connects on first use through createOSData, refreshes the
 * MetaData cache and rebuilds the tree from it. Picking a table calls showTable, which fills
 * dataColumns and both tab models. dataColumns then links the model's columns, the dialog fields
 * and the SQL that loadRows, insertRow, updateRow and deleteRow build and send through execute.
 * Databases, tables and columns are changed through other panels or data objects, and each such
 * change ends in download. syncButtons recomputes which tool-bar buttons are usable after every
 * selection, tab or data change.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.DatabaseTableItem;
import com.velvedex.centralconfig.swing.v3.EditColumnPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.objectserver.ColumnData;
import com.velvedex.objectserver.ColumnMetaItem;
import com.velvedex.objectserver.DatabaseMetaItem;
import com.velvedex.objectserver.DatabasesData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.TableData;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The databases of the ObjectServer: a tree of databases and their tables, with a Definitions tab
 * (the columns of the selected table) and a Data tab (its rows). Databases, tables and columns are
 * added through NewDatabasePanel, NewTablePanel and EditColumnPanel, which answer with editor
 * events; rows are inserted, changed and deleted here.
 */
public class DatabasesEditorPanel extends DefaultEditor {
  /**
   * These five are set together by createOSData; a null databasesData means no connection yet, and
   * the next download will create them all again.
   */
  DatabasesData databasesData = null;
  TableData tableData = null;
  ColumnData columnData = null;
  MetaData metaData = null;
  /**
   * Shared by loadRows, execute and dropColumns; it comes from the current ObjectServer node.
   */
  Connection connection = null;

  DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode("Databases");
  DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
  JTree databaseTree = new JTree(treeModel);
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JmTable definitionsTable = null;
  /**
   * Cells can't be edited in place, so rows change only through the insert, update and delete
   * dialogs, which keeps the model a copy of what was last loaded.
   */
  DefaultTableModel dataModel = new DefaultTableModel() {
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  };
  JTable dataTable = new JTable(dataModel);
  /**
   * The columns of the table shown in the Data tab, in the order of its model's columns.
   */
  ColumnMetaItem[] dataColumns = new ColumnMetaItem[0];

  JToolBar jToolBar1 = new JToolBar("Databases");
  JButton addDatabaseButton = new JButton();
  JButton deleteDatabaseButton = new JButton();
  JButton addTableButton = new JButton();
  JButton deleteTableButton = new JButton();
  JButton emptyTableButton = new JButton();
  JButton addColumnButton = new JButton();
  JButton editColumnButton = new JButton();
  JButton deleteColumnButton = new JButton();
  JButton refreshTableButton = new JButton();
  JButton insertRowButton = new JButton();
  JButton updateRowButton = new JButton();
  JButton deleteRowButton = new JButton();

  public DatabasesEditorPanel() {
    try {
      // A failure in jbInit is only logged, leaving a partly built panel.
      jbInit();
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("DatabasesEditorPanel.DatabasesEditorPanel", e);
    }
  }

  public String getTabLabel() {
    return "Databases";
  }

  public void hookListeners() {
    ConfigurationContext.registerJmEditorEventListener(this);
  }

  public void unhookListeners() {
    ConfigurationContext.deRegisterJmEditorEventListener(this);
  }

  public void deactivate() {
    unhookListeners();
  }

  /**
   * Puts this panel's buttons on the given tool bar.
   */
  public void uplinkToolBar(JToolBar t) {
    // Adding a component to another container takes it out of jToolBar1, so after one call this
    // tool bar is empty and a second call moves nothing.
    Component[] c = jToolBar1.getComponents();
    for (int i = 0; i < c.length; i++)
      t.add(c[i]);
  }

  public boolean reconnect() {
    // Clearing databasesData makes the next download call createOSData again, so it picks up the
    // node's current connection.
    databasesData = null;
    return true;
  }

  public void resync() {
    syncButtons();
  }

  private boolean createOSData() {
    try {
      BasicOS os = ConfigurationContext.getCurrentObjectServerNode();
      connection = os.getConnection();
      // Without a connection the user is told and no data objects are made, so download stops and
      // the tree stays as it was.
      if (connection == null) {
        DBInteractor.showFailedToConnect("DatabasesEditorPanel");
        return false;
      }
      databasesData = new DatabasesData(os.getObjectServerConnect(), connection);
      tableData = new TableData(os.getObjectServerConnect(), connection);
      columnData = new ColumnData(os.getObjectServerConnect(), connection);
      metaData = os.getMetaData();
      return true;
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("DatabasesEditorPanel.createOSData", e);
      return false;
    }
  }

  /**
   * Rebuilds the tree from the catalog and selects the table that was selected before, if it is
   * still there.
   */
  public void download() {
    // Connects only when not yet connected; if connecting fails, the tree is left untouched.
    if (databasesData == null && !createOSData())
      return;
    // The selection is read before the tree is cleared, because rebuilding the nodes loses it.
    DatabaseTableItem selected = getSelectedTable();
    try {
      ConfigurationContext.showWorking(true);
      // Emptying before filling makes the tree reflect the server's current catalog rather than an
      // earlier cached one.
      metaData.emptyCache();
      metaData.fillCache();
      rootNode.removeAllChildren();
      DatabaseMetaItem[] dbs = metaData.getCachedDatabasesMeta();
      for (int i = 0; dbs != null && i < dbs.length; i++) {
        // An anonymous subclass whose toString gives the database name, which is the label the
        // tree draws.
        DefaultMutableTreeNode dbNode = new DefaultMutableTreeNode(new DatabaseMetaItem(dbs[i]) {
          public String toString() {
            return getName();
          }
        });
        rootNode.add(dbNode);
        String[] tables = metaData.getCachedTables(dbs[i].getName(), true);
        for (int j = 0; tables != null && j < tables.length; j++) {
          DatabaseTableItem t = new DatabaseTableItem() {
            public String toString() {
              return getTableName();
            }
          };
          t.setDatabaseName(dbs[i].getName());
          t.setTableName(tables[j]);
          // Tables inherit the system flag of their database; syncButtons uses it to block
          // deleting a table or changing the columns of tables in system databases.
          t.setSystem(dbs[i].isSystem());
          dbNode.add(new DefaultMutableTreeNode(t));
        }
      }
      // The model is reloaded before reselecting, because selectTable needs the new nodes to build
      // a path.
      treeModel.reload();
      // The table is found again by its names, since its item is a new object. If it has gone,
      // selectTable falls back to showTable(null), which empties both tabs.
      if (selected != null)
        selectTable(selected.getDatabaseName(), selected.getTableName());
      else
        showTable(null);
    } catch (SQLException e) {
      DBInteractor.showSQLError("Failed to get the databases of the " + Strings.ObjectServer + ":", "DatabasesEditorPanel.download", e);
    } finally {
      // Runs after an SQLException too, so the working indicator always stops and the buttons
      // match the rebuilt tree.
      ConfigurationContext.showWorking(false);
      syncButtons();
    }
  }

  void selectTable(String database, String table) {
    for (int i = 0; i < rootNode.getChildCount(); i++) {
      DefaultMutableTreeNode dbNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
      for (int j = 0; j < dbNode.getChildCount(); j++) {
        // The cast holds because download puts only table items under database nodes.
        DatabaseTableItem t = (DatabaseTableItem) ((DefaultMutableTreeNode) dbNode.getChildAt(j)).getUserObject();
        if (t.getDatabaseName().equals(database) && t.getTableName().equals(table)) {
          databaseTree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) dbNode.getChildAt(j)).getPath()));
          showTable(t);
          return;
        }
      }
    }
    showTable(null);
  }

  Object getSelectedObject() {
    TreePath p = databaseTree.getSelectionPath();
    // Returns null when nothing is selected. The root's user object is the String "Databases", so
    // selecting the root counts as no database and no table.
    return p == null ? null : ((DefaultMutableTreeNode) p.getLastPathComponent()).getUserObject();
  }

  /**
   * The selected database, or the database of the selected table.
   */
  String getSelectedDatabase() {
    Object o = getSelectedObject();
    if (o instanceof DatabaseMetaItem)
      return ((DatabaseMetaItem) o).getName();
    if (o instanceof DatabaseTableItem)
      return ((DatabaseTableItem) o).getDatabaseName();
    return null;
  }

  DatabaseTableItem getSelectedTable() {
    Object o = getSelectedObject();
    return o instanceof DatabaseTableItem ? (DatabaseTableItem) o : null;
  }

  ColumnMetaItem getSelectedColumn() {
    int row = definitionsTable.getTable().getSelectedRow();
    // Returns the column item that createColumnDataRow stored as the row's object.
    return row == -1 ? null : (ColumnMetaItem) definitionsTable.getObjectAtRow(row);
  }

  public void syncButtons() {
    String db = getSelectedDatabase();
    // The database is looked up in the MetaData cache for its system flag; before the first
    // connection metaData is null and every database button but Add stays off.
    DatabaseMetaItem dbItem = db == null || metaData == null ? null : metaData.getCachedDatabaseMeta(db);
    boolean userDb = dbItem != null && !dbItem.isSystem();
    DatabaseTableItem t = getSelectedTable();
    boolean userTable = t != null && !t.isSystem();
    // Tab 0 is Definitions, so column buttons need that tab and row buttons need the Data tab.
    boolean definitions = jTabbedPane1.getSelectedIndex() == 0;
    ColumnMetaItem c = getSelectedColumn();
    addDatabaseButton.setEnabled(databasesData != null);
    deleteDatabaseButton.setEnabled(userDb && getSelectedObject() instanceof DatabaseMetaItem);
    addTableButton.setEnabled(userDb);
    deleteTableButton.setEnabled(userTable);
    emptyTableButton.setEnabled(t != null);
    addColumnButton.setEnabled(userTable && definitions);
    editColumnButton.setEnabled(userTable && definitions && c != null && !c.getIsSystem());
    // Deleting a column needs everything editing does and also a column that is not a primary key.
    // For a user table with a non-system key column selected, Edit is on and Delete is off.
    deleteColumnButton.setEnabled(userTable && definitions && c != null && !c.getIsSystem() && !c.getIsPrimaryKey());
    refreshTableButton.setEnabled(t != null);
    insertRowButton.setEnabled(t != null && !definitions);
    updateRowButton.setEnabled(t != null && !definitions && dataTable.getSelectedRowCount() == 1);
    // Update needs exactly one selected row, because askRowValues fills from one row; Delete
    // accepts one or more.
    deleteRowButton.setEnabled(t != null && !definitions && dataTable.getSelectedRowCount() > 0);
  }

  /**
   * Fills both tabs for the table; null empties them.
   */
  void showTable(DatabaseTableItem t) {
    Vector rows = new Vector();
    // Both models and dataColumns are reset before anything is loaded, so null, or a table whose
    // columns can't be read, leaves both tabs empty.
    dataModel.setRowCount(0);
    dataModel.setColumnCount(0);
    dataColumns = new ColumnMetaItem[0];
    if (t != null) {
      // Columns come ordered by ordinal, so the Data tab and the select list follow the table's
      // own column order.
      Vector cols = metaData.getCachedColumnMetaByOrdinal(t.getDatabaseName(), t.getTableName());
      dataColumns = new ColumnMetaItem[cols == null ? 0 : cols.size()];
      for (int i = 0; i < dataColumns.length; i++) {
        dataColumns[i] = (ColumnMetaItem) cols.get(i);
        rows.add(createColumnDataRow(dataColumns[i]));
        dataModel.addColumn(dataColumns[i].getName());
      }
      loadRows(t);
    }
    definitionsTable.setNewData(rows);
    syncButtons();
  }

  /**
   * The cells follow the column order of jbInit; the column item is kept as the row's object.
   */
  private Vector createColumnDataRow(ColumnMetaItem column) {
    Vector row = new Vector();
    row.add(column.getName());
    row.add(MetaData.getColumnDataTypeAsString(column.getDataType()));
    // Length is shown only for CHAR and VARCHAR, e.g. a VARCHAR(64) column shows 64; every other
    // type gets a blank " " cell.
    row.add(column.getDataType() == MetaData.COLUMN_DATA_TYPE_CHAR || column.getDataType() == MetaData.COLUMN_DATA_TYPE_VARCHAR ? (Object) Integer.valueOf(column.getLength()) : " ");
    row.add(Boolean.valueOf(column.getIsPrimaryKey()));
    row.add(Boolean.valueOf(column.getIsNoDefault()));
    row.add(Boolean.valueOf(column.getIsNoModify()));
    row.add(column);
    return row;
  }

  void loadRows(DatabaseTableItem t) {
    dataModel.setRowCount(0);
    // A table with no known columns gets no query, and its Data tab stays empty.
    if (dataColumns.length == 0)
      return;
    StringBuffer sql = new StringBuffer("select ");
    for (int i = 0; i < dataColumns.length; i++)
      sql.append(i == 0 ? "" : ", ").append(dataColumns[i].getName());
    // The identifiers are spliced in as text: columns Id and Name of t in db give "select Id, Name
    // from db.t".
    sql.append(" from ").append(t.getDatabaseName()).append('.').append(t.getTableName());
    ResultSet rs = null;
    try {
      rs = DBInteractor.executeQuery(connection, sql.toString());
      // A null result set is treated as no rows.
      while (rs != null && rs.next()) {
        Object[] row = new Object[dataColumns.length];
        for (int i = 0; i < row.length; i++)
          row[i] = rs.getObject(i + 1);
        dataModel.addRow(row);
      }
    } catch (SQLException e) {
      DBInteractor.showSQLError("Failed to get the rows of " + t.getDatabaseName() + "." + t.getTableName() + ":", "DatabasesEditorPanel.loadRows", e);
    } finally {
      // Closed in finally, so the result set is released when reading fails partway too.
      DBInteractor.closeResultSet(rs);
    }
  }

  /**
   * Turns the text typed for a column into the value of its type; numbers that don't parse are
   * refused with NumberFormatException.
   */
  static Object toColumnValue(ColumnMetaItem c, String text) {
    switch (c.getDataType()) {
      case MetaData.COLUMN_DATA_TYPE_INTEGER:
      case MetaData.COLUMN_DATA_TYPE_UTC:
      case MetaData.COLUMN_DATA_TYPE_INCR:
      case MetaData.COLUMN_DATA_TYPE_UNSIGNED:
      case MetaData.COLUMN_DATA_TYPE_INTEGER64:
      case MetaData.COLUMN_DATA_TYPE_UNSIGNED64:
        // Integer-like types, UTC included, become Long after trimming, so " 42 " gives 42.
        return Long.valueOf(text.trim());
      case MetaData.COLUMN_DATA_TYPE_REAL:
        return Double.valueOf(text.trim());
      case MetaData.COLUMN_DATA_TYPE_BOOLEAN:
        // Boolean.valueOf is true only for "true" in any case; any other text, such as "yes",
        // gives false rather than an error.
        return Boolean.valueOf(text.trim());
      default:
        // Other types keep the text exactly as typed, spaces included.
        return text;
    }
  }

  /**
   * The columns that identify a row: the primary keys, or every column of a table without one.
   */
  Vector keyColumns() {
    Vector keys = new Vector();
    // Holds Integer indexes into dataColumns. For columns Id (primary key) and Name it gives [0];
    // with no primary key it gives [0, 1].
    for (int i = 0; i < dataColumns.length; i++)
      if (dataColumns[i].getIsPrimaryKey())
        keys.add(Integer.valueOf(i));
    if (keys.isEmpty())
      for (int i = 0; i < dataColumns.length; i++)
        keys.add(Integer.valueOf(i));
    return keys;
  }

  String whereKeys(Vector keys) {
    StringBuffer where = new StringBuffer(" where ");
    for (int k = 0; k < keys.size(); k++)
      where.append(k == 0 ? "" : " and ").append(dataColumns[((Integer) keys.get(k)).intValue()].getName()).append(" = ?");
    return where.toString();
  }

  /**
   * Inserts a row with the given values (null leaves a column to its default); values of
   * nomodify-free columns only, in the order of dataColumns.
   */
  boolean insertRow(DatabaseTableItem t, Object[] values) throws SQLException {
    StringBuffer cols = new StringBuffer(), marks = new StringBuffer();
    Vector params = new Vector();
    for (int i = 0; i < dataColumns.length; i++) {
      // A null value drops its column from the statement so the server supplies the default:
      // values [5, null, "x"] for A, B, C give "insert into db.t (A, C) values (?, ?)" with 5 and
      // "x" bound.
      if (values[i] == null)
        continue;
      cols.append(params.isEmpty() ? "" : ", ").append(dataColumns[i].getName());
      marks.append(params.isEmpty() ? "?" : ", ?");
      params.add(values[i]);
    }
    return execute("insert into " + t.getDatabaseName() + "." + t.getTableName() + " (" + cols + ") values (" + marks + ")", params) > 0;
  }

  /**
   * Sets the changed values of a row, found by its key columns' old values.
   */
  boolean updateRow(DatabaseTableItem t, Object[] oldValues, Object[] values) throws SQLException {
    StringBuffer set = new StringBuffer();
    Vector params = new Vector();
    Vector keys = keyColumns();
    for (int i = 0; i < dataColumns.length; i++) {
      // Blank fields, key columns and values equal to the loaded ones are left out of the set
      // clause, so only real edits are sent.
      if (values[i] == null || keys.contains(Integer.valueOf(i)) || sameValue(values[i], oldValues[i]))
        continue;
      set.append(params.isEmpty() ? "" : ", ").append(dataColumns[i].getName()).append(" = ?");
      params.add(values[i]);
    }
    if (params.isEmpty())
      return true;
    for (int k = 0; k < keys.size(); k++)
      params.add(oldValues[((Integer) keys.get(k)).intValue()]);
    return execute("update " + t.getDatabaseName() + "." + t.getTableName() + " set " + set + whereKeys(keys), params) > 0;
  }

  /**
   * Whether a typed value equals the loaded one; numbers of different classes compare by their text.
   */
  private static boolean sameValue(Object value, Object old) {
    if (value instanceof Number && old instanceof Number)
      return value.toString().equals(old.toString());
    return value.equals(old);
  }

  boolean deleteRow(DatabaseTableItem t, Object[] values) throws SQLException {
    Vector keys = keyColumns();
    Vector params = new Vector();
    // The row is matched by its loaded key values, so it is found even if other rows hold the same
    // non-key values.
    for (int k = 0; k < keys.size(); k++)
      params.add(values[((Integer) keys.get(k)).intValue()]);
    return execute("delete from " + t.getDatabaseName() + "." + t.getTableName() + whereKeys(keys), params) > 0;
  }

  int execute(String sql, Vector params) throws SQLException {
    PreparedStatement ps = connection.prepareStatement(sql);
    try {
      for (int i = 0; i < params.size(); i++)
        ps.setObject(i + 1, params.get(i));
      // Returns the server's count of affected rows, which the row methods turn into true when at
      // least one row was affected.
      return ps.executeUpdate();
    } finally {
      // Closed in finally, so the statement is released even when binding or the update throws.
      ps.close();
    }
  }

  Object[] getDataRow(int row) {
    Object[] values = new Object[dataColumns.length];
    for (int i = 0; i < values.length; i++)
      values[i] = dataModel.getValueAt(row, i);
    return values;
  }

  /**
   * Asks for the values of a row, one field a column, filled from the given row; key columns of
   * an existing row can't change. Returns null on cancel; a blank field gives null (the default).
   */
  Object[] askRowValues(String title, Object[] row) {
    JPanel p = new JPanel(new GridLayout(0, 2, 4, 4));
    JTextField[] fields = new JTextField[dataColumns.length];
    // For an insert the key list is empty, so every field is editable; for an update the key
    // fields are read-only, which keeps the identifying values as loaded.
    Vector keys = row == null ? new Vector() : keyColumns();
    for (int i = 0; i < dataColumns.length; i++) {
      // A null cell starts as an empty field, so leaving it blank keeps it null.
      fields[i] = new JTextField(row == null || row[i] == null ? "" : row[i].toString(), 20);
      fields[i].setEditable(!keys.contains(Integer.valueOf(i)));
      p.add(new JLabel(dataColumns[i].getName() + ":"));
      p.add(fields[i]);
    }
    while (JOptionPane.showConfirmDialog(this, new JScrollPane(p), title, JOptionPane.OK_CANCEL_OPTION,
        JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION) {
      Object[] values = new Object[dataColumns.length];
      try {
        for (int i = 0; i < values.length; i++)
          if (fields[i].getText().trim().length() > 0)
            values[i] = toColumnValue(dataColumns[i], fields[i].getText());
        return values;
      } catch (NumberFormatException ex) {
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", "Not a number: " + ex.getMessage());
      }
    }
    return null;
  }

  void insertRowButton_actionPerformed(ActionEvent e) {
    DatabaseTableItem t = getSelectedTable();
    if (t == null)
      return;
    Object[] values = askRowValues("Insert Row", null);
    try {
      // The rows are reloaded only when the insert affected a row; a cancelled dialog returns null
      // and does nothing.
      if (values != null && insertRow(t, values))
        loadRows(t);
    } catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to insert the row:", "DatabasesEditorPanel.insertRow", ex);
    }
  }

  void updateRowButton_actionPerformed(ActionEvent e) {
    DatabaseTableItem t = getSelectedTable();
    int row = dataTable.getSelectedRow();
    if (t == null || row == -1)
      return;
    // The old values are taken before the dialog, because updateRow needs them to find the row and
    // to spot unchanged fields.
    Object[] old = getDataRow(row);
    Object[] values = askRowValues("Update Row", old);
    try {
      if (values != null && updateRow(t, old, values))
        loadRows(t);
    } catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to update the row:", "DatabasesEditorPanel.updateRow", ex);
    }
  }

  void deleteRowButton_actionPerformed(ActionEvent e) {
    DatabaseTableItem t = getSelectedTable();
    int[] rows = dataTable.getSelectedRows();
    if (t == null || rows.length == 0 || !ShowDialog.askYesNo(null, "Confirmation Required",
        rows.length == 1 ? "Are you sure you want to delete this row?" : "Are you sure you want to delete these rows?"))
      return;
    try {
      // The selected rows are read from the model before any reload, so the indexes stay valid. An
      // SQLException ends the loop, leaving the later rows in place.
      for (int i = 0; i < rows.length; i++)
        deleteRow(t, getDataRow(rows[i]));
    } catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to delete the row:", "DatabasesEditorPanel.deleteRow", ex);
    }
    // Reloading runs even after a failure, so the Data tab shows which rows actually remain.
    loadRows(t);
    syncButtons();
  }

  void refreshTableButton_actionPerformed(ActionEvent e) {
    download();
  }

  void addDatabaseButton_actionPerformed(ActionEvent e) {
    NewDatabasePanel panel = new NewDatabasePanel();
    panel.setDataSource(databasesData);
    panel.setEditingExistingObject(false);
    panel.configureObject(new DatabaseMetaItem());
    // The new database comes back through editorEventFired, which calls download when it gets a
    // database item.
    panel.addJmEditorEventListener(this);
    ConfigurationContext.showTheUser(panel, "New Database", 8, false);
  }

  void deleteDatabaseButton_actionPerformed(ActionEvent e) {
    String db = getSelectedDatabase();
    if (db == null || !ShowDialog.askYesNo(null, "Confirmation Required",
        "Are you sure you want to delete the database " + db + " and all of its tables?"))
      return;
    try {
      // A false answer is reported apart from an SQLException; either way the tree is rebuilt
      // below to show the server's real state.
      if (!databasesData.removeDatabase(db))
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", "Failed to remove the database " + db);
    } catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to remove the database:", "DatabasesEditorPanel.deleteDatabase", ex);
    }
    download();
  }

  void addTableButton_actionPerformed(ActionEvent e) {
    String db = getSelectedDatabase();
    if (db == null)
      return;
    DatabaseTableItem t = new DatabaseTableItem();
    t.setDatabaseName(db);
    // The table name starts empty for the New Table panel to fill; only the database is fixed.
    t.setTableName("");
    NewTablePanel panel = new NewTablePanel();
    panel.setDataSource(tableData, columnData, metaData);
    panel.setEditingExistingObject(false);
    panel.configureObject(t);
    panel.addJmEditorEventListener(this);
    ConfigurationContext.showTheUser(panel, "New Table", 8, false);
  }

  void deleteTableButton_actionPerformed(ActionEvent e) {
    DatabaseTableItem t = getSelectedTable();
    if (t == null || !ShowDialog.askYesNo(null, "Confirmation Required",
        "Are you sure you want to delete the table " + t.getDatabaseName() + "." + t.getTableName() + "?"))
      return;
    try {
      if (!tableData.removeTable(t.getDatabaseName(), t.getTableName()))
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", "Failed to remove the table " + t.getTableName());
    } catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to remove the table:", "DatabasesEditorPanel.deleteTable", ex);
    }
    download();
  }

  void emptyTableButton_actionPerformed(ActionEvent e) {
    DatabaseTableItem t = getSelectedTable();
    if (t == null || !ShowDialog.askYesNo(null, "Confirmation Required",
        "Are you sure you want to delete every row of " + t.getDatabaseName() + "." + t.getTableName() + "?"))
      return;
    try {
      tableData.deleteContents(t.getDatabaseName(), t.getTableName());
    } catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to empty the table:", "DatabasesEditorPanel.emptyTable", ex);
    }
    // Only the rows are reloaded; emptying a table leaves the tree and the column definitions as
    // they were.
    loadRows(t);
  }

  void editColumn(ColumnMetaItem column, boolean existing) {
    DatabaseTableItem t = getSelectedTable();
    if (t == null)
      return;
    EditColumnPanel panel = new EditColumnPanel();
    panel.setDataSource(metaData, columnData);
    panel.setDatabaseAndTableNames(t.getDatabaseName(), t.getTableName());
    panel.setUpdateDB(true);
    panel.setEditingExistingObject(existing);
    // An existing column keeps its name and type, and the primary-key choice is locked both for
    // new and for existing columns.
    panel.setAllowNameAndTypeEdit(!existing);
    panel.setPrimaryKeyEditable(false);
    panel.configureObject(column);
    panel.addJmEditorEventListener(this);
    ConfigurationContext.showTheUser(panel, existing ? "Edit Column" : "New Column", 8, false);
  }

  void addColumnButton_actionPerformed(ActionEvent e) {
    ColumnMetaItem c = new ColumnMetaItem();
    c.setName("");
    c.setDataType(MetaData.COLUMN_DATA_TYPE_VARCHAR);
    // New columns start as VARCHAR with length 64.
    c.setLength(64);
    editColumn(c, false);
  }

  void editColumnButton_actionPerformed(ActionEvent e) {
    ColumnMetaItem c = getSelectedColumn();
    if (c != null)
      editColumn(c, true);
  }

  void deleteColumnButton_actionPerformed(ActionEvent e) {
    DatabaseTableItem t = getSelectedTable();
    ColumnMetaItem c = getSelectedColumn();
    if (t == null || c == null || !ShowDialog.askYesNo(null, "Confirmation Required",
        "Are you sure you want to delete the column " + c.getName() + "?"))
      return;
    try {
      DBInteractor.dropColumns(connection, t.getDatabaseName(), t.getTableName(), new String[] {c.getName()});
    } catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to remove the column:", "DatabasesEditorPanel.deleteColumn", ex);
    }
    // download refreshes the MetaData cache, and only that makes the dropped column leave the
    // Definitions tab.
    download();
  }

  /**
   * Added, changed or removed databases, tables and columns reload the tree; a cancel does
   * nothing; a global delete (130) deletes what is selected.
   */
  public void editorEventFired(JmEditorEvent e) {
    switch (e.id) {
      case 1:
      case 2:
      case 4:
        // Events about other kinds of object are ignored, so this panel reloads only for
        // databases, tables and columns.
        if (e.arg instanceof DatabaseMetaItem || e.arg instanceof DatabaseTableItem || e.arg instanceof ColumnMetaItem)
          download();
        return;
      case 130:
        if (!clearToHandleVisibleEditorEvents())
          return;
        // The Delete command picks the most specific target: rows on the Data tab, otherwise a
        // deletable selected column, then the selected table, then the selected database. On
        // Definitions with a table selected and no column, it deletes the table.
        if (jTabbedPane1.getSelectedIndex() == 1)
          deleteRowButton_actionPerformed(null);
        else if (getSelectedColumn() != null && deleteColumnButton.isEnabled())
          deleteColumnButton_actionPerformed(null);
        else if (getSelectedTable() != null)
          deleteTableButton_actionPerformed(null);
        else if (getSelectedDatabase() != null)
          deleteDatabaseButton_actionPerformed(null);
        return;
      default:
    }
  }

  void databaseTree_mousePressed(MouseEvent e) {
    // A press only updates the buttons; the table is shown on release, after the tree has changed
    // its selection.
    syncButtons();
  }

  void databaseTree_mouseReleased(MouseEvent e) {
    showTable(getSelectedTable());
  }

  void databaseTree_keyReleased(KeyEvent e) {
    // Keys that move the selection, such as the arrows, show the newly selected table, or empty
    // the tabs when a database is selected.
    showTable(getSelectedTable());
  }

  void definitionsTable_mousePressed(MouseEvent e) {
    syncButtons();
    // A double click edits the column only when the Edit button allows it, so system columns and
    // system databases can't be edited this way.
    if (e.getClickCount() == 2 && editColumnButton.isEnabled())
      editColumnButton_actionPerformed(null);
  }

  void definitionsTable_keyReleased(KeyEvent e) {
    syncButtons();
  }

  void dataTable_mousePressed(MouseEvent e) {
    syncButtons();
    // A double click opens the update dialog only when exactly one row is selected on a
    // user-visible table, as updateRowButton requires.
    if (e.getClickCount() == 2 && updateRowButton.isEnabled())
      updateRowButton_actionPerformed(null);
  }

  void dataTable_keyReleased(KeyEvent e) {
    syncButtons();
  }

  void jTabbedPane1_stateChanged(ChangeEvent e) {
    // Switching tabs changes which of the column and row buttons apply.
    syncButtons();
  }

  void jTabbedPane1_propertyChange(PropertyChangeEvent e) {
    syncButtons();
  }

  private void initButton(JButton b, String image, String tip) {
    b.setMaximumSize(new Dimension(28, 28));
    b.setMinimumSize(new Dimension(28, 28));
    b.setPreferredSize(new Dimension(28, 28));
    b.setOpaque(false);
    b.setToolTipText(tip);
    b.setBorderPainted(false);
    b.setFocusPainted(false);
    b.setIcon(IconLib.loadImageIcon(image));
    b.setMargin(new Insets(0, 0, 0, 0));
    // Every button starts disabled; syncButtons turns them on once a connection and a selection
    // allow it.
    b.setEnabled(false);
    jToolBar1.add(b, null);
  }

  private void jbInit() throws Exception {
    this.setLayout(new BorderLayout());
    setUplinkToolBar(jToolBar1);
    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);

    initButton(addDatabaseButton, "resources/scdb.png", "Add Database");
    initButton(deleteDatabaseButton, "resources/delete.gif", "Delete Database");
    jToolBar1.addSeparator();
    initButton(addTableButton, "resources/sctabdetails.png", "Add Table");
    initButton(deleteTableButton, "resources/delete.gif", "Delete Table");
    initButton(emptyTableButton, "resources/delete.gif", "Delete All Rows");
    initButton(refreshTableButton, "resources/refresh.gif", "Refresh");
    jToolBar1.addSeparator();
    initButton(addColumnButton, "resources/sctabdetails.png", "Add Column");
    initButton(editColumnButton, "resources/editpreferences.gif", "Edit Column");
    initButton(deleteColumnButton, "resources/delete.gif", "Delete Column");
    jToolBar1.addSeparator();
    initButton(insertRowButton, "resources/sctabdetails.png", "Insert Row");
    initButton(updateRowButton, "resources/editpreferences.gif", "Update Row");
    initButton(deleteRowButton, "resources/delete.gif", "Delete Row");

    addDatabaseButton.addActionListener(new DatabasesEditorPanel_addDatabaseButton_actionAdapter(this));
    deleteDatabaseButton.addActionListener(new DatabasesEditorPanel_deleteDatabaseButton_actionAdapter(this));
    addTableButton.addActionListener(new DatabasesEditorPanel_addTableButton_actionAdapter(this));
    deleteTableButton.addActionListener(new DatabasesEditorPanel_deleteTableButton_actionAdapter(this));
    emptyTableButton.addActionListener(new DatabasesEditorPanel_emptyTableButton_actionAdapter(this));
    refreshTableButton.addActionListener(new DatabasesEditorPanel_refreshTableButton_actionAdapter(this));
    addColumnButton.addActionListener(new DatabasesEditorPanel_addColumnButton_actionAdapter(this));
    editColumnButton.addActionListener(new DatabasesEditorPanel_editColumnButton_actionAdapter(this));
    deleteColumnButton.addActionListener(new DatabasesEditorPanel_deleteColumnButton_actionAdapter(this));
    insertRowButton.addActionListener(new DatabasesEditorPanel_insertRowButton_actionAdapter(this));
    updateRowButton.addActionListener(new DatabasesEditorPanel_updateRowButton_actionAdapter(this));
    deleteRowButton.addActionListener(new DatabasesEditorPanel_deleteRowButton_actionAdapter(this));

    // This column order must match the cell order built in createColumnDataRow.
    Vector columns = new Vector();
    columns.addElement(new com.velvedex.centralconfig.swing.ColumnData("Name", 120, JLabel.LEFT, false));
    columns.addElement(new com.velvedex.centralconfig.swing.ColumnData("Data Type", 80, JLabel.LEFT, false));
    columns.addElement(new com.velvedex.centralconfig.swing.ColumnData("Length", 50, JLabel.LEFT, false));
    columns.addElement(new com.velvedex.centralconfig.swing.ColumnData("Primary Key", 50, JLabel.CENTER, false));
    columns.addElement(new com.velvedex.centralconfig.swing.ColumnData("No Default", 50, JLabel.CENTER, false));
    columns.addElement(new com.velvedex.centralconfig.swing.ColumnData("No Modify", 50, JLabel.CENTER, false));
    definitionsTable = new JmTable("Columns", columns, new Vector());
    definitionsTable.setOpaque(false);
    definitionsTable.getTable().addMouseListener(new DatabasesEditorPanel_definitionsTable_mouseAdapter(this));
    definitionsTable.getTable().addKeyListener(new DatabasesEditorPanel_definitionsTable_keyAdapter(this));
    dataTable.addMouseListener(new DatabasesEditorPanel_dataTable_mouseAdapter(this));
    dataTable.addKeyListener(new DatabasesEditorPanel_dataTable_keyAdapter(this));
    // With auto-resize off, wide tables keep their column widths and scroll sideways in their
    // scroll pane instead of squeezing every column.
    dataTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    databaseTree.addMouseListener(new DatabasesEditorPanel_databaseTree_mouseAdapter(this));
    databaseTree.addKeyListener(new DatabasesEditorPanel_databaseTree_keyAdapter(this));

    // Definitions must stay at index 0 and Data at index 1, because syncButtons and
    // editorEventFired tell the tabs apart by index.
    jTabbedPane1.add(definitionsTable, "Definitions");
    jTabbedPane1.add(new JScrollPane(dataTable), "Data");
    jTabbedPane1.addChangeListener(new DatabasesEditorPanel_jTabbedPane1_changeAdapter(this));
    jTabbedPane1.addPropertyChangeListener(new DatabasesEditorPanel_jTabbedPane1_propertyChangeAdapter(this));

    JScrollPane treeScroll = new JScrollPane(databaseTree);
    treeScroll.setPreferredSize(new Dimension(180, 300));
    treeScroll.setMinimumSize(new Dimension(150, 100));
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScroll, jTabbedPane1);
    split.setOpaque(false);
    this.add(split, BorderLayout.CENTER);
  }
}
