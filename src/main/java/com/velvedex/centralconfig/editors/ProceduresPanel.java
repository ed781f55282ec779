/*
 * Shows the procedures of the current ObjectServer in a two-column Swing table and lets the user
 * create, edit, delete, copy, cut and paste SQL and external procedures. download() lazily builds
 * three data-access objects through createOSData(), reads every procedure name and kind, and wraps
 * each in a ProcedureItem row. The edit dialogs and the global editor-event bus both report back
 * through editorEventFired(), which patches the table for adds and updates and re-downloads for
 * other events. reconnect() drops the data-access objects so the next download rebuilds them.
 * External editing writes SQL to a local file watched by EditProcessWatcher, whose action events
 * return through actionPerformed().
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ExternalProcedureItem;
import com.velvedex.centralconfig.common.ProcedureItem;
import com.velvedex.centralconfig.common.SQLProcedureItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.v3.EditExternalProcedurePanel;
import com.velvedex.centralconfig.swing.v3.EditSQLProcedurePanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.ExternalProcedureData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.ProcedureData;
import com.velvedex.objectserver.SQLProcedureData;
import com.velvedex.swing.BasicTableDataComparator;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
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
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class ProceduresPanel extends DefaultEditor implements ActionListener {

  /**
   * Shared by every instance; download() installs it on column 0 each time new rows are loaded.
   */
  static ProcedureTableCellRenderer procedureCellRenderer = new ProcedureTableCellRenderer();

  JmTable proceduresTable = null;

  BorderLayout borderLayout1 = new BorderLayout();

  ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");
  ImageIcon editImage = IconLib.loadImageIcon("resources/edit_procedure.gif");
  ImageIcon exImage = IconLib.loadImageIcon("resources/ext_procedure_create.gif");
  ImageIcon inImage = IconLib.loadImageIcon("resources/procedure_create.gif");

  ImageIcon fedImage = IconLib.loadImageIcon("resources/composemail24.gif");

  /**
   * Null until createOSData() succeeds and set back to null by reconnect(); all three objects
   * share one connection.
   */
  ProcedureData _procedureData = null;
  SQLProcedureData _sqlProcedureData = null;
  ExternalProcedureData _externalProcedureData = null;
  static JFrame jf = new JFrame();
  JmHeaderPanel mainTitleLabel;
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel2 = new JPanel();
  JButton editButton = new JButton();
  JButton addButton = new JButton();
  JButton deleteButton = new JButton();
  JToolBar jToolBar1 = new JToolBar();
  JButton addButton1 = new JButton();
  /**
   * Tracks whether this panel is registered with ConfigurationContext for editor events, so the
   * constructor registers it only once.
   */
  boolean hooked = false;
  private ProcedureTableComparator
      procedureComparator = new ProcedureTableComparator();
  /**
   * Produces the SQL text handed to the external editor, either for an existing procedure or as a
   * template for a new one.
   */
  ProcedureSQLProvider procedureSQLProvider = new ProcedureSQLProvider();
  JButton editButton1 = new JButton();

  Hashtable processToFile = new Hashtable();

  /**
   * jbInit() must run first because hookListeners and setSortComparator need proceduresTable. Any
   * exception is only printed, which can leave a partly built panel.
   */
  public ProceduresPanel() {
    try {
      jbInit();
      if (!hooked) {
        hookListeners();
        proceduresTable.setSortComparator(procedureComparator);
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public void hookListeners() {
    // After registration, global copy, cut, paste and delete events reach editorEventFired().
    ConfigurationContext.registerJmEditorEventListener(this);
    hooked = true;
  }

  public void unhookListeners() {
    ConfigurationContext.deRegisterJmEditorEventListener(this);
    hooked = false;
  }

  public ImageIcon getTabIcon() {
    return IconLib.getImageIcon("resources/scproc.png");
  }

  public String getTabLabel() {
    // The label is reset on every call, so the inherited getter always returns "Procedures".
    setTabLabel("Procedures");
    return super.getTabLabel();
  }

  /**
   * configureObject
   *
   * @param node JmDraggableNode
   * @return boolean
   */
  public boolean configureObject(JmDraggableNode node) {
    if (node != null) {
      // Unwraps the node's user object. The explicit cast on the null branch selects the Object
      // overload instead of recursing into this one.
      return configureObject(node.getUserObject());
    }
    else {
      return configureObject( (Object) null);
    }
  }

  /**
   * configureObject
   *
   * @param os Object
   * @return boolean
   */
  public boolean configureObject(Object os) {
    try {
      // Only an OS value is forwarded to the inherited configureObject. Null or any other type
      // returns true with nothing changed, and false comes back only when the inherited call
      // throws.
      if (os instanceof OS) {
        super.configureObject(os);
      }
      return true;
    }
    catch (Exception e) {
      return false;
    }
  }

  public void download() {
    // The data-access objects are created on first use. If that fails, the table keeps its old
    // rows.
    if (_procedureData == null)
      if (!createOSData())
        return;

    Vector allProcedures = new Vector();
    ResultSet procedures = null;
    try {
      ConfigurationContext.showWorking(true);

      procedures = _procedureData.getAllProcedures();

      // Each row reads the ProcedureName and Kind columns into a fresh ProcedureItem, so the table
      // holds summaries rather than full procedure definitions.
      if (procedures != null)
        while (procedures.next()) {
          String procedureName = procedures.getString("ProcedureName");
          int kind = procedures.getInt("Kind");

          ProcedureItem proc = new ProcedureItem();
          proc.setProcedureName(procedureName);
          proc.setProcedureKind(kind);
          allProcedures.add(createRowData(proc));
        }

      proceduresTable.getTable().invalidate();
      // Replaces all rows at once. The renderer is then set on column 0 of the column model that
      // is current after the new data is in place.
      proceduresTable.setNewData(allProcedures);
      proceduresTable.getTable().getColumnModel().getColumn(0)
          .setCellRenderer(procedureCellRenderer);
      proceduresTable.getTable().revalidate();
    }
    catch (SQLException se) {
      DBInteractor.showSQLError(
          "Failed to get procedure information from the ObjectServer", "ProceduresPanel.download()",
          se);
      // The finally block still runs after this return, so the result set is closed and the busy
      // indicator cleared on every path.
      return;
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("ProceduresPanel.download()", e);
    }
    finally {
      DBInteractor.closeResultSet(procedures);
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Builds a three-cell row: the item itself for the rendered name column, its kind text for the
   * Type column, and the item again. findProcedure and the edit paths read the item back with
   * getObjectAtRow.
   */
  private Vector createRowData(ProcedureItem item) {
    Vector vector = new Vector(3, 1);
    vector.add(0, item);
    vector.add(1, item.getProcedureKindAsString());
    vector.add(2, item);
    return vector;
  }

  /**
   * reconnect
   *
   * @return boolean
   */
  public boolean reconnect() {
    // Only clears the cached data-access objects; the next download() sees the null and
    // reconnects.
    _procedureData = null;
    _sqlProcedureData = null;
    _externalProcedureData = null;

    return true;
  }

  private boolean createOSData() {
    try {
      // Both the ObjectServerConnect and the JDBC connection come from the currently selected
      // ObjectServer node.
      BasicOS os = ConfigurationContext.getCurrentObjectServerNode();
      ObjectServerConnect conn = os.getObjectServerConnect();
      Connection connection = os.getConnection();

      // A null connection means the server cannot be reached. The user is told, and the data
      // fields keep their previous values.
      if (connection == null) {
        DBInteractor.showFailedToConnect("ProceduresPanel");
        return false;
      }

      _procedureData = new ProcedureData(conn, connection);
      _sqlProcedureData = new SQLProcedureData(conn, connection);
      _externalProcedureData = new ExternalProcedureData(conn, connection);
      return true;
    }
    catch (SQLException se) {
      DBInteractor.showSQLError(
          "Failed to get procedure information from the ObjectServer:", "ProceduresPanel", se);
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("ProceduresPanel.createOSData()", e);
    }

    // Reached only after an exception, which has already been reported or logged.
    return false;
  }

  void procedureTable_mousePressed(MouseEvent e) {
    // Buttons are synced before any filtering, so even a right-click or a click outside the rows
    // updates their enabled state.
    syncButtons();

    int selectedRow = proceduresTable.getTable().getSelectedRow();

    // Popup and meta clicks are left to other handlers, and a click that leaves no row selected
    // does nothing.
    if (e.isMetaDown() || e.isPopupTrigger() || selectedRow == -1)
      return;

    if (e.getClickCount() == 2)
      editProcedure(selectedRow);
  }

  public void resync() {
    syncButtons();
  }

  /**
   * With no selection both buttons are disabled, with one row both are enabled, and with several
   * rows only delete stays enabled because editing works on a single procedure.
   */
  public void syncButtons() {
    int selected = proceduresTable.getTable().getSelectedRowCount();

    if (selected <= 0) {
      deleteButton.setEnabled(false);
      editButton.setEnabled(false);
    }
    else
    if (selected == 1) {
      deleteButton.setEnabled(true);
      editButton.setEnabled(true);
    }
    else {
      deleteButton.setEnabled(true);
      editButton.setEnabled(false);
    }
  }

  private void editProcedure(int index) {
    try {
      ConfigurationContext.showWorking(true);
      // The row object holds only the name and kind; the full definition is fetched by name from
      // the matching data-access object below.
      ProcedureItem item = (ProcedureItem) proceduresTable.getObjectAtRow(index);

      if (item.getProcedureKind() == ProcedureItem.PROCEDURE_SQL) {
        EditSQLProcedurePanel sqlPanel = new EditSQLProcedurePanel();
        sqlPanel.setEditingExistingObject(true);
        // Registering this panel means a save in the dialog comes back as an editor event that
        // updates the table row.
        sqlPanel.addJmEditorEventListener(this);
        sqlPanel.configureObject(getOS());
        sqlPanel.setDataSource(_sqlProcedureData);

        sqlPanel.setSQLProcedureItem(_sqlProcedureData.getSQLProcedureByName(item.getProcedureName()));

        // The busy indicator is cleared before the modal dialog opens so it is not shown while the
        // user is editing. The finally block clears it again if an exception skips this line.
        ConfigurationContext.showWorking(false);

        ConfigurationContext.showTheUser(sqlPanel, "Edit Procedure", ConfigurationContext.DIALOG_MODAL);
      }
      else {
        EditExternalProcedurePanel exPanel = new EditExternalProcedurePanel();
        exPanel.setEditingExistingObject(true);
        exPanel.addJmEditorEventListener(this);
        exPanel.setEditingExistingObject(true);
        exPanel.configureObject(getOS());
        exPanel.setDataSource(_externalProcedureData);

        exPanel.setProcedureItem(_externalProcedureData.getExternalProcedureByName(
            item.getProcedureName()));
        ConfigurationContext.showWorking(false);
        ConfigurationContext.showTheUser(exPanel, "Edit Procedure", ConfigurationContext.DIALOG_MODAL, true);
      }
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("ProceduresPanel.editProcedure()", e);
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Returns the full SQL or external procedure definition for a row, or null when the lookup
   * throws; the caller passes it to procedureSQLProvider.
   */
  private Object getProcedure(int index) {
    try {
      ProcedureItem item = (ProcedureItem) proceduresTable.getObjectAtRow(index);

      if (item.getProcedureKind() == ProcedureItem.PROCEDURE_SQL)
        return _sqlProcedureData.getSQLProcedureByName(item.getProcedureName());
      else
        return _externalProcedureData.getExternalProcedureByName(item.getProcedureName());

    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("ProceduresPanel.getProcedure()", e);
    }
    return null;
  }

  /**
   * Linear scan matching names without regard to case, so "MyProc" finds a row named "myproc".
   * Returns the first match, or -1 when there is none or when reading a row throws.
   */
  private int findProcedure(ProcedureItem item) {
    try {
      int count = proceduresTable.getTable().getRowCount();
      ProcedureItem sitem = null;

      for (int i = 0; i < count; i++) {
        sitem = (ProcedureItem) proceduresTable.getObjectAtRow(i);

        if (sitem != null)
          if (sitem.getProcedureName().compareToIgnoreCase(item.getProcedureName()) == 0)
            return i;
      }
      return -1;
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("ProceduresPanel.findProcedure()", e);
    }
    return -1;
  }

  public void editorEventFired(JmEditorEvent e) {
    ProcedureItem pItem = null;

    // The event argument is turned into a name-plus-kind summary like the rows download() builds.
    // Any other argument type leaves pItem null.
    if (e.arg instanceof ExternalProcedureItem) {
      ExternalProcedureItem ext = (ExternalProcedureItem) e.arg;

      pItem = new ProcedureItem();
      pItem.setProcedureKind(ProcedureItem.PROCEDURE_EXTERNAL);
      pItem.setProcedureName(ext.getProcedureName());
    }
    if (e.arg instanceof SQLProcedureItem) {
      SQLProcedureItem sql = (SQLProcedureItem) e.arg;

      pItem = new ProcedureItem();
      pItem.setProcedureKind(ProcedureItem.PROCEDURE_SQL);
      pItem.setProcedureName(sql.getProcedureName());
    }

    switch (e.id) {

      case 128: // copy

      	// When the inherited clearToHandleVisibleEditorEvents() check fails, the clipboard event
      	// is ignored with no update message.
      	if (!clearToHandleVisibleEditorEvents())
      	    return;
      
        copySelected();
        return;

      case 131: // paste
              if (!clearToHandleVisibleEditorEvents())
      	          return;
      
        pasteProcedure();
        return;

      case 130: // delete
        if (!clearToHandleVisibleEditorEvents())
   	    return;
      
        deleteSelected();
        // Unlike copy and paste, delete breaks instead of returning, so sendUpdatedMessage() below
        // still runs.
        break;

      case 20: // cut

        if (!clearToHandleVisibleEditorEvents())
    	   return;
        
        // Cut copies first, then deletes with force set so no confirmation prompt appears, and
        // sends its own update message.
        copySelected();
        deleteSelected(true);
        sendUpdatedMessage();

        return;

      case 1: // added
        if (pItem != null) {
          // The new row is appended and the table re-sorted, so no server query is needed for an
          // added procedure.
          proceduresTable.addDataRow(createRowData(pItem));
          proceduresTable.sort();
        }
        break;

      case 2: // updated

        if (pItem == null)
          return;
        // The lookup is by name because the event carries a new item object, not the row's
        // original instance.
        int index = findProcedure(pItem);

        if (index != -1) {
          proceduresTable.updateRow(index, createRowData(pItem));
          proceduresTable.sort();
        }
        else
          ConfigurationContext.getLogger().logSystem(Logger.WARN, "ProceduresPanel",
              "editorEventFired: attempt to update a procedure (" + pItem.getProcedureName() +
              ") that had been deleted.");
        break;

      case 8:
        return;

      default:
        // Any other event id reloads the whole list from the server.
        download();
    }

    sendUpdatedMessage();
  }

  private void copySelected() {
    try {
      ConfigurationContext.showWorking(true);

      int selectedRow = proceduresTable.getTable().getSelectedRow();
      // Copy works only with exactly one selected row; for example, three selected rows copy
      // nothing.
      if (selectedRow == -1 || proceduresTable.getTable().getSelectedRowCount() != 1)
        return;

      ProcedureItem item = (ProcedureItem) proceduresTable.getObjectAtRow(selectedRow);

      if (item.getProcedureKind() == ProcedureItem.PROCEDURE_SQL) {
        SQLProcedureItem sql = _sqlProcedureData.getSQLProcedureByName(item.getProcedureName());

        // The full definition is fetched from the server by name before it is placed on the shared
        // application clipboard.
        ConfigurationContext.clipboard.setContents(sql.createTransferable(sql), this);

      }
      else {
        ExternalProcedureItem ex = _externalProcedureData.getExternalProcedureByName(item.
            getProcedureName());

        ConfigurationContext.clipboard.setContents(ex.createTransferable(ex), this);
      }
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("ProceduresPanel.copyProcedure()", e);
    }
    finally {
      ConfigurationContext.showWorking(false);
    }

  }

  private void pasteProcedure() {
    try {
      // The clipboard is tried first as an external procedure; the cloned item is edited so the
      // clipboard contents stay unchanged.
      ExternalProcedureItem exData = (ExternalProcedureItem)
          ( (ExternalProcedureItem) ConfigurationContext.clipboard.getContents(this).
           getTransferData(ExternalProcedureItem.localBaseItemFlavor)).clone();

      // The name is cleared so the new-procedure dialog opens without the copied name.
      exData.setProcedureName("");

      createExternalProcedure(exData);

    }
    catch (java.io.IOException e) {
    }
    catch (UnsupportedFlavorException e) {
    }
    // Runs even if the external attempt succeeded. Only IOException and UnsupportedFlavorException
    // are swallowed in either block; other exceptions propagate to the caller.
    try {
      SQLProcedureItem sqlData = (SQLProcedureItem)
          ConfigurationContext.clipboard.getContents(this).getTransferData(SQLProcedureItem.
          localBaseItemFlavor);
      sqlData.setProcedureName("");

      createSQLProcedure(sqlData);

    }
    catch (java.io.IOException e) {
    }
    catch (UnsupportedFlavorException e) {
    }
  }

  void addButton1_actionPerformed(ActionEvent e) {
    createExternalProcedure(null);
  }

  /**
   * Opens a modal dialog for a new external procedure, prefilled when data is non-null. Unlike the
   * SQL variant, a failure here is shown to the user rather than only logged.
   */
  private boolean createExternalProcedure(ExternalProcedureItem data) {
    try {
      ConfigurationContext.showWorking(true);
      EditExternalProcedurePanel exPanel = new EditExternalProcedurePanel();
      exPanel.addJmEditorEventListener(this);
      exPanel.configureObject(getOS());
      exPanel.setDataSource(_externalProcedureData);
      exPanel.setEditingExistingObject(false);
      if (data != null)
        exPanel.setProcedureItem(data);

      ConfigurationContext.showWorking(false);
      ConfigurationContext.showTheUser(exPanel, "New External Procedure", ConfigurationContext.DIALOG_MODAL, true);
      return true;
    }
    catch (Exception e) {
      ShowDialog.showError(null, "Failed to add external procedure:",
                           "Reason: \n" + e.getMessage());
      return false;
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  void addButton_actionPerformed(ActionEvent e) {
    createSQLProcedure(null);
  }

  private boolean createSQLProcedure(SQLProcedureItem data) {
    try {
      ConfigurationContext.showWorking(true);
      EditSQLProcedurePanel sqlPanel = new EditSQLProcedurePanel();
      sqlPanel.setEditingExistingObject(false);
      sqlPanel.addJmEditorEventListener(this);
      sqlPanel.configureObject(getOS());
      sqlPanel.setDataSource(_sqlProcedureData);

      // Passed even when null, which opens an empty SQL procedure form.
      sqlPanel.setSQLProcedureItem(data);
      ConfigurationContext.showWorking(false);

      ConfigurationContext.showTheUser(sqlPanel, "New SQL Procedure", ConfigurationContext.DIALOG_MODAL);
      return true;
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("ProceduresPanel.createSQLProcedure()", e);
      return false;
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  void editButton_actionPerformed(ActionEvent e) {
    // Edits only the first selected row, which is the sole row whenever syncButtons leaves this
    // button enabled.
    int selectedRow = proceduresTable.getTable().getSelectedRow();

    if (selectedRow == -1)
      return;

    editProcedure(selectedRow);
  }

  private void deleteSelected() {
    deleteSelected(false);
  }

  /**
   * When force is true both confirmation prompts are skipped; cut uses this after copying.
   */
  private void deleteSelected(boolean force) {
    int rows[] = proceduresTable.getTable().getSelectedRows();

    // An empty selection returns before any prompt is shown.
    if (rows == null || rows.length == 0)
      return;

    int len = rows.length;

    if (len == 1) {
      if (!force)
        if (!ShowDialog.askYesNo(null, "Confirmation Required",
                                 "Are you sure you want to remove the selected procedure?"))
          return;
    }
    else
    if (!force)
      if (!ShowDialog.askYesNo(null, "Confirmation Required",
                               "Are you sure you want to remove the selected procedures?"))
        return;

    ProcedureItem item = null;
    // remove from the bottom up so earlier row indices stay valid
    for (int i = rows.length - 1; i >= 0; i--) {
      int selectedRow = rows[i];
      item = (ProcedureItem) proceduresTable.getObjectAtRow(selectedRow);
      try {
        // The server drop runs before the table row is removed, so a row disappears only after its
        // procedure has really been dropped.
        _procedureData.removeProcedure(item.getProcedureName());
        proceduresTable.deleteRow(selectedRow);
      }

      catch (SQLException se) {
        DBInteractor.showSQLError("Failed to remove the procedure " + item.getProcedureName() +
                                  " from the ObjectServer"
                                  +
                                  "(note: procedures cannot be removed if they are referenced by something else - e.g. a trigger)",
                                  "ProceduresPanel.deleteSelected(2)", se);
        // Stops at the first failure. For selected rows {2, 5, 7}, a failure on 5 leaves 7 already
        // removed and 5 and 2 still listed.
        break;
      }
    }
  }

  void deleteButton_actionPerformed(ActionEvent e) {

  }

  private void jbInit() throws Exception {
    mainTitleLabel = new JmHeaderPanel("Procedures",
                                       "Below is the list of procedures",
                                       "resources/scproc.png");

    this.setLayout(borderLayout1);

    Vector titles = new Vector();
    Vector data = new Vector();

    // Two visible columns, Name at 150 pixels and Type at 100, both left-aligned. The row vectors
    // from createRowData fill them.
    titles.addElement(new ColumnData("Name", 150, SwingConstants.LEFT, false));
    titles.addElement(new ColumnData("Type", 100, SwingConstants.LEFT, false));
    titles.trimToSize();
    data.trimToSize();

    proceduresTable = new JmTable("Procedures", titles, data);
    proceduresTable.setOpaque(false);
    proceduresTable.setToolTipText("");
    // The key and mouse adapters forward table events to this panel's handlers, which keeps button
    // state and double-click editing tied to the selection.
    proceduresTable.getTable().addKeyListener(new ProceduresPanel_proceduresTable_keyAdapter(this));
    proceduresTable.getTable().
        addMouseListener(new ProceduresPanel_procedureTable_mouseAdapter(this));
    proceduresTable.setImageName("");
    proceduresTable.setBackground(Color.lightGray);
    proceduresTable.setFont(new Font("Dialog", Font.PLAIN, 11));
    proceduresTable.setForeground(Color.black);
    proceduresTable.getTable().setRowSelectionAllowed(true);
    // Multiple selection lets deleteSelected drop several procedures at once, while syncButtons
    // disables single-row editing in that case.
    proceduresTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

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
    editButton.addActionListener(new ProceduresPanel_editButton_actionAdapter(this));
    editButton.setIcon(editImage);
    editButton.setMargin(new Insets(0, 0, 0, 0));
    editButton.setHorizontalTextPosition(SwingConstants.CENTER);
    editButton.setFocusPainted(false);
    editButton.setPreferredSize(new Dimension(28, 28));
    editButton.setToolTipText("Edit Procedure");
    editButton.setMinimumSize(new Dimension(28, 28));
    editButton.setOpaque(false);
    editButton.setMaximumSize(new Dimension(28, 28));
    // Starts disabled because nothing is selected yet; syncButtons enables it later.
    editButton.setEnabled(false);
    editButton.setBorderPainted(false);
    editButton.
        addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    addButton1.setMaximumSize(new Dimension(28, 28));
    addButton1.setOpaque(false);
    addButton1.setMinimumSize(new Dimension(28, 28));
    addButton1.setPreferredSize(new Dimension(28, 28));
    addButton1.setToolTipText("Add External Procedure");
    addButton1.setFocusPainted(false);
    addButton1.setMargin(new Insets(0, 0, 0, 0));
    addButton1.setIcon(exImage);
    addButton1.setText("");
    addButton1.addActionListener(new ProceduresPanel_addButton1_actionAdapter(this));
    addButton1.setBorderPainted(false);
    addButton1.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    addButton.setText("");
    addButton.addActionListener(new ProceduresPanel_addButton_actionAdapter(this));
    addButton.setIcon(inImage);
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setFocusPainted(false);
    addButton.setPreferredSize(new Dimension(28, 28));
    addButton.setToolTipText("Add SQL Procedure");
    addButton.setMinimumSize(new Dimension(28, 28));
    addButton.setOpaque(false);
    addButton.setMaximumSize(new Dimension(28, 28));
    addButton.setBorderPainted(false);
    addButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    deleteButton.setEnabled(false);
    deleteButton.setVisible(false);
    deleteButton.setMaximumSize(new Dimension(28, 28));
    deleteButton.setMinimumSize(new Dimension(28, 28));
    deleteButton.setOpaque(false);
    deleteButton.setPreferredSize(new Dimension(28, 28));
    deleteButton.setToolTipText("Drop Procedure");
    deleteButton.setFocusPainted(false);
    deleteButton.setIcon(delImage);
    deleteButton.setMargin(new Insets(0, 0, 0, 0));
    deleteButton.setText("");
    deleteButton.
        addActionListener(new ProceduresPanel_deleteButton_actionAdapter(this));
    deleteButton.setIcon(delImage);
    deleteButton.setBorderPainted(false);
    deleteButton.
        addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);
    editButton1.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    editButton1.setBorderPainted(false);
    editButton1.setMaximumSize(new Dimension(28, 28));
    editButton1.setOpaque(false);
    editButton1.setMinimumSize(new Dimension(28, 28));
    editButton1.setToolTipText("Edit Procedure In External Editor");
    editButton1.setPreferredSize(new Dimension(28, 28));
    editButton1.setFocusPainted(false);
    editButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    editButton1.setMargin(new Insets(0, 0, 0, 0));
    editButton1.setIcon(fedImage);
    editButton1.setText("");
    editButton1.addActionListener(new ProceduresPanel_editButton1_actionAdapter(this));
    jToolBar1.add(addButton, null);
    jToolBar1.add(addButton1, null);
    jToolBar1.add(editButton, null);
    jToolBar1.add(deleteButton, null);
    jToolBar1.add(editButton1, null);

    // The toolbar goes to the inherited setUplinkToolBar instead of being added to this panel's
    // own layout.
    setUplinkToolBar(jToolBar1);
    JPanel panel = new JPanel(new BorderLayout());
    panel.setOpaque(false);
    panel.add(proceduresTable, BorderLayout.CENTER);

    add(panel, BorderLayout.CENTER);
    // Table in the center and header on top; both use the BorderLayout set at the start of jbInit.
    add(mainTitleLabel, BorderLayout.NORTH);

  }

  public static void main(String args[]) {
  }

  void proceduresTable_keyReleased(KeyEvent e) {

  }

  void doExternalEdit(String text) throws IOException {
    // Writes the SQL text to a local file named with the "proc" prefix. The watcher then owns that
    // file path and reports back through actionPerformed on this panel.
    File f = EditProcessWatcher.createLocalFile("proc", text);

    EditProcessWatcher epw = new EditProcessWatcher(f.getAbsolutePath(), getOS());
    epw.addActionListener(this);
  }

  void editButton1_actionPerformed(ActionEvent e) {
      // A selected row opens that procedure's SQL in the external editor, and no selection opens
      // template SQL for a new procedure. Lookup and file errors are silently dropped.
      if (editButton1.isVisible()) {
        try {

          int selectedRow = proceduresTable.getTable().getSelectedRow();
          if (selectedRow != -1) {
            doExternalEdit(procedureSQLProvider.getEditorSQL(getProcedure(
                selectedRow)));
          }
          else {
            doExternalEdit(procedureSQLProvider.getTemplateSQL());
          }

        }
        catch (RemoteException re) {
        }
        catch (IOException ioe) {
        }

      }
  }

  public void actionPerformed(ActionEvent e) {
    // A reopen request starts a new external edit using the event source's string form as the
    // text.
    if (e.getActionCommand().equals(EditProcessWatcher.ACTION_REOPEN)) {
      try {
        doExternalEdit(e.getSource().toString());
      }
      catch (IOException ex) {
        ex.printStackTrace();

      }
    }
    else
    if (e.getActionCommand().equals(EditProcessWatcher.ACTION_OKAY)) {
      // After the external edit is confirmed, the whole list is reloaded because the file may have
      // created or changed any procedure.
      download();
      proceduresTable.sort();
    }
  }

  /**
   * Sorts table cells through the inherited getCompareObject and getComparison. A ProcedureItem
   * cell is compared by its kind text, not its name, so all procedures of one kind group together.
   */
  class ProcedureTableComparator
      extends BasicTableDataComparator {

    public int compare(Object dataA, Object dataB) {
      Object a = getCompareObject(dataA);
      Object b = getCompareObject(dataB);

      // A null on either side counts as equal, so rows with missing data keep their relative
      // order.
      if ( (a == null) || (b == null)) {
        return 0;
      }
      Object as = null, bs = null;

      if (a instanceof ProcedureItem) {
        as = ( (ProcedureItem) a).getProcedureKindAsString();
      }
      else {
        as = a;
      }

      if (b instanceof ProcedureItem) {
        bs = ( (ProcedureItem) b).getProcedureKindAsString();
      }
      else {
        bs = b;
      }

      return getComparison(as, bs);

    }
  }

}
