/*
 * Shows the column visual definitions held by the current ObjectServer in a table and lets the
 * user add, edit, copy, paste and delete them. download lazily builds a ColumnVisualData from the
 * current ObjectServer node's connection, reads every row from getAllColumnVisuals and loads the
 * rows into the table, keeping each ColumnVisualItem in the last cell of its row so later actions
 * can fetch it by row index. Add and edit open an EditColumnVisualPanel with this panel registered
 * as its listener, and the events it fires come back through editorEventFired to insert or update
 * rows. Copy and paste go through the shared ConfigurationContext clipboard, and reconnect clears
 * the cached data object so the next download builds a new one.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ColumnVisualItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.v3.EditColumnVisualPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.ColumnVisualData;
import com.velvedex.objectserver.ObjectServerConnect;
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
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class ColumnVisualsPanel
    extends DefaultEditor
{
  JmTable columnVisualTable = null;
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * _numberOfColumns is refreshed on each download from the cached alerts.status metadata, and
   * syncButtons disables Add once _numberOfColumnVisuals reaches it.
   */
  int _numberOfColumns = 0;
  int _numberOfColumnVisuals = 0;
  /**
   * Created by createOSData on the first download and dropped by reconnect; deleteSelected calls
   * it directly, so a download must have succeeded before rows can be removed.
   */
  ColumnVisualData _columnVisualData = null;
  ImageIcon addImage = IconLib.loadImageIcon("resources/visual_create.gif");
  ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");
  ImageIcon editImage = IconLib.loadImageIcon("resources/visual_edit.gif");

  static JFrame jf = new JFrame();
  JmHeaderPanel mainTitleLabel;
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel2 = new JPanel();
  JButton editButton = new JButton();
  JButton addButton = new JButton();
  JButton deleteButton = new JButton();
  JToolBar jToolBar1 = new JToolBar();
  /**
   * Tracks whether this panel is registered with ConfigurationContext for editor events;
   * hookListeners and unhookListeners keep it in step.
   */
  boolean hooked = false;

  /**
   * Builds the widgets first and then registers for editor events; any exception is only printed,
   * which can leave the panel partly built and unregistered.
   */
  public
  ColumnVisualsPanel()
  {
    try
    {
      jbInit();
      if (!hooked)
        hookListeners();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void hookListeners()
  {
    ConfigurationContext.registerJmEditorEventListener(this);
    hooked = true;
  }

  public void unhookListeners()
  {
    ConfigurationContext.deRegisterJmEditorEventListener(this);
    hooked = false;
  }

  public String
  getTabLabel()
  {
    return "Column Visual Detail";
  }

  /**
   * Always returns true, whatever the base class does with the object.
   */
  public boolean
  configureObject(Object o)
  {
    super.configureObject(o);
    return true;
  }

  public boolean
  configureObject(JmDraggableNode n)
  {
    return configureObject(n.getUserObject());
  }

  public void resync()
  {
    syncButtons();
  }

  /**
   * Add stays enabled while fewer visuals are counted than alerts.status has columns, so 0 against
   * 60 enables it and 60 against 60 disables it; Delete needs at least one selected row and Edit
   * exactly one.
   */
  public void syncButtons()
  {
    if (_numberOfColumnVisuals >= _numberOfColumns)
      addButton.setEnabled(false);
    else
      addButton.setEnabled(true);

    int selectedItemCount = columnVisualTable.getTable().getSelectedRowCount();

    deleteButton.setEnabled(selectedItemCount > 0);
    editButton.setEnabled(selectedItemCount == 1);
  }

  /**
   * Loads all column visuals into the table with the busy indicator on; the finally block closes
   * the result set and clears the indicator on every path, including the early return when
   * createOSData fails.
   */
  public void
  download()
  {
    ResultSet rs = null;

    try
    {
      ConfigurationContext.showWorking(true);

      if (_columnVisualData == null)
      {
        if (createOSData() == false)
          return;
      }

      // os is inherited from the base editor; this column count is the limit that syncButtons
      // checks before enabling Add.
      _numberOfColumns = os.getMetaData().getCachedColumns("alerts", "status", true).length;

      Vector terseRows = new Vector();

      // A null result set leaves terseRows empty, so the table is given an empty row list.
      rs = _columnVisualData.getAllColumnVisuals();

      if (rs != null)
      {

        while (rs.next())
        {
          String columnName = rs.getString("Colname");
          String title = rs.getString("Title");
          int defaultWidth = rs.getInt("DefWidth");
          int maxWidth = rs.getInt("MaxWidth");
          int titleJustify = rs.getInt("TitleJustify");
          int dataJustify = rs.getInt("DataJustify");

          ColumnVisualItem cvi = new ColumnVisualItem();
          cvi.setColumnName(columnName);
          cvi.setColumnTitle(title);
          cvi.setDefaultWidth(defaultWidth);
          cvi.setMaximumWidth(maxWidth);
          cvi.setTitleJustify(titleJustify);
          cvi.setDataJustify(dataJustify);

          // Each result row becomes a seven-cell table row built by createRowData.
          Vector v = createRowData(cvi);
          terseRows.add(v);
        }
      }

      columnVisualTable.getTable().invalidate();
      columnVisualTable.setNewData(terseRows);
      columnVisualTable.getTable().revalidate();

      syncButtons();
    }
    catch (SQLException se)
    {
      // SQL failures are shown to the user, while any other exception is only written to the
      // system log.
      DBInteractor.showSQLError("Failed to get column visual information from the ObjectServer:",
                                "ColumnVisualsPanel.download",
                                se);
    }
    catch (Exception e)
    {
      ConfigurationContext.getLogger().logSystem("ColumnVisualsPanel.download()", e);
    }
    finally
    {
      DBInteractor.closeResultSet(rs);
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Cells 0 to 5 line up with the six columns declared in jbInit, with both justify values turned
   * into display strings; cell 6 holds the item itself, and the other methods read rows back
   * through getObjectAtRow and cast the result to ColumnVisualItem.
   */
  private Vector
  createRowData(ColumnVisualItem item)
  {
    Vector v = new Vector(7, 1);

    v.add(0, item.getColumnName());
    v.add(1, item.getColumnTitle());
    v.add(2, new Integer(item.getDefaultWidth()));
    v.add(3, new Integer(item.getMaximumWidth()));
    v.add(4, item.getTitleJustifyAsString());
    v.add(5, item.getDataJustifyAsString());

    v.add(6, item);
    return v;
  }

  /**
   * Drops the cached data object so the next download builds one from the current node's
   * connection; always returns true.
   */
  public boolean
  reconnect()
  {
    _columnVisualData = null;
    return true;
  }

  /**
   * Builds the data object from the current ObjectServer node; returns false after telling the
   * user or logging when there is no connection or creation throws, and download then stops.
   */
  private boolean
  createOSData()
  {
    try
    {
      BasicOS co = ConfigurationContext.getCurrentObjectServerNode();
      ObjectServerConnect osc = co.getObjectServerConnect();
      Connection conn = co.getConnection();
      if (conn == null)
      {
        DBInteractor.showFailedToConnect("ColumnVisualsPanel");
        return false;
      }
      _columnVisualData = new ColumnVisualData(osc, conn);
    }
    catch (SQLException se)
    {
      DBInteractor.showSQLError("Failed to get column visual information from the ObjectServer:",
                                "ColumnVisualsPanel",
                                se);
      return false;
    }
    catch (Exception e)
    {
      ConfigurationContext.getLogger().logSystem("ColumnVisualsPanel.createOSData()", e);
      return false;
    }

    return true;
  }

  /**
   * Every press refreshes the buttons; only a double click with exactly one row selected opens the
   * editor, while meta or popup-trigger presses and multi-row selections go no further.
   */
  void
  columnVisualTable_mousePressed(MouseEvent e)
  {
    syncButtons();

    int selectedItemCount = columnVisualTable.getTable().getSelectedRowCount();

    if (e.isMetaDown() || e.isPopupTrigger() || selectedItemCount != 1)
      return;

    if (e.getClickCount() == 2)
      editColumnVisual(columnVisualTable.getTable().getSelectedRow());
  }

  /**
   * Opens an EditColumnVisualPanel flagged as editing an existing object, seeded with the item
   * stored in the given row and sharing this panel's data object and metadata; its events come
   * back to editorEventFired.
   */
  private void
  editColumnVisual(int row)
  {
    EditColumnVisualPanel editColumnVisualPanel = new EditColumnVisualPanel();
    editColumnVisualPanel.setOS(getOS());
    editColumnVisualPanel.setEditingExistingObject(true);
    editColumnVisualPanel.addJmEditorEventListener(this);

    ColumnVisualItem originalCvi =
        (ColumnVisualItem) columnVisualTable.getObjectAtRow(row);

    editColumnVisualPanel.setDataSource(_columnVisualData,
                                        os.getMetaData());
    editColumnVisualPanel.configureObject(originalCvi);

    ConfigurationContext.showTheUser(editColumnVisualPanel,
                                     "Edit Column Visual",
                                     8,
                                     false);
  }

  /**
   * Dispatches on the event id: 128, 20, 130 and 131 act only when
   * clearToHandleVisibleEditorEvents allows and then copy, copy followed by a silent delete,
   * delete with confirmation, or paste; 1 and 2 add or update a row from the event's item, 8 is
   * ignored, and any other id reloads the whole table.
   */
  public void
  editorEventFired(JmEditorEvent e)
  {
    int row = -1;
    ColumnVisualItem cvi = null;

    // Only a ColumnVisualItem argument is used; anything else leaves cvi null, so ids 1 and 2
    // return without touching the table.
    if (e.arg instanceof ColumnVisualItem)
      cvi = (ColumnVisualItem) e.arg;

    switch (e.id)
    {
      case 128:
        if (!clearToHandleVisibleEditorEvents())
          return;

        copy();
        return;

      case 20:
        if (!clearToHandleVisibleEditorEvents())
          return;

        copy();
        deleteSelected(true);
        sendUpdatedMessage();
        return;

      case 130:
        if (!clearToHandleVisibleEditorEvents())
          return;

        deleteSelected();
        sendUpdatedMessage();
        return;

      case 131:
        if (!clearToHandleVisibleEditorEvents())
          return;

        paste();
        sendUpdatedMessage();
        return;

      // With no break, id 1 continues into the id 2 branch, which finds the just-added row by
      // column name and rewrites it with the same data.
      case 1:
        if (cvi != null)
        {
          columnVisualTable.addDataRow(createRowData(cvi));
          columnVisualTable.sort();
        }
      case 2:
        if (cvi == null)
          return;

        // Rows are matched by column name ignoring case; no match means the visual is no longer in
        // the table, which is only logged as a warning.
        row = findColumnVisual(cvi);
        if (row == -1)
        {
          ConfigurationContext.getLogger().
              logSystem(Logger.WARN,
                        "ColumnVisualsPanel",
                        "editorEventFired: attempt to update a column visual (" +
                        cvi.getColumnName() +
                        ") that had been deleted.");
        }
        else
        {
          columnVisualTable.updateRow(row, createRowData(cvi));
          columnVisualTable.sort();
        }
        break;

      case 8:
        return;

      default:
        download();
        return;
    }
    // Reached only by the id 1 and id 2 paths that hit the break, including the case where the row
    // was not found.
    sendUpdatedMessage();
  }

  /**
   * Puts the item of the row reported by getSelectedRow on the shared clipboard with this panel as
   * owner, so with several rows selected only that one is copied.
   */
  private void
  copy()
  {
    try
    {
      int row = columnVisualTable.getTable().getSelectedRow();
      if (row == -1)
        return;

      ColumnVisualItem o = (ColumnVisualItem) this.columnVisualTable.getObjectAtRow(row);
      Transferable contents = o.createTransferable(o);
      ConfigurationContext.clipboard.setContents(contents, this);
    }
    catch (Exception e)
    {
      ConfigurationContext.getLogger().logSystem("ColumnVisualsPanel.copy",
                                                  e);
    }
  }

  /**
   * Any failure, including an empty clipboard or content of another flavor, yields null instead of
   * an exception.
   */
  private ColumnVisualItem
  getColumnVisualItemFromClipboard()
  {
    try
    {
      try
      {
        Transferable contents = ConfigurationContext.clipboard.
            getContents(this);
        return (ColumnVisualItem) contents.
            getTransferData(ColumnVisualItem.localBaseItemFlavor);
      }
      catch (IOException ioe)
      {
        return null;
      }
      catch (UnsupportedFlavorException ufe)
      {
        return null;
      }
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /**
   * Pasting opens the Add editor pre-filled with a clone of the clipboard item, so the clipboard's
   * own object is never handed to the editor.
   */
  private void
  paste()
  {
    try
    {
      ColumnVisualItem cvi = getColumnVisualItemFromClipboard();

      if (cvi == null)
        return;

      addColumnVisual((ColumnVisualItem) cvi.clone());
    }
    catch (Exception e)
    {
      ConfigurationContext.getLogger().logSystem("ColumnVisualsPanel.paste",
                                                  e);
    }
  }

  /**
   * Linear scan returning the first row whose column name matches ignoring case, so "Severity"
   * finds "SEVERITY"; rows without an item are skipped, and no match or an exception gives -1.
   */
  private int
  findColumnVisual(ColumnVisualItem cvi)
  {
    ColumnVisualItem c = null;
    int count = 0;

    try
    {
      count = columnVisualTable.getTable().getRowCount();
      for (int i = 0; i < count; i++)
      {
        c = (ColumnVisualItem) columnVisualTable.getObjectAtRow(i);
        if (c == null)
          continue;

        if (c.getColumnName().compareToIgnoreCase(cvi.getColumnName()) == 0)
          return i;
      }
      return -1;
    }
    catch (Exception e)
    {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
                                                  "ColumnVisualsPanel",
                                                  "findColumnVisual: " +
                                                  e.toString());
    }
    return -1;
  }

  void
  addButton_actionPerformed(ActionEvent e)
  {
    addColumnVisual(null);
  }

  /**
   * A null initialItem, as sent by the Add button, opens an empty editor; paste passes a clone to
   * pre-fill it.
   */
  private void
  addColumnVisual(ColumnVisualItem initialItem)
  {
    EditColumnVisualPanel editColumnVisualPanel = new EditColumnVisualPanel();
    editColumnVisualPanel.setEditingExistingObject(false);
    editColumnVisualPanel.setOS(getOS());
    editColumnVisualPanel.addJmEditorEventListener(this);

    editColumnVisualPanel.setDataSource(_columnVisualData,
                                        os.getMetaData());
    editColumnVisualPanel.configureObject(initialItem);

    ConfigurationContext.showTheUser(editColumnVisualPanel,
                                     "Add Column Visual",
                                     8,
                                     false);
  }

  /**
   * Does nothing without a selection; with several rows it edits the one getSelectedRow reports,
   * although syncButtons only enables Edit for exactly one.
   */
  void
  editButton_actionPerformed(ActionEvent e)
  {
    int selectedItem = columnVisualTable.getTable().getSelectedRow();

    if (selectedItem == -1)
      return;

    editColumnVisual(selectedItem);
  }

  private void
  deleteSelected()
  {
    deleteSelected(false);
  }

  /**
   * silent skips the confirmation, as the id 20 event does; otherwise the prompt wording depends
   * on whether one or several rows are selected, and answering no deletes nothing.
   */
  private void
  deleteSelected(boolean silent)
  {
    int[] selectedRows =
        columnVisualTable.getTable().getSelectedRows();
    if (selectedRows == null ||
        selectedRows.length == 0)
      return;

    if (selectedRows.length > 1)
    {
      if (!silent && !ShowDialog.askYesNo(null,
                                          "Confirmation Required",
                                          "Are you sure you want to remove " +
                                          "the selected column visuals?"))
        return;
    }
    else
    {
      if (!silent && !ShowDialog.askYesNo(null,
                                          "Confirmation Required",
                                          "Are you sure you want to remove " +
                                          "the selected column visual?"))
        return;
    }

    ColumnVisualItem cvi = null;
    // Delete from the bottom up so the remaining row indexes stay valid
    for (int i = selectedRows.length - 1; i >= 0; i--)
    {
      int row = selectedRows[i];
      cvi =
          (ColumnVisualItem) columnVisualTable.getObjectAtRow(row);

      // Each visual is removed from the ObjectServer before its table row; the first SQL failure
      // is reported and ends the loop, so rows with higher indexes are already gone while lower
      // ones remain.
      try
      {
        _columnVisualData.removeColumnVisual(cvi.getColumnName());
        columnVisualTable.deleteRow(row);
      }
      catch (SQLException se)
      {
        DBInteractor.showSQLError("Failed to delete the column visual (" +
                                  cvi.getColumnName() +
                                  ") from the ObjectServer:",
                                  "ColumnVisualsPanel.deleteButton_actionPerformed",
                                  se);
        return;
      }
    }
  }

  void
  deleteButton_actionPerformed(ActionEvent e)
  {

  }

  /**
   * Builds the six-column table, the header and a toolbar of add, edit and delete buttons, and
   * hands the toolbar to setUplinkToolBar instead of adding it to this panel; Edit starts disabled
   * and Delete starts disabled and hidden.
   */
  private
  void jbInit() throws Exception
  {
    mainTitleLabel = new JmHeaderPanel("Column Visuals",
        "Below is a table of all the known column visual definitions",
        "resources/snewcolvis.png");
    this.setLayout(borderLayout1);

    Vector columnData = new Vector();
    Vector rowData = new Vector();

    columnData.addElement(new ColumnData("Column Name", 100, SwingConstants.LEFT, false));
    columnData.addElement(new ColumnData("Title", 100, SwingConstants.LEFT, false));
    columnData.addElement(new ColumnData("Default Width", 50, SwingConstants.LEFT, false));
    columnData.addElement(new ColumnData("Maximum Width", 50, SwingConstants.LEFT, false));
    columnData.addElement(new ColumnData("Title Justify", 50, SwingConstants.LEFT, false));
    columnData.addElement(new ColumnData("Data Justify", 50, SwingConstants.LEFT, false));

    columnData.trimToSize();
    rowData.trimToSize();

    columnVisualTable = new JmTable("Column Visuals", columnData, rowData);

    columnVisualTable.setOpaque(false);
    this.columnVisualTable.setToolTipText("");
    // Key releases and mouse presses on the inner table are forwarded to
    // columnVisualTable_keyReleased and columnVisualTable_mousePressed.
    columnVisualTable.getTable().addKeyListener(new
        ColumnVisualsPanel_columnVisualTable_keyAdapter(this));
    columnVisualTable.getTable().addMouseListener(new
        ColumnVisualsPanel_columnVisualTable_mouseAdapter(this));

    columnVisualTable.setImageName("");
    columnVisualTable.setBackground(Color.lightGray);
    columnVisualTable.setFont(new Font("Dialog", Font.PLAIN, 11));
    columnVisualTable.setForeground(Color.black);
    columnVisualTable.getTable().setRowSelectionAllowed(true);

    // Multiple interval selection lets deleteSelected work on scattered rows in one pass.
    columnVisualTable.getTable().setSelectionMode(ListSelectionModel.
        MULTIPLE_INTERVAL_SELECTION);

    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setShaded(true);
    mainTitleLabel.setSolidFill(true);
    mainTitleLabel.setTabLabel("Column Visuals");
    mainTitleLabel.setOpaque(true);
    jPanel2.setBorder(null);
    jPanel2.setOpaque(false);
    jPanel2.setLayout(flowLayout1);
    editButton.setText("");
    editButton.addActionListener(new
                                 ColumnVisualsPanel_editButton_actionAdapter(this));
    editButton.setIcon(editImage);
    editButton.setMargin(new Insets(0, 0, 0, 0));
    editButton.setHorizontalTextPosition(editButton.CENTER);
    editButton.setFocusPainted(false);
    editButton.setPreferredSize(new Dimension(28, 28));
    editButton.setToolTipText("Edit Column Visual");
    editButton.setMinimumSize(new Dimension(28, 28));
    editButton.setOpaque(false);
    editButton.setMaximumSize(new Dimension(28, 28));
    editButton.setEnabled(false);
    editButton.setBorderPainted(false);
    editButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    addButton.setText("");
    addButton.addActionListener(new
                                ColumnVisualsPanel_addButton_actionAdapter(this));
    addButton.setIcon(addImage);
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setFocusPainted(false);
    addButton.setPreferredSize(new Dimension(28, 28));
    addButton.setToolTipText("Add Column Visual");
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
    deleteButton.setToolTipText("Delete Column Visual");
    deleteButton.setFocusPainted(false);
    deleteButton.setIcon(delImage);
    deleteButton.setMargin(new Insets(0, 0, 0, 0));
    deleteButton.setText("");
    deleteButton.addActionListener(new
                                   ColumnVisualsPanel_deleteButton_actionAdapter(this));
    deleteButton.setIcon(delImage);
    deleteButton.setBorderPainted(false);
    deleteButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);
    jToolBar1.add(addButton, null);
    jToolBar1.add(editButton, null);
    jToolBar1.add(deleteButton, null);
    setUplinkToolBar(jToolBar1);
    JPanel centerPanel = new JPanel(new BorderLayout());
    centerPanel.setOpaque(false);
    setShaded(true);
    this.add(centerPanel, BorderLayout.CENTER);
    centerPanel.add(columnVisualTable, BorderLayout.CENTER);

    this.add(mainTitleLabel, BorderLayout.NORTH);
  }

  public static void
  main(String[] args)
  {
  }

  void
  columnVisualTable_keyReleased(KeyEvent e)
  {
  }

}
