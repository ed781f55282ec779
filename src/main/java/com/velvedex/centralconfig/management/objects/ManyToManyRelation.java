/*
 * Keeps, per key, a LinkedList of related values in a forward table, plus an inverse table that
 * remove consults; add writes only the forward table. Lists are created on first lookup, so
 * getRelations never returns null and even a query stores an empty entry. add and isRelated accept
 * either one value or a Collection, whose members are added or checked individually.
 */
package com.velvedex.centralconfig.management.objects;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * This class handles the association between collections of objects
 */
public class ManyToManyRelation extends AbstractRelation {
  private Hashtable relations = new Hashtable();
  private Hashtable inverseRelations = new Hashtable();

  private ManyToManyRelation() {
  }

  public ManyToManyRelation(String forward_, String inverse_, int access_) {
     super(Relation.MANY_TO_MANY, forward_, inverse_, access_);
  }

  /**
   * A Collection value is appended element by element rather than as one entry; any exception is
   * printed and not passed to the caller.
   */
  public void add(Object key, Object value) {
    try {
      if (value instanceof Collection)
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
   * Example: key k holding [a, b] gives true for a and for [a, b], false for [a, c].
   */
  public boolean isRelated(Object key, Object value) {
    if (value instanceof java.util.Collection)
      return getRelations(key).containsAll((Collection)value);

    return getRelations(key).contains(value);
  }

  /**
   * An absent key gets a new empty list stored before it is returned, so later changes to the
   * returned list persist in the table.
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
   * Lists each forward key followed by its values numbered from 0, e.g. key k with [a] gives
   * '.key. k' then '(0)a' on separate lines.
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
