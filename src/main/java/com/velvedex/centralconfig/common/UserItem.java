/*
 * Represents one user account (id, user name, full name, password, type code, PAM and enabled
 * flags) together with the groups and restriction filters attached to it, and lets the item be
 * dragged or copied as an AWT Transferable. Copying goes through copy or clone. Both set the
 * scalar fields through the setters, then rebuild the group and filter lists element by element
 * with copyGroups and copyRestrictionFilters. The transfer methods use two static flavors that
 * every constructor call reassigns, so they are unset until the first UserItem is built.
 */
package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Iterator;
import java.util.Vector;

/*
 * Holds user information: full name, username & password. A user may
 * belong to multiple groups.
 */
public class UserItem extends BaseItem {

    /**
     * User type codes stored in _userType; getUserTypeAsString maps each of these three to its
     * display label and any other value to the unknown label.
     */
    public final static int USER_SYSTEM = 1;
    public final static int USER_ADMINISTRATOR = 2;
    public final static int USER_NORMAL = 3;

    static final String USER_SYSTEM_STRING = "Super User";
    static final String USER_ADMINISTRATOR_STRING = "Administrator";
    static final String USER_NORMAL_STRING = "Normal";
    static final String USER_UNKNOWN_STRING = "Unknown";

    int _userID;
    String _userName;
    String _fullName;
    String _password;
    int _userType;
    boolean _usePAM;
    boolean _enabled;

    // List of groups to which this user is member of.
    Vector _groups = new Vector();

    // Restriction filter conditions attached with a user.
    Vector _restrictionFilters = new Vector();

    /**
     * Shared by all instances and rewritten by every constructor call; both stay null until the
     * first UserItem is built, and localBaseItemFlavor keeps its previous value when its class
     * lookup throws.
     */
    public static DataFlavor localBaseItemFlavor = null , serialBaseItemFlavor;

    /**
     * Transient, so Java serialization skips it and a deserialized item reads false; copy does not
     * carry it over.
     */
    transient boolean connected = false;

    /**
     * Builds an independent item: the no-argument constructor sets the item type and flavors, then
     * copy takes every persistent field and rebuilt group and filter lists from the source.
     */
    public UserItem(UserItem userItem) {
        this();
        copy(userItem);
    }

    public UserItem() {
        setItemTypeID(USER_ITEM);
        try {
            // The MIME type is the inherited df prefix followed by this class's fully qualified
            // name; a ClassNotFoundException is ignored here.
            localBaseItemFlavor = new DataFlavor(df
                    + "com.velvedex.centralconfig.common.UserItem");
        }
        catch (ClassNotFoundException e1) {
        }
        // A second flavor that represents this class directly, with UserItem as its human-readable
        // name.
        serialBaseItemFlavor = new DataFlavor(this.getClass(), "UserItem");

    }

    public void setId(int id) {
        _userID = id;
    }

    public int getId() {
        return _userID;
    }

    public void setName(String name) {
        _userName = name;
    }

    public String getName() {
        return _userName;
    }

    public void setFullName(String fullName) {
        _fullName = fullName;
    }

    public String getFullName() {
        return _fullName;
    }

    public void setPassword(String password) {
        _password = password;
    }

    public String getPassword() {
        return _password;
    }

    public void setUserType(int userType) {
        _userType = userType;
    }

    public int getUserType() {
        return _userType;
    }

    /**
     * Example: a type of 2 yields "Administrator", while 0 or any code not listed yields
     * "Unknown".
     */
    public String getUserTypeAsString() {
        switch (_userType) {
        case USER_SYSTEM:
            return USER_SYSTEM_STRING;
        case USER_ADMINISTRATOR:
            return USER_ADMINISTRATOR_STRING;
        case USER_NORMAL:
            return USER_NORMAL_STRING;
        default:
            return USER_UNKNOWN_STRING;
        }
    }

    public void setPAM(boolean usePAM) {
        _usePAM = usePAM;
    }

    public boolean isPAM() {
        return _usePAM;
    }

    public void setEnabled(boolean enabled) {
        _enabled = enabled;
    }

    public boolean isEnabled() {
        return _enabled;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean new_value) {
        connected = new_value;
    }

    public Object clone() {
        // The lists are replaced after super.clone so the clone holds its own Vector objects. The
        // scalar fields are then set explicitly, and the lists are refilled with new GroupItem and
        // RestrictionFilterItem instances.
        UserItem item = (UserItem) super.clone();
        item._groups = new Vector();
        item._restrictionFilters = new Vector();

        item.setFullName(getFullName());
        item.setId(getId());
        item.setName(getName());
        item.setPassword(getPassword());
        item.setUserType(getUserType());
        item.setPAM(isPAM());
        item.setEnabled(isEnabled());
        copyGroups(this, item);
        copyRestrictionFilters(this, item);
        return item;
    }

    /**
     * Overwrites every persistent field with the source's values and leaves the connected flag as
     * it is. The group and filter lists are replaced with newly built items, so later additions to
     * or removals from the source's lists do not reach this item.
     */
    public void copy(UserItem userItem) {
        setFullName(userItem.getFullName());
        setId(userItem.getId());
        setName(userItem.getName());
        setPassword(userItem.getPassword());
        setUserType(userItem.getUserType());
        setPAM(userItem.isPAM());
        setEnabled(userItem.isEnabled());
        copyGroups(userItem, this);
        copyRestrictionFilters(userItem, this);
    }

    /**
     * Builds a new list with one fresh RestrictionFilterItem per source element, filled by its
     * copy method, and installs it on the target only after the whole loop succeeds. Any exception
     * is printed and swallowed, which leaves the target's filters untouched, as does a null source
     * list.
     */
    protected void copyRestrictionFilters(UserItem user_item,
            UserItem new_user_item) {
        try {
            if (user_item.getRestrictionFilters() == null) {
                return;
            }

            Vector masters = new Vector();

            for (Iterator i = user_item.getRestrictionFilters().iterator(); i
                    .hasNext();) {
                RestrictionFilterItem item = (RestrictionFilterItem) i.next();
                RestrictionFilterItem new_restn_item = new RestrictionFilterItem();
                new_restn_item.copy(item);
                masters.addElement(new_restn_item);
            }
            new_user_item.setRestrictionFilters(masters);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as copyRestrictionFilters, applied to groups. The target keeps its current
     * groups if the source list is null or if copying any element throws; otherwise its list is
     * replaced by new GroupItem objects.
     */
    protected void copyGroups(UserItem user_item, UserItem new_user_item) {
        try {
            if (user_item.getGroups() == null) {
                return;
            }

            Vector v_items_new = new Vector();
            for (Iterator i = user_item.getGroups().iterator(); i.hasNext();) {
                GroupItem group_item = (GroupItem) i.next();
                GroupItem new_group_item = new GroupItem();
                new_group_item.copy(group_item);
                v_items_new.addElement(new_group_item);
            }
            new_user_item.setGroups(v_items_new);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method returns the data (this item) in the requested
     * type/format.
     * 
     * @param flavor
     *            data Transfer Flavor
     * @exception UnsupportedFlavorException
     *                if requested data flavor is not supported.
     * @see #getTransferDataFlavors
     */
    public Object getTransferData(DataFlavor flavor)
            throws UnsupportedFlavorException {
        if (isDataFlavorSupported(flavor) == false) {
            throw new UnsupportedFlavorException(flavor);
        }
        // Returns this very instance, not a copy, for either supported flavor.
        return this;
    }

    /**
     * This method returns an array of flavors in which it can provide the data.
     * 
     * @see #getTransferData
     */
    public DataFlavor[] getTransferDataFlavors() {
        // Local flavor first, serializable flavor second; the local entry is null if that flavor
        // was never built.
        DataFlavor[] flavors = new DataFlavor[2];
        flavors[0] = localBaseItemFlavor;
        flavors[1] = serialBaseItemFlavor;
        return flavors;
    }

    /**
     * Returns whether or not the specified data flavor is supported for this
     * object.
     * 
     * @param flavor
     *            Data Flavour which needs to be tested.
     * @return boolean indicates whether data flavour is supported or
     *         not.
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        if (localBaseItemFlavor.equals(flavor)) {
            return true;
        }
        if (serialBaseItemFlavor.equals(flavor)) {
            return true;
        }
        return false;
    }

    /**
     * Hands out a clone rather than this item, so the transferred data is detached from later
     * edits here.
     */
    public Transferable createTransferable(UserItem node) {
        return (UserItem) clone();
    }

    public Vector getGroups() {
        return _groups;
    }

    /**
     * Duplicates are detected with Vector.contains, that is by equals, so an equal group is not
     * added twice.
     */
    public void addGroup(GroupItem group) {
        if (!_groups.contains(group)) {
            _groups.addElement(group);
        }
    }

    /**
     * Replaces the list contents in place with the array's elements in order; a null array throws
     * after the list has already been cleared.
     */
    public void setGroups(GroupItem[] groups) {
        _groups.removeAllElements();
        for (int i = 0; i < groups.length; i++) {
            _groups.addElement(groups[i]);
        }
    }

    /**
     * Copies the elements into this item's own Vector rather than keeping the argument. Because
     * the list is cleared first, passing the vector returned by getGroups leaves it empty.
     */
    public void setGroups(Vector groups) {
        _groups.removeAllElements();
        for (Iterator i = groups.iterator(); i.hasNext();) {
            _groups.addElement(i.next());
        }
    }

    /**
     * Removes the first element equal to the argument; nothing changes if none matches.
     */
    public void removeGroup(GroupItem group) {
        _groups.removeElement(group);
    }

    public void removeAllGroups() {
        _groups.removeAllElements();
    }

    public Vector getRestrictionFilters() {
        return _restrictionFilters;
    }

    /**
     * The duplicate check uses equals, whereas removeRestrictionFilter matches by filter name.
     */
    public void addRestrictionFilter(RestrictionFilterItem filter) {
        if (!_restrictionFilters.contains(filter)) {
            _restrictionFilters.addElement(filter);
        }
    }

    public void setRestrictionFilters(RestrictionFilterItem[] filters) {
        _restrictionFilters.removeAllElements();
        for (int i = 0; i < filters.length; i++) {
            _restrictionFilters.addElement(filters[i]);
        }
    }

    /**
     * Same clear-then-copy rule as setGroups: the argument is not kept, and passing this item's
     * own filter list empties it.
     */
    public void setRestrictionFilters(Vector filters) {
        _restrictionFilters.removeAllElements();
        for (Iterator i = filters.iterator(); i.hasNext();) {
            _restrictionFilters.addElement(i.next());
        }
    }

    /**
     * Matches by getRestrictionFilterName, not by identity or equals. Only the first filter whose
     * name equals the argument's is removed, and the removal goes through the iterator so the list
     * is not modified behind the loop.
     */
    public void removeRestrictionFilter(RestrictionFilterItem filter) {
        String name1 , name2;
        for (Iterator i = _restrictionFilters.iterator(); i.hasNext();) {
            RestrictionFilterItem item = (RestrictionFilterItem) i.next();
            name1 = item.getRestrictionFilterName();
            name2 = filter.getRestrictionFilterName();
            if (name1.equals(name2)) {
                i.remove();
                break;
            }
        }
    }

    /**
     * Clears every restriction filter, the counterpart of removeAllGroups.
     */
    public void removeRestrictionFilter() {
        _restrictionFilters.removeAllElements();
    }
}
