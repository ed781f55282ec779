/*
 * Placeholder editor that accepts any object; for a JmDraggableNode argument it also prints the
 * node to standard output.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.swing.JmDraggableNode;

/**
 * Which configureObject overload runs is chosen by the argument's static type, not by its runtime
 * class.
 */
public class AttributeEditor extends DefaultEditor {
    public boolean configureObject(Object user) {
	return true;
    }

    public String getTabLabel() {
	return "Default Editor";
    }

    public boolean configureObject(JmDraggableNode draggableNode) {
	System.out.println(" EDIT " + draggableNode);

	return true;
    }
}
