/*
 * A listener asked for a Provider; broadcast ignores any null answer.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.middleware.Provider;

public interface ProviderRequestListener extends PluginListener {
	public Provider getProviderFor(Object provided);
}
