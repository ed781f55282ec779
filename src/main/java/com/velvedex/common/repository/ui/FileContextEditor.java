package com.velvedex.common.repository.ui;

import com.velvedex.common.repository.FileContext;

/**
 * Editor that takes a FileContext Object as input. The client class
 * retrieves the object by calling the getObject().
 *
 */
public class FileContextEditor extends com.velvedex.common.repository.ui.AbstractEditor
{
	public FileContextEditor()
	{
		super();
	}

	public void setObject(Object obj)
	{
		// Only FileContext instances are accepted; a null argument reaches the else branch, where
		// obj.getClass() throws NullPointerException.
		if(  obj instanceof FileContext)
		{
			this.object = obj;
		}
		else
		{
			throw new IllegalArgumentException("Invalid Object " +
			                "Expected com.velvedex.common.repository.FileContext" +
			                "Received " + obj.getClass().getName());
		}
	}

	public boolean updateObject()
	{
		// does nothing                                            
		return true;
	}

    /**
     * does Nothing. Override to provide proper functionality
     */
	public boolean terminate()
	{
		return true;
	}

	public Object getVisualComponent()
	{
		// Returns the stored FileContext itself; this editor has no separate visual component.
		return this.object;
	}
}
