/*
 * Describes a role by its numeric id, its name, a flag marking it as a system role, and free-text
 * description. The constructor tags it ROLE_ITEM. The accessors do no checking, so unset fields
 * keep Java defaults: 0, null and false.
 */
package com.velvedex.centralconfig.common;

public class RoleItem extends BaseItem {

  int _roleID;
  String _roleName;
  boolean _systemRole;
  String _description;

  public RoleItem() {
    setItemTypeID(ROLE_ITEM);
  }

  public void setRoleID (int id) {
    _roleID = id;
  }

  public int getRoleID () {
    return _roleID;
  }

  public void setRoleName (String name) {
    _roleName = name;
  }

  public String getRoleName () {
    return _roleName;
  }

  public void setSystemRole (boolean system) {
    _systemRole = system;
  }

  public boolean isSystemRole () {
    return _systemRole;
  }

  public void setDescription (String desc) {
    _description = desc;
  }

  public String getDescription () {
    return _description;
  }

  /**
   * not used..
   */
  public static void main(String[] args) {
  }

}
