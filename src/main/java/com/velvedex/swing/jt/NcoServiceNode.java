/*
 * Holds one entry of a service tree: service name, type, auto-start flag, dependency, host, user,
 * status, PID and a Vector of children that addChild can grow. The constructor derives two flags.
 * processLink decides whether NcoServiceModel shows the detail columns. forceNonGroup drops a
 * children Vector that starts with null and marks the node as expandable. toString adds markers to
 * the name for a master type and for auto-start.
 */
package com.velvedex.swing.jt;

import com.velvedex.swing.JmDraggableNode;

import java.util.Vector;

public class NcoServiceNode extends JmDraggableNode {
    String serviceName;
    String description;
    Vector children;
    boolean forceNonGroup;
    private String hostName;
    private String processName;
    private Integer pid;
    private String user;
    private String status;
    private String serviceType;
    private Boolean autoStart;
    private String dependency;
    /**
     * Computed once in the constructor. Later calls to setPid, setDependency or setHostName do not
     * recompute it.
     */
    private boolean processLink;

    public NcoServiceNode(String serviceName, String serviceType, Boolean
                          autoStart, String dependency, String hostName,
                          String user, String status, Integer pid,
                          Vector children) {

        this.serviceName = serviceName;
        this.serviceType = serviceType;
        this.autoStart = autoStart;
        description = "Service";
        this.dependency = dependency;
        this.hostName = hostName;
        this.user = user;
        this.status = status;
        this.pid = pid;

        // True when the PID is 0 or more, or when the dependency differs from the host. PID -1
        // with dependency "a" and host "a" gives false, and PID -1 with host "b" gives true. pid
        // and dependency must be non-null.
        processLink = ( (pid.intValue() >= 0) || !dependency.equals(hostName));

        this.children = children;
        // a null first child forces the node to show as a group without children
        forceNonGroup = ( (children != null) && (children.get(0) == null));
        if (forceNonGroup) {
            this.children = null;
        }
    }

    /**
     * Type "MASTER" appends " M " and auto-start TRUE appends " A". Both together turn "svc" into
     * "svc M  A". serviceType and autoStart must be non-null, since equals is called on them.
     */
    @Override
    public String toString() {
        String extra = "";
        if (getServiceType().equals("MASTER")) {
            extra = " M ";
        }
        if (getAutoStart().equals(Boolean.TRUE)) {
            extra += " A";
        }

        return serviceName + extra;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForcedNonLeaf() {
        return forceNonGroup;
    }

    /**
     * Null when there is no Vector, otherwise a new array in Vector order that does not follow
     * later changes to the Vector.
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

    /**
     * Creates the Vector on first use, so adding to a leaf or a forced node works. Adding a child
     * does not clear forceNonGroup.
     */
    public void addChild(Object child) {
        if (children == null) {
            children = new Vector();
        }
        children.add(child);

    }

    /*-- Process specific attribute and methods --*/
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getHostName() {
        return hostName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getProcessName() {
        return processName;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public Integer getPid() {
        return pid;
    }

    public String getStatus() {
        return status;
    }

    public String getUser() {
        return user;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setAutoStart(Boolean autoStart) {
        this.autoStart = autoStart;
    }

    public Boolean getAutoStart() {
        return autoStart;
    }

    public void setDependency(String dependency) {
        this.dependency = dependency;
    }

    public String getDependency() {
        return dependency;
    }

    public boolean isProcessLink() {
        return processLink;
    }

}
