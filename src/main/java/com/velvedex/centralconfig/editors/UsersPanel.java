/*
 * Shows the users of the current ObjectServer node in a table, with a toolbar to add, edit and
 * show connections; the delete button is built but hidden. download lazily builds the data helpers
 * through createOSData, then turns each UserItem into a row through createDataRow.
 * editorEventFired is the hub: copy, cut, paste and delete requests arrive as numbered events, and
 * the add or update events from EditUserPanel dialogs change single rows. When isPost71 holds, a
 * java.util.Timer calls updateUserStatus every five seconds while hooked is true, and marks rows
 * connected or disconnected through logon and logoff.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.UserItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.v3.EditUserPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.objectserver.ConversionsData;
import com.velvedex.objectserver.GroupData;
import com.velvedex.objectserver.OSConnectionsData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.RestrictionFilterData;
import com.velvedex.objectserver.UserData;
import com.velvedex.swing.BasicTableFilter;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Registered as an editor event listener as soon as it is constructed; reconnect clears the cached
 * data helpers so that the next download rebuilds them against the current node.
 */
public class UsersPanel extends DefaultEditor {

  /**
   * Rows come from createDataRow; row indices used throughout are view indices from the underlying
   * JTable selection.
   */
  JmTable usersTable = null;

  ImageIcon addImage = IconLib.loadImageIcon("resources/new_user.gif");
  ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");
  ImageIcon editImage = IconLib.loadImageIcon("resources/edit_user.gif");
  ImageIcon seeImage = IconLib.loadImageIcon("resources/realsmalluser.gif");

  /**
   * Stays null until createOSData succeeds; download treats null as the signal to build every
   * helper, and reconnect sets it back to null.
   */
  UserData _userData = null;
  GroupData _groupData = null;
  ConversionsData _conversionsData = null;
  RestrictionFilterData _restrictionFilterData = null;
  /**
   * Built alongside the other helpers in createOSData and read only by the status timer task.
   */
  OSConnectionsData _connectionsData = null;

  /**
   * True between hookListeners and unhookListeners; the timer task checks it on each tick, so
   * unhooking pauses polling without cancelling the timer.
   */
  boolean hooked = false;

  JmHeaderPanel mainTitleLabel;
  JButton editButton = new JButton();
  JButton addButton = new JButton();
  JButton deleteButton = new JButton();
  JToolBar jToolBar1 = new JToolBar("Users Palette");
  JPanel contentPanel = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();

  /**
   * Asks once for confirmation, naming the user when exactly one row is selected, then deletes
   * every selected row through deleteSelected(int), which still refuses root and nobody on its
   * own.
   */
  private void deleteSelected() {
    int[] m = usersTable.getTable().getSelectedRows();
    if (m.length == 0)
      return;
    UserItem ui = null;

    if (m.length == 1) {
      ui = (UserItem) usersTable.getObjectAtRow(m[0]);
      if (ui == null)
        return;

      if (!ShowDialog.askYesNo(null, "Confirmation Required",
          "Are you sure you want to delete user " + ui.getName() + "?"))
        return;
    } else
      if (!ShowDialog.askYesNo(null, "Confirmation Required", "Are you sure you want to delete the selected users?"))
        return;

    // Walks from the highest selected index down so that removing a row does not shift rows not
    // yet handled; with rows {2, 5}, row 5 goes first and row 2 is still row 2.
    for (int i = m.length - 1; i > -1; i--) {
      try {
        ui = (UserItem) usersTable.getObjectAtRow(m[i]);
      } catch (Exception e) {
        ConfigurationContext.getLogger().logSystem("UsersPanel.deleteSelected", e);
        continue;
      }
      if (ui == null)
        continue;
      deleteSelected(m[i]);
    }
    // The selection has changed, so the button states are recomputed.
    resync();
  }

  public void hookListeners() {
    ConfigurationContext.registerJmEditorEventListener(this);
    hooked = true;

    // Each call schedules another polling task on the same Timer; the constructor makes the first
    // call.
    if (ConfigurationContext.isPost71()) {
      installStatusWatcher();
    }
  }

  public void unhookListeners() {
    ConfigurationContext.deRegisterJmEditorEventListener(this);
    hooked = false;
  }

  public String getTabLabel() {
    return "Users";
  }

  public ImageIcon getTabIcon() {
    return IconLib.getIcon("resources/stusers.png");
  }

  /**
   * hooked starts false, so a fresh panel always registers itself. Exceptions from building the UI
   * are logged rather than thrown, so a panel can come back only partly built.
   */
  public UsersPanel() {
    try {
      jbInit();
      if (!hooked)
        hookListeners();
    } catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "UsersPanel", "constructor: " + ex.toString());
    }
  }

  /**
   * On the first call, or after reconnect, the helpers are built first; if that fails,
   * createOSData has already reported the problem and the table is left as it was. The whole table
   * is replaced, and setReload(false) runs only when loading succeeds.
   */
  public void download() {
    if (_userData == null) {
      if (!createOSData())
        return;

      // The connections button is made visible only when the helpers are built, so its visibility
      // follows the version that was current at that moment.
      linkButton.setVisible(ConfigurationContext.isPost71());
    }

    try {
      ConfigurationContext.showWorking(true);

      Vector ui = _userData.getAllUserItems();
      Vector buf = new Vector();
      UserItem userItem = null;

      if (ui != null) {
        for (Enumeration enural = ui.elements(); enural.hasMoreElements();) {

          userItem = (UserItem) enural.nextElement();

          buf.add(createDataRow(userItem));
        }
      }
      usersTable.getTable().invalidate();
      usersTable.setNewData(buf);
      usersTable.getTable().revalidate();
      setReload(false);
    } catch (SQLException s) {
      DBInteractor.showSQLError("Failed to get the user information from the ObjectServer", "UsersPanel.download()", s);
      return;
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "UsersPanel", "download: " + e.toString());
      return;
    } finally {
      // Runs on every exit path, including the early returns from the catch blocks, so the busy
      // indicator is always cleared.
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Drops the cached helpers so that the next download binds to whatever node is current then; it
   * always reports success.
   */
  public boolean reconnect() {

    _userData = null;
    _groupData = null;
    _restrictionFilterData = null;
    _conversionsData = null;

    return true;
  }

  /**
   * All helpers share the one ObjectServerConnect and JDBC Connection of the current node. A null
   * connection shows a connect failure and returns false without touching the fields.
   */
  private boolean createOSData() {

    try {
      BasicOS os = ConfigurationContext.getCurrentObjectServerNode();
      ObjectServerConnect connect = os.getObjectServerConnect();
      Connection con = os.getConnection();

      if (con == null) {
        DBInteractor.showFailedToConnect("UsersPanel");
        return false;
      }

      _userData = new UserData(connect, con);

      _groupData = new GroupData(connect, con);
      _conversionsData = new ConversionsData(connect, con);
      _restrictionFilterData = new RestrictionFilterData(connect, con);
      _connectionsData = new OSConnectionsData(connect, con);
      return true;
    } catch (SQLException s) {
      DBInteractor.showSQLError("Failed to get user information from the ObjectServer:", "UsersPanel", s);

      return false;
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "UsersPanel", "createOSData: " + e.toString());

      return false;
    }
  }

  public void resync() {
    syncButtons();
  }

  /**
   * The connections button needs exactly one selected row. With root and alice selected, delete
   * turns off at root and stays off, while edit stays on because neither name is nobody.
   */
  public void syncButtons() {
    int i, m = usersTable.getTable().getSelectedRowCount();
    boolean d_stop = false;
    boolean e_stop = false;

    linkButton.setEnabled(m == 1);

    if (m == 0) {
      deleteButton.setEnabled(false);
      editButton.setEnabled(false);
      return;
    }

    int[] rows = usersTable.getTable().getSelectedRows();

    // each button stays enabled only while every selected row allows the action
    for (i = 0; i < m; i++) {
      if (!d_stop) {
        deleteButton.setEnabled(isRowDeletable(rows[i]));
        if (!deleteButton.isEnabled())
          d_stop = true;
      }
      if (!e_stop) {
        editButton.setEnabled(isRowEditable(rows[i]));
        if (!editButton.isEnabled())
          e_stop = true;
      }
    }
  }

  /**
   * Only the built-in nobody account, in any letter case, is locked against editing.
   */
  boolean isRowEditable(int i) {
    UserItem ui = (UserItem) usersTable.getObjectAtRow(i);

    if (ui.getName().compareToIgnoreCase("nobody") == 0)
      return false;
    return true;
  }

  /**
   * Both nobody and root, in any letter case, are protected from deletion; this matches the guard
   * in deleteSelected(int).
   */
  boolean isRowDeletable(int i) {
    UserItem ui = (UserItem) usersTable.getObjectAtRow(i);

    if ((ui.getName().compareToIgnoreCase("nobody") == 0)
        || (ui.getName().compareToIgnoreCase("root") == 0))
      return false;
    return true;
  }

  /**
   * syncButtons runs first so that editButton reflects the row just clicked. A double click opens
   * the editor only when editing is allowed and the click is not a popup or meta-button click.
   */
  void userTable_mousePressed(MouseEvent e) {
    syncButtons();
    if (e.getClickCount() == 2) {
      if (editButton.isEnabled())
        if (e.isPopupTrigger() || e.isMetaDown())
          return;
        else
          editUser(usersTable.getTable().getSelectedRow());
    }
  }

  /**
   * Opens EditUserPanel in a modal dialog for an existing user. This panel is registered as its
   * listener, so the events the dialog fires come back through editorEventFired.
   */
  private void editUser(int row) {
    UserItem ui = (UserItem) usersTable.getObjectAtRow(row);
    EditUserPanel eup = new EditUserPanel();
    eup.setOS(os);
    eup.setEditingExistingObject(true);
    eup.addJmEditorEventListener(this);
    eup.setUserData(_userData);
    eup.setGroupData(_groupData);
    eup.configureObject(ui);
    ConfigurationContext.showTheUser(eup, "Edit User", ConfigurationContext.DIALOG_MODAL, false);
  }

  /**
   * A paste is accepted only when the editor that last generated event 128, the copy request, is
   * the current configuration editor; local mode skips the check.
   */
  private boolean checkSameOS() {
    Object os = ConfigurationContext.getJmEditorEventMediator().getLastGeneratorOfEvent(128);

    if (ConfigurationContext.isLocalMode())
      return true;
    if (os != ConfigurationContext.getCurrententConfigurationEditor()) {
      ShowDialog
          .showError(ConfigurationContext.getApplicationFrame(), "Paste Error",
              "Users may only be pasted to the same ObjectServer they were copied from.");
      return false;
    }
    return true;
  }

  /**
   * Event 8 is ignored. Events 131, 20 and 128 act on the selection and return at once: 131
   * pastes, 20 copies then deletes, and 128 copies. The second switch handles events that carry a
   * UserItem.
   */
  public void editorEventFired(JmEditorEvent e) {
    UserItem ui = null;
    if (e.id == 8)
      return;

    switch (e.id) {
      case 131:
        if (!clearToHandleVisibleEditorEvents())
          return;
        if (checkSameOS()) {
          paste();
          sendUpdatedMessage();
        }
        return;
      case 20:
        if (!clearToHandleVisibleEditorEvents())
          return;
        copySelected();
        // Only the row reported by getSelectedRow is copied and deleted, even when several rows
        // are selected.
        deleteSelected(usersTable.getTable().getSelectedRow());
        sendUpdatedMessage();
        return;

      case 128:
        if (!clearToHandleVisibleEditorEvents())
          return;
        copySelected();
        return;

      default:
        break;
    }

    // Any other type of argument leaves ui null, so events 1 and 2 then return without changing
    // the table.
    if (e.arg instanceof UserItem) {
      ui = (UserItem) e.arg;
    }

    switch (e.id) {
      case 1:
        if (ui == null)
          return;
        usersTable.addRow(createDataRow(ui));
        usersTable.sort();
        break;
      case 2:
        if (ui == null)
          return;
        // The row is matched by user id, not by name, so a rename still finds its row.
        int id = findUser(ui);

        // A missing row is only logged; break still falls through to sendUpdatedMessage.
        if (id == -1) {
          ConfigurationContext.getLogger().logSystem(Logger.WARN, "UsersEditorPanel",
              "editorEventFired: attempt to update a user (" + ui.getName() + ") that had been deleted.");
          break;
        }
        usersTable.updateRow(id, createDataRow(ui));
        usersTable.sort();
        break;

      case 130:
        if (!clearToHandleVisibleEditorEvents())
          return;
        deleteSelected();
        break;

      // Unknown ids return here, so sendUpdatedMessage is sent only for events 1, 2 and 130.
      default:
        return;
    }
    sendUpdatedMessage();
  }

  /**
   * Linear scan comparing ids; it returns the first matching view row, or -1 when there is none or
   * when reading a row throws.
   */
  public int findUser(UserItem wd) {
    try {
      int i, n = usersTable.getTable().getRowCount();
      UserItem ui = null;

      for (i = 0; i < n; i++) {
        ui = (UserItem) usersTable.getObjectAtRow(i);
        if (ui == null)
          continue;
        if (ui.getId() == wd.getId())
          return i;
      }
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "UsersPanel", "findUser: " + e.toString());
    }
    return -1;
  }

  /**
   * Builds seven elements for six visible columns. The last element is the UserItem itself. The
   * first cell holds the plain name before version 7.2 and otherwise the UserItem, which the
   * column 0 renderer installed in jbInit can draw.
   */
  private Vector createDataRow(UserItem userItem) {
    Vector v = new Vector(7, 1);

    if (ConfigurationContext.isPre72())
      v.addElement(userItem.getName());
    else
      v.addElement(userItem);

    v.addElement(userItem.getFullName());
    v.addElement(userItem.getUserTypeAsString());
    v.addElement(new Integer(userItem.getId()));
    v.addElement(userItem.isPAM());
    v.addElement(userItem.isEnabled());
    v.addElement(userItem);
    return v;
  }

  /**
   * Loads the user's groups and restriction filters into the item before it goes on the clipboard,
   * so a later paste carries them. A SQL failure leaves the clipboard unchanged.
   */
  private void copySelected() {

    try {
      int row = usersTable.getTable().getSelectedRow();

      if (row < 0)
        return;

      // When no row is selected, this is skipped, but the finally block still calls
      // showWorking(false).
      ConfigurationContext.showWorking(true);

      UserItem ui = (UserItem) usersTable.getObjectAtRow(row);

      try {
        ui.setGroups(_groupData.getGroupItems(ui.getId()));
        ui.setRestrictionFilters(_restrictionFilterData.getRestrictionFiltersForUser(ui.getId()));
      } catch (SQLException e) {
        DBInteractor.showSQLError("Failed to get group details from the ObjectServer", "UsersPanel.copyUser()", e);
        return;
      }
      // Passes this panel as the clipboard owner.
      ConfigurationContext.clipboard.setContents(ui.createTransferable(ui), this);
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "UsersPanel", "copySelected: " + e.toString());
    } finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Opens the add dialog with a copy of the clipboard user whose name, full name and password are
   * blank and whose id is -1, so the user must give the new account its own identity.
   */
  private void paste() {

    try {
      ConfigurationContext.showWorking(true);

      UserItem temp =
          (UserItem) ConfigurationContext.clipboard.getContents(this)
              .getTransferData(UserItem.localBaseItemFlavor);
      UserItem user = new UserItem(temp);

      user.setName("");
      user.setFullName("");
      user.setPassword("");
      user.setId(-1);
      addUser(user);

      usersTable.sort();

    } catch (IOException ex) {
    } catch (UnsupportedFlavorException ex1) {
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "UsersPanel", "paste: " + e.toString());
    } finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * New users start out enabled; everything else is filled in through the dialog.
   */
  void addButton_actionPerformed(ActionEvent e) {
    UserItem ui = new UserItem();
    ui.setEnabled(true);
    addUser(ui);
  }

  /**
   * Same dialog as editUser, but marked as creating a new object.
   */
  private void addUser(UserItem ui) {
    if (ui == null)
      return;

    EditUserPanel eup = new EditUserPanel();
    eup.setOS(os);
    eup.addJmEditorEventListener(this);
    eup.setEditingExistingObject(false);
    eup.setUserData(_userData);
    eup.setGroupData(_groupData);
    eup.configureObject(ui);

    ConfigurationContext.showTheUser(eup, "Add User", ConfigurationContext.DIALOG_MODAL, false);
  }

  void editButton_actionPerformed(ActionEvent e) {
    int row = usersTable.getTable().getSelectedRow();

    if (row == -1)
      return;
    editUser(row);
  }

  /**
   * Removes the user by name, then the conversion entry keyed by the OwnerUID column and the user
   * id. The table row is removed and event 4 is fired only when both steps succeed. If only the
   * first succeeds, the user is gone on the server but the row stays.
   */
  private void deleteSelected(int row) {
    if (row == -1)
      return;

    UserItem ui = (UserItem) usersTable.getObjectAtRow(row);
    if (ui == null)
      return;

    String name = ui.getName();

    // Names are compared ignoring case, so ROOT and Nobody are protected too.
    if ((name.compareToIgnoreCase("root") == 0)
        || (name.compareToIgnoreCase("nobody") == 0)) {
      ShowDialog.showError(null, "Cannot delete the user", "You cannot delete a system user");
      return;
    }
    try {
      int did = ui.getId();

      if (_userData.removeUser(name) == -1) {
        ShowDialog.showWarning(null, "Permission check", "Failed to remove user " + name);
        return;
      }
      if (!_conversionsData.removeConversion(USERID_CONVERSION_COLUMN, did)) {

        ShowDialog
            .showWarning(null, "Permission check", "Failed to remove conversion for user " + name + " "
                + USERID_CONVERSION_COLUMN + ": " + did);
        return;
      }
    } catch (SQLException s) {
      DBInteractor.showSQLError("Failed to remove user " + name + " from the ObjectServer:", "UsersPanel.deleteButton_actionPerformed", s);
      return;
    }
    usersTable.removeRow(row);
    generateEditorEvent(4, ui);
  }
  /**
   * Column name passed to removeConversion, together with the user id, to find the conversion row.
   */
  private static final String USERID_CONVERSION_COLUMN = "OwnerUID";

  void deleteButton_actionPerformed(ActionEvent e) {
  }

  /**
   * Builds the header, the six-column table, and the toolbar with add, edit, delete and link
   * buttons. The toolbar is handed to setUplinkToolBar rather than added to this panel.
   */
  private void jbInit() throws Exception {
    mainTitleLabel = new JmHeaderPanel("Users", "Below is a table of all the known users", "resources/scusert.png");
    mainTitleLabel.setHTMLFileName("about_users.htm");

    Vector columnTitles = new Vector();
    Vector cellAlignments = new Vector();

    // The widths given here, 100, 100 and then 25 for each remaining column, set the starting
    // column sizes; no column here is editable.
    columnTitles.addElement(new ColumnData("Name", 100, JLabel.LEFT, false));
    columnTitles.addElement(new ColumnData("Full Name", 100, JLabel.LEFT, false));
    columnTitles.addElement(new ColumnData("Type", 25, JLabel.LEFT, false));
    columnTitles.addElement(new ColumnData("ID", 25, JLabel.LEFT, false));
    columnTitles.addElement(new ColumnData("PAM", 25, JLabel.LEFT, false));
    columnTitles.addElement(new ColumnData("Enabled", 25, JLabel.LEFT, false));

    columnTitles.trimToSize();
    cellAlignments.trimToSize();

    usersTable = new JmTable("Users", columnTitles, cellAlignments);
    usersTable.setTabLabel("Users");
    usersTable.setToolTipText("");
    usersTable.addKeyListener(new UsersPanel_usersTable_keyAdapter(this));
    usersTable.setImageName("");
    usersTable.setBackground(Color.lightGray);
    usersTable.setForeground(Color.black);
    usersTable.setOpaque(false);
    usersTable.getTable().setRowSelectionAllowed(true);

    // From version 7.1 onward, column 0 gets a custom renderer.
    if (ConfigurationContext.isPost71()) {
      usersTable.getTable().getColumnModel().getColumn(0).setCellRenderer(
          new UserTableCellRenderer());
    }
    // Multiple selection lets deleteSelected and showConnectionsOfSelectedUsers act on several
    // users at once.
    usersTable.getTable().setSelectionMode
        (ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    usersTable.getTable().addMouseListener(new UsersPanel_userTable_mouseAdapter(this));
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
    editButton.setToolTipText("Edit User");
    editButton.setOpaque(false);
    editButton.setEnabled(false);
    editButton.setBorderPainted(false);
    editButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    editButton.addActionListener(new UsersPanel_editButton_actionAdapter(this));
    addButton.setText("");
    addButton.setIcon(addImage);
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setFocusPainted(false);
    addButton.setPreferredSize(new Dimension(28, 28));
    addButton.setMinimumSize(new Dimension(28, 28));
    addButton.setMaximumSize(new Dimension(28, 28));
    addButton.setToolTipText("Add User");
    addButton.setOpaque(false);
    addButton.setBorderPainted(false);
    addButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    addButton.addActionListener(new UsersPanel_addButton_actionAdapter(this));
    deleteButton.setEnabled(false);
    // The delete button is never shown; deletion goes through event 130 or event 20.
    deleteButton.setVisible(false);
    deleteButton.setMargin(new Insets(0, 0, 0, 0));
    deleteButton.setMaximumSize(new Dimension(28, 28));
    deleteButton.setMinimumSize(new Dimension(28, 28));
    deleteButton.setPreferredSize(new Dimension(28, 28));
    deleteButton.setOpaque(false);
    deleteButton.setToolTipText("Delete User");
    deleteButton.setFocusPainted(false);
    deleteButton.setIcon(delImage);
    deleteButton.setText("");
    deleteButton.setIcon(delImage);
    deleteButton.setBorderPainted(false);
    deleteButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    deleteButton.addActionListener(new UsersPanel_deleteButton_actionAdapter(this));
    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);

    linkButton.setEnabled(false);
    linkButton.setMaximumSize(new Dimension(28, 28));
    linkButton.setMinimumSize(new Dimension(28, 28));
    linkButton.setOpaque(false);
    linkButton.setPreferredSize(new Dimension(28, 28));
    linkButton.setToolTipText("See connections");
    linkButton.setBorderPainted(false);
    linkButton.setFocusPainted(false);
    linkButton.setHorizontalTextPosition(SwingConstants.CENTER);
    linkButton.setIcon(seeImage);
    linkButton.setMargin(new Insets(0, 0, 0, 0));
    linkButton.addActionListener(new UsersPanel_linkButton_actionAdapter(this));
    linkButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    jToolBar1.add(addButton, null);
    jToolBar1.add(editButton, null);
    jToolBar1.add(deleteButton, null);
    jToolBar1.add(linkButton, null);

    setUplinkToolBar(jToolBar1);
    contentPanel.setBorder(null);
    contentPanel.setOpaque(false);
    contentPanel.setLayout(borderLayout1);
    contentPanel.add(usersTable, BorderLayout.CENTER);
    this.setLayout(borderLayout2);
    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(contentPanel, BorderLayout.CENTER);

  }

  public static void main(String[] args) {}

  void usersTable_mouseReleased(MouseEvent e) {}

  void usersTable_keyReleased(KeyEvent e) {
    syncButtons();
  }

  /**
   * The task runs on the Timer's own thread, first after 1000 ms and then every 5000 ms at a fixed
   * rate.
   */
  private void installStatusWatcher() {
    if (statusWatcher == null)
      statusWatcher = new Timer();

    statusWatcher.scheduleAtFixedRate
        (new TimerTask() {
          public void run() {
            if (hooked) {
              updateUserStatus();
            }
          }
        }
        , STATUS_CHECK_DELAY, STATUS_CHECK_INTERVAL);
  }
  /**
   * Created lazily on first install and then reused.
   */
  Timer statusWatcher = null;
  private static final int STATUS_CHECK_DELAY = 1000;
  private static int STATUS_CHECK_INTERVAL = 5 * 1000;

  /**
   * Finds the displayed Connections editor for this node, expands the System task list, and adds
   * an equals filter on Login Name for each selected user. The User task list is then collapsed.
   * If the editor found is not an OSConnectionsPanel, no filter is added, but both task lists
   * still change.
   */
  private void showConnectionsOfSelectedUsers() {
    usersTable.getTable().getSelectedRows();
    int[] ia = usersTable.getTable().getSelectedRows();

    if (ia.length == 0)
      return;

    UserItem ui = null;

    Object ep =
        ConfigurationContext.getDisplayedEditor(getOS()).getEditorWithLabel("Connections");

    ConfigurationContext.getDisplayedEditor(getOS()).
        getTaskList("System").
        setExpanded(true);

    if (ep instanceof OSConnectionsPanel) {
      JmTable userConnections = ((OSConnectionsPanel) ep).getTable();

      // The link button is enabled only for a single selection, but this loop handles every
      // selected row, from last to first.
      for (int i = ia.length - 1; i > -1; i--) {
        try {
          ui = (UserItem) usersTable.getObjectAtRow(ia[i]);

          userConnections.addSequentialFilter(ui.getName(),
              BasicTableFilter.EQUALS,
              "Login Name");
        } catch (Exception e) {
          ConfigurationContext.getLogger().logSystem(Logger.ERROR, "UsersPanel.showConnectionsOfSelectedUsers", e.getMessage());
        }
      }
    }
    ConfigurationContext.getDisplayedEditor(getOS()).
        getTaskList("User").
        setExpanded(false);
  }
  /**
   * Maps each user name to that user's count of live connections from the last poll;
   * updateUserStatus locks on it.
   */
  TypedHashtable osUsers = new TypedHashtable();
  /**
   * Nested tables: application name, then description, then host name, leading to a Vector of
   * connection ids. Entries build up across polls.
   */
  Hashtable connectionMap = new Hashtable();

  // Records current connections per application, description and host, then
  // marks users as connected or disconnected in the table.
  void updateUserStatus() {
    synchronized (osUsers) {
      try {
        String ConnectionID, LogName, AppDescription, hostName, appName;

        // Local copies let the null check hold for the whole poll even if reconnect clears the
        // fields meanwhile.
        OSConnectionsData connectionsData = _connectionsData;
        UserData userData = _userData;
        if (connectionsData == null || userData == null) {
          return;
        }

        Vector guiUsers = new Vector();
        ResultSet rsConnections = connectionsData.getAllConnections();

        if (rsConnections != null) {
          while (rsConnections.next()) {
            LogName = rsConnections.getString("LogName");
            // Each connection adds its login name, so a user with two connections appears twice.
            guiUsers.addElement(LogName);
            appName = rsConnections.getString("AppName");
            AppDescription = rsConnections.getString("AppDescription");
            // Empty descriptions are filed under the key BLANK.
            if (AppDescription.length() < 1) {
              AppDescription = "BLANK";
            }
            hostName = rsConnections.getString("HostName");
            ConnectionID = rsConnections.getString("ConnectionID");

            Hashtable hts = (Hashtable) connectionMap.get(appName);
            if (hts == null) {
              hts = new Hashtable();
              connectionMap.put(appName, hts);
            }

            Hashtable tts = (Hashtable) hts.get(AppDescription);

            if (tts == null) {
              tts = new Hashtable();
              hts.put(AppDescription, tts);
            }

            Vector conids = (Vector) tts.get(hostName);
            if (conids == null) {
              conids = new Vector();
              tts.put(hostName, conids);
            }

            // A connection id already recorded for this host is skipped, including ids seen in
            // earlier polls.
            if (conids.contains(ConnectionID)) {
              continue;
            }
            conids.addElement(ConnectionID);
          }
        }
        Vector userVector = userData.getAllUserNames();

        for (int i = 0; i < userVector.size(); i++) {

          // String concatenation turns any element into its string form before it is compared with
          // the login names.
          String us = "" + userVector.elementAt(i);
          int j = 0;

          for (int ii = 0; ii < guiUsers.size(); ii++) {
            if (guiUsers.elementAt(ii).equals(us)) {
              j++;
            }
          }
          // Example: alice has two connections, so j is 2, 2 is stored and logon runs. When she
          // later has none and was stored, her entry is removed and logoff runs. A user with none
          // who was never stored is left alone. logon runs on every poll while the user stays
          // connected.
          if ((j == 0) && osUsers.containsKey(userVector.elementAt(i))) {
            osUsers.remove(userVector.elementAt(i));
            logoff(us);
          }
          else if (j >= 1) {
            osUsers.put(userVector.elementAt(i), new Integer(j));
            logon(us);
          }
        }
      }
      catch (SQLException x) {}
    }
  }

  /**
   * Marks every row whose name matches exactly, letter case included, then repaints so that the
   * renderer can show the new state. It is called from the timer thread.
   */
  public void logon(String un) {
    int i, m = usersTable.getTable().getRowCount();
    UserItem item;
    for (i = 0; i < m; i++) {
      item = (UserItem) usersTable.getObjectAtRow(i);
      if (item.getName().equals(un)) {
        item.setConnected(true);
      }
    }
    repaint();
  }

  /**
   * Same scan as logon, clearing the connected flag instead.
   */
  public void logoff(String un) {
    int i, m = usersTable.getTable().getRowCount();
    UserItem item;
    for (i = 0; i < m; i++) {
      item = (UserItem) usersTable.getObjectAtRow(i);
      if (item.getName().equals(un)) {
        item.setConnected(false);
      }
    }
    repaint();
  }
  /**
   * Field initializers run before the constructor body wherever they appear, so jbInit can already
   * use this button.
   */
  JButton linkButton = new JButton();

  /**
   * Wired to the link button in jbInit.
   */
  public void linkButton_actionPerformed(ActionEvent e) {
    showConnectionsOfSelectedUsers();
  }
}
