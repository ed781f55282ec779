package com.velvedex.centralconfig.management.objects;

import java.util.LinkedList;

/**
 * Manages named relation types and the links between key objects under each type. Every type
 * carries a forward name and an inverse name.
 */
public interface RelationManager  {
   public boolean isRelated(Object key, Object ref);

   // add a new relation type
   public void newRelation(int style, String type, String inverse);

   public void newSystemRelation(int style, String type, String inverse);

   // delete a relation type
   public void deleteRelation(String type);

   // define relational relationship (TYPE, KEY, KEY)
   public void addRelationship(String type, Object key, Object ref);

   // remove relational relationship (TYPE, KEY, KEY)
   public void breakRelationship(String type, Object key, Object ref);

   // get the objects related to a key
   public LinkedList getRelations(String  type, Object key);

   // get the objects inversely related to a key
   public LinkedList getInverseRelations(String type, Object key);

   // reload relationships
   public void reload();

   // persist current state of relationships
   public void save();

   public boolean isRelated(String type, Object key, Object ref);

   public boolean isInverseRelated(String type, Object key, Object ref) ;

   /**
    * The parameter order is key, type, ref, which differs from isRelated(type, key, ref); swapping
    * arguments still compiles because type is a String.
    */
   public boolean isTrue(Object key, String type, Object ref) ;
}
