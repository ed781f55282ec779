/*
 * Keyed attribute map on top of TypedHashtable, with a constructor that fills it from parallel key
 * and value arrays and a lookup that falls back to a default.
 */
package com.velvedex.centralconfig.util;

import com.velvedex.common.repository.util.TypedHashtable;

public class Structure extends TypedHashtable
{
  public Structure()
  {
    super();
  }

  public Structure(String[] keys, Object[] defs)
  {
    super();
    // defs must be at least as long as keys; pairs are matched by index.
    for (int i = 0; i < keys.length; i++)
      this.put(keys[i], defs[i]);
  }

  public void setAttributeValue(String key, Object value)
  {
    this.put(key, value);
  }

  public Object getAttributeValue(String key, Object defaultValue)
  {
    if (!this.containsKey(key))
      return defaultValue;

    return this.get(key);
  }

}
