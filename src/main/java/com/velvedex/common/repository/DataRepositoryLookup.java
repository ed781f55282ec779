/*
 * Stores string settings in two tables, a global LOOKUP table keyed by key and LOOKUP_BY_HOST
 * keyed by host and key. Every write, delete and read lower-cases the key first, so keys match
 * regardless of case while hosts are compared exactly as given. The boolean, int and long put
 * overloads store the value's string form, and the typed getters parse that string back after a
 * plain string read. Nothing is cached: resyncCacheObjects does nothing and every get runs its own
 * query on the connection.
 */
package com.velvedex.common.repository;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DataRepositoryLookup extends SubDataRepositoryBase
{
	//////////////////////////////////////////////////////////////////////
	// Fields

	public static String getRepositoryName()
	{
		return "Lookup";
	}

	// LOOKUP VALUES

	public static final String	LOOKUP_TABLE					= "LOOKUP";
	public static final String	LOOKUP_TABLE_ID					= "ID";
	public static final String	LOOKUP_TABLE_KEY				= "KEY";
	public static final String	LOOKUP_TABLE_VALUE				= "VALUE";

	/**
	 * Order that the value arrays in putLookup must follow: id, key, value.
	 */
	final static String[] LOOKUP_COLUMNS =
									{
		LOOKUP_TABLE_ID						, LOOKUP_TABLE_KEY					, LOOKUP_TABLE_VALUE
											};

	// PER HOST LOOKUP VALUES

	public static final String	LOOKUP_BY_HOST_TABLE			= "LOOKUP_BY_HOST";
	public static final String	LOOKUP_BY_HOST_TABLE_ID			= "ID";
	public static final String	LOOKUP_BY_HOST_TABLE_HOST		= "HOST";
	public static final String	LOOKUP_BY_HOST_TABLE_KEY		= "KEY";
	public static final String	LOOKUP_BY_HOST_TABLE_VALUE		= "VALUE";

	/**
	 * Order for putHostLookup's value array: id, host, key, value.
	 */
	final static String[] LOOKUP_BY_HOST_COLUMNS =
								{
		LOOKUP_BY_HOST_TABLE_ID				, LOOKUP_BY_HOST_TABLE_HOST			, LOOKUP_BY_HOST_TABLE_KEY			, LOOKUP_BY_HOST_TABLE_VALUE
																						};

	/**
	 * Two tables, each as a name followed by column and type pairs; the per-host table requires
	 * both host and key.
	 */
	private static String[][] tables =

											{
												{ LOOKUP_TABLE						, LOOKUP_TABLE_ID					, "integer identity"	, LOOKUP_TABLE_KEY		, "varchar(255) not null"		, LOOKUP_TABLE_VALUE			, "varchar(255)" }
												, { LOOKUP_BY_HOST_TABLE			, LOOKUP_BY_HOST_TABLE_ID			, "integer identity"	, LOOKUP_BY_HOST_TABLE_HOST		, "varchar not null"			, LOOKUP_BY_HOST_TABLE_KEY		, "varchar not null"			,
												LOOKUP_BY_HOST_TABLE_VALUE, "varchar" }
											};

	//////////////////////////////////////////////////////////////////////
	// Functions

	// Constructors

	public DataRepositoryLookup()
	{
	}

	public DataRepositoryLookup(Connection dbConn, DataRepository dataRepository, EntityCache entityCache)
	{
		super(dbConn, dataRepository, entityCache);
	}

	// REPOSITORY							METHODS

	public boolean resyncCacheObjects()
	{
		// Lookups keep no cached entities, so there is nothing to reload and the result is always
		// success.
		return true;
	}

	public boolean resyncDB()
	{
		return createTables(tables);
	}

	public int getRepositoryEntityType()
	{
		return EntityID.LOOKUP_ENTITY;
	}

	// LOOKUP							METHODS
	public boolean putLookup(String key, boolean value)
	{
		// Boolean.toString stores "true" or "false", which getLookupBool reads back through
		// Boolean.valueOf.
		return putLookup(key, Boolean.toString(value));
	}

	public boolean putHostLookup(String host, String key, boolean value)
	{
		return putHostLookup(host, key, Boolean.toString(value));
	}

	public boolean putLookup(String key, int value)
	{
		return putLookup(key, Integer.toString(value));
	}

	public boolean putHostLookup(String host, String key, int value)
	{
		return putHostLookup(host, key, Integer.toString(value));
	}

	public boolean putLookup(String key, long value)
	{
		return putLookup(key, Long.toString(value));
	}

	public boolean putHostLookup(String hostName, String key, long value)
	{
		return putHostLookup(hostName, key, Long.toString(value));
	}

	public boolean putLookup(String key, String value)
	{
		try
		{
			// The id slot is the literal null so the identity column assigns the key; key and
			// value are escaped and quoted.
			String[] vals =
			{
				"null",
				"'" + DBInteractor.escapeForHSQL(key.toLowerCase()) + "'",
				"'" + DBInteractor.escapeForHSQL(value) + "'"
			};

			// The where clause on the lower-cased key selects the row to update. Example:
			// putLookup("Timeout", 30) stores key "timeout" with value "30", which
			// getLookupInt("TIMEOUT") later reads back as 30.
			DBInteractor.insertOrUpdateRow(dbConn, LOOKUP_TABLE, LOOKUP_COLUMNS, vals, LOOKUP_TABLE_KEY + "='" + DBInteractor.escapeForHSQL(key.toLowerCase()) + "'");

			return true;
		}
		catch (SQLException e)
		{
			// Only a SQLException gives false; the failure is logged.
			CentralRepository.logSystem(Logger.ERROR, "DataRepository", "Failed to put value in data repository: " + e.toString());

			return false;
		}
	}

	public void removeLookup(String key)
	{
		try
		{
			// Deletes rows whose key equals the lower-cased key; a failure is only logged, and the
			// caller gets no result.
			DBInteractor.deleteRows(dbConn, LOOKUP_TABLE, LOOKUP_TABLE_KEY + "='" + DBInteractor.escapeForHSQL(key.toLowerCase()) + "'");
		}
		catch (SQLException e)
		{
			CentralRepository.logSystem(Logger.ERROR, "DataRepository", "Failed to put value in data repository: " + e.toString());
		}
	}

	/** Inserts the object with the given key, value pair into the repository table. */
	public boolean putHostLookup(String host, String key, String value)
	{
		try
		{
			// A null host turns into the text null inside quotes through string concatenation, the
			// same way getHostLookupString builds its query, so a put and a get with a null host
			// match the same row.
			String escapedHost = host == null ? null : DBInteractor.escapeForHSQL(host);

			String[] vals =
			{
				"null",
				"'" + escapedHost + "'",
				"'" + DBInteractor.escapeForHSQL(key.toLowerCase()) + "'",
				"'" + DBInteractor.escapeForHSQL(value) + "'"
			};

			// The row is selected by both the lower-cased key and the host, so the same key can
			// hold a different value per host.
			DBInteractor.insertOrUpdateRow(dbConn, LOOKUP_BY_HOST_TABLE, LOOKUP_BY_HOST_COLUMNS, vals,
					LOOKUP_BY_HOST_TABLE_KEY + "='" + DBInteractor.escapeForHSQL(key.toLowerCase()) + "' and " + LOOKUP_BY_HOST_TABLE_HOST + "=" + "'" + escapedHost + "'");

			return true;
		}
		catch (SQLException e)
		{
			CentralRepository.logSystem(Logger.INFO, "DataRepository",
					"Failed to delete lookup value in data repository: " + e.toString());

			return false;
		}
	}

	public void removeHostLookup(String host, String key)
	{
		try
		{
			DBInteractor.deleteRows(dbConn, LOOKUP_BY_HOST_TABLE,
					LOOKUP_BY_HOST_TABLE_KEY + "='" + DBInteractor.escapeForHSQL(key.toLowerCase()) + "' and " + LOOKUP_BY_HOST_TABLE_HOST + "=" + "'" + DBInteractor.escapeForHSQL(host) + "'");
		}
		catch (SQLException e)
		{
			CentralRepository.logSystem(Logger.ERROR, "DataRepository", "Failed to delete lookup value in data repository: " + e.toString());
		}
	}


	public void removeAll()
	{
		try
		{
			// Only the global LOOKUP table is cleared; rows in LOOKUP_BY_HOST stay.
			DBInteractor.deleteRows(dbConn, LOOKUP_TABLE, null);
		}
		catch (SQLException e)
		{
			CentralRepository.logSystem("DataRepository.removeAll", e);
		}
	}

	public boolean getLookupBool(String key)
	{
		// A missing key gives null from getLookupString, and Boolean.valueOf(null) is false, so an
		// absent setting reads as false.
		return Boolean.valueOf(getLookupString(key)).booleanValue();
	}

	public boolean getHostLookupBool(String host, String key)
	{
		return Boolean.valueOf(getHostLookupString(host, key)).booleanValue();
	}

	public long getLookupLong(String key)
	{
		// A missing key passes null to Long.parseLong, which throws NumberFormatException; a
		// non-numeric value throws the same, and neither is caught here.
		return Long.parseLong(getLookupString(key));
	}

	public long getHostLookupLong(String host, String key)
	{
		return Long.parseLong(getHostLookupString(host, key));
	}

	public int getLookupInt(String key)
	{
		// As with the long getter, a missing or non-numeric value throws NumberFormatException,
		// and so does a number outside the int range.
		return Integer.parseInt(getLookupString(key));
	}

	public int getHostLookupInt(String host, String key)
	{
		return Integer.parseInt(getHostLookupString(host, key));
	}

	/** Returns the object with the given key in the repository table. */
	public String getLookupString(String key)
	{
		Statement stmt = null;
		ResultSet rs = null;

		try
		{
			// Each call opens its own Statement, closed in finally; under JDBC closing a statement
			// also closes its result set.
			stmt = dbConn.createStatement();

			rs = stmt.executeQuery("select " + LOOKUP_TABLE_VALUE + " from " + LOOKUP_TABLE + " where " + LOOKUP_TABLE_KEY + " = '" + DBInteractor.escapeForHSQL(key.toLowerCase()) + "'");
			// Only the first row's value is returned; no row gives null.
			if (rs.next())
				return rs.getString(1);

			return null;
		}
		catch (SQLException e)
		{
			// A SQL failure is logged and also gives null, so callers cannot tell it from an
			// absent key.
			CentralRepository.logSystem("DataRepository.getLookupString(1)", e);

			return null;
		}
		finally
		{

			if (stmt != null)
			{
				try
				{
					stmt.close();
				}
				catch (SQLException e)
				{
					CentralRepository.logSystem("DataRepository.getLookupString(2)", e);
				}
			}
		}
	}

	/** Returns a single value. */
	public String getHostLookupString(String host, String key)
	{
		Statement stmt = null;
		ResultSet rs = null;

		try
		{
			stmt = dbConn.createStatement();

			// The key is lower-cased and a null host becomes the quoted text null, matching how
			// putHostLookup wrote the row.
			rs = stmt.executeQuery("select " + LOOKUP_BY_HOST_TABLE_VALUE + " from " + LOOKUP_BY_HOST_TABLE + " where " + LOOKUP_BY_HOST_TABLE_KEY + " = '"
					+ DBInteractor.escapeForHSQL(key.toLowerCase()) + "'" + " and " + LOOKUP_BY_HOST_TABLE_HOST + " = " + "'"
					+ (host == null ? null : DBInteractor.escapeForHSQL(host)) + "'");
			// Only the first matching row's value is returned; no row gives null.
			if (rs.next())
				return rs.getString(1);

			return null;
		}
		catch (SQLException e)
		{
			// A SQL failure is logged and gives null, the same result as an absent key.
			CentralRepository.logSystem(Logger.ERROR, "DataRepository",

			"Failed to get value from data repository: " + e.toString());

			return null;
		}
		finally
		{
			if (stmt != null)
			{
				try
				{
					stmt.close();
				}
				catch (SQLException e)
				{
					CentralRepository.logSystem("DataRepository.getHostLookupString", e);
				}
			}
		}
	}
}
