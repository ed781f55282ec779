/*
 * Shows the restriction filters of the current ObjectServer node in a table and lets the user add,
 * edit, copy, paste and delete them. On first use, download builds a RestrictionFilterData through
 * createOSData. It then reads every filter into the table, a list and a name-keyed map, and
 * refreshes the button state. Toolbar buttons, double-clicks and editor events routed through
 * editorEventFired either open EditRestrictionFilterPanel dialogs that report back to this panel,
 * or act on the selected rows. reconnect discards the data object, so the next download binds to
 * whichever node is current.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.RestrictionFilterItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.v3.EditRestrictionFilterPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.RestrictionFilterData;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;

public class RestrictionFiltersPanel extends DefaultEditor
{
  /**
   * Table of filters; each row holds the four visible columns plus the RestrictionFilterItem
   * itself.
   */
  JmTable restrictionFilterTable = null;
  ImageIcon addImage = IconLib.loadImageIcon("resources/rf_create.gif");
  ImageIcon editImage = IconLib.loadImageIcon("resources/rf_edit.gif");
  ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");
  /**
   * Created lazily by createOSData and reset to null by reconnect; while it is null, download
   * first tries to build it.
   */
  RestrictionFilterData _restrictionFilterData = null;
  /**
   * Filled alongside _restrictionFilterMap by download and cleared at the start of each reload.
   */
  Vector _restrictionFilterVector = new Vector();
  /**
   * Maps filter name to item; copySelected looks items up here by the name in column 0. When two
   * rows share a name, only the last one read is kept.
   */
  HashMap _restrictionFilterMap = new HashMap();
  /**
   * Records whether this panel is registered for editor events, so the constructor registers only
   * once.
   */
  boolean hooked = false;
  /**
   * Frame used only by main to show the panel standalone.
   */
  static JFrame jf = new JFrame();

  JmHeaderPanel mainTitleLabel;
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel2 = new JPanel();
  JButton addButton = new JButton();
  JButton editButton = new JButton();
  JButton deleteButton = new JButton();
  JToolBar jToolBar1 = new JToolBar();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();

  /**
   * Registers with ConfigurationContext so that editor events reach editorEventFired.
   */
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

  /**
   * Also stores the label through setTabLabel on every call.
   */
  public String getTabLabel()
  {
    setTabLabel("Restriction Filters");
    return "Restriction Filters";
  }

  public ImageIcon getTabIcon()
  {
    return IconLib.getIcon("resources/scrf.png");
  }

  /**
   * If jbInit throws, registration for editor events is skipped and the error is only logged.
   */
  public RestrictionFiltersPanel()
  {
    try
    {
      jbInit();

      if (!hooked)
      {
        hookListeners();
      }
    }
    catch (Exception e)
    {
      ConfigurationContext.getLogger().logSystem("RestrictionFiltersPanel.RestrictionFiltersPanel", e);
    }
  }

  /**
   * Reloads all filters. If there is no data object and one cannot be created, the table is left
   * unchanged and resync is not reached. Errors while reading are logged, the result set is closed
   * in every case, and resync still runs afterwards.
   */
  public void download()
  {
    if ((_restrictionFilterData == null) && (!createOSData()))
    {
      return;
    }

    Vector tableData = new Vector();

    ResultSet rs = null;

    try
    {
      // Cleared before reading so that filters removed on the server do not linger in the list or
      // map.
      _restrictionFilterVector.clear();
      _restrictionFilterMap.clear();

      rs = _restrictionFilterData.getAllRestrictionFilters();

      if (rs != null)
      {
        while (rs.next())
        {
          String RestrictionFilterName = rs.getString("RestrictionName");
          String DatabaseName = rs.getString("DatabaseName");
          String TableName = rs.getString("TableName");
          String ConditionText = rs.getString("ConditionText");

          // Strip off the where:
          if (ConditionText.startsWith("where"))
          {
            // Drops the first six characters, the word plus one separator: "where Severity > 3"
            // becomes "Severity > 3".
            ConditionText = ConditionText.substring(6, ConditionText.length());
          }

          RestrictionFilterItem item = new RestrictionFilterItem();

          item.setRestrictionFilterName(RestrictionFilterName);
          item.setTableName(TableName);
          item.setDatabaseName(DatabaseName);
          item.setConditionText(ConditionText);

          _restrictionFilterVector.add(item);
          _restrictionFilterMap.put(RestrictionFilterName, item);

          Vector tableRow = new Vector();

          tableRow.add(RestrictionFilterName);
          tableRow.add(DatabaseName);
          tableRow.add(TableName);
          // Display copy only: newlines and tabs become spaces so the condition fits on one table
          // line, while the item keeps the original text.
          tableRow.add(Lib.replace("\t", " ", Lib.replace("\n", " ", ConditionText)));
          // Fifth element beyond the four headed columns, carrying the item for this row.
          tableRow.add(item);

          tableData.add(tableRow);
        }
      }

      // Invalidating, swapping the data and revalidating makes the table lay out again for the new
      // row count.
      restrictionFilterTable.getTable().invalidate();
      restrictionFilterTable.setNewData(tableData);
      restrictionFilterTable.getTable().revalidate();
    }
    catch (Exception e)
    {
      ConfigurationContext.getLogger().logSystem("PromptsEditorPanel.download", e);
    }
    finally
    {
      DBInteractor.closeResultSet(rs);
    }

    resync();
  }

  /**
   * Forgets the data object; the next download calls createOSData against the current node's
   * connection.
   */
  public boolean reconnect()
  {
    _restrictionFilterData = null;

    return true;
  }

  /**
   * Binds a RestrictionFilterData to the current ObjectServer node. It returns false after showing
   * a message when the node has no connection or an SQL error occurs, and after logging any other
   * exception.
   */
  private boolean createOSData()
  {
    try
    {
      BasicOS o = ConfigurationContext.getCurrentObjectServerNode();
      ObjectServerConnect goc = o.getObjectServerConnect();

      Connection connection = o.getConnection();

      if (connection == null)
      {
        DBInteractor.showFailedToConnect("RestrictionFiltersPanel");

        return false;
      }

      _restrictionFilterData = new RestrictionFilterData(goc, connection);
    }
    catch (SQLException se)
    {
      DBInteractor.showSQLError("Failed to get filter information from the ObjectServer:", "RestrictionFiltersPanel",
          se);

      return false;
    }
    catch (Exception se)
    {
      ConfigurationContext.getLogger().logSystem("PromptsEditorPanel.createOSData", se);

      return false;
    }

    return true;
  }

  /**
   * Buttons are synced first so they track the selection even when the press lands on no row. A
   * double-click that is neither a popup trigger nor flagged as meta (the flag AWT sets for the
   * right button) opens the selected row for editing.
   */
  void restrictionFilterTable_mousePressed(MouseEvent e)
  {
    syncButtons();

    int selRow = restrictionFilterTable.getTable().getSelectedRow();

    if (selRow == -1)
    {
      return;
    }

    if ((e.getClickCount() == 2) && (!e.isPopupTrigger()) && (!e.isMetaDown()))
    {
      editRestrictionFilter(selRow);

      return;
    }
  }

  public void resync()
  {
    syncButtons();
  }

  /**
   * Edit and delete are enabled only while at least one row is selected.
   */
  public void syncButtons()
  {
    if (restrictionFilterTable.getTable().getSelectedRow() == -1)
    {
      editButton.setEnabled(false);
      deleteButton.setEnabled(false);
    }
    else
    {
      editButton.setEnabled(true);
      deleteButton.setEnabled(true);
    }
  }

  /**
   * Puts the selected row's item on the shared clipboard, looked up by the name in column 0. With
   * several rows selected, getSelectedRow gives the lowest index.
   */
  private void copySelected()
  {
    int selRow = restrictionFilterTable.getTable().getSelectedRow();

    if (selRow == -1)
    {
      return;
    }

    String name = restrictionFilterTable.getTable().getModel().getValueAt(selRow, 0).toString();

    RestrictionFilterItem item = (RestrictionFilterItem) _restrictionFilterMap.get(name);

    ConfigurationContext.clipboard.setContents(item.createTransferable(item), this);
  }

  /**
   * Returns null when the clipboard holds no item of localBaseItemFlavor or the read fails, and
   * paste treats that as nothing to do.
   */
  private Object getRestrictionObjectFromClipboard()
  {
    try
    {
      return (RestrictionFilterItem) ConfigurationContext.clipboard.getContents(this).getTransferData(
          RestrictionFilterItem.localBaseItemFlavor);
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

  /**
   * Opens a new-filter editor preloaded with the clipboard item and not flagged as an existing
   * object. Unlike add and edit, it uses DIALOG rather than DIALOG_MODAL.
   */
  private void paste()
  {
    Object restrictionItem = getRestrictionObjectFromClipboard();

    if (restrictionItem == null)
    {
      return;
    }

    if (restrictionItem instanceof RestrictionFilterItem)
    {
      RestrictionFilterItem item = (RestrictionFilterItem) restrictionItem;

      EditRestrictionFilterPanel editPane = new EditRestrictionFilterPanel();

      editPane.setOS(os);
      editPane.setEditingExistingObject(false);

      editPane.configureObject(item);
      editPane.addJmEditorEventListener(this);
      editPane.setDataSource(_restrictionFilterData);

      ConfigurationContext.showTheUser(editPane, "New Restriction Filter", ConfigurationContext.DIALOG, true);
    }
  }

  /**
   * Cases that return skip the trailing repaint and update message, while cases that break, and
   * the default, reach them. Cases 20, 128, 131 and 130 are ignored whenever
   * clearToHandleVisibleEditorEvents returns false.
   */
  public void editorEventFired(JmEditorEvent e)
  {
    switch (e.id)
    {
      // Copies the selection to the clipboard, deletes it after confirmation, then sends an
      // update.
      case 20:
      {
        if (!clearToHandleVisibleEditorEvents())
        {
          return;
        }

        copySelected();
        deleteSelected(true);
        sendUpdatedMessage();

        return;
      }

      case 128:
      {
        if (!clearToHandleVisibleEditorEvents())
        {
          return;
        }

        copySelected();

        return;
      }

      // Pastes into a new-filter dialog and sends an update.
      case 131:
      {
        if (!clearToHandleVisibleEditorEvents())
        {
          return;
        }

        paste();
        sendUpdatedMessage();

        return;
      }
      
      case 8:
        return;

      case 130:
      {
        if (!clearToHandleVisibleEditorEvents())
        {
          return;
        }

        deleteSelected();

        break;
      }

      // Reloads the table from the server.
      case 1:
      case 2:
      {
        download();

        break;
      }

      // Unknown ids are logged as warnings and still trigger a reload.
      default:
      {
        ConfigurationContext
            .getLogger()
            .logSystem(Logger.WARN, "RestrictionFiltersPanel",
                "Unknown message received " + e.id);
        download();

        break;
      }
    }

    repaint();
    sendUpdatedMessage();
  }

  /**
   * Opens a modal editor on a blank item; because this panel is the editor's listener, its results
   * come back through editorEventFired.
   */
  void addButton_actionPerformed(ActionEvent e)
  {
    EditRestrictionFilterPanel editPane = new EditRestrictionFilterPanel();

    editPane.setOS(os);
    editPane.setEditingExistingObject(false);

    editPane.configureObject(new RestrictionFilterItem());
    editPane.setDataSource(_restrictionFilterData);
    editPane.addJmEditorEventListener(this);

    ConfigurationContext.showTheUser(editPane, "New Restriction Filter", ConfigurationContext.DIALOG_MODAL, true);
  }

  void editButton_actionPerformed(ActionEvent e)
  {
    int selRow = restrictionFilterTable.getTable().getSelectedRow();

    if (selRow == -1)
    {
      return;
    }

    editRestrictionFilter(selRow);
  }

  /**
   * Opens a modal editor on the item stored in the row, flagged as existing; a row without an item
   * is ignored.
   */
  void editRestrictionFilter(int rowId)
  {
    RestrictionFilterItem rowObject = (RestrictionFilterItem) restrictionFilterTable.getObjectAtRow(rowId);

    if (rowObject != null)
    {
      EditRestrictionFilterPanel editPane = new EditRestrictionFilterPanel();

      editPane.setOS(os);
      editPane.setEditingExistingObject(true);
      editPane.addJmEditorEventListener(this);
      editPane.setDataSource(_restrictionFilterData);
      editPane.configureObject(rowObject);

      ConfigurationContext.showTheUser(editPane, "Edit Restriction Filter", ConfigurationContext.DIALOG_MODAL, true);
    }
  }

  private void deleteSelected()
  {
    deleteSelected(false);
  }

  /**
   * Asks for confirmation once, naming the filter when a single row is selected. It then removes
   * each selected filter on the server and from the table. Rows are walked from the highest index
   * down so that deleting one does not shift those still to come: with rows 2 and 5 selected, row
   * 5 goes first and row 2 keeps its index.
   */
  private void deleteSelected(boolean silent)
  {
    int[] selRows = restrictionFilterTable.getTable().getSelectedRows();

    if (selRows.length == 0)
    {
      return;
    }

    Object rowObject = null;

    if (selRows.length == 1)
    {
      rowObject = (RestrictionFilterItem) restrictionFilterTable.getObjectAtRow(selRows[0]);

      if (rowObject == null)
      {
        return;
      }

      if (!ShowDialog.askYesNo(null, "Confirmation Required",
          "Are you sure you want to delete the RestrictionFilter " + ((RestrictionFilterItem) rowObject).getName()
              + "?"))
      {
        return;
      }
    }
    else
    {
      if (!ShowDialog.askYesNo(null, "Confirmation Required",
          "Are you sure you want to delete the selected RestrictionFilters?"))
      {
        return;
      }
    }

    try
    {
      for (int i = selRows.length - 1; i > -1; --i)
      {
        try
        {
          rowObject = (RestrictionFilterItem) restrictionFilterTable.getObjectAtRow(selRows[i]);
        }
        catch (Exception e)
        {
          ConfigurationContext.getLogger().logSystem("RestrictionFiltersPanel.deleteSelected", e);
          continue;
        }

        if (rowObject != null)
        {
          String REname = restrictionFilterTable.getTable().getModel().getValueAt(selRows[i], 0).toString();

          // An in-use filter stops the whole loop, and filters at higher rows that were already
          // processed stay deleted.
          if (_restrictionFilterData.isRestrictionFilterInUse(REname))
          {
            ShowDialog.showError(null, "Restriction Filter In Use Error",
                "You cannot remove a restriction filter that " + "is in use");

            return;
          }

          _restrictionFilterData.removeRestrictionFilter(REname);

          restrictionFilterTable.deleteRow(selRows[i]);
        }
      }
    }
    catch (SQLException se)
    {
      // Any SQL failure ends the loop, leaving earlier deletions in place.
      DBInteractor.showSQLError("Failed to delete restriction filter from the ObjectServer",
          "RestrictionFiltersPanel::deleteButton_actionPerformed", se);

      return;
    }
  }

  void deleteButton_actionPerformed(ActionEvent e)
  {
  }

  /**
   * Builds four columns with widths 100, 50, 50 and 100. Multiple-interval selection lets
   * deleteSelected act on several rows at once. The toolbar is handed to setUplinkToolBar instead
   * of being added to this panel's layout.
   */
  private void jbInit() throws Exception
  {
    mainTitleLabel = new JmHeaderPanel("Restriction Filters", "Below is a table of all the known restriction filters definitions", "resources/scrf.png");
    setLayout(borderLayout3);

    Vector headings = new Vector();
    Vector tableData = new Vector();

    headings.addElement(new ColumnData("Name", 100, JLabel.LEFT, false));
    headings.addElement(new ColumnData("Database", 50, JLabel.LEFT, false));
    headings.addElement(new ColumnData("Table", 50, JLabel.LEFT, false));
    headings.addElement(new ColumnData("Condition", 100, JLabel.LEFT, false));

    headings.trimToSize();
    tableData.trimToSize();

    restrictionFilterTable = new JmTable();
    restrictionFilterTable = new JmTable("Restriction Filters", headings, tableData);
    restrictionFilterTable.setOpaque(false);

    restrictionFilterTable.setTabLabel("Restriction Filters");
    restrictionFilterTable.setToolTipText("");
    restrictionFilterTable.getTable().addMouseListener(new RestrictionFiltersPanel_fileTable_mouseAdapter(this));
    restrictionFilterTable.setImageName("");
    restrictionFilterTable.setBackground(Color.lightGray);
    restrictionFilterTable.setForeground(Color.black);
    restrictionFilterTable.getTable().setRowSelectionAllowed(true);
    restrictionFilterTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setShaded(true);
    mainTitleLabel.setSolidFill(true);
    mainTitleLabel.setTabLabel("Restriction Filters");
    mainTitleLabel.setOpaque(true);
    jPanel2.setBorder(null);
    jPanel2.setOpaque(false);
    jPanel2.setLayout(flowLayout1);
    addButton.setText("");
    addButton.addActionListener(new RestrictionFiltersPanel_addButton_actionAdapter(this));
    addButton.setIcon(addImage);
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setFocusPainted(false);
    addButton.setPreferredSize(new Dimension(28, 28));
    addButton.setToolTipText("Add Restriction Filter");
    addButton.setMinimumSize(new Dimension(28, 28));
    addButton.setOpaque(false);
    addButton.setMaximumSize(new Dimension(28, 28));
    addButton.setBorderPainted(false);
    addButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    editButton.setText("");
    editButton.addActionListener(new RestrictionFiltersPanel_editButton_actionAdapter(this));
    editButton.setIcon(editImage);
    editButton.setMargin(new Insets(0, 0, 0, 0));
    editButton.setFocusPainted(false);
    editButton.setPreferredSize(new Dimension(28, 28));
    editButton.setToolTipText("Edit Restriction Filter");
    editButton.setMinimumSize(new Dimension(28, 28));
    editButton.setOpaque(false);
    editButton.setMaximumSize(new Dimension(28, 28));
    editButton.setBorderPainted(false);
    editButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    // The delete button starts disabled and hidden; syncButtons later toggles only its enabled
    // state.
    deleteButton.setEnabled(false);
    deleteButton.setVisible(false);
    deleteButton.setMaximumSize(new Dimension(28, 28));
    deleteButton.setMinimumSize(new Dimension(28, 28));
    deleteButton.setOpaque(false);
    deleteButton.setPreferredSize(new Dimension(28, 28));
    deleteButton.setToolTipText("Delete Restriction Filter");
    deleteButton.setFocusPainted(false);
    deleteButton.setIcon(delImage);
    deleteButton.setMargin(new Insets(0, 0, 0, 0));
    deleteButton.setText("");
    deleteButton.addActionListener(new RestrictionFiltersPanel_deleteButton_actionAdapter(this));
    deleteButton.setIcon(delImage);
    deleteButton.setBorderPainted(false);
    deleteButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);
    jToolBar1.add(addButton, null);
    jToolBar1.add(editButton, null);
    jToolBar1.add(deleteButton, null);

    setUplinkToolBar(jToolBar1);

    add(mainTitleLabel, BorderLayout.NORTH);
    jPanel1.setBorder(null);
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout1);
    jPanel1.add(restrictionFilterTable, BorderLayout.CENTER);
    add(jPanel1, BorderLayout.CENTER);
  }

  /**
   * Standalone launch that loads the filters before the frame is packed and shown.
   */
  public static void main(String[] args)
  {
    RestrictionFiltersPanel rf = new RestrictionFiltersPanel();
    rf.download();

    jf.getContentPane().add(rf);
    jf.pack();

    jf.show();
  }
}
