/*
 * Holds a region entity's name; both constructors set the region type ID, and the name stays null
 * unless given or set.
 */
package com.velvedex.common.repository;

public class BasicRegion
    extends Entity
    implements Region {

  protected String regionName = null;

  public String getRegionName() {

    return regionName;
  }

  public void setRegionName(String regionName) {

    this.regionName = regionName;
  }

  public BasicRegion(String regionName) {

    this();
    setRegionName(regionName);
  }

  public BasicRegion() {

    super();
    setTypeID(EntityID.REGION_ENTITY);

  }

}
