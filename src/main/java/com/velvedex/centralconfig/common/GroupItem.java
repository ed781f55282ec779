/*
 * Holds a group record (numeric id, name, description and a system flag) with plain accessors, and
 * toString shows the name. copy overwrites exactly these four fields from another GroupItem.
 */
package com.velvedex.centralconfig.common;

public class GroupItem extends BaseItem
{

  int _groupID;

  String _groupName;

  String _description;

  boolean _system;




  // ----------------------------

  public GroupItem() {
    setItemTypeID (GROUP_ITEM);
  }




  /**
   * Uses the group name as the text form; it stays null until setGroupName is called.
   */
  public String toString ( )
  {
    return _groupName;
  }




  public void setGroupID ( int _groupID )
  {
    this._groupID = _groupID;
  }




  public int getGroupID ( )
  {
    return _groupID;
  }




  public void setGroupName ( String _groupName )
  {
    this._groupName = _groupName;
  }




  public String getGroupName ( )
  {
    return _groupName;
  }




  public void setDescription ( String _description )
  {
    this._description = _description;
  }




  public String getDescription ( )
  {
    return _description;
  }




  public void setSystemGroup ( boolean system )
  {
    _system = system;
  }




  public boolean isSystemGroup ( )
  {
    return _system;
  }




  static public void main ( String arg[] )
  {
  }




  // -----------------------------------------------
  // name: copy
  //
  // arguments: group
  //
  // GroupItem
  //
  // this function copies the contents of the
  // group object into this one.
  //
  public void copy ( GroupItem group )
  {
    // The fields are copied one by one; a null group throws NullPointerException at the first
    // call, before anything here changes.
    setDescription ( group.getDescription ( ) );
    setGroupID ( group.getGroupID ( ) );
    setGroupName ( group.getGroupName ( ) );
    setSystemGroup ( group.isSystemGroup ( ) );
  }




}
