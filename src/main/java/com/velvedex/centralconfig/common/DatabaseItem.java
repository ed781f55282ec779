/*
 * Records a database's name, whether it is a system database, and its table items.
 */
package com.velvedex.centralconfig.common;

public class DatabaseItem extends BaseItem {
	private String databaseName;

	private int systemDatabase;

	private DatabaseTableItem tables[];

	public DatabaseItem() {
		setItemTypeID(DATABASE_ITEM);
	}

	public DatabaseItem(String name, int system) {
		this();
		databaseName = name;
		systemDatabase = system;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String name) {
		databaseName = name;
	}

	public boolean isSystemDatabase() {
		// The flag is stored as an int and only 1 counts as system; 0, 2 or -1 all give false.
		return (systemDatabase == 1);
	}

	public void setSystemDatabase(int sys) {
		systemDatabase = sys;
	}

	/**
	 * The array is stored as given, without copying.
	 */
	public void setTables(DatabaseTableItem[] tables) {
		this.tables = tables;
	}

	public DatabaseTableItem[] getTables() {
		return tables;
	}
}
