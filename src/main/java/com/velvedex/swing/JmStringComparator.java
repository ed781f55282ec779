/*
 * Fetches the labels from ConfigurationContext's label generator dispatcher on every call, so the
 * order follows whatever labels it returns at that moment.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;

import java.util.Comparator;

/**
 * Orders JmDraggableNode objects alphabetically by their labels, ignoring case.
 *
 */

public class JmStringComparator implements Comparator {
    
    public JmStringComparator() {
    }

	public int compare(Object object1, Object object2) {
		// Both arguments must be nodes; a null, a mix of types or any other type throws.
		if ((object1 instanceof JmDraggableNode) && (object2 instanceof JmDraggableNode)) {
			return ((ConfigurationContext.getLabelGeneratorDispatcher().getLabelForNode((JmDraggableNode)object1)).compareToIgnoreCase(ConfigurationContext.getLabelGeneratorDispatcher().getLabelForNode((JmDraggableNode)object2)));
		} else {
			throw new IllegalArgumentException("Can only compare JmDraggableNode objects");    
		}
	}
    
}
