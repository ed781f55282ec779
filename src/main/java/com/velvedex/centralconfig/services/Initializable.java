/*
 * Contract for objects that run initialize() and keep an initialized flag.
 */
package com.velvedex.centralconfig.services;

public interface Initializable {
  
  public abstract void setInitialized(boolean f);

  public abstract boolean isInitialized();

  public abstract void initialize();
}
