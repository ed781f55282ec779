/*
 * Registers named relations in two tables, one keyed by forward name and one by inverse name, both
 * holding the same relation object. newRelation or newSystemRelation must come first;
 * addRelationship and breakRelationship then find the relation by forward name, and for unknown
 * names they only print a message. Forward queries ask the relation directly, while inverse
 * queries find it by inverse name and either reverse the arguments or use getInverseRelations.
 * Unknown names yield false or null.
 */
package com.velvedex.centralconfig.management.managers;

import com.velvedex.centralconfig.management.objects.AbstractRelation;
import com.velvedex.centralconfig.management.objects.OneToManyRelation;
import com.velvedex.centralconfig.management.objects.OneToOneRelation;
import com.velvedex.centralconfig.management.objects.Relation;
import com.velvedex.centralconfig.management.objects.RelationManager;

import java.util.Hashtable;
import java.util.LinkedList;

/**
 * This class handles the contruction of the relationship mappings for notable entities
 */
public class DefaultRelationManager implements RelationManager {

  private Hashtable relations = new Hashtable();
  private Hashtable inverseRelations = new Hashtable();

  public DefaultRelationManager() {
  }

   public void reload() {
   }

   public void save() {
   }

  public static void main(String [] args) {
  }

   /**
    * Only the forward table is replaced; inverseRelations keeps the relation objects registered
    * earlier.
    */
   public void setRelations(Hashtable relations) {
     this.relations = relations;
   }

   public Hashtable getRelations() {
     return relations;
   }

  public boolean isRelated(Object key, Object ref) {
    return false;
  }

  public void addRelationship(String type, Object key, Object ref) {
    if (getRelations().containsKey(type)) {
      Relation relation = (Relation)getRelations().get(type);
      if (relation != null)
         relation.add(key, ref);
    } else {
       System.out.println("**** RelationManager -  Don't know about " + type);
    }
  }

  public void breakRelationship(String type, Object key, Object ref) {
    if (getRelations().containsKey(type)) {
      Relation relation = (Relation)getRelations().get(type);
      if (relation != null)
         relation.remove(key, ref);
    } else {
       System.out.println("**** RelationManager -  Don't know about " + type);
    }
  }

  public boolean isRelated(String type, Object key, Object ref) {
     return isTrue(key, type, ref);
  }

  /**
   * Here type is looked up by its inverse name: key is inversely related to ref when ref is
   * related to key under the forward name.
   */
  public boolean isInverseRelated(String type, Object key, Object ref) {
     if(inverseRelations.containsKey(type))
       return ((Relation)inverseRelations.get(type)).isRelated(ref, key);
     return false;
  }

  /**
   * Same lookup as isRelated(type, key, ref) with the name in the middle; an unknown type gives
   * false.
   */
  public boolean isTrue(Object key, String type, Object ref) {
    if(relations.containsKey(type))
      return ((Relation)relations.get(type)).isRelated(key, ref);
    return false;
  }

  public LinkedList getRelations(String type, Object key) {
    if(relations.containsKey(type))
      return ((Relation)relations.get(type)).getRelations(key);
    return null;
  }

  public LinkedList getInverseRelations(String type, Object key) {

    if(inverseRelations.containsKey(type))
      return ((Relation)inverseRelations.get(type)).getInverseRelations(key);
    return null;
  }

  public void deleteRelation(String type) {
  }

  public void newRelation(int style, String type, String inverse) {
    _newRelation(style, type, inverse, Relation.SIMPLE);
  }

  public void newSystemRelation(int style, String type, String inverse) {
    _newRelation(style, type, inverse, Relation.SYSTEM);
  }

  /**
   * Styles 1 and 2 build a one-to-one or one-to-many relation; 3 and 4 only print a message, and
   * any other value does nothing, so no name is registered. Example: style 2, type 'owns', inverse
   * 'ownedBy' puts the same object under 'owns' in relations and 'ownedBy' in inverseRelations.
   * Reusing a name replaces the earlier relation.
   */
  protected void _newRelation(int style, String type, String inverse, int access) {
    AbstractRelation o = null;
    switch (style) {
      case 1 :
        o = new OneToOneRelation(type, inverse, access);
        break;
      case 2 :
        o = new OneToManyRelation(type, inverse, access);
        break;
      case 3 :
        System.out.println(" MANY TO ONE NOT IMPLEMENTED");
        break;
      case 4 :
        System.out.println(" MANY TO MANY NOT IMPLEMENTED");
        break;
    }
    if (o!=null) {
      relations.put(type, o);
      inverseRelations.put(inverse, o);
    }
  }
}
