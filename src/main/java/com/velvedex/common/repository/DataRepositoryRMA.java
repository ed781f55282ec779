/*
 * Stores RMA records in the RMA table and keeps them mirrored in the shared entity cache that the
 * base class supplies. Writes go through put, which inserts unsaved records (ID -1) and hands
 * saved ones to update. Both build their row with getVals, then refresh related host links and
 * write an audit entry. get reads the cache before the table and getAll reads only the cache,
 * while resyncCacheObjects rebuilds the cache from every row and resyncDB creates the table from
 * the schema array.
 */
package com.velvedex.common.repository;

import java.sql.Connection;
import java.sql.ResultSet;

public class DataRepositoryRMA extends SubDataRepositoryBase  {

	public static final String RMA_TABLE = "RMA";
	public static final String RMA_TABLE_ID = "ID";
	public static final String RMA_TABLE_PORT = "PORT";
	public static final String RMA_TABLE_EDITABLE = "EDITABLE";
	public static final String RMA_TABLE_CERTIFICATE_FILE = "CERT_FILE";
	public static final String RMA_TABLE_ROOT_PATH = "ROOT_PATH";
	public static final String RMA_TABLE_INSTALL_PATH = "INSTALL_PATH";
	public static final String RMA_TABLE_IDENT = "IDENT";
	public static final String RMA_TABLE_AGENT_ID = "AGENT_IDENT";

	/**
	 * Column order here is the order in which getVals fills values and the order used by insert
	 * and update, so adding a column means changing both together.
	 */
	static final String[]	RMA_COLUMNS	= { RMA_TABLE_ID, RMA_TABLE_PORT,  RMA_TABLE_EDITABLE, 
		RMA_TABLE_CERTIFICATE_FILE, RMA_TABLE_ROOT_PATH, RMA_TABLE_INSTALL_PATH, RMA_TABLE_IDENT, RMA_TABLE_AGENT_ID};

	/**
	 * Each inner array is one table: its name, then pairs of column name and SQL type, passed to
	 * createTables by resyncDB. ID is an identity column, so the database assigns its value.
	 */
	private static String[][]	tables = { { RMA_TABLE, RMA_TABLE_ID, "integer identity",
		RMA_TABLE_PORT, "integer",
		RMA_TABLE_EDITABLE, "integer",
		RMA_TABLE_CERTIFICATE_FILE, "varchar(255)",
		RMA_TABLE_ROOT_PATH, "varchar",
		RMA_TABLE_INSTALL_PATH, "varchar",
		RMA_TABLE_IDENT, "varchar",
		RMA_TABLE_AGENT_ID, "integer",
	} 

	};

	public static String getRepositoryName() {

		return RMA_TABLE;

	}

	public DataRepositoryRMA() {

	}

	public DataRepositoryRMA(Connection conn, DataRepository dataRepository, EntityCache entityCache) {

		super(conn, dataRepository, entityCache);

	}

	/**
	 * Returns the record's ID after saving, or -1 on any failure. An ID of -1 marks a record never
	 * stored. For example, an RMA with ID 7 is routed to update, while one with ID -1 is inserted,
	 * receives a key such as 12, is given that ID and is cached under it.
	 */
	public int put(RMA rma) {

		try {

			if (rma.getID() != -1) {

				return update(rma);

			}

			String[] vals = getVals(rma);

			int newID = DBInteractor.insertRowAndGetKey(dbConn, RMA_TABLE, RMA_COLUMNS, vals);

			// Stops before caching when the insert produced no key, so no record with ID -1 enters
			// the cache.
			if (newID == -1) {

				return -1;

			}

			rma.setID(newID);
			entityCache.putEntity(rma);
			// Related host links are written only after the ID is set, since they refer to this
			// record's key.
			updateRelated(rma, rma.getRelatedHost());
			CentralRepository.logAudit(Logger.INFO, "", "Added RMA: " + rma.getHost().getName() + " (" + rma.getPort() + ")");
			return newID;

		} catch (Exception e) {

			CentralRepository.logSystem(Logger.ERROR, "DataRepositoryRMA",
							"putRMA: " + e.toString());

			e.printStackTrace();

		}

		return -1;

	}

	// Values must follow the order of RMA_COLUMNS
	private String[] getVals(RMA rma) {

		// The ID slot is the literal null so the identity column supplies the key on insert.
		// Editable is stored as 1 or 0, and string fields are escaped and quoted as SQL literals.
		String[] vals = { "null", Integer.toString(rma.getPort()), 
				  Integer.toString(rma.isEditable() ? 1 : 0), 
				  "'" + DBInteractor.escapeForHSQL(rma.getCertificateFilePath()) + "'",
				  "'" + DBInteractor.escapeForHSQL(rma.getRootDir()) + "'", 
				  "'" + DBInteractor.escapeForHSQL(rma.getInstallDirectory()) + "'", 
		    		  "'" + DBInteractor.escapeForHSQL(rma.getIdent()) + "'", 
		    		 Integer.toString(rma.getAgentId()) };

		return vals;

	}

	/**
	 * On a cache miss it queries the row with this ID, then caches and returns the first match.
	 * Returns null when no row exists or the query throws.
	 */
	public BasicRMA get(int rmaID) {

		BasicRMA rma = (BasicRMA)entityCache.getEntity(rmaID, EntityID.RMA_ENTITY);

		if (rma != null) {

			return rma;

		}

		try {
			
			ResultSet rs = DBInteractor.querySingleTable(dbConn, RMA_TABLE, //table
					RMA_COLUMNS,  //Columns
					RMA_TABLE_ID +" = " + rmaID); //Condition

			BasicRMA[] rmas = getAll(rs);

			if (rmas == null || rmas.length == 0) {

				return null;

			}

			entityCache.putEntity(rmas[0]);

			return rmas[0];

		} catch (Exception e) {

			CentralRepository.logSystem(Logger.ERROR, "DataRepositoryRMA",
							"getRMA: " + e.toString());

			return null;

		}

	}

	/**
	 * Rewrites every column of the row matching the record's ID and returns that ID. Returns -1
	 * when the ID is -1, no row was updated, or an exception occurs.
	 */
	private int update(RMA rma) {

		try {

			if (rma.getID() == -1) {

				CentralRepository.logSystem(Logger.ERROR, "DataRepositoryRMA",
								"updateRMA: attempt to update RMA with id of -1");

				return -1;

			}

			updateCache((Entity) rma);
			String[] vals = getVals(rma);
			boolean updated = DBInteractor.updateRow(dbConn, RMA_TABLE, RMA_COLUMNS, vals, RMA_TABLE_ID
					+ " = " + rma.getID());

			if (!updated) {

				CentralRepository.logSystem(Logger.ERROR, "DataRepositoryRMA",
								"updateRMA: failed to update row in RMA table");

				return -1;

			}
			
			updateRelated(rma, rma.getRelatedHost());

			CentralRepository.logAudit(Logger.INFO, "", "Updated RMA: " + rma.getHost().getName() + " (" + rma.getPort() + ")");
			return rma.getID();

		} catch (Exception e) {

			CentralRepository.logSystem(Logger.ERROR, "DataRepositoryRMA",
							"updateRMA: " + e.toString());

		}

		return -1;

	}

	/**
	 * Reads only the cache, so it reflects the last resyncCacheObjects plus later puts and never
	 * queries the table.
	 */
	public BasicRMA[] getAll() {

		EntityID[] ids = entityCache.getAllEntities(EntityID.RMA_ENTITY);
		BasicRMA[] rmas = new BasicRMA[ids.length];

		for (int i = 0; i < ids.length; i++) {

			rmas[i] = (BasicRMA) ids[i];

		}

		return rmas;

	}

	/**
	 * Accepts only RMA entity IDs; any other type returns false and nothing is removed. The audit
	 * label uses the port when the argument is a full RMA object and falls back to a placeholder
	 * otherwise.
	 */
	public boolean remove(EntityID entityID) {

		if (entityID.getTypeID() == EntityID.RMA_ENTITY) {

			boolean b = removeEntity(entityID);
			if (b) {

				String name = "< unknown >";
				if (entityID instanceof RMA) {

					RMA rma = (RMA) entityID;
					name = rma.getPort() + "";

				}

				CentralRepository.logAudit(Logger.INFO, "", "Removed RMA: " + entityID.getID() + "(" + name + ")");
				return true;

			} else {
				return false;
			}

		}

		return false;

	}

	private BasicRMA[] getAll(ResultSet rs) {

		EntityID[] objs = getEntities(rs, EntityID.RMA_ENTITY);
		BasicRMA[] rmas = new BasicRMA[objs.length];
		for (int i = 0; i < objs.length; i++) {

			rmas[i] = (BasicRMA) objs[i];

		}

		return rmas;

	}

	/**
	 * Counts rows by jumping to the last row and reading its number, which needs a scrollable
	 * result set. It then rewinds with beforeFirst to read each row in order. Returns null for an
	 * empty result or on error.
	 */
	private BasicRMA[] createRMAs(ResultSet rs) {

		try {

			rs.last();
			int numRes = rs.getRow();

			if (numRes == 0) {

				return null;

			}

			BasicRMA[] rmas = new BasicRMA[numRes];
			int counter = 0;
			rs.beforeFirst();
			BasicRMA rma = null;
			while (rs.next()) {

				rma = new BasicRMA();
				rma.setID(rs.getInt(RMA_TABLE_ID));
				rma.setTypeID(EntityID.RMA_ENTITY);
				rma.setPort(rs.getInt(RMA_TABLE_PORT));
				// Any stored value other than 1 reads back as not editable.
				rma.setEditable(rs.getInt(RMA_TABLE_EDITABLE) == 1);
				rma.setCertificateFilePath(rs.getString(RMA_TABLE_CERTIFICATE_FILE));
				rma.setRootDir(rs.getString(RMA_TABLE_ROOT_PATH));
				rma.setInstallDirectory(rs.getString(RMA_TABLE_INSTALL_PATH));
				rma.setIdent(rs.getString(RMA_TABLE_IDENT));
				rma.setAgentId(rs.getInt(RMA_TABLE_AGENT_ID));
				setRelatedEntities(rma);
				rmas[counter] = rma;
				counter++;

			}

			return rmas;

		} catch (Exception e) {

			CentralRepository.logSystem(Logger.ERROR, "DataRepositoryRMA",
							"createRMAs: " + e.toString());

		}

		return null;

	}

	/**
	 * Clears all cached RMAs, then reloads every row ordered by ID. Returns false if the reload
	 * throws.
	 */
	public boolean resyncCacheObjects() {

		try {

			entityCache.removeAllEntities(EntityID.RMA_ENTITY);
			ResultSet rs = DBInteractor.querySingleTable(dbConn, RMA_TABLE, RMA_COLUMNS, "", RMA_TABLE_ID);
			BasicRMA[] rmas = createRMAs(rs);
			entityCache.putEntities(rmas);
			return true;

		} catch (Exception e) {

			CentralRepository.logSystem("DataRepositoryRMA.resyncCacheObjects", e);

		}

		return false;

	}

	public boolean resyncDB() {

		return createTables(DataRepositoryRMA.tables);

	}

	public int getRepositoryEntityType() {

		return EntityID.RMA_ENTITY;

	}

}
