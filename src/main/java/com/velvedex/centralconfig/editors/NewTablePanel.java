/*
 * Provides a Swing editor for defining a new database table: a name field, a table-type combo box,
 * and a grid of column definitions with a toolbar to add, edit, delete and reorder them. The
 * constructor builds the layout through jbInit. configureObject then loads a DatabaseTableItem,
 * and setDataSource supplies the TableData, ColumnData and MetaData that the OK handler and the
 * column dialogs use, so both must be called before those actions. Columns are added or changed in
 * modal EditColumnPanel dialogs that report back through editorEventFired. Each grid row stores
 * its ColumnMetaItem after the displayed values, and updateOrdinals keeps each item's ordinal
 * equal to its row index.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.DatabaseTableItem;
import com.velvedex.centralconfig.swing.v3.EditColumnPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ColumnData;
import com.velvedex.objectserver.ColumnMetaItem;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.TableData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NewTablePanel
    extends DefaultEditor
{


  /**
   * Set by setDataSource. The OK handler validates and adds the table through tableData, and the
   * column dialogs receive metaData and columnData.
   */
  TableData tableData = null;
  ColumnData columnData = null;
  MetaData metaData = null;
  /**
   * Set by configureObject. Its database name is read when opening column dialogs and on OK, and a
   * successful OK writes the final name and type back into it.
   */
  DatabaseTableItem tableItem = null;
  /**
   * Toolbar icons. The add-column icon's width also sets the square size that createButton gives
   * every button.
   */
  ImageIcon addcImage = IconLib.loadImageIcon("resources/ctnewclolumn.gif");
  ImageIcon delcImage = IconLib.loadImageIcon("resources/delete.gif");
  ImageIcon edictImage = IconLib.loadImageIcon("resources/ctedtcolumn.gif");
  ImageIcon upImage = IconLib.loadImageIcon("resources/moveupone.gif");
  ImageIcon downImage = IconLib.loadImageIcon("resources/movedownone.gif");
  JmHeaderPanel mainTitleLabel = null;
  JmDialogButtons buttonPanel = new JmDialogButtons();
  JPanel content;
  /**
   * Shaded container that reports a fixed 7-pixel inset on every side around the editor content.
   */
  JmShadedPanel contentPanel = new JmShadedPanel()
  {
    public Insets getInsets() {
      return new Insets(7, 7, 7, 7);
    }
  };
  JLabel nameLabel = new JLabel("Name: ");
  JLabel typeLabel = new JLabel("Type: ");
  JTextField tableNameText = new JTextField(32);
  JComboBox tableTypeComboBox = new JComboBox();
  JPanel tablePanel = new JPanel();
  /**
   * Created in jbInit, like the five toolbar buttons below, so these stay null until the
   * constructor has run.
   */
  JmTable columnsTable = null;
  JPanel toolBar = new JPanel();
  JButton addButton = null;
  JButton editButton = null;
  JButton deleteButton = null;
  JButton upButton = null;
  JButton downButton = null;
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridBagLayout gridBagLayout3 = new GridBagLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * The right-mouse popup is switched off only after jbInit has created the table. Any exception
   * while building is printed and swallowed, so construction itself never throws.
   */
  public NewTablePanel()
  {
    try {
      jbInit();
      columnsTable.setRightMousePopupActive(false);
      setTabLabel("New Table");
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Unwraps a tree node's user object. A null node is passed on as null.
   */
  public boolean configureObject(JmDraggableNode node) {
    if (node != null)
      return this.configureObject(node.getUserObject());
    else
      return this.configureObject( (Object) null);
  }

  /**
   * Only a DatabaseTableItem replaces tableItem and refills the name and type controls. Any other
   * object, including null, leaves them unchanged. The OK button is enabled and true is returned
   * in every case.
   */
  public boolean configureObject(Object object) {
    if (object instanceof DatabaseTableItem) {
      tableItem = (DatabaseTableItem) object;
      setControlsFromTableItem(tableItem);
      syncButtons();
    }

    buttonPanel.setEnabled(JmDialogButtons.BUTTON_OK, true);
    return true;
  }

  /**
   * Does nothing. This panel gets its data from configureObject and setDataSource instead.
   */
  public void download() {

  }

  public void setDataSource(TableData td, ColumnData cd, MetaData md) {
    tableData = td;
    columnData = cd;
    metaData = md;
  }

  /**
   * Copies the item's name into the text field and its numeric type into the combo box.
   * setTableType converts the int to its display string first.
   */
  private void setControlsFromTableItem(DatabaseTableItem tableItem) {
    setTableName(tableItem.getTableName());
    setTableType(tableItem.getType());
  }

  public void setTableName(String name) {
    tableNameText.setText(name);
  }

  public String getTableName() {
    return tableNameText.getText();
  }

  /**
   * Appends the row built from the item, then widens the grid's columns to fit the new content.
   */
  private void addColumnToTable(ColumnMetaItem column) {
    columnsTable.addRow(createColumnDataRow(column));
    columnsTable.expandColumnsToFit(false);
  }

  private Vector createColumnDataRow(ColumnMetaItem column) {
    Vector rowdata = new Vector();

		//NOTE: The order of the elements in the vector must match the order of the
		//table columns declared in jbInit; the column item itself is stored last.
    rowdata.add(column.getName());
    // The numeric data type is shown as its display name from MetaData.
    rowdata.add(MetaData.getColumnDataTypeAsString(column.getDataType()));

    // only these data types carry a length
    if (column.getDataType() == MetaData.COLUMN_DATA_TYPE_CHAR ||
        column.getDataType() == MetaData.COLUMN_DATA_TYPE_VARCHAR) {
      // For example, a VARCHAR of length 64 shows 64, while an INTEGER column falls to the else
      // branch.
      rowdata.add(new Integer(column.getLength()));
    }
    else {
      // A blank string keeps the Length position filled, so the three flags and the item stay at
      // fixed positions 3 to 6.
      rowdata.add(" ");
    }

    rowdata.add(Boolean.valueOf(column.getIsPrimaryKey()));
    rowdata.add(Boolean.valueOf(column.getIsNoDefault()));
    rowdata.add(Boolean.valueOf(column.getIsNoModify()));

    rowdata.add(column);

    return rowdata;
  }

  public ImageIcon getTabIcon() {
    return IconLib.loadImageIcon("resources/sctabdetails.png");
  }

  /**
   * Requires at least one primary-key column. For a new table it validates and then creates the
   * table through tableData. It then copies the name and type into tableItem, fires event id 1 and
   * closes the parent. Each error path returns early and leaves the dialog open. The finally block
   * clears the working indicator on every path, including those returns.
   */
  void okButton_actionPerformed(ActionEvent e) {
    try {
      ConfigurationContext.showWorking(true);
      // For example, three columns with none marked as primary key give 0 and stop here.
      if (getPrimaryKeyCount() == 0) {
        ConfigurationContext.showWorking(false);
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                             "Error occurred",
                             "You must specify one or more primary keys.");
        return;
      }
      // When an existing object is being edited, nothing is created, and only tableItem is updated
      // below.
      if (!isEditingExistingObject()) {
        // A null result means the name is accepted. Any other result is a message shown to the
        // user as is.
        String res = tableData.validateAdd(tableItem.getDatabaseName(),
                                           getTableName());
        if (res != null) {
          ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                               "Error occurred", res);
          return;
        }

        // The selected combo string is converted back to its numeric type. Columns are passed in
        // row order, which matches their ordinals.
        if (!tableData.addTable(tableItem.getDatabaseName(), getTableName(),
                                MetaData.getTableTypeAsInt(getTableType()),
                                getColumnItems())) {
          ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                               "Error occurred",
                               "Failed to add the table to the ObjectServer.  Cause unknown.");
          return;
        }
      }
      // tableItem changes only after a successful add, so a failed add leaves it untouched.
      tableItem.setTableName(getTableName());
      tableItem.setType(MetaData.getTableTypeAsInt(getTableType()));
      generateEditorEvent(1, tableItem);
      ConfigurationContext.panelDisposeParent(this);
    }
    catch (SQLException sqlx) {
      DBInteractor.showSQLError("Failed to create the table:",
                                "NewTablePanel.okButton_mouseClicked", sqlx);
    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "NewTablePanel",
                                          "okButton_mouseClicked: " +
                                          ex.toString());
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Fires event id 8 with no argument and closes the parent, leaving tableItem and the data
   * sources untouched.
   */
  void cancelButton_actionPerformed(ActionEvent e) {
    generateEditorEvent(8, null);
    ConfigurationContext.panelDisposeParent(this);
  }

  void jDataType_itemStateChanged(ItemEvent e) {

  }

  /**
   * Buttons are synced on every press so that they follow the new selection. A double click opens
   * the edit dialog for the selected row.
   */
  void columnsTable_mousePressed(MouseEvent e) {
    syncButtons();
    if (e.getClickCount() == 2) {
      editSelectedColumn();
    }
  }

  void columnsTable_mouseReleased(MouseEvent e) {
    syncButtons();
  }

  /**
   * Delete removes every selected row. Up and down arrows only resync, after the key has already
   * moved the selection.
   */
  void columnsTable_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_DELETE) {
      deleteSelectedColumns();
      syncButtons();
    }
    else
      if ( (e.getKeyCode() == KeyEvent.VK_DOWN) ||
          (e.getKeyCode() == KeyEvent.VK_UP)) {
        syncButtons();
      }
  }

  /**
   * When exactly one row is selected, it picks a neighbour to mark after removal: the row above,
   * or the row below when the first row is removed. For example, deleting row 3 of 5 picks 2,
   * deleting row 0 of 5 picks 1, and deleting the only row picks none. A multi-row selection picks
   * none.
   */
  private void deleteSelectedColumns() {
    try {
      int[] indices = columnsTable.getTable().getSelectedRows();
      int nextRow = -1;

      if (indices.length == 1) {
        if (indices[0] > 0)
          nextRow = indices[0] - 1;
        else
          if (indices[0] < (columnsTable.getTable().getRowCount() - 1))
            nextRow = indices[0] + 1;
      }

      // After removal, the ordinals are renumbered so that they match the remaining rows' new
      // positions.
      columnsTable.removeRow(indices);
      updateOrdinals();

      if (nextRow > -1)
        columnsTable.getTable().setEditingRow(nextRow);

      syncButtons();
    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "NewTablePanel",
                                          "deleteSelected: " + ex.toString());
    }
  }

  /**
   * Enables OK only when the trimmed name is non-empty and at least one column exists.
   */
  void tableNameText_keyReleased(KeyEvent e) {
    if ( (tableNameText.getText().trim().length() > 0) &&
        (columnsTable.getTable().getRowCount() > 0))
      buttonPanel.setEnabled(JmDialogButtons.BUTTON_OK, true);
    else
      buttonPanel.setEnabled(JmDialogButtons.BUTTON_OK, false);
  }

  /**
   * Recomputes toolbar state from the row count and the selection. Add is always on. Edit, up and
   * down need exactly one selected row, up also needs it not to be first, and down needs it not to
   * be last. Delete needs at least one selected row. For example, 4 rows with row 3 selected
   * enables edit, up and delete but not down.
   */
  public void syncButtons() {
    addButton.setEnabled(true);
    editButton.setEnabled(false);
    deleteButton.setEnabled(false);
    upButton.setEnabled(false);
    downButton.setEnabled(false);

    buttonPanel.setEnabled(JmDialogButtons.BUTTON_OK, true);

    int rowCount = columnsTable.getTable().getRowCount();
    int selectedRowCount = columnsTable.getTable().getSelectedRowCount();

    if (rowCount > 0) {
      if (tableNameText.getText().trim().length() > 0)
        buttonPanel.setEnabled(JmDialogButtons.BUTTON_OK, true);

      if (selectedRowCount == 1) {
        editButton.setEnabled(true);
        int index = columnsTable.getTable().getSelectedRow();
        if (index > 0) {
          upButton.setEnabled(true);
        }

        if (index < (rowCount - 1)) {
          downButton.setEnabled(true);
        }
      }
      if (selectedRowCount >= 1) {
        deleteButton.setEnabled(true);
      }
    }
  }

  void addButton_actionPerformed(ActionEvent e) {
    addColumn();
  }

  /**
   * Opens an application-modal EditColumnPanel for a new column, with this panel registered as its
   * listener. editorEventFired then appends the returned item. The dialog also receives the
   * current column names.
   */
  private void addColumn() {
    EditColumnPanel panel = new EditColumnPanel();
    panel.setEditingExistingObject(false);
    panel.setDataSource(metaData, columnData);
    panel.setDatabaseAndTableNames(tableItem.getDatabaseName(),
                                   tableItem.getTableName());
    panel.addJmEditorEventListener(this);
    panel.setUpdateDB(false);
    panel.setOS(getOS());
    // The new item is an integer column whose ordinal equals the current row count, so 3 existing
    // rows give ordinal 3, after the last row. If it cannot be created, no dialog opens.
    ColumnMetaItem col = createNewColumnItem();
    if (col == null) {
      return;
    }
    panel.configureObject(col);
    panel.setExistingColumns(getColumnNames());
    ConfigurationContext.showTheUser(Lib.getDialogForComponent(this), panel,
                                     "Add Column",
                                     ConfigurationContext.APPLICATION_MODAL, false);
  }

  /**
   * Collects names in row order from each row's stored item, not from the displayed cell text.
   */
  private Vector getColumnNames() {
    Vector out = new Vector();
    int rowCount = columnsTable.getTable().getRowCount();
    ColumnMetaItem col = null;
    for (int i = 0; i < rowCount; i++) {
      col = (ColumnMetaItem) columnsTable.getObjectAtRow(i);
      out.add(col.getName());
    }
    return out;
  }

  /**
   * Sets each item's ordinal to its row index and rebuilds that row's cells. After a delete or
   * move the ordinals therefore run from 0 with no gaps. For example, deleting row 1 of three
   * renumbers the former row 2 to 1.
   */
  private void updateOrdinals() {
    int rowCount = columnsTable.getTable().getRowCount();
    ColumnMetaItem col = null;
    for (int i = 0; i < rowCount; i++) {
      col = (ColumnMetaItem) columnsTable.getObjectAtRow(i);
      col.setOrdinalPosition(i);
      columnsTable.updateRow(i, createColumnDataRow(col));
    }
  }

  /**
   * Counts the stored items flagged as primary key. The OK handler rejects a count of 0.
   */
  private int getPrimaryKeyCount() {
    int res = 0;
    int rowCount = columnsTable.getTable().getRowCount();
    ColumnMetaItem col = null;
    for (int i = 0; i < rowCount; i++) {
      col = (ColumnMetaItem) columnsTable.getObjectAtRow(i);
      if (col.getIsPrimaryKey()) {
        res++;
      }
    }
    return res;
  }

  /**
   * Returns the display string, not the numeric type. OK converts it back with
   * MetaData.getTableTypeAsInt.
   */
  public String getTableType() {
    return (String) tableTypeComboBox.getSelectedItem();
  }

  /**
   * The int is shown through its display name. A name that is not in the combo list leaves the
   * selection unchanged, because the combo box is not editable.
   */
  public void setTableType(int type) {
    tableTypeComboBox.setSelectedItem(MetaData.getTableTypeAsString(type));
  }

  /**
   * Builds an array in row order, one element per row. An empty grid gives an empty array.
   */
  private ColumnMetaItem[] getColumnItems() {
    int rowCount = columnsTable.getTable().getRowCount();
    ColumnMetaItem[] cols = new ColumnMetaItem[rowCount];
    for (int i = 0; i < rowCount; i++) {
      cols[i] = (ColumnMetaItem) columnsTable.getObjectAtRow(i);
    }

    return cols;
  }

  /**
   * Opens a modal edit dialog on the selected row's item and allows changes to name and type. The
   * result arrives through editorEventFired, which rewrites whichever row is selected at that
   * time. A null item opens nothing.
   */
  private void editSelectedColumn() {
    int index = columnsTable.getTable().getSelectedRow();
    ColumnMetaItem col = (ColumnMetaItem) columnsTable.getObjectAtRow(index);
    if (col == null) {
      return;
    }
    EditColumnPanel panel = new EditColumnPanel();
    panel.setEditingExistingObject(true);
    panel.setDataSource(metaData, columnData);
    panel.setOS(getOS());
    panel.setDatabaseAndTableNames(tableItem.getDatabaseName(),
                                   tableItem.getTableName());
    panel.addJmEditorEventListener(this);
    panel.setUpdateDB(false);
    panel.setAllowNameAndTypeEdit(true);
    panel.configureObject(col);
    ConfigurationContext.showTheUser(Lib.getDialogForComponent(this), panel, "Edit Column",
                                     ConfigurationContext.APPLICATION_MODAL, false);
  }

  /**
   * Any failure while building the item is logged and yields null, which addColumn treats as a
   * reason to stop.
   */
  private ColumnMetaItem createNewColumnItem() {
    try {
      ColumnMetaItem column = new ColumnMetaItem();
      column.setDataType(MetaData.COLUMN_DATA_TYPE_INTEGER);
      column.setOrdinalPosition(columnsTable.getTable().getRowCount());
      return column;
    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "NewTablePanel",
                                          "createNewColumnItem: failed to create a new column item.");
    }
    return null;
  }

  /**
   * Handles results from the column dialogs and acts only on events whose argument is a
   * ColumnMetaItem. Id 1 appends a row, id 2 rewrites the selected row, id 4 renumbers the
   * ordinals, and id 8 returns at once. Other ids change nothing. The finally block clears the
   * working indicator on every path, including that early return.
   */
  public void editorEventFired(JmEditorEvent e) {
    try {
      ConfigurationContext.showWorking(true);
      ColumnMetaItem col = null;
      if (e.arg instanceof ColumnMetaItem) {
        col = (ColumnMetaItem) e.arg;

        switch (e.id) {
          case 1:
            addColumnToTable(col);
            syncButtons();
            break;
          case 2:
            // Relies on the selection still pointing at the row that was opened for editing.
            columnsTable.updateRow(columnsTable.getTable().getSelectedRow(),
                createColumnDataRow(col));
            syncButtons();
            break;
          case 8:
            return;
          case 4:
            updateOrdinals();
            syncButtons();
            break;
        }
      }
    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "DatabasesEditorPanel",
                                          "editorEventFired: " + ex.toString());
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  void editButton_actionPerformed(ActionEvent e) {
    editSelectedColumn();
  }

  void deleteButton_actionPerformed(ActionEvent e) {
    deleteSelectedColumns();
  }

  /**
   * Moves the selected row up one place when it is not first, then renumbers and resyncs. For
   * example, row 2 moves to index 1, and the former row 1 gets ordinal 2.
   */
  void upButton_actionPerformed(ActionEvent e) {
    int index = columnsTable.getTable().getSelectedRow();

    if (index > 0)
      columnsTable.repositionRow(index, index - 1);

    updateOrdinals();
    syncButtons();

  }

  /**
   * The mirror of the up handler: the row moves down one place only when it is not last, then the
   * grid is renumbered and the buttons are resynced.
   */
  void downButton_actionPerformed(ActionEvent e) {
    int index = columnsTable.getTable().getSelectedRow();
    if (index < (columnsTable.getTable().getRowCount() - 1))
      columnsTable.repositionRow(index, index + 1);

    updateOrdinals();
    syncButtons();
  }

  void columnsTable_componentShown(ComponentEvent e) {

  }

  /**
   * Shows the panel on its own in a dialog-modal window, without any data source or table item
   * set.
   */
  public static void main(String[] args) {
    ConfigurationContext.showTheUser(new NewTablePanel(), "", ConfigurationContext.DIALOG_MODAL);
  }

  /**
   * Builds all widgets and the layout and wires the listeners through the adapter classes. It must
   * run before any code that touches columnsTable or the toolbar buttons.
   */
  private void jbInit() throws Exception {

    mainTitleLabel = new JmHeaderPanel("Table Details",
                                       "The attributes that are defined for a single column within a table.",
                                            "resources/sctabdetails.png");

    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);
    Dimension dim = mainTitleLabel.getPreferredSize();
    // The header keeps its preferred height but asks for zero width, so its text does not set the
    // panel's minimum width.
    mainTitleLabel.setPreferredSize(new Dimension(0, dim.height));
    buttonPanel.addActionListener(JmDialogButtons.BUTTON_OK,
                                  new NewTablePanel_okButton_actionAdapter(this));
    buttonPanel.addActionListener(JmDialogButtons.BUTTON_CANCEL,
                                  new NewTablePanel_cancelButton_actionAdapter(this));
    tableNameText.setDisabledTextColor(Color.black);
    tableNameText.setColumns(32);
    tableNameText.addKeyListener(new NewTablePanel_tableNameText_keyAdapter(this));
    // The combo holds the MetaData type names, because OK converts the selected string back with
    // getTableTypeAsInt.
    String[] tableTypes = MetaData.getTableTypeNames();
    for (int i = 0; i < tableTypes.length; i++) {
      tableTypeComboBox.addItem(tableTypes[i]);
    }

    addButton = createButton("Add column", addcImage,
                             new NewTablePanel_addButton_actionAdapter(this));
    editButton = createButton("Edit column", edictImage,
                              new NewTablePanel_editButton_actionAdapter(this));
    deleteButton = createButton("Delete column", delcImage,
                                new NewTablePanel_deleteButton_actionAdapter(this));
    upButton = createButton("Move column up", upImage,
                            new NewTablePanel_upButton_actionAdapter(this));
    downButton = createButton("Move column down", downImage,
                              new NewTablePanel_downButton_actionAdapter(this));

    // Six displayed columns, whose order must match createColumnDataRow. The grid starts with no
    // rows.
    Vector colData = new Vector();
    Vector data = new Vector();

    colData.addElement(new com.velvedex.centralconfig.swing.ColumnData("Name", 150, JLabel.LEFT, false));

    colData.addElement(new com.velvedex.centralconfig.swing.ColumnData("Data Type", 70, JLabel.LEFT, false));
    colData.addElement(new com.velvedex.centralconfig.swing.ColumnData("Length", 70, JLabel.LEFT, false));
    colData.addElement(new com.velvedex.centralconfig.swing.ColumnData("Primary Key", 70, JLabel.LEFT, false));
    colData.addElement(new com.velvedex.centralconfig.swing.ColumnData("No Default", 70, JLabel.LEFT, false));
    colData.addElement(new com.velvedex.centralconfig.swing.ColumnData("No Modify", 70, JLabel.LEFT, false));


    columnsTable = new JmTable("Columns", colData, data);
    columnsTable.enableHeaderPopupMenu(false);
    columnsTable.setOpaque(false);
    columnsTable.getTable().setOpaque(true);
    columnsTable.getTable().addKeyListener(new NewTablePanel_columnsTable_keyAdapter(this));
    columnsTable.getTable().addMouseListener(new NewTablePanel_columnsTable_mouseAdapter(this));
    columnsTable.getTable().setOpaque(true);
    columnsTable.setBackground(Color.WHITE);
    columnsTable.getTable().setBackground(Color.WHITE);
    columnsTable.addComponentListener(new NewTablePanel_columnsTable_componentAdapter(this));

    toolBar.setOpaque(false);
    toolBar.setLayout(new JmSingleFiledLayout());
    // All five buttons are fixed at 32 by 32 here, replacing the size set in createButton.
    addButton.setMaximumSize(new Dimension(32, 32));
    addButton.setMinimumSize(new Dimension(32, 32));
    addButton.setPreferredSize(new Dimension(32, 32));
    addButton.setMargin(new Insets(2, 14, 2, 14));
    editButton.setBorder(null);
    editButton.setMaximumSize(new Dimension(32, 32));
    editButton.setMinimumSize(new Dimension(32, 32));
    editButton.setPreferredSize(new Dimension(32, 32));
    editButton.setBorderPainted(true);
    deleteButton.setBorder(null);
    deleteButton.setMaximumSize(new Dimension(32, 32));
    deleteButton.setMinimumSize(new Dimension(32, 32));
    deleteButton.setPreferredSize(new Dimension(32, 32));
    deleteButton.setBorderPainted(true);
    upButton.setBorder(null);
    upButton.setMaximumSize(new Dimension(32, 32));
    upButton.setMinimumSize(new Dimension(32, 32));
    upButton.setPreferredSize(new Dimension(32, 32));
    upButton.setBorderPainted(true);
    upButton.setMnemonic('0');
    downButton.setBorder(null);
    downButton.setMaximumSize(new Dimension(32, 32));
    downButton.setMinimumSize(new Dimension(32, 32));
    downButton.setPreferredSize(new Dimension(32, 32));
    downButton.setBorderPainted(true);
    this.setMinimumSize(new Dimension(650, 420));
    this.setPreferredSize(new Dimension(650, 420));
    toolBar.add(addButton);
    toolBar.add(editButton);
    toolBar.add(deleteButton);
    toolBar.add(upButton);
    toolBar.add(downButton);
    tablePanel.setOpaque(false);
    tablePanel.setLayout(gridBagLayout1);
    // The grid fills its cell and takes all the extra space, while the toolbar sits at the top
    // left of column 1 with a 75-pixel bottom inset.
    tablePanel.add(columnsTable,
                   new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                          , GridBagConstraints.WEST,
                                          GridBagConstraints.BOTH,
                                          new Insets(0, 0, 0, 0), 560, -179));
    tablePanel.add(toolBar,
                   new GridBagConstraints(1, 0, 0, 1, 1.0, 0.0
                                          , GridBagConstraints.NORTHWEST,
                                          GridBagConstraints.NONE,
                                          new Insets(0, 0, 75, 0), 0, 0));
    content = new JPanel();
    content.setOpaque(false);
    content.setLayout(gridBagLayout2);
    content.add(nameLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(5, 1, 0, 0), 41, 1));
    content.add(tableNameText,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(5, 0, 0, 0), 80, 1));
    content.add(typeLabel,
                new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(5, 10, 0, 0), 35, 1));
    content.add(tableTypeComboBox,
                new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(5, 9, 0, 120), 0, 1));
    content.add(tablePanel,
                new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.BOTH,
                                       new Insets(10, 1, 1, 0), 0, 0));
    // An empty filler in column 4 with horizontal weight 100, against 1 for columns 1 and 3, takes
    // nearly all of the spare width in the first row.
    content.add(new JComponent()
    {},
                new GridBagConstraints(4, 0, 1, 1, 100.0, 0.01
                                       , GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 1, 1));
    content.setBorder(null);
    content.setOpaque(false);
    contentPanel.setOpaque(false);
    contentPanel.setBorder(BorderFactory.createEtchedBorder());
    contentPanel.setInstalled(false);
    contentPanel.setLayout(gridBagLayout3);
    this.setFillDirection(JmShadedPanel.LEFT_RIGHT);
    this.setShaddowColor(SystemColor.controlLtHighlight);
    this.setSolidFill(false);
    this.setRequestFocusEnabled(true);
    this.setLayout(new BorderLayout());
    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(contentPanel, BorderLayout.CENTER);
    contentPanel.add(content,
                     new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                            , GridBagConstraints.CENTER,
                                            GridBagConstraints.BOTH,
                                            new Insets(6, 6, 6, 0), 0, -3));
    // The OK and Cancel buttons sit at the bottom, wired earlier to the OK and cancel handlers.
    this.add(buttonPanel, BorderLayout.SOUTH);
    columnsTable.setStatusVisible(false);
  }


  /**
   * Builds an icon button with a tooltip, the given listener and no painted border. Its square
   * size is the add-column icon's width plus 4, so a 24-pixel icon gives 28 by 28.
   */
  private JButton createButton(String tipText, Icon icon,
                               ActionListener actionListener) {
    JButton result = new JButton();
    result.addActionListener(actionListener);
    result.setOpaque(false);
    result.setToolTipText(tipText);
    result.setIcon(icon);
    result.setMargin(new Insets(4, 4, 4, 4));
    result.setBorderPainted(false);
    Dimension size = new Dimension(addcImage.getIconWidth() + 4,
                                   addcImage.getIconWidth() + 4);
    result.setMinimumSize(size);
    result.setPreferredSize(size);
    result.setMaximumSize(size);
    return result;
  }

}
