/*
 * Presents a tree of NcoServiceNode objects as a six-column tree table, with dependency, host,
 * user, status and PID in columns 1 to 5. getValueAt fills these only for nodes whose
 * isProcessLink is true, and every column of any other node reads as an empty string. Structure
 * comes from a snapshot array that the node copies from its Vector. A node's forced non-leaf flag
 * overrides the leaf test.
 */
package com.velvedex.swing.jt;

import com.velvedex.common.repository.util.Lib;

public class NcoServiceModel extends AbstractTreeTableModel implements TreeTableModel {
    /**
     * Index-parallel with cTypes, and the case numbers in getValueAt must match these positions.
     */
    static final String[] cNames = {"Service/Process", "(dependency)", "Host",
                                    "User", "Status", "PID"};

    //
    //  Types of the columns.
    //
    static final Class[] cTypes = {TreeTableModel.class, String.class, String.class,
                                   String.class, String.class, String.class};

    public NcoServiceModel(NcoServiceNode root) {
        super(root);

    }

    protected String getServiceName(Object node) {
        return ((NcoServiceNode) node).getServiceName();
    }

    protected boolean isProcessLink(Object node) {
        return ((NcoServiceNode) node).isProcessLink();
    }

    protected String getHostName(Object node) {
        return ((NcoServiceNode) node).getHostName();
    }

    protected String getUser(Object node) {
        return ((NcoServiceNode) node).getUser();
    }

    protected String getStatus(Object node) {
        return ((NcoServiceNode) node).getStatus();
    }

    protected String getDependencies(Object node) {
        return ((NcoServiceNode) node).getDependency();
    }

    /**
     * Blank when the service name is empty, otherwise the PID as text. A PID of 4711 gives "4711"
     * and -1 gives "-1".
     */
    protected String getPID(Object node) {
        NcoServiceNode _node = ((NcoServiceNode) node);
        if (_node.getServiceName().length() > 0) {
            return _node.getPid() + "";
        } else {
            return "";
        }
    }

    protected Object[] getChildren(Object node) {

        // Each call copies the node's Vector into a new array.
        return ((NcoServiceNode) node).getChildren();
    }

    //
    //  The NcoServiceModel and TreeTableModel interfaces
    //
    public int getChildCount(Object node) {
        Object[] children = getChildren(node);

        return (children == null) ? 0 : children.length;
    }

    public Object getChild(Object node,
                           int i) {
        // Has no bounds check, so i must be below getChildCount(node).
        return getChildren(node)[i];
    }

    @Override
    public boolean isLeaf(Object node) {
        // The forced flag overrides the base class's leaf test.
        if (((NcoServiceNode) node).isForcedNonLeaf()) {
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
        // Runs before the switch, so for a non-link node even column 0 returns "" rather than
        // null.
        if (!isProcessLink(node)) {
            return "";
        }
        try {
            // Any index outside 1 to 5, including 0 for link nodes, falls through to null. A
            // SecurityException is logged as a warning and also yields null.
            switch (column) {
                case 1:

                    return getDependencies(node);
                case 2:

                    return getHostName(node);
                case 3:

                    return getUser(node);
                case 4:

                    return getStatus(node);
                case 5:

                    return getPID(node);


            }
        } catch (SecurityException se) {
            Lib.log(Lib.WARNING, "NcoServiceModel :: Security violation " +
                    se.getMessage());
        }

        return null;
    }
}
