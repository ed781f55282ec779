/*
 * Holds one row of a process tree: a name, command, host, managed and PA-aware flags, restart and
 * alert messages, a retry count and a Vector of children. The constructor fixes the description as
 * "Process" and derives forceNonGroup. If the given Vector starts with null, the children are
 * dropped and the node is marked to show as expandable with none. getChildren copies the Vector
 * into a new array, so callers receive a snapshot. The setters let each process attribute change
 * after construction.
 */
package com.velvedex.swing.jt;

import com.velvedex.swing.JmDraggableNode;

import java.util.Vector;

public class NcoProcessNode extends JmDraggableNode {
    String name;
    String description;
    Vector children;
    boolean forceNonGroup;
    private String hostName;
    private String command;
    private String restartMessage;
    private String alertMessage;
    private Boolean managed;
    private Boolean paAware;
    private Integer retryCount;

    public NcoProcessNode(String name, String command, String hostName,
                          Boolean managed, String restartMessage,
                          String alertMessage, Integer retryCount,
                          Boolean paAware, Vector children) {

        this.name = name;
        this.command = command;
        description = "Process";

        this.hostName = hostName;
        this.managed = managed;
        this.restartMessage = restartMessage;
        this.alertMessage = alertMessage;
        this.retryCount = retryCount;
        this.paAware = paAware;
        this.children = children;
        // a null first child forces the node to show as a group without children
        forceNonGroup = ((children != null) && (children.get(0) == null));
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
     * Returns null when there is no Vector, which includes the forced case. Otherwise it returns a
     * new array in the Vector's order, and later changes to the Vector do not reach an array
     * already returned.
     */
    protected Object[] getChildren() {

        if (children == null) {
            return null;
        }

        Object[] listChildren = new Object[children.size()];
        for (int i = 0; i < children.size(); i++) {
            listChildren[i] = children.get(i);
        }
        return listChildren;
    }

    /*-- Process specific attribute and methods --*/
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public void setRestartMessage(String restartMessage) {
        this.restartMessage = restartMessage;
    }

    public String getRestartMessage() {
        return restartMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setManaged(Boolean managed) {
        this.managed = managed;
    }

    /**
     * Returns the Boolean as stored, which may be null. NcoProcessModel calls equals on it.
     */
    public Boolean isManaged() {
        return managed;
    }

    public void setPaAware(Boolean paAware) {
        this.paAware = paAware;
    }

    public Boolean isPaAware() {
        return paAware;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Returns the Integer as stored. NcoProcessModel shows it only when the command is non-empty.
     */
    public Integer getRetryCount() {
        return retryCount;
    }

}
