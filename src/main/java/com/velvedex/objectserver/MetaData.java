/*
 * Caches the object server's catalog metadata as a tree of databases, tables and columns, and
 * wraps the catalog queries, table and database creation and removal, and per-column value
 * conversions around that cache. The fillCache variants run up to three catalog queries
 * (databases, tables, columns), clear the matching branch of the tree only after every query has
 * returned a result set, then populate it top down. That order matters: a table row is stored only
 * if its database node is already cached, and a column row only if its table's database is cached.
 * The add and remove methods change the server through the DatabasesData and TableData helpers and
 * then refresh or drop the cached branch. Methods named getCached read only the in-memory tree;
 * the others query the server on each call, and a second hashtable maps column names to value
 * conversions.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ConversionItem;
import com.velvedex.centralconfig.swing.SyntaxDocument;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.MuseResultSet;
import com.velvedex.swing.JmConversionComparator;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MetaData extends ObjectServerData {
	/**
	 * Catalog table and column names used to build the cache queries; the column constants must
	 * match the result-set column names exactly, because the populate methods locate each column
	 * with findColumn before reading any row.
	 */
	public static final String TABLE_CATALOG_DATABASE = "catalog.databases";

	public static final String TABLE_CATALOG_DATABASE_NAME = "DatabaseName";

	public static final String TABLE_CATALOG_IS_SYSTEM = "IsSystem";

	public static final String TABLE_CATALOG_NUM_TABLES = "NumTables";

	public static final String TABLE_CATALOG_TABLE = "catalog.tables";

	public static final String TABLE_CATALOG_TABLE_TABLE_NAME = "TableName";

	public static final String TABLE_CATALOG_TABLE_DATABASE_NAME = "DatabaseName";

	public static final String TABLE_CATALOG_TABLE_STATUS = "Status";

	public static final String TABLE_CATALOG_TABLE_NUM_DEPENDANTS = "NumDependants";

	public static final String TABLE_CATALOG_TABLE_TABLE_ID = "TableID";

	public static final String TABLE_CATALOG_TABLE_TABLE_KIND = "TableKind";

	public static final String TABLE_CATALOG_TABLE_STORAGE_KIND = "StorageKind";

	public static final String COLUMN_CATALOG_TABLE = "catalog.columns";

	public static final String COLUMN_CATALOG_TABLE_DATABASE_NAME = "DatabaseName";

	public static final String COLUMN_CATALOG_TABLE_TABLE_NAME = "TableName";

	public static final String COLUMN_CATALOG_TABLE_COLUMN_NAME = "ColumnName";

	public static final String COLUMN_CATALOG_TABLE_DATA_TYPE = "DataType";

	public static final String COLUMN_CATALOG_TABLE_LENGTH = "Length";

	public static final String COLUMN_CATALOG_TABLE_IS_PRIMARY_KEY = "IsPrimaryKey";

	public static final String COLUMN_CATALOG_TABLE_ORDINAL_POSITION = "OrdinalPosition";

	public static final String COLUMN_CATALOG_TABLE_IS_HIDDEN = "IsHidden";

	public static final String COLUMN_CATALOG_TABLE_IS_NO_MODIFY = "IsNoModify";

	public static final String COLUMN_CATALOG_TABLE_IS_NO_DEFAULT = "IsNoDefault";

	public static final String COLUMN_CATALOG_TABLE_IS_SYSTEM = "IsSystem";

	/**
	 * Numeric data type codes as stored in the catalog DataType column; getColumnDataTypeAsString
	 * and getColumnDataTypeAsInt translate between these codes and the name constants below.
	 */
	public static final int COLUMN_DATA_TYPE_INTEGER = 0;

	public static final int COLUMN_DATA_TYPE_UTC = 1;

	public static final int COLUMN_DATA_TYPE_VARCHAR = 2;

	public static final int COLUMN_DATA_TYPE_INCR = 5;

	public static final int COLUMN_DATA_TYPE_CHAR = 10;

	public static final int COLUMN_DATA_TYPE_UNSIGNED = 12;

	public static final int COLUMN_DATA_TYPE_BOOLEAN = 13;

	public static final int COLUMN_DATA_TYPE_REAL = 14;

	/**
	 * This code has no name constant and appears in neither list, so getColumnDataTypeAsString
	 * returns its digits and getColumnDataTypeAsInt never yields it.
	 */
	public static final int COLUMN_DATA_TYPE_BINARY = 15;

	public static final int COLUMN_DATA_TYPE_INTEGER64 = 16;

	public static final int COLUMN_DATA_TYPE_UNSIGNED64 = 17;

	public static final String COLUMN_DATA_TYPE_INTEGER_NAME = "Integer";

	public static final String COLUMN_DATA_TYPE_UTC_NAME = "UTC";

	public static final String COLUMN_DATA_TYPE_VARCHAR_NAME = "VarChar";

	public static final String COLUMN_DATA_TYPE_INCR_NAME = "Incr";

	public static final String COLUMN_DATA_TYPE_CHAR_NAME = "Char";

	public static final String COLUMN_DATA_TYPE_UNSIGNED_NAME = "Unsigned";

	public static final String COLUMN_DATA_TYPE_BOOLEAN_NAME = "Boolean";

	public static final String COLUMN_DATA_TYPE_REAL_NAME = "Real";

	public static final String COLUMN_DATA_TYPE_INTEGER64_NAME = "Integer64";

	public static final String COLUMN_DATA_TYPE_UNSIGNED64_NAME = "Unsigned64";

	/**
	 * Signal type names are a subset of the column type names, with no VarChar or Incr entry.
	 */
	public static final String SIGNAL_DATA_TYPE_INTEGER_NAME = "Integer";

	public static final String SIGNAL_DATA_TYPE_UTC_NAME = "UTC";

	public static final String SIGNAL_DATA_TYPE_CHAR_NAME = "Char";

	public static final String SIGNAL_DATA_TYPE_UNSIGNED_NAME = "Unsigned";

	public static final String SIGNAL_DATA_TYPE_BOOLEAN_NAME = "Boolean";

	public static final String SIGNAL_DATA_TYPE_REAL_NAME = "Real";

	public static final String SIGNAL_DATA_TYPE_INTEGER64_NAME = "Integer64";

	public static final String SIGNAL_DATA_TYPE_UNSIGNED64_NAME = "Unsigned64";

	/**
	 * Returned as-is by getSignalDataTypeNames, so any caller writing into the array changes it
	 * for every other caller of that getter.
	 */
	private static final String[] SIGNAL_DATA_TYPE_NAMES = { SIGNAL_DATA_TYPE_INTEGER_NAME, SIGNAL_DATA_TYPE_UTC_NAME,
		SIGNAL_DATA_TYPE_CHAR_NAME, SIGNAL_DATA_TYPE_UNSIGNED_NAME, SIGNAL_DATA_TYPE_BOOLEAN_NAME,
		SIGNAL_DATA_TYPE_REAL_NAME, SIGNAL_DATA_TYPE_INTEGER64_NAME, SIGNAL_DATA_TYPE_UNSIGNED64_NAME };

	/**
	 * Parallel to COLUMN_DATA_TYPE_NAMES: index i of each array describes the same type, for
	 * example index 3 holds 5 here and "Incr" there. Keep both arrays in the same order when
	 * adding a type.
	 */
	private static final int[] COLUMN_DATA_TYPES = { COLUMN_DATA_TYPE_INTEGER, COLUMN_DATA_TYPE_UTC,
		COLUMN_DATA_TYPE_VARCHAR, COLUMN_DATA_TYPE_INCR, COLUMN_DATA_TYPE_CHAR, COLUMN_DATA_TYPE_UNSIGNED,
		COLUMN_DATA_TYPE_BOOLEAN, COLUMN_DATA_TYPE_REAL, COLUMN_DATA_TYPE_INTEGER64, COLUMN_DATA_TYPE_UNSIGNED64 };

	private static final String[] COLUMN_DATA_TYPE_NAMES = { COLUMN_DATA_TYPE_INTEGER_NAME, COLUMN_DATA_TYPE_UTC_NAME,
		COLUMN_DATA_TYPE_VARCHAR_NAME, COLUMN_DATA_TYPE_INCR_NAME, COLUMN_DATA_TYPE_CHAR_NAME,
		COLUMN_DATA_TYPE_UNSIGNED_NAME, COLUMN_DATA_TYPE_BOOLEAN_NAME, COLUMN_DATA_TYPE_REAL_NAME,
		COLUMN_DATA_TYPE_INTEGER64_NAME, COLUMN_DATA_TYPE_UNSIGNED64_NAME };

	/**
	 * Table type codes; getTableTypeAsString and getTableTypeAsInt map only the persistent and
	 * virtual codes, so the transient code and name are not reachable through them.
	 */
	public static final int TABLE_TYPE_PERSISTENT = 1;

	public static final int TABLE_TYPE_VIRTUAL = 2;

	public static final int TABLE_TYPE_TRANSIENT = 3;

	public static final String TABLE_TYPE_PERSISTENT_NAME = "Persistent";

	public static final String TABLE_TYPE_VIRTUAL_NAME = "Virtual";

	public static final String TABLE_TYPE_TRANSIENT_NAME = "Transient";

	/**
	 * Returned as-is by getTableTypeNames and holds two entries, matching the two codes the
	 * conversion methods handle.
	 */
	private static final String[] TABLE_TYPE_NAMES = { TABLE_TYPE_PERSISTENT_NAME, TABLE_TYPE_VIRTUAL_NAME };

	/**
	 * Aliases used by the live name queries (getDatabases, getTables, doesDatabaseExist,
	 * doesTableExist) and by getDatabaseObjects.
	 */
	public static final String DATABASE_NAME_TABLE = TABLE_CATALOG_DATABASE;

	public static final String DATABASE_NAME_FIELD = TABLE_CATALOG_DATABASE_NAME;

	public static final String TABLE_NAME_TABLE = TABLE_CATALOG_TABLE;

	public static final String TABLE_NAME_FIELD = TABLE_CATALOG_TABLE_TABLE_NAME;

	/**
	 * Each table/field pair below names a catalog or security table and the column holding object
	 * names; getSingleObjects reads that one column for the matching get...Objects method.
	 */
	public static final String VIEW_NAME_TABLE = "catalog.views";

	public static final String VIEW_NAME_FIELD1 = "ViewName";

	public static final String VIEW_NAME_FIELD2 = "DatabaseName";

	public static final String FILE_NAME_TABLE = "catalog.files";

	public static final String FILE_NAME_FIELD = "FileName";

	public static final String TRIGGER_GROUP_NAME_TABLE = "catalog.trigger_groups";

	public static final String TRIGGER_GROUP_NAME_FIELD = "GroupName";

	public static final String DATABASE_TRIGGER_NAME_TABLE = "catalog.database_triggers";

	public static final String DATABASE_TRIGGER_NAME_FIELD = "TriggerName";

	public static final String TEMPORAL_TRIGGER_NAME_TABLE = "catalog.temporal_triggers";

	public static final String TEMPORAL_TRIGGER_NAME_FIELD = "TriggerName";

	public static final String SIGNAL_TRIGGER_NAME_TABLE = "catalog.signal_triggers";

	public static final String SIGNAL_TRIGGER_NAME_FIELD = "TriggerName";

	public static final String MEMSTORE_NAME_TABLE = "catalog.memstores";
	public static final String MEMSTORE_NAME_FIELD = "StoreName";

	public static final String SQL_PROCEDURE_NAME_TABLE = "catalog.sql_procedures";

	public static final String SQL_PROCEDURE_NAME_FIELD = "ProcedureName";

	public static final String EXTERNAL_PROCEDURE_NAME_TABLE = "catalog.external_procedures";

	public static final String EXTERNAL_PROCEDURE_NAME_FIELD = "ProcedureName";

	public static final String SIGNAL_NAME_TABLE = "persist.signals";

	public static final String SIGNAL_NAME_FIELD = "SignalName";

	public static final String USER_NAME_TABLE = "security.users";

	public static final String USER_NAME_FIELD = "UserName";

	public static final String GROUP_NAME_TABLE = "security.groups";

	public static final String GROUP_NAME_FIELD = "GroupName";

	public static final String FILTER_NAME_TABLE = "catalog.filters";

	public static final String FILTER_NAME_FIELD = "FilterName";

	public static final String RESTRICTION_FILTER_NAME_TABLE = "catalog.restrictions";
	public static final String RESTRICTION_FILTER_NAME_FIELD = "RestrictionName";

	public static final String ROLE_NAME_TABLE = "security.roles";

	public static final String ROLE_NAME_FIELD = "RoleName";

	/**
	 * PRIMITIVE_SIGNAL_COLUMNS is the projection getPrimitiveSignals passes to querySingleTable;
	 * getPrimitiveSignalNames then reads only the name column from that result.
	 */
	public static final String PRIMITIVE_SIGNAL_TABLE_NAME = "catalog.primitive_signals";
	public static final String PRIMITIVE_SIGNAL_NAME_FIELD = "SignalName";
	public static final String PRIMITIVE_SIGNAL_IS_SYSTEM = "IsSystem";
	public static final String PRIMITIVE_SIGNAL_COMMENT = "CommentBlock";
	public static final String[] PRIMITIVE_SIGNAL_COLUMNS = { PRIMITIVE_SIGNAL_NAME_FIELD, PRIMITIVE_SIGNAL_IS_SYSTEM,
		PRIMITIVE_SIGNAL_COMMENT };

	/**
	 * Root of the cache tree: osNode.databases maps a database name to a DatabaseNode, whose
	 * tables map a table name to a TableNode, whose columns map a column name to a ColumnMetaItem.
	 * Every getCached method reads from here.
	 */
	OSNode osNode = new OSNode(new Hashtable());

	/**
	 * Conversion cache: maps a column name to an inner Hashtable keyed by Integer value, whose
	 * entries are ConversionItem objects.
	 */
	Hashtable columnsToConversions = new Hashtable();

	/**
	 * The three helpers are created in initDataObjects on the constructor's connection; add uses
	 * databaseData and tableData to create, remove uses them to delete.
	 */
	ColumnData columnData = null;

	TableData tableData = null;

	DatabasesData databaseData = null;

	/**
	 * Set by initDataObjects and returned by getCnx; the catalog queries in this class go through
	 * the inherited dbConn instead.
	 */
	Connection dbCnx = null;

	public Connection getCnx() {
		return dbCnx;
	}

	static Hashtable ConnectionTable = new Hashtable();

	/**
	 * Private, so code outside the class must use one of the constructors that take connection
	 * details.
	 */
	private MetaData() {
	}

	/**
	 * Construct with an active connection to the database.
	 */
	public MetaData(ObjectServerConnect oc, Connection dbCnx) throws Exception {
		// The superclass receives the connection first, then the helpers are built on the same
		// connection.
		super(oc, dbCnx);
		initDataObjects(oc, dbCnx);
	}

	public MetaData(ObjectServerConnect oc, String host, String port, String user, String password)
		throws Exception {
		// The superclass is given the connection details; initDataObjects is then passed the
		// inherited dbConn, so the helpers share the connection the superclass holds.
		super(oc, host, port, user, password);
		initDataObjects(oc, dbConn);
	}

	/**
	 * Builds the per-connection helpers used by add and remove and records the connection for
	 * getCnx; it must run before either of those methods.
	 */
	private void initDataObjects(ObjectServerConnect oc, Connection dbCnx) throws Exception {
		columnData = new ColumnData(oc, dbCnx);
		tableData = new TableData(oc, dbCnx);
		databaseData = new DatabasesData(oc, dbCnx);

		this.dbCnx = dbCnx;
	}

	/**
	 * Clears both the metadata tree and the conversion cache without reloading either; a fillCache
	 * and fillConversionsCache call is needed to repopulate them.
	 */
	public void emptyAll() {
		emptyCache();
		emptyConversionsCache();
	}

	/**
	 * Find the meta data for a particular database and put it into the cache
	 */
	public boolean fillCache(String database) throws SQLException {
		MuseResultSet databaseRs = null;
		MuseResultSet tablesRs = null;
		MuseResultSet columnsRs = null;

		try {
			ResultSet rs = DBInteractor.executeQuery(dbConn, "select * from " + TABLE_CATALOG_DATABASE + " where "
				+ TABLE_CATALOG_DATABASE_NAME + " = " + "'" + escapeLiteral(database) + "'" + " order by "
				+ TABLE_CATALOG_DATABASE_NAME);
			if (rs == null) {
				return false;
			}
			databaseRs = new MuseResultSet(rs);

			rs = DBInteractor.executeQuery(dbConn, "select * from " + TABLE_CATALOG_TABLE + " where "
				+ TABLE_CATALOG_TABLE_DATABASE_NAME + " = " + "'" + escapeLiteral(database) + "'" + " order by "
				+ TABLE_CATALOG_TABLE_DATABASE_NAME + ", " + TABLE_CATALOG_TABLE_TABLE_NAME);
			if (rs == null) {
				return false;
			}
			tablesRs = new MuseResultSet(rs);

			rs = DBInteractor.executeQuery(dbConn, "select * from " + COLUMN_CATALOG_TABLE + " where "
				+ COLUMN_CATALOG_TABLE_DATABASE_NAME + " = " + "'" + escapeLiteral(database) + "'" + " order by "
				+ COLUMN_CATALOG_TABLE_DATABASE_NAME + ", " + COLUMN_CATALOG_TABLE_TABLE_NAME + ", "
				+ COLUMN_CATALOG_TABLE_COLUMN_NAME);
			if (rs == null) {
				return false;
			}
			columnsRs = new MuseResultSet(rs);

			// Emptying happens only after all three queries succeeded, which keeps the previous
			// branch for the database if any query fails.
			emptyCache(database);

			// The && chain runs in dependency order and short-circuits: if the database row cannot
			// be cached, tables and columns are not populated and the result is false.
			return populateDatabaseCache(databaseRs) && populateTableCache(tablesRs) && populateColumnCache(columnsRs);
		} catch (SQLException e) {
			throw e;
		} catch (Exception t) {
			ConfigurationContext.getLogger().logSystem("MetaData.fillCache", t);
			return false;
		} finally {
			// Closes every wrapper in finally so the result sets are released on success, early
			// return and exception alike.
			DBInteractor.closeResultSet(databaseRs);
			DBInteractor.closeResultSet(tablesRs);
			DBInteractor.closeResultSet(columnsRs);
		}
	}

	/**
	 * Reloads one table's node and columns. The table row is stored only when its database node is
	 * already cached; otherwise populateTableCache logs an error, the column rows are skipped, and
	 * the call still returns true with the table absent from the cache.
	 */
	public boolean fillCache(String database, String table) throws SQLException {
		MuseResultSet tablesRs = null;
		MuseResultSet columnsRs = null;

		try {
			ResultSet rs = DBInteractor.executeQuery(dbConn, "select * from " + TABLE_CATALOG_TABLE + " where "
				+ TABLE_CATALOG_TABLE_DATABASE_NAME + " = " + "'" + escapeLiteral(database) + "'" + " and "
				+ TABLE_CATALOG_TABLE_TABLE_NAME + " = " + "'" + escapeLiteral(table) + "'" + " order by "
				+ TABLE_CATALOG_TABLE_DATABASE_NAME + ", " + TABLE_CATALOG_TABLE_TABLE_NAME);
			if (rs == null) {
				return false;
			}
			tablesRs = new MuseResultSet(rs);

			rs = DBInteractor.executeQuery(dbConn, "select * from " + COLUMN_CATALOG_TABLE + " where "
				+ COLUMN_CATALOG_TABLE_DATABASE_NAME + " = " + "'" + escapeLiteral(database) + "'" + " and "
				+ COLUMN_CATALOG_TABLE_TABLE_NAME + " = " + "'" + escapeLiteral(table) + "'" + " order by "
				+ COLUMN_CATALOG_TABLE_DATABASE_NAME + ", " + COLUMN_CATALOG_TABLE_TABLE_NAME + ", "
				+ COLUMN_CATALOG_TABLE_COLUMN_NAME);
			if (rs == null) {
				return false;
			}
			columnsRs = new MuseResultSet(rs);

			// Drops only this table's node; the rest of the database's branch is kept.
			emptyCache(database, table);

			return populateTableCache(tablesRs) && populateColumnCache(columnsRs);
		} catch (SQLException e) {
			throw e;
		} catch (Exception t) {
			ConfigurationContext.getLogger().logSystem("MetaData.fillCache", t);
			return false;
		} finally {
			DBInteractor.closeResultSet(tablesRs);
			DBInteractor.closeResultSet(columnsRs);
		}
	}

	/**
	 * Get the columns hashtable from the cache of the given table
	 */
	private Hashtable getColumnsHash(String database, String table) {
		try {
			DatabaseNode dbNode = (DatabaseNode) osNode.databases.get(database);
			if (dbNode == null) {
				return null;
			}
			TableNode tNode = (TableNode) dbNode.tables.get(table);
			if (tNode == null) {
				return null;
			}
			return tNode.columns;
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem("MetaData.getColumnsHash", e);
			return null;
		}
	}

	/**
	 * Get the tables hashtable from the cache of the given database
	 */
	private Hashtable getTablesHash(String database) {
		try {
			DatabaseNode dbNode = (DatabaseNode) osNode.databases.get(database);
			if (dbNode == null) {
				return null;
			}
			return dbNode.tables;
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem("MetaData.getTablesHash", e);
			return null;
		}
	}

	/**
	 * Create the database on the server and add its tables
	 */
	public void add(DatabaseNode dbNode) throws Exception {
		try {
			if (!databaseData.addDatabase(dbNode.metaItem.getName())) {
				throw new Exception("Failed to create database " + dbNode.metaItem.getName());
			}

			// Without this reload, fillCache(database, table) inside add(tNode) would find no
			// database node and cache none of the new tables.
			fillCache(dbNode.metaItem.getName());

			TableNode tNode = null;

			for (Enumeration e = dbNode.tables.elements(); e.hasMoreElements();) {
				tNode = (TableNode) e.nextElement();
				add(tNode);
			}
			fillCache(dbNode.metaItem.getName());
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem("MetaData.add", e);
		}
	}

	/**
	 * Create the table on the server with its columns in ordinal order
	 */
	public void add(TableNode tNode) throws Exception {
		if (tNode.metaItem.isView()) {
			return;
		}
		if (tNode.columns.size() == 0) {
			ConfigurationContext.getLogger().logSystem(Logger.WARN,
				"MetaData.add", "Attempt to create a table with no columns: " + tNode.metaItem.getName());
			return;
		}
		ColumnMetaItem[] cmi = new ColumnMetaItem[tNode.columns.size()];

		// Fills the presized array from the column map; the map's own order is unspecified, hence
		// the sort on the next line.
		tNode.columns.values().toArray(cmi);
		Arrays.sort(cmi, columnOrdinalComparator);

		tableData.addTable(tNode.metaItem.getDatabaseName(), tNode.metaItem.getName(), tNode.metaItem.getStorageKind(),
			cmi);

		// Insert into the meta cache
		fillCache(tNode.metaItem.getDatabaseName(), tNode.metaItem.getName());
	}

	/**
	 * Remove an entire database from the object server
	 */
	public void remove(DatabaseNode dbNode) throws Exception {
		remove(dbNode.metaItem.getName());
	}

	/**
	 * Remove an entire database from the object server
	 */
	public void remove(String dbName) throws Exception {
		if (!doesDatabaseExist(dbName)) {
			return;
		}
		Hashtable tables = getTablesHash(dbName);
		if (tables == null) {
			tables = new Hashtable();
		}
		// Takes a snapshot of the tables because each remove(t[i]) removes that table from the
		// same cached map during the loop.
		TableNode[] t = new TableNode[tables.size()];
		tables.values().toArray(t);
		for (int i = 0; i < t.length; i++) {
			remove(t[i]);
		}
		databaseData.removeDatabase(dbName);
		emptyCache(dbName);
	}

	/**
	 * Remove an entire table from the object server
	 */
	public void remove(TableNode tNode) throws Exception {
		remove(tNode.metaItem.getDatabaseName(), tNode.metaItem.getName());
	}

	/**
	 * Remove an entire table from the object server
	 */
	public void remove(String database, String name) throws Exception {
		tableData.deleteContents(database, name);
		tableData.removeTable(database, name);
		emptyCache(database, name);
	}

	/**
	 * Prints the whole tree to standard output for debugging; databases, tables and columns appear
	 * in Hashtable enumeration order, not sorted.
	 */
	public void printMeta(OSNode osNode) {
		for (Enumeration e = osNode.databases.keys(); e.hasMoreElements();) {
			String d = (String) e.nextElement();
			printMeta(((DatabaseNode) osNode.databases.get(d)));
		}
	}

	public void printMeta(DatabaseNode dbNode) {
		System.out.println("Database: " + dbNode.metaItem.getName());
		for (Enumeration e = dbNode.tables.keys(); e.hasMoreElements();) {
			String t = (String) e.nextElement();
			printMeta(((TableNode) dbNode.tables.get(t)));
		}
	}

	public void printMeta(TableNode tNode) {
		System.out.println("    Table: " + tNode.metaItem.getName());
		for (Enumeration e = tNode.columns.keys(); e.hasMoreElements();) {
			String c = (String) e.nextElement();
			ColumnMetaItem cmi = ((ColumnMetaItem) tNode.columns.get(c));
			System.out.println("        Column: " + cmi.getName() + " (type = " + cmi.getDataType() + ")");
		}
	}

	/**
	 * Empty the cache for the given table
	 */
	public void emptyCache(String database, String table) {

		Hashtable tables = getTablesHash(database);
		if (tables == null) {
			return;
		}

		Hashtable columns = getColumnsHash(database, table);
		if (columns == null) {
			return;
		}

		columns.clear();
		tables.remove(table);
	}

	/**
	 * Empty the cache for the given database
	 */
	public void emptyCache(String database) throws SQLException {
		Hashtable tables = getTablesHash(database);
		if (tables == null) {
			return;
		}

		tables.clear();
		osNode.databases.remove(database);
	}

	/**
	 * Empty all of the cache
	 */
	public void emptyCache() {
		osNode.databases.clear();
	}

	/**
	 * Fill the cache with the meta data from system tables catalog.databases,
	 * catalog.tables, and catalog.columns.
	 */
	public boolean fillCache() throws SQLException {
		MuseResultSet databaseRs = null;
		MuseResultSet tablesRs = null;
		MuseResultSet columnsRs = null;
		try {
			ResultSet rs = DBInteractor.executeQuery(dbConn, "select * from " + TABLE_CATALOG_DATABASE + " order by "
				+ TABLE_CATALOG_DATABASE_NAME);
			if (rs == null) {
				return false;
			}
			databaseRs = new MuseResultSet(rs);

			rs = DBInteractor.executeQuery(dbConn, "select * from " + TABLE_CATALOG_TABLE + " order by "
				+ TABLE_CATALOG_TABLE_DATABASE_NAME + ", " + TABLE_CATALOG_TABLE_TABLE_NAME);
			if (rs == null) {
				return false;
			}
			tablesRs = new MuseResultSet(rs);

			rs = DBInteractor.executeQuery(dbConn, "select * from " + COLUMN_CATALOG_TABLE + " order by "
				+ COLUMN_CATALOG_TABLE_DATABASE_NAME + ", " + COLUMN_CATALOG_TABLE_TABLE_NAME + ", "
				+ COLUMN_CATALOG_TABLE_COLUMN_NAME);
			if (rs == null) {
				return false;
			}
			columnsRs = new MuseResultSet(rs);

			emptyCache();

			return populateDatabaseCache(databaseRs) && populateTableCache(tablesRs) && populateColumnCache(columnsRs);
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
		} finally {
			DBInteractor.closeResultSet(databaseRs);
			DBInteractor.closeResultSet(tablesRs);
			DBInteractor.closeResultSet(columnsRs);
		}
		return false;
	}

	/**
	 * Populate the databases hash with the resultset from the database query
	 */
	private boolean populateDatabaseCache(MuseResultSet mrs) throws SQLException {
		try {
			int databaseNameCol = mrs.findColumn(DATABASE_NAME_FIELD);
			int databaseIsSystemCol = mrs.findColumn(TABLE_CATALOG_IS_SYSTEM);

			DatabaseMetaItem item = null;

			while (mrs.next()) {
				item = new DatabaseMetaItem();
				item.setName(mrs.getString(databaseNameCol));
				item.setIsSystem(mrs.getBoolean(databaseIsSystemCol));
				osNode.databases.put(item.getName(), new DatabaseNode(item, new Hashtable()));
			}

			return true;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem("MetaData.populateDatabaseCache", e);
			return false;
		}
	}

	/**
	 * Populate the tables hash with the resultset from the table meta query
	 */
	private boolean populateTableCache(MuseResultSet mrs) throws SQLException {
		try {
			int databaseNameCol = mrs.findColumn(TABLE_CATALOG_TABLE_DATABASE_NAME);
			int tableNameCol = mrs.findColumn(TABLE_CATALOG_TABLE_TABLE_NAME);
			int tableStatusCol = mrs.findColumn(TABLE_CATALOG_TABLE_STATUS);
			int tableNumDependantsCol = mrs.findColumn(TABLE_CATALOG_TABLE_NUM_DEPENDANTS);
			int tableIDCol = mrs.findColumn(TABLE_CATALOG_TABLE_TABLE_ID);
			int tableKindCol = mrs.findColumn(TABLE_CATALOG_TABLE_TABLE_KIND);
			int storageKindCol = mrs.findColumn(TABLE_CATALOG_TABLE_STORAGE_KIND);

			TableMetaItem tableItem = null;
			TableNode tNode = null;
			DatabaseNode dbNode = null;

			while (mrs.next()) {
				tableItem = new TableMetaItem();
				tableItem.setName(mrs.getString(tableNameCol));
				tableItem.setDatabaseName(mrs.getString(databaseNameCol));
				tableItem.setStatus(mrs.getInt(tableStatusCol));
				tableItem.setNumDependants(mrs.getInt(tableNumDependantsCol));
				tableItem.setTableId(mrs.getInt(tableIDCol));
				tableItem.setTableKind(mrs.getInt(tableKindCol));
				tableItem.setStorageKind(mrs.getInt(storageKindCol));

				tNode = new TableNode(tableItem, new Hashtable());
				dbNode = (DatabaseNode) osNode.databases.get(tableItem.getDatabaseName());

				if (dbNode != null) {
					dbNode.tables.put(tableItem.getName(), tNode);
				} else {
					ConfigurationContext.getLogger().logSystem(Logger.ERROR, "MetaData.populateTableCache",
						"No database node found for database: " + tableItem.getDatabaseName());
				}
			}
			return true;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem("MetaData.populateTableCache", e);
			return false;
		}
	}

	/**
	 * Populate the table's columns hash with the resultset from the column meta
	 * query
	 */
	private boolean populateColumnCache(MuseResultSet mrs) throws SQLException {
		try {
			int databaseNameCol = mrs.findColumn(COLUMN_CATALOG_TABLE_DATABASE_NAME);
			int tableNameCol = mrs.findColumn(COLUMN_CATALOG_TABLE_TABLE_NAME);
			int columnNameCol = mrs.findColumn(COLUMN_CATALOG_TABLE_COLUMN_NAME);
			int dataTypeCol = mrs.findColumn(COLUMN_CATALOG_TABLE_DATA_TYPE);
			int lengthCol = mrs.findColumn(COLUMN_CATALOG_TABLE_LENGTH);
			int isPrimaryKeyCol = mrs.findColumn(COLUMN_CATALOG_TABLE_IS_PRIMARY_KEY);
			int ordinalPositionCol = mrs.findColumn(COLUMN_CATALOG_TABLE_ORDINAL_POSITION);
			int isHiddenCol = mrs.findColumn(COLUMN_CATALOG_TABLE_IS_HIDDEN);
			int isNoModifyCol = mrs.findColumn(COLUMN_CATALOG_TABLE_IS_NO_MODIFY);
			int isNoDefaultCol = mrs.findColumn(COLUMN_CATALOG_TABLE_IS_NO_DEFAULT);
			int isSystemCol = mrs.findColumn(COLUMN_CATALOG_TABLE_IS_SYSTEM);

			Hashtable columns = null;
			ColumnMetaItem columnItem = null;
			TableNode tNode = null;

			while (mrs.next()) {
				Hashtable tableTable = getTablesHash(mrs.getString(databaseNameCol));

				if (tableTable == null) {
					continue;
				}
				tNode = (TableNode) tableTable.get(mrs.getString(tableNameCol));

				columns = tNode.columns;

				columnItem = new ColumnMetaItem();
				columnItem.setName(mrs.getString(columnNameCol));
				columnItem.setDataType(mrs.getInt(dataTypeCol));
				columnItem.setIsHidden(mrs.getInt(isHiddenCol) == 1);
				columnItem.setIsNoDefault(mrs.getInt(isNoDefaultCol) == 1);
				columnItem.setIsNoModify(mrs.getInt(isNoModifyCol) == 1);
				columnItem.setIsPrimaryKey(mrs.getInt(isPrimaryKeyCol) == 1);
				columnItem.setIsSystem(mrs.getInt(isSystemCol) == 1);
				columnItem.setLength(mrs.getInt(lengthCol));
				columnItem.setOrdinalPosition(mrs.getInt(ordinalPositionCol));

				columns.put(columnItem.getName(), columnItem);
			}

			ColumnMetaItem cmi = getCachedColumnMeta("tools", "prompt_defs", "Default");

			return true;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem("MetaData.populateColumnCache", e);
			return false;
		}
	}

	/**
	 * Returns a ResultSet of all of the databases on the server
	 */
	public ResultSet getDatabases() throws SQLException {
		ResultSet rs = DBInteractor.executeQuery(dbConn, "select " + DATABASE_NAME_FIELD + " from "
			+ DATABASE_NAME_TABLE + " order by " + DATABASE_NAME_FIELD);
		return new MuseResultSet(rs);
	}

	/**
	 * Returns whether a database of a given name exists
	 */
	public boolean doesDatabaseExist(String database) throws SQLException {
		ResultSet rs = DBInteractor.querySingleTable(dbConn, DATABASE_NAME_TABLE,
			new String[] { DATABASE_NAME_FIELD }, DATABASE_NAME_FIELD + " = '" + escapeLiteral(database) + "'");
		boolean found = rs.first();
		DBInteractor.closeResultSet(rs);
		return found;
	}

	/**
	 * Return a list of all of the databases in the cache
	 */
	public String[] getCachedDatabases() {
		return getCachedDatabases(true);
	}

	/**
	 * Return a list of all of the database in the cache. If includeSystem is
	 * true, then all databases will be included, system or non-system. If false
	 * then only non-system databases will be include.
	 */
	public String[] getCachedDatabases(boolean includeSystem) {
		if (includeSystem) {
			return getHashKeyStrings(osNode.databases);
		} else {
			return getNonSystemDatabases(osNode.databases);
		}
	}

	/**
	 * Collects non-system names into an array sized for all databases, then trims it to the count
	 * found; with 5 cached databases of which 2 are system, index ends at 3 and a 3-element array
	 * is returned.
	 */
	private String[] getNonSystemDatabases(Hashtable databases) {
		if (databases == null) {
			return null;
		}

		String[] strs = null;
		String[] newStrs = null;
		DatabaseNode dbNode = null;

		int index = 0;
		strs = new String[databases.size()];
		for (Enumeration e = databases.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			dbNode = (DatabaseNode) databases.get(key);
			if (!dbNode.metaItem.isSystem()) {
				strs[index++] = key;
			}
		}
		newStrs = new String[index];
		System.arraycopy(strs, 0, newStrs, 0, index);
		return newStrs;
	}

	/**
	 * Returns a ResultSet of all of the tables in the given database on the
	 * server
	 */
	public ResultSet getTables(String database) throws SQLException {
		ResultSet rs = DBInteractor.executeQuery(dbConn, "select " + TABLE_NAME_FIELD + " from " + TABLE_NAME_TABLE
			+ " where " + DATABASE_NAME_FIELD + " = '" + escapeLiteral(database) + "'" + " order by " + TABLE_NAME_FIELD);
		return new MuseResultSet(rs);
	}

	/**
	 * Return a list of all of the tables in a given database from the cache
	 */
	public String[] getCachedTables(String database) {
		return getCachedTables(database, true);
	}

	/**
	 * Return a list of all of the tables in a given database from the cache. If
	 * includeViews is true, then all tables and views will be included, views
	 * or non-views. If false then only non-views will be included.
	 */
	public String[] getCachedTables(String database, boolean includeViews) {
		Hashtable tables = getTablesHash(database);
		if (tables == null) {
			return null;
		}

		if (includeViews) {
			return getHashKeyStrings(tables);
		} else {
			TableNode tNode = null;
			String[] strs = null;
			Vector v = new Vector();
			for (Enumeration e = tables.keys(); e.hasMoreElements();) {
				tNode = (TableNode) tables.get(((String) e.nextElement()));
				if (tNode == null || tNode.metaItem.isView()) {
					continue;
				}
				v.add(tNode.metaItem.getName());
			}
			strs = new String[v.size()];
			v.toArray(strs);
			return strs;
		}
	}

	/**
	 * A table counts as cached when its column map can be reached; null arguments return false
	 * before the lookup.
	 */
	public boolean doesCachedTableExist(String database, String table) {
		if (database == null || table == null) {
			return false;
		}

		if (getColumnsHash(database, table) != null) {
			return true;
		}
		return false;
	}

	/**
	 * Return whether a given table exists in the given database on the server
	 */
	public boolean doesTableExist(String database, String table) throws SQLException {
		ResultSet rs = DBInteractor.querySingleTable(dbConn, TABLE_NAME_TABLE, new String[] { TABLE_NAME_FIELD },
			DATABASE_NAME_FIELD + " = '" + escapeLiteral(database) + "' and " + TABLE_NAME_FIELD + " = '"
				+ escapeLiteral(table) + "'");
		boolean found = rs.first();
		DBInteractor.closeResultSet(rs);
		return found;
	}

	/**
	 * Return a list of TableMetaItems in a given database from the cache
	 */
	public TableMetaItem[] getCachedTableMetaItems(String database) {
		try {
			Hashtable tables = getTablesHash(database);
			TableMetaItem[] tables2 = new TableMetaItem[tables.size()];
			int index = 0;
			for (Enumeration e = tables.elements(); e.hasMoreElements();) {
				tables2[index++] = ((TableNode) e.nextElement()).metaItem;
			}
			return tables2;
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem("MetaData.getCachedTableMetaItems", e);
		}
		return null;
	}

	/**
	 * Returns a ResultSet of all of the columns in the given table and database
	 * on the server
	 */
	public ResultSet getColumns(String database, String table) throws SQLException {
		ResultSet rs = DBInteractor.executeQuery(dbConn, "select " + COLUMN_CATALOG_TABLE_COLUMN_NAME + " from "
			+ COLUMN_CATALOG_TABLE + " where " + COLUMN_CATALOG_TABLE_DATABASE_NAME + " = '"
			+ escapeLiteral(database) + "'" + " and " + COLUMN_CATALOG_TABLE_TABLE_NAME + " = '"
			+ escapeLiteral(table) + "'" + " order by " + COLUMN_CATALOG_TABLE_COLUMN_NAME);
		return new MuseResultSet(rs);
	}

	/**
	 * Return a list of all of the columns in a given table and database from
	 * the cache
	 */
	public String[] getCachedColumns(String database, String table) {
		return getCachedColumns(database, table, true);
	}

	/**
	 * Copies every cached column of the table into a Vector sorted by ascending ordinal position
	 * with columnComparator; null when the table is not cached.
	 */
	public Vector getCachedColumnMetaByOrdinal(String database, String table) {
		Hashtable columns = getColumnsHash(database, table);

		if (columns == null) {
			return null;
		}

		Vector cmis = new Vector();
		for (Enumeration enumeration = columns.elements(); enumeration.hasMoreElements();) {
			cmis.add((ColumnMetaItem) enumeration.nextElement());
		}
		Collections.sort(cmis, columnComparator);
		return cmis;
	}

	/**
	 * Return a list of all of the columns in a given table and database from
	 * the cache. If includeSystems is true, then the list will include all of
	 * the system columns, non-system or system. If false only non-system
	 * columns will be include.
	 */
	public String[] getCachedColumns(String database, String table, boolean includeSystem) {
		try {
			Hashtable columns = getColumnsHash(database, table);
			if (includeSystem) {
				return getHashKeyStrings(columns);
			} else {
				return getNonSystemColumns(columns);
			}
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem("MetaData.getCachedColumns", e);
			return null;
		}
	}

	/**
	 * Return a list of ColumnMetaItems in a given table and database from the
	 * cache. If includeSystems is true, then the list will include all of the
	 * system columns, non-system or system. If false only non-system columns
	 * will be include.
	 */
	public ColumnMetaItem[] getCachedColumnsMeta(String database, String table, boolean includeSystem) {
		Hashtable columns = getColumnsHash(database, table);
		return getHashColumnMetaItems(columns, includeSystem);
	}

	/**
	 * Return the number of entriess in the columns hash table from the cache.
	 */
	public int getCachedColumnsCount(String database, String table) {
		Hashtable columns = getColumnsHash(database, table);
		if (columns == null) {
			return -1;
		}
		return columns.size();
	}

	/**
	 * Return the DatabaseMetaItem from the cache
	 */
	public DatabaseMetaItem getCachedDatabaseMeta(String database) {
		DatabaseNode dbNode = (DatabaseNode) osNode.databases.get(database);
		return dbNode.metaItem;
	}

	/**
	 * Does a database exist in cache.
	 */
	public boolean doesCachedDatabaseExist(String db) {
		if (db == null) {
			return false;
		}
		DatabaseNode node = (DatabaseNode) osNode.databases.get(db);
		if (node == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Delegates to the SQL editor's keyword list, so reserved words are the ones that syntax
	 * highlighter knows.
	 */
	public static boolean isReservedWord(String possibleKeyword) {
		return SyntaxDocument.isKeyWord(possibleKeyword);
	}

	/**
	 * Return all of the DatabaseMetaItems from the cache
	 */
	public DatabaseMetaItem[] getCachedDatabasesMeta() {
		try {
			DatabaseMetaItem[] databases = new DatabaseMetaItem[osNode.databases.size()];
			int index = 0;
			for (Enumeration e = osNode.databases.elements(); e.hasMoreElements();) {
				databases[index++] = ((DatabaseNode) e.nextElement()).metaItem;
			}
			return databases;
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem("MetaData.getCachedDatabasesMeta", e);
			return null;
		}
	}

	/**
	 * Return the OSNode, the root node of the cache tree
	 */
	public OSNode getCachedOSNode() {
		return osNode;
	}

	/**
	 * Return the DatabaseNode item from the cache
	 */
	public DatabaseNode getCachedDatabaseNode(String database) {
		return (DatabaseNode) osNode.databases.get(database);
	}

	/**
	 * Return the TableNode item from the cache
	 */
	public TableNode getCachedTableNode(String database, String table) {
		Hashtable tables = getTablesHash(database);
		return (TableNode) tables.get(table);
	}

	/**
	 * Return the ColumnMetaItem item from the cache
	 */
	public ColumnMetaItem getCachedColumnMeta(String database, String table, String column) {
		Hashtable columns = getColumnsHash(database, table);
		if (columns == null) {
			return null;
		} else {
			return (ColumnMetaItem) columns.get(column);
		}
	}

	/**
	 * Return the number of columns from the cache
	 */
	public int getCachedColumnCount(String database, String table) {
		Hashtable columns = getColumnsHash(database, table);
		if (columns == null) {
			return -1;
		} else {
			return columns.size();
		}

	}

	/**
	 * Return the number of primary key columns from the cache
	 */
	public int getCachedPrimaryColumnCount(String database, String table) {
		Hashtable columns = getColumnsHash(database, table);
		if (columns == null) {
			return -1;
		}

		ColumnMetaItem cmi = null;
		int keys = 0;

		for (Enumeration enumeration = columns.elements(); enumeration.hasMoreElements();) {
			cmi = (ColumnMetaItem) enumeration.nextElement();
			if (cmi.getIsPrimaryKey()) {
				keys++;
			}
		}

		return keys;
	}

	/**
	 * Return the number of system columns from the cache
	 */
	public int getCachedSystemColumnCount(String database, String table) {
		Hashtable columns = getColumnsHash(database, table);
		if (columns == null) {
			return -1;
		}

		ColumnMetaItem cmi = null;
		int keys = 0;

		for (Enumeration enumeration = columns.elements(); enumeration.hasMoreElements();) {
			cmi = (ColumnMetaItem) enumeration.nextElement();
			if (cmi.getIsSystem()) {
				keys++;
			}
		}
		return keys;
	}

	/**
	 * Return an array of ColumnMetaItem in the given order
	 */
	public ColumnMetaItem[] getCachedColumnMeta(String database, String table, String[] columnNames) {
		Hashtable columns = getColumnsHash(database, table);
		ColumnMetaItem[] cmis = new ColumnMetaItem[columns.size()];
		for (int i = 0; i < columnNames.length; i++) {
			cmis[i] = (ColumnMetaItem) columns.get(columnNames[i]);
		}
		return cmis;
	}

	/**
	 * Return a vector of the cached ColumnMetaItems for the given items, sorted
	 * by ordinal position
	 */
	public Vector getCachedColumnMetaByOrdinal(String database, String table, Vector columnNames) {
		Hashtable columns = getColumnsHash(database, table);
		Vector cmis = new Vector(columns.size());
		int count = columnNames == null ? 0 : columnNames.size();
		for (int i = 0; i < count; i++) {
			ColumnMetaItem cmi = (ColumnMetaItem) columns.get(((ColumnMetaItem) columnNames.get(i)).getName());
			if (cmi != null) {
				cmis.add(cmi);
			}
		}

		Collections.sort(cmis, columnComparator);
		return cmis;
	}

	/**
	 * Return an array of ColumnMetaItem in the given order
	 */
	public ColumnMetaItem[] getCachedColumnMeta(String database, String table, Vector columnNames) {
		Hashtable columns = getColumnsHash(database, table);
		ColumnMetaItem[] cmis = new ColumnMetaItem[columns.size()];
		for (int i = 0; i < columnNames.size(); i++) {
			cmis[i] = (ColumnMetaItem) columns.get((String) columnNames.get(i));
		}
		return cmis;
	}

	/**
	 * Returns a ResultSet of all of the columns of a particular type in the
	 * given table and database on the server
	 */
	public ResultSet getColumnsOfType(String database, String table, int dataType) throws SQLException {
		ResultSet rs = DBInteractor.executeQuery(dbConn, "select " + COLUMN_CATALOG_TABLE_COLUMN_NAME + " from "
			+ COLUMN_CATALOG_TABLE + " where " + COLUMN_CATALOG_TABLE_DATABASE_NAME + " = '"
			+ escapeLiteral(database) + "'" + " and " + COLUMN_CATALOG_TABLE_TABLE_NAME + " = '"
			+ escapeLiteral(table) + "'" + " and " + COLUMN_CATALOG_TABLE_DATA_TYPE + " = " + dataType
			+ " order by " + COLUMN_CATALOG_TABLE_COLUMN_NAME);
		return new MuseResultSet(rs);
	}

	/**
	 * Return a list of the columns of a given type from the cache
	 */
	public Vector getCachedColumnsOfType(String database, String table, int dataType) {
		ColumnMetaItem[] cmis = getCachedColumnsMeta(database, table, false);
		if (cmis == null) {
			return null;
		}

		Vector all = new Vector();
		for (int i = 0; i < cmis.length; i++) {
			if (cmis[i].getDataType() == dataType) {
				all.add(cmis[i]);
			}
		}
		return all;
	}

	/**
	 * Get the width of the given column
	 */
	public int getColumnWidth(String database, String table, String column) throws Exception {
		int i = 0;
		ResultSet rs = DBInteractor.executeQuery(dbConn, "select " + COLUMN_CATALOG_TABLE_LENGTH + " from "
			+ COLUMN_CATALOG_TABLE + " where " + COLUMN_CATALOG_TABLE_DATABASE_NAME + " = '"
			+ escapeLiteral(database) + "'" + " and " + COLUMN_CATALOG_TABLE_TABLE_NAME + " = '"
			+ escapeLiteral(table) + "'" + " and " + COLUMN_CATALOG_TABLE_COLUMN_NAME + " = '"
			+ escapeLiteral(column) + "'");
		rs.first();
		i = rs.getInt(1);
		DBInteractor.closeResultSet(rs);
		return i;
	}

	/**
	 * Get the widths of the given columns. Return a hashtable with column/width
	 * pairs.
	 */
	public Hashtable getColumnWidth(String database, String table, String[] columns) throws Exception {
		String columnStr = DBInteractor.buildQuotedList(columns);
		ResultSet rs = DBInteractor.executeQuery(dbConn, "select " + COLUMN_CATALOG_TABLE_COLUMN_NAME + ", "
			+ COLUMN_CATALOG_TABLE_LENGTH + " from " + COLUMN_CATALOG_TABLE + " where "
			+ COLUMN_CATALOG_TABLE_DATABASE_NAME + " = '" + escapeLiteral(database) + "'" + " and "
			+ COLUMN_CATALOG_TABLE_TABLE_NAME + " = '" + escapeLiteral(table) + "'" + " and "
			+ COLUMN_CATALOG_TABLE_COLUMN_NAME + " in (" + columnStr + ")");
		Hashtable colWidths = new Hashtable(columns.length);
		while (rs.next()) {
			colWidths.put(rs.getString(1), new Integer(rs.getInt(2)));
		}
		DBInteractor.closeResultSet(rs);
		return colWidths;
	}

	/**
	 * Doubles single quotes so the value can be placed inside a quoted string
	 * literal.
	 */
	private static String escapeLiteral(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Creates a string array of keys from a hashtable.
	 */
	private String[] getHashKeyStrings(Hashtable children) {
		if (children == null) {
			return null;
		}

		String[] strs = new String[children.size()];

		int counter = 0;
		Object arrayVal = null;
		for (Enumeration e = children.keys(); e.hasMoreElements();) {
			arrayVal = e.nextElement();
			strs[counter++] = arrayVal.toString();
		}
		return strs;
	}

	/**
	 * Creates a string array of the non-system column names in a columns
	 * hashtable.
	 */
	private String[] getNonSystemColumns(Hashtable columns) {
		if (columns == null) {
			return null;
		}

		String[] strs = null;
		String[] newStrs = null;
		ColumnMetaItem columnItem = null;

		int index = 0;
		strs = new String[columns.size()];
		for (Enumeration e = columns.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			columnItem = (ColumnMetaItem) columns.get(key);
			if (!columnItem.getIsSystem()) {
				strs[index++] = key;
			}
		}
		newStrs = new String[index];
		System.arraycopy(strs, 0, newStrs, 0, index);
		return newStrs;
	}

	/**
	 * Creates an array of the ColumnMetaItems in a columns hashtable,
	 * optionally leaving out system columns.
	 */
	private ColumnMetaItem[] getHashColumnMetaItems(Hashtable columns, boolean includeSystems) {
		if (columns == null) {
			return null;
		}

		ColumnMetaItem[] cmis = new ColumnMetaItem[columns.size()];
		ColumnMetaItem[] newCmis = null;
		ColumnMetaItem cmi = null;

		int index = 0;
		for (Enumeration e = columns.elements(); e.hasMoreElements();) {
			cmi = (ColumnMetaItem) e.nextElement();
			if (includeSystems) {
				cmis[index++] = cmi;
			} else {
				if (!cmi.getIsSystem()) {
					cmis[index++] = cmi;
				}
			}
		}

		newCmis = new ColumnMetaItem[index];
		System.arraycopy(cmis, 0, newCmis, 0, index);
		return newCmis;
	}

	/**
	 * Get a vector of names from a database table and column
	 */
	public Vector getSingleObjects(String table, String db_column, String where) throws SQLException {
		Vector list = new Vector();
		String[] columns = new String[] { db_column };
		ResultSet rs = DBInteractor.querySingleTable(dbConn, table, columns, where);
		if (rs != null) {
			MuseResultSet mrs = new MuseResultSet(rs);
			while (mrs.next()) {
				list.add(mrs.getString(db_column));
			}
			DBInteractor.closeResultSet(rs);
		}
		return list;
	}

	/**
	 * Get a vector of names from the database table
	 */
	public Vector getDatabaseObjects() throws SQLException {
		return getSingleObjects(MetaData.DATABASE_NAME_TABLE, MetaData.DATABASE_NAME_FIELD, "");
	}

	/**
	 * Get a vector of database.names from the table table
	 */
	public Vector getTableObjects() throws SQLException {
		Vector list = new Vector();
		String[] databases = getCachedDatabases();
		TableMetaItem[] tables = null;
		TableMetaItem t = null;
		for (int i = 0; i < databases.length; i++) {
			tables = getCachedTableMetaItems(databases[i]);
			for (int j = 0; j < tables.length; j++) {
				t = tables[j];
				if (!t.isView()) {
					list.add(t.getDatabaseName() + "." + t.getName());
				}
			}
		}
		return list;
	}

	/**
	 * Get a vector holding the single global system object
	 */
	public Vector getSystemObjects() {
		Vector list = new Vector();

		list.add("Global System Object");
		return list;
	}

	/**
	 * Get a vector of database.names from the views table
	 */
	public Vector getViewObjects() throws SQLException {
		Vector list = new Vector();
		String[] columns = new String[] { VIEW_NAME_FIELD1, VIEW_NAME_FIELD2 };
		ResultSet rs = DBInteractor.querySingleTable(dbConn, VIEW_NAME_TABLE, columns, "");
		if (rs != null) {
			MuseResultSet mrs = new MuseResultSet(rs);
			while (rs.next()) {
				String view = mrs.getString(VIEW_NAME_FIELD1);
				String database = mrs.getString(VIEW_NAME_FIELD2);
				list.add(database + "." + view);
			}
			DBInteractor.closeResultSet(rs);
		}
		return list;
	}

	public Vector getFileObjects() throws SQLException {
		return getSingleObjects(FILE_NAME_TABLE, FILE_NAME_FIELD, "");
	}

	public Vector getTriggerGroupObjects() throws SQLException {
		return getSingleObjects(TRIGGER_GROUP_NAME_TABLE, TRIGGER_GROUP_NAME_FIELD, "");
	}

	/**
	 * Concatenates three name lists in the order database, signal, temporal; a name present in
	 * more than one list appears more than once.
	 */
	public Vector getTriggerObjects() throws SQLException {
		Vector database = getSingleObjects(DATABASE_TRIGGER_NAME_TABLE, DATABASE_TRIGGER_NAME_FIELD, "");
		Vector signal = getSingleObjects(SIGNAL_TRIGGER_NAME_TABLE, SIGNAL_TRIGGER_NAME_FIELD, "");
		Vector temporal = getSingleObjects(TEMPORAL_TRIGGER_NAME_TABLE, TEMPORAL_TRIGGER_NAME_FIELD, "");

		Vector v = new Vector();
		v.addAll(database);
		v.addAll(signal);
		v.addAll(temporal);
		return v;
	}

	public Vector getMemStoreObjects() throws SQLException {
		return getSingleObjects(MEMSTORE_NAME_TABLE, MEMSTORE_NAME_FIELD, "");
	}

	public Vector getSQLProcedureObjects() throws SQLException {
		return getSingleObjects(SQL_PROCEDURE_NAME_TABLE, SQL_PROCEDURE_NAME_FIELD, "");
	}

	public Vector getExternalProcedureObjects() throws SQLException {
		return getSingleObjects(EXTERNAL_PROCEDURE_NAME_TABLE, EXTERNAL_PROCEDURE_NAME_FIELD, "");
	}

	public Vector getEventObjects() throws SQLException {
		return getSingleObjects(SIGNAL_NAME_TABLE, SIGNAL_NAME_FIELD, "");
	}

	public Vector getUserObjects() throws SQLException {
		return getSingleObjects(USER_NAME_TABLE, USER_NAME_FIELD, "");
	}

	public Vector getGroupObjects() throws SQLException {
		return getSingleObjects(GROUP_NAME_TABLE, GROUP_NAME_FIELD, "");
	}

	public Vector getFilterObjects() throws SQLException {
		return getSingleObjects(FILTER_NAME_TABLE, FILTER_NAME_FIELD, "");
	}

	public Vector getRestrictionFilterObjects() throws SQLException {
		return getSingleObjects(RESTRICTION_FILTER_NAME_TABLE, RESTRICTION_FILTER_NAME_FIELD, "");
	}

	/**
	 * Always an empty list; no query is made.
	 */
	public Vector getSystemTableObjects() {
		return new Vector();
	}

	public Vector getRoleObjects() throws SQLException {
		return getSingleObjects(ROLE_NAME_TABLE, ROLE_NAME_FIELD, "");
	}

	/**
	 * Convert the data type integer into a column data type of it's
	 * representative string
	 */
	public static String getColumnDataTypeAsString(int i) {
		switch (i) {
			case COLUMN_DATA_TYPE_INTEGER:
				return COLUMN_DATA_TYPE_INTEGER_NAME;
			case COLUMN_DATA_TYPE_UTC:
				return COLUMN_DATA_TYPE_UTC_NAME;
			case COLUMN_DATA_TYPE_CHAR:
				return COLUMN_DATA_TYPE_CHAR_NAME;
			case COLUMN_DATA_TYPE_VARCHAR:
				return COLUMN_DATA_TYPE_VARCHAR_NAME;
			case COLUMN_DATA_TYPE_INCR:
				return COLUMN_DATA_TYPE_INCR_NAME;
			case COLUMN_DATA_TYPE_UNSIGNED:
				return COLUMN_DATA_TYPE_UNSIGNED_NAME;
			case COLUMN_DATA_TYPE_BOOLEAN:
				return COLUMN_DATA_TYPE_BOOLEAN_NAME;
			case COLUMN_DATA_TYPE_INTEGER64:
				return COLUMN_DATA_TYPE_INTEGER64_NAME;
			case COLUMN_DATA_TYPE_UNSIGNED64:
				return COLUMN_DATA_TYPE_UNSIGNED64_NAME;
			case COLUMN_DATA_TYPE_REAL:
				return COLUMN_DATA_TYPE_REAL_NAME;
		}
		return Integer.toString(i);
	}

	/**
	 * Convert the data type name into a column data type of it's representative
	 * integer
	 */
	public static int getColumnDataTypeAsInt(String str) {
		if (str.compareToIgnoreCase(COLUMN_DATA_TYPE_INTEGER_NAME) == 0) {
			return COLUMN_DATA_TYPE_INTEGER;
		} else if (str.compareToIgnoreCase(COLUMN_DATA_TYPE_UTC_NAME) == 0) {
			return COLUMN_DATA_TYPE_UTC;
		} else if (str.compareToIgnoreCase(COLUMN_DATA_TYPE_CHAR_NAME) == 0) {
			return COLUMN_DATA_TYPE_CHAR;
		} else if (str.compareToIgnoreCase(COLUMN_DATA_TYPE_VARCHAR_NAME) == 0) {
			return COLUMN_DATA_TYPE_VARCHAR;
		} else if (str.compareToIgnoreCase(COLUMN_DATA_TYPE_INCR_NAME) == 0) {
			return COLUMN_DATA_TYPE_INCR;
		} else if (str.compareToIgnoreCase(COLUMN_DATA_TYPE_UNSIGNED_NAME) == 0) {
			return COLUMN_DATA_TYPE_UNSIGNED;
		} else if (str.compareToIgnoreCase(COLUMN_DATA_TYPE_BOOLEAN_NAME) == 0) {
			return COLUMN_DATA_TYPE_BOOLEAN;
		} else if (str.compareToIgnoreCase(COLUMN_DATA_TYPE_REAL_NAME) == 0) {
			return COLUMN_DATA_TYPE_REAL;
		} else if (str.compareToIgnoreCase(COLUMN_DATA_TYPE_INTEGER64_NAME) == 0) {
			return COLUMN_DATA_TYPE_INTEGER64;
		} else if (str.compareToIgnoreCase(COLUMN_DATA_TYPE_UNSIGNED64_NAME) == 0) {
			return COLUMN_DATA_TYPE_UNSIGNED64;
		}
		return -1;
	}

	/**
	 * Get a list of signal data type strings
	 */
	public static String[] getSignalDataTypeNames() {
		return SIGNAL_DATA_TYPE_NAMES;
	}

	/**
	 * Get a list of data type strings
	 */
	public static String[] getColumnDataTypeNames() {
		return COLUMN_DATA_TYPE_NAMES;
	}

	/**
	 * Return the column data types in a list
	 */
	public static int[] getColumnDataTypes() {
		return COLUMN_DATA_TYPES;
	}

	/**
	 * Get a list of table type strings
	 */
	public static String[] getTableTypeNames() {
		return TABLE_TYPE_NAMES;
	}

	/**
	 * Convert the table type integer into its representative string
	 */
	public static String getTableTypeAsString(int i) {
		switch (i) {
			case TABLE_TYPE_PERSISTENT:
				return TABLE_TYPE_PERSISTENT_NAME;
			case TABLE_TYPE_VIRTUAL:
				return TABLE_TYPE_VIRTUAL_NAME;
		}
		return null;
	}

	/**
	 * Convert the table type name into its representative integer
	 */
	public static int getTableTypeAsInt(String str) {
		if (str.compareToIgnoreCase(TABLE_TYPE_PERSISTENT_NAME) == 0) {
			return TABLE_TYPE_PERSISTENT;
		} else if (str.compareToIgnoreCase(TABLE_TYPE_VIRTUAL_NAME) == 0) {
			return TABLE_TYPE_VIRTUAL;
		}
		return -1;
	}

	/**
	 * Created on first use and shared by every instance; getCachedConversions sets its sort mode
	 * just before each sort, so the mode comes from the most recent call.
	 */
	static JmConversionComparator conversionComparator = null;

	/**
	 * Reload the conversions cache with all conversions from the server
	 */
	public boolean fillConversionsCache() throws SQLException {
		try {
			ConversionsData conversionsData = new ConversionsData(osc, dbConn);
			ResultSet rs = conversionsData.getAllConversions();
			MuseResultSet mrs = new MuseResultSet(rs);
			emptyConversionsCache();
			return populateConversionsCache(mrs);
		} catch (SQLException e) {
			throw e;
		} catch (Exception t) {
			ConfigurationContext.getLogger().logSystem("MetaData.fillConversionsCache", t);
			return false;
		}
	}

	/**
	 * Reload the conversions cache for a single column
	 */
	public boolean fillConversionsCache(String colname) throws SQLException {
		try {
			ConversionsData conversionsData = new ConversionsData(osc, dbConn);
			ResultSet rs = conversionsData.getConversionsForColumn(colname);
			MuseResultSet mrs = new MuseResultSet(rs);
			emptyConversionsCache(colname);
			return populateConversionsCache(mrs);
		} catch (SQLException e) {
			throw e;
		} catch (Exception t) {
			ConfigurationContext.getLogger().logSystem("MetaData.fillConversionsCache", t);
			return false;
		}
	}

	/**
	 * Add the conversions in the result set to the cache, keyed by column and
	 * value
	 */
	public boolean populateConversionsCache(ResultSet rs) throws SQLException {
		try {
			int colname = rs.findColumn("Colname");
			int value = rs.findColumn("Value");
			int conversion = rs.findColumn("Conversion");

			Hashtable hashOfConversions = null;
			ConversionItem conversionItem = null;
			while (rs.next()) {
				conversionItem = new ConversionItem();
				conversionItem.setColumnName(rs.getString(colname));
				conversionItem.setValue(rs.getInt(value));
				conversionItem.setConvertedValue(rs.getString(conversion));

				hashOfConversions = (Hashtable) columnsToConversions.get(conversionItem.getColumnName());
				if (hashOfConversions == null) {
					hashOfConversions = new Hashtable();
					columnsToConversions.put(conversionItem.getColumnName(), hashOfConversions);
				}

				hashOfConversions.put(new Integer(conversionItem.getValue()), conversionItem);
			}
			return true;
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem("MetaData.populateConversionsCache", e);
			return false;
		}
	}

	/**
	 * Empty the whole conversions cache
	 */
	public void emptyConversionsCache() {
		columnsToConversions.clear();
	}

	/**
	 * Empty the conversions cache of a single column
	 */
	public void emptyConversionsCache(String colname) {
		Hashtable cache = (Hashtable) columnsToConversions.get(colname);
		if (cache == null) {
			return;
		}
		cache.clear();
	}

	/**
	 * Return the cached conversions of a column
	 */
	public ConversionItem[] getCachedConversions(String colname) {
		return getCachedConversions(colname, false);
	}

	/**
	 * Create a list of conversion items and order them according to the sort by
	 * value flag
	 */
	public ConversionItem[] getCachedConversions(String colname, boolean sortByValue) {
		try {
			ConversionItem[] conversions = null;
			ConversionItem conversion = null;

			Hashtable cache = (Hashtable) columnsToConversions.get(colname);
			if (cache == null) {
				return new ConversionItem[0];
			}

			conversions = new ConversionItem[cache.size()];

			int index = 0;
			for (Enumeration e = cache.elements(); e.hasMoreElements();) {
				conversion = (ConversionItem) e.nextElement();
				conversions[index++] = conversion;
			}

			if (conversionComparator == null) {
				conversionComparator = new JmConversionComparator();
			}
			conversionComparator.setSortByValue(sortByValue);
			Arrays.sort(conversions, conversionComparator);
			return conversions;
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem("MetaData.getCachedConversions", e);
			return null;
		}
	}

	/**
	 * Return the cached conversion of a column value
	 */
	public ConversionItem getCachedConversion(String colname, int value) {
		try {
			ConversionItem item = null;
			Hashtable cache = (Hashtable) columnsToConversions.get(colname);
			if (cache == null) {
				return null;
			}

			item = (ConversionItem) cache.get(new Integer(value));
			return item;
		} catch (Exception e) {
			ConfigurationContext.getLogger().logSystem("MetaData.getCachedConversion", e);
			return null;
		}
	}

	/**
	 * Return a list of column names for the record field conversions.
	 */
	public String[] getCachedConversionColumns() {
		return getHashKeyStrings(columnsToConversions);
	}

	/**
	 * Add a new conversion item to the cache
	 */
	public void putCachedConversion(ConversionItem item) {
		Hashtable cache = (Hashtable) columnsToConversions.get(item.getColumnName());
		if (cache == null) {
			cache = new Hashtable();
			columnsToConversions.put(item.getColumnName(), cache);
		}
		cache.put(new Integer(item.getValue()), item);
	}

	/**
	 * Add a new conversion item to the cache
	 */
	public void putCachedConversion(String colname, int value, String converted) {
		// Builds the item from its parts and stores it through the item variant.
		putCachedConversion(new ConversionItem(colname, value, converted));
	}

	/**
	 * Remove the conversion item from the cache
	 */
	public void removeCachedConversion(ConversionItem item) {
		removeCachedConversion(item.getColumnName(), item.getValue());
	}

	/**
	 * Remove the conversion item from the cache
	 */
	public void removeCachedConversion(String colname, int value) {
		Hashtable cache = (Hashtable) columnsToConversions.get(colname);
		if (cache != null) {
			cache.remove(new Integer(value));
		}
	}

	/**
	 * Checks the SQL of a statement against the server.
	 */
	public String checkSQL(String sql) throws SQLException {
		return DBInteractor.checkSQL(dbConn, sql);
	}

	/**
	 * Checks only the SQL syntax of a statement against the server.
	 */
	public String checkSQLSyntaxOnly(String sql) throws SQLException {
		return DBInteractor.checkSQLSyntaxOnly(dbConn, sql);
	}

	/**
	 * Get a list of the primitive signal names.
	 */
	public String[] getPrimitiveSignalNames() throws SQLException {
		ResultSet rs = getPrimitiveSignals();
		rs.last();
		String[] names = new String[rs.getRow()];
		rs.beforeFirst();
		int index = 0;
		while (rs.next()) {
			names[index++] = rs.getString(PRIMITIVE_SIGNAL_NAME_FIELD);
		}
		DBInteractor.closeResultSet(rs);
		return names;
	}

	/**
	 * Get a list of the primitive signals
	 */
	public ResultSet getPrimitiveSignals() throws SQLException {
		String where = null;
		where = "";
		ResultSet rs = DBInteractor.querySingleTable(dbConn, PRIMITIVE_SIGNAL_TABLE_NAME, PRIMITIVE_SIGNAL_COLUMNS,
			where);
		return new MuseResultSet(rs);
	}

	/**
	 * Reads the locale property from the catalog properties table; "Unknown" is returned when no
	 * row comes back.
	 */
	public static String getOSServerLocale(Connection conn) throws Exception {
		Statement stmt = conn.createStatement();
		ResultSet rs = new MuseResultSet(stmt
			.executeQuery("select Value  from catalog.properties where PropName = 'Ipc.ServerLocale';"));
		String locale = "Unknown";
		if (rs != null && rs.next()) {
			locale = rs.getString("Value");
			DBInteractor.closeResultSet(rs);
		}
		return locale;
	}

	/**
	 * Same pattern as getOSServerLocale for the character set property, with "Unknown" when there
	 * is no row.
	 */
	public static String getOSServerCharacterSet(Connection conn) throws Exception {
		Statement stmt = conn.createStatement();
		ResultSet rs = new MuseResultSet(stmt
			.executeQuery("select Value  from catalog.properties where PropName = 'Ipc.ServerCharacterSet';"));
		String character = "Unknown";
		if (rs != null && rs.next()) {
			character = rs.getString("Value");
			DBInteractor.closeResultSet(rs);
		}
		return character;
	}

	/**
	 * Same pattern for the server language property.
	 */
	public static String getOSServerLanguage(Connection conn) throws Exception {
		Statement stmt = conn.createStatement();
		ResultSet rs = new MuseResultSet(stmt
			.executeQuery("select Value  from catalog.properties where PropName = 'Ipc.ServerLanguage';"));
		String locale = "Unknown";
		if (rs != null && rs.next()) {
			locale = rs.getString("Value");
			DBInteractor.closeResultSet(rs);
		}
		return locale;
	}

	/**
	 * Reads the major release from the server's GET Prop result, whose value is in the column
	 * named Integer; -1 when no row is returned.
	 */
	public static int getOSVersion(Connection conn) throws Exception {
		Statement stmt = conn.createStatement();

		ResultSet rs = stmt.executeQuery("GET Prop ServerMajorRel;");

		int i = -1;

		if (rs != null && rs.next()) {
			i = rs.getInt("Integer");
			DBInteractor.closeResultSet(rs);
		}
		return i;
	}

	/**
	 * Same as getOSVersion for the minor release.
	 */
	public static int getOSMinorVersion(Connection conn) throws Exception {
		Statement stmt = conn.createStatement();

		ResultSet rs = stmt.executeQuery("GET Prop ServerMinorRel;");

		int i = -1;

		if (rs != null && rs.next()) {
			i = rs.getInt("Integer");
			DBInteractor.closeResultSet(rs);
		}
		return i;
	}

	/**
	 * Manual exercise of the cache: connects, times a full fillCache in milliseconds, copies the
	 * tree structure, then re-creates one cached database under another name and prints the
	 * resulting tree.
	 */
	public static void main(String s[]) {
		// Create a connection to the database
		ObjectServerConnect conn = new ObjectServerConnect();

		String server = "objectserver.example";
		String locale = "4100";
		String user = "root";
		String pass = "";

		try {
			Connection dbCnx = conn.getConnection(server, locale, user, pass);
			if (dbCnx == null) {
				System.out.println("Error: failed to connect");
				System.exit(1);
			}

			// Construct the Object Server Data object
			MetaData osData = new MetaData(conn, dbCnx);
			DatabasesData databaseData = new DatabasesData(conn, dbCnx);
			TableData tableData = new TableData(conn, dbCnx);

			Date s1 = new Date();
			osData.fillCache();
			Date s2 = new Date();
			System.out.println("Time: " + (s2.getTime() - s1.getTime()));

			System.out.println("Copying table");

			osData.osNode.cloneStructure();

			System.out.println("\nCopied meta ---------------------------------------------------\n");

			DatabaseNode dbNode = (DatabaseNode) osData.osNode.databases.get("alerts");

			// The target database is removed first so add starts from nothing; remove returns at
			// once when the server has no database of that name.
			osData.remove("copy1");
			// Renames the cached node in place, so add creates a database and tables under the new
			// name with the original columns.
			dbNode.changeDatabaseName("copy1");
			osData.add(dbNode);

			osData.printMeta(osData.osNode);

			System.out.println("Tests finished");
		} catch (Exception t) {
			System.out.println(t.toString());
			t.printStackTrace();
		}
		// Runs after the try in every case, so the process exits with status 1 whether or not the
		// steps succeeded.
		System.exit(1);
	}

	/**
	 * Orders columns by ascending ordinal position by subtracting the two ordinals; ordinals 3 and
	 * 1 give 2, so the first sorts after the second. Used by add(TableNode) before creating a
	 * table.
	 */
	static final Comparator columnOrdinalComparator = new Comparator() {
		public int compare(Object one, Object two) {
			return ((ColumnMetaItem) one).getOrdinalPosition() - ((ColumnMetaItem) two).getOrdinalPosition();
		}
	};

	/**
	 * Also ascending by ordinal but with explicit comparisons; when either argument is not a
	 * ColumnMetaItem, the two are ordered by their toString text ignoring case.
	 */
	static final Comparator columnComparator = new Comparator() {
		public int compare(Object object1, Object object2) {
			if (object1 instanceof ColumnMetaItem && object2 instanceof ColumnMetaItem) {
				int firstColumnOrdinal = ((ColumnMetaItem) object1).getOrdinalPosition();
				int secondColumnOrdinal = ((ColumnMetaItem) object2).getOrdinalPosition();
				if (firstColumnOrdinal < secondColumnOrdinal) {
					return -1;
				} else if (firstColumnOrdinal > secondColumnOrdinal) {
					return 1;
				} else {
					return 0;
				}
			} else {
				return object1.toString().compareToIgnoreCase(object2.toString());
			}
		}
	};
}
