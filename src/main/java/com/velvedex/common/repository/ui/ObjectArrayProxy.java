package com.velvedex.common.repository.ui;

import java.io.Serializable;

/**
 * Encapsulates an object array in a proxy class so that it can be handled
 * as one entity
 *
 */
public class ObjectArrayProxy implements Serializable
{
	Object[] array;

	private ObjectArrayProxy() {}

	public ObjectArrayProxy(Object[] objArray)
	{
		this();
		setArray(objArray);
	}

	public Object[] getArray()
	{
		// Returns the internal copy, so changes made through it are visible in this proxy.
		return array;
	}

	public void setArray(Object[] objArray)
	{
		// Copies the array so later changes to the caller's array do not show here; the elements
		// themselves are shared, and a null array throws NullPointerException.
		array = new Object[objArray.length];

		System.arraycopy(objArray, 0, array, 0, objArray.length);
	}
}
