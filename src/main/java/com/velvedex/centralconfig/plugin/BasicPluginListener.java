/*
 * Minimal plugin listener whose access channel list starts as an empty array.
 */
package com.velvedex.centralconfig.plugin;

public class BasicPluginListener
    implements PluginListener
{
  String[] accessChanels = new String[0];

  public String[] getAccessChanels ()
  {
    return accessChanels;
  }
}
