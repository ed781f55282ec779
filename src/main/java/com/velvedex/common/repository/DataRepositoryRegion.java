/*
 * Persists regions, each a generated ID and a name, in the REGION table and mirrors them in the
 * shared entity cache. put inserts regions whose ID is -1 and passes saved ones to update, and
 * both take their row values from getVals. get reads the cache before the database, while getAll
 * and find work from the cache alone. resyncCacheObjects refills the cache from all rows sorted by
 * name.
 */
package com.velvedex.common.repository;

import java.sql.Connection;
import java.sql.ResultSet;

public class DataRepositoryRegion extends SubDataRepositoryBase  {

    public static final String REGION_TABLE		= "REGION";
    public static final String REGION_TABLE_ID	= "ID";
    public static final String REGION_TABLE_NAME= "NAME";

    static final String[] REGION_COLUMNS = { REGION_TABLE_ID, REGION_TABLE_NAME};

    /**
     * One table entry: its name followed by pairs of column name and SQL type, which resyncDB
     * passes to createTables. ID is an identity column.
     */
    private static String[][] tables = {
	                                     {  REGION_TABLE, REGION_TABLE_ID, "integer identity", REGION_TABLE_NAME, "varchar(255)"}
                                    };

    public static String getRepositoryName() {

        return "Region";

    }

    public DataRepositoryRegion() {

    }

    public DataRepositoryRegion(Connection conn, DataRepository dataRepo, EntityCache entityCache) {

        super(conn, dataRepo, entityCache);

    }

    /**
     * Returns the region's ID after rewriting its row. Returns -1 if the ID is -1, no row matched,
     * or the write threw.
     */
    private int update(Region region) {

        if (region.getID() == -1) {

            CentralRepository.logSystem(Logger.ERROR, "DataRepositoryRegion", "updateRegion: attempt to update Region with id of -1");
            return -1;

        }

        updateCache((Entity) region);

        try {

            String[] vals = getVals(region);
            boolean updated = DBInteractor.updateRow(dbConn, REGION_TABLE, REGION_COLUMNS, vals,  REGION_TABLE_ID + " = " + region.getID());

            if (!updated) {

                CentralRepository.logSystem(Logger.ERROR, "DataRepositoryRegion", "updateRegion: failed to update row in Region table");
                return -1;

            }

            CentralRepository.logAudit(Logger.INFO, "", "updated region: " + region.getRegionName());
            return region.getID();

        } catch (Exception e) {

            CentralRepository.logSystem(Logger.ERROR, "DataRepositoryRegion", "updateRegion: " + e.toString());

        }

        return -1;

    }

    private String[] getVals(Region region) {

        try {

            // The ID slot is the literal null so the identity column assigns it on insert, and the
            // name is escaped and quoted. Returns null if building the values throws.
            String[] vals = {"null", "'" + DBInteractor.escapeForHSQL(region.getRegionName()) + "'"};

            return vals;

        } catch (Exception e) {

            CentralRepository.logSystem(Logger.ERROR, "DataRepositoryRegion", "getRegionVals: " + e.toString());

        }

        return null;

    }

    /**
     * Only region entity IDs are removed. The audit line casts the argument to Region to get its
     * name.
     */
    public boolean remove(EntityID entityID) {

		if( entityID.getTypeID() == EntityID.REGION_ENTITY)
		{
			if (removeEntity(entityID)){
				CentralRepository.logAudit(Logger.INFO, "", "Removed region: " + ((Region)entityID).getRegionName());
				return true;
			}
			else{
				return false;
			}
		}
		return false;
	}

    /**
     * An ID of -1 means the region was never stored, so it is inserted and the generated key
     * becomes both its ID and its cache key. Any other ID is routed to update. Returns -1 when an
     * exception occurs.
     */
    public int put(Region region) {

        if (region.getID() != -1) {

            return update(region);

        }

        try{
			String[] vals = getVals(region);
			int newID = DBInteractor.insertRowAndGetKey(dbConn, REGION_TABLE, REGION_COLUMNS, vals);
			region.setID(newID);
			entityCache.putEntity(region);
			CentralRepository.logAudit(Logger.INFO, "", "Added region: " + region.getRegionName());
			return newID;
		}
		catch(Exception e)
		{
			CentralRepository.logSystem(Logger.ERROR, "DataRepositoryRegion",
									"putRegion: " + e.toString());
		}

        return -1;
	}

    /**
     * Looks in the cache first; on a miss it queries by ID, then caches and returns the first row.
     * Returns null when nothing matches or an exception is thrown.
     */
    public BasicRegion get(int regionID) {


		try
		{
			BasicRegion region = (BasicRegion)entityCache.getEntity(regionID, EntityID.REGION_ENTITY);
			if (region != null){
				return region;
			}

			ResultSet rs = DBInteractor.querySingleTable(dbConn, REGION_TABLE, //table
														REGION_COLUMNS,  //Columns
														REGION_TABLE_ID +" = " + regionID); //Condition
			BasicRegion[] regions = getAll(rs);
			if(regions == null || regions.length == 0){
				return null;
			}
			entityCache.putEntity(regions[0]);
			return regions[0];
		}
        catch(Exception e)
		{
		    CentralRepository.logSystem(Logger.ERROR, "DataRepositoryRegion", "getRegion: " + e.toString());
		}

        return null;

    }

    /**
     * Served from the cache only, never from the table.
     */
    public BasicRegion[] getAll() {

        EntityID[] ids = entityCache.getAllEntities(EntityID.REGION_ENTITY);
		BasicRegion[] regions = new BasicRegion[ids.length];
		for(int i=0;i<ids.length; i++){
			regions[i] = (BasicRegion)ids[i];
		}
		return regions;
	}

    private BasicRegion [] getAll(ResultSet rs){

		EntityID[] objs = getEntities(rs, EntityID.REGION_ENTITY);
		BasicRegion[] regions = new BasicRegion[objs.length];
		for(int i=0; i< objs.length; i++){
			regions[i] = (BasicRegion)objs[i];
		}
		return regions;
	}

    /**
     * Scans cached regions and returns the first whose name matches ignoring case, so 'north'
     * matches 'North'. Returns null when none match.
     */
    public BasicRegion find(String name){

		EntityID[] ids = entityCache.getAllEntities(EntityID.REGION_ENTITY);
		BasicRegion region = null;
		for(int i=0;i<ids.length; i++){
			region = (BasicRegion)ids[i];
			if(region.getName().compareToIgnoreCase(name) == 0){
				return region;
			}
		}
		return null;
	}

    /**
     * The row count comes from moving to the last row, which needs a scrollable result set, before
     * rewinding to build one region per row. An empty result gives null.
     */
    private BasicRegion[] createRegions(ResultSet rs) {

        try{

            rs.last();
            int numRes = rs.getRow();

            if(numRes == 0){

                return null;

            }

            BasicRegion[] regions = new BasicRegion[numRes];
            int counter = 0;
            rs.beforeFirst();
            BasicRegion region = null;

            while(rs.next()) {

                region = new BasicRegion();
                region.setID(rs.getInt(REGION_TABLE_ID));
                region.setTypeID(EntityID.REGION_ENTITY);
                region.setRegionName(rs.getString(REGION_TABLE_NAME));
                regions[counter] = region;
                counter++;

            }

            return regions;

        } catch (Exception e) {

            CentralRepository.logSystem(Logger.ERROR, "DataRepositoryRegion", "createReagions: " + e.toString());

        }

        return null;

    }

    /**
     * Empties the cached regions and reloads all rows sorted by name. Returns false if this
     * throws.
     */
    public boolean resyncCacheObjects() {

        try{
			this.entityCache.removeAllEntities(EntityID.REGION_ENTITY);
			ResultSet rs = DBInteractor.querySingleTable(dbConn,
											REGION_TABLE,
											REGION_COLUMNS,
											"",
											REGION_TABLE_NAME);
			BasicRegion [] regions = createRegions(rs);
			entityCache.putEntities(regions);
			return true;

		} catch (Exception e) {

		    CentralRepository.logSystem("DataRepositoryRegion.resyncCacheObjects", e);

		}
		return false;
	}

    public boolean resyncDB() {

        return createTables(DataRepositoryRegion.tables);

    }

    public int getRepositoryEntityType() {

        return EntityID.REGION_ENTITY;

    }

}
