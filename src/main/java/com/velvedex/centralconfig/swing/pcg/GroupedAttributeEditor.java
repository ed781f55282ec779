/*
 * Value holder that pairs an attribute editor with its label, object proxy, attribute name and
 * group name; AttributesPanel reads the label and editor to build one grid row.
 */
package com.velvedex.centralconfig.swing.pcg;

import javax.swing.JComponent;

public class GroupedAttributeEditor {
	String groupName;

	JComponent label;

	AttributeEditor editor;

	ObjectProxy objectProxy;

	String attribute;

	private static String CR = "\n";

	public GroupedAttributeEditor(String groupName, JComponent label,
			AttributeEditor editor, ObjectProxy objectProxy, String attribute) {
		this.groupName = groupName;
		this.label = label;
		this.editor = editor;
		this.objectProxy = objectProxy;
		this.attribute = attribute;
	}

	public String getGroupName() {
		return groupName;
	}

	/**
	 * May be null, in which case AttributesPanel places the editor with no label beside it.
	 */
	public JComponent getLabel() {
		return label;
	}

	public AttributeEditor getEditor() {
		return editor;
	}

	public ObjectProxy getObjectProxy() {
		return objectProxy;
	}

	public String getAttribute() {
		return attribute;
	}

	/**
	 * Multi-line dump with one field per line.
	 */
	public String toString() {
		return getClass().getName() + CR + "proxy for:" + objectProxy + CR
				+ " attribut:" + attribute + CR + " group:" + groupName + CR
				+ " label:" + label + CR + " editor:" + editor + CR;
	}
}
