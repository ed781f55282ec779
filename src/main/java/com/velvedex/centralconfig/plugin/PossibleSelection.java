/*
 * A broadcast message carrying a hovered object. Matching listeners get handleHover, and any other
 * listener is reported to the shared plugin loader for pruning. Delivery always returns null, so
 * broadcast yields null.
 */
package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.ConfigurationContext;

/**
 * Represents a selection that is about to become a selection.
 * */
public class PossibleSelection implements PluginMessage {
	protected Object selection;

	public PossibleSelection(Object inSelection) {
		selection = inSelection;
	}

	public Object firePluginMessage(PluginListener s) {
		if (s instanceof PossibleSelectionListener) {
			((PossibleSelectionListener) s).handleHover(selection);
		} else {
			ConfigurationContext.getPluginLoader().optimizeListeners(
					getListenerClass(), s);
		}
		return null;
	}

	public String getListenerClass() {
		return "com.velvedex.centralconfig.plugin.PossibleSelectionListener";
	}
}
