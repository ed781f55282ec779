/*
 * Contract for grouping managed objects under named classes: create, list and delete a class, add
 * or remove an object in it, and query an object's membership or class.
 */
package com.velvedex.centralconfig.management.objects;

import java.util.Collection;

/**
 * This class deals with managed objects
 */
public interface ObjectManager {
  public Collection getManagedObjects(String object_);
  public void newManagedObjectClasss(String object_);
  public void deleteManagedObjects(String object_);
  public void addManagedObject(String class_, Object object_);
  public void deleteManagedObject(String class_, Object object_);
  public boolean isManagedObject(Object object_);
  public String getManagedObjectClass(Object object_);

}
