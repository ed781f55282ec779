/*
 * Groups the ObjectTypePermissionItems of one application in a map keyed by object type. Items are
 * added and looked up by their type. getObjectTypes lists the keys present, and clone gives the
 * copy its own map that holds the same item instances.
 */
package com.velvedex.centralconfig.common;

import java.util.HashMap;
import java.util.Vector;

public class ApplicationPermissionItem extends BaseItem {
    int _applicationID;
    HashMap _applicationPermissionItems;

    public ApplicationPermissionItem() {
        super();
        _applicationPermissionItems = new HashMap();
        setItemTypeID(APPLICATION_PERMISSION_ITEM);
    }

    public void setApplicationID(int applicationID) {
        _applicationID = applicationID;
    }

    public int getApplicationID() {
        return _applicationID;
    }

    public void addObjectTypePermissionItem(ObjectTypePermissionItem opi) {
        // The boxed object type is the key, so adding a second item with the same type replaces
        // the first.
        Integer objectType = new Integer(opi.getObjectType());
        _applicationPermissionItems.put(objectType, opi);
    }

    public ObjectTypePermissionItem getObjectTypePermissionItem(int objectType) {
        ObjectTypePermissionItem opi = null;

        // Returns null when no item has been added for that object type.
        if (_applicationPermissionItems.containsKey(new Integer(objectType)))
            opi = (ObjectTypePermissionItem) _applicationPermissionItems.get(new Integer(objectType));
        return opi;
    }

    public int getObjectTypeCount() {
        return _applicationPermissionItems.size();
    }

    public Vector getObjectTypes() {
        Vector otypes = new Vector();
        ObjectTypePermissionItem opi = null;
        // HashMap iteration order is unspecified, so the returned types come in no particular
        // order.
        Object[] items = _applicationPermissionItems.values().toArray();

        for (int i = 0; i < items.length; i++) {
            opi = (ObjectTypePermissionItem) items[i];
            otypes.add(new Integer(opi.getObjectType()));
        }
        return otypes;
    }

    public Object clone() {
        ApplicationPermissionItem newObj = new ApplicationPermissionItem();

        newObj.setApplicationID(_applicationID);
        // The copy gets a new map, but it refers to the same ObjectTypePermissionItem objects, so
        // a change to one of them shows through both items.
        newObj._applicationPermissionItems = new HashMap(_applicationPermissionItems);
        newObj.setJustCloned(true);
        return newObj;
    }


    public static void main(String args[]) {
    }
}
