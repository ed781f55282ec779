/*
 * Mutable holder of a four-part entity address (object server, database, table, name) implementing
 * EntityAddress; values are set together through setAddress or one by one, and the no-argument
 * constructor leaves all four null.
 */
package com.velvedex.centralconfig.util;

public class UDBL implements EntityAddress
{
	String name, database, table, objectServer;

	public String getName()
	{
		return this.name;
	}

	public String getDatabase()
	{
		return this.database;
	}

	public String getTable()
	{
		return this.table;
	}

	public String getObjectServer()
	{
		return this.objectServer;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setDatabase(String database)
	{
		this.database = database;
	}

	public void setTable(String table)
	{
		this.table = table;
	}

	public void setObjectServer(String objectServer)
	{
		this.objectServer = objectServer;
	}

	/**
	 * Arguments run from object server down to name; the order of the setter calls below does not
	 * matter.
	 */
	public void setAddress(String objectServer, String database, String table, String name)
	{
		this.setName(name);
		this.setTable(table);
		this.setDatabase(database);
		this.setObjectServer(objectServer);
	}

	public UDBL(String objectServer, String database, String table, String name)
	{
		this.setAddress(objectServer, database, table, name);
	}

	public UDBL()
	{

	}
}
