/*
 * Shows a tree of JmDraggableNode objects that grows when string data is dropped on a row: drop
 * finds the row under the pointer and createObject inserts a new first child, typed and labelled
 * by the dropped string. Nodes can be registered by UUID in the nodes table for quickLookup, or
 * found by user object with getNodeHolding. Expand and collapse helpers build a TreePath from
 * node.getPath(), while freeNodes strips a subtree bottom-up through the model so views receive
 * removal events. Most methods cast getModel() to DefaultTreeModel, so the model must be one;
 * setRootNode installs such a model.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.util.Lib;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class JmTree extends CTree {
    boolean dropEnabled = true;
    JmDraggableNode rootNode = null;
    /**
     * Static, so every JmTree instance shares this one vector; nothing in this class adds to it,
     * and getSelectedObjects hands out the vector itself.
     */
    private static Vector selectedObjects = new java.util.Vector();

    // encapsulate the trees nodes. Used for quick lookup
    public Hashtable nodes = new Hashtable();
    /**
     * When true, getNewNode and createObject pass each node they create to the to-do handler from
     * ConfigurationContext.
     */
    private boolean loggingAdditions = false;

    /**
     * Used only by the main demo, where it is wired through JmTree_jButton1_actionAdapter to
     * remove the selected subtrees.
     */
    JButton jButton1 = new JButton();

    public void setDropEnabled(boolean state) {
        this.dropEnabled = state;
    }

    public boolean isDropEnabled() {
        return dropEnabled;
    }

    /**
     * Returns the last node on the lead selection path, or null when nothing is selected.
     */
    public DefaultMutableTreeNode getSelectedNode() {
        DefaultMutableTreeNode node = null;
        TreePath path = getSelectionPath();

        if (path != null) {
            node = (DefaultMutableTreeNode) path.getLastPathComponent();
            node.isLeaf();
            return node;

        } else {
            return null;
        }
    }

    /**
     * Returns null, not an empty array, when nothing is selected; entry i is the last node of
     * selection path i, so the order follows getSelectionPaths.
     */
    public DefaultMutableTreeNode[] getSelectedNodes() {
        DefaultMutableTreeNode node = null;
        DefaultMutableTreeNode[] selectedNodes = null;
        TreePath[] paths = getSelectionPaths();

        if (paths != null) {
            selectedNodes = new DefaultMutableTreeNode[paths.length];
            
            for (int i = paths.length - 1; i >= 0; i--) {
                node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
                selectedNodes[i] = node;
            }
        }
        return selectedNodes;
    }

    /**
     * Always inserts at index 0 of the model root, so newer elements appear above older ones;
     * objects that are not already nodes are wrapped in a new JmDraggableNode. The point is not
     * used.
     */
    public void addElement(Point p, Object o) {
        JmDraggableNode parent = (JmDraggableNode) getModel().
            getRoot();
        DefaultTreeModel model = null;
        int[] insertedIndexes = null;
        JmDraggableNode newNode = null;

        if (o instanceof JmDraggableNode) {
            newNode = (JmDraggableNode) o;
        } else {
            newNode = new JmDraggableNode(o);
        }

        model = (DefaultTreeModel) getModel();
        insertedIndexes = new int[]{0};

        // The node is inserted straight into the parent, so the model learns of it only through
        // nodesWereInserted with the matching index {0}; without that call views would not show
        // the new row.
        parent.insert(newNode, 0);
        model.nodesWereInserted(parent, insertedIndexes);
    }

    public void removeElement() {}

    // Collapse this node if it has children.
    public synchronized void closeNode(DefaultMutableTreeNode node) {

        TreePath path = null;

        if (node != null) {
            // The root is collapsed by row 0 rather than by path. rootNode is set by
            // setRootObject, not by setRootNode, so this branch matches only after setRootObject.
            if (node.equals(rootNode)) {
                collapseRow(0);
            } else {
                TreeNode[] nodes = node.getPath();

                path = new TreePath(nodes);

                if (node.getChildCount() > 0) {
                    collapsePath(path);
                }
            }
        }
    }

    /**
     * The parent is read before removal because removeNodeFromParent detaches the node; the node
     * must have a parent, or removeNodeFromParent throws IllegalArgumentException.
     */
    public void deleteNode(JmDraggableNode node) {
        DefaultMutableTreeNode pNode = (DefaultMutableTreeNode) node.getParent();
        DefaultTreeModel model = (DefaultTreeModel) this.getModel();

        model.removeNodeFromParent(node);
        model.nodeChanged(pNode);
    }

    /**
     * Replaces the whole model with a new DefaultTreeModel rooted at node, then expands and
     * selects that root; it does not change the rootNode field.
     */
    public void setRootNode(JmDraggableNode node) {
        setModel(new DefaultTreeModel(node));
        openNode(node);
        selectNode(node);
    }

    public java.util.Vector getSelectedObjects() {
        return selectedObjects;
    }

    /**
     * Tell the model that the structure below this node has changed.
     */

    public void nodeStructureChanged(DefaultMutableTreeNode node) {
        ((DefaultTreeModel) this.getModel()).nodeStructureChanged(node);
    }

    public void nodeChanged(DefaultMutableTreeNode node) {
        ((DefaultTreeModel) this.getModel()).nodeChanged(node);
    }

    /**
     * Selects the node's full path and scrolls it into view; a null node clears the selection.
     */
    public void selectNode(DefaultMutableTreeNode node) {
        TreePath tpath = null;

        if (node != null) {
            TreeNode[] nodes = node.getPath();

            tpath = new TreePath(nodes);
            this.setSelectionPath(tpath);
            this.scrollPathToVisible(tpath);
        } else {
            this.setSelectionPath(null);
        }
    }

    // open node and recurse down the branch.
    public synchronized void openNodeAndRecurse(DefaultMutableTreeNode node) {

        // Expands this node before its children, so each level is open before the next is visited;
        // recursion depth equals the subtree depth and leaves are skipped by expandNode.
        openNode(node);
        
        int i = -1;
        int nodes = node.getChildCount();
        DefaultMutableTreeNode lastNode = null;

        for (i = 0; i < nodes; i++) {
            lastNode = (DefaultMutableTreeNode)
                this.getModel().getChild(node, i);
            openNodeAndRecurse(lastNode);
        }
    }

    // close node and its direct children.

    public synchronized void closeNodeAndChildren(DefaultMutableTreeNode node) {

        closeNode(node);
        
        int i = -1;
        int nodes = node.getChildCount();
        JmDraggableNode lastNode = null;

        // Only one level below node is visited, and every child must be a JmDraggableNode or the
        // cast fails.
        for (i = 0; i < nodes; i++) {
            lastNode = (JmDraggableNode) this.getModel().getChild(node, i);
            closeNode(lastNode);
        }
    }

    // open node and its direct children.
    public synchronized void openNodeAndChildren(DefaultMutableTreeNode node) {

        openNode(node);
        int i = -1;
        int nodes = node.getChildCount();
        JmDraggableNode lastNode = null;

        for (i = 0; i < nodes; i++) {
            lastNode = (JmDraggableNode) this.getModel().getChild(node, i);
            openNode(lastNode);
        }
    }

    public void openAll() {
        if (this.getRootNode() == null) {
            JmDraggableNode rootNode = (JmDraggableNode) this.getModel().
                getRoot();
        }
    }

    // *****************************************************************************
    // Procedures for tree handling
    // *****************************************************************************

    public synchronized void openNode(DefaultMutableTreeNode node) {
        Object object = null;

        // A null node is ignored; expansion itself is done by expandNode.
        if (node != null) {
            object = node.getUserObject();
            expandNode(node);
        }
    }

    /**
     * The cast makes the call bind to freeNodes(JmDraggableNode), so this is not a recursive call
     * to itself; passing a node of another type throws ClassCastException.
     */
    public synchronized void freeNodes(DefaultMutableTreeNode node) {
        freeNodes((JmDraggableNode)node);
    }

    /**
     * Finds only nodes that went through registerNode; entries stay until deRegisterNode, so a
     * subtree removed by freeNodes still remains in the table.
     */
    public JmDraggableNode quickLookup(UUID requiredUUID) {
        return (JmDraggableNode) nodes.get(requiredUUID);
    }

    /**
     * Compares the user objects of node's direct children first, then searches each child's
     * subtree in order, returning the first match or null; node itself is never compared. For a
     * root with children A and C where A holds B, a search for B's object checks A and C, then
     * recurses into A and finds B. Children's user objects must be non-null because equals is
     * called on them.
     */
    public JmDraggableNode getNodeHolding(Object UUIDorAny, JmDraggableNode node) {
        boolean found = false;
        JmDraggableNode holdedNode = null;
        Enumeration children = node.children();
        JmDraggableNode i;

        // search the direct children first
        while ( (children.hasMoreElements()) && !found) {
            i = (JmDraggableNode) children.nextElement();

            if (i.getUserObject().equals(UUIDorAny)) {
                holdedNode = i;
                found = true;
            }
        }

        if (!found) {
            // then descend into each child's subtree
            children = node.children();
            while ( (children.hasMoreElements()) && !found) {
                holdedNode = getNodeHolding(UUIDorAny,
                                            (JmDraggableNode) children.
                                            nextElement());
                if (holdedNode != null) {
                    found = true;
                }
            }
        }

        return holdedNode;
    }

    /**
     * Keys the node by its UUID and returns that UUID; a second node with the same UUID replaces
     * the first. Any exception, such as the NullPointerException Hashtable throws for a null key,
     * is swallowed and null is returned.
     */
    public UUID registerNode(JmDraggableNode node) {
        try {
            nodes.put(node.getUUID(), node);
            return node.getUUID();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Failures, including a null UUID, are silently ignored.
     */
    public void deRegisterNode(JmDraggableNode node) {
        try {
            nodes.remove(node.getUUID());
        } catch (Exception e) {
        }
    }

    /**
     * Returns the node last set by setRootObject, or null if it was never called.
     */
    public JmDraggableNode getRootNode() {
        return rootNode;
    }

    public synchronized JmDraggableNode generateNode(String type, Object obj) {
        return generateNode(type, obj, "");
    }

    /**
     * The type goes into objectType and obj becomes the user object; the two-argument form passes
     * an empty name.
     */
    public synchronized JmDraggableNode generateNode(String type, Object obj,
        String name) {
        JmDraggableNode node = null;

        node = new JmDraggableNode(name);
        node.setUserObject(obj);
        node.objectType = type;
        return node;
    }

    /**
     * The previous root subtree is freed first, which clears its user objects and removes its
     * children through the model. The new node's children are then dropped with removeAllChildren
     * directly, without a model event, and any exception is only logged as a warning.
     */
    public void setRootObject(JmDraggableNode node, Object o) {
        try {
            if (rootNode != null) {
                freeNodes(rootNode);
            }

            rootNode = node;
            rootNode.removeAllChildren();

        } catch (Exception e) {
            Lib.log(Lib.WARNING,
                    "JmTree:: setting root node: " + e.getMessage());
        }
    }

    /**
     * Removes the child directly from its parent, without notifying the model, and clears the
     * child's user object.
     */
    private synchronized void removeObjectFromTree(DefaultMutableTreeNode dmtVal,
        DefaultMutableTreeNode dmtRemoval) {
        dmtVal.remove(dmtRemoval);
        dmtRemoval.setUserObject(null);
        dmtRemoval = null;
    }

    /**
     * Expands by row 0 for rootNode, otherwise by path, but only when the node has children and is
     * not already expanded.
     */
    public synchronized void expandNode(DefaultMutableTreeNode node) {
        TreePath path = null;

        if (node != null) {
            if (node.equals(rootNode)) {
                expandRow(0);
            } else {
                TreeNode[] nodes = node.getPath();

                path = new TreePath(nodes);

                if (node.getChildCount() > 0 && !isExpanded(path)) {
                    expandPath(path);
                }
            }
        }
    }

    // ***********************************************************************************
    // Encapsulation accessors
    // ***********************************************************************************
    public void deRegisterNode(UUID uuid) {
        // Failures, including a null UUID, are silently ignored.
        try {
            nodes.remove(uuid);
        } catch (Exception e) {
        }
    }

    /**
     * Removes each listed node through the model, so views are told; only the nodes themselves are
     * detached, and their descendants stay attached to them.
     */
    public synchronized void freeNodesFromParent(JmDraggableNode parent, JmDraggableNode node[]) {
        int[] childIndexes = new int[node.length];
        DefaultTreeModel model = this.getTreeModel();
        for (int i = 0; i < node.length; i++) {
            childIndexes[i] = parent.getIndex(node[i]);
            model.removeNodeFromParent(node[i]);
        }
    }

    /**
     * Frees each node and its whole subtree in turn through freeNodes.
     */
    public synchronized void freeNodesFromParents(DefaultMutableTreeNode node[]) {
        DefaultTreeModel model = this.getTreeModel();
        for (int i = 0; i < node.length; i++) {
            freeNodes(node[i]);
        }
    }
    
    /**
     * Clears the user object, frees the children recursively, and finally detaches this node
     * through the model. A node with no parent, such as the root, stays in place without children
     * and without a user object.
     */
    public synchronized void freeNodes(JmDraggableNode dmtParent) {
        
        int i = -1;
        int nodes = dmtParent.getChildCount();
        JmDraggableNode lastNode = null;
        
        dmtParent.setUserObject(null);
        // Children are visited from the last index to the first so that removing one does not
        // shift the ones still to visit: with three children, indexes 2, 1, 0 are freed, whereas
        // counting up would skip the child that moves into index 0 after the first removal. Every
        // child must be a JmDraggableNode.
        for (i = nodes - 1; i >= 0; --i) {
            lastNode = (JmDraggableNode) this.getModel().getChild(dmtParent, i);
            freeNodes(lastNode);
        }

        TreeNode parent = dmtParent.getParent();
        if (parent != null) {
            i = parent.getIndex(dmtParent);
            getTreeModel().removeNodeFromParent(dmtParent); // notify parent
        }
    }

    public DefaultTreeModel getTreeModel() {
        return (DefaultTreeModel) this.getModel();
    }

    /**
     * Creates a node whose type and user object are both newOf and inserts it as first child
     * through insertNodeInto, which fires the model event. Returns null when the parent is null or
     * has no user object.
     */
    public JmDraggableNode getNewNode(DefaultMutableTreeNode parentNode, String newOf) {
        JmDraggableNode newNode = null;
        if (parentNode != null && parentNode.getUserObject() != null) {
            newNode = generateNode(newOf, (Object)newOf);
            ((DefaultTreeModel) this.getModel()).insertNodeInto(newNode, parentNode, 0);
            // The node is reported only when logging is on and a handler is configured.
            if (isLoggingAdditions() && ConfigurationContext.getToDoItemsHandler() != null) {
                ConfigurationContext.getToDoItemsHandler().addIncompleteItem(newNode);
            }
        }
        return newNode;
    }

    /**
     * Same insertion as getNewNode but returns nothing.
     */
    public void createObject(DefaultMutableTreeNode parentNode, String newOf) {
        if (parentNode != null && parentNode.getUserObject() != null) {
            JmDraggableNode n = generateNode(newOf, (Object)newOf);

            ((DefaultTreeModel) this.getModel()).insertNodeInto(n, parentNode, 0);
            if (isLoggingAdditions()) {
                ConfigurationContext.getToDoItemsHandler().addIncompleteItem(n);
            }
        }
    }

    public void createObject(String newOf) {
    }

    /**
     * Expands the parent before inserting, so the new first child is visible at once; where is not
     * used.
     */
    public void createObject(Object where, DefaultMutableTreeNode parentNode,
                             String newOf) {
        openNode(parentNode);
        createObject(parentNode, newOf);
    }

    /**
     * A drop beside the rows is rejected, since getPathForLocation returns null there. Only string
     * data is accepted.
     */
    public synchronized void drop(DropTargetDropEvent e) {

        Point loc = null;
        TreePath path = null;

        Object userObject = null;
        Object lookup = null;
        DefaultMutableTreeNode lastUUID = null;

        Transferable trn = null;

        getComponentAt(e.getLocation());

        loc = e.getLocation();

        // A null path means the drop landed outside every row.
        path = getPathForLocation(loc.x, loc.y);

        if (path == null) {
            e.rejectDrop();
            return;
        }

        lookup = path.getLastPathComponent();

        lastUUID = (DefaultMutableTreeNode) lookup;

        userObject = lastUUID.getUserObject();

        try {
            trn = e.getTransferable();

            // Only string data is handled; the drop is accepted as copy or move before the data is
            // read.
            if (trn.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                e.acceptDrop(DnDConstants.ACTION_COPY | DnDConstants.ACTION_MOVE);

                Object beanObject = trn.getTransferData(DataFlavor.
                    stringFlavor);
                // The dropped string becomes both the type and the user object of the new node,
                // which goes in as first child of the row under the pointer.
                String newOf = (String) beanObject;

                newOf = newOf + "";
                createObject(userObject, (DefaultMutableTreeNode)
                             lookup, newOf);

                e.getDropTargetContext().dropComplete(true);

            } else {
                System.err.println("Rejected");
                e.rejectDrop();
                e.getDropTargetContext().dropComplete(true);
            }
        } catch (IOException io) {
            Lib.log(Lib.WARNING,
                    "JmTree IO error in drop " + io.getMessage());
            e.rejectDrop();
            e.getDropTargetContext().dropComplete(true);
        } catch (UnsupportedFlavorException ufe) {
            Lib.log(Lib.WARNING,
                    "JmTree unsupported flavour in drop " + ufe.getMessage());
            e.rejectDrop();
            e.getDropTargetContext().dropComplete(true);
        }
        e.getDropTargetContext().dropComplete(true);
    }

    /**
     * Turns on reporting of created nodes to the to-do handler.
     */
    public void setLoggingAdditions(boolean value) {
        loggingAdditions = value;
    }

    public boolean isLoggingAdditions() {
        return loggingAdditions;
    }

    /**
     * Demo: a root with ten children, of which children 3 and 6 each get ten more, shown in a
     * frame whose button removes the selected subtrees.
     */
    public static void main(String[] args) {
        JmTree tree = new JmTree();
        JmDraggableNode root = new JmDraggableNode("Look");

        root.labelToDisplay = "Look";
        tree.setRootNode( root);
        JmDraggableNode kid = null;
        int i = 0;

        for (; i < 10; i++) {
            kid = new JmDraggableNode("Look " + i);

            root.add(kid);

            // Only children 3 and 6 get children, so the demo has both leaves and expandable rows.
            if (i == 3 || i == 6) {
                for (int j = 0; j < 10; j++) {
                    JmDraggableNode jmd = new JmDraggableNode(i + " Here " + j);

                    kid.add(jmd);
                }
            }
        }

        JScrollPane pane = new JScrollPane();

        pane.getViewport().add(tree);

        JFrame f = new JFrame();
        BorderLayout l = new BorderLayout();

        f.getContentPane().setLayout(l);

        f.getContentPane().add(pane, BorderLayout.CENTER);

        tree.jButton1.setText("jButton1");
        tree.jButton1.addActionListener(new JmTree_jButton1_actionAdapter(tree));
        f.getContentPane().add(tree.jButton1, BorderLayout.SOUTH);

        pane.setPreferredSize(new Dimension(300, 300));
        f.show();
        f.pack();
    }

    /**
     * Frees every selected node with its subtree; nothing happens when nothing is selected.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        DefaultMutableTreeNode[] selected = getSelectedNodes();
        if (selected != null) {
            freeNodesFromParents(selected);
        }
    }
}
