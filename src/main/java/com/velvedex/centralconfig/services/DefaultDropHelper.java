package com.velvedex.centralconfig.services;

public class DefaultDropHelper implements DropHandler
{

	/**
	 * Declines every class, so canHandleClass never routes a drop here.
	 */
	public boolean canHandleClass(Class clz)
	{
		return false;
	}

	public void handleDropForObject(Object obj)
	{
		//initialize your pluggable destination here.
	}
}
