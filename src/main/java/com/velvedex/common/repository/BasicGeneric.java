/*
 * Holds a named, open-ended set of string key/value pairs as a generic entity. All reads and
 * writes go through one Hashtable reached by getTable. The no-argument constructor tags the entity
 * with the generic type ID before any name is set.
 */
package com.velvedex.common.repository;

import java.util.Enumeration;
import java.util.Hashtable;

/** <p>This class is a place holder for arbitrary data from an unknown source
  *  it may ultimately become part of the model from any definition</p>
  */

public class BasicGeneric extends Entity implements Generic
{
  protected String genericName = null;
  /**
   * Keys and values are Strings; Hashtable rejects null, so setValue with a null key or value
   * throws NullPointerException.
   */
  protected Hashtable values = new Hashtable();

  public String getName()
  {
    return genericName;
  }

  public void setName(String name)
  {
    genericName = name;
  }

  public BasicGeneric(String name)
  {
    this();
    setName(name);
  }

  public BasicGeneric()
  {
    setTypeID(EntityID.GENERIC_ENTITY);
  }

  public void setValue(String key, String value)
  {
    getTable().put(key, value);
  }

  public String getValue(String key)
  {
    return (String) getTable().get(key);
  }

  public Integer getValueAsInteger(String key)
  {
    String value = (String) getTable().get(key);

    if (value == null)
      return null;

    // Parses the stored text: "42" gives 42, while "4x" throws NumberFormatException.
    return new Integer(value);
  }

  public String[] getKeys()
  {
    int index = 0;

    // Sized to the current entry count and filled in Hashtable enumeration order, which is not
    // insertion order.
    String[] keys = new String[getTable().size()];

    for (Enumeration e = getTable().keys(); e.hasMoreElements(); )
      keys[index++] = (String) e.nextElement();

    return keys;
  }

  public String[] getValues()
  {
    int index = 0;

    String[] values = new String[getTable().size()];

    for (Enumeration e = getTable().elements(); e.hasMoreElements(); )
      values[index++] = (String) e.nextElement();

    return values;
  }

  public String removeValue(String key)
  {
    return (String) getTable().remove(key);
  }

  public void removeAllValues()
  {
    getTable().clear();
  }

  private Hashtable getTable()
  {
    return values;
  }

  private void setTable(Hashtable ht)
  {
    values = ht;
  }

}
