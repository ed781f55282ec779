/*
 * Keeps group records in the GROUPS table and mirrors them in the shared entity cache under the
 * group entity type. resyncDB builds the table from the tables layout, and resyncCacheObjects
 * clears cached groups, then reloads every row ordered by name through createGroups. put inserts a
 * group whose id is -1 and takes the generated key, or hands a stored group to update, which
 * refreshes the cache before rewriting the row. get tries the cache first and falls back to a
 * query by id, caching what it finds; getAll reads only the cache, while getGroupsOfType always
 * queries the table.
 */
package com.velvedex.common.repository;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DataRepositoryGroup extends SubDataRepositoryBase
{
	//////////////////////////////////////////////////////////////////////
	// Fields

	public static String getRepositoryName()
	{
		return "Group";
	}

	/**
	 * Table and column names serve both to build the schema and to form the SQL text of every
	 * query here.
	 */
	public static final String	GROUP_TABLE					= "GROUPS";
	public static final String	GROUP_TABLE_ID				= "ID";
	public static final String	GROUP_TABLE_NAME			= "NAME";
	public static final String	GROUP_TABLE_TYPE			= "TYPE";

	/**
	 * Order that every value array must follow: id, name, type, as produced by getGroupVals.
	 */
	final static String[]		GROUP_COLUMNS				= {
		GROUP_TABLE_ID						, GROUP_TABLE_NAME					, GROUP_TABLE_TYPE
												};

	/**
	 * One entry per table: the table name first, then alternating column name and SQL type, handed
	 * to createTables by resyncDB.
	 */
	private static String[][]	tables =

													{
												{ GROUP_TABLE						, GROUP_TABLE_ID		, "integer identity"	, GROUP_TABLE_NAME		, "varchar(255)"	, GROUP_TABLE_TYPE			, "integer"						}
																							};

	//////////////////////////////////////////////////////////////////////
	// Functions

	// Constructors

	public DataRepositoryGroup()
	{
	}

	/**
	 * The base class keeps the connection and shared cache used as dbConn and entityCache by every
	 * method here.
	 */
	public DataRepositoryGroup(Connection dbConn, DataRepository dataRepository, EntityCache entityCache)
	{
		super(dbConn, dataRepository, entityCache);
	}

	// REPOSITORY							METHODS

	public boolean resyncCacheObjects()
	{
		try
		{
			// Clearing first means groups no longer in the table do not survive the reload in the
			// cache.
			entityCache.removeAllEntities(EntityID.GROUP_ENTITY);

			// An empty where clause selects every row; the last argument orders the rows by name.
			ResultSet rs = DBInteractor.querySingleTable(dbConn, GROUP_TABLE, GROUP_COLUMNS, "", GROUP_TABLE_NAME);

			// put all groups into cache
			entityCache.putEntities(createGroups(rs));

			return true;
		}
		catch (Exception e)
		{
			// Any failure while clearing, querying or caching is logged and reported as false, so
			// the cache can be left without groups until the next successful resync.
			CentralRepository.logSystem("DataRepositoryGroup.resyncCacheObjects", e);

			return false;
		}
	}

	public boolean resyncDB()
	{
		return createTables(tables);
	}

	public int getRepositoryEntityType()
	{
		return EntityID.GROUP_ENTITY;
	}

	/** update a Group previously saved in the repository. */
	private int update(Group group)
	{
		// An id of -1 marks a group never stored; put sends those to the insert path, so update
		// refuses them.
		if (group.getID() == -1)
		{
			CentralRepository.logSystem(Logger.ERROR, "DataRepositoryGroup", "updateGroup: attempt to update Group with id of -1");

			return -1;
		}

		// The cache is refreshed before the row is written and a later failure does not undo it.
		updateCache((Entity) group);

		try
		{
			String[] columnVals = getGroupVals(group);

			// update group
			boolean rowsUpdated = DBInteractor.updateRow(dbConn, GROUP_TABLE, GROUP_COLUMNS, columnVals, GROUP_TABLE_ID + " = " + group.getID());

			if (!rowsUpdated)
			{
				CentralRepository.logSystem(Logger.ERROR, "DataRepositoryGroup", "updateGroup: failed to update row in Group table");

				return -1;
			}

			CentralRepository.logAudit(Logger.INFO, "", "Updated group: " + group.getName());

			// Success returns the existing id, matching put's rule of returning the stored id or
			// -1.
			return group.getID();
		}
		catch (Exception e)
		{
			CentralRepository.logSystem(Logger.ERROR, "DataRepositoryGroup", "updateHost: " + e.toString());
			return -1;
		}
	}

	// ENTITY CACHE							METHODS

	public boolean remove(EntityID eid)
	{
		// Ids of another entity type give false; for a group id the result is true whether or not
		// removeEntity removed anything, and only an actual removal is audited.
		if (eid.getTypeID() != EntityID.GROUP_ENTITY)
			return false;

		if (removeEntity(eid))
		{
			CentralRepository.logAudit(Logger.INFO, "", "Removed group: " + eid.getName());
		}

		return true;
	}

	/**
	 * Only cached groups are returned, so a group appears here only after resyncCacheObjects, put
	 * or get has placed it in the cache.
	 */
	public BasicGroup[] getAll()
	{
		// get all the ids from the cache
		EntityID[] entities = entityCache.getAllEntities(EntityID.GROUP_ENTITY);

		// convert them to groups
		BasicGroup[] groups = new BasicGroup[entities.length];

		for (int n = 0; n < entities.length; n++)
		{
			groups[n] = (BasicGroup) entities[n];
		}

		return groups;
	}

	public BasicGroup[] getGroupsOfType(int groupType)
	{
		try
		{
			// The type is an int, so it goes straight into the where clause; the cache is neither
			// read nor filled, and a SQL failure returns null.
			ResultSet rs = DBInteractor.querySingleTable(dbConn, GROUP_TABLE, GROUP_COLUMNS, GROUP_TABLE_TYPE + " = " + groupType);

			// convert resulset to list of groups
			return getAll(rs);
		}
		catch (SQLException e)
		{
			CentralRepository.logSystem(Logger.ERROR, "DataRepositoryGroup", "getGroupsOfType: " + e.toString());
			return null;
		}
	}

	/** Gets the group with the given id from the repository. */
	public BasicGroup get(int ID)
	{
		try
		{
			// Example: get(5) with group 5 cached returns it without touching the database.
			BasicGroup group = (BasicGroup) entityCache.getEntity(ID, EntityID.GROUP_ENTITY);

			if (group != null)
				return group;

			// else get it from db
			ResultSet rs = DBInteractor.querySingleTable(dbConn, GROUP_TABLE, GROUP_COLUMNS, GROUP_TABLE_ID + " = " + ID);

			// convert resulset to list of groups
			BasicGroup[] groups = getAll(rs);

			// No matching row gives null; only the first row is used because ID is the identity
			// column.
			if (groups == null || groups.length == 0)
				return null;

			// add group to cache
			entityCache.putEntity(groups[0]);

			return groups[0];
		}
		catch (SQLException e)
		{
			CentralRepository.logSystem(Logger.ERROR, "DataRepositoryGroup", "getGroup: " + e.toString());
			return null;
		}
	}

	public int put(Group group)
	{
		// Example: a group with id 7 is rewritten through update, while one with id -1 is inserted
		// below.
		if (group.getID() != -1) // if not new
			return update(group);

		try
		{
			// get values for group
			String[] columnVals = getGroupVals(group);

			// insert group
			int id = DBInteractor.insertRowAndGetKey(dbConn, GROUP_TABLE, GROUP_COLUMNS, columnVals);

			// set its id and cache it
			group.setID(id);
			// The generated key is set before caching so the cache entry carries its real id.
			entityCache.putEntity(group);

			// log addition
			CentralRepository.logAudit(Logger.INFO, "", "Added group: " + group.getName());

			return id;
		}
		catch (Exception e)
		{
			CentralRepository.logSystem(Logger.ERROR, "DataRepositoryGroup", "putGroup: " + e.toString());
			return -1;
		}
	}

	// PRIVATE METHODS

	private String[] getGroupVals(Group group)
	{
		// the group values
		String[] vals =
		{	"null",	"'" + DBInteractor.escapeForHSQL(group.getName()) + "'", 		Integer.toString(group.getGroupType())};

		// Values are SQL literals in GROUP_COLUMNS order: the literal null in the id slot lets the
		// identity column assign the key, the name is escaped and quoted, and the type stays a
		// bare integer, so type 2 becomes "2".
		return vals;
	}

	/** Helper method to return the groups from the result set. */
	private BasicGroup[] getAll(ResultSet rs)
	{
		// The base class turns each row into an entity of the group type; the cast relies on those
		// entities being BasicGroup.
		EntityID[] entityIDs = getEntities(rs, EntityID.GROUP_ENTITY);

		BasicGroup[] groups = new BasicGroup[entityIDs.length];

		for (int n = 0; n < entityIDs.length; n++)
		{
			groups[n] = (BasicGroup) entityIDs[n];
		}

		return groups;
	}

	private BasicGroup[] createGroups(ResultSet rs)
	{
		try
		{
			// Jumping to the last row makes getRow the row count, so three rows give an array of
			// three; this needs a scrollable result set.
			rs.last();

			int size = rs.getRow();

			// An empty table gives getRow 0 and a null array rather than an empty one, which
			// resyncCacheObjects passes on to putEntities.
			if (size == 0)
				return null;

			BasicGroup[] groups = new BasicGroup[size];

			int count = 0;

			// Rewinding puts the cursor before the first row so the loop's first next() reads row
			// one.
			rs.beforeFirst();

			BasicGroup group = null;

			while (rs.next())
			{
				group = new BasicGroup();

				group.setID(rs.getInt(GROUP_TABLE_ID));
				// The type id files the group under the group entity type in the cache.
				group.setTypeID(EntityID.GROUP_ENTITY);

				group.setName(rs.getString(GROUP_TABLE_NAME));

				group.setGroupType(rs.getInt(GROUP_TABLE_TYPE));

				groups[count++] = group;
			}

			return groups;
		}
		catch (Exception e)
		{
			CentralRepository.logSystem(Logger.ERROR, "DataRepositoryGroup", "createGroups: " + e.toString());
			return null;
		}
	}
}
