package com.velvedex.centralconfig.plugin;

import com.velvedex.centralconfig.ConfigurationContext;

import java.util.Vector;

/**
 * Represents a current candidate for a selection. Information about selections can
 * be delivered via the PluginMessage broadcast. Listening for messages of this
 * type is a more accurate method of determining what the current selection is.
 * Especially if the selection is changed by a plugin. In that case, the component
 * that the selection was made on may not generate any events relating to selection
 * change.
 * */
public class SelectionStatus implements PluginMessage {
	public Vector selection;

	/**
	 * inSelection must be non-null; it is trimmed in place and kept, not copied, so callers and
	 * every listener share this Vector.
	 */
	public SelectionStatus(Vector inSelection) {
		inSelection.trimToSize();
		selection = inSelection;
	}

	/**
	 * Listeners of another type are passed to optimizeListeners; the result is always null.
	 */
	public Object firePluginMessage(PluginListener s) {
		if (s instanceof SelectionStatusListener) {
			((SelectionStatusListener) s).handleSelection(selection);
		} else {
			ConfigurationContext.getPluginLoader().optimizeListeners(
					getListenerClass(), s);
		}
		return null;
	}

	public String getListenerClass() {
		return "com.velvedex.centralconfig.plugin.SelectionStatusListener";
	}
}
