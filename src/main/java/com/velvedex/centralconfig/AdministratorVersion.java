/*
 * The private constructor means no instance can be created outside the class, which has no state
 * or behaviour.
 */
package com.velvedex.centralconfig;

public  class AdministratorVersion {

  private AdministratorVersion() {
    super();
  }

}
