/*
 * Groups managed objects into named classes, each a LinkedList held in a Hashtable under its class
 * name. newManagedObjectClasss must run for a name before addManagedObject or deleteManagedObject,
 * which fetch the list and throw NullPointerException on an unknown name; getManagedObjects
 * returns null for one.
 */
package com.velvedex.centralconfig.management.managers;

import com.velvedex.centralconfig.management.objects.ObjectManager;

import java.util.Collection;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * This class deals with managed objects
 */
public class DefaultObjectManager implements ObjectManager {

  Hashtable classes = new Hashtable();


  public DefaultObjectManager() {
  }

  public void reload() {
  }

  public void save() {
  }

  public Collection getManagedObjects(String klass_) {
    return (LinkedList)classes.get(klass_);
  }

  /**
   * Calling this again for an existing name replaces its list with an empty one, dropping the
   * objects it held.
   */
  public void newManagedObjectClasss(String klass_) {
    LinkedList lst  = new LinkedList();
    classes.put(klass_, lst);
  }

  public void deleteManagedObjects(String klass_) {
    classes.remove(klass_);
  }

  /**
   * add managed object to target class
   */
  public void addManagedObject(String klass_, Object object_) {
    getManagedObjects(klass_).add(object_);
  }

  /**
   * delete managed object from target class
   */
  public void deleteManagedObject(String klass_, Object object_) {
    getManagedObjects(klass_).remove(object_);
  }

  public boolean isManagedObject(Object object_) {
    return false;
  }

  public String getManagedObjectClass(Object object_) {
    return "UNSUPPORTED @ THIS TIME";
  }

  public static void main(String[] args) {
    new DefaultObjectManager();
  }

}
