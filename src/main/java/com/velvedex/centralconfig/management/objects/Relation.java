/*
 * Contract for a named relation with an inverse name, plus constants for access kinds and relation
 * styles; the style codes 1 to 4 are the ones AbstractRelation labels and DefaultRelationManager
 * switches on.
 */
package com.velvedex.centralconfig.management.objects;

import java.util.LinkedList;

/**
 * A named relation between objects, with an inverse name
 */
public interface Relation {
  /**
   * AbstractRelation treats any access value other than SIMPLE as a system relation.
   */
  final static int SIMPLE = 0;
  final static int SYSTEM = 1;
  final static int HIDDEN = 2;
  final static int READ_ONLY = 4;

  final static int ONE_TO_ONE = 1;
  final static int ONE_TO_MANY = 2;
  final static int MANT_TO_ONE = 3;
  final static int MANY_TO_MANY = 4;


  public void defineSystemRelation(int type_, String name_,
                                   String reverseName_);

  public void defineRelation(int type_, String name_,
                                   String reverseName_);

  public int getType();

  public String getTypeAsString() ;

  public String getName();

  public String getInverseName() ;

  public LinkedList getRelations(Object key);

  public LinkedList getInverseRelations(Object key);

  public void add(Object key, Object value);

  public Object get(Object key);

  public void remove(Object key, Object value);

  public boolean isSystem();

  public boolean isRelated(Object key, Object value) ;
}
