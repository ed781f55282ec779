/*
 * Runnable, initializable engine that adds and removes Pollable targets with intervals, receives
 * poll failures, and can be switched on, off or shut down.
 */
package com.velvedex.common.repository;

public interface PollingEngine
    extends Runnable, Initializable {

  void add(Pollable targetHost, int interval);

  void remove(Pollable targetHost);

  void shutDown();

  void onPollFail(Pollable targetHost);

  boolean isTarget(Pollable targetHost);

  boolean isRunning();

  boolean isOn();

  void setOn(boolean value);

}
