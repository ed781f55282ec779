/*
 * Describes one view in a named database with the same fields as the table item: a name, system
 * and view flags, a type number starting at 1, and a creation time.
 */
package com.velvedex.centralconfig.common;

import java.sql.Date;

public class DatabaseViewItem extends BaseItem {
	private String tableName;

	private String databaseName;

	private boolean system = false;

	private int type = 1;

	private Date creationTime;

	/**
	 * Starts false, and only setView changes it.
	 */
	private boolean view = false;

	public DatabaseViewItem() {
		setItemTypeID(DATABASE_VIEW_ITEM);
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String db) {
		databaseName = db;
	}

	public void setSystem(boolean sys) {
		system = sys;
	}

	public boolean isSystem() {
		return system;
	}

	public boolean isView() {
		return view;
	}

	public void setView(boolean v) {
		view = v;
	}

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(long ctime) {
        // Wraps milliseconds since the epoch in a java.sql.Date; until this runs, getCreationTime
        // returns null.
        creationTime = new Date(ctime);
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

}
