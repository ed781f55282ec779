/*
 * Stores OS entities in the OBJECTSERVER table and keeps the shared entity cache in step with that
 * table. put inserts when the ID is -1 and otherwise hands off to update. Both build the row
 * values with getVals in OS_COLUMNS order, write through DBInteractor, refresh the host
 * relationship through updateRelated and write an audit line. Lookups check the cache first: get
 * queries by ID on a miss and caches the result, while find and getAll read only what is cached.
 * resyncCacheObjects rebuilds the cache from the whole table, and resyncDB creates the table from
 * the tables schema.
 */
package com.velvedex.common.repository;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DataRepositoryOS  
    extends SubDataRepositoryBase {
    
    /**
     * Fixed name this repository is known by; it is static, so no instance or connection is
     * needed.
     */
    public static String getRepositoryName() {
        return "OS";
    }

    public static final String OS_TABLE = "OBJECTSERVER";
    public static final String OS_TABLE_ID = "ID";
    public static final String OS_TABLE_NAME = "NAME";
    public static final String OS_TABLE_INSTALL_PATH = "INSTALL_PATH";
    public static final String OS_TABLE_EDITABLE = "EDITABLE";
    public static final String OS_TABLE_PORT = "PORT";
    public static final String OS_TABLE_LOGIN_USERNAME = "LOGIN_USERNAME";
    public static final String OS_TABLE_LOGIN_PASSWORD = "LOGIN_PASSWORD";
    public static final String OS_TABLE_AUTHENTICATION_PRIORITY = "AUTHENTICATION_PRIORITY";
    public static final String OS_TABLE_VERSION                 = "VERSION";
    public static final String OS_TABLE_SSL                     = "SSL";
    /**
     * Inserts and updates pair values with columns by position, so this order must match the array
     * built in getVals entry for entry.
     */
    static final String[] OS_COLUMNS = {OS_TABLE_ID, OS_TABLE_NAME,
                                        OS_TABLE_INSTALL_PATH,OS_TABLE_EDITABLE,
                                        OS_TABLE_PORT,
                                        OS_TABLE_LOGIN_USERNAME,
                                        OS_TABLE_LOGIN_PASSWORD,
                                        OS_TABLE_AUTHENTICATION_PRIORITY,
                                        OS_TABLE_VERSION,
                                        OS_TABLE_SSL};
    
    /**
     * The inner array is the table name followed by column-name and SQL-type pairs, which resyncDB
     * passes to createTables. Because ID is an identity column, the database assigns it on insert.
     */
    private static String tables[][] = {
        {OS_TABLE,
        OS_TABLE_ID, "integer identity",
        OS_TABLE_NAME, "varchar(255) not null",
        OS_TABLE_INSTALL_PATH, "varchar",
        OS_TABLE_EDITABLE, "integer",
        OS_TABLE_PORT,"integer",
        OS_TABLE_LOGIN_USERNAME,"varchar(255)",
        OS_TABLE_LOGIN_PASSWORD,"varchar(255)",
        OS_TABLE_AUTHENTICATION_PRIORITY,"integer",
        OS_TABLE_VERSION,"varchar",
        OS_TABLE_SSL,"integer"}};
    
    public DataRepositoryOS() {
        // not initialised
    }
    
    public DataRepositoryOS(Connection dbconn, DataRepository dataRep,
    EntityCache entCache) {
        super(dbconn, dataRep, entCache);
    }
    
    /**
     * An ID of -1 marks an object that has not been stored yet, and any other ID is routed to
     * update. Returns the generated ID, or -1 after logging if any step throws.
     */
    public int put(OS os) {
        if(os.getID() != -1) {
            return update(os);
        }
        
        try {
            String[] s = getVals(os);
            
            // The ID slot holds the literal null, so the identity column generates the key, and
            // insertRowAndGetKey returns it.
            int ID = DBInteractor.insertRowAndGetKey(dbConn, OS_TABLE,
                                                     OS_COLUMNS, s);
            
            // The generated ID is written back onto the object before it is cached and before its
            // host relationship is stored.
            os.setID(ID);
            entityCache.putEntity(os);
            updateRelated(os, os.getRelatedHost());
            
            CentralRepository.logAudit(Logger.INFO, "",
			"Added OS: " + os.getName());
            
            return ID;
        } catch(Exception e) {
            CentralRepository.logSystem("DataRepositoryOS.putOS",e);
        }
        
        return -1;
    }
    
    /**
     * Builds SQL literals in OS_COLUMNS order. Text is escaped with escapeForHSQL and wrapped in
     * single quotes, and booleans become 1 or 0. For example, an editable object on port 4100 with
     * SSL off yields "1" for EDITABLE, "4100" for PORT and "0" for SSL.
     */
    private String[] getVals(OS os) {
        String[] s = {
            "null", /* Index */
            
            "'" + DBInteractor.escapeForHSQL(os.getName()) + "'",
            "'" + DBInteractor.escapeForHSQL(os.getInstallPath()) + "'",
            Integer.toString((os.isEditable() ? 1:0)),
            Integer.toString(os.getPort()),
            "'" + DBInteractor.escapeForHSQL(os.getLoginUserName()) + "'",
            "'" + DBInteractor.escapeForHSQL(os.getLoginPassword()) + "'",
            Integer.toString(os.getAuthenticationPriority()),
            "'" + DBInteractor.escapeForHSQL(os.getVersion()) + "'",
            Integer.toString((os.isSsl() ? 1:0))
        };
        return s;
    }
    
    /**
     * A cache hit returns at once. On a miss it queries the row by ID, converts it through
     * getEntities and caches the first entity. Returns null when no row matches or when the query
     * throws.
     */
    public BasicOS get(int osID) {
        BasicOS os = (BasicOS)entityCache.getEntity(osID,EntityID.OS_ENTITY);
        if(os != null) {
            return os;
        }
        
        String whereClause = OS_TABLE_ID + " = " + osID;
        
        try {
            ResultSet rs = DBInteractor.querySingleTable(dbConn,OS_TABLE,
            OS_COLUMNS,whereClause);
            BasicOS[] all = getAll(rs);
            if(all == null || all.length == 0) {
                return null;
            }
            os = all[0];
        } catch(Exception e) {
            CentralRepository.logSystem("DataRepositoryOS.getOS",e);
            return null;
        }
        
        entityCache.putEntity(os);
        return os;
    }
    
    /**
     * Scans cached OS entities only, never the database, and returns the first match in cache
     * order. Host and name compare case-insensitively, and a null name matches any name. The port
     * is compared as text against the decimal port, so "4100" matches port 4100 but "04100" does
     * not. A null host or port returns null at once.
     */
    public BasicOS find(String host,String name, String port) {
        if(host == null || port == null)
            return null;
        EntityID[] cachedEntities = entityCache.getAllEntities(EntityID.OS_ENTITY);
        BasicOS os = null;

        for(int x = 0; x < cachedEntities.length; x++) {
            os = (BasicOS)cachedEntities[x];

            if((name == null ||
                name.equalsIgnoreCase(os.getName())) &&
                host.equalsIgnoreCase(os.getHost().getName()) &&
                port.equals(""+os.getPort())) {

                return os;
            }
        }

        return null;
    }
    
    /**
     * Only ids whose type is OS_ENTITY are removed, and the audit entry is written only when
     * removeEntity reports success.
     */
    public boolean remove(EntityID id) {
        if(id.getTypeID() == EntityID.OS_ENTITY) {
            if(removeEntity(id)) {
                CentralRepository.logAudit(Logger.INFO,
                    "","Removed OS: " + id.getName());
                return true;
            }
            return false;
        }
        return false;
    }
    
    /**
     * Refreshes the cached copy first, then rewrites the row matched by ID, then the host
     * relationship. Returns the ID, or -1 after logging on any failure.
     */
    private int update(OS os) {
        try {
            if(os.getID() == -1) {
                CentralRepository.logSystem(Logger.ERROR,
                "DataRepositoryOS","updateOS: attempt to update OS with " +
                "id of -1");
                return -1;
            }
            // update the cache to reflect changes
            updateCache((Entity) os);

            String[] vals = getVals(os);
            
            if(!DBInteractor.updateRow(dbConn, OS_TABLE, OS_COLUMNS,
	    vals, OS_TABLE_ID + " = " + os.getID())) {
                
                CentralRepository.logSystem(Logger.ERROR,
			"DataRepositoryOS","updateOS: failed to update row " +
			"in OS table");
                return -1;
            }            
            
            updateRelated(os, os.getRelatedHost());
            
            CentralRepository.logAudit(Logger.INFO, "",
			"Updated OS: " + os.getName());
            
            return os.getID();

        } catch(Exception e) {
            CentralRepository.logSystem("DataRepositoryOS.updateOS",e);
            return -1;
        }
    }
    
    /**
     * Snapshot of the cached OS entities; its length equals the cache count, and it is empty when
     * none are cached.
     */
    public BasicOS[] getAll() {
        EntityID[] id = entityCache.getAllEntities(EntityID.OS_ENTITY);
        BasicOS[] os = new BasicOS[id.length];
        for(int x = 0 ; x  < os.length; x++) {
            os[x] = (BasicOS)id[x];
        }
        return os;
    }
    
    /**
     * Converts a query result through the base getEntities; the cast requires every returned
     * entity to be a BasicOS.
     */
    private BasicOS[] getAll(ResultSet rs) {
        EntityID[] id = getEntities(rs, EntityID.OS_ENTITY);
        BasicOS[] os = new BasicOS[id.length];
        for(int x = 0 ; x  < os.length; x++) {
            os[x] = (BasicOS)id[x];
        }
        return os;
    }
    
    @Override
    public int getRepositoryEntityType() {
        return EntityID.OS_ENTITY;
    }
    
    /**
     * The cached OS entities are dropped before the reload. An empty where clause selects every
     * row, and the rows are ordered by NAME. If the query throws after the removal, false is
     * returned and no OS entities remain cached.
     */
    @Override
    public boolean resyncCacheObjects() {
        try {
            // remove everything from the cache
            entityCache.removeAllEntities(EntityID.OS_ENTITY);

            ResultSet rs = DBInteractor.querySingleTable(dbConn,OS_TABLE,
            OS_COLUMNS,"","NAME");
            BasicOS[] oss = createOSObjects(rs);
            // re-populate the cache
            entityCache.putEntities(oss);
        } catch(Exception e) {
            CentralRepository.logSystem("DataRepositoryOS.resyncCache",e);
            return false;
        }
        return true;
    }
    
    @Override
    public boolean resyncDB() {
        if(!createTables(tables)) {
            return false;
        }
        return true;
    }
    
    /**
     * Selects the IDs of rows whose priority is not -1, sorted by priority, then loads each full
     * object through get, so cached instances are reused. For example, rows with priorities 2, -1
     * and 1 give an array holding the priority 1 row and then the priority 2 row. An SQLException
     * returns an empty array and logs nothing.
     */
    public BasicOS[] getOSAuthenticationList() {
        String[] columns =
        {OS_TABLE_ID, OS_TABLE_AUTHENTICATION_PRIORITY};
        
        ResultSet result = null;
        String orderString = OS_TABLE_AUTHENTICATION_PRIORITY,
        selectString = OS_TABLE_AUTHENTICATION_PRIORITY + " != -1";
        
        try {
            result = DBInteractor.querySingleTable(
            dbConn,OS_TABLE,
            columns,selectString,orderString);
            // The row count comes from jumping to the last row, which needs a scrollable result
            // set; beforeFirst rewinds the set before the loop.
            result.last();
            int numOS = result.getRow();
            result.beforeFirst();
            BasicOS[] os = new BasicOS[numOS];
            int c = 0;
            while(result.next()) {
                os[c++] = get(result.getInt(1));
            }
            return os;
        } catch(SQLException e) {
            return new BasicOS[0];
        }

    }
    
    /**
     * Builds fresh BasicOS objects from every row. EDITABLE and SSL map to true only for the value
     * 1. Returns null when there are no rows, and also after logging any exception.
     */
    private BasicOS[] createOSObjects(ResultSet rs) {
        try {
            rs.last();
            int numOS = rs.getRow();
            
            if(numOS == 0)
                return null;

            BasicOS[] os = new BasicOS[numOS];
            
            int c = 0;
            rs.beforeFirst();
            
            while(rs.next()) {
                BasicOS o = new BasicOS();
                o.setID(rs.getInt(OS_TABLE_ID));
                o.setName(rs.getString(OS_TABLE_NAME));
                o.setInstallPath(rs.getString(OS_TABLE_INSTALL_PATH));
                o.setEditable(rs.getInt(OS_TABLE_EDITABLE) == 1 ? true :false);
                o.setLoginUserName(rs.getString(OS_TABLE_LOGIN_USERNAME));
                o.setLoginPassword(rs.getString(OS_TABLE_LOGIN_PASSWORD));
                o.setPort(rs.getInt(OS_TABLE_PORT));
                o.setAuthenticationPriority(
                rs.getInt(OS_TABLE_AUTHENTICATION_PRIORITY));
                o.setVersion(rs.getString(OS_TABLE_VERSION));
                o.setSsl(rs.getInt(OS_TABLE_SSL) == 1 ? true :false);                
                
                os[c++] = o;
                
            }
            return os;
        } catch (Exception e) {
            CentralRepository.logSystem("DataRepositoryOS.createOSs",e);
            return null;
        }
    }
    
}
