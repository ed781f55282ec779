package com.velvedex.centralconfig.plugin;

import java.util.Vector;

/**
 * Handles current candidates for a selection. In order to accurately determine
 * what a selection is, you need to listen for this class of message, not just certain
 * java events - such as list selection - since plugins may make other choices of
 * their own, which wouldn't be noticed by normal java listeners.
 * */
public interface SelectionStatusListener extends PluginListener {
	/**
	 * Handles a selection of any number of objects.
	 * @param inSelection the selected objects.
	 * */
	public void handleSelection(Vector inSelection);
}
