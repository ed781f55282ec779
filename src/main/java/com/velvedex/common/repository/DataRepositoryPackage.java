/*
 * Stores distribution packages in the PACKAGE table, which holds only an ID and a name. Each
 * package's file context and destination contexts are kept as CONTAINS relationships through the
 * relations repository. put inserts the row, caches the package and writes those relationships.
 * update rewrites the name and refreshes the related contexts. createPackages, used by
 * resyncCacheObjects, rebuilds each package from its inverse CONTAINS relationships and loads the
 * contexts through the destination and file-context repositories. get and getAll read the cache
 * first.
 */
package com.velvedex.common.repository;

import java.sql.Connection;
import java.sql.ResultSet;

public class DataRepositoryPackage
extends SubDataRepositoryBase {

    public static String getRepositoryName() {
        return "Package";
    }

    public static final String PACKAGE_TABLE = "PACKAGE";
    public static final String PACKAGE_TABLE_ID = "ID";
    public static final String PACKAGE_TABLE_NAME = "NAME";
    static final String[] PACKAGE_COLUMNS = {PACKAGE_TABLE_ID,
                                             PACKAGE_TABLE_NAME};
    
    /**
     * Table name followed by column-name and type pairs for createTables. The identity ID column
     * is assigned by the database.
     */
    private static String tables[][] = {
        {PACKAGE_TABLE,
        PACKAGE_TABLE_ID, "integer identity",
        PACKAGE_TABLE_NAME, "varchar(255)"}};
    
    public DataRepositoryPackage() {
        // not initialised
    }
    
    public DataRepositoryPackage(Connection dbconn, DataRepository dataRep,
    EntityCache entCache) {
        super(dbconn, dataRep, entCache);
    }
    
    /**
     * An ID of -1 means insert, and any other ID goes to update. Returns the new ID, or -1 after
     * logging if anything throws, including the relationship writes.
     */
    public int put(DistributionPackage pack) {
        try {
            if(pack.getID() != -1) {
                return update(pack);
            }
 
            // Both contexts are read before the insert, then related to the package once it has
            // its generated ID.
            FileContext fc = pack.getFileContext();
            DestinationContext[] dcs = pack.getDestinations();

            String[] vals = { "null",
                "'" + DBInteractor.escapeForHSQL(pack.getName()) + "'"
            };
            int ret = DBInteractor.insertRowAndGetKey(dbConn,PACKAGE_TABLE,
                PACKAGE_COLUMNS, vals);
            
            pack.setID(ret);
            
            entityCache.putEntity(pack);
            
            DataRepositoryRelations repRel =
            dataRep.getRelationsRep();
            
            // add in related fileContextID and destinationContextID to this packageID
            // (each context first, as update stores the package's inverse related vectors)
            if(fc != null) {
                // Relationships are stored as CONTAINS, the same type createPackages uses when
                // it looks them up.
                repRel.put(new DataRelationship(fc,pack,
                DataRelationship.CONTAINS));
            }
            
            // A null destination array writes no destination relationships; otherwise each entry
            // gets its own CONTAINS relationship.
            if(dcs != null) {
                for(int x = 0; x < dcs.length; x++) {
                    repRel.put(new DataRelationship(dcs[x],pack,
                    DataRelationship.CONTAINS));
                }
            }
             return ret;
        } catch(Exception e) {
            CentralRepository.logSystem(Logger.ERROR,
            "DataRepositoryPackage", "putPackage: " + e.toString());
        }
        return -1;
    }
    
    /**
     * Cache first. On a miss it queries by ID; when no row matches, an exception is raised
     * internally so the miss is logged as an error, and null is returned.
     */
    public BasicDistributionPackage get(int id) {
        BasicDistributionPackage pack =
        (BasicDistributionPackage)entityCache.getEntity(id,EntityID.PACKAGE_ENTITY);
        if(pack != null) {
            return pack;
        }
        
        try {
            ResultSet rs = DBInteractor.querySingleTable(dbConn, PACKAGE_TABLE,
                                               PACKAGE_COLUMNS, PACKAGE_TABLE_ID
                                               + " = " + Integer.toString(id));
           BasicDistributionPackage[] pa = getAll(rs);
            
            if(pa == null || pa.length == 0) {
                throw new Exception("failed to find package " + id);
            }

            entityCache.putEntity(pa[0]);
            return pa[0];
        } catch(Exception e) {
            CentralRepository.logSystem(Logger.ERROR,
            "DataRepositoryPackage", "getPackage: " + e.toString());
        }
        return null;
    }
    
    /**
     * Snapshot of the cached packages only; its length equals the cache count.
     */
    public BasicDistributionPackage[] getAll() {
        EntityID[] id = entityCache.getAllEntities(EntityID.PACKAGE_ENTITY);
        BasicDistributionPackage[] in  = new BasicDistributionPackage[id.length];
        
        for(int x = 0 ; x < id.length; x++)
            in[x] = (BasicDistributionPackage)id[x];
        
        return in;
    }
    
    /**
     * The ID check and the cache refresh run outside the try, so an exception from updateCache
     * reaches put, whose catch logs it and returns -1.
     */
    private int update(DistributionPackage pack) {
        if(pack.getID() == -1) {
            CentralRepository.logSystem(Logger.ERROR,
            "DataRepositoryPackage","updatePackage: attempt to package with " +
            "id of -1");
            return -1;
        }
        // update the cache so it reflects changes
        updateCache((Entity) pack);
        try {
            // Only the name carries data. The ID slot is the literal null, as in the insert, and
            // the matching row is selected by the where clause.
            String[] vals = { "null",
                "'" + DBInteractor.escapeForHSQL(pack.getName()) + "'"
            };

            if(!DBInteractor.updateRow(dbConn,PACKAGE_TABLE,
                PACKAGE_COLUMNS, vals, PACKAGE_TABLE_ID + " = " +
                pack.getID())) {

                CentralRepository.logSystem(Logger.ERROR,
                    "DataRepositoryPackage",
                    "updatePackage: failed to update row in package table");
                return -1;
            }
            // refresh the file and destination contexts related to this package
            updateRelated(pack, pack.getFileContexts());
            updateRelated(pack, pack.getDestinationContexts());
            return pack.getID();
        } catch(Exception e) {
            CentralRepository.logSystem(Logger.ERROR,
            "DataRepositoryPackage", "updatePackage: " + e.toString());
            return -1;
        }
    }

    /**
     * Every entity returned by getEntities for PACKAGE_ENTITY must be a BasicDistributionPackage,
     * or the cast throws.
     */
    private BasicDistributionPackage[] getAll(ResultSet rs) {
        EntityID[] id = getEntities(rs, EntityID.PACKAGE_ENTITY);
        BasicDistributionPackage[] pack = new BasicDistributionPackage[id.length];
        for(int x = 0 ; x  < pack.length; x++) {
            pack[x] = (BasicDistributionPackage)id[x];
        }
        return pack;
    }
    
    /**
     * The array is sized to the row count, but a package is stored only when a file context
     * resolves for it. Slots after the last stored package stay null. For example, with three rows
     * where the second has no file context, the result is the first package, then the third, then
     * null. Returns null for an empty result, and also after logging an exception.
     */
    private BasicDistributionPackage[] createPackages(ResultSet rs) {
        try {
            rs.last();
            int numPackage = rs.getRow();
            
            if(numPackage == 0)
                return null;

            BasicDistributionPackage[] p = new BasicDistributionPackage[numPackage];
            
            Entity[] relatedOfType = null;
            int c = 0;
            rs.beforeFirst();
            
            DataRepositoryRelations dataRepRels = dataRep.getRelationsRep();
            while(rs.next()) {
                BasicDistributionPackage pack =
                new BasicDistributionPackage();
                pack.setID(rs.getInt(PACKAGE_TABLE_ID));
                pack.setName(rs.getString(PACKAGE_TABLE_NAME));

                // destination contexts (type 8) related to this package
                relatedOfType =  dataRepRels.getInverseRelatedOfType(pack,
                    DataRelationship.CONTAINS, EntityID.DESTINATION_ENTITY);
                
                // A package with no destination relationships is only warned about and is still
                // kept if it has a file context.
                if(relatedOfType.length == 0) {
                    
                    CentralRepository.logSystem(Logger.WARN,
                    "DataRepositoryPackage", "createPackages: Failed to " +
                    "find a destination context related to package " +
                    "(id = " + rs.getInt(PACKAGE_TABLE_ID) + ")");
                }
                
                BasicDestinationContext dc = null;
                // A destination whose lookup returns null is skipped, and the remaining
                // destinations are still added.
                for(int y = 0; y < relatedOfType.length; y++) {
                    dc = dataRep.getDestinationRep().get
                    (relatedOfType[y].getID());
                    
                    if(dc != null) {
                        pack.addDestinationContext(dc);
                    }
                }

                // file contexts (type 9) related to this package
                relatedOfType =  dataRepRels.getInverseRelatedOfType(pack,
                    DataRelationship.CONTAINS, EntityID.FILECONTEXT_ENTITY);
                
                if(relatedOfType.length == 0) {
                    
                    CentralRepository.logSystem(Logger.WARN,
                    "DataRepositoryPackage", "createPackages: Failed to " +
                    "find a file context related to package " +
                    "(id = " + rs.getInt(PACKAGE_TABLE_ID) + ")");
                }
                // Only the first related file context is used, and any further ones are ignored.
                BasicFileContext fc = relatedOfType.length > 0 ?
                dataRep.getFileContextRep().get(relatedOfType[0].getID()) : null;
                
                // Continuing here does not advance c, so the next package fills this slot.
                if(fc == null)
                    continue;
                
                pack.setFileContext(fc);
                
                p[c++] = pack;
            }
            return p;
        } catch (Exception e) {
            CentralRepository.logSystem(Logger.ERROR,
            "DataRepositoryPackage", "createPackages: " + e.toString());
            return null;
        }
    }
    
    /**
     * Removes only ids of type PACKAGE_ENTITY, and no audit entry is written.
     */
    public boolean remove(EntityID id) {
        if(id.getTypeID() == EntityID.PACKAGE_ENTITY) {
            return removeEntity(id);
        }
        return false;
    }
    
    public static void main(String[] args) {
    }

    @Override
    public int getRepositoryEntityType() {
        return EntityID.PACKAGE_ENTITY;
    }

     /**
      * The cached packages are cleared first. A null where clause with no ordering argument loads
      * every row, and createPackages rebuilds each package's contexts from the relations
      * repository.
      */
     @Override
     public boolean resyncCacheObjects() {
        try {
            // remove everything from cache first
            entityCache.removeAllEntities(EntityID.PACKAGE_ENTITY);

            ResultSet rs = DBInteractor.querySingleTable(dbConn,
            PACKAGE_TABLE, PACKAGE_COLUMNS,null);
            BasicDistributionPackage[] packs = createPackages(rs);
            // load packages into cache
            entityCache.putEntities(packs);
        } catch(Exception e) {
            CentralRepository.logSystem(
            "DataRepositoryPackage.resyncCacheObjects" + ".resyncCache",e);
            return false;
        }
        return true;
    }

    @Override
    public boolean resyncDB() {
        return createTables(tables);
    }
}
