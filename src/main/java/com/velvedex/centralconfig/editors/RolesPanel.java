/*
 * Shows the roles held on the current ObjectServer in a sortable table and lets the user create or
 * edit a role through a modal dialog. The role, permission and security-permission data objects
 * are built from the current node the first time download runs, and reconnect clears them so the
 * next download builds them again. download fills the table with one row per role, and each row
 * also carries its RoleItem. syncButtons, editRole, findRole and deleteSelected get those
 * RoleItems back with getObjectAtRow. The panel registers itself for editor events when it is
 * constructed, and editorEventFired then patches single rows or reloads the whole table.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.RoleItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.v3.EditRolePanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.PermissionData;
import com.velvedex.objectserver.RoleData;
import com.velvedex.objectserver.SecurityPermissionData;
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
import java.sql.ResultSet;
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

public class RolesPanel
  extends DefaultEditor
{

  /**
   * Role ID that syncButtons and roleTable_mousePressed treat as protected: a selection containing
   * it disables both edit and delete, and a double-click on it does not open the editor.
   */
  public static final int SYSTEM_ROLE_ID = -1;

  /**
   * Built in jbInit; download replaces all of its rows, while editorEventFired and deleteSelected
   * add, update or remove single rows.
   */
  JmTable rolesTable = null;

  BorderLayout borderLayout1 = new BorderLayout();

  ImageIcon addImage = IconLib.loadImageIcon("resources/role_new.gif");
  ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");
  ImageIcon editImage = IconLib.loadImageIcon("resources/role_edit.gif");

  /**
   * createOSData builds these three together over one connection and reconnect clears them
   * together; download checks only _roleData to decide whether to rebuild them.
   */
  RoleData _roleData = null;
  PermissionData _permissionData = null;
  SecurityPermissionData _securityPermissionData = null;
  /**
   * Set by hookListeners and cleared by unhookListeners; the constructor registers only while it
   * is false.
   */
  boolean hooked = false;

  static JFrame jf = new JFrame();

  JmHeaderPanel mainTitleLabel;
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel2 = new JPanel();
  JButton editButton = new JButton();
  JButton addButton = new JButton();
  JButton deleteButton = new JButton();
  JToolBar jToolBar1 = new JToolBar();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();

  /**
   * Registers with ConfigurationContext so that editorEventFired receives editor events;
   * unhookListeners undoes it.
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
   * Besides returning the label, this stores it with setTabLabel on every call.
   */
  public String getTabLabel() {
    setTabLabel("Roles");
    return "Roles";
  }

  public ImageIcon getTabIcon() {
    return IconLib.getIcon("resources/scroles.png");
  }

  /**
   * The UI is built before registering for events; an exception from either step is only printed,
   * leaving the panel as far as it got.
   */
  public RolesPanel() {
    try {
      jbInit();
      if (hooked == false) {
        hookListeners();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean configureObject(Object o) {
    super.configureObject(o);
    return true;
  }

  /**
   * If the data objects cannot be built, createOSData has already reported why and the table is
   * left as it was. Otherwise every role is read, wrapped in a RoleItem and turned into a row, and
   * the rows replace the table's data in one call.
   */
  public void download() {

    if (_roleData == null) {
      if (!createOSData()) {
        return;
      }
    }

    // Stays empty when the result set is null or has no rows, and setNewData then clears the
    // table.
    Vector v = new Vector();

    String roleName = null;
    int roleID;
    boolean systemRole;
    String description;

    ResultSet rs = null;
    try {

      RoleItem roleItem;

      ConfigurationContext.showWorking(true);
      rs = _roleData.getAllRoles();
      if (rs != null) {
        while (rs.next()) {
          roleName = rs.getString("RoleName");
          roleID = rs.getInt("RoleID");
          systemRole = rs.getBoolean("SystemRole");
          description = rs.getString("Description");
          roleItem = new RoleItem();
          roleItem.setRoleName(roleName);
          roleItem.setRoleID(roleID);
          roleItem.setSystemRole(systemRole);
          roleItem.setDescription(description);
          v.add(createRowData(roleItem));
        }
      }
      // Invalidating before the data swap and revalidating after it makes the table lay out again
      // for the new row count.
      rolesTable.getTable().invalidate();
      rolesTable.setNewData(v);
      rolesTable.getTable().revalidate();
    }
    catch (SQLException sqle) {
      DBInteractor.showSQLError("Failed to get the roles information from the ObjectServer", "RolesPanel.download()", sqle);
    }
    finally {
      // Runs on success and on SQL error, so the result set is closed and the busy indicator is
      // turned off either way.
      DBInteractor.closeResultSet(rs);
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Row layout is name, description, ID, system flag, then the RoleItem itself; the first four
   * follow the column order declared in jbInit. For example, role "admin" with ID 3 that is not a
   * system role gives ["admin", description, 3, false, item].
   */
  private Vector createRowData(RoleItem roleItem) {

    Vector data = new Vector(5, 1);
    data.add(0, roleItem.getRoleName());
    data.add(1, roleItem.getDescription());
    data.add(2, new Integer(roleItem.getRoleID()));
    data.add(3, Boolean.valueOf(roleItem.isSystemRole()));
    data.add(4, roleItem);
    return data;
  }

  /**
   * Does no I/O; it only drops the data objects so the next download calls createOSData against
   * whichever node is current then. It returns true in every case.
   */
  public boolean reconnect() {
    _roleData = null;
    _permissionData = null;
    _securityPermissionData = null;
    return true;
  }

  /**
   * Builds the three data objects from the current node's connect object and its JDBC connection,
   * returning true only after all three exist. A missing connection or an SQL error is shown to
   * the user; any other exception is only logged. Both of these return false.
   */
  private boolean createOSData() {
    try {
      BasicOS currentOS = ConfigurationContext.getCurrentObjectServerNode();
      ObjectServerConnect masterServerConnect = currentOS.getObjectServerConnect();
      Connection currentOSConnection = currentOS.getConnection();
      if (currentOSConnection == null) {
        DBInteractor.showFailedToConnect("RolesPanel");
        return false;
      }
      _roleData = new RoleData(masterServerConnect, currentOSConnection);
      _permissionData = new PermissionData(masterServerConnect, currentOSConnection);
      _securityPermissionData = new SecurityPermissionData(masterServerConnect,
        currentOSConnection);

      return true;
    }
    catch (SQLException sqle) {
      DBInteractor.showSQLError(
        "Failed to get filter information from the ObjectServer:", "RolesPanel", sqle);
      return false;
    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem(
        Logger.ERROR,
        "RolesPanel", "createOSData: " + ex.toString());
      return false;
    }
  }

  /**
   * Resyncing means only re-evaluating the toolbar buttons from the current selection.
   */
  public void resync() {
    syncButtons();
  }

  /**
   * Delete is enabled only when no selected role has SYSTEM_ROLE_ID. Edit is enabled only when
   * exactly one row is selected and delete is allowed. For example, rows with IDs 4 and 7 enable
   * delete but not edit, and a single row with ID -1 disables both.
   */
  public void syncButtons() {
    int selected[] = null;
    // Used only as an emptiness test; -1 here means nothing is selected.
    int count = rolesTable.getTable().getSelectedRow();
    if (count == -1) {
      deleteButton.setEnabled(false);
      editButton.setEnabled(false);
      return;
    }
    selected = rolesTable.getTable().getSelectedRows();
    boolean canDelete = true;
    for (int loop = 0; loop < selected.length; loop++) {
      RoleItem asset = (RoleItem) rolesTable.getObjectAtRow(selected[loop]);
      if (asset.getRoleID() == SYSTEM_ROLE_ID) {
        canDelete = false;
        break;
      }
    }
    deleteButton.setEnabled(canDelete);


    if ((selected.length == 1) && canDelete) {
      editButton.setEnabled(true);
    }
    else {
      editButton.setEnabled(false);
    }

  }

  /**
   * Keyboard moves can change the selection, so the buttons are re-synced after every key release.
   */
  void rolesTable_keyReleased(KeyEvent e) {
    syncButtons();
  }

  void roleTable_mousePressed(MouseEvent e) {
    RoleItem selRole = null;
    int selectedRow = rolesTable.getTable().getSelectedRow();

    // Presses with no selection, with the meta or popup button, or with more than one row selected
    // return here before syncButtons runs.
    if (selectedRow == -1 || e.isMetaDown() || e.isPopupTrigger() || rolesTable.getTable().getSelectedRowCount() != 1) {
      return;
    }
    selRole = (RoleItem) rolesTable.getObjectAtRow(selectedRow);

    // Only a double-click on a role whose ID is not SYSTEM_ROLE_ID opens the editor; single clicks
    // only re-sync the buttons.
    if (e.getClickCount() == 2 && selRole.getRoleID() != SYSTEM_ROLE_ID) {
      editRole(selectedRow);
    }
    syncButtons();

  }

  /**
   * Opens a modal "Edit Role" dialog on the RoleItem at the given row, giving it this panel's data
   * objects and the ObjectServer metadata. setEditing(true) and setRoleItem distinguish this from
   * the add path. The panel listens on the dialog, so the dialog's result comes back through
   * editorEventFired.
   */
  private void editRole(int selectedRow) {
    EditRolePanel addRole = new EditRolePanel();
    addRole.setEditing(true);

    addRole.addJmEditorEventListener(this);
    addRole.setOS(this.getOS());
    RoleItem role = null;
    role = (RoleItem) rolesTable.getObjectAtRow(selectedRow);

    addRole.setDataSource(_roleData);
    addRole.setPermissionData(_permissionData);
    addRole.setSecurityPermissionData(_securityPermissionData);
    addRole.setMetaData( os.getMetaData() );
    addRole.setRoleItem(role);


    ConfigurationContext.showTheUser(addRole, "Edit Role", ConfigurationContext.DIALOG_MODAL, false);
  }

  /**
   * Dispatches on the event id, and uses the event argument only when it is a RoleItem. Id 8
   * returns without repainting. Id 130 deletes the selection after confirmation. Id 1 appends a
   * row for the role and id 2 replaces its row. Any other id reloads everything. Paths that break
   * out of the switch repaint and call sendUpdatedMessage.
   */
  public void editorEventFired(JmEditorEvent e) {

    RoleItem role = null;
    if (e.arg instanceof RoleItem) role = (RoleItem) e.arg;

    switch (e.id) {
      case 8:
        return;

      case 130:
        // When the inherited clearToHandleVisibleEditorEvents check fails, nothing is deleted and
        // no repaint or update message follows.
        if (! clearToHandleVisibleEditorEvents() ) {
         return;
        }
        deleteSelected();
        break;
      case 1:
        if (role != null) {
          // Appending and then sorting keeps the new row in the table's sort order; with no
          // RoleItem nothing is added, but repaint and the update message still run.
          rolesTable.addDataRow(createRowData(role));
          rolesTable.sort();
        }

        break;
      case 2:
        if (role == null) {
          return;
        }
        // Rows are matched by role ID, so a role whose name changed still finds its row.
        int foundRow = findRole(role);
        if (foundRow == -1) {
          ConfigurationContext.getLogger().logSystem(
            Logger.WARN,
            "RolesPanel",
            "editorEventFired: attempt to update a role (" + role.getRoleName() +
            ") that had been deleted.");
          // The table is left untouched, but repaint and the update message still run.
          break;
        }
        rolesTable.updateRow(foundRow, createRowData(role));
        rolesTable.sort();

        break;

      default:
        download();
        break;
      }
    repaint();
    sendUpdatedMessage();
  }

  /**
   * Linear scan that returns the first row whose RoleItem has the same ID, skipping rows whose
   * object is null. It returns -1 when no row matches or when the scan throws, and the exception
   * is logged.
   */
  private int findRole(RoleItem role) {
    try {
      int count = rolesTable.getTable().getRowCount();
      int foundRow = -1;
      RoleItem tempRole = null;
      for (int loop = 0; loop < count; loop++) {
        tempRole = (RoleItem) rolesTable.getObjectAtRow(loop);
        if (tempRole != null && tempRole.getRoleID() == role.getRoleID()) {
          foundRow = loop;
          break;
        }

      }
      return foundRow;
    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem(
        Logger.ERROR, "RolesPanel", "findRole: " + ex.toString());
      return -1;
    }
  }

  /**
   * Same dialog as editRole but with setEditing(false), no RoleItem and the title "New Role"; the
   * created role arrives through editorEventFired.
   */
  void addButton_actionPerformed(ActionEvent e) {
    EditRolePanel addRole = new EditRolePanel();
    addRole.setOS(this.getOS());
    addRole.setMetaData( os.getMetaData() );

    addRole.setDataSource(_roleData);
    addRole.setPermissionData(_permissionData);
    addRole.setSecurityPermissionData(_securityPermissionData);

    addRole.setEditing(false);
    addRole.addJmEditorEventListener(this);

    ConfigurationContext.showTheUser(addRole, "New Role", ConfigurationContext.DIALOG_MODAL, false);

  }

  void editButton_actionPerformed(ActionEvent e) {
    // Uses the first selected row; syncButtons enables this button only when exactly one row is
    // selected.
    int row = rolesTable.getTable().getSelectedRow();
    if (row == -1) {
      return;
    }
    editRole(row);
  }

  void deleteButton_actionPerformed(ActionEvent e) {
  }

  private void deleteSelected() {
   // Passing false means the user is asked to confirm before anything is removed.
   deleteSelected(false);
  }

  /**
   * fromEvent true skips the confirmation. An empty selection does nothing, and the prompt wording
   * is singular for one row and plural for several.
   */
  private void deleteSelected(boolean fromEvent) {
    int selectedRows[] = rolesTable.getTable().getSelectedRows();

    if (selectedRows.length == 0) {
      return;
    }
    else if (selectedRows.length == 1) {
      if (! fromEvent ) {
        if (! ShowDialog.askYesNo(null, "Confirmation Required",
                                "Are you sure you want to remove the selected role?")) {
          return;
        }
      }
    }
    else if (! fromEvent ) {
      if (! ShowDialog.askYesNo(null, "Confirmation Required",
                              "Are you sure you want to remove the selected roles?")) {
        return;
      }
    }
    int selectedRow = 0;
    RoleItem asset = null;
    // walk backwards so row indices stay valid while deleting
    for (int loop = selectedRows.length - 1; loop >= 0; loop--) {
      selectedRow = selectedRows[loop];
      asset = (RoleItem) rolesTable.getObjectAtRow(selectedRows[loop]);
      // Protection here comes from the role's SystemRole flag read in download; such a row gets an
      // error dialog and stays in the table.
      if (asset.isSystemRole()) {
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                             "Error",
                             "Unable to delete role " +
                             asset.getRoleName() + " as it is a system role");
      }
      else {
        try {
          // The role is removed from the ObjectServer by name first, and the table row only after
          // that succeeds, so a failed removal leaves its row visible.
          _roleData.removeRole(asset.getRoleName());
          rolesTable.deleteRow(selectedRows[loop]);
        }
        catch (SQLException sqle) {
          DBInteractor.showSQLError("Failed to remove a role " + asset.getRoleName() +
            " from the ObjectServer", "RolesPanel.deleteselected()", sqle);
          // Stops at the first failure. For example, with rows [1, 4, 6] selected, if removing row
          // 4's role fails, row 6 is already gone and row 1 is never tried.
          return;
        }
      }
    }
  }

  /**
   * Builds the header, the four-column table with key and mouse adapters that forward to this
   * panel, and the 28x28 icon buttons. The toolbar is passed to setUplinkToolBar rather than added
   * to this panel. The table sits in jPanel1 in the centre under the header, and edit and delete
   * start disabled until syncButtons runs.
   */
  private void jbInit() throws Exception {
    mainTitleLabel = new JmHeaderPanel("Roles",
                                "Below is a table of all the known role definitions",
                                       "resources/scroles.png");
    setLayout(borderLayout1);

    Vector columns = new Vector();
    Vector data = new Vector();

    // Column order must match the first four elements that createRowData puts in each row.
    columns.addElement( new ColumnData("Name", 100, JLabel.LEFT, false));
    columns.addElement( new ColumnData("Description", 100, JLabel.LEFT, false));
    columns.addElement( new ColumnData("ID", 50, JLabel.LEFT, false));
    columns.addElement( new ColumnData("System", 50, JLabel.LEFT, false));
    columns.trimToSize();
    data.trimToSize();


    rolesTable = new JmTable("Roles", columns, data);
    rolesTable.setOpaque(false);
    rolesTable.setToolTipText("");
    rolesTable.getTable().addKeyListener(new RolesPanel_rolesTable_keyAdapter(this));
    rolesTable.getTable().addMouseListener(new RolesPanel_roleTable_mouseAdapter(this));
    rolesTable.setImageName("");
    rolesTable.setBackground(Color.lightGray);
    rolesTable.setForeground(Color.black);
    rolesTable.getTable().setRowSelectionAllowed(true);
    // Multiple-interval selection is what lets syncButtons and deleteSelected act on several rows
    // at once.
    rolesTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setShaded(true);
    mainTitleLabel.setSolidFill(true);
    mainTitleLabel.setTabLabel("Roles");
    mainTitleLabel.setOpaque(true);
    jPanel2.setBorder(null);
    jPanel2.setOpaque(false);
    jPanel2.setLayout(flowLayout1);
    editButton.setText("");
    editButton.addActionListener(new RolesPanel_editButton_actionAdapter(this));
    editButton.setIcon(editImage);
    editButton.setMargin(new Insets(0, 0, 0, 0));
    editButton.setHorizontalTextPosition(SwingConstants.CENTER);
    editButton.setFocusPainted(false);
    editButton.setPreferredSize(new Dimension(28, 28));
    editButton.setToolTipText("Edit Role");
    editButton.setMinimumSize(new Dimension(28, 28));
    editButton.setOpaque(false);
    editButton.setMaximumSize(new Dimension(28, 28));
    editButton.setEnabled(false);
    editButton.setBorderPainted(false);
    editButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    addButton.setText("");
    addButton.addActionListener(new RolesPanel_addButton_actionAdapter(this));

    addButton.setIcon(addImage);
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setFocusPainted(false);
    addButton.setPreferredSize(new Dimension(28, 28));
    addButton.setToolTipText("Add Role");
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
    deleteButton.setToolTipText("Delete Role");
    deleteButton.setFocusPainted(false);
    deleteButton.setIcon(delImage);
    deleteButton.setMargin(new Insets(0, 0, 0, 0));
    deleteButton.setText("");
    deleteButton.setBorderPainted(false);
    deleteButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    deleteButton.addActionListener(new RolesPanel_deleteButton_actionAdapter(this));
    deleteButton.setIcon(delImage);
    jPanel1.setOpaque(false);
    jPanel1.setPreferredSize(new Dimension(200, 200));
    jPanel1.setLayout(borderLayout3);
    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);
    jToolBar1.add(addButton, null);
    jToolBar1.add(editButton, null);
    jToolBar1.add(deleteButton, null);
    setUplinkToolBar(jToolBar1);
    jPanel1.add(rolesTable, BorderLayout.CENTER);
    add(mainTitleLabel, BorderLayout.NORTH);
    add(jPanel1, BorderLayout.CENTER);

  }

  public static void main(String[] args) {
  }
}
