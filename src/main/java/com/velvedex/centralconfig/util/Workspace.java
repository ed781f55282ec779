/*
 * Contract for a container that holds a LinkedList of contents under a root object, together with
 * an image renderer and a background image. A workspace can link to a parent and to a
 * sub-workspace, and it carries transient, locked and enabled flags.
 */
package com.velvedex.centralconfig.util;

import java.util.LinkedList;

import javax.swing.ImageIcon;

public interface Workspace
{
    public abstract LinkedList getContents();
    public abstract void setRootObject(Object obj);
    public abstract Object getRootObject();
    public abstract AbstractImageProvider getImageRenderer();
    public abstract void setImageRenderer(AbstractImageProvider abstractimageprovider);
    public abstract void setBackgroundImage(ImageIcon imageicon);
    public abstract void setTransient(boolean flag);
    public abstract boolean isTransient();
    public abstract boolean isASubWorkspace();
    public abstract Workspace getParentWorkspace();
    public abstract Workspace getSubWorkspace();
    public abstract void setSubWorkspace(Workspace workspace);
    public abstract void setContents(LinkedList linkedlist);
    /**
     * Contents can be added, removed or tested either as a whole list or one object at a time.
     */
    public abstract void addToContents(LinkedList linkedlist);
    public abstract void removeFromContents(LinkedList linkedlist);
    public abstract void addToContents(Object obj);
    public abstract void removeFromContents(Object obj);
    public abstract void deleteAllContents();
    public abstract boolean contains(LinkedList linkedlist);
    public abstract boolean contains(Object obj);
    public abstract void setLocked(boolean flag);
    public abstract boolean isLocked();
    public abstract void open();
    public abstract void close();
    public abstract void disable();
    public abstract void enable();
    /**
     * The All variants pair with open, close, disable and enable; implementations decide how far
     * beyond this workspace they reach.
     */
    public abstract void openAll();
    public abstract void closeAll();
    public abstract void disableAll();
    public abstract void enableAll();
    public abstract boolean isEnabled();
    public abstract void moveOff(LinkedList linkedlist);
    public abstract void moveTo(Object obj, int i, int j);
}
