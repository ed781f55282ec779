/*
 * Stores one security permission: an application id, an object name and object type, a long action
 * id and permission text. The constructor tags it SECURITY_PERMISSIONS_ITEM, and the accessors do
 * no validation.
 */
package com.velvedex.centralconfig.common;

public class SecurityPermissionItem extends BaseItem {

  int _applicationID;
  String _object;
  int _objectType;
  /**
   * Held as a long, unlike the int application id and object type.
   */
  long _actionID;
  String _permission;

  public SecurityPermissionItem() {
    setItemTypeID(SECURITY_PERMISSIONS_ITEM);
  }

  public long getActionID () {
    return _actionID;
  }

  public int getApplicationID () {
    return _applicationID;
  }

  public String getObject () {
    return _object;
  }

  public int getObjectType () {
    return _objectType;
  }

  public String getPermission () {
    return _permission;
  }

  public void setPermission (String string) {
    _permission = string;
  }

  public void setObjectType (int type) {
    _objectType = type;
  }

  public void setObject (String object) {
    _object = object;
  }

  public void setApplicationID (int id) {
    _applicationID = id;
  }

  public void setActionID (long id) {
    _actionID = id;
  }

}
