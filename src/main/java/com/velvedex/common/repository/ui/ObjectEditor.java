package com.velvedex.common.repository.ui;

import com.velvedex.common.repository.Version;

/**
 * ObjectEditor allows for full customization of Objects it's wrapping.
 *
 */
public interface ObjectEditor extends Version
{

	/**
	 * returns the proper Object which is updated
	 */
	public Object getObject();

	/**
	 * instance will be used to extract the necessary fields to display.
	 */
	public void setObject(Object object);

	/**
	 * this method will be called when the changes will be incorprated into the
	 * <code>Object</code>. The editor instance should call the validate method
	 * of the object to check the validity of the entered stuff.
	 */
	public boolean updateObject();

	/**
	 * For defining the name of tab, if it is to be added as a component for a
	 * tabbed frame
	 */
	public String getTitle();

	/**
	 * This method shall return the visual component that the editor represents.
	 * The object returned by this method should be the Window with the menus buttons
	 * etc on it, or in some cases the same Object as getObject().
	 */
	public Object getVisualComponent();

    /**
     * For Performing any cleanup code if necessary eg. saving registry or
     * preferences
     */
    public boolean terminate();
}
