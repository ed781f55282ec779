/*
 * A named group, optionally with an icon, that collects GroupedAttributeEditor objects in the
 * order they are added.
 */
package com.velvedex.centralconfig.swing.pcg;

import java.util.Vector;

import javax.swing.ImageIcon;

public class AttributeGroup {
	private String name;

	private ImageIcon icon = null;

	private Vector editors = new Vector();

	public AttributeGroup(String name) {
		this.name = name;
	}

	public AttributeGroup(String name, ImageIcon icon) {
		this.name = name;
		this.icon = icon;
	}

	public void addEditor(GroupedAttributeEditor editor) {
		editors.addElement(editor);
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns a fresh array on each call, so changing it leaves the group untouched, and later
	 * addEditor calls do not show up in it.
	 */
	public GroupedAttributeEditor[] getEditors() {
		GroupedAttributeEditor result[] = new GroupedAttributeEditor[editors
				.size()];
		editors.copyInto(result);
		return result;
	}

}
