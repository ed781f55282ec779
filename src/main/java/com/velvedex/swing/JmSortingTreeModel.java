package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;

import java.util.Comparator;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Tree model which keeps the children of each node sorted.
 *
 */
public class JmSortingTreeModel extends DefaultTreeModel {
    /**
     * Must accept the tree's child nodes. The default comparator throws for anything that is not a
     * JmDraggableNode.
     */
    private Comparator comparator;

    public JmSortingTreeModel(TreeNode root) {
        super(root);
        this.comparator = new JmTreeStringComparator();
    }

    public JmSortingTreeModel(TreeNode root, Comparator c) {
        super(root);
        this.comparator = c;
    }
  
    public JmSortingTreeModel(TreeNode root, boolean asksAllowsChildren, Comparator c) {
        super(root, asksAllowsChildren);
        this.comparator = c;
    }

    /**
    * inserts the child at its sorted position among the parent's children.
    **/
    public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent) {
        // Children stay sorted only while every insertion goes through this model.
        super.insertNodeInto(newChild, parent, findIndexFor(newChild, parent));    
    }
    
    /**
    * the given index is ignored; the child is inserted at its sorted position.
    **/
    public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent,int index) {
        insertNodeInto(newChild, parent);
    }	

    /**
    * search for insert position of the child among the parent's children using
    * a binary search algorithm (because the children are supposed to be already sorted !)
    **/
    private int findIndexFor(MutableTreeNode child, MutableTreeNode parent) {
        // Zero and one child are handled here because the recursive search needs a range of at
        // least two.
        int numChildren = parent.getChildCount();
        if (numChildren == 0) {
            return 0;
        } else if (numChildren == 1) {
            // Ties go before the existing child, so an equal label is inserted ahead of it.
            return (comparator.compare(child, parent.getChildAt(0)) <= 0) ? 0 : 1;
        } else {
            return findIndexFor(child, parent, 0, numChildren - 1);
        }
    }
    
    /**
     * Binary search over the inclusive range [nonindexed, maxindex], returning 0 to maxindex + 1.
     * For children A, C, E and a new D, the split at C moves the range to 2..2, and D <= E gives
     * 2.
     */
    private int findIndexFor(MutableTreeNode child, MutableTreeNode parent, int nonindexed, int maxindex) {
        if (nonindexed == maxindex) {
            return (comparator.compare(child, parent.getChildAt(nonindexed)) <= 0) ? nonindexed : nonindexed + 1;
        }
        
        // The midpoint rounds down and each branch shrinks the range, so the recursion ends.
        int splitIndex = (nonindexed + maxindex) / 2;
        if (comparator.compare(child, parent.getChildAt(splitIndex)) <= 0) {
            return findIndexFor(child, parent, nonindexed, splitIndex);
        } else {
            return findIndexFor(child, parent, splitIndex + 1, maxindex);
        }
    }
    
    public Comparator getComparator() {
        return comparator;
    }
    
    /**
     * Existing children are not re-sorted when the comparator changes.
     */
    public void setComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    /**
    * default comparator: orders JmDraggableNode objects
    * alphabetically by their labels, ignoring case
    **/
    private class JmTreeStringComparator implements Comparator {
        public int compare(Object object1, Object object2) {
            if ((object1 instanceof JmDraggableNode) && (object2 instanceof JmDraggableNode)) {
                    return ((ConfigurationContext.getLabelGeneratorDispatcher().getLabelForNode((JmDraggableNode) object1)).compareToIgnoreCase(ConfigurationContext.getLabelGeneratorDispatcher().getLabelForNode((JmDraggableNode) object2)));
            } else {
                throw new IllegalArgumentException("Can only compare JmDraggableNode objects");
            }
        }
    }
    
}
