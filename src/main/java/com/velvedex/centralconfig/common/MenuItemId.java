package com.velvedex.centralconfig.common;

/**
 * A common view over menus and menu entries. MenuItem answers with its menu id, and MenuItemItem
 * with its item id and title.
 */
public interface MenuItemId
{
	public int getId();
	public String getName();
}
