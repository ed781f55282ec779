/*
 * Keeps each key's related value in a LinkedList in a forward table, with a separate inverse table
 * read by remove. add first removes existing entries from the key's list with an index loop, then
 * appends the new value. Lists are created on first lookup, so getRelations never returns null.
 */
package com.velvedex.centralconfig.management.objects;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * This class handles the one to one relationship
 */
public class OneToOneRelation extends AbstractRelation {
  private Hashtable relations = new Hashtable();
  private Hashtable inverseRelations = new Hashtable();

  private OneToOneRelation() {
  }

  public OneToOneRelation(String forward_, String inverse_, int access_) {
     super(Relation.ONE_TO_ONE, forward_, inverse_, access_);
  }

  public void add(Object key, Object value) {
    try {
      // With one earlier value it is removed and then replaced, so a key holding [a] ends with [b]
      // after add(key, b).
      LinkedList old = getRelations(key);
      if ( old != null) {
         for (int i=0; i < old.size() ; i++)
            old.remove(i);
      }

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
   * A Collection value is matched as a single element, not member by member as in the one-to-many
   * relation.
   */
  public boolean isRelated(Object key, Object value) {
    return getRelations(key).contains(value);
  }

  /**
   * An unseen key gets an empty list stored and returned, so callers may add to it directly.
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
   * Prints forward entries only, one numbered line per stored value under each key.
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
