/*
 * Presents a tree of NcoTriggerNode objects as a three-column tree table with a sample rate and a
 * row count. getValueAt fills these only for nodes whose isActionLink is true, and every column of
 * other nodes reads as an empty string. Structure comes straight from each node's own children
 * array, and a forced non-leaf flag overrides the leaf test.
 */
package com.velvedex.swing.jt;

import com.velvedex.common.repository.util.Lib;

public class NcoTriggerModel extends AbstractTreeTableModel implements TreeTableModel {
    static final String[] cNames = {"Trigger/Actions", "Sample Rate",
                                    "Row Count"};

    //
    //  Types of the columns.
    //
    static final Class[] cTypes = {TreeTableModel.class, Integer.class, String.class};

    public NcoTriggerModel(NcoTriggerNode root) {
        super(root);

    }

    protected Integer getSampleRate(Object node) {
        return ((NcoTriggerNode) node).getSampleRate();
    }

    protected boolean isActionLink(Object node) {
        return ((NcoTriggerNode) node).isActionLink();
    }

    protected String getRowCount(Object node) {
        NcoTriggerNode _node = ((NcoTriggerNode) node);

        return "???";
    }

    protected Object[] getChildren(Object node) {

        // Returns the node's own array, not a copy.
        return ((NcoTriggerNode) node).getChildren();
    }

    //
    //  The NcoTriggerModel and TreeTableModel interfaces
    //
    public int getChildCount(Object node) {
        Object[] children = getChildren(node);

        // A null array, including a forced node's, counts as zero children.
        return (children == null) ? 0 : children.length;
    }

    public Object getChild(Object node,
                           int i) {
        // Has no bounds check, so i must be below getChildCount(node).
        return getChildren(node)[i];
    }

    @Override
    public boolean isLeaf(Object node) {
        if (((NcoTriggerNode) node).isForcedNonLeaf()) {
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

    public Object getValueAt(Object node, int column) {
        // Runs before the switch, so for a non-action node even column 0 returns "" rather than
        // null.
        if (!isActionLink(node)) {
            return "";
        }
        try {
            // Column 0 and any index outside 1 and 2 fall through to null. A SecurityException is
            // logged as a warning and also yields null.
            switch (column) {
                case 1:

                    return getSampleRate(node);

                case 2:

                    return getRowCount(node);

            }
        } catch (SecurityException se) {
            Lib.log(Lib.WARNING, "NcoTriggerModel :: Security violation " +
                    se.getMessage());
        }

        return null;
    }
}
