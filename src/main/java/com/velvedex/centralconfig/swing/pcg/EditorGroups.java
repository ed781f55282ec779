/*
 * Holds a group name, empty by default, and an editor array stored by reference; AttributesPanel
 * turns each instance into one tab.
 */
package com.velvedex.centralconfig.swing.pcg;

public class EditorGroups {
	GroupedAttributeEditor editorList[];

	String groupName = "";

	public String getName() {
		return groupName;
	}

	public void setName(String name) {
		groupName = name;
	}

	public GroupedAttributeEditor[] getEditors() {
		return editorList;
	}

	public void setEditors(GroupedAttributeEditor editors[]) {
		editorList = editors;
	}

}
