/*
 * Keeps host records in the HOST table and mirrors them in the shared entity cache under the host
 * entity type, linking each host to its region through the base class's related-entity calls.
 * resyncCacheObjects clears cached hosts and reloads every row ordered by name through
 * createHosts, which attaches related entities to each host. put inserts a host whose id is -1,
 * then caches it and updates its region link, or passes a stored host to update. get tries the
 * cache and then the table by id, while getAll and find read only the cache.
 */
package com.velvedex.common.repository;

import java.sql.Connection;
import java.sql.ResultSet;

public class DataRepositoryHost extends SubDataRepositoryBase
{
	//////////////////////////////////////////////////////////////////////
	// Fields

	public static String getRepositoryName()
	{
		return "Host";
	}

	public static final String		HOST_TABLE                 = "HOST";
	public static final String		HOST_TABLE_ID              = "ID";
	public static final String		HOST_TABLE_NAME            = "NAME";
	public static final String		HOST_TABLE_PLATFORM        = "PLATFORM";
	public static final String		HOST_TABLE_IPADDRESS       = "IPADDRESS";
	public static final String		HOST_TABLE_EDITABLE        = "EDITABLE";
	public static final String		HOST_TABLE_LOGIN_USERNAME  = "LOGIN_USERNAME";
	public static final String		HOST_TABLE_LOGIN_PASSWORD  = "LOGIN_PASSWORD";
	public static final String		HOST_TABLE_REGION          = "REGION";

	/**
	 * Order that getVals must follow. REGION is not in this list, so the region column that
	 * resyncDB creates is never read or written by the queries here.
	 */
	final static String[]			HOST_COLUMNS               =
	{
		HOST_TABLE_ID,
		HOST_TABLE_NAME,
		HOST_TABLE_PLATFORM,
		HOST_TABLE_IPADDRESS,
		HOST_TABLE_EDITABLE,
		HOST_TABLE_LOGIN_USERNAME,
		HOST_TABLE_LOGIN_PASSWORD
	};

	/**
	 * Table name followed by alternating column name and SQL type pairs; the column order differs
	 * from HOST_COLUMNS, which is harmless because rows are read by column name.
	 */
	private static String[][]	tables                     =

									{
		{
			HOST_TABLE				, HOST_TABLE_ID				 , "integer identity",
			HOST_TABLE_NAME			, "varchar(255)"			 ,
			HOST_TABLE_PLATFORM		, "varchar(255)"			 ,
			HOST_TABLE_EDITABLE		, "smallint"				 ,
			HOST_TABLE_LOGIN_USERNAME 	, "varchar(255)"			 ,
			HOST_TABLE_LOGIN_PASSWORD 	, "varchar(255)"			 ,
			HOST_TABLE_IPADDRESS	, "varchar(15)"				 ,
			HOST_TABLE_REGION		, "varchar(255)"
		}
	};

	//////////////////////////////////////////////////////////////////////
	// Functions
	// Constructors

	public DataRepositoryHost()
	{
	}

	public DataRepositoryHost(Connection dbConn, DataRepository dataRepository, EntityCache entityCache)
	{
		super(dbConn, dataRepository, entityCache);
	}

	// REPOSITORY							METHODS

	public boolean resyncCacheObjects()
	{
		try
		{
			// Clearing first means hosts no longer in the table do not survive the reload.
			entityCache.removeAllEntities(EntityID.HOST_ENTITY);

			// An empty where clause selects every row, ordered by name.
			ResultSet rs = DBInteractor.querySingleTable(dbConn, HOST_TABLE, HOST_COLUMNS, "", HOST_TABLE_NAME);

			entityCache.putEntities(createHosts(rs));

			return true;
		}
		catch (Exception e)
		{
			// Any failure is logged and reported as false, and the cache can then be left without
			// hosts.
			CentralRepository.logSystem("DataRepositoryHost.resyncCacheObjects", e);

			return false;
		}
	}

	public boolean resyncDB()
	{
		return createTables(tables);
	}

	public int getRepositoryEntityType()
	{
		return EntityID.HOST_ENTITY;
	}

	/** update a host previously saved in the repository. */
	private int update(Host host)
	{
		// An id of -1 marks a host never stored; put routes those to the insert path.
		if (host.getID() == -1)
		{
			CentralRepository.logSystem(Logger.ERROR, "DataRepositoryHost", "updateHost: attempt to update Host with id of -1");

			return -1;
		}

		// The region link and the cache are both updated before the row is written, and a failed
		// write undoes neither.
		updateRelated(host, host.getRelatedRegion());
		updateCache((Entity) host);

		try
		{
			String[] columnVals = getVals(host);

			// update host
			boolean rowsUpdated = DBInteractor.updateRow(dbConn, HOST_TABLE, HOST_COLUMNS, columnVals, HOST_TABLE_ID + " = " + host.getID());

			if (!rowsUpdated)
			{
				CentralRepository.logSystem(Logger.ERROR, "DataRepositoryHost", "updateHost: failed to update row in Host table");

				return -1;
			}

			CentralRepository.logAudit(Logger.INFO, "", "updated host: " + host.getName());

			// Success returns the existing id, matching put's rule of the stored id or -1.
			return host.getID();
		}
		catch (Exception e)
		{
			CentralRepository.logSystem(Logger.ERROR, "DataRepositoryHost", "updateHost: " + e.toString());
			return -1;
		}
	}

	private String[] getVals(Host host)
	{
		// Values are SQL literals in HOST_COLUMNS order: the id slot is the literal null so the
		// identity column assigns the key, a null platform or address becomes SQL null rather than
		// a quoted string, and editable is stored as 1 or 0. Any exception while building them is
		// logged and gives null.
		try
		{
			// the default host values
			String[] vals =
			{
				"null",
				"'" + DBInteractor.escapeForHSQL(host.getName()) + "'",
				(host.getPlatform() == null ? "null" : "'" + DBInteractor.escapeForHSQL(host.getPlatform()) + "'"),
				(host.getIpAddress() == null ? "null" : "'" + DBInteractor.escapeForHSQL(host.getIpAddress()) + "'"),
				Integer.toString(host.isEditable() ? 1 : 0),
				"'" + DBInteractor.escapeForHSQL(host.getLoginUserName()) + "'",
				"'" + DBInteractor.escapeForHSQL(host.getLoginPassword()) + "'"
			};

			return vals;
		}
		catch (Exception e)
		{
			CentralRepository.logSystem(Logger.ERROR, "DataRepositoryHost", "getHostVals: " + e.toString());
			return null;
		}
	}

	// ENTITY CACHE							METHODS

	public boolean remove(EntityID hostID)
	{
		// Ids of another entity type give false; unlike groups, a host removal also returns false
		// when removeEntity removed nothing.
		if (hostID.getTypeID() != EntityID.HOST_ENTITY)
			return false;

		if (removeEntity(hostID))
		{
			CentralRepository.logAudit(Logger.INFO, "", "Removed host: " + hostID.getName());

			return true;
		}

		return false;
	}

	public int put(Host host)
	{
		// Example: a host with id 12 goes to update, one with id -1 is inserted below.
		if (host.getID() != -1) // if not new
			return update(host);

		try
		{
			// get values for host
			String[] columns = getVals(host);

			// insert host
			int id = DBInteractor.insertRowAndGetKey(dbConn, HOST_TABLE, HOST_COLUMNS, columns);

			// set its id and cache it
			host.setID(id);
			// The generated key is set first so the cached host and the region link both use the
			// real id.
			entityCache.putEntity(host);

			// update related entities
			updateRelated(host, host.getRelatedRegion());

			CentralRepository.logAudit(Logger.INFO, "", "Added host: " + host.getName());

			return id;
		}
		catch (Exception e)
		{
			CentralRepository.logSystem(Logger.ERROR, "DataRepositoryHost", "putHost: " + e.toString());
			return -1;
		}
	}

	/** Gets the host for the specified ID. */
	public BasicHost get(int ID)
	{
		try
		{
			// A cache hit returns at once; otherwise the table is queried by id and the first row
			// found is cached.
			BasicHost host = (BasicHost) entityCache.getEntity(ID, EntityID.HOST_ENTITY);

			if (host != null)
				return host;

			ResultSet rs = DBInteractor.querySingleTable(dbConn, HOST_TABLE, HOST_COLUMNS, HOST_TABLE_ID + " = " + ID);

			// get all hosts found in result
			BasicHost[] hosts = getAll(rs);

			// No matching row gives null; ID is the identity column, so at most one row is
			// expected.
			if (hosts == null || hosts.length == 0)
				return null;

			// add host to cache
			entityCache.putEntity(hosts[0]);

			return hosts[0];
		}
		catch (Exception e)
		{
			CentralRepository.logSystem(Logger.ERROR, "DataRepositoryHost", "getHost: " + e.toString());
			return null;
		}
	}

	/** Gets all the hosts registered in the repository. */
	public BasicHost[] getAll()
	{
		// Only cached hosts are returned, so hosts appear here after resyncCacheObjects, put or
		// get has cached them.
		EntityID[] entityIDs = entityCache.getAllEntities(EntityID.HOST_ENTITY);

		BasicHost[] hosts = new BasicHost[entityIDs.length];

		for (int n = 0; n < entityIDs.length; n++)
		{
			hosts[n] = (BasicHost) entityIDs[n];
		}

		return hosts;
	}

	// PRIVATE METHODS

	/** Returns hosts found in resultset. */
	private BasicHost[] getAll(ResultSet rs)
	{
		// The base class turns each row into a host entity; the cast relies on those entities
		// being BasicHost.
		EntityID[] entityIDs = getEntities(rs, EntityID.HOST_ENTITY);

		BasicHost[] hosts = new BasicHost[entityIDs.length];

		for (int n = 0; n < entityIDs.length; n++)
		{
			hosts[n] = (BasicHost) entityIDs[n];
		}

		return hosts;
	}

	/** Finds host that matches name. */
	public BasicHost find(String name)
	{
		// A linear, case-insensitive scan of cached hosts returns the first match, so "WEB01"
		// finds a host named "web01"; no match, or an empty cache, gives null.
		EntityID[] entityIDs = entityCache.getAllEntities(EntityID.HOST_ENTITY);

		BasicHost host = null;

		for (int n = 0; n < entityIDs.length; n++)
		{
			host = (BasicHost) entityIDs[n];

			if (host.getName().compareToIgnoreCase(name) == 0)
				return host;
		}

		return null;
	}


	private BasicHost[] createHosts(ResultSet rs)
	{
		try
		{
			// Moving to the last row makes getRow the row count; the cursor is rewound before the
			// loop so the loop starts at row one.
			rs.last();

			int size = rs.getRow();

			// An empty table gives null rather than an empty array.
			if (size == 0)
				return null;

			BasicHost[] hosts = new BasicHost[size];

			int count = 0;

			rs.beforeFirst();

			BasicHost host = null;
			while (rs.next())
			{
				host = new BasicHost();

				host.setID(rs.getInt(HOST_TABLE_ID));
				host.setTypeID(EntityID.HOST_ENTITY);

				host.setName(rs.getString(HOST_TABLE_NAME));
				host.setIpAddress(rs.getString(HOST_TABLE_IPADDRESS));
				host.setPlatform(rs.getString(HOST_TABLE_PLATFORM));
				// Only a stored 1 means editable; any other value reads as not editable.
				host.setEditable((rs.getInt(HOST_TABLE_EDITABLE) == 1) ? true : false);
				host.setLoginUserName(rs.getString(HOST_TABLE_LOGIN_USERNAME));
				host.setLoginPassword(rs.getString(HOST_TABLE_LOGIN_PASSWORD));

				// Related entities are attached before the host is cached by resyncCacheObjects.
				setRelatedEntities(host);

				hosts[count++] = host;
			}

			return hosts;
		}
		catch (Exception e)
		{
			CentralRepository.logSystem(Logger.ERROR, "DataRepositoryHost", "createPAs: " + e.toString());
			return null;
		}
	}

	// main
	public static void main(String[] args)
	{
	}
}
