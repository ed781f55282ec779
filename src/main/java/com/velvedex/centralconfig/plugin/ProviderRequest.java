/*
 * A broadcast message asking listeners for a Provider for the wrapped object. Because broadcast
 * keeps the last non-null answer, the last listener that returns a provider wins. Listeners of
 * other types are reported for pruning.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.ConfigurationContext;

public class ProviderRequest implements PluginMessage {
	Object object;

	public ProviderRequest(Object inObject) {
		object = inObject;
	}

	public String getListenerClass() {
		return "com.velvedex.centralconfig.plugin.ProviderRequestListener";
	}

	public Object firePluginMessage(PluginListener s) {
		if (s instanceof ProviderRequestListener) {
			System.out.println("  @@@@@@ getProviderFor for " + object);
			return ((ProviderRequestListener) s).getProviderFor(object);
		}
		ConfigurationContext.getPluginLoader().optimizeListeners(
				getListenerClass(), s);
		return null;
	}

}
