/*
 * Presents a tree of NcoProcessNode objects as an eight-column tree table. Columns 1 to 7 come
 * from the node's command, host, managed flag, restart and alert messages, retry count and
 * PA-aware flag, and column 0 gets no value from getValueAt. The two Yes/No columns and the retry
 * count are blank for nodes with an empty command. Children come from a fresh array that the node
 * copies from its Vector on each call. Forced non-leaf nodes are reported as expandable.
 */
package com.velvedex.swing.jt;

import com.velvedex.common.repository.util.Lib;

public class NcoProcessModel extends AbstractTreeTableModel implements TreeTableModel {
    /**
     * Index-parallel with cTypes, and getValueAt's case numbers must match these positions.
     */
    static final String[] cNames = {"Name", "Command", "Host", "Managed",
                                    "Restart Message", "Alert Message",
                                    "Retry Count", "PA Aware"};

    //
    //  Types of the columns.
    //
    static final Class[] cTypes = {TreeTableModel.class, String.class, String.class,
                                   String.class, String.class, String.class,
                                   String.class, String.class};

    public NcoProcessModel(NcoProcessNode root) {
        super(root);

    }

    protected String getCommand(Object node) {
        return ((NcoProcessNode) node).getCommand();
    }

    protected String getHostName(Object node) {
        return ((NcoProcessNode) node).getHostName();
    }

    /**
     * Boolean.TRUE gives "Yes". Otherwise the command decides: non-empty gives "No" and empty
     * gives "". For example, managed FALSE with command "" gives "". The managed flag and the
     * command must both be non-null, since equals and length are called on them.
     */
    protected String isManaged(Object node) {
        NcoProcessNode _node = (NcoProcessNode) node;
        if (_node.isManaged().equals(Boolean.TRUE)) {
            return "Yes";
        } else {
            if (_node.getCommand().length() > 0) {
                return "No";
            } else {
                return "";
            }
        }
    }

    protected String getRestartMessage(Object node) {
        return ((NcoProcessNode) node).getRestartMessage();
    }

    protected String getAlertMessage(Object node) {
        return ((NcoProcessNode) node).getAlertMessage();
    }

    /**
     * Same rule as isManaged, applied to the PA-aware flag. A TRUE flag shows "Yes" whatever the
     * command.
     */
    protected String isPaAware(Object node) {
        NcoProcessNode _node = (NcoProcessNode) node;
        if (_node.isPaAware().equals(Boolean.TRUE)) {
            return "Yes";
        } else {
            if (_node.getCommand().length() > 0) {
                return "No";
            } else {
                return "";
            }
        }
    }

    /**
     * Joining with "" turns the Integer into text, so 3 becomes "3", and a null count becomes
     * "null" by string conversion.
     */
    protected String getRetryCount(Object node) {
        NcoProcessNode _node = (NcoProcessNode) node;
        if (_node.getCommand().length() > 0) {
            return _node.getRetryCount() + "";
        } else {
            return "";
        }
    }

    /**
     * Each call gets a new array copied from the node's Vector, so getChildCount and getChild each
     * make their own copy.
     */
    protected Object[] getChildren(Object node) {

        return ((NcoProcessNode) node).getChildren();
    }

    //
    //  The NcoProcessModel and TreeTableModel interfaces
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
        if (((NcoProcessNode) node).isForcedNonLeaf()) {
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
     * Column 0 and any index outside 1 to 7 fall through to null. A SecurityException is logged as
     * a warning and also yields null.
     */
    public Object getValueAt(Object node, int column) {
        try {
            switch (column) {
                case 1:

                    return getCommand(node);
                case 2:

                    return getHostName(node);
                case 3:

                    return isManaged(node);
                case 4:

                    return getRestartMessage(node);
                case 5:

                    return getAlertMessage(node);
                case 6:

                    return getRetryCount(node);
                case 7:

                    return isPaAware(node);

            }
        } catch (SecurityException se) {
            Lib.log(Lib.WARNING, "NcoProcessModel :: Security violation " +
                    se.getMessage());
        }

        return null;
    }
}
