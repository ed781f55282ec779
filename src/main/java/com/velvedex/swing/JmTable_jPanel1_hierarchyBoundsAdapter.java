/*
 * Reports resizes of an ancestor of the watched component to JmTable.jPanel1_ancestorResized;
 * ancestor moves fall to the adapter's empty default.
 */
package com.velvedex.swing;

import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;

class JmTable_jPanel1_hierarchyBoundsAdapter extends HierarchyBoundsAdapter {
  JmTable adaptee;
  JmTable_jPanel1_hierarchyBoundsAdapter(JmTable adaptee) {
    this.adaptee = adaptee;
  }
  public void ancestorResized(HierarchyEvent e) {
    adaptee.jPanel1_ancestorResized(e);
  }
}
