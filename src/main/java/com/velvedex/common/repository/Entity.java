/*
 * Basic implementation of EntityID holding an id, a type code, a status and a lazily created list
 * of RelatedVector relations. New instances start with id and type -1 and status OK; getType maps
 * the type code through EntityTypes, and getName and toString build on it. Relations are added
 * only through createRelationship, which skips duplicates, and are queried by related entity type
 * or by isSame matching. validateName is a standalone check that returns an error message or null.
 */
package com.velvedex.common.repository;

import com.velvedex.centralconfig.ConfigurationContext;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public class Entity implements EntityID, Serializable, Cloneable
{
  /**
   * -1 marks an entity not yet stored; the transaction repository tests for it to choose insert or
   * update.
   */
  public int entityID = -1;
  public int entityTypeID = -1;

  protected boolean isValid = true;
  protected int status = EntityID.ENTITY_STATUS_OK;
  /**
   * Stays null until the first relationship is created, and the getRelated methods return null
   * rather than an empty Vector while it is null.
   */
  protected Vector allRelations = null;

  private static final String DEFAULT_GENERATOR_CLASS =
      "com.velvedex.centralconfig.generators.DefaultLabelGenerator";

  public Entity()
  {
  }

  public Entity(int id, int type)
  {
    setID(id);
    setTypeID(type);

  }

  /**
   * Object.clone already copies every field, so the copy shares the same allRelations Vector with
   * the original; the setter calls reassign values already copied.
   */
  public Object clone()
  {
    try
    {
      Entity e = (Entity)super.clone();
      e.setID(getID());
      e.setTypeID(getTypeID());
      e.setStatus(getStatus());
      return e;
    }
    catch (CloneNotSupportedException ex)
    {
      ex.printStackTrace();
      return null;
    }
  }

  public void setID(int _id)
  {
    entityID = _id;
  }

  public void setTypeID(int t)
  {
    entityTypeID = t;
  }

  public void setIdAndType(int id, int type)
  {
    entityID = id;
    entityTypeID = type;
  }

  public int getID()
  {
    return entityID;
  }

  public int getTypeID()
  {
    return entityTypeID;
  }

  public String getName()
  {
    return getType();
  }

  /**
   * Indexes EntityTypes by the type code, so type 5 gives "Transaction"; an out-of-range code such
   * as the default -1 throws and falls back to the "Undefined" entry.
   */
  public String getType()
  {
    String str;
    try
    {
      str = EntityTypes[getTypeID()];
    }
    catch (Exception e)
    {
      {
        try
        {
          return EntityTypes[EntityID.UNDEFINED];
        }
        catch (Exception ee)
        {
          return "INVALID";
        }
      }
    }
    return str;
  }

  public boolean isValid()
  {
    return isValid;
  }

  public int getStatus()
  {
    return status;
  }

  public void setStatus(int s)
  {
    status = s;
  }

  public Vector getAllRelated()
  {
    return allRelations;
  }

  /**
   * Keeps only relations whose related entity type matches, e.g. asking for type 6 keeps package
   * relations; an element that is not a RelatedVector makes the cast throw and the method return
   * null.
   */
  public Vector getRelated(int relatedEntityType)
  {

    if (allRelations == null)
      return null;

    Vector ret = new Vector();
    RelatedVector rv = null;
    try
    {
      for (Iterator e = allRelations.iterator(); e.hasNext(); )
      {
        rv = (RelatedVector)e.next();
        if (rv.getRelatedEntityType() == relatedEntityType)
          ret.addElement(rv);
      }
    }

    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }

    return ret;
  }

  /**
   * Collects relations for which isSame reports a match with the given one, returning null when no
   * relations exist.
   */
  public Vector getRelated(RelatedVector rv)
  {
    try
    {
      if (allRelations == null)
        return null;

      Vector ret = new Vector();
      RelatedVector v = null;
      for (Iterator e = allRelations.iterator(); e.hasNext(); )
      {
        v = (RelatedVector)e.next();
        if (v.isSame(rv))
          ret.addElement(v);
      }
      return ret;

    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Uses a required count of 0.
   */
  public RelatedVector createRelationship(int relationshipType, int relatedEntityType, boolean isForward)
  {
    return createRelationship(relationshipType, relatedEntityType, isForward, 0);
  }

  public RelatedVector createRelationship(int relationshipType, int relatedEntityType, boolean isForward,
                                          int requiredCount)
  {

    RelatedVector rv = new RelatedVector(relationshipType, relatedEntityType, isForward, requiredCount);
    addRelated(rv);
    return rv;
  }

  /**
   * contains compares by equals, so an equal relation already present is not added twice.
   */
  private void addRelated(RelatedVector r)
  {
    if (allRelations == null)
      allRelations = new Vector();

    if (allRelations.contains(r))
      return;
    allRelations.add(r);
  }

  public void removeRelated(RelatedVector rv)
  {
    if (allRelations != null)
      allRelations.remove(rv);
  }

  /**
   * Uses the configured label generator for this type unless it is the default generator class; if
   * the lookup throws, gen_class stays null, the equals call throws, and the outer catch returns
   * getName.
   */
  public String toString()
  {
    try
    {
      Object gen = null;
      String gen_class = null;
      try
      {
        gen = ConfigurationContext.getLabelGeneratorDispatcher().getGeneratorFor(
            getType());
        gen_class = gen.getClass().getName();
      }
      catch (Exception e)
      {
      }
      //if generator isn't there or is default, just get entity's name.
      if (gen_class.equals(DEFAULT_GENERATOR_CLASS))
        return getName();
      else
        return ConfigurationContext.getLabelGeneratorDispatcher().
               getGeneratorFor(getType()).getLabelFor(this);
    }
    catch (Exception e)
    {
      return getName();
    }
  }

  /**
   * Does some simple tests on the name of an entity.<br>
   * Returns null if the names passed the test, or an error message otherwise.
   */
  public static String validateName(String prompt, String name)
  {
    // Checks run in order and the first failure wins: "9ab" fails the leading-letter test, "a b"
    // the space test, "a.b" the character-set test, while "a" and "a-b_1" pass; a null or empty
    // prompt becomes "Name".
    if (prompt == null || prompt.length() == 0)
      prompt = "Name";
    //Blank.
    if (name.length() == 0)
      return prompt + " cannot be empty.";

    //Must start with a letter.
    if (!Character.isLetter(name.charAt(0)))
      return prompt + " must start with a letter.";

    //The rest can be letters, digits, "-", and "_".
    //But if it's just one character, this is okay.
    if (name.length() == 1)
      return null;

    // Starts at index 1 because the first character was already checked.
    for (int k = 1; k < name.length(); k++)
    {
      char ch = name.charAt(k);
      //Letters and digits are okay.
      if (Character.isLetter(ch) || Character.isDigit(ch))
      ;
      else if (ch == '-' || ch == '_')
      ;
      else if (ch == ' ')
        return prompt + " cannot contain spaces.";
      else
        return prompt +
               " contains an invalid character.  The valid character set is: a-z,A-Z,0-9,-,_";
    }

    return null;
  }

}
