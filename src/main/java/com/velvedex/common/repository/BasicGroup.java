/*
 * Describes a named group entity with an integer group type, tagged with the group type ID when
 * constructed.
 */
package com.velvedex.common.repository;

public class BasicGroup extends Entity implements Group
{
  protected String name = null;
  /**
   * Stays -1 until setGroupType is called.
   */
  protected int type = -1;

  public BasicGroup()
  {
    setTypeID(EntityID.GROUP_ENTITY);
  }

  public BasicGroup(String name, int type)
  {
    this();
    setName(name);
    setGroupType(type);
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setGroupType(int type)
  {
    this.type = type;
  }

  public int getGroupType()
  {
    return type;
  }

}
