/*
 * A broadcast message asking WizardRequestListener plugins to show a wizard. Only a String payload
 * reaches showWizard; any other payload gets null. Listeners of other types are reported for
 * pruning.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.ConfigurationContext;

public class WizardRequest implements PluginMessage {
	Object object;

	public WizardRequest(Object inObject) {
		object = inObject;
	}

	public String getListenerClass() {
		return "com.velvedex.centralconfig.plugin.WizardRequestListener";
	}

	public Object firePluginMessage(PluginListener s) {
		if (s instanceof WizardRequestListener) {
			if (object instanceof String) {
				return ((WizardRequestListener) s).showWizard((String) object);
			}
		} else {
			ConfigurationContext.getPluginLoader().optimizeListeners(
					getListenerClass(), s);
		}
		return null;
	}
}
