/*
 * A serializable trigger tree node with a name, description, sample rate and row count, holding
 * its children in a plain Object array. The constructor applies the null-first-child rule: a
 * children array starting with null is cleared, and forceNonGroup is set so that the model reports
 * the node as expandable. getChildren hands out the internal array itself.
 */
package com.velvedex.swing.jt;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class NcoTriggerNode implements Serializable {
    String name = "";
    String description = "";
    Object[] children;
    boolean forceNonGroup;
    private String rowCount = "";
    /**
     * Replaced in the constructor by the argument, which may be null.
     */
    private Integer sampleRate = new Integer(0);
    private String type = "";
    private boolean actionLink = false;

    public NcoTriggerNode(String name, Integer sampleRate, String rowCount,
                          String description, Object[] children) {
        this.name = name;
        this.sampleRate = sampleRate;
        this.rowCount = rowCount;
        this.description = description;
        this.children = children;
        // a null first child forces the node to show as a group without children
        forceNonGroup = (children != null) && (children[0] == null);
        if (forceNonGroup) {
            this.children = null;
        }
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

    public boolean isForcedNonLeaf() {
        return forceNonGroup;
    }

    /**
     * Returns the internal array, so writes to it change this node's children.
     */
    protected Object[] getChildren() {
        return children;
    }

    public String getRowCount() {
        return rowCount;
    }

    public Integer getSampleRate() {
        return sampleRate;
    }

    public String getType() {
        return type;
    }

    /**
     * Default serialization also writes the children array, so every element must be null or
     * serializable.
     */
    private void writeObject(ObjectOutputStream stream)
            throws IOException {
        stream.defaultWriteObject();
    }

    private void readObject(ObjectInputStream stream)
            throws ClassNotFoundException, IOException {
        stream.defaultReadObject();
    }

    public boolean isActionLink() {
        return actionLink;
    }

}
