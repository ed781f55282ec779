/*
 * Maps each key to a LinkedList of many values in a forward table, with a separate inverse table
 * that remove also consults. Lists are created on first lookup, so getRelations never returns
 * null. add appends one value or every element of a Collection, and isRelated checks one value or
 * requires all of a Collection's members.
 */
package com.velvedex.centralconfig.management.objects;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * This class handles the one to many relationship
 */
public class OneToManyRelation extends AbstractRelation {
  private Hashtable relations = new Hashtable();
  private Hashtable inverseRelations = new Hashtable();

  private OneToManyRelation() {
  }

  public OneToManyRelation(String forward_, String inverse_, int access_) {
     super(Relation.ONE_TO_MANY, forward_, inverse_, access_);
  }

  /**
   * Adding the same value twice stores it twice, since LinkedList keeps duplicates; failures are
   * printed, not rethrown.
   */
  public void add(Object key, Object value) {
    try {
      if (value instanceof java.util.Collection)
        getRelations(key).addAll((Collection)value);
      else
        getRelations(key).add(value);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public Object get(Object key) {
     return getRelations(key);
  }

  public void remove(Object key, Object value) {
     if (getRelations(key).contains(value))
        getRelations(key).remove(value);
      if (getInverseRelations(value).contains(key))
        getInverseRelations(value).remove(key);
  }

  /**
   * With a Collection, true only if every element is in key's list; an empty collection always
   * gives true.
   */
  public boolean isRelated(Object key, Object value) {
    if (value instanceof java.util.Collection)
      return getRelations(key).containsAll((Collection)value);

    return getRelations(key).contains(value);
  }

  /**
   * Creates and stores an empty list for an unseen key, so a lookup alone adds that key to the
   * table and to toString output.
   */
  public LinkedList getRelations(Object key) {
    try {
      if(relations.containsKey(key) )
          return (LinkedList)relations.get(key);
      else {
         LinkedList lst = new LinkedList();
         relations.put(key, lst);
         return lst;
      }
    } catch (NullPointerException eee) { // throws exception if key is not a valid object
        eee.printStackTrace();
       LinkedList lst = new LinkedList();
       relations.put(key, lst);
       return lst;
    }
  }

  public LinkedList getInverseRelations(Object key) {
    try {
      if(inverseRelations.containsKey(key) )
          return (LinkedList)inverseRelations.get(key);
      else {
         LinkedList lst = new LinkedList();
         inverseRelations.put(key, lst);
         return lst;
      }
    } catch (NullPointerException eee) { // throws exception if key is not a valid object
       LinkedList lst = new LinkedList();
       inverseRelations.put(key, lst);
       return lst;
    }
  }

  /**
   * Walks the forward table only; inverse entries never appear in this text.
   */
  public String toString() {
    String value = "";

    for (Enumeration e = relations.keys(); e.hasMoreElements() ;) {
      Object key = e.nextElement();
      LinkedList lst = (LinkedList)relations.get(key);
      value += "\n .key. " + key + "\n";

      for (int i=0; i < lst.size(); i++) {
        value += "    (" + i  +  ")" + lst.get(i) + "\n";
      }
    }

    return value;
  }


}
