/*
 * Links a user id to a group id as one membership record, together with a string held in _compat.
 * getGroupName returns that _compat value from setCompat, not a name looked up from the group id.
 */
package com.velvedex.centralconfig.common;

public class GroupMemberItem extends BaseItem
{

  int _userID;

  int _groupID;

  String _compat;




  // --------------------------

  public GroupMemberItem ( )
  {
    setItemTypeID ( GROUP_MEMBER_ITEM );
  }




  public void setUserID ( int _userID )
  {
    this._userID = _userID;
  }




  public int getUserID ( )
  {
    return _userID;
  }




  public void setGroupID ( int _groupID )
  {
    this._groupID = _groupID;
  }




  public int getGroupID ( )
  {
    return _groupID;
  }




  public void setCompat ( String compat )
  {
    this._compat = compat;
  }




  public String getGroupName ( )
  {
    return _compat;
  }




  static public void main ( String arg[] )
  {
  }


}
