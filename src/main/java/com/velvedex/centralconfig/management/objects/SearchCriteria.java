/*
 * Empty placeholder type that holds no state and has only a no-argument constructor.
 */
package com.velvedex.centralconfig.management.objects;

public class SearchCriteria {

  public SearchCriteria() {}
}
