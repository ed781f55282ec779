/*
 * Holds one event class, tagged as a CLASS_ITEM when it is built. The four-argument constructor
 * goes through the no-argument one, so the tag is set either way.
 */
package com.velvedex.centralconfig.common;

/**
 * One event class: its id and name, with the icon and menu it names.
 */
public class ClassItem extends BaseItem {

	int classId;

	String className;

	String icon;

	String menu;

	public ClassItem() {
		setItemTypeID(CLASS_ITEM);
	}

	public ClassItem(int id, String name, String icon, String menu) {
		this();
		setClassId(id);
		setClassName(name);
		setIcon(icon);
		setMenu(menu);
	}

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getMenu() {
		return menu;
	}

	public void setMenu(String menu) {
		this.menu = menu;
	}

	/**
	 * Returns null until a name is set, because className starts null.
	 */
	public String toString() {
		return className;
	}
}
