/*
 * Shows every group read from the current ObjectServer in a table and lets the user add, edit and
 * delete groups. download builds GroupData and RoleData on first use from the current server
 * node's connection, then rebuilds all rows; reconnect drops both, so the next download builds
 * them again. Add and edit open an EditGroupPanel that shares those data objects and reports back
 * through editorEventFired. That method patches single rows rather than reloading the whole table.
 * The toolbar buttons and the mouse and key adapters call the package-private handlers, and
 * syncButtons keeps edit and delete in step with the current selection.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.GroupItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.v3.EditGroupPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.GroupData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.RoleData;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * <p>Title: GroupsPanel</p>
 * <p>Description: This component is used to view all the groups stored
 * within the Objectserver.</p>
 *
 * The following columns will be displayed.
 *
 * Name
 * Description
 * ID
 * System
 *
 */
public class GroupsPanel extends DefaultEditor
{
  /**
   * Created in jbInit with four declared columns; its rows come from createDataRow, whose fifth
   * element is the GroupItem itself.
   */
  JmTable groupsTable = null;

  ImageIcon addImage = IconLib.loadImageIcon("resources/group_new.gif");
  ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");
  ImageIcon editImage = IconLib.loadImageIcon("resources/group_edit.gif");

  // These are used when editing group information.
  GroupData _groupData = null;
  /**
   * Both are null until createOSData succeeds, and again after reconnect; both wrap the same
   * connection and are handed to each edit dialog.
   */
  RoleData _roleData = null;

  /**
   * Records whether this panel is registered for editor events, so the constructor registers only
   * when it is not already hooked.
   */
  boolean hooked = false;

  BorderLayout borderLayout2;

  JmHeaderPanel mainTitleLabel;
  JButton editButton = new JButton();
  JButton addButton = new JButton();
  JButton deleteButton = new JButton();
  JToolBar jToolBar1 = new JToolBar("Groups Palette");
  JPanel contentPanel = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();

  /**
   * This method will hook component to listen for JmEditorEvents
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

  public String getTabLabel()
  {
    return "Groups";
  }

  public ImageIcon getTabIcon()
  {
    return IconLib.getIcon("resources/scusers.png");
  }

  public GroupsPanel()
  {
    try
    {
      jbInit();
      // Registration comes only after jbInit returns, so if building the UI throws, the error is
      // logged and the panel is never registered.
      if (!hooked)
      {
        hookListeners();
      }
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem("GroupsPanel.GroupsPanel", ex);
    }
  }

  public void download()
  {
    // The data objects are built only when missing; if building fails, the table keeps its old
    // rows and the reload flag is left as it was.
    if (_groupData == null && !createOSData())
    {
      return;
    }

    try
    {
      // The matching showWorking(false) sits in finally, so the busy indicator is cleared even
      // when the SQL catch returns early.
      ConfigurationContext.showWorking(true);

      // A null list gives an empty table rather than an error, since data then stays empty.
      Vector groups = _groupData.getAllGroupItems();
      GroupItem group = null;
      Vector data = new Vector();

      if (groups != null)
      {
        for (Iterator iterator = groups.iterator(); iterator.hasNext(); )
        {
          group = (GroupItem)iterator.next();

          data.add(createDataRow(group));
        }
      }

      groupsTable.getTable().invalidate();

      // All rows are replaced at once, so rows added or changed earlier through editor events give
      // way to the server's current list.
      groupsTable.setNewData(data);

      groupsTable.getTable().revalidate();
      // Cleared only after the new rows are in place; a failed download leaves the reload flag
      // untouched.
      setReload(false);
    }
    catch (SQLException ex)
    {
      DBInteractor.showSQLError("Failed to get the user information from the ObjectServer", "GroupsPanel.download()", ex);
      return;
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem("GroupsPanel.download", ex);
    }
    finally
    {
      ConfigurationContext.showWorking(false);
    }}

    public boolean reconnect()
    {
      // Dropping both data objects makes the next download call createOSData and bind to whatever
      // server connection is then current.
      _groupData = null;
      _roleData = null;
      return true;
    }

    private boolean createOSData()
    {
      try
      {
        // Both data objects are built from the currently selected server node, so they follow
        // whichever server is current when this runs.
        BasicOS os = ConfigurationContext.getCurrentObjectServerNode();
        ObjectServerConnect connect = os.getObjectServerConnect();

        Connection conn = os.getConnection();

        // A null connection shows the connect failure and leaves both fields unset, so download
        // returns without touching the table.
        if (conn == null)
        {
          DBInteractor.showFailedToConnect("GroupsPanel");
          return false;
        }

        _groupData = new GroupData(connect, conn);
        _roleData = new RoleData(connect, conn);
        return true;
      }
      catch (SQLException ex)
      {
        DBInteractor.showSQLError("Failed to get user information from the ObjectServer:", "GroupsPanel", ex);
        return false;
      }
      catch (Exception ex)
      {
        ConfigurationContext.getLogger().logSystem("GroupsPanel.createOSData", ex);
        return false;
      }
    }

    public void resync()
    {
      syncButtons();
    }

    public void syncButtons()
    {
      // Example: with three rows selected, delete is enabled and edit is disabled; with none
      // selected, both are disabled.
      int selectedRows = groupsTable.getTable().getSelectedRowCount();
      deleteButton.setEnabled(selectedRows > 0);
      editButton.setEnabled(selectedRows == 1);
    }

    void groupTable_mousePressed(MouseEvent e)
    {
      syncButtons();

      // A double click opens the editor for the selected row, but only for a plain click;
      // meta-down presses (for example the right button) and popup triggers are ignored.
      if (e.getClickCount() == 2)
      {
        if (!e.isMetaDown() && !e.isPopupTrigger())
        {
          editGroup(groupsTable.getTable().getSelectedRow());
        }
      }
    }

    /**
     * The dialog shares this panel's data objects, and this panel registers as its listener, so
     * the dialog's results come back through editorEventFired.
     */
    private void editGroup(GroupItem group)
    {
      EditGroupPanel panel = new EditGroupPanel();
      panel.setOS(os);
      panel.setEditingExistingObject(true);
      panel.addJmEditorEventListener(this);
      panel.setGroupData(_groupData);
      panel.setRoleData(_roleData);
      panel.configureObject(group);

      ConfigurationContext.showTheUser(panel, "Edit Group", 8, false);
    }

    /**
     * Relies on each row carrying its GroupItem, as placed by createDataRow.
     */
    private void editGroup(int rowNumb)
    {
      editGroup((GroupItem)groupsTable.getObjectAtRow(rowNumb));
    }

    /**
     * @param event JmEditorEvent
     */
    public void editorEventFired(JmEditorEvent event)
    {
      // Events with id 8 are dropped before anything else is looked at.
      if (event.id == 8)
      {
        return;
      }

      GroupItem group = null;

      // An arg that is not a GroupItem leaves group null, and the add and update cases then return
      // without any change.
      if (event.arg instanceof GroupItem)
      {
        group = (GroupItem)event.arg;
      }

      switch (event.id)
      {

        // A new group is appended and the table re-sorted, instead of reloading from the server.
        case 1:

          if (group == null)
          {
            return;
          }

          groupsTable.addRow(createDataRow(group));
          groupsTable.sort();

          sendUpdatedMessage();
          break;

        case 2:

          if (group == null)
          {
            return;
          }

          // Rows are matched by group ID, not by name or object identity, so an edited copy still
          // finds its row.
          int index = findGroup(group);

          // A missing row means the group is no longer in the table; the update is logged and
          // skipped, but the updated message is still sent.
          if (index == -1)
          {
            ConfigurationContext.getLogger().logSystem(Logger.WARN, "GroupsPanel", "editorEventFired: attempt to update a group (" + group.getName() + ") that had been deleted.");
            sendUpdatedMessage();
            break;
          }

          groupsTable.updateRow(index, createDataRow(group));

          groupsTable.sort();

          sendUpdatedMessage();
          break;

        // Cases 130, 128, 131 and 20 act only when clearToHandleVisibleEditorEvents allows it; 130
        // deletes the selection with confirmation and error dialogs.
        case 130:

          if (!clearToHandleVisibleEditorEvents())
          {
            return;
          }

          deleteSelected();
          sendUpdatedMessage();
          break;

        // Passes the same check but changes nothing here.
        case 128:

          if (!clearToHandleVisibleEditorEvents())
          {
            return;
          }

          break;

        // Only sends the updated message.
        case 131:

          if (!clearToHandleVisibleEditorEvents())
          {
            return;
          }

          sendUpdatedMessage();
          break;

        // Deletes the selection with no confirmation and no per-row error or warning dialogs.
        case 20:

          if (!clearToHandleVisibleEditorEvents())
          {
            return;
          }

          deleteSelected(true);
          sendUpdatedMessage();
          break;

        default:
          return;
      }
    }

    /**
     * Linear scan that returns the first row whose GroupItem has the same ID, or -1 when none
     * matches or the scan throws. Example: rows with IDs 3, 7 and 9 and a group with ID 7 give 1.
     */
    public int findGroup(GroupItem group)
    {
      try
      {
        int rowCount = groupsTable.getTable().getRowCount();
        GroupItem nextGroup = null;

        for (int i = 0; i < rowCount; i++)
        {
          nextGroup = (GroupItem)groupsTable.getObjectAtRow(i);

          if (nextGroup != null && nextGroup.getGroupID() == group.getGroupID())
          {
            return i;
          }
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }

      return -1;
    }

    private Vector createDataRow(GroupItem group)
    {
      // The order must match the columns set up in jbInit (name, description, ID, system); the
      // fifth element holds the GroupItem that the row lookups read back.
      Vector row = new Vector(5,1);

      row.addElement(group.getGroupName());
      row.addElement(group.getDescription());
      row.addElement(new Integer(group.getGroupID()));
      row.addElement(group.isSystemGroup());
      row.addElement(group);

      return row;
    }

    void addButton_actionPerformed(ActionEvent e)
    {
      addGroup();
    }

    /**
     * Same dialog setup as editGroup, but for a fresh GroupItem and not marked as editing an
     * existing object; the result arrives through editorEventFired.
     */
    private void addGroup()
    {
      EditGroupPanel panel = new EditGroupPanel();
      panel.setOS(os);
      panel.setEditingExistingObject(false);
      panel.addJmEditorEventListener(this);
      panel.setGroupData(_groupData);
      panel.setRoleData(_roleData);
      panel.configureObject(new GroupItem());

      ConfigurationContext.showTheUser(panel, "New Group", 8, false);
    }

    void editButton_actionPerformed(ActionEvent e)
    {
      // With several rows selected, getSelectedRow gives the first one, so only that group is
      // edited.
      int selectedRow = groupsTable.getTable().getSelectedRow();
      if (selectedRow == -1)
      {
        return;
      }

      editGroup(selectedRow);
    }

    private void deleteSelected()
    {
      deleteSelected(false);
    }

    /**
     * When ignoreConfirmation is true, the yes/no prompt is skipped along with every per-row error
     * and warning dialog; SQL errors are still shown.
     */
    private void deleteSelected(boolean ignoreConfirmation)
    {
      int[] selectedRows = groupsTable.getTable().getSelectedRows();

      if (selectedRows.length == 0)
      {
        return;
      }

      GroupItem nextGroup = null;

      if (!ignoreConfirmation)
      {
        // A single selected row names its group in the prompt, while several rows get a general
        // prompt; a null GroupItem for the single row cancels the delete.
        if (selectedRows.length == 1)
        {
          nextGroup = (GroupItem)groupsTable.getObjectAtRow(selectedRows[0]);

          if (nextGroup == null)
          {
            return;
          }
          
          boolean ok = ShowDialog.askYesNo(null, 
            "Confirmation Required", "Are you sure you want to delete group "+nextGroup.getGroupName()+"?");
          
          if(!ok)
            return;
        }
        else
        {
          boolean ok = ShowDialog.askYesNo(null, 
            "Confirmation Required", "Are you sure you want to delete the selected groups?");
          
          if(!ok)
            return;
        }
      }

      // Go through the list backwards so that indexes are not affected.
      for (int i = selectedRows.length - 1; i > -1; i--)
      {
        // Example: with rows 1 and 3 selected, removing row 3 first leaves row 1 in place, whereas
        // removing row 1 first would move the old row 3 to index 2.
        try
        {
          nextGroup = (GroupItem)groupsTable.getObjectAtRow(selectedRows[i]);
        }
        catch (Exception e)
        {
          ConfigurationContext.getLogger().logSystem("GroupsPanel.deleteSelected", e);
          continue;
        }

        if (nextGroup == null)
        {
          continue;
        }

        // System groups are never removed; they are skipped, with an error dialog only when
        // confirmation is in use.
        if (nextGroup.isSystemGroup())
        {
          if (!ignoreConfirmation)
          {
            ShowDialog.showError(null, "Delete Error",
                                 "You cannot delete " + nextGroup.getGroupName() + " because it is a system group.");
          }

          continue;
        }

        try
        {
          // A -1 from removeGroup leaves the row in place and moves on to the next selected row.
          if (_groupData.removeGroup(nextGroup.getGroupName()) == -1)
          {
            if (!ignoreConfirmation)
            {
              ShowDialog.showWarning(null, "Permission check",
                                     "Failed to remove group " + nextGroup.getGroupName());
            }

            continue;
          }
        }
        catch (SQLException ex)
        {
          DBInteractor.
              showSQLError("Failed to remove group " + nextGroup.getGroupName() +
                           " from the ObjectServer:", "GroupsPanel.deleteButton_actionPerformed", ex);
          // An SQL error stops the whole loop, so selected rows with lower indexes that were not
          // yet reached stay in the table.
          return;
        }

        // The row is removed only after the server removal succeeded; an editor event with id 4
        // carrying the group is then fired.
        groupsTable.removeRow(selectedRows[i]);
        generateEditorEvent(4, nextGroup);
      }
    }

    void deleteButton_actionPerformed(ActionEvent e)
    {
    }

    /**
     * Builds the header, the four-column table, the toolbar and the layout; the toolbar is handed
     * on through setUplinkToolBar rather than added to this panel.
     */
    private void jbInit() throws Exception
    {
      mainTitleLabel = new JmHeaderPanel("Groups",
                                         "Below is a table of all the known groups",
                                         "resources/scusers.png");

      mainTitleLabel.setHTMLFileName("about_groups.htm");
      Vector<ColumnData> cols = new Vector<ColumnData>();
      Vector rows = new Vector(); /// This must be of type Vector

      ColumnData colData = new ColumnData("Name", 50,
                                          SwingConstants.LEFT, false);
      cols.addElement(colData);

      colData = new ColumnData("Description", 100,
                               SwingConstants.LEFT, false);
      cols.addElement(colData);

      colData = new ColumnData("ID", 10,
                               SwingConstants.LEFT, false);
      cols.addElement(colData);

      colData = new ColumnData("System", 25,
                               SwingConstants.LEFT, false);
      cols.addElement(colData);

      cols.trimToSize();
      rows.trimToSize();

      groupsTable = new JmTable("Groups", cols, rows);
      groupsTable.setTabLabel("Groups");
      groupsTable.setToolTipText("");

      // Key releases resync the buttons, so selection changes made with the keyboard update edit
      // and delete just as mouse presses do.
      groupsTable.addKeyListener(new
                                 GroupsPanel_groupsTable_keyAdapter(this));
      groupsTable.setImageName("");
      groupsTable.setBackground(Color.lightGray);
      groupsTable.setForeground(Color.black);
      groupsTable.setOpaque(false);

      groupsTable.getTable().setRowSelectionAllowed(true);
      // Multiple selection lets deleteSelected remove several groups at once, and it is why
      // syncButtons can disable edit while delete stays enabled.
      groupsTable.getTable().setSelectionMode(ListSelectionModel.
                                              MULTIPLE_INTERVAL_SELECTION);

      groupsTable.getTable().addMouseListener(new GroupsPanel_groupTable_mouseAdapter(this));
      mainTitleLabel.setLeftColor(Color.white);
      mainTitleLabel.setRightColor(Color.white);
      mainTitleLabel.setShaded(true);
      mainTitleLabel.setSolidFill(true);
      mainTitleLabel.setTabLabel("Files");
      mainTitleLabel.setOpaque(true);
      editButton.setText("");
      editButton.setIcon(editImage);
      editButton.setMargin(new Insets(0, 0, 0, 0));
      editButton.setHorizontalTextPosition(SwingConstants.CENTER);
      editButton.setFocusPainted(false);
      editButton.setPreferredSize(new Dimension(28, 28));
      editButton.setMinimumSize(new Dimension(28, 28));
      editButton.setMaximumSize(new Dimension(28, 28));
      editButton.setToolTipText("Edit Group");
      editButton.setOpaque(false);
      // Edit starts disabled because nothing is selected yet; syncButtons enables it for exactly
      // one selected row.
      editButton.setEnabled(false);
      editButton.setBorderPainted(false);
      editButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                  getButtonMouseAdapter());
      editButton.addActionListener(new
                                   GroupsPanel_editButton_actionAdapter(this));
      addButton.setText("");
      addButton.setIcon(addImage);
      addButton.setMargin(new Insets(0, 0, 0, 0));
      addButton.setFocusPainted(false);
      addButton.setPreferredSize(new Dimension(28, 28));
      addButton.setMinimumSize(new Dimension(28, 28));
      addButton.setMaximumSize(new Dimension(28, 28));
      addButton.setToolTipText("Add Group");
      addButton.setOpaque(false);
      addButton.setBorderPainted(false);
      addButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                 getButtonMouseAdapter());
      addButton.addActionListener(new
                                  GroupsPanel_addButton_actionAdapter(this));

      // The delete button is built and wired but kept hidden and disabled; in this panel
      // deleteSelected is reached only from editor events 130 and 20.
      deleteButton.setEnabled(false);
      deleteButton.setVisible(false);
      deleteButton.setMargin(new Insets(0, 0, 0, 0));
      deleteButton.setMaximumSize(new Dimension(28, 28));
      deleteButton.setMinimumSize(new Dimension(28, 28));
      deleteButton.setPreferredSize(new Dimension(28, 28));
      deleteButton.setOpaque(false);
      deleteButton.setToolTipText("Delete Group");
      deleteButton.setFocusPainted(false);
      deleteButton.setIcon(delImage);
      deleteButton.setText("");
      deleteButton.setIcon(delImage);
      deleteButton.setBorderPainted(false);
      deleteButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                    getButtonMouseAdapter());
      deleteButton.addActionListener(new
                                     GroupsPanel_deleteButton_actionAdapter(this));
      jToolBar1.setOpaque(false);
      jToolBar1.setFloatable(false);
      jToolBar1.add(addButton, null);
      jToolBar1.add(editButton, null);
      jToolBar1.add(deleteButton, null);

      // GroupsEditor takes this toolbar through getUplinkToolBar, which is why it is not added to
      // this panel's layout.
      setUplinkToolBar(jToolBar1);

      contentPanel.setBorder(null);
      contentPanel.setOpaque(false);
      contentPanel.setLayout(borderLayout1);
      contentPanel.add(groupsTable, BorderLayout.CENTER);

      borderLayout2 = new BorderLayout();
      this.setLayout(borderLayout2);
      this.add(mainTitleLabel, BorderLayout.NORTH);
      this.add(contentPanel, BorderLayout.CENTER);
    }

    public static void main(String[] args)
    {
    }

    void groupsTable_mouseReleased(MouseEvent e)
    {

    }

    void groupsTable_keyReleased(KeyEvent e)
    {
      syncButtons();
    }

  }
