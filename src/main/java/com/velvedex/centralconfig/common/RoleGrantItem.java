/*
 * Records a grant of a role to a grantee as three integers: grantee type, grantee id and role id.
 * The constructor tags the item ROLE_GRANT_ITEM, and clone copies the three fields onto the
 * BaseItem clone.
 */
package com.velvedex.centralconfig.common;

public class RoleGrantItem extends BaseItem {

  int _granteeType;
  int _granteeID;
  int _roleID;

  public RoleGrantItem() {
    setItemTypeID(ROLE_GRANT_ITEM);
  }

  public void setGranteeType (int type) {
    _granteeType = type;
  }

  public int getGranteeType () {
    return _granteeType;
  }

  public void setGranteeID (int id) {
    _granteeID = id;
  }

  public int getGranteeID () {
    return _granteeID;
  }

  public void setRoleID (int id) {
    _roleID = id;
  }

  public int getRoleID () {
    return _roleID;
  }

  public Object clone() {
    // The three integer fields are copied onto the clone after the base class has produced it.
    RoleGrantItem newOne = (RoleGrantItem)super.clone();
    newOne.setGranteeID(_granteeID);
    newOne.setGranteeType(_granteeType);
    newOne.setRoleID(_roleID);
    return newOne;
  }

  /**
   * not used..
   */
  public static void main(String[] args) {
  }

}
