/*
 * Collects the ActionItems allowed on one named object, keyed by action id, along with the
 * object's name and type. Adding an action whose id is already present replaces the earlier one.
 */
package com.velvedex.centralconfig.common;

import java.util.HashMap;
import java.util.Vector;

public class ObjectPermissionItem extends BaseItem
{
  HashMap _actions = new HashMap();
  String _objectName;
  int _objectType;

  public ObjectPermissionItem()
  {}

  public void addAction(ActionItem ai) {
    // The key is the action id boxed as a Long, which matches the Long that getAction builds for
    // its lookup.
    _actions.put(new Long(ai.getActionID()), ai);
  } 

  /**
   * The given actions are added to the existing ones; nothing already held is cleared.
   */
  public void setActions(Vector ai) {
    for(int i = 0; i < ai.size(); i++){
      ActionItem a = (ActionItem)ai.get(i);
      _actions.put(new Long(a.getActionID()), a);
    }
  }

  public ActionItem getAction(long item) {
    if(_actions.containsKey(new Long(item))) {
      return (ActionItem)_actions.get(new Long(item));
    } else {
      return null;
    }
  }

  public Vector getAllActions()
  {
    // A new Vector is built on each call, in HashMap iteration order, which is not defined.
    Vector actionItem = new Vector();
    Object[] acts = _actions.values().toArray();
    for (int i = 0; i < acts.length; i++){
      actionItem.add(acts[i]);
    }
    return actionItem;
  }

  public void setObjectName(String objectName)
  {
      _objectName = objectName;
  }
  
  public String getObjectName()
  {
      return _objectName;
  }
  
  public void setObjectType(int objectType)
  {
      _objectType = objectType;
  }
  
  public int getObjectType()
  {
    return _objectType;
  }
  
  /**
   * Do a simple clone. No data is copied; the new item is only
   * marked as just cloned.
   * @return Object
   */
  public Object clone() {
    ObjectPermissionItem opi = new ObjectPermissionItem();
    opi.setJustCloned(true);
    return opi;
  }

  public static void main(String[] args){
  }
}
