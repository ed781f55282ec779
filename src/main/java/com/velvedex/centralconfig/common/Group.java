/*
 * Tree node for a group that only tracks whether its children are marked loaded. LoadChildren sets
 * that flag and reports success with Boolean.TRUE, and setChildrenLoaded can reset it.
 * getDisplayString gives the fixed label "Group", while getName returns the name set separately.
 */
package com.velvedex.centralconfig.common;

public class Group extends BaseItem {

    boolean loaded = false;

    Boolean NDE_SUCCESS = Boolean.TRUE;

    private String name;

    private String classTypeString = "Group";

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayString() {
        return classTypeString;
    }

    public String getName() {
        return name;
    }

    public Object LoadChildren() {
        if (loaded) {
            return NDE_SUCCESS;
        }
        loaded = true;
        return NDE_SUCCESS;
    }

    public boolean childrenLoaded() {
        return loaded;
    }

    public void setChildrenLoaded(boolean active) {
        loaded = active;
    }

    public boolean reloadChildren() {
        return true;
    }

    public void removeChildren() {
    }

}
