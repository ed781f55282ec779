/*
 * Stores PA entities in the PA table and keeps the shared entity cache in step with that table.
 * put inserts when the ID is -1 and otherwise hands off to update. Both build values with getVals
 * in PA_COLUMNS order, refresh the host relationship through updateRelated and write an audit line
 * naming the host and port. get and find serve from the cache, with get falling back to a query by
 * ID. resyncCacheObjects reloads every row ordered by PORT through createPAs, and resyncDB creates
 * the table from the tables schema.
 */
package com.velvedex.common.repository;

import java.sql.Connection;
import java.sql.ResultSet;

public class DataRepositoryPA
extends SubDataRepositoryBase {

    public static String getRepositoryName() {
        return "PA";
    }

    public static final String PA_TABLE = "PA";
    public static final String PA_TABLE_ID = "ID";
    public static final String PA_TABLE_PORT = "PORT";
    public static final String PA_TABLE_EDITABLE = "EDITABLE";
    public static final String PA_TABLE_LOGIN_USERNAME = "LOGIN_USERNAME";
    public static final String PA_TABLE_LOGIN_PASSWORD = "LOGIN_PASSWORD";
    public static final String PA_TABLE_SSL = "SSL";
    public static final String PA_TABLE_NAME = "NAME";
    /**
     * Position matters: getVals must produce its values in exactly this order for both insert and
     * update.
     */
    static final String[] PA_COLUMNS = {PA_TABLE_ID, PA_TABLE_PORT,
                                        PA_TABLE_EDITABLE,
                                        PA_TABLE_LOGIN_USERNAME,
                                        PA_TABLE_LOGIN_PASSWORD,
                                        PA_TABLE_SSL,PA_TABLE_NAME};
    
    /**
     * Table name followed by column-name and type pairs for createTables. The identity ID column
     * is filled by the database.
     */
    private static String tables[][] = {
        {PA_TABLE,
        PA_TABLE_ID, "integer identity",
        PA_TABLE_PORT, "integer",
        PA_TABLE_EDITABLE, "integer",
        PA_TABLE_LOGIN_USERNAME,"varchar(255)",
        PA_TABLE_LOGIN_PASSWORD,"varchar(255)",
        PA_TABLE_SSL,"integer",
        PA_TABLE_NAME,"varchar(255)"}};
    
    public DataRepositoryPA() {
        // not initialised
    }
    
    public DataRepositoryPA(Connection dbconn, DataRepository dataRep,
    EntityCache entCache) {
        super(dbconn, dataRep, entCache);
    }
    
    /**
     * The update hand-off sits inside the try, so an exception thrown from update is also logged
     * here and returns -1.
     */
    public int put(PA pa) {
        try {
            if(pa.getID() != -1) {
                return update(pa);
            }

            String[] vals = getVals(pa);
            
            // The ID value "null" lets the identity column generate the key that is returned and
            // stored on the object.
            int ret = DBInteractor.insertRowAndGetKey(dbConn, PA_TABLE,
                                                      PA_COLUMNS, vals);
            
            pa.setID(ret);
            entityCache.putEntity(pa);
            updateRelated(pa, pa.getRelatedHost());
            
            // The audit text is built from getHost().getName(), so this line needs the object to
            // have a host.
            CentralRepository.logAudit(Logger.INFO, "",
                "Added PA: " + pa.getHost().getName() + " (" + pa.getPort() +
                ")");
                    
            return ret;

        } catch(Exception e) {
            CentralRepository.logSystem(Logger.ERROR,
            "DataRepositoryPA", "putPA: " + e.toString());
        }
        return -1;
    }
    
    /**
     * Example: port 8443, editable, with SSL on, gives "null", "8443", "1", the quoted escaped
     * username and password, "1" and the quoted name.
     */
    private String[] getVals(PA pa) {
        String[] s = {"null","" + pa.getPort(), (pa.isEditable() ? "1" : "0"),
        "'" + DBInteractor.escapeForHSQL(pa.getLoginUserName()) + "'",
        "'" + DBInteractor.escapeForHSQL(pa.getLoginPassword()) + "'",
        ( pa.isSsl() ? "1" : "0"),
        "'" + DBInteractor.escapeForHSQL(pa.getName()) + "'"};
        return s;
    }
    
    /**
     * Cache first. On a miss it queries by ID and caches the first entity found. Returns null if
     * nothing matches or the query throws.
     */
    public BasicPA get(int id) {
        BasicPA pa =
        (BasicPA)entityCache.getEntity(id,EntityID.PA_ENTITY);
        if(pa != null) {
            return pa;
        }
        
        try {
            ResultSet rs = DBInteractor.querySingleTable(dbConn,PA_TABLE,
            PA_COLUMNS,PA_TABLE_ID + " = " + id);
            BasicPA[] all = getAll(rs);
            if(all == null || all.length == 0) {
                return null;
            }
            pa = all[0];
        } catch(Exception e) {
            CentralRepository.logSystem(Logger.ERROR,
            "DataRepositoryPA", "getPA: " + e.toString());
            return null;
        }
        
        entityCache.putEntity(pa);
        return pa;
    }
    
    /**
     * The -1 check runs before the try and returns without touching the cache. After it, the cache
     * is refreshed before the row is rewritten.
     */
    private int update(PA pa) {
        if(pa.getID() == -1) {
            CentralRepository.logSystem(Logger.ERROR,
            "DataRepositoryPA","updatePA: attempt to update PA with " +
            "id of -1");
            return -1;
        }
        try {
            // update the cache so it reflects changes
            updateCache((Entity) pa);
            
            String[] vals = getVals(pa);
            
            if(!DBInteractor.updateRow(dbConn, PA_TABLE, PA_COLUMNS,
                vals,PA_TABLE_ID + " = " + pa.getID())) {
                
                
                CentralRepository.logSystem(Logger.ERROR,
                    "DataRepositoryPA",
                    "updatePA: failed to update row in PA table");
                return -1;
            }

            updateRelated(pa, pa.getRelatedHost());

            CentralRepository.logAudit(Logger.INFO, "",
                "Updated PA: " + pa.getHost().getName() + " (" + pa.getPort() +
                ")");

            return pa.getID();

        } catch(Exception e) {
            CentralRepository.logSystem(Logger.ERROR,
            "DataRepositoryPA", "updatePA: " + e.toString());
            return -1;
        }
    }
    
    /**
     * Returns only cached PA entities; the array is empty when none are cached.
     */
    public BasicPA[] getAll() {
        EntityID[] id = entityCache.getAllEntities(EntityID.PA_ENTITY);
        BasicPA[] pa = new BasicPA[id.length];
        for(int x = 0 ; x  < pa.length; x++) {
            pa[x] = (BasicPA)id[x];
        }
        return pa;
    }
    
    /**
     * Every entity returned by getEntities for PA_ENTITY must be a BasicPA, or the cast throws.
     */
    private BasicPA[] getAll(ResultSet rs) {
        EntityID[] id = getEntities(rs, EntityID.PA_ENTITY);
        BasicPA[] pa = new BasicPA[id.length];
        for(int x = 0 ; x  < pa.length; x++) {
            pa[x] = (BasicPA)id[x];
        }
        return pa;
    }
    
    /**
     * Counts rows by moving to the last one, then rewinds with beforeFirst. Each object is tagged
     * with PA_ENTITY as its type. EDITABLE and SSL map to true only for the value 1. Returns null
     * for an empty result, and also after logging an exception.
     */
    private BasicPA[] createPAs(ResultSet rs) {
        try {
            rs.last();
            int numPA = rs.getRow();
            
            if(numPA == 0)
                return null;

            BasicPA[] p = new BasicPA[numPA];
            
            int c = 0;
            rs.beforeFirst();
            
            while(rs.next()) {
                BasicPA pa = new BasicPA();
                pa.setID(rs.getInt(PA_TABLE_ID));
                pa.setTypeID(EntityID.PA_ENTITY);
                pa.setPort(rs.getInt(PA_TABLE_PORT));
                pa.setEditable(rs.getInt(PA_TABLE_EDITABLE) == 1 ? true: false);
                pa.setSsl(rs.getInt(PA_TABLE_SSL) == 1 ? true: false);
                pa.setLoginUserName(rs.getString(PA_TABLE_LOGIN_USERNAME));
                pa.setLoginPassword(rs.getString(PA_TABLE_LOGIN_PASSWORD));
                pa.setName(rs.getString(PA_TABLE_NAME));
                p[c++] = pa;
            }
            return p;
        } catch (Exception e) {
            CentralRepository.logSystem("DataRepositoryPA.createPAs",e);
            return null;
        }
    }
    
    /**
     * Removes only ids of type PA_ENTITY. The port appears in the audit text only when the id is a
     * PA; otherwise "< unknown >" is used.
     */
    public boolean remove(EntityID id) {
        if(id.getTypeID() == EntityID.PA_ENTITY) {
            if(removeEntity(id)) {
                String port = "< unknown >";
                if(id instanceof PA)
                    port = ((PA)id).getPort() + "";
                CentralRepository.logAudit(Logger.INFO, "",
                    "Removed PA: " + id.getName() + " (" + port + ")");
                 return true;
            }
                
            return false;
        }
        return false;
    }
    
    /**
     * Cache-only search returning the first match. Host and name compare case-insensitively, and a
     * null name matches any name. The port matches only when its text equals the decimal port
     * exactly. A null host or port gives null.
     */
    public BasicPA find(String host,String name,String port) {
        if(host == null || port == null)
            return null;
        EntityID[] cachedEntities = entityCache.getAllEntities(EntityID.PA_ENTITY);
        BasicPA pa = null;

        for(int x = 0; x < cachedEntities.length; x++) {
            pa = (BasicPA)cachedEntities[x];

            if(host.equalsIgnoreCase(pa.getHost().getName()) &&
                (name == null || name.equalsIgnoreCase(pa.getName())) &&
                port.equals(""+pa.getPort())) {

                return pa;
            }
        }

        return null;
    }
    
    @Override
    public int getRepositoryEntityType() {
        return EntityID.PA_ENTITY;
    }
    
    /**
     * An empty where clause loads every row, ordered by PORT. If the query throws after the cached
     * PA entities are removed, false is returned and the cache holds none.
     */
    @Override
    public boolean resyncCacheObjects() {
        try {
            // remove everything from the cache
            entityCache.removeAllEntities(EntityID.PA_ENTITY);

            ResultSet rs = DBInteractor.querySingleTable(dbConn,PA_TABLE,
            PA_COLUMNS,"",PA_TABLE_PORT);
            BasicPA[] pas = createPAs(rs);
            // re-populate the cache
            entityCache.putEntities(pas);
        } catch(Exception e) {
            CentralRepository.logSystem(Logger.ERROR,
            "DataRepositoryPA", "resyncCache: " + e.toString());
            return false;
        }
        return true;
    }
    
    @Override
    public boolean resyncDB() {
        return createTables(tables);
    }    
    
    
}
