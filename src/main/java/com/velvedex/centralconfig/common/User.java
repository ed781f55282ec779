/*
 * Holds a user name and a flag recording whether its children are loaded; LoadChildren only sets
 * that flag, and setChildrenLoaded can clear it.
 */
package com.velvedex.centralconfig.common;

public class User extends BaseItem
{


	boolean loaded = false;
	Boolean NDE_SUCCESS = true;

	private String name;
	private String classTypeString = "User";

	public void setName (String n)
	{
		name = n;
	}

	public String getDisplayString ()
	{
		return classTypeString;
	}
	
	public String getName() 
	{
		return name;
	}


	public Object LoadChildren ()
	{
		// Both paths return the same NDE_SUCCESS value, and a repeat call differs only by skipping
		// the flag write.
		if (loaded)
			return NDE_SUCCESS;

		loaded = true;

		return NDE_SUCCESS;
	}

	public void removeChildren ()
	{
	}

	public boolean childrenLoaded ()
	{
		return loaded;
	}

	public void setChildrenLoaded (boolean b)
	{
		loaded = b;
	}

	public boolean reloadChildren ()
	{
		return true;
	}
}
