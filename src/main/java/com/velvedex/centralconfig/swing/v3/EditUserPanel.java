/*
 * Swing editor panel for creating or editing one ObjectServer user: its name, full name, ID,
 * password or PAM login, enabled flag, group memberships, restriction filters and an optional
 * conversion from the user ID to a name. configureObject takes a UserItem, copies it into a
 * working item, prepares the controls and fills them. Before that call the caller must supply the
 * inherited OS, plus UserData and GroupData through setUserData and setGroupData. The OK handler
 * validates the fields, then either adds the user or updates it, comparing the group lists with
 * what the server holds and writing restriction filters. In remote mode it also offers to store
 * the new password on matching stored connections. Success copies the working item back into the
 * caller's item, fires an editor event and disposes the parent window.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.GroupItem;
import com.velvedex.centralconfig.common.PropertyItem;
import com.velvedex.centralconfig.common.UserItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.editors.GroupListCellRenderer;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.ui.RestrictionFilterSelectionPanel;
import com.velvedex.common.repository.ui.TwinListPanel;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ConversionsData;
import com.velvedex.objectserver.GroupData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.PropertiesData;
import com.velvedex.objectserver.RoleData;
import com.velvedex.objectserver.UserData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmNumberSpinner;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

public class EditUserPanel extends DefaultEditor {
  /**
   * Column name passed to every conversion add, remove and cache lookup, keyed by the user's
   * numeric ID.
   */
  private static final String USERID_CONVERSION_COLUMN = "OwnerUID";

  private static final String NORMAL_USER_TYPE = "Normal User";

  private static final String SUPER_USER_TYPE = "Super User";

  private static final String ADMIN_USER_TYPE = "Administrator";

  /**
   * Upper bound handed to the ID spinner, which starts at 1 with a step of 1.
   */
  private static final int MAXIMUM_USER_ID = Integer.MAX_VALUE;

  private static final int MINIMUM_USER_ID = 0;

  /**
   * Property read in initialiseControls; a value of WINDOWS, in any letter case, disables the PAM
   * checkbox.
   */
  private static final String PROPERTY_SERVER_OS = "ServerOS";

  final ImageIcon newGroup = IconLib.getImageIcon("resources/group_new.gif");

  /**
   * Working copy that the controls are written into; the caller's object is left alone until a
   * save succeeds and copies this back.
   */
  UserItem _userItem = null;

  /**
   * The UserItem passed to configureObject; addUser and updateUser overwrite it with the working
   * copy once the server calls succeed.
   */
  UserItem _originalUserItem = null;

  UserData _userData = null;

  GroupData _groupData = null;

  MetaData _metaData = null;

  ConversionsData _conversionData = null;

  PropertiesData _propertiesData = null;

  /**
   * GroupItem lists built by populateGroupLists and turned into name arrays for the twin list by
   * updateGroupLists; after that, the twin list models rather than these vectors hold the user's
   * choices.
   */
  Vector _assignedUserGroups = new Vector();

  Vector _remainingUserGroups = new Vector();

  /**
   * Set only by the Change button; while it is false, updateUser passes a null password and never
   * takes the password-only update path.
   */
  boolean _editedPassword = false;

  /**
   * Password held by the original item before this save, captured in okButton_actionPerformed
   * before updateUser overwrites that item, so checkForPasswordChange can tell whether it changed.
   */
  String _previousPassword = null;

  JmHeaderPanel mainTitleLabel = null;

  JmDialogButtons buttonPanel = new JmDialogButtons();

  JmShadedPanel content = new JmShadedPanel();

  JmShadedPanel contentPanel = new JmShadedPanel() {
    public Insets getInsets() {
      return new Insets(7, 7, 7, 7);
    }
  };

  JLabel userNameLabel = new JLabel("Username: ");

  JTextField jUserName = new JTextField();

  JLabel fullNameLabel = new JLabel("Full Name: ");

  JTextField jFullName = new JTextField();

  JLabel idLabel = new JLabel(" User ID: ");

  JCheckBox createConversionCB = new JCheckBox("Create Conversion");

  JmNumberSpinner jUserID = new JmNumberSpinner(1, MINIMUM_USER_ID, MAXIMUM_USER_ID, 1);

  JTabbedPane jTabbedPane1 = new JTabbedPane();

  JmShadedPanel settingsPanel = new JmShadedPanel();

  JCheckBox jEnabled = new JCheckBox("User Enabled");

  JPanel passwordPanel = new JPanel();

  JLabel verifyLabel = new JLabel("Verify: ");

  JPasswordField jPassword = new JPasswordField();

  JLabel passwordLabel = new JLabel("Password: ");

  JPasswordField jVerify = new JPasswordField();

  JCheckBox jUsePam = new JCheckBox("Use PAM");

  JButton jChangePassword = new JButton("Change");

  TwinListPanel groupSelectPanel = new TwinListPanel();

  JPanel groupsPanel = new JPanel();

  JPanel filterPanel = new JPanel();

  RestrictionFilterSelectionPanel restrictionFiltersPanel = new RestrictionFilterSelectionPanel();

  BorderLayout borderLayout1 = new BorderLayout();

  BorderLayout borderLayout2 = new BorderLayout();

  BorderLayout borderLayout3 = new BorderLayout();

  JPanel jPanel1 = new JPanel();

  JLabel idLabel1 = new JLabel(" User ID: ");

  BorderLayout borderLayout4 = new BorderLayout();

  JLabel jLabel1 = new JLabel();

  JLabel userType = new JLabel();

  JPanel groupListsPanel = new JPanel();

  JPanel addGroupButtonPanel = new JPanel();

  BorderLayout borderLayout5 = new BorderLayout();

  BorderLayout borderLayout6 = new BorderLayout();

  JButton jButton1 = new JButton();

  Border border1;

  TitledBorder titledBorder1;

  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Layout errors from jbInit are logged, which leaves a partly built panel rather than throwing
   * to the caller.
   */
  public EditUserPanel() {
    try {
      jbInit();

      setTabLabel("User Details");
    } catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("EditUserPanel.EditUserPanel", ex);
    }
  }

  /**
   * Order matters here: setMetaData creates the PropertiesData that initialiseControls queries,
   * and initialiseControls must run before the controls are filled. The conversion checkbox is
   * only ever ticked here, from the system property system.create.conversion (default true), never
   * cleared. A non-UserItem argument leaves the controls empty but still returns true; false
   * reports that a server read failed.
   */
  public boolean configureObject(Object object) {
    setMetaData(os.getMetaData());

    restrictionFiltersPanel.configureObject(os);

    if (Lib.isTrue(System.getProperty("system.create.conversion", "true"))) {
      createConversionCB.setSelected(true);
    }

    if (object instanceof UserItem) {
      // Edits go to a copy, so cancelling leaves the caller's item unchanged.
      _userItem = new UserItem();
      _originalUserItem = (UserItem) object;

      _userItem.copy(_originalUserItem);

      if (!initialiseControls(_userItem)) {
        return false;
      }

      setControlsFromUserItem(_userItem);
    }

    return true;
  }

  /**
   * Editing locks the name, ID and password fields, so a password can then only change through the
   * Change button. Creating a new user reads every existing user to suggest a free ID and hides
   * the Change button. Both paths then read ServerOS to decide whether PAM can be offered. Returns
   * false, after showing the SQL error, if either server read fails.
   */
  public boolean initialiseControls(UserItem item) {
    if (isEditingExistingObject()) {
      groupSelectPanel.setEditable(true);
      jUserName.setEditable(false);
      jUserID.setEnabled(false);
      jPassword.setEditable(false);
      jVerify.setEditable(false);
    } else {
      jUserName.setEditable(true);
      jUserID.setEnabled(true);

      Vector userItems;

      try {
        userItems = _userData.getAllUserItems();
      } catch (SQLException ex) {
        DBInteractor.showSQLError("Failed to get user information from the ObjectServer:",
            "EditUserPanel.initialiseControls", ex);
        return false;
      }

      // Collects the IDs of all existing users for the free-ID search below.
      Integer[] ids = new Integer[userItems.size()];

      for (int i = 0; i < userItems.size(); i++) {
        UserItem u = (UserItem) userItems.get(i);
        ids[i] = new Integer(u.getId());
      }

      // Suggest the lowest user ID, starting at 1, that is not yet taken.
      int suggestedUserID = 1;

      boolean found = false;

      // Each clash bumps the candidate and rescans from the start, so the loop ends on the first
      // value absent from ids. Example: ids {1, 2, 4} gives a hit on 1, then a hit on 2, then no
      // hit for 3, so 3 is suggested; an empty user list suggests 1.
      while (!found) {
        found = true;
        for (int j = 0; j < ids.length; j++) {
          if (ids[j].intValue() == suggestedUserID) {
            found = false;
            suggestedUserID++;
            break;
          }
        }
      }

      // The spinner takes a Long, so the int is widened here, as in setUserID.
      jUserID.setValue(new Long(suggestedUserID));

      jChangePassword.setVisible(false);
    }

    try {

      PropertyItem pi = _propertiesData.getPropertyItem(PROPERTY_SERVER_OS);

      // A missing ServerOS property leaves the PAM checkbox in whatever enabled state it already
      // has.
      if (pi != null) {
        if (pi.getValue().compareToIgnoreCase("WINDOWS") == 0) {
          jUsePam.setEnabled(false);
        } else {
          jUsePam.setEnabled(true);
        }
      }
    } catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to get ServerOS property from the ObjectServer:",
          "EditUserPanel.initialiseControls", ex);
      return false;
    }

    return true;
  }

  /**
   * Both helpers build their data objects only on the first call, so later calls only replace the
   * stored MetaData.
   */
  private void setMetaData(MetaData data) {
    _metaData = data;
    createConversionData(data.getObjectServerConnection(), data.getDatabaseConnection());
    createPropertiesData(data.getObjectServerConnection(), data.getDatabaseConnection());
  }

  public void setUserData(UserData data) {
    _userData = data;
  }

  public void setGroupData(GroupData data) {
    _groupData = data;
  }

  /**
   * A failed construction is only logged, which leaves _conversionData null for the later add and
   * remove calls.
   */
  private void createConversionData(ObjectServerConnect osConnection, Connection dbConnection) {
    if (_conversionData == null) {
      try {
        _conversionData = new ConversionsData(osConnection, dbConnection, _metaData);
      } catch (Exception ex) {
        ConfigurationContext.getLogger().logSystem("EditUserPanel.createConversionData", ex);
      }
    }

  }

  private void createPropertiesData(ObjectServerConnect osConnection, Connection dbConnection) {
    if (_propertiesData == null) {
      try {
        _propertiesData = new PropertiesData(osConnection, dbConnection);
      } catch (Exception ex) {
        ConfigurationContext.getLogger().logSystem("EditUserPanel.createPropertiesData", ex);
      }
    }

  }

  /**
   * Matches by numeric group ID, and a null list counts as no match; populateGroupLists uses it to
   * split groups into assigned and remaining.
   */
  private boolean findGroup(int groupID, Vector groupItems) {
    if (groupItems == null) {
      return false;
    }

    GroupItem groupItem;

    for (Iterator i = groupItems.iterator(); i.hasNext();) {
      groupItem = (GroupItem) i.next();
      if (groupItem.getGroupID() == groupID) {
        return true;
      }
    }

    return false;
  }

  /**
   * Matches by exact, case-sensitive group name; updateUser uses it to compare twin list names
   * with the groups the server holds for the user. A null list gives false.
   */
  private boolean findGroup(String groupName, Vector groupItems) {
    if (groupItems == null) {
      return false;
    }

    GroupItem groupItem;

    for (Iterator i = groupItems.iterator(); i.hasNext();) {
      groupItem = (GroupItem) i.next();
      if (groupItem.getGroupName().equals(groupName)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Reads both the user's current groups and every defined group, then hands them to the vector
   * overload; if either read fails it shows the SQL error and returns false.
   */
  public boolean populateGroupLists(int userID) {
    try {
      populateGroupLists(_groupData.getGroupItems(userID), _groupData.getAllGroupItems());
    } catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to get groups or group members from the ObjectServer:",
          "EditUserPanel.populateGroupLists", ex);
      return false;
    }

    return true;
  }

  /**
   * A UserItem that already carries a group list is used as it is; otherwise its groups are read
   * from the server by ID.
   */
  public boolean populateGroupLists(UserItem item) {
    try {
      if (item.getGroups() == null) {
        populateGroupLists(item.getId());
      } else {
        populateGroupLists(item.getGroups(), _groupData.getAllGroupItems());
      }
    } catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to get groups or group members from the ObjectServer:",
          "EditUserPanel.populateGroupLists", ex);
      return false;
    }

    return true;
  }

  // Returns true/false depending on the success of the method. The parameter
  // list1 contains the currently assigned groups, and list2 contains all
  // of the defined groups in the ObjectServer. This methods assigns the
  // appropriate values to _assignedUserGroups and _remainingUserGroups.
  public boolean populateGroupLists(Vector list1, Vector list2) {
    try {
      // Both vectors are cleared first, so repeated calls replace the lists rather than append to
      // them.
      _assignedUserGroups.clear();
      _remainingUserGroups.clear();

      GroupItem item;

      // Walks every defined group once and files it under assigned or remaining, skipping any
      // group named Public in any letter case, so Public never appears in the twin list. A null
      // list1 puts every group under remaining. Example: all groups {Public, Admin id 4, Ops id 7}
      // with list1 holding Ops id 7 give assigned {Ops} and remaining {Admin}.
      for (int i = 0; i < list2.size(); i++) {
        item = (GroupItem) list2.get(i);

        if (item.getGroupName().compareToIgnoreCase("Public") != 0) {
          if (findGroup(item.getGroupID(), list1)) {
            _assignedUserGroups.add(item);
          } else {
            _remainingUserGroups.add(item);
          }
        }
      }
    } catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("EditUserPanel.populateGroupLists", ex);
      return false;
    }

    return true;
  }

  // Returns true/false as to whether the method was successful. This method
  // is called with a UserItem, and sets all of the appropriate controls to
  // display the contents of the UserItem.
  private boolean setControlsFromUserItem(UserItem item) {
    try {
      setUserName(item.getName());
      setFullName(item.getFullName());
      setEnabled(item.isEnabled());
      setPAM(item.isPAM());

      // For a PAM user the password fields are not filled and Change is disabled;
      // jUsePam_actionPerformed toggles the same button when the box is clicked.
      if (!item.isPAM()) {
        setPassword(item.getPassword());
        jChangePassword.setEnabled(true);
      } else {
        jChangePassword.setEnabled(false);
      }

      // For a new user the spinner keeps the free ID suggested by initialiseControls instead of
      // the item's ID.
      if (isEditingExistingObject()) {
        setUserID(item.getId());
      }

      // The label comes from the stored type here; jTabbedPane1_stateChanged later recomputes it
      // from the assigned groups.
      setUserType(item.getUserType());

      // Only a new user may bring its own group list; an existing user's groups are always read
      // again from the server by ID.
      if (!isEditingExistingObject() && item.getGroups() != null) {
        if (!populateGroupLists(item)) {
          return false;
        }
      } else {
        if (!populateGroupLists(item.getId())) {
          return false;
        }
      }

      // Pushes the vectors just filled into the twin list, which shows only what this call gives
      // it.
      updateGroupLists();

      // getUserID reads the spinner, so for a new user the filters are prepared for the suggested
      // ID.
      restrictionFiltersPanel.initialiseForUsers(getUserID());

      // An item with ID -1 carries its own restriction filters, which are assigned and then moved
      // over to the spinner's ID.
      if (item.getId() == -1) {
        restrictionFiltersPanel.setAssignedRestrictionFilters(item.getRestrictionFilters());
        restrictionFiltersPanel.changeUserOrGroupID(getUserID());
      }
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("EditUserPanel.setControlsFromUserItem", e);
      return false;
    }

    return true;
  }

  public void setUserName(String name) {
    jUserName.setText(name);
  }

  /**
   * Trimmed, unlike the full name, so leading and trailing spaces never reach validation or the
   * server calls.
   */
  public String getUserName() {
    return jUserName.getText().trim();
  }

  public void setFullName(String name) {
    jFullName.setText(name);
  }

  public String getFullName() {
    return jFullName.getText();
  }

  /**
   * Errors from the spinner are printed, not rethrown, so the displayed ID may keep its old value.
   */
  public void setUserID(int id) {
    try {
      jUserID.setValue(new Long(id));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * May throw if the spinner value cannot be read as an int; callers either catch this or let it
   * reach the general handler in okButton_actionPerformed.
   */
  public int getUserID() throws Exception {
    return jUserID.getValueAsInt();
  }

  /**
   * Fills both fields, so a loaded user passes the equality check in okButton_actionPerformed
   * untouched.
   */
  public void setPassword(String password) {
    jPassword.setText(password);
    jVerify.setText(password);
  }

  public String getPassword() {
    return new String(jPassword.getPassword());
  }

  public String getPasswordVerification() {
    return new String(jVerify.getPassword());
  }

  public void setEnabled(boolean bolEnabled) {
    jEnabled.setSelected(bolEnabled);
  }

  public boolean isEnabled() {
    return jEnabled.isSelected();
  }

  public void setPAM(boolean bolPAM) {
    jUsePam.setSelected(bolPAM);
  }

  public boolean isPAM() {
    return jUsePam.isSelected();
  }

  /**
   * Value 1 gives the super user label and 2 the administrator label; any other value, 3 included,
   * shows Normal User.
   */
  public void setUserType(int type) {
    switch (type) {
    case 1:
      userType.setText(SUPER_USER_TYPE);
      break;
    case 2:
      userType.setText(ADMIN_USER_TYPE);
      break;
    case 3:
      userType.setText(NORMAL_USER_TYPE);
    default:
      userType.setText(NORMAL_USER_TYPE);
    }
  }

  /**
   * Derives the type from the assigned group names, compared case-insensitively: SYSTEM gives 1
   * and stops the scan, ADMINISTRATOR gives 2 unless a later SYSTEM overrides it, and otherwise
   * the result stays 3. Example: [Ops, Administrator, system] goes 3, then 2, then 1.
   */
  public int getUserType() {
    Vector assignedGroups = getAssignedGroups();
    String group;

    int userType = 3;

    for (int i = 0; i < assignedGroups.size(); i++) {
      group = (String) assignedGroups.get(i);
      if (group.compareToIgnoreCase("ADMINISTRATOR") == 0) {
        userType = 2;
      }
      if (group.compareToIgnoreCase("SYSTEM") == 0) {
        userType = 1;
        break;
      }
    }

    return userType;
  }

  /**
   * Copies the destination model's entries, which are the group name Strings placed in the twin
   * list by updateGroupLists.
   */
  public Vector getAssignedGroups() {
    Vector assignedGroups = new Vector();
    ListModel listModel = groupSelectPanel.getDstList().getModel();
    int m = listModel.getSize();
    for (int i = 0; i < m; i++) {
      assignedGroups.add(listModel.getElementAt(i));
    }
    return assignedGroups;
  }

  /**
   * Same as getAssignedGroups but for the source list; updateUser unassigns groups by these names.
   */
  public Vector getUnassignedGroups() {
    Vector unassignedGroups = new Vector();
    ListModel listModel = groupSelectPanel.getSrcList().getModel();
    int m = listModel.getSize();
    for (int i = 0; i < m; i++) {
      unassignedGroups.add(listModel.getElementAt(i));
    }
    return unassignedGroups;
  }

  public boolean isCreateConversion() {
    return createConversionCB.isSelected();
  }

  public ImageIcon getTabIcon() {
    return IconLib.loadImageIcon("resources/scusert.png");
  }

  /**
   * Any value of system.conversion.type other than fullname, including fullname in a different
   * letter case, selects the username.
   */
  private boolean isFullNameMode() {
    return System.getProperty("system.conversion.type", "fullname").equals("fullname");
  }

  /**
   * The conversion maps the user ID to the full name or to the username, depending on
   * isFullNameMode.
   */
  private void _createConversion(int id) {
    if (isFullNameMode()) {
      createConversion(id, getFullName());
    } else {
      createConversion(id, getUserName());
    }
  }

  /**
   * Does nothing unless the conversion checkbox is ticked. A new conversion is added straight
   * away; an existing one, found in the MetaData cache, is replaced only after the user agrees and
   * its removal succeeds. Errors are logged and never stop the user save that called this.
   */
  private void updateConversion() {
    try {
      int id = getUserID();

      if (!isCreateConversion()) {
        return;
      }

      if (!doesConversionExist(id)) {
        _createConversion(id);
      } else {
        if (ShowDialog.askYesNo(null, "Confirmation Required",
            "A conversion for this user already exists.  Do you wish to overwrite it?")) {
          if (removeConversion(id)) {
            _createConversion(id);
          } else {
            return;
          }
        } else {
          return;
        }
      }
    } catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("EditUserPanel.updateConversion", ex);
    }
  }

  /**
   * Asks the MetaData cache for an OwnerUID conversion with this ID; a non-null answer counts as
   * existing.
   */
  private boolean doesConversionExist(int id) {
    return _metaData.getCachedConversion(USERID_CONVERSION_COLUMN, id) != null;
  }

  /**
   * Shows the SQL error and returns false on failure; _createConversion does not use the result.
   */
  private boolean createConversion(int id, String replace) {
    try {
      _conversionData.addConversion(USERID_CONVERSION_COLUMN, id, replace);
    } catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to add conversion to the ObjectServer:",
          "EditUserPanel.createConversion", ex);
      return false;
    }

    return true;
  }

  private boolean removeConversion(int id) {
    try {
      _conversionData.removeConversion(USERID_CONVERSION_COLUMN, id);
    } catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to remove conversion from the ObjectServer:",
          "EditUserPanel.removeConversion", ex);
      return false;
    }
    return true;
  }

  /**
   * Filters are written by username, so this runs only after addUser or updateUser has succeeded.
   */
  private boolean updateRestrictionFilters() {
    try {
      restrictionFiltersPanel.updateRestrictionFiltersInObjectServer(getUserName());
    } catch (SQLException ex) {
      DBInteractor
          .showSQLError("Failed to update the restrictions for the user in the ObjectServer:",
              "EditUserPanel.UpdateRestrictionFilters", ex);
      return false;
    }

    return true;
  }

  /**
   * Rebuilds both twin list models from the GroupItem vectors, keeping their order; the lists then
   * hold plain group names.
   */
  private void updateGroupLists() {
    String[] dst = null, src = null;

    dst = new String[_assignedUserGroups.size()];

    for (int i = 0; i < _assignedUserGroups.size(); i++) {
      dst[i] = ((GroupItem) _assignedUserGroups.get(i)).getGroupName();
    }
    groupSelectPanel.setDstList(dst);

    src = new String[_remainingUserGroups.size()];

    for (int i = 0; i < _remainingUserGroups.size(); i++) {
      src[i] = ((GroupItem) _remainingUserGroups.get(i)).getGroupName();
    }
    groupSelectPanel.setSrcList(src);
  }

  /**
   * The second setPassword overwrites the first, so the item keeps the verification text;
   * okButton_actionPerformed has already required both fields to match. Any error is logged and
   * leaves the item partly filled.
   */
  private void setUserItemFromControls(UserItem item) {
    try {
      item.setName(getUserName());
      item.setFullName(getFullName());
      item.setId(getUserID());
      item.setPassword(getPassword());
      item.setPassword(getPasswordVerification());
      item.setUserType(getUserType());
      item.setEnabled(isEnabled());
      item.setPAM(isPAM());
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("EditUserPanel.setUserItemFromControls", e);
    }
  }

  /**
   * Checks run in order: matching passwords, then the username, full name and password fields
   * against the users table definition, then validateAdd for new users. Each failure shows a
   * dialog and returns, which still runs the finally block but skips disposing the panel, so the
   * user can correct the input. Only a full success reaches panelDisposeParent.
   */
  void okButton_actionPerformed(ActionEvent e) {
    try {
      if (getPassword().compareTo(getPasswordVerification()) != 0) {
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Password Error",
            "The supplied passwords are not the same.");
        return;
      }

      String errorMsg = UserData.verifyField(jUserName, _metaData, "Username",
          "security", "users", "UserName", false);

      if (errorMsg != null) {
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Validation Error",
            errorMsg);
        return;
      }

      errorMsg = UserData.verifyField(jFullName, _metaData, "Full Name", "security",
          "users", "FullName", true);

      if (errorMsg != null) {
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Validation Error",
            errorMsg);
        return;
      }

      errorMsg = UserData.verifyField(jPassword, _metaData, "Password", "security",
          "users", "Passwd", true);

      if (errorMsg != null) {
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Validation Error",
            errorMsg);
        return;
      }

      // _previousPassword must be read before updateUser, because updateUser copies the working
      // item over _originalUserItem.
      if (isEditingExistingObject()) {
        _previousPassword = _originalUserItem.getPassword();
        setUserItemFromControls(_userItem);

        if (!updateUser()) {
          return;
        }

        // Runs after the save, so the original item now carries the new password for the
        // comparison.
        checkForPasswordChange();

        if (!updateRestrictionFilters()) {
          return;
        }

        // _originalUserItem now holds the saved values, so listeners receive the updated user.
        generateEditorEvent(2, _originalUserItem);
      } else {
        // validateAdd sees the raw control values, before they are copied into the working item.
        errorMsg = _userData.validateAdd(getUserID(), getUserName(), getPassword(),
            getPasswordVerification());

        if (errorMsg != null) {
          ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Validation Error",
              errorMsg);
          return;
        }

        setUserItemFromControls(_userItem);

        if (!addUser()) {
          return;
        }

        if (updateRestrictionFilters()) {
          generateEditorEvent(1, _originalUserItem);
        } else {
          return;
        }
      }
    } catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to update the user in the ObjectServer:",
          "EditUserPanel.okButton_mouseClicked", ex);
      return;
    } catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("EditUserPanel.okButton_actionPerformed", ex);
      return;
    } finally {
      // Clears the busy indicator on every exit path, including the early returns.
      ConfigurationContext.showWorking(false);
    }

    ConfigurationContext.panelDisposeParent(this);
  }

  /**
   * The user is created first, and groups are assigned only once that succeeds. A failed group
   * assignment throws SQLException, so the user exists on the server but the original item is not
   * updated and the panel stays open.
   */
  private boolean addUser() {
    try {
      ConfigurationContext.showWorking(true);
      Vector assignedGroups = getAssignedGroups();

      if (!_userData.addUser(_userItem.getId(), _userItem.getName(), _userItem.getFullName(),
          _userItem.getPassword(), _userItem.isPAM(), _userItem.isEnabled(), false)) {
        return false;
      }

      for (int i = 0; i < assignedGroups.size(); i++) {
        String group = (String) assignedGroups.get(i);
        _groupData.assignGroup(group, _userItem.getName());
      }

      // Conversion handling comes last and cannot make this method fail, because updateConversion
      // only logs its errors.
      _originalUserItem.copy(_userItem);
      updateConversion();

      return true;
    } catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to add the user to the ObjectServer:",
          "EditUserPanel.addUser", ex);
      return false;
    } finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Only called from the editing branch of okButton_actionPerformed. The conversion is updated
   * first, then the user record through one of three UserData.updateUser overloads, then group
   * membership is changed by comparing the twin lists with what the server reports.
   */
  private boolean updateUser() {
    try {
      ConfigurationContext.showWorking(true);

      Vector assignedGroups = getAssignedGroups(), unassignedGroups = getUnassignedGroups();

      updateConversion();

      boolean isPasswordSync = false;

      if (isEditingExistingObject()) {
        String password = null;

        if (_editedPassword) {
          password = _userItem.getPassword();

          // The password-only call is chosen when the enabled flag, PAM flag and user type all
          // match the original item; any other change needs the full update.
          isPasswordSync = (_originalUserItem.isEnabled() == _userItem.isEnabled())
              && (_originalUserItem.isPAM() == _userItem.isPAM())
              && (_originalUserItem.getUserType() == _userItem.getUserType());
        }

        // A user named root, in any letter case, always goes through the overload that takes only
        // the name, full name, password and PAM flag.
        if (_userItem.getName().compareToIgnoreCase("root") == 0) {
          _userData.updateUser(_userItem.getName(), _userItem.getFullName(), password, _userItem
              .isPAM(), !_editedPassword);
        } else {
          // Password-only path: the password was changed, none of the flags compared above
          // differs, and PAM is off.
          if (_editedPassword && isPasswordSync && !_userItem.isPAM()) {
            _userData.updateUser(_userItem.getName(), password, !_editedPassword);
          } else {
            _userData.updateUser(_userItem.getName(), _userItem.getFullName(), _userItem.isPAM(),
                _userItem.isEnabled(), password, !_editedPassword);
          }
        }

        // Groups the server lists for this ID before the change: new names are assigned and
        // dropped names unassigned, so unchanged memberships cause no calls. If the server returns
        // null, membership is left as it is.
        Vector originalAssignedGroups = _groupData.getGroupItems(_userItem.getId());
        String groupName;

        if (originalAssignedGroups != null) {
          for (Iterator i = assignedGroups.iterator(); i.hasNext();) {
            groupName = (String) i.next();

            // Only assign the group if it wasn't already assigned
            // previously.
            if (!findGroup(groupName, originalAssignedGroups)) {
              _groupData.assignGroup(groupName, _userItem.getName());
            }
          }

          for (Iterator i = unassignedGroups.iterator(); i.hasNext();) {
            groupName = (String) i.next();
            // Only unassign the group if it was previously assigned.
            if (findGroup(groupName, originalAssignedGroups)) {
              _groupData.unassignGroup(groupName, _userItem.getName());
            }
          }
        }
      }

      // Copied back only after every server call has succeeded; an SQLException skips this and
      // leaves the original item as it was.
      _originalUserItem.copy(_userItem);

      return true;
    } catch (SQLException ex) {
      DBInteractor.showSQLError("Failed to update user on the ObjectServer:",
          "EditUserPanel.updateUser", ex);
      return false;
    } finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Fires editor event 8 with a null item, then closes the parent; nothing is written to the
   * server.
   */
  void cancelButton_actionPerformed(ActionEvent e) {
    generateEditorEvent(8, null);
    ConfigurationContext.panelDisposeParent(this);
  }

  /**
   * Marks the password as changed and clears both fields for new input; updateUser then sends the
   * new password.
   */
  void jChangePassword_actionPerformed(ActionEvent e) {
    _editedPassword = true;
    jPassword.setEditable(true);
    jPassword.setText("");
    jVerify.setEditable(true);
    jVerify.setText("");
  }

  /**
   * This panel registers itself as a listener on the EditGroupPanel opened in
   * addGroupButton_actionPerformed. Event 1 must carry a GroupItem, whose name is inserted at the
   * top of the unassigned list; the source list model must be a DefaultListModel for the cast to
   * succeed.
   */
  public void editorEventFired(JmEditorEvent e) {
    GroupItem group;

    switch (e.id) {
    case 1:
      group = (GroupItem) e.arg;

      ((DefaultListModel) groupSelectPanel.getSrcList().getModel()).insertElementAt(group
          .getGroupName(), 0);

      break;
    default:
      break;
    }

    // Every event, handled or not, is followed by a repaint and sendUpdatedMessage.
    repaint();
    sendUpdatedMessage();
  }

  /**
   * Builds the layout: a header at the top, the button bar at the bottom, and in between the name,
   * ID and conversion fields above three tabs for groups, restriction filters and settings. The
   * header row and the settings and password panels use null layouts, so their children are placed
   * only by setBounds.
   */
  private void jbInit() throws Exception {
    mainTitleLabel = new JmHeaderPanel("User Details  ",
        "All the currently defined users of the system.", "resources/scusert.png");
    border1 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
    titledBorder1 = new TitledBorder(border1, "Passwords");
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);
    mainTitleLabel.getPreferredSize();

    // Button slot 1 drives OK and slot 4 drives Cancel.
    buttonPanel.addActionListener(1, new EditUserPanel_okButton_actionAdapter(this));
    buttonPanel.addActionListener(4, new EditUserPanel_cancelButton_actionAdapter(this));

    jUserName.setMinimumSize(new Dimension(192, 21));
    jUserName.setColumns(24);
    jUserName.setBounds(new Rectangle(104, 12, 154, 20));
    jFullName.setMinimumSize(new Dimension(192, 21));
    jFullName.setColumns(24);
    jFullName.setBounds(new Rectangle(104, 44, 153, 21));
    createConversionCB.setOpaque(false);
    createConversionCB.setBounds(new Rectangle(280, 44, 195, 21));
    jEnabled.setOpaque(false);
    jEnabled.setBounds(new Rectangle(296, 132, 163, 23));
    jPassword.setEchoChar('*');
    jVerify.setEchoChar('*');
    jChangePassword.setBounds(new Rectangle(346, 60, 95, 25));
    jChangePassword.setNextFocusableComponent(jEnabled);
    jChangePassword.setOpaque(false);
    jChangePassword.addActionListener(new EditUserPanel_jChangePassword_actionAdapter(this));
    jUsePam.setNextFocusableComponent(jChangePassword);
    jUsePam.setOpaque(false);
    jUsePam.setBounds(new Rectangle(346, 26, 103, 21));
    jUsePam.addActionListener(new EditUserPanel_jUsePam_actionAdapter(this));
    passwordPanel.setOpaque(false);
    passwordPanel.setPreferredSize(new Dimension(100, 50));
    passwordPanel.setBounds(new Rectangle(6, 14, 455, 106));
    passwordPanel.setBorder(titledBorder1);
    passwordPanel.setMinimumSize(new Dimension(100, 50));
    passwordPanel.setLayout(null);
    jPassword.setMinimumSize(new Dimension(192, 21));
    jPassword.setNextFocusableComponent(jVerify);
    jPassword.setOpaque(true);
    jPassword.setPreferredSize(new Dimension(192, 22));
    jPassword.setBounds(new Rectangle(154, 25, 179, 22));
    jVerify.setMinimumSize(new Dimension(192, 21));
    jVerify.setNextFocusableComponent(jUsePam);
    jVerify.setPreferredSize(new Dimension(192, 21));
    jVerify.setBounds(new Rectangle(154, 61, 181, 22));
    jButton1.setMaximumSize(new Dimension(32, 32));
    jButton1.setMinimumSize(new Dimension(32, 32));
    jButton1.setPreferredSize(new Dimension(32, 32));
    jButton1.setToolTipText("Add new group...");
    jButton1.setIcon(newGroup);
    jButton1.setMargin(new Insets(2, 2, 2, 2));
    jButton1.setText("");
    addGroupButtonPanel.setMinimumSize(new Dimension(42, 36));
    addGroupButtonPanel.setOpaque(false);
    addGroupButtonPanel.setPreferredSize(new Dimension(42, 36));
    groupsPanel.setOpaque(false);
    content.setOpaque(false);
    restrictionFiltersPanel.setOpaque(false);
    groupListsPanel.setOpaque(false);
    filterPanel.setOpaque(false);
    userType.setFont(new Font("Dialog", Font.BOLD, 11));
    userType.setBounds(new Rectangle(130, 136, 147, 15));
    jLabel1.setBounds(new Rectangle(10, 136, 111, 15));
    passwordLabel.setBounds(new Rectangle(14, 26, 135, 20));
    verifyLabel.setBounds(new Rectangle(14, 62, 133, 20));
    passwordPanel.add(jUsePam, null);
    passwordPanel.add(jPassword, null);
    passwordPanel.add(passwordLabel, null);
    passwordPanel.add(jVerify, null);
    passwordPanel.add(verifyLabel, null);
    passwordPanel.add(jChangePassword, null);
    settingsPanel.add(jEnabled, null);
    settingsPanel.add(jLabel1, null);
    settingsPanel.add(userType, null);
    settingsPanel.add(passwordPanel, null);
    settingsPanel.setLayout(null);
    settingsPanel.setOpaque(false);
    new Dimension(groupSelectPanel.getPreferredSize()).width = 1;
    groupSelectPanel.setPreferredSize(new Dimension(0, 0));
    groupSelectPanel.setDeleteButtonVisible(false);
    groupSelectPanel.setNewButtonVisible(false);
    groupSelectPanel.setSourceListName("Unassigned Groups: ");
    groupSelectPanel.setDestinationListName("Assigned Groups: ");
    groupSelectPanel.setCellRenderers(new GroupListCellRenderer());
    groupsPanel.setLayout(borderLayout5);
    groupListsPanel.add(groupSelectPanel, BorderLayout.NORTH);
    groupsPanel.add(groupListsPanel, BorderLayout.CENTER);
    groupListsPanel.add(groupSelectPanel, BorderLayout.CENTER);
    groupsPanel.add(addGroupButtonPanel, BorderLayout.SOUTH);
    filterPanel.setLayout(borderLayout1);
    filterPanel.add(restrictionFiltersPanel, BorderLayout.CENTER);
    jTabbedPane1.setPreferredSize(new Dimension(500, 500));
    // Switching tabs recomputes the user type label from the assigned groups.
    jTabbedPane1.addChangeListener(new EditUserPanel_jTabbedPane1_changeAdapter(this));
    jTabbedPane1.add(groupsPanel, "Groups");
    jTabbedPane1.add(filterPanel, "Restriction Filters");
    jTabbedPane1.add(settingsPanel, "Settings");
    content.setBorder(null);
    content.setLayout(borderLayout4);
    content.add(jTabbedPane1, BorderLayout.CENTER);
    content.add(jPanel1, BorderLayout.NORTH);
    contentPanel.setOpaque(false);
    contentPanel.setBorder(BorderFactory.createEtchedBorder());
    contentPanel.setInstalled(false);
    contentPanel.setLayout(borderLayout2);
    fullNameLabel.setBounds(new Rectangle(7, 44, 96, 16));
    jUserID.setBounds(new Rectangle(358, 12, 89, 20));
    idLabel.setBounds(new Rectangle(279, 12, 76, 16));
    userNameLabel.setBounds(new Rectangle(7, 12, 96, 16));
    setPreferredSize(new Dimension(500, 650));
    jPanel1.setOpaque(false);
    jPanel1.setPreferredSize(new Dimension(500, 80));
    jPanel1.setLayout(null);
    idLabel1.setText(" ");
    idLabel1.setBounds(new Rectangle(275, 66, 76, 16));
    jLabel1.setText("User Type:");
    userType.setText("Normal");
    addGroupButtonPanel.setLayout(gridBagLayout1);
    groupListsPanel.setLayout(borderLayout6);
    jButton1.setOpaque(false);
    jButton1.addActionListener(new EditUserPanel_jButton1_actionAdapter(this));
    contentPanel.add(content, BorderLayout.CENTER);
    setFillDirection(LEFT_RIGHT);
    setShaddowColor(SystemColor.controlLtHighlight);
    setSolidFill(false);
    setRequestFocusEnabled(true);
    this.setLayout(borderLayout3);
    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(contentPanel, BorderLayout.CENTER);
    this.add(buttonPanel, BorderLayout.SOUTH);
    jPanel1.add(idLabel1, null);
    jPanel1.add(userNameLabel, null);
    jPanel1.add(jUserName, null);
    jPanel1.add(idLabel, null);
    jPanel1.add(jUserID, null);
    jPanel1.add(fullNameLabel, null);
    jPanel1.add(jFullName, null);
    jPanel1.add(createConversionCB, null);
    groupListsPanel.add(groupSelectPanel, BorderLayout.CENTER);
    // The large left inset pushes the new-group button toward the right edge of its row.
    addGroupButtonPanel
        .add(jButton1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(0, 442, 0, 16), 0, 2));

  }

  /**
   * Two connections match when host name, host platform, port and connection name all agree.
   */
  boolean sameAs(BasicOS os1, BasicOS os2) {
    int n;
    n = 0;
    return (os1.getHost().getName().equals(os2.getHost().getName()) && os1.getHost().getPlatform()
        .equals(os2.getHost().getPlatform())
        && os1.getPort() == os2.getPort() && os1.getName().equals(os2.getName()));
  }

  /**
   * Works only in remote mode: it compares the password from before the save with the saved one.
   * For each stored connection that matches this panel's OS and logs in as this user, it asks
   * whether to store the new password there. Example: before the save _previousPassword holds old,
   * and after the copy the original item holds new, so they differ and each matching connection is
   * offered the update. Remote errors are printed; other errors are logged.
   */
  void checkForPasswordChange() {
    try {
      String password;

      password = _previousPassword;

      if (!ConfigurationContext.isLocalMode()) {
        try {
          OS[] ooss;
          BasicOS os, testos;
          ooss = ConfigurationContext.getCurrentRemoteCentralRepository().getOSs();
          os = (BasicOS) getOS();

          for (int i = 0; i < ooss.length; i++) {
            testos = (BasicOS) ooss[i];
            if (sameAs(testos, os)
                && testos.getLoginUserName().equals(_originalUserItem.getName())) {
              if (!password.equals(_originalUserItem.getPassword())) {
                if (ShowDialog
                    .askYesNo(
                        null,
                        "Data Synchronization",
                        "An ObjectServer connection using the same user has been found. Update the password of the connection?")) {
                  // The stored connection is updated in the repository, and editor event 2 tells
                  // listeners that it changed.
                  testos.setLoginPassword(_userItem.getPassword());
                  ConfigurationContext.getCurrentRemoteCentralRepository().updateOS(testos);
                  ConfigurationContext.getJmEditorEventMediator().fireEditorEvent(
                      new JmEditorEvent(this, 2, testos));
                  ShowDialog.showMessage(null, "Data Synchronization",
                      "The passwords have been synchronized.");
                } else {
                  ShowDialog
                      .showWarning(
                          null,
                          "Data Synchronization",
                          "You will not be able to use the ObjectServer connection untill the passwords have been manually synchronized.");
                }
              }
            }
          }
        } catch (RemoteException ex1) {
          ex1.printStackTrace();
        }
      }
    } catch (Exception ey) {
      ConfigurationContext.getLogger().logSystem("UsersPanel.editUser", ey);
    }

  }

  /**
   * Keeps the type label in step with group changes made on the Groups tab.
   */
  void jTabbedPane1_stateChanged(ChangeEvent e) {
    setUserType(getUserType());
  }

  /**
   * Opens a modal new-group dialog that shares this panel's OS and GroupData, with a RoleData
   * built on the same connections; this panel listens for its editor events in editorEventFired.
   */
  void addGroupButton_actionPerformed(ActionEvent e) {
    try {
      EditGroupPanel editGroupPanel = new EditGroupPanel();
      editGroupPanel.setOS(os);
      editGroupPanel.addJmEditorEventListener(this);
      editGroupPanel.setEditingExistingObject(false);
      editGroupPanel.setGroupData(_groupData);
      editGroupPanel.setRoleData(new RoleData(_groupData.getObjectServerConnection(), _groupData
          .getDatabaseConnection()));

      editGroupPanel.configureObject(new GroupItem());
      ConfigurationContext.showTheUser(editGroupPanel, "New Group", ConfigurationContext.DIALOG_MODAL, false);
    } catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem(
          "EditUserPanel.addGroupButton_actionPerformed", ex);
    }
  }

  /**
   * Ticking PAM clears and locks both password fields and disables Change. Unticking re-enables
   * Change, but only a new user gets editable fields back; an existing user must press Change,
   * which also sets _editedPassword.
   */
  void jUsePam_actionPerformed(ActionEvent e) {
    if (jUsePam.isSelected()) {
      jChangePassword.setEnabled(false);
      jPassword.setText("");
      jPassword.setEditable(false);
      jVerify.setText("");
      jVerify.setEditable(false);
    } else {
      jChangePassword.setEnabled(true);

      if (!isEditingExistingObject()) {
        jPassword.setEditable(true);
        jVerify.setEditable(true);
      }

    }
  }
}
