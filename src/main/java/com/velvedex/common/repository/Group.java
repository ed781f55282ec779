/*
 * Named entity with an integer group type.
 */
package com.velvedex.common.repository;

public interface Group extends EntityID
{
	String getName();
	void setName(String name);
	int getGroupType();
	void setGroupType(int groupType);
}
