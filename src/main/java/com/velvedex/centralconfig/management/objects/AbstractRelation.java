/*
 * Holds the style code, forward name, inverse name and access value shared by the concrete
 * relation classes, and renders them as text. Here getRelations and getInverseRelations return
 * null, so add, get and remove in this class depend on subclasses overriding those lookups.
 */
package com.velvedex.centralconfig.management.objects;

import java.util.LinkedList;

/**
 * Base implementation of a named relation with an inverse name
 */
public abstract class AbstractRelation implements Relation {
  private int type = 0;
  private int accessType = 0;
  private String name = "";
  private String inverseName = "";
  private boolean m_system = false;

  public AbstractRelation() {
  }

  public boolean isSystem() {
    return m_system;
  }

  public AbstractRelation(int style, String name_, String reverseName_) {
     this(style, name_, reverseName_, Relation.SIMPLE);
  }
  /**
   * Access SIMPLE defines a plain relation; any other access value, such as SYSTEM, goes through
   * defineSystemRelation so isSystem returns true.
   */
  public AbstractRelation(int type, String name_, String reverseName_, int access_) {
    if (access_ == Relation.SIMPLE)
      defineRelation(type, name_, reverseName_);
    else
      defineSystemRelation(type, name_, reverseName_);

    this.accessType = access_;
  }

  public void defineSystemRelation(int type_, String name_, String reverseName_) {
    type = type_;
    name = name_;
    inverseName = reverseName_;
    m_system = true;
  }

  public void defineRelation(int type_, String name_, String reverseName_) {
    type = type_;
    name = name_;
    inverseName = reverseName_;
  }

  public int getType() {
    return type;
  }

   public String getTypeAsString() {
     return decodeType();
   }

   public String getName() {
     return name;
   }

   public String getInverseName() {
     return inverseName;
   }

   public LinkedList getRelations(Object key) {
     return null;
   }

   public LinkedList getInverseRelations(Object key) {
     return null;
   }

   public void add(Object key, Object value) {
      getRelations(key).add(value);
   }

   public Object get(Object key) {
      return getRelations(key);
   }

   /**
    * Removes value from key's forward list and key from value's inverse list, each only when
    * present.
    */
   public void remove(Object key, Object value) {
      if (getRelations(key).contains(value))
        getRelations(key).remove(value);
      if (getInverseRelations(value).contains(key))
        getInverseRelations(value).remove(key);
   }

  public boolean isRelated(Object key, Object value) {
     return false;
  }

   /**
    * Maps the style code to a label, e.g. 2 gives 'One to Many'; a code outside 0 to 4 keeps
    * 'ERROR'. System relations get ' :System: ' in front.
    */
   private  String decodeType() {
     String databaseType = "ERROR";

    switch (getType()) {
      case 0 : databaseType = "Undefined";
               break;
      case 1 : databaseType = "One to One";
               break;
      case 2 : databaseType = "One to Many";
               break;
      case 3 : databaseType = "Many to One";
               break;
      case 4 : databaseType = "Many to Many";
               break;
    }
    // is this a system defined definition?

    if (isSystem())
      return " :System: "+  databaseType;

    return  databaseType;
 }

   /**
    * Example: a system one-to-many relation 'owns'/'ownedBy' prints 'Relation:  :System: One to
    * Many owns ownedBy'.
    */
   public String toString() {
     return "Relation: "+  getTypeAsString() + " " + getName() + " " + getInverseName();
   }
}
