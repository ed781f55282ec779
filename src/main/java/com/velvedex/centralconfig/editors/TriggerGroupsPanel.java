/*
 * Shows the trigger groups of the current ObjectServer node as an editor tab, in a table with Name
 * and Enabled columns, and starts add, edit and delete operations on them. download() lazily opens
 * a TriggerGroupData through createOSData() and refills the table; reconnect() drops it so the
 * next download opens a fresh one. The add and edit actions open modal EditTriggerGroupPanel
 * dialogs that register this panel as their listener. The outcome returns through
 * editorEventFired(), which patches single rows or reloads everything. Table selection drives
 * which toolbar buttons are enabled, via syncButtons().
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.TriggerGroupItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.v3.EditTriggerGroupPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.TriggerGroupData;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class TriggerGroupsPanel
    extends DefaultEditor  {
  /**
   * Each row is a Vector built by createRowData; created in jbInit, so it is null until the
   * constructor has run it.
   */
  JmTable triggerGroupsTable = null;
  BorderLayout borderLayout1 = new BorderLayout();
  ImageIcon addImage = IconLib.loadImageIcon("resources/triggergroup_create.gif");
  ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");
  ImageIcon editImage = IconLib.loadImageIcon("resources/triggergroup_edit.gif");
  /**
   * Stays null until createOSData succeeds and is reset to null by reconnect(); the dialogs
   * receive this same instance as their data source.
   */
  TriggerGroupData _triggerGroupData = null;
  /**
   * Records whether this panel is currently registered with ConfigurationContext for editor
   * events.
   */
  boolean hooked = false;
  static JFrame jf = new JFrame();

  public void hookListeners() {
    ConfigurationContext.registerJmEditorEventListener(this);
    hooked = true;
  }

  public void unhookListeners() {
    ConfigurationContext.deRegisterJmEditorEventListener(this);
    hooked = false;
  }

  /**
   * Also pushes the label into the base class each time it is asked for.
   */
  public String getTabLabel() {
    setTabLabel("Trigger Groups");
    return "Trigger Groups";
  }

  public ImageIcon getTabIcon() {
    return IconLib.getIcon("resources/sctriggergrp.png");
  }

  /**
   * Listeners are hooked only after jbInit returns, so if building the UI throws, the exception is
   * logged and the panel is left unregistered.
   */
  public TriggerGroupsPanel() {
    try {
      jbInit();

      if (hooked == false)
        hookListeners();
    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("TriggerGroupsPanel.TriggerGroupsPanel", ex);
    }
  }

  public void download() {
    // A failed createOSData has already reported the problem, so the table is left as it was.
    if (_triggerGroupData == null) {
      if (!createOSData()) {
        return;
      }
    }

    Vector data = new Vector();

    try {
      // The finally block clears the working indicator even when the SQL call fails.
      ConfigurationContext.showWorking(true);
      TriggerGroupItem[] groups = this._triggerGroupData.getAllTriggerGroupItems();

      int nbItems = groups.length;

      for (int i = 0; i < nbItems; i++) {
        data.add(createRowData(groups[i]));
      }
      // The table is invalidated before and revalidated after the data swap so the layout is
      // recomputed for the new row count.
      triggerGroupsTable.getTable().invalidate();
      triggerGroupsTable.setNewData(data);
      triggerGroupsTable.getTable().revalidate();
    }
    catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to get trigger group information from the ObjectServer", "TriggerGroupsPanel.download()", ex);
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Builds a three-slot row: name, enabled flag as a Boolean, then the item itself. jbInit
   * declares only the two columns, and the item in slot 2 is what the casts to TriggerGroupItem
   * elsewhere in this class expect back from getObjectAtRow.
   */
  private Vector createRowData(TriggerGroupItem triggerGroupItem) {
    Vector row = new Vector(3, 1);

    row.add(0, triggerGroupItem.getGroupName());
    row.add(1, Boolean.valueOf(triggerGroupItem.isEnabled()));
    row.add(2, triggerGroupItem);

    return row;
  }

  /**
   * Only forgets the cached data object; no connection is made here, so it always returns true.
   */
  public boolean reconnect() {
    _triggerGroupData = null;
    return true;
  }

  /**
   * Returns true only when a TriggerGroupData was built on the node's connection. A null
   * connection or an SQLException is shown to the user, and any other exception is logged, all
   * returning false.
   */
  private boolean createOSData() {
    try {
      BasicOS bos = ConfigurationContext.getCurrentObjectServerNode();
      ObjectServerConnect osc = bos.getObjectServerConnect();

      Connection connection = bos.getConnection();
      if (connection == null) {
        DBInteractor.showFailedToConnect("TriggerGroupsPanel");
        return false;
      }
      _triggerGroupData = new TriggerGroupData(osc, connection);

    }
    catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to get trigger group information from the ObjectServer:", "TriggerGroupsPanel", ex);
      return false;
    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("TriggerGroupsPanel.createOSData", ex);
      return false;
    }
    return true;
  }

  public void resync() {
    syncButtons();
  }

  /**
   * Delete needs at least one selected row and edit exactly one; with three rows selected, delete
   * is enabled and edit is disabled.
   */
  public void syncButtons() {
    int selected = this.triggerGroupsTable.getTable().getSelectedRowCount();
    this.deleteButton.setEnabled(selected > 0);
    this.editButton.setEnabled(selected == 1);

  }

  void triggerGroupTable_mousePressed(MouseEvent e) {
    // Buttons are synced first so they match the selection this press produced, even when no
    // editor opens.
    syncButtons();
    if (e.getClickCount() == 2) { /* double click edits the selected group */
      // Meta-down and popup-trigger presses are excluded so a double right-click does not open the
      // editor.
      if (!e.isMetaDown() && !e.isPopupTrigger()) {
        editTriggerGroup(this.triggerGroupsTable.getTable().getSelectedRow());
        return;
      }
    }
  }

  /**
   * Opens the editor in existing-object mode, prefilled from the item stored in the row. Because
   * this panel is added as a listener, the saved result arrives later through editorEventFired.
   */
  private void editTriggerGroup(int row) {
    EditTriggerGroupPanel etgp = new EditTriggerGroupPanel();
    etgp.setEditingExistingObject(true);
    etgp.setOS(this.getOS());
    etgp.addJmEditorEventListener(this);
    TriggerGroupItem tgi = (TriggerGroupItem) triggerGroupsTable.getObjectAtRow(row);

    etgp.setDataSource(this._triggerGroupData, this.getOS().getMetaData());
    etgp.setGroupName(tgi.getGroupName());
    etgp.setEnabled(tgi.isEnabled());
    ConfigurationContext.showTheUser(etgp, "Edit Trigger Group", ConfigurationContext.DIALOG_MODAL, false);

  }

  /**
   * Linear scan matching names with compareToIgnoreCase, so "Default" matches "default"; returns
   * the first matching row index. It returns -1 when nothing matches or when reading a row throws,
   * which is logged; rows with no item are skipped.
   */
  private int findTriggerGroup(TriggerGroupItem tgi) {
    try {
      int nbItems = this.triggerGroupsTable.getTable().getRowCount();
      TriggerGroupItem i = null;
      for (int iter = 0; iter < nbItems; iter++) {
        i = (TriggerGroupItem) this.triggerGroupsTable.getObjectAtRow(iter);
        if (i != null) {
          if (i.getGroupName().compareToIgnoreCase(tgi.getGroupName()) == 0) {
            return iter;
          }
        }
      }
      return -1;
    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("TriggerGroupsPanel.findTriggerGroup", ex);
      return -1;
    }
  }

  public void editorEventFired(JmEditorEvent jmee) {
    TriggerGroupItem tgi_id = null; /* trigger group item inside event */

    // The argument is used only when it is a TriggerGroupItem; otherwise tgi_id stays null.
    if (jmee.arg instanceof TriggerGroupItem) {
      tgi_id = (TriggerGroupItem) jmee.arg;
    }

    switch (jmee.id) {
      // Id 8 leaves without calling sendUpdatedMessage.
      case 8:
        return; /* we have nothing to do */
      case 130:
        // Deletion runs only when clearToHandleVisibleEditorEvents() allows it, and then goes
        // through the confirming deleteSelected().
        if (!this.clearToHandleVisibleEditorEvents()) {
          return;
        }
        deleteSelected();
        break;
      case 1:
        // With no item, nothing is added, but the break still leads to sendUpdatedMessage.
        if (tgi_id != null) {
          this.triggerGroupsTable.addDataRow(createRowData(tgi_id));
          triggerGroupsTable.sort();
        }
        break;
      case 2:
        // Id 2 with no item returns at once, skipping sendUpdatedMessage.
        if (tgi_id == null) {
          return;
        }
        int whichRow = findTriggerGroup(tgi_id);
        // When no row has that name, a warning is logged and the break still sends the updated
        // message.
        if (whichRow == -1) {
          ConfigurationContext.getLogger().logSystem(Logger.WARN, "TriggerGroupsPanel",
              "editorEventFired: attempt to update a trigger group (" + tgi_id.getGroupName() + ") that had been deleted.");
          break;
        }
        // The row is replaced in place and the table re-sorted, since a changed name can move it.
        triggerGroupsTable.updateRow(whichRow, createRowData(tgi_id));
        triggerGroupsTable.sort();
        break;
      // Every other id reloads the whole table from the server and returns without
      // sendUpdatedMessage.
      default:
        /* we don't care what all other events are */
        download();
        return;
    }

    // Reached only by the 130, 1 and 2 cases after their break.
    sendUpdatedMessage();
    return;
  }

  /**
   * Opens the editor in new-object mode with an empty name and enabled set; the created item comes
   * back through editorEventFired.
   */
  void addButton_actionPerformed(ActionEvent e) {
    EditTriggerGroupPanel etgp = new EditTriggerGroupPanel();
    etgp.setEditingExistingObject(false);
    etgp.setOS(this.getOS());
    etgp.addJmEditorEventListener(this);

    etgp.setDataSource(this._triggerGroupData, this.getOS().getMetaData());

    /* set some initial default values */
    etgp.setGroupName("");
    etgp.setEnabled(true);

    ConfigurationContext.showTheUser(etgp, "New Trigger Group", ConfigurationContext.DIALOG_MODAL, false);
  }

  void editButton_actionPerformed(ActionEvent e) {
    int selected = this.triggerGroupsTable.getTable().getSelectedRow();
    // getSelectedRow() gives -1 when nothing is selected; with several rows selected it gives the
    // lowest index, so that group is edited.
    if (selected == -1) {
      return;
    }
    editTriggerGroup(selected);
  }

  private void deleteSelected() {
    deleteSelected(false);
  }

  /**
   * With force set, no confirmation is asked. Otherwise one selected row gets a prompt naming its
   * group, several rows get a generic prompt, and answering no deletes nothing.
   */
  private void deleteSelected(boolean force) {
    int[] selected = this.triggerGroupsTable.getTable().getSelectedRows();
    if (selected.length == 0) {
      return;
    }
    TriggerGroupItem tgi = null;

    if (!force) {
      if (selected.length == 1) {
        tgi = (TriggerGroupItem) this.triggerGroupsTable.getObjectAtRow(selected[0]);
        // A row without an item cancels the whole delete before any prompt.
        if (tgi == null) {
          return;
        }
        if (!ShowDialog.askYesNo(null, "Confirmation Required", "Are you sure you want to delete trigger group " + tgi.getGroupName() + "?")) {
          return;
        }
      }
      else {
        if (!ShowDialog.askYesNo(null, "Confirmation Required", "Are you sure you want to delete the selected trigger groups?")) {
          return;
        }
      }
    }
    /* we do backwards because of triggerGroupsTable.deleteRow() */
    for (int i = selected.length - 1; i > -1; i--) {
      // Example: with rows {1, 4} selected, row 4 goes first, so row 1 still points at the same
      // group; going forward, removing row 1 would shift the old row 4 to index 3.
      try {
        tgi = (TriggerGroupItem) this.triggerGroupsTable.getObjectAtRow(selected[i]);
      }
      catch (Exception ex) {
        // A row whose item cannot be read is logged and skipped; the loop goes on with the next
        // lower row.
        ConfigurationContext.getLogger().logSystem("TriggerGroupsPanel.deleteSelected", ex);
        continue;
      }
      if (tgi == null) {
        continue;
      }
      try {
        // The server removal comes before the row removal, so a failing group keeps its row. The
        // error then stops the loop: higher rows already deleted stay deleted, and lower ones are
        // kept.
        _triggerGroupData.removeTriggerGroup(tgi.getGroupName());
        this.triggerGroupsTable.deleteRow(selected[i]);
      }
      catch (SQLException ex) {
        DBInteractor.showSQLError("Failed to remove a trigger group from the ObjectServer", "TriggerGroupsPanel.deleteButton_actionPerformed", ex);
        return;
      }
    }
  }

  void deleteButton_actionPerformed(ActionEvent e) {
  }
  JmHeaderPanel mainTitleLabel;
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel2 = new JPanel();
  JButton editButton = new JButton();
  JButton addButton = new JButton();
  JButton deleteButton = new JButton();
  JToolBar jToolBar1 = new JToolBar();

  /**
   * Builds the header, a two-column table allowing multi-interval selection, and a toolbar of add,
   * edit and delete buttons. Table key and mouse events go through the adapter classes back into
   * this panel.
   */
  private void jbInit() throws Exception {
    mainTitleLabel = new JmHeaderPanel("Trigger Groups",
                                       "Below is a table of all the known trigger groups",
                                       "resources/sctriggergrp.png");
    this.setLayout(borderLayout1);
    Vector titles = new Vector();
    Vector data = new Vector();

    // Relative widths 100 and 25 give the Name column most of the space.
    titles.addElement(new ColumnData("Name", 100, JLabel.LEFT, false));
    titles.addElement(new ColumnData("Enabled", 25, JLabel.LEFT, false));

    titles.trimToSize();
    data.trimToSize();

    triggerGroupsTable = new JmTable("Trigger Groups", titles, data);
    triggerGroupsTable.setOpaque(false);
    triggerGroupsTable.setToolTipText("");
    triggerGroupsTable.getTable().addKeyListener(new
        TriggerGroupsPanel_triggerGroupsTable_keyAdapter(this));
    triggerGroupsTable.getTable().addMouseListener(new
        TriggerGroupsPanel_triggerGroupTable_mouseAdapter(this));

    triggerGroupsTable.setImageName("");
    triggerGroupsTable.setBackground(Color.lightGray);
    triggerGroupsTable.setForeground(Color.black);

    triggerGroupsTable.getTable().setRowSelectionAllowed(true);
    triggerGroupsTable.getTable().setSelectionMode(ListSelectionModel.
                                                   MULTIPLE_INTERVAL_SELECTION);

    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setShaded(true);
    mainTitleLabel.setSolidFill(true);
    mainTitleLabel.setTabLabel("Groups");
    mainTitleLabel.setOpaque(true);
    jPanel2.setBorder(null);
    jPanel2.setOpaque(false);
    jPanel2.setLayout(flowLayout1);
    editButton.setText("");
    editButton.addActionListener(new TriggerGroupsPanel_editButton_actionAdapter(this));
    editButton.setIcon(editImage);
    editButton.setMargin(new Insets(0, 0, 0, 0));
    editButton.setHorizontalTextPosition(SwingConstants.CENTER);
    editButton.setFocusPainted(false);
    editButton.setPreferredSize(new Dimension(28, 28));
    editButton.setToolTipText("Edit Trigger Group");
    editButton.setMinimumSize(new Dimension(28, 28));
    editButton.setOpaque(false);
    editButton.setMaximumSize(new Dimension(28, 28));
    // Starts disabled because nothing is selected yet; syncButtons enables it.
    editButton.setEnabled(false);
    editButton.setBorderPainted(false);
    editButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                getButtonMouseAdapter());
    addButton.setText("");
    addButton.addActionListener(new TriggerGroupsPanel_addButton_actionAdapter(this));
    addButton.setIcon(addImage);
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setFocusPainted(false);
    addButton.setPreferredSize(new Dimension(28, 28));
    addButton.setToolTipText("Add Trigger Group");
    addButton.setMinimumSize(new Dimension(28, 28));
    addButton.setOpaque(false);
    addButton.setMaximumSize(new Dimension(28, 28));
    addButton.setBorderPainted(false);
    addButton.addMouseListener(ConfigurationContext.getMenuProvider().
                               getButtonMouseAdapter());
    // Starts disabled and not visible; syncButtons changes only the enabled state.
    deleteButton.setEnabled(false);
    deleteButton.setVisible(false);
    deleteButton.setMaximumSize(new Dimension(28, 28));
    deleteButton.setMinimumSize(new Dimension(28, 28));
    deleteButton.setOpaque(false);
    deleteButton.setPreferredSize(new Dimension(28, 28));
    deleteButton.setToolTipText("Delete Trigger Group");
    deleteButton.setFocusPainted(false);
    deleteButton.setIcon(delImage);
    deleteButton.setMargin(new Insets(0, 0, 0, 0));
    deleteButton.setText("");
    deleteButton.addActionListener(new TriggerGroupsPanel_deleteButton_actionAdapter(this));
    deleteButton.setIcon(delImage);
    deleteButton.setBorderPainted(false);
    deleteButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                  getButtonMouseAdapter());
    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);
    // The toolbar shows add, edit and delete in that order and is handed to the base class rather
    // than added to this panel's layout.
    jToolBar1.add(addButton, null);
    jToolBar1.add(editButton, null);
    jToolBar1.add(deleteButton, null);

    this.setUplinkToolBar(jToolBar1);

    JPanel ptt = new JPanel(new BorderLayout());
    ptt.setOpaque(false);
    this.setShaded(true);
    // The table sits in a transparent wrapper in the center, with the header panel above it in the
    // north.
    this.add(ptt, BorderLayout.CENTER);
    ptt.add(triggerGroupsTable, BorderLayout.CENTER);
    this.add(mainTitleLabel, BorderLayout.NORTH);

  }

  public static void main(String[] args) {

  }

  void triggerGroupsTable_keyReleased(KeyEvent e) {

  }

}
