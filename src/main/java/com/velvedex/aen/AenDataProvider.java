/*
 * Lets a component load its settings from a shared TypedHashtable and return them through
 * getSharedData.
 */
package com.velvedex.aen;

import com.velvedex.common.repository.util.TypedHashtable;

public interface AenDataProvider
{
  public void setSharedData (TypedHashtable data);

  public TypedHashtable getSharedData ();

}
