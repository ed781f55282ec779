/*
 * An interface extending PowerSwitch that declares installing a timer and running the scheduled
 * task.
 */
package com.velvedex.common.repository.util;

import com.velvedex.centralconfig.services.PowerSwitch;

public abstract interface TimedAction
  extends PowerSwitch
{
  public abstract void doScheduledTask();

  public abstract void installTimer();
}
