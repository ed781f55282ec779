/*
 * Entity contract carrying one region name that can be read and set.
 */
package com.velvedex.common.repository;

public interface Region
    extends EntityID {

  String getRegionName();
  void setRegionName(String value);

}
