/*
 * A serializable, draggable menu tree node with a name, description, associated tool, a parent
 * link and an array of child nodes. The constructor stores the given children and then calls
 * loadChildren, which recurses from the last child to the first into every non-leaf descendant.
 * addChildren appends new nodes after the existing ones. When the node has no array yet,
 * addChildren installs the given nodes or, if those are null, nodes built by createChildren. A
 * node is a leaf when its children array is null or empty. The menu model checks isForcedNonLeaf
 * before it uses that test.
 */
package com.velvedex.swing.jt;

import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class NcoMenuNode extends JmDraggableNode implements Serializable {
    String name = "";
    String description = "";
    NcoMenuNode children[];
    boolean forceNonGroup = false;
    private String associatedTool = "";
    private String type = "";
    private boolean actionLink = false;
    /**
     * Held here and returned by the overridden setUserObject and getUserObject.
     */
    private Object userObject;
    NcoMenuNode parent = null;

    /**
     * Prints the description and then one line per child, with the index followed directly by the
     * name. Index 2 and name X give " ] 2X".
     */
    public void dump() {
        System.out.println(" " + getDescription());

        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                System.out.println(" ] " + i + children[i].getName());
            }
        } else {
            System.out.println(" no kids");
        }
    }

    /**
     * With existing children, the new ones go after the old in a fresh array. For example, 2 old
     * and 3 new give 5, with the old ones at 0 and 1. With no children yet, newChildren become
     * the children; createChildren supplies them only when newChildren is null.
     */
    public void addChildren(NcoMenuNode newChildren[]) {
        if (children != null) {
            // newChildren must be non-null here, because its length is read to size the combined
            // array.
            NcoMenuNode copy[] = new NcoMenuNode[newChildren.length + children.length];

            System.arraycopy(children, 0, copy, 0, children.length);
            System.arraycopy(newChildren, 0, copy, children.length, newChildren.length);

            children = copy;
        } else {
            if (children == null) {
                // create our children
                children = (newChildren != null) ? newChildren : createChildren();
            } else {
                if (children.length == 0) {
                    children = newChildren;
                }
            }
        }
    }

    /**
     * children may be null for a leaf. Because loadChildren runs at the end, a tree built
     * bottom-up walks each finished subtree again each time a parent is constructed above it.
     */
    public NcoMenuNode(NcoMenuNode parent, String name, String associatedTool, String description, NcoMenuNode children[]) {
        this.parent = parent;
        this.name = name;
        this.associatedTool = associatedTool;
        this.description = description;
        this.children = children;

        loadChildren();
    }

    @Override
    public String toString() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null and zero-length arrays are both leaves. forceNonGroup is not consulted here, only by
     * the model.
     */
    @Override
    public boolean isLeaf() {
        if (getChildren() == null) {
            return true;
        }

        if (getChildren().length == 0) {
            return true;
        }

        return false;
    }

    public boolean isForcedNonLeaf() {
        return forceNonGroup;
    }

    public NcoMenuNode[] getChildren() {
        return children;
    }

    public String getAssociatedTool() {
        return associatedTool;
    }

    public String getType() {
        return type;
    }

    /**
     * Default serialization writes the non-transient fields, including the children array and
     * parent, so the whole reachable tree goes out. userObject must be null or serializable for
     * the write to succeed.
     */
    private void writeObject(ObjectOutputStream stream)
            throws IOException {
        stream.defaultWriteObject();
    }

    /**
     * Reads back the fields written by writeObject through default serialization.
     */
    private void readObject(ObjectInputStream stream)
            throws ClassNotFoundException, IOException {
        stream.defaultReadObject();
    }

    public boolean isActionLink() {
        return actionLink;
    }

    /**
     * Recurses from the last child to the first and yields the thread before each child. Leaf
     * children are not descended into, and a node with no array returns at once. The walk reads
     * the array but does not replace it.
     */
    public void loadChildren() {
        if (children == null) {
            return;
        }
        for (int i = children.length - 1; i >= 0; i--) {
            Thread.yield();
            if (!children[i].isLeaf()) {
                children[i].loadChildren();
            }
        }

        return;
    }

    /**
     * Builds three leaf children with this node as parent and numbered labels. For i = 0 the
     * labels are "name0", "tool0" and "desc0". The final loadChildren call walks this node's
     * current array, because the new nodes are only returned, not assigned.
     */
    protected NcoMenuNode[] createChildren() {
        NcoMenuNode[] kids = null;


        try {
            Object[] objs = new Object[3];

            if (objs != null) {
                kids = new NcoMenuNode[objs.length];

                for (int i = 0; i < objs.length; i++) {
                    kids[i] = new NcoMenuNode(this, "name" + i, "tool" + i,
                            "desc" + i, null);
                }
            }
        } catch (SecurityException se) {
            Lib.log(Lib.WARNING, "NcoMenuModel :: Security violation " +
                    se.getMessage());
        }

        // Guarantees a non-null result when a SecurityException stops the building before kids is
        // set.
        if (kids == null) {
            kids = NcoMenuModel.EMPTY_CHILDREN;
        }

        loadChildren();

        return kids;
    }

    @Override
    public void setUserObject(Object o) {
        userObject = o;
    }

    @Override
    public Object getUserObject() {
        return userObject;
    }

    public void setParent(NcoMenuNode parent) {
        this.parent = parent;
    }

    public void setChildren(NcoMenuNode children[]) {
        this.children = children;
    }

}
