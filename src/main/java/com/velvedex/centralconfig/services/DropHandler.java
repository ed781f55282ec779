package com.velvedex.centralconfig.services;

/*
 *  Define classtypes that you are prepared to handle as dropzones.
 */
public interface DropHandler
{

	/**
	 * True when objects of this class can be dropped on this handler.
	 */
	public boolean canHandleClass(Class clz);

	public void handleDropForObject(Object obj);
}
