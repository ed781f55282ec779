/*
 * Relays tree-will-expand events to the selection panel's handler. An ExpandVetoException thrown
 * there propagates to Swing and cancels the expansion. Collapses are always allowed because
 * treeWillCollapse does nothing.
 */
package com.velvedex.centralconfig.editors;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.ExpandVetoException;

class CRFilesSelectionPanel_filesTree_treeWillExpandAdapter implements TreeWillExpandListener
{
    CRFilesSelectionPanel adaptee;

    CRFilesSelectionPanel_filesTree_treeWillExpandAdapter(CRFilesSelectionPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException
    {
        adaptee.filesTree_treeWillExpand(event);
    }

    public void treeWillCollapse(TreeExpansionEvent event)
    {
    }
}
