/*
 * Forwards tree-will-expand events to CRFilePanel.filesTree_treeWillExpand, which may veto by
 * throwing; the collapse callback is empty, so collapses are never vetoed here.
 */
package com.velvedex.centralconfig.editors;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

class CRFilePanel_filesTree_treeWillExpandAdapter implements TreeWillExpandListener {
  CRFilePanel adaptee;

  CRFilePanel_filesTree_treeWillExpandAdapter(CRFilePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
    adaptee.filesTree_treeWillExpand(e);
  }
  public void treeWillCollapse(TreeExpansionEvent e) {
  }
}
