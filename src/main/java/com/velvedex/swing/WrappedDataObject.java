/*
 * Holds one list row: toString gives the name, so the list shows that name, while the object and
 * the check state, changed through setSelected, travel with it.
 */
package com.velvedex.swing;

/**
 * A row of a JmJList: the name shown, the user object and the check state.
 */
class WrappedDataObject {
  String m_name;
  Object m_object;
  private boolean selected;

  WrappedDataObject(String name, Object object, boolean selected) {
    m_name = name;
    m_object = object;
    this.selected = selected;
  }

  boolean isSelected() {
    return selected;
  }

  void setSelected(boolean selected) {
    this.selected = selected;
  }

  public String toString() {
    return m_name;
  }
}
