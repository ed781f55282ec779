/*
 * Interface for objects that hold attribute values looked up by a key object.
 */
package com.velvedex.centralconfig.common;

public interface AttributedObject {

  public Object getAttribute(Object attributeLabel);
  public Object setAttribute(Object attributeLabel, Object attribute);
}
