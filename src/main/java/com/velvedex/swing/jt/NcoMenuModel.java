/*
 * Adapts a tree of NcoMenuNode objects to a two-column tree table. Structure queries (child count,
 * child at an index, leaf test) are answered from each node's children array, and column 1 shows
 * the node's associated tool. A node flagged as forced non-leaf is reported as expandable even
 * with no children. reloadChildren and loadChildren walk the non-leaf children of a node and have
 * each load its own subtree, with reloadNode naming the child being reloaded while that runs.
 */
package com.velvedex.swing.jt;

import com.velvedex.common.repository.util.Lib;

public class NcoMenuModel extends AbstractTreeTableModel implements TreeTableModel {
    /**
     * getColumnCount and getColumnName read this array, so it must stay the same length and order
     * as cTypes.
     */
    protected static String[] cNames = {"Menu/Menu Items", "Associated Tool"};

    // Types of the columns.
    protected static Class[] cTypes = {TreeTableModel.class, String.class};
    /**
     * Shared zero-length array that NcoMenuNode.createChildren returns when it builds no children,
     * so callers get an empty array rather than null.
     */
    static final NcoMenuNode[] EMPTY_CHILDREN = new NcoMenuNode[0];
    /**
     * Non-null only during one loadChildren call inside reloadChildren, and null again afterwards.
     */
    NcoMenuNode reloadNode = null;

    public NcoMenuModel(NcoMenuNode root) {
        super(root);
    }

    protected String getAssociatedTool(Object node) {
        return ((NcoMenuNode) node).getAssociatedTool();
    }

    protected String getRowCount(Object node) {
        NcoMenuNode _node = ((NcoMenuNode) node);

        return "???";
    }

    /**
     * Walks the direct children from last to first and skips leaves. Each non-leaf child goes
     * through loadChildren, which asks that child's non-leaf children to walk their own subtrees.
     * Expects node to have a non-null children array.
     */
    public void reloadChildren(Object node) {
        NcoMenuNode children[] = ((NcoMenuNode) node).getChildren();

        for (int i = children.length - 1; i >= 0; i--) {
            if (!children[i].isLeaf()) {
                reloadNode = children[i];
                loadChildren(children[i]);

                reloadNode = null;
            }
        }
    }

    public void loadChildren(NcoMenuNode node) {
        if (!node.isLeaf()) {
            NcoMenuNode children[] = node.getChildren();

            for (int i = children.length - 1; i >= 0; i--) {
                if (!children[i].isLeaf()) {
                    children[i].loadChildren();
                }
            }


        }
    }

    protected Object[] getChildren(Object node) {

        return ((NcoMenuNode) node).getChildren();
    }

    //
    // The NcoMenuModel and TreeTableModel interfaces
    //
    public int getChildCount(Object node) {
        // A null children array counts as zero children.
        Object[] children = getChildren(node);

        return (children == null) ? 0 : children.length;
    }

    public Object getChild(Object node, int i) {
        // Has no bounds check, so i must lie between 0 and getChildCount(node) - 1.
        return getChildren(node)[i];
    }

    @Override
    public boolean isLeaf(Object node) {
        // The node's forced flag wins over the base class's leaf test.
        if (((NcoMenuNode) node).isForcedNonLeaf()) {
            return false;
        }
        return super.isLeaf(node);
    }

    public int getColumnCount() {
        return cNames.length;
    }

    public String getColumnName(int column) {
        return cNames[column];
    }

    @Override
    public Class getColumnClass(int column) {
        return cTypes[column];
    }

    /**
     * Only column 1 yields a value. Column 0 and any other index return null, as does a
     * SecurityException, which is logged as a warning first.
     */
    public Object getValueAt(Object node, int column) {
        try {
            switch (column) {
                case 1:
                    return getAssociatedTool(node);

            }
        } catch (SecurityException se) {
            Lib.log(Lib.WARNING, "NcoMenuModel :: Security violation " +
                    se.getMessage());
        }

        return null;
    }

}
