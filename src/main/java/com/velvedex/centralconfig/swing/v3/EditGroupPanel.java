/*
 * Swing editor panel that creates or changes one ObjectServer group: its name, ID and description,
 * the roles granted to it, its restriction filters and its user members. setGroupData and
 * setRoleData supply the group and role helpers, and configureObject then builds the remaining
 * helpers from the metadata and loads the group into the fields and lists. Loading records a
 * baseline of existing role grants (roleGrantsMap) and members (_membersOfGroup). The OK handler
 * compares the lists the user edited against that baseline to decide which assign, unassign, grant
 * and revoke calls to make. It then fires an editor event and disposes the dialog.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.GroupItem;
import com.velvedex.centralconfig.common.GroupMemberItem;
import com.velvedex.centralconfig.common.RoleGrantItem;
import com.velvedex.centralconfig.common.RoleItem;
import com.velvedex.centralconfig.common.UserItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.editors.RoleItemCellRenderer;
import com.velvedex.centralconfig.editors.UserItemCellRenderer;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.ui.RestrictionFilterSelectionPanel;
import com.velvedex.common.repository.ui.TwinListPanel;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ConversionsData;
import com.velvedex.objectserver.GroupData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.PermissionData;
import com.velvedex.objectserver.RestrictionFilterData;
import com.velvedex.objectserver.RoleData;
import com.velvedex.objectserver.SecurityPermissionData;
import com.velvedex.objectserver.UserData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmNumberSpinner;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.MissingNumberModel;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingConstants;

public class EditGroupPanel extends DefaultEditor
{
    /**
     * Bounds for the ID spinner at construction only; setGroupIDLimits later replaces the
     * spinner's model with one running from 0 to Integer.MAX_VALUE.
     */
    private static final int MINIMUM_GROUP_ID = 0;
    private static final int MAXIMUM_GROUP_ID = Integer.MAX_VALUE;
    /**
     * Column name given to the conversions helper; updateConversion keys a conversion row by this
     * column plus the group ID and maps it to the group name.
     */
    private static final String GROUP_CONVERSION_COLUMN = "OwnerGID";

    /**
     * _conversionsData, _userData and _restrictionFilterData are created in setMetaData, while
     * _groupData and _roleData come from their setters and must be set before configureObject.
     */
    ConversionsData  _conversionsData = null;
    GroupData  _groupData = null;
    UserData  _userData = null;
    MetaData  _metaData = null;
    RoleData  _roleData = null;
    RestrictionFilterData _restrictionFilterData;

    /**
     * Copied from the loaded GroupItem. When true, the description is read-only and OK skips
     * updateGroup, but filters, memberships, conversion and role changes are still written.
     */
    boolean _isSystemGroup = false;
    /**
     * Maps user ID to UserItem for users who were members when the lists were filled. assignUsers
     * consumes it: it removes users still listed as members, so what is left is the set to
     * unassign. It stays empty for the Public group.
     */
    HashMap _membersOfGroup = null;
    /**
     * Maps role ID to RoleGrantItem for grants made to this group, rebuilt by setRoles. It is the
     * baseline that getRolesToGrant and getRolesToRevoke compare the edited lists against.
     */
    HashMap roleGrantsMap = new HashMap();

    final ImageIcon newRole = IconLib.getImageIcon("resources/role_new.gif");
    final ImageIcon newUser = IconLib.getImageIcon("resources/new_user.gif");

    /**
     * Orders users by name, ignoring case (for example "alice" before "Bob"), and falls back to
     * toString for any other object; used to sort both membership lists.
     */
    final static Comparator userComparator = new Comparator()
    {

        public int compare(Object a, Object b)
        {
            if (a instanceof UserItem && b instanceof UserItem)
            {
                UserItem ua = (UserItem) a;
                UserItem ub = (UserItem) b;

                return ua.getName().compareToIgnoreCase(ub.getName());
            }
            return a.toString().compareToIgnoreCase(b.toString());
        }
    };

    /**
     * Orders roles by role name, ignoring case, falling back to toString for non-RoleItem values;
     * used to sort both role lists.
     */
    final static Comparator roleComparator = new Comparator()
    {

        public int compare(Object a, Object b)
        {
            if (a instanceof RoleItem && b instanceof RoleItem)
            {
                RoleItem ua = (RoleItem) a;
                RoleItem ub = (RoleItem) b;

                return ua.getRoleName().compareToIgnoreCase(ub.getRoleName());
            }
            return a.toString().compareToIgnoreCase(b.toString());
        }
    };

    JmHeaderPanel mainTitleLabel = null;
    JmDialogButtons buttonPanel = new JmDialogButtons();
    JPanel content;
    /**
     * Overrides getInsets so the content keeps a fixed 7-pixel margin on every side, whatever
     * border is installed.
     */
    JmShadedPanel contentPanel = new JmShadedPanel()
    {
        @Override
        public Insets getInsets()
        {
            return new Insets(7, 7, 7, 7);
        }
    };
    JLabel groupNameLabel = new JLabel("Group Name: ");
    JTextField jGroupName = new JTextField();
    JLabel groupIdLabel = new JLabel("Group ID: ");
    JmNumberSpinner jGroupID = new JmNumberSpinner(MINIMUM_GROUP_ID, MINIMUM_GROUP_ID, MAXIMUM_GROUP_ID, 1);
    JLabel descriptionLabel = new JLabel("Description: ");
    JTextArea jComment = new JTextArea();
    JScrollPane jCommentScroll = new JScrollPane(jComment);
    BorderLayout borderLayout1 = new BorderLayout();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JmShadedPanel rolePanel = new JmShadedPanel();
    JPanel RestrictionFilterPanel = new JPanel();
    TwinListPanel roleSelectPanel = new TwinListPanel();
    TwinListPanel userSelectPanel = new TwinListPanel();
    RestrictionFilterSelectionPanel restrictionFilterSelectionPanel = new RestrictionFilterSelectionPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel RoleListsPanel = new JPanel();
    JPanel addRoleButtonPanel = new JPanel();
    JButton jButton1 = new JButton();
    BorderLayout borderLayout5 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel UserAssignmentPanel = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JPanel jPanel1 = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JButton newUserButton = new JButton();

    /**
     * An exception from jbInit is printed and the panel is left partly built; the constructor does
     * not rethrow.
     */
    public EditGroupPanel()
    {
        try
        {
            this.jbInit();
            setTabLabel("Group Details");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a user-ID map of all users, then moves every user with a membership row for this
     * group's current spinner ID out of the map into the members list and _membersOfGroup. Users
     * left in the map become non-members. Example: users 1, 2, 3 and rows (group 5, user 2),
     * (group 5, user 9), (group 7, user 1) for group 5 give members [2] and non-members [1, 3];
     * user 9 is ignored because it is not a known user.
     */
    private void fillUserAssignmentLists()
    {
        int publicGroup = 0;

        // The name is compared trimmed and ignoring case, so " public " also counts as the Public
        // group, which every user belongs to.
        if (getGroupName().compareToIgnoreCase("Public") == 0)
        {
            publicGroup = 1;
        }
        try
        {
            Vector allUsers = _userData.getAllUserItems();
            HashMap allUsersByID = new HashMap();

            // Reset on every fill so the baseline matches what the lists show now.
            _membersOfGroup = new HashMap();

            for (int i = 0; i < allUsers.size(); i++)
            {
                UserItem user = (UserItem) allUsers.get(i);

                // Keyed by ID; if two users shared an ID, the later one would replace the earlier
                // in the map.
                allUsersByID.put(new Integer(user.getId()), user);
            }

            Vector allGroupMembers = _groupData.getAllGroupMemberItems();
            Vector members = new Vector();
            Vector nonMembers = new Vector();

            if (publicGroup != 0)
            {
                // For Public, every user is a member, the non-member list stays empty and
                // _membersOfGroup is not filled, so assignUsers has no baseline to work from.
                for (int i = 0; i < allUsers.size(); i++)
                {
                    members.add(allUsers.get(i));
                }
            }
            else
            {
                for (int i = 0; i < allGroupMembers.size(); i++)
                {
                    GroupMemberItem member = (GroupMemberItem) allGroupMembers.get(i);
                    Integer userID = new Integer(member.getUserID());

                    // getGroupID can throw; that lands in the generic catch, which logs it and
                    // leaves the lists unchanged.
                    if (member.getGroupID() == getGroupID() && allUsersByID.containsKey(userID))
                    {
                        UserItem user = (UserItem) allUsersByID.get(userID);

                        members.add(user);
                        _membersOfGroup.put(userID, user);
                        // Removing the user means a duplicate membership row cannot add them
                        // twice, and the map ends up holding only non-members.
                        allUsersByID.remove(userID);
                    }
                }

                Object[] remainingUsers = allUsersByID.values().toArray();
                for (int i = 0; i < remainingUsers.length; i++)
                    nonMembers.add((UserItem) remainingUsers[i]);
            }

            Collections.sort(nonMembers, userComparator);
            Collections.sort(members, userComparator);
            this.userSelectPanel.setSrcList(nonMembers.toArray());
            this.userSelectPanel.setDstList(members.toArray());
            // The Public member list is made read-only, which matches assignUsers ignoring Public.
            if (publicGroup != 0)
            {
                this.userSelectPanel.setEditable(false);
            }
        }
        catch (SQLException ex)
        {
            DBInteractor.showSQLError("Failed to fill the user assignments in ObjectServer:", "EditGroupPanel.fillUserAssignmentLists", ex);
        }
        catch (Exception ex)
        {
            ConfigurationContext.getLogger().logSystem("EditGroupPanel.fillUserAssignmentLists", ex);
        }
    }

    /**
     * Users in the Members list who are in the baseline are dropped from it as unchanged; the
     * others are new. New users are assigned, and users still left in the baseline are unassigned.
     * Example: baseline {2, 4} and Members [2, 5] assigns 5 and unassigns 4. Calls use the trimmed
     * group name and the user's name.
     */
    private void assignUsers()
    {
        if (getGroupName().compareToIgnoreCase("Public") == 0)
        {
            return;
        }

        ListModel lm = this.userSelectPanel.getDstList().getModel();
        Vector newMembers = new Vector();
        int lastIndex = lm.getSize();

        for (int i = 0; i < lastIndex; i++)
        {
            UserItem ui = (UserItem) lm.getElementAt(i);
            Integer uid = new Integer(ui.getId());

            if (this._membersOfGroup.containsKey(uid))
            {
                this._membersOfGroup.remove(uid);
            }
            else
            {
                newMembers.add(ui);
            }
        }
        // An SQLException stops the remaining calls; assignments already made stay in place.
        try
        {
            for (int i = 0; i < newMembers.size(); i++)
            {
                UserItem ui = (UserItem) newMembers.get(i);

                this._groupData.assignGroup(getGroupName(), ui.getName());
            }
            Object[] oldMembers = this._membersOfGroup.values().toArray();

            for (int i = 0; i < oldMembers.length; i++)
            {
                UserItem ui = (UserItem) oldMembers[i];

                this._groupData.unassignGroup(this.getGroupName(), ui.getName());
            }
        }
        catch (SQLException ex)
        {
            DBInteractor.showSQLError("Failed to change users memberships for this group in the ObjectServer:", "EditGroupPanel.assignUsers", ex);
        }
    }

    /**
     * Name and ID are locked when editing because later writes find the group by its name. The
     * description is locked for system groups. The user lists are refilled last, since that fill
     * reads the group ID now in the spinner.
     */
    public void setControls()
    {
        if (isEditingExistingObject())
        {
            this.jGroupName.setEditable(false);
            this.jGroupID.setEnabled(false);
        }
        else
        {
            this.jGroupName.setEditable(true);
            this.jGroupID.setEnabled(true);
        }
        if (this._isSystemGroup)
        {
            this.jComment.setEditable(false);
        }
        else
        {
            this.jComment.setEditable(true);
        }

        fillUserAssignmentLists();
    }

    public void setGroupData(GroupData gd)
    {
        this._groupData = gd;
    }

    /**
     * All three helpers share the metadata's ObjectServer and database connections. If
     * construction fails, the stack trace is printed and any helper not yet created keeps its old
     * value.
     */
    private void setMetaData(MetaData md)
    {
        this._metaData = md;
        try
        {
            this._conversionsData = new ConversionsData(md.getObjectServerConnection(), md.getDatabaseConnection());
            this._userData = new UserData(md.getObjectServerConnection(), md.getDatabaseConnection());
            this._restrictionFilterData = new RestrictionFilterData(md.getObjectServerConnection(), md.getDatabaseConnection());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the role lists at once using grantee ID -1, so only grants whose grantee ID is -1 show
     * as applied until setGroupItem reloads them with the real group ID.
     */
    public void setRoleData(RoleData rd)
    {
        this._roleData = rd;
        setRoles(-1);
    }

    /**
     * Always returns true. An object that is not a GroupItem only configures the restriction
     * filter panel and the metadata helpers.
     */
    public boolean configureObject(Object obj)
    {
        restrictionFilterSelectionPanel.configureObject(os);
        setMetaData(os.getMetaData());

        if (obj instanceof GroupItem)
            setGroupItem((GroupItem) obj);


        return true;
    }

    /**
     * The order matters: _isSystemGroup must be set before setControls reads it. setGroupIDLimits
     * replaces the spinner model, so the ID that setControls and initialiseForGroups read from the
     * spinner is the one chosen there. For a new group that is the lowest free ID. A negative
     * loaded ID is raised to 0 for the model's starting value, because the model's minimum is 0.
     */
    private void setGroupItem(GroupItem gi)
    {
        try
        {
            setGroupName(gi.getGroupName());
            setGroupID(gi.getGroupID());
            int id = 0;
            if (gi.getGroupID() >= 0)
                id = gi.getGroupID();

            setGroupIDLimits(id);
            setComment(gi.getDescription());
            setRoles(gi.getGroupID());
            this._isSystemGroup = gi.isSystemGroup();
            setControls();

            restrictionFilterSelectionPanel.initialiseForGroups(getGroupID());
        }
        catch (Exception ex)
        {
            ConfigurationContext.getLogger().logSystem("EditGroupPanel.setGroupItem", ex);
        }
    }

    /**
     * Collects every existing group ID and passes them to the spinner model as held IDs. For a new
     * group, it replaces a_groupID with the lowest non-negative ID not in use. An existing group
     * keeps the ID passed in. The spinner rejects invalid input afterwards. A failed query shows
     * the SQL error and leaves the old model in place.
     */
    public void setGroupIDLimits(int a_groupID)
    {
        try {
            Vector temp = _groupData.getAllGroupItems();
            Integer[] heldIDs = new Integer[temp.size()];

            for (int i = 0; i < temp.size(); i++)
            {
                GroupItem gi = (GroupItem) temp.get(i);

                heldIDs[i] = new Integer(gi.getGroupID());
            }
            // a new group starts at the lowest ID not yet in use
            if (!isEditingExistingObject())
            {
                // The flag drops to 0 whenever the candidate ID is taken, which forces a fresh
                // scan of all groups with the next candidate. Example: IDs {0, 1, 3} try 0, then
                // 1, then settle on 2. Each restart rescans the full list.
                int notFound = 0;

                a_groupID = 0;
                while (notFound == 0)
                {
                    notFound = 1;
                    for (int i = 0; i < temp.size(); i++)
                    {
                        if (a_groupID == ((GroupItem) temp.get(i)).getGroupID())
                        {
                            a_groupID++;
                            notFound = 0;
                            break;
                        }
                    }
                }
            }
            MissingNumberModel mdm = new MissingNumberModel(a_groupID, 0, Integer.MAX_VALUE, 1, heldIDs);

            jGroupID.setModel(mdm);
            jGroupID.setAllowInvalidInput(false);
        }
        catch (SQLException e)
        {
            DBInteractor.showSQLError("Failed to get all the group details from the ObjectServer:", "EditGroupPanel.setGroupIDLimits", e);
        }
    }

    public void setGroupName(String groupName)
    {
        this.jGroupName.setText(groupName);
    }

    /**
     * Trimmed, so the Public checks and every name-based ObjectServer call ignore surrounding
     * spaces.
     */
    public String getGroupName()
    {
        return this.jGroupName.getText().trim();
    }

    public void setGroupID(int groupID)
    {
        this.jGroupID.setValue(new Integer(groupID));
    }

    /**
     * Throws whatever the spinner raises when its value cannot be read as an int.
     */
    public int getGroupID()
            throws Exception
    {
        return this.jGroupID.getValueAsInt();
    }

    public void setComment(String comment)
    {
        this.jComment.setText(comment);
        // Moves the caret to the start so a long description is shown from its first line.
        this.jComment.setCaretPosition(0);
    }

    public String getComment()
    {
        return this.jComment.getText();
    }

    /**
     * Builds a GroupItem from the current field values. If the ID cannot be read, it logs the
     * exception and returns null.
     */
    private GroupItem getGroupItem()
    {
        try
        {
            GroupItem retVal = new GroupItem();

            retVal.setDescription(getComment());
            retVal.setGroupID(getGroupID());
            retVal.setGroupName(getGroupName());
            retVal.setSystemGroup(this._isSystemGroup);
            return retVal;
        }
        catch (Exception ex)
        {
            ConfigurationContext.getLogger().logSystem("EditGroupPanel.getGroupItem", ex);
        }

        return null;
    }

    /**
     * Fetches all grants and all roles. If either query fails, it shows the error and returns with
     * the lists and roleGrantsMap unchanged. Otherwise it keeps only group-type grants whose
     * grantee ID equals groupID. Example: for group 5, a grant (role 3, group 5) is kept, while
     * (role 4, user 5) is skipped because its grantee type is not group.
     */
    public void setRoles(int groupID)
    {
        RoleGrantItem roleGrant = null;
        Vector roleGrants = null;
        Vector allRoles = null;

        try
        {
            roleGrants = this._roleData.getRoleGrantItems();
            allRoles = this._roleData.getAllRoleItems();
        }
        catch (SQLException ex)
        {
            DBInteractor.showSQLError("Failed to get the roles or role grants from the ObjectServer:", "EditGroupPanel.setRoles", ex);
            return;
        }

        this.roleGrantsMap.clear();

        for (int i = 0; i < roleGrants.size(); i++)
        {
            roleGrant = (RoleGrantItem) roleGrants.get(i);
            // Only group grants with a grantee ID equal to groupID count as applied
            // to this group.
            if (roleGrant.getGranteeType() != RoleData.ROLE_GRANTS_GRANTEE_TYPE_GROUP)
            {
                continue;
            }

            // Compared against the argument, not the spinner, so setRoleData's -1 and
            // setGroupItem's loaded ID decide what counts as applied.
            if (roleGrant.getGranteeID() != groupID)
            {
                continue;
            }

            this.roleGrantsMap.put(new Integer(roleGrant.getRoleID()), roleGrant);
        }

        Vector appliedList = new Vector();
        Vector availableList = new Vector();
        RoleItem role;

        for (int i = 0; i < allRoles.size(); i++)
        {
            role = (RoleItem) allRoles.get(i);

            // PUBLIC, ignoring case, goes into neither list, so this panel can never grant or
            // revoke it.
            if (role.getRoleName().compareToIgnoreCase("PUBLIC") != 0)
            {
                if (this.roleGrantsMap.containsKey(new Integer(role.getRoleID())))
                {
                    appliedList.add(role);
                }
                else
                {
                    availableList.add(role);
                }
            }
        }

        // Sorted before loading so both lists show in case-insensitive name order.
        Collections.sort(appliedList, this.roleComparator);
        Collections.sort(availableList, this.roleComparator);

        Object[] alargeList = appliedList.toArray();

        this.roleSelectPanel.setDstList(alargeList);


        Object[] availableLargeList = availableList.toArray();

        this.roleSelectPanel.setSrcList(availableLargeList);
    }

    public ImageIcon getTabIcon()
    {
        return IconLib.loadImageIcon("resources/scusers.png");
    }

    /**
     * Returns roles the user moved back to Available that had a grant when the lists were loaded.
     * A role created during this session is never in the baseline, so it is never revoked.
     */
    private Vector getRolesToRevoke()
    {
        Vector retVal = new Vector();
        RoleItem ri = null;
        ListModel lm = this.roleSelectPanel.getSrcList().getModel();
        int lastIndex = lm.getSize();

        for (int i = 0; i < lastIndex; i++)
        {
            ri = (RoleItem) lm.getElementAt(i);
            if (this.roleGrantsMap.containsKey(new Integer(ri.getRoleID())))
            {
                retVal.add(ri);
            }
        }
        return retVal;
    }

    /**
     * Returns roles in the Applied list that had no grant at load. Example: baseline {3}, Applied
     * [3, 6] and Available [4] grant 6 and revoke nothing; moving 3 back to Available would revoke
     * 3.
     */
    private Vector getRolesToGrant()
    {
        Vector retVal = new Vector();
        RoleItem toAdd = null;
        ListModel lm = this.roleSelectPanel.getDstList().getModel();
        int lastIndex = lm.getSize();

        for (int i = 0; i < lastIndex; i++)
        {
            toAdd = (RoleItem) lm.getElementAt(i);
            if (!this.roleGrantsMap.containsKey(new Integer(toAdd.getRoleID())))
            {
                retVal.add(toAdd);
            }
        }
        return retVal;
    }

    /**
     * Writes the filter panel's selections against the group's trimmed name. An SQLException is
     * shown to the user and not rethrown, so OK processing goes on.
     */
    private void UpdateRestrictionFilters()
    {
        try
        {
            restrictionFilterSelectionPanel.updateRestrictionFiltersInObjectServer(getGroupName());
        }
        catch (SQLException ex)
        {
            DBInteractor.showSQLError("Failed to update restriction filter for a group in the ObjectServer:", "EditGroupPanel.UpdateRestrictionFilters", ex);
        }
    }

    /**
     * Adds or updates a conversion row: it looks up the row for this column and group ID, adds one
     * when no result or an empty result comes back, and otherwise updates it to the current group
     * name.
     */
    private void updateConversion()
    {

        ResultSet convItem = null;

        try
        {
            convItem = this._conversionsData.getConversion(GROUP_CONVERSION_COLUMN, getGroupID());
            if (convItem == null || !convItem.next())
            {
                this._conversionsData.addConversion(GROUP_CONVERSION_COLUMN, getGroupID(), getGroupName());
            }
            else
            {
                this._conversionsData.updateConversion(GROUP_CONVERSION_COLUMN, getGroupID(), getGroupName());
            }
        }
        catch (SQLException ex)
        {
            DBInteractor.showSQLError("Failed to update conversion in the ObjectServer:", "EditGroupPanel.updateConversion", ex);
        }
        catch (Exception ex)
        {
            ConfigurationContext.getLogger().logSystem("EditGroupPanel.updateConversion", ex);
        }
    }

    /**
     * Checks the name and description against the security.groups column definitions before any
     * write, returning early with a dialog on failure. Inside the try, the group is added or
     * updated before filters, memberships and the conversion, since those refer to it by name.
     * Grants then revokes follow. Event 2 means an update and event 1 an add. A return or
     * SQLException inside the try still runs the finally block, but writes already made are not
     * undone and the dialog stays open.
     */
    void okButton_actionPerformed(ActionEvent e)
    {
        // Captured before validation from the field values as they are when OK is clicked; later
        // steps use this snapshot's name.
        GroupItem groupItem = getGroupItem();

        String err = GroupData.verifyField(jGroupName, _metaData, "Name", "security", "groups", "GroupName", false);

        if (err != null)
        {
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Validation Error", err);

            return;
        }
        err = GroupData.verifyField(jComment, _metaData, "Comment", "security", "groups", "Description", true);

        if (err != null)
        {
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Validation Error", err);

            return;
        }
        try
        {
            ConfigurationContext.showWorking(true);
            if (isEditingExistingObject())
            {
                err = this._groupData.validateUpdate(groupItem.getGroupName());
                if (err != null)
                {
                    ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Validation Error", err);

                    return;
                }

                // System groups keep their stored record; only related data is written for them.
                if (this._isSystemGroup == false)
                {
                    this._groupData.updateGroup(groupItem);
                }

                UpdateRestrictionFilters();
                assignUsers();
                updateConversion();
            }
            else
            {
                err = this._groupData.validateAdd(groupItem);
                if (err != null)
                {
                    ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Validation Error", err);

                    return;
                }

                this._groupData.addGroup(groupItem);
                UpdateRestrictionFilters();

                assignUsers();

                updateConversion();
            }
            RoleItem roleItem = null;
            Vector rolesToGrant = getRolesToGrant();

            for (int i = 0; i < rolesToGrant.size(); i++)
            {
                roleItem = (RoleItem) rolesToGrant.get(i);
                this._roleData.grantRoleToGroup(roleItem.getRoleName(), groupItem.getGroupName());
            }

            Vector rolesToRevoke = getRolesToRevoke();

            for (int i = 0; i < rolesToRevoke.size(); i++)
            {
                roleItem = (RoleItem) rolesToRevoke.get(i);
                this._roleData.revokeRoleFromGroup(roleItem.getRoleName(), groupItem.getGroupName());
            }
            if (isEditingExistingObject())
            {
                generateEditorEvent(2, groupItem);
            }
            else
            {
                generateEditorEvent(1, groupItem);
            }
            ConfigurationContext.panelDisposeParent(this);
        }
        catch (SQLException ex)
        {
            DBInteractor.showSQLError("Failed to add or update the group in the ObjectServer:", "EditGroupPanel.okButton_mouseClicked", ex);
        }
        finally
        {
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Fires event 8 with no item and closes without writing anything.
     */
    void cancelButton_actionPerformed(ActionEvent e)
    {
        generateEditorEvent(8, null);
        ConfigurationContext.panelDisposeParent(this);
    }

    /**
     * Puts the header at the top, the content area in the centre and the OK/Cancel bar at the
     * bottom. Listener slot 1 is OK and slot 4 is Cancel. The content area holds the name, ID and
     * description fields above a tabbed pane with Roles, Restriction Filters and Users tabs.
     */
    private void jbInit()
            throws Exception
    {
        this.mainTitleLabel = new JmHeaderPanel("Group Details  ", "Groups can be used to organise collections of users with the same permissions.", "resources/scusers.png");
        this.mainTitleLabel.setLeftColor(Color.white);
        this.mainTitleLabel.setMaximumSize(new Dimension(32767, 78));
        this.mainTitleLabel.setRightColor(Color.white);
        this.mainTitleLabel.setOpaque(true);
        this.mainTitleLabel.getPreferredSize();
        this.buttonPanel.addActionListener(1, new EditGroupPanel_okButton_actionAdapter(this));
        this.buttonPanel.addActionListener(4, new EditGroupPanel_cancelButton_actionAdapter(this));
        this.jGroupName.setMinimumSize(new Dimension(6, 23));
        this.jGroupName.setColumns(24);
        this.jGroupName.setBounds(new Rectangle(130, 7, 141, 23));

        this.jComment.setRows(5);
        this.jComment.setLineWrap(true);
        this.jComment.setWrapStyleWord(true);

        this.roleSelectPanel.getSrcList().setCellRenderer(new RoleItemCellRenderer());
        this.roleSelectPanel.setSourceListName("Available Roles:");
        this.roleSelectPanel.getDstList().setCellRenderer(new RoleItemCellRenderer());
        this.roleSelectPanel.setDestinationListName("Applied Roles:");

        this.userSelectPanel.getSrcList().setCellRenderer(new UserItemCellRenderer());
        this.userSelectPanel.setOpaque(true);
        this.userSelectPanel.setSourceListName("Non members:");
        this.userSelectPanel.getDstList().setCellRenderer(new UserItemCellRenderer());
        this.userSelectPanel.setDestinationListName("Members:");

        this.content = new JPanel();
        this.content.setOpaque(false);
        // With no layout manager, each child's setBounds rectangle alone sets its position and
        // size inside content.
        this.content.setLayout(null);

        this.roleSelectPanel.setOpaque(true);
        this.rolePanel.setOpaque(false);
        this.rolePanel.setLayout(this.borderLayout2);

        this.content.setBorder(null);
        this.content.setMinimumSize(new Dimension(240, 666));
        this.content.setOpaque(false);

        this.contentPanel.setOpaque(false);
        this.contentPanel.setBorder(BorderFactory.createEtchedBorder());
        this.contentPanel.setInstalled(false);
        this.contentPanel.setLayout(this.borderLayout1);
        this.descriptionLabel.setText("Description:");
        this.descriptionLabel.setBounds(new Rectangle(9, 37, 170, 23));

        this.groupIdLabel.setText("Group ID:");
        this.groupIdLabel.setBounds(new Rectangle(281, 8, 94, 22));

        this.groupNameLabel.setText("Group Name:");
        this.groupNameLabel.setBounds(new Rectangle(9, 7, 121, 22));
        setMaximumSize(new Dimension(503, 620));
        setMinimumSize(new Dimension(503, 620));
        setPreferredSize(new Dimension(490, 620));

        this.RestrictionFilterPanel.setOpaque(false);
        this.RestrictionFilterPanel.setLayout(this.borderLayout3);
        this.restrictionFilterSelectionPanel.setMinimumSize(new Dimension(397, 200));
        this.restrictionFilterSelectionPanel.setOpaque(false);
        this.restrictionFilterSelectionPanel.setPreferredSize(new Dimension(597, 200));
        this.jTabbedPane1.setPreferredSize(new Dimension(602, 550));
        this.jTabbedPane1.setBounds(new Rectangle(8, 142, 460, 392));
        this.jCommentScroll.setBounds(new Rectangle(9, 62, 464, 63));
        this.jGroupID.setBounds(new Rectangle(377, 7, 87, 23));

        this.RoleListsPanel.setLayout(this.borderLayout5);

        this.jButton1.setMaximumSize(new Dimension(32, 32));
        this.jButton1.setMinimumSize(new Dimension(32, 32));
        this.jButton1.setOpaque(false);
        this.jButton1.setPreferredSize(new Dimension(32, 32));
        this.jButton1.setRequestFocusEnabled(false);
        this.jButton1.setToolTipText("Add new role...");
        this.jButton1.setIcon(this.newRole);
        this.jButton1.setMargin(new Insets(2, 2, 2, 2));
        this.jButton1.setText("");
        this.jButton1.addActionListener(new EditGroupPanel_jButton1_actionAdapter(this));

        this.addRoleButtonPanel.setLayout(this.gridBagLayout1);
        this.addRoleButtonPanel.setMinimumSize(new Dimension(456, 36));
        this.addRoleButtonPanel.setOpaque(false);
        this.addRoleButtonPanel.setPreferredSize(new Dimension(456, 36));

        this.UserAssignmentPanel.setLayout(this.borderLayout6);
        this.RoleListsPanel.setOpaque(true);

        this.UserAssignmentPanel.setOpaque(true);
        this.jPanel1.setLayout(this.gridBagLayout2);
        this.newUserButton.setMaximumSize(new Dimension(32, 32));
        this.newUserButton.setMinimumSize(new Dimension(32, 32));
        this.newUserButton.setOpaque(false);
        this.newUserButton.setToolTipText("Add new user");
        this.newUserButton.setIcon(this.newUser);
        this.newUserButton.setSelectedIcon(null);
        this.newUserButton.setText("");
        this.newUserButton.setVerticalAlignment(SwingConstants.CENTER);
        this.newUserButton.addActionListener(new EditGroupPanel_jButton2_actionAdapter(this));
        this.jPanel1.setOpaque(false);

        this.contentPanel.add(this.content, "Center");

        setFillDirection(LEFT_RIGHT);

        setShaddowColor(SystemColor.controlLtHighlight);
        setSolidFill(false);
        setRequestFocusEnabled(true);
        setLayout(this.borderLayout4);

        add(this.mainTitleLabel, "North");
        add(this.contentPanel, "Center");
        add(this.buttonPanel, "South");

        this.jTabbedPane1.add(this.rolePanel, "Roles");
        this.rolePanel.add(this.RoleListsPanel, "Center");
        this.RoleListsPanel.add(this.roleSelectPanel, "Center");
        this.rolePanel.add(this.addRoleButtonPanel, "South");
        // The large left inset pushes the add-role button to the right edge of its row.
        this.addRoleButtonPanel.add(this.jButton1, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 398, 0, 0), 1, 1));

        this.jTabbedPane1.add(this.RestrictionFilterPanel, "Restriction Filters");
        this.RestrictionFilterPanel.add(this.restrictionFilterSelectionPanel, "Center");

        this.jTabbedPane1.add(this.UserAssignmentPanel, "Users");
        this.UserAssignmentPanel.add(this.userSelectPanel);
        this.userSelectPanel.add(this.jPanel1, "South");
        // The 411-pixel left inset places the add-user button at the right, below the membership
        // lists.
        this.jPanel1.add(this.newUserButton, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 411, 6, 11), -26, -2));

        this.content.add(this.jTabbedPane1, null);
        this.content.add(this.groupNameLabel, null);
        this.content.add(this.jGroupName, null);
        this.content.add(this.groupIdLabel, null);
        this.content.add(this.jGroupID, null);
        this.content.add(this.jCommentScroll, null);
        this.content.add(this.descriptionLabel, null);

        // Adding components that are already children of content moves them to the end of its
        // child order. Under the null layout, the GridBagConstraints object is not used and
        // position still comes from setBounds.
        this.content.add(this.groupIdLabel, null);
        this.content.add(this.jGroupID, null);
        this.content.add(this.jCommentScroll, new GridBagConstraints(0, 2, 4, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 12, 0, 15), 16, -27));
    }

    /**
     * Opens an application-modal editor for a new role that shares this panel's metadata and role
     * helper. This panel is registered as its listener, so editorEventFired can put the created
     * role into the Available list. Exceptions are printed only.
     */
    void addNewRoleButton_actionPerformed(ActionEvent e)
    {
        try
        {
            EditRolePanel erp = new EditRolePanel();

            erp.setMetaData(this._metaData);
            erp.setDataSource(this._roleData);
            erp.setOS(getOS());
            erp.setPermissionData(new PermissionData(this._metaData.getObjectServerConnection(), this._metaData.getDatabaseConnection()));
            erp.setSecurityPermissionData(new SecurityPermissionData(this._metaData.getObjectServerConnection(), this._metaData.getDatabaseConnection()));
            erp.setEditing(false);
            erp.addJmEditorEventListener(this);
            ConfigurationContext.showTheUser(Lib.getDialogForComponent(this), erp, "New Role", ConfigurationContext.APPLICATION_MODAL, false);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * When the role editor reports an add (event 1, the same code OK uses for new objects), the
     * new role is inserted at the top of Available, unsorted. The list model must be a
     * DefaultListModel for this cast. Because the role is not in roleGrantsMap, moving it to
     * Applied grants it on OK. Any event triggers a repaint and an update message.
     */
    public void editorEventFired(JmEditorEvent evt)
    {
        if (evt.arg instanceof RoleItem)
        {
            switch (evt.id)
            {
                case 1:
                {
                    RoleItem newRole = (RoleItem) evt.arg;
                    DefaultListModel dlm = (DefaultListModel) this.roleSelectPanel.getSrcList().getModel();
                    dlm.insertElementAt(newRole, 0);
                }
            }
        }

        repaint();
        sendUpdatedMessage();
    }

    /**
     * Opens a user editor on a fresh UserItem. After showTheUser returns, it rebuilds the
     * Non-members list from its current contents and appends that item at the end, unsorted, only
     * when it now has a name, which only the editor holding it can set. The new user is not in
     * _membersOfGroup, so moving them to Members assigns them on OK.
     */
    void newUserButton_actionPerformed(ActionEvent e)
    {
        UserItem newUser = new UserItem();
        EditUserPanel erp = new EditUserPanel();

        erp.setOS(os);
        erp.setEditingExistingObject(false);
        erp.addJmEditorEventListener(this);
        erp.setUserData(this._userData);
        erp.setGroupData(this._groupData);
        erp.configureObject(newUser);
        ConfigurationContext.showTheUser(Lib.getDialogForComponent(this), erp, "Add User", ConfigurationContext.APPLICATION_MODAL, false);

        ListModel lm = this.userSelectPanel.getSrcList().getModel();
        Vector nonMembers = new Vector();

        for (int i = 0; i < lm.getSize(); i++)
            nonMembers.add(lm.getElementAt(i));

        if (newUser.getName() != null)
            nonMembers.add(newUser);

        this.userSelectPanel.setSrcList(nonMembers);
    }
}
