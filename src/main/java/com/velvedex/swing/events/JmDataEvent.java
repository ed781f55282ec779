/*
 * Carries a target, an id and an argument from the generator to its listeners; the shared table is
 * attached afterwards through setSharedData and stays null until then.
 */
package com.velvedex.swing.events;

import com.velvedex.common.repository.util.TypedHashtable;

/**
 * A data event: data was got, set, updated or failed, with the data shared between the
 * generator and its listeners.
 */
public class JmDataEvent {
  public Object target;
  public int id;
  public Object arg;
  private TypedHashtable sharedData;

  public JmDataEvent(Object target, int id, Object arg) {
    this.target = target;
    this.id = id;
    this.arg = arg;
  }

  public void setSharedData(TypedHashtable sharedData) {
    this.sharedData = sharedData;
  }

  public TypedHashtable getSharedData() {
    return sharedData;
  }
}
