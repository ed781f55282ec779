/*
 * Registers and removes Pollable targets, optionally with an interval, polls one on demand, and
 * starts or stops polling.
 */
package com.velvedex.common.repository;

public interface Poller {

  boolean poll(Pollable targetHost) ;

  void setTarget(Pollable targetHost) ;

  void setTarget(Pollable targetHost, int interval);

  void removeTarget(Pollable targetHost) ;

  boolean isTarget(Pollable targetHost);

  public abstract void startPolling();

  public abstract void stopPolling();

}
