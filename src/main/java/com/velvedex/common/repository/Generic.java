/*
 * Named entity holding String key/value pairs, with arrays of all keys and values, integer lookup,
 * and removal of one or all entries.
 */
package com.velvedex.common.repository;

/**
 * Generic interface of named entities holding key/value pairs.
 */
public interface Generic extends EntityID {
  public String getName();

  public void setName(String name);

  public void setValue(String key, String value);

  public String getValue(String key);

  public java.lang.Integer getValueAsInteger(String key);

  public String[] getKeys();

  public String[] getValues();

  public String removeValue(String key);

  public void removeAllValues();

}
