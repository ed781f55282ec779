/*
 * A message delivered to one listener at a time, naming its expected listener type.
 */
package com.velvedex.centralconfig.plugin;

public interface PluginMessage {
	public String getListenerClass();

	public Object firePluginMessage(PluginListener listener);
}
