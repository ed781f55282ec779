/*
 * Groups ObjectPermissionItems for one object type, keyed by object name, and keeps a list of the
 * actions available for that type. Adding an object whose name is already present replaces the
 * earlier entry.
 */
package com.velvedex.centralconfig.common;

import java.util.HashMap;
import java.util.Vector;

public class ObjectTypePermissionItem extends BaseItem
{
  int _objectType;
  String _objectTypeAsString;
  HashMap _objects = new HashMap();
  Vector _availableActions = new Vector();
	
  public ObjectTypePermissionItem()
  {}
  public void setObjectType(int objectType){
  	_objectType = objectType;
  }

  public int getObjectType() {
	  return _objectType;
  }
  
  public void setObjectTypeAsString(String type){
  	_objectTypeAsString = type;
  }

  public String getObjectTypeAsString() {
	  return _objectTypeAsString;
  }
  
   public void addObject(ObjectPermissionItem opi)
   {
     // The key is taken from the item's name at the time it is added. Renaming the item afterwards
     // does not move its entry.
     _objects.put(opi.getObjectName(), opi);
   }
  
   public ObjectPermissionItem getObject(String objName)
   {
    if(_objects.containsKey(objName)) {
      return (ObjectPermissionItem)_objects.get(objName);
    } else {
      return null;
    }
   }
  
    public Vector getAllObjects()
   {
     // A new Vector is built on each call, in HashMap iteration order, which is not defined.
     Vector objParts = new Vector();
     Object[] opiArray = _objects.values().toArray();
     for(int i = 0; i < opiArray.length; i++) {
       objParts.add(opiArray[i]);
     }
    
     return objParts;
   }

  public void setActions(Vector actions) {
    // Each call appends every element, so repeated calls accumulate and duplicates are kept.
    for(int i = 0; i < actions.size(); i++){
      _availableActions.add(actions.get(i));
    }
  }

  public Vector setActions() {
    // Returns the internal Vector itself, so changes the caller makes to it change this item.
    return _availableActions;
  }

  public Object clone() {
    // The new item starts empty: the type, name, objects and actions are not carried over.
    ObjectTypePermissionItem otpi = new ObjectTypePermissionItem();
    otpi.setJustCloned(true);
    return otpi;
  }

  public static void main(String[] args){
  }
}
