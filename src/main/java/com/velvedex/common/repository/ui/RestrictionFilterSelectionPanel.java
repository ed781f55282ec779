/*
 * Lets the user choose restriction filters for one user or group. The top table lists every filter
 * from the object server, and the bottom table holds the assigned ones. configureObject must come
 * first, because it builds the RestrictionFilterData object that all reads and writes go through.
 * initialiseForUsers or initialiseForGroups then loads both tables and the _assignedFilters map.
 * The add, remove and double-click handlers change only the bottom table and that map, which are
 * kept in step. Nothing reaches the server until updateRestrictionFiltersInObjectServer compares
 * the map with the server's list and revokes or assigns the difference.
 */
package com.velvedex.common.repository.ui;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.RestrictionFilterItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.v3.EditRestrictionFilterPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.OS;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.RestrictionFilterData;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;
import com.velvedex.swing.JmTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

public class RestrictionFilterSelectionPanel extends DefaultEditor implements ActionListener, MouseListener {

    /**
     * Assigned filters keyed by database name, a dot and table name; for example, database
     * "alerts" and table "status" give "alerts.status". A later item with the same key replaces
     * the earlier one, so the map keeps at most one filter per database and table. It is built by
     * populateAssignedRestrictionFilterTable and is null until then. It must stay in step with the
     * rows of assignedFiltersTable.
     */
    private HashMap _assignedFilters = null;

    RestrictionFilterData _restrictionFilterData = null;
    MetaData _metaData = null;
    /**
     * Id of the user or group whose assignments are read and written; it is set by the initialise
     * methods and by changeUserOrGroupID.
     */
    int _granteeID = 0;
    /**
     * Grantee kind passed to the fetch, revoke and assign calls: 0 for users, 2 for groups.
     */
    int _granteeType = 0;

    final ImageIcon downOne = IconLib.loadImageIcon("resources/movedownone.gif");
    final ImageIcon rmIcon  = IconLib.loadImageIcon("resources/delete.gif");
	final ImageIcon addRFIcon = IconLib.loadImageIcon("resources/rf_create.gif");

    JmShadedPanel restrictionFiltersPanel = new JmShadedPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    JmShadedPanel jPanel1 = new JmShadedPanel();
    JmShadedPanel jPanel2 = new JmShadedPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
  JmTable assignedFiltersTable;
    JmTable allFiltersTable;
  JButton addFilterButton = new JButton();
  JButton removeFilterButton = new JButton();
  JButton newFilterButton = new JButton();
  JmShadedPanel jPanel3 = new JmShadedPanel();
  JPanel jToolBar1 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jToolBar2 = new JPanel();
  JmShadedPanel jPanel4 = new JmShadedPanel();
  BorderLayout borderLayout5 = new BorderLayout();
    JSplitPane jSplitPane1 = new JSplitPane();
    BorderLayout borderLayout6 = new BorderLayout();

    public RestrictionFilterSelectionPanel()
    {
        try {
            // Any exception while building the layout is only printed, so construction still
            // returns, possibly with a partly built panel.
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *
     * @param object OS
     * @return boolean
     */
    @Override
    public boolean configureObject(Object object)
    { if (object instanceof OS)
        setOS((OS)object);


        super.configureObject(object);

       // Every later load and save goes through the object created here, so this must run before
       // initialiseForUsers or initialiseForGroups.
       setMetaData(os.getMetaData());

        return true;
    }

    private void setMetaData(MetaData data)
    {
        _metaData = data;
        // On failure the error is reported and _restrictionFilterData keeps its old value, which
        // is null on first use.
        try {
            _restrictionFilterData = new RestrictionFilterData(data.getObjectServerConnection(), data.getDatabaseConnection());
        } catch (SQLException e) {
          DBInteractor.showSQLError("Failed to create restriction filter data access object",
          "RestrictionFilterSelectionPanel::setMetaData", e);
        }catch(Exception e) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR,
            "RestrictionFilterSelectionPanel", "Failed to create restriction filter data access object: " + e.getMessage());
          }

    }


    /**
     *
     * @param userID int
     */
    public void  initialiseForUsers(int userID)
    {
        _granteeID = userID;
        // grantee type for users
        _granteeType = 0;

        // Both tables are reloaded for the new grantee, and the assigned load rebuilds
        // _assignedFilters, which discards any unsaved edits.
        populateAllRestrictionFilterTable();
        populateAssignedRestrictionFilterTable();

    }


    /**
     *
     * @param userID int
     */
    public void  initialiseForGroups(int userID)
    {
        _granteeID = userID;
        // grantee type for groups
        _granteeType = 2;


        // Same reload as for users, but with grantee type 2.
        populateAllRestrictionFilterTable();
        populateAssignedRestrictionFilterTable();
    }






    /**
     *
     * @param userID int
     */
    public void  changeUserOrGroupID(int userID)
    {
        // Only the id changes; the tables, the map and _granteeType stay as they are, so the next
        // update writes the current assignments under the new id.
        _granteeID = userID;

    }


    /**
     *
     * @param assignedFilters Vector
     */
    public void setAssignedRestrictionFilters(Vector assignedFilters)
    {
        // Replaces the table rows and the map entries with this list.
        _assignedFilters.clear();
        // _assignedFilters must already exist here, so one of the initialise methods has to run
        // before this method.
        Vector row = null;
        RestrictionFilterItem filter = null;
        Vector data = new Vector();

        for(int i = 0; i < assignedFilters.size(); i++)
        {
          row = new Vector();
            filter = (RestrictionFilterItem) assignedFilters.get(i);

            row.add(filter.getDatabaseName());
            row.add(filter.getTableName());
            row.add(filter.getRestrictionFilterName());
            // The item itself follows the three shown columns so the handlers can read it back
            // with getObjectAtRow.
            row.add(filter);

            data.add(row);

          String key = filter.getDatabaseName() + "." + filter.getTableName();

            // If two items share a database and table, both rows are shown but the map keeps only
            // the later one.
            _assignedFilters.put(key, filter);

        }
      // invalidate and revalidate bracket the data swap so Swing lays the table out again.
      assignedFiltersTable.getTable().invalidate();
      assignedFiltersTable.setNewData(data);
      assignedFiltersTable.getTable().revalidate();

    }

    private void populateAllRestrictionFilterTable()
    {
        try {
            // Reads every filter on the server, assigned or not; on SQLException the error is
            // shown and the table keeps its old rows.
            Vector allFilters = _restrictionFilterData.getAllRestrictionFilterItems();

            Vector data = new Vector();
            Vector data2 = null;
            RestrictionFilterItem filter = null;

        for(int i = 0; i < allFilters.size(); i++)
        {
                filter = (RestrictionFilterItem)allFilters.get(i);

                data2 = new Vector();
                data2.add(filter.getDatabaseName());
                data2.add(filter.getTableName());
                data2.add(filter.getRestrictionFilterName());
                // The fourth element is the item itself, as in the assigned table.
                data2.add(filter);

                data.addElement(data2);
            }
            allFiltersTable.getTable().invalidate();
            allFiltersTable.setNewData(data);
            allFiltersTable.getTable().revalidate();

        } catch (SQLException e) {
            DBInteractor.showSQLError("Failed to get restriction filter assignments from the ObjectServer",
        "EditUserPanel::populateTableList", e);

        }

    }



    private void populateAssignedRestrictionFilterTable()
    {
        Vector assignedFilters = null;

        try {
             // On SQLException the map is not rebuilt, so _assignedFilters keeps the previous
             // grantee's entries, or stays null on the first load.
             assignedFilters = _restrictionFilterData.getRestrictionFilters(_granteeID, _granteeType);

            Vector data = new Vector();
            Vector data2 = null;
            // A fresh map is made for each load, so entries from an earlier grantee or from
            // unsaved edits are dropped.
            _assignedFilters = new HashMap();
            RestrictionFilterItem filter = null;

            for(int i = 0; i < assignedFilters.size(); i++)
            {
                data2 = new Vector();
                filter = (RestrictionFilterItem)assignedFilters.get(i);

                data2.add(filter.getDatabaseName());
                data2.add(filter.getTableName());
                data2.add(filter.getRestrictionFilterName());
                data2.add(filter);

                data.addElement(data2);

            String key = filter.getDatabaseName() + "." + filter.getTableName();

                _assignedFilters.put(key, filter);

            }



            assignedFiltersTable.getTable().invalidate();
            assignedFiltersTable.setNewData(data);
            assignedFiltersTable.getTable().revalidate();

        } catch (SQLException e) {
            DBInteractor.showSQLError("Failed to get Restriction Filters from the ObjectServer",
        "RestrictionFilterSelectionPanel::populateAssignedRestrictionFilterTable", e);
        }

    }






    /**
     * Writes the panel's assignments to the server by difference. Filters found on both sides with
     * the same name are left alone, server filters without a match are revoked, and panel filters
     * not found on the server are assigned. If the server list cannot be read, the error is shown
     * and the method returns with nothing changed. A SQLException from a revoke or assign
     * propagates, and the changes made before it stay in place.
     */
    public void updateRestrictionFiltersInObjectServer(String grantorName)
      throws SQLException
    {
        Vector assignedFiltersServer = null;

        try {
            assignedFiltersServer = _restrictionFilterData.getRestrictionFilters(_granteeID, _granteeType);
        } catch (SQLException e) {
            DBInteractor.showSQLError("Failed to get a list of restriction filters from the ObjectServer",
        "EditUserPanel::UpdateRestrictionFilter", e);
            return;
         }

        // This is a copy of the panel's map, so the removals below leave _assignedFilters
        // intact.
        HashMap assignedMap = new HashMap(_assignedFilters);
        int i = 0;

        for (i = 0; i < assignedFiltersServer.size(); i++) {
            RestrictionFilterItem filterItem = (RestrictionFilterItem)assignedFiltersServer.get(i);

            String key = filterItem.getDatabaseName() + "." + filterItem.getTableName();
            RestrictionFilterItem item2 = (RestrictionFilterItem)assignedMap.get(key);

            // A server filter counts as matched only if the panel holds the same key and the names
            // agree ignoring case. For example, if the server has alerts.status with F1 and the
            // panel has alerts.status with F2, F1 is revoked here and F2 is assigned in the loop
            // below; with F1 on both sides nothing is sent.
            if(item2 != null && (item2.getRestrictionFilterName().compareToIgnoreCase(filterItem.getRestrictionFilterName()) == 0))
            { assignedMap.remove(key);
            }
             else
            {
                _restrictionFilterData.revokeRestrictionFilter(filterItem.getRestrictionFilterName(), grantorName, _granteeType);
            }
        }

        // What remains in the copy has no matching server entry and needs assigning.
        Object[] unassignedFilters = assignedMap.values().toArray();
        RestrictionFilterItem entry = null;
        String name = null;

        for(i = 0; i < unassignedFilters.length; i++)
        {
            entry = (RestrictionFilterItem)unassignedFilters[i];
            name = entry.getRestrictionFilterName();
            _restrictionFilterData.assignRestrictionFilter(name, grantorName, _granteeType);
        }
    }



    /**
     * Builds a vertical split with its divider 200 pixels down. The top half holds the all-filters
     * table with the new and add buttons, and the bottom half holds the assigned table with the
     * remove button.
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        restrictionFiltersPanel.setLayout(borderLayout6);
        jLabel2.setFont(new java.awt.Font("MS Sans Serif", java.awt.Font.PLAIN, 11));
        jLabel2.setText("Assigned Restriction Filters:");
        jLabel1.setFont(new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 11));
        jLabel1.setText("All Restriction Filters:");

        jPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel1.setLayout(borderLayout2);
        jPanel2.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel2.setOpaque(false);
        jPanel2.setLayout(borderLayout3);

    Vector columnData = new Vector();
      Vector rowData = new Vector();

        columnData.addElement(new ColumnData("Database", 100, JLabel.LEFT, false));
        columnData.addElement(new ColumnData("Table", 100, JLabel.LEFT, false));
        columnData.addElement(new ColumnData("Restriction Filter", 100, JLabel.LEFT, false));

        columnData.trimToSize();
        rowData.trimToSize();

        // Both tables share the same three column definitions, each 100 wide; rows added later
        // carry the item as a fourth value beyond these columns.
        allFiltersTable = new JmTable("RestrictionFilterSelectionPanel", columnData, rowData);
        allFiltersTable.setStatusVisible(false);
        allFiltersTable.enableHeaderPopupMenu(false);
        // Single selection here, because the add handler reads just one row with getSelectedRow;
        // the assigned table allows many rows to be removed at once.
        allFiltersTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        assignedFiltersTable = new JmTable("RestrictionFilterSelectionPanelAssignedFilterTable", columnData, rowData);
        assignedFiltersTable.enableHeaderPopupMenu(false);
        assignedFiltersTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Setting the minimum, preferred and maximum sizes to 32 by 32 pins the icon button at
        // that size; the other two buttons do the same.
        addFilterButton.setMaximumSize(new Dimension(32, 32));
        addFilterButton.setMinimumSize(new Dimension(32, 32));
        addFilterButton.setOpaque(false);
        addFilterButton.setPreferredSize(new Dimension(32, 32));
        addFilterButton.setToolTipText("Add Restriction Filter");
        addFilterButton.setBorderPainted(false);
        addFilterButton.setIcon(downOne);
        addFilterButton.setMargin(new Insets(2, 2, 2, 2));
        addFilterButton.setText("");
        // Clicks go through adapter classes that call the package-private handlers below.
        addFilterButton.addActionListener(new RestrictionFilterSelectionPanel_AddFilterButton_actionAdapter(this));
        addFilterButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

        removeFilterButton.setMaximumSize(new Dimension(32, 32));
        removeFilterButton.setMinimumSize(new Dimension(32, 32));
        removeFilterButton.setOpaque(false);
        removeFilterButton.setPreferredSize(new Dimension(32, 32));
        removeFilterButton.setToolTipText("remove RestrictionFilter");
        removeFilterButton.setBorderPainted(false);
        removeFilterButton.setIcon(rmIcon);
        removeFilterButton.setMargin(new Insets(2, 2, 2, 2));
        removeFilterButton.setText("");
        removeFilterButton.addActionListener(new RestrictionFilterSelectionPanel_RemoveFilterButton_actionAdapter(this));
        removeFilterButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    allFiltersTable.getTable().addMouseListener(new RestrictionFilterSelectionPanel_allFiltersTable_mouseAdapter(this));
    allFiltersTable.setRightMousePopupActive(false);
    assignedFiltersTable.getTable().addMouseListener(new RestrictionFilterSelectionPanel_assignedFiltersTable_mouseAdapter(this));
    assignedFiltersTable.setOpaque(false);
    assignedFiltersTable.setRightMousePopupActive(false);
    assignedFiltersTable.setStatusVisible(false);


        newFilterButton.setText("");
        newFilterButton.addActionListener(new RestrictionFilterSelectionPanel_newFilterButton_actionAdapter(this));
        newFilterButton.setMargin(new Insets(2, 2, 2, 2));
        newFilterButton.setIcon(addRFIcon);
        newFilterButton.setToolTipText("New Restriction Filter");
        newFilterButton.setBorderPainted(false);
        newFilterButton.setPreferredSize(new Dimension(32, 32));
        newFilterButton.setOpaque(false);
        newFilterButton.setMinimumSize(new Dimension(32, 32));
        newFilterButton.setMaximumSize(new Dimension(32, 32));
        newFilterButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());


        jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jPanel3.setLayout(borderLayout4);
        jToolBar1.setMinimumSize(new Dimension(32, 56));
        jToolBar1.setOpaque(false);
        jToolBar1.setPreferredSize(new Dimension(32, 56));
    jToolBar2.setLayout(new JmSingleFiledLayout());
        jToolBar2.setOpaque(false);
    jToolBar2.setLayout(new JmSingleFiledLayout());
    jPanel4.setBorder(BorderFactory.createEtchedBorder());
    jPanel4.setLayout(borderLayout5);
    jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    this.setOpaque(false);
    restrictionFiltersPanel.setOpaque(false);
        this.add(restrictionFiltersPanel, BorderLayout.CENTER);
        restrictionFiltersPanel.add(jSplitPane1, BorderLayout.CENTER);
    jPanel3.add(jLabel2, BorderLayout.NORTH);
        jPanel3.add(jToolBar1, BorderLayout.EAST);
        jPanel3.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(assignedFiltersTable, BorderLayout.CENTER);
        jToolBar1.add(removeFilterButton, null);
        jToolBar2.add(newFilterButton, null);
        jToolBar2.add(addFilterButton, null);
        jPanel4.add(jLabel1, BorderLayout.NORTH);
        jPanel4.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(allFiltersTable, BorderLayout.CENTER);
    jSplitPane1.add(jPanel3, JSplitPane.BOTTOM);
    jPanel4.add(jToolBar2, BorderLayout.EAST);
    jSplitPane1.add(jPanel4, JSplitPane.TOP);
    jSplitPane1.setDividerLocation(200);
    }


    /**
     *
     * @param e MouseEvent
     */
    public void mouseClicked(MouseEvent e)
    {
    }

    /**
     * These MouseListener and ActionListener methods do nothing; table clicks and button presses
     * reach the handlers through the adapters registered in jbInit.
     */
    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }


    public void actionPerformed(ActionEvent e)
    {
    }



  /**
   * Adds the selected row of the top table to the assigned table and map. With no selection,
   * getSelectedRow gives -1 and nothing happens. Also called with a null event on a double-click.
   */
  void AddFilterButton_actionPerformed(ActionEvent e)
  {
    int row = allFiltersTable.getTable().getSelectedRow();

    if(row >= 0)
    {
      RestrictionFilterItem item = (RestrictionFilterItem)allFiltersTable.getObjectAtRow(row);
      int assignedRowCount = assignedFiltersTable.getTable().getRowCount();
      RestrictionFilterItem assignedItem = null;

      String key = item.getDatabaseName() + "." + item.getTableName();
      Vector rowData = new Vector();
      rowData.add(item.getDatabaseName());
      rowData.add(item.getTableName());
      rowData.add(item.getRestrictionFilterName());
      rowData.add(item);

      // A key already in the map means this database and table already has a filter. The user may
      // replace it or cancel, and cancelling leaves the table and map unchanged.
      if(_assignedFilters.containsKey(key))
      {
        if(ShowDialog.askYesNo(ConfigurationContext.getApplicationFrame(),
        "Restriction Filter error",
        "A restriction filter has already been assigned to this table, do you wish to replace it ?"))
        {
          // Finds the old row by database and table names ignoring case and removes only the first
          // match, so the new row appended at the end takes its place.
          for(int i = 0; i < assignedRowCount; i++)
          {
            assignedItem = (RestrictionFilterItem)assignedFiltersTable.getObjectAtRow(i);

            if(assignedItem.getDatabaseName().compareToIgnoreCase(item.getDatabaseName()) == 0)
            { if(assignedItem.getTableName().compareToIgnoreCase(item.getTableName()) == 0)
            {
                assignedFiltersTable.removeRow(i);
                break;
            }

            }
          }
        }
        else
        return;

        assignedFiltersTable.addDataRow(rowData);

        // put replaces the old map entry under the same key, keeping one filter per database and
        // table.
        _assignedFilters.put(key, item);

      }
      else
      {
        _assignedFilters.put(key, item);
        assignedFiltersTable.addDataRow(rowData);
      }
    }
  }

  /**
   * Removes every selected row of the assigned table along with its map entry; with nothing
   * selected the loop has no work.
   */
  void RemoveFilterButton_actionPerformed(ActionEvent e)
  {
    int[] assignedRows = assignedFiltersTable.getTable().getSelectedRows();
    int row = 0;
    RestrictionFilterItem item = null;

      for(int i = 0; i < assignedRows.length; i++)
      {
      row = assignedRows[i];

        if(row >= 0)
        {
          // Items are read before any row is removed, because removing rows would shift the
          // indexes held in assignedRows.
          item = (RestrictionFilterItem)assignedFiltersTable.getObjectAtRow(row);

        String key = item.getDatabaseName() + "." + item.getTableName();

          _assignedFilters.remove(key);
        }
      }

      // All selected rows are removed in one call after the loop for the same reason.
      assignedFiltersTable.removeRow(assignedRows);
  }

  void allFiltersTable_mouseClicked(MouseEvent e)
  {
    // Only a left-button double-click adds, reusing the add handler.
    if(e.getClickCount() == 2)
    {
      if(e.getButton() == MouseEvent.BUTTON1)
      AddFilterButton_actionPerformed(null);
    }
  }

  void assignedFiltersTable_mouseClicked(MouseEvent e)
  {
    if(e.getClickCount() == 2)
    {
      // A double-click removes all selected rows, not only the clicked one, because the remove
      // handler reads the whole selection.
      if(e.getButton() == MouseEvent.BUTTON1)
      RemoveFilterButton_actionPerformed(null);
    }
  }

  void newFilterButton_actionPerformed(ActionEvent e)
  {
    // Opens an editor for a new, empty filter that uses this panel's OS and data object, with this
    // panel listening to its editor events.
    EditRestrictionFilterPanel restrictionFilterEditor = new EditRestrictionFilterPanel();
    restrictionFilterEditor.setOS(os);
    restrictionFilterEditor.setEditingExistingObject(false);
    restrictionFilterEditor.addJmEditorEventListener(this);
    restrictionFilterEditor.setDataSource(_restrictionFilterData);
    RestrictionFilterItem item = new RestrictionFilterItem();

    restrictionFilterEditor.configureObject(item);

    ConfigurationContext.showTheUser(restrictionFilterEditor,
            "New Restriction Filter", 16, false);

    // The full list is re-read once showTheUser returns so it can include the new filter; the
    // assigned table and map are not touched.
    populateAllRestrictionFilterTable();

  }

}
