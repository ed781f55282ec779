/*
 * Pairs any object with a type name so that it can be serialized and shown in a list or tree as
 * the object's own text.
 */
package com.velvedex.common.repository.ui;

import java.io.Serializable;

/**
 * A type name carried with an object; shown as the object's text.
 */
public class ObjectProxy implements Serializable {

  private String type = null;
  private Object object = null;

  public ObjectProxy() {
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public Object getObject() {
    return object;
  }

  public void setObject(Object object) {
    this.object = object;
  }

  public String toString() {
    // String.valueOf gives "null" when no object is set; the type name never appears in the text.
    return String.valueOf(object);
  }
}
