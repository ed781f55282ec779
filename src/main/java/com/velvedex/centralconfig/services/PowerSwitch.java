package com.velvedex.centralconfig.services;

/**
 * Something that can be switched on and off.
 */
public interface PowerSwitch
{
  public void setOn();

  public void setOff();

  public boolean isOn();
}
