/*
 * Contract for the bus that carries plugin messages: a set of named channel constants,
 * broadcasting a message with or without a ticket, registering a listener with no channel name,
 * one, or several, and listing the listeners on a channel.
 */
package com.velvedex.centralconfig.plugin;

import java.util.Vector;

public interface PluginBus
{
  /**
   * Channel names are plain string constants, and listeners register against these values.
   */
  String COMMON = "COMMON";
  String SELECTION = "SELECTION";
  String EDITOR = "EDITOR";
  String UI = "UI";
  String DATAPROVIDER = "DATAPROVIDER";
  String GRAFIX = "GRAFIX";
  String CONSTRUCTION = "CONSTRUCTION";
  String EVENTS = "EVENTS";
  String ENCRYPTED = "ENCRYPTED";
  String PRIORITY = "PRIORITY";

  Object broadcast (PluginMessage obj);

  Object broadcast (PluginMessage obj, String ticket);

  void registerPluginListener (PluginListener listener);

  void registerPluginListener (PluginListener listener, String listenTo);

  void registerPluginListener (PluginListener listener, String[] listenTo);

  Vector getListenersOnChannel (String channel);
}
