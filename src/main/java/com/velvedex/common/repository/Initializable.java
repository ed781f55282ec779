/*
 * Contract for objects that initialize themselves and record whether that succeeded.
 */
package com.velvedex.common.repository;

public interface Initializable {

  public void setInitialized(boolean stateOfInitialization);

  public boolean isInitialized();

  public boolean initialize();
}
