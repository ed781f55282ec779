/*
 * Base for ObjectEditor implementations that keeps the edited object in a protected field for
 * subclasses to set. It supplies an empty title and a version string of 1.0 with a trailing space,
 * while subclasses provide loading, updating, termination and the visual component.
 */
package com.velvedex.common.repository.ui;

public abstract class AbstractEditor implements ObjectEditor {
    protected Object object = null;
    private String title = "";
    private String version = "1.0 ";

    public AbstractEditor() {
    }

    public Object getObject() {
        return object;
    }

    public abstract void setObject(Object toEdit) throws IllegalArgumentException;


    public abstract boolean updateObject();


    public abstract boolean terminate();


    public abstract Object getVisualComponent();


    public String getTitle() {
        return title;
    }


    public String getVersion() {
        return version;
    }
}
