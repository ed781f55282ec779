/*
 * Reports that a plugin gained or lost focus, turning the kind of AWT focus event into a call on
 * FocusStatusListener plugins.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.ConfigurationContext;

import java.awt.event.FocusEvent;

public class FocusStatus
    implements PluginMessage
{
  protected Plugin plugin;
  /**
   * Only the event ID is read, so the event must not be null by the time the message is fired.
   */
  protected FocusEvent event;

  public FocusStatus (Plugin plugin, FocusEvent event)
  {
    this.plugin = plugin;
    this.event = event;
  }

  public String getListenerClass ()
  {
    return "com.velvedex.centralconfig.plugin.FocusStatusListener";
  }

  public Object firePluginMessage (PluginListener listener)
  {
    // in any other case: need to optimize the listeners.
    if (listener instanceof FocusStatusListener)
    {
      // FOCUS_GAINED leads to pluginGainedFocus and FOCUS_LOST to pluginLostFocus; any other ID
      // calls nothing, and null is returned in every case.
      switch (event.getID ())
      {
        case java.awt.event.FocusEvent.
            FOCUS_GAINED:
          ( (FocusStatusListener) listener).pluginGainedFocus (plugin);
          break;
        case java.awt.event.FocusEvent.
            FOCUS_LOST:
          ( (FocusStatusListener) listener).pluginLostFocus (plugin);
          break;
      }
    }
    else
      ConfigurationContext.getPluginLoader ().optimizeListeners (getListenerClass (), listener);

    return null;
  }

}
