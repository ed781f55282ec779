package com.velvedex.centralconfig.plugin;

/**
 * Listens for objects that are about to be selected. Like SelectionStatusListener, but
 * only for possible selections.
 * */
public interface PossibleSelectionListener extends PluginListener {
	/**
	 * Receives the object given to PossibleSelection, which may be null.
	 */
	public void handleHover(Object inSelection);
}
