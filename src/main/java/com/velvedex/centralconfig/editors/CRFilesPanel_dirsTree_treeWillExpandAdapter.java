/*
 * Forwards tree-will-expand events to CRFilesPanel.dirsTree_treeWillExpand, which may veto by
 * throwing; the collapse callback is empty, so collapses are never vetoed here.
 */
package com.velvedex.centralconfig.editors;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

class CRFilesPanel_dirsTree_treeWillExpandAdapter implements TreeWillExpandListener {
  CRFilesPanel adaptee;

  CRFilesPanel_dirsTree_treeWillExpandAdapter(CRFilesPanel adaptee) {
    this.adaptee = adaptee;
  }
  public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
    adaptee.dirsTree_treeWillExpand(e);
  }
  public void treeWillCollapse(TreeExpansionEvent e) {
  }
}
