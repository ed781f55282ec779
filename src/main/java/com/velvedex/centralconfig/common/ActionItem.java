/*
 * Data item describing an action: the object type it applies to, an action ID, a permission string
 * and an enabled flag. The constructor tags the item as ACTION_ITEM.
 */
package com.velvedex.centralconfig.common;

public class ActionItem extends BaseItem {
    int _objectType;
    long _actionID;
    String _permission;
    boolean _enabled;

    public ActionItem() {
        super();
        setItemTypeID(ACTION_ITEM);
    }

    public void setObjectType(int objectType) {
        _objectType = objectType;
    }

    public int getObjectType() {
        return _objectType;
    }

    public void setActionID(long actionID) {
        _actionID = actionID;
    }

    public long getActionID() {
        return _actionID;
    }

    public void setPermission(String permission) {
        _permission = permission;
    }

    public String getPermission() {
        return _permission;
    }

    public void setEnabled(boolean enabled) {
        _enabled = enabled;
    }

    public boolean isEnabled() {
        return _enabled;
    }

    /**
     * Builds the copy through the constructor instead of super.clone, so only these four fields
     * and the ACTION_ITEM type are carried over.
     */
    public Object clone() {
        ActionItem newObj = new ActionItem();
        newObj.setActionID(_actionID);
        newObj.setObjectType(_objectType);
        newObj.setPermission(_permission);
        newObj.setEnabled(_enabled);

        // The just-cloned flag is set on this original item, not on the returned copy.
        setJustCloned(true);
        return newObj;
    }

    public static void main(String args[]) {
    }
}
