/*
 * Serves as the shared base for repositories that each own one entity type, linking a JDBC
 * connection, the owning DataRepository and an EntityCache. Removal runs in a fixed order: rows
 * are deleted from the tables that getEntityTables maps to the type, then the relations repository
 * drops the entity's relationships, then the cache drops the entity. The relation helpers copy
 * relationship records into the RelatedVectors held by cached entities, and copy vector contents
 * back into records. Many methods catch exceptions, log them through CentralRepository.logSystem
 * and report failure as false or null rather than throwing. Subclasses supply the entity type and
 * the resync steps.
 */
package com.velvedex.common.repository;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public abstract class SubDataRepositoryBase
{
    /**
     * Shared cache. getEntity, getEntities and getAllEntities read from it, and the removal and
     * updateCache methods write to it, so it must be set before any of them runs.
     */
    protected EntityCache entityCache;
    /**
     * Only createTables checks this for null. The delete statements pass it straight to
     * DBInteractor, and any resulting exception is logged and reported as false.
     */
    protected Connection dbConn;
    /**
     * Supplies the relations repository used by the removal and relation methods, so it must be
     * set before they are called.
     */
    protected DataRepository dataRep;


    /**
     * Leaves all three collaborators null. A caller must use the setters, and a subclass must
     * assign entityCache, because this class has no setter for it.
     */
    public SubDataRepositoryBase()
    {
        setConnection(null);
        dataRep = null;
        entityCache = null;
    }


    /**
     * Returns false without touching the database when no connection is set. Any exception from
     * DBInteractor is logged and also gives false.
     */
    protected boolean createTables(String[][] tableDefn)
    {
        if (dbConn == null)
        {
            CentralRepository.logSystem(Logger.ERROR, "SubDataRepositoryBase.createTables", "Database connection is invalid.");
            return false;
        }

        try
        {
            DBInteractor.createTables(dbConn, tableDefn);
        }
        catch (Exception e)
        {
            CentralRepository.logSystem("SubDataRepositoryBase.createTables", e);
            return false;
        }

        return true;
    }


    public SubDataRepositoryBase(Connection conn, DataRepository rep, EntityCache cache)
    {
        // Going through setConnection means a subclass override of it also runs during
        // construction.
        setConnection(conn);
        dataRep = rep;
        entityCache = cache;
    }


    public void setConnection(Connection conn)
    {
        dbConn = conn;
    }


    public void setDataRepository(DataRepository rep)
    {
        dataRep = rep;
    }


    /**
     * If a delete fails, the exception skips the relation and cache steps. Tables already cleared
     * stay cleared, and the method returns false.
     */
    public boolean removeEntity(EntityID entity)
    {
        try
        {
            String[] tables = getEntityTables(entity.getTypeID());

            // An unknown type yields null from getEntityTables, which is turned into an exception
            // so it is logged and reported as false.
            if (tables == null || tables.length == 0)
                throw new Exception("removeEntity: unknown entity type id: " + entity.getTypeID());

            String query = null;
            int i = 0;

            // tables holds pairs of table name and key column
            while (i < tables.length)
            {
                // The two post-increments consume one name/key pair per pass, so the array must
                // have even length. For a GENERIC entity with id 42 this runs "delete from GENERIC
                // where ID = 42", then "delete from GENERIC_NAME_VALUE where ENTITY_ID = 42".
                query = "delete from " + tables[i++] + " where " + tables[i++] + " = " + entity.getID();
                DBInteractor.executeUpdate(dbConn, query);
            }

            // Remove all of the relations;
            dataRep.getRelationsRep().removeAllForEntity(entity);
            // Remove the entity from the cache;
            entityCache.removeEntity(entity);
        }
        catch (Exception e)
        {
            CentralRepository.logSystem("SubDataRepositoryBase.removeEntity", e);
            return false;
        }

        return true;
    }


    /**
     * Same order as removeEntity, but each delete has no where clause, so every row of the type's
     * tables goes.
     */
    public boolean removeAllOfType(int enType)
    {
        try
        {
            String[] tables = getEntityTables(enType);

            if (tables == null || tables.length == 0)
                throw new Exception("unknown entity type specified: " + enType);

            // Stepping by two skips the key-column names. For GENERIC this clears GENERIC, then
            // GENERIC_NAME_VALUE.
            for (int i = 0; i < tables.length; i += 2)
            {
                String query = "delete from " + tables[i];
                DBInteractor.executeUpdate(dbConn, query);
            }

            // Remove all of the relations;
            dataRep.getRelationsRep().removeAllForType(enType);
            // Remove all of the entities from the cache;
            entityCache.removeAllEntities(enType);
        }
        catch (Exception e)
        {
            CentralRepository.logSystem("SubDataRepositoryBase.removeAllOfType", e);
            return false;
        }

        return true;
    }


    /**
     * The relationships are fetched once, then the entity at the far end of each is removed. With
     * forward that is the second entity; otherwise it is the first. This always returns true, even
     * when a single removeEntity fails.
     */
    public boolean removeAllRelatedOfType(EntityID entity, int relationshipType, int entityType, boolean forward)
    {
        // This will cause a lot of trips to the database if there are a lot
        // of related entities.
        DataRelationship[] rel = dataRep.getRelationsRep().get(entity, forward, relationshipType, entityType);

        for (int i = 0; i < rel.length; i++)
        {
            if (forward)
                this.removeEntity(rel[i].getSecondEntity());
            else
                this.removeEntity(rel[i].getFirstEntity());
        }

        return true;
    }


    /**
     * Any exception from the cache lookup is logged and turned into null.
     */
    protected EntityID getEntity(int id, int enType)
    {
        EntityID ret = null;

        try
        {
            ret = entityCache.getEntity(id, enType);
        }
        catch (Exception e)
        {
           CentralRepository.logSystem("SubDataRepositoryBase.getEntity", e);
            return null;
        }

        return ret;
    }


    public abstract boolean resyncDB();

    public abstract boolean resyncCacheObjects();

    public abstract int getRepositoryEntityType();

    /**
     * Static, so it is hidden rather than overridden: a call through this class always gets null.
     */
    public static String getRepositoryName()
    {
        return null;
    }

    public EntityID[] getAllEntities()
    {
        // Lists only cached entities of the type this subclass reports.
        return entityCache.getAllEntities(getRepositoryEntityType());
    }


    /**
     * resyncCachedRelations: Called after the database is resynced. This ensures that the
     * scope objects in the relation vectors are still the same.
     */
    public void resyncCacheRelations()
    {
        EntityID[] entities = getAllEntities();

        if (entities == null)
            return;

        for (int i = 0; i < entities.length; i++)
        {
            // Refills every RelatedVector of the entity from the relations repository.
            setRelatedEntities(entities[i]);
        }
    }


    /**
     * entityIntegrityCheck: remove all objects that do not have the required number of entities set
     */
    public void entityIntegrityCheck()
    {
        // The array is taken once up front, so removals made in the loop do not shorten it.
        EntityID[] entities = getAllEntities();

        if (entities == null)
            return;

        RelatedVector vector = null;

        for (int i = 0; i < entities.length; i++)
        {
            Vector relations = entities[i].getAllRelated();

            if (relations != null)
            {
                Enumeration enu = relations.elements();

                while (enu.hasMoreElements())
                {
                    vector = (RelatedVector) enu.nextElement();

                    // With a required count of 1 and an empty vector, 0 < 1 holds and the entity
                    // is logged and removed.
                    if (vector.size() < vector.getRequiredCount())
                    {
                        CentralRepository.logSystem(Logger.WARN, "SubDataRepositoryBase.entityIntegrityCheck",
                                                    "Entity " + entities[i].getName() + " (id = " + entities[i].getID()
                                                    + ") does not have a required entity relation (type = " + vector.getRelationshipType()
                                                    + ") and will be removed.");

                        // Remove the entity from the database, relations, and cache.
                        this.removeEntity(entities[i]);
                    }
                }
            }
        }
    }


    public void removeAll()
    {
        // Uses removeAllOfType, so relations and cache entries for the type go as well.
        this.removeAllOfType(getRepositoryEntityType());
    }


    protected EntityID[] getEntities(ResultSet rs, int enType)
    {
        try
        {
            // Finding the row count by jumping to the last row needs a scrollable result set; a
            // forward-only one makes this throw, and null is returned. With 3 rows getRow gives 3.
            rs.last();
            int count = rs.getRow();

            if (count == 0)
                return new Entity[0];
            else
            {
                Entity[] ret = new Entity[count];
                int i = 0;
                // Rewinds so that the first next() lands on row 1 again.
                rs.beforeFirst();
                EntityID tmpEntity = null;

                while (rs.next())
                {
                    // Each ID is resolved through the cache; a result that is not an Entity fails
                    // the cast, and null is returned.
                    tmpEntity = entityCache.getEntity(rs.getInt("ID"), enType);
                    ret[i++] = (Entity) tmpEntity;
                }

                return ret;
            }
        }
        catch (Exception e)
        {
            CentralRepository.logSystem("DataRepositoryBase.getEntities", e);
            return null;
        }
    }


    /**
     * getEntityTables: return an array of tables and key columns for the specified
     * entity type.
     * Col: Type: Description:
     * (0) string tableName
     * (1) string keyName
     * (2) string tableName 2
     * ...
     */
    private String[] getEntityTables(int enType)
    {
        String[] ret = null;

        // Each type maps to one table keyed by ID, except GENERIC, which adds a second pair.
        // Unknown types are logged and give null.
        switch (enType)
        {
            case EntityID.DESTINATION_ENTITY:
                ret = new String[] { "DESTINATION", "ID" };
                break;

            case EntityID.FILECONTEXT_ENTITY:
                ret = new String[] { "FILECONTEXT", "ID" };
                break;

            case EntityID.FILE_REPOSITORY_ENTITY:
                ret = new String[] { "FILE_REPOSITORY", "ID" };
                break;

            case EntityID.GROUP_ENTITY:
                ret = new String[] { "GROUPS", "ID" };
                break;

            case EntityID.LOOKUP_ENTITY:
                ret = new String[] { "LOOKUP", "ID" };
                break;

            case EntityID.PA_ENTITY:
                ret = new String[] { "PA", "ID" };
                break;

            case EntityID.PACKAGE_ENTITY:
                ret = new String[] { "PACKAGE", "ID" };
                break;

            case EntityID.REGION_ENTITY:
                ret = new String[] { "REGION", "ID" };
                break;

            case EntityID.RELATIONSHIP_ENTITY:
                ret = new String[] { "RELATIONSHIP_SIMPLE", "ID" };
                break;

            case EntityID.RMA_ENTITY:
                ret = new String[] { "RMA", "ID" };
                break;

            case EntityID.TRANSACTION_ENTITY:
                ret = new String[] { "TRANSACTION", "ID" };
                break;

            case EntityID.HOST_ENTITY:
                ret = new String[] { "HOST", "ID" };
                break;

            case EntityID.OS_ENTITY:
                ret = new String[] { "OBJECTSERVER", "ID" };
                break;

            case EntityID.GENERIC_ENTITY:
                ret = new String[] { "GENERIC", "ID", "GENERIC_NAME_VALUE", "ENTITY_ID" };
                break;

            default:
                CentralRepository.logSystem(Logger.ERROR, "SubDataRepositoryBase",
                                            "getEntityTable: unknown entity type specified: " + enType);
                return null;
        }

        return ret;
    }


    /**
     * Brings stored relationships in line with the vector. Existing records are reused by position
     * and repointed at the vector's entries, extra entries get new records, and leftover records
     * are removed. With 3 existing and 2 new, two are repointed and one is removed; with 1
     * existing and 3 new, one is repointed and two are created.
     */
    protected void updateRelated(EntityID entity, RelatedVector rel)
    {
        if (rel == null)
            return;

        try
        {
            Entity[] existing = null;

            if (rel.getForward())
                existing = dataRep.getRelationsRep().getRelated(entity, rel.getRelationshipType());
            else
                existing = dataRep.getRelationsRep().getInverseRelatedOfType(entity, rel.getRelationshipType(), rel.getRelatedEntityType());

            DataRelationship relship = null;
            Iterator iter = rel.iterator();
            int i = 0;
            Entity relEntity = null;
            int relType = 0;
            DataRelationship[] rels = null;

            // go through the existing list and change the non-matching ones
            for (; i < existing.length; i++)
            {
                // Breaking leaves i equal to the number of reused records, which the removal loop
                // starts from.
                if (iter.hasNext())
                    relEntity = (Entity) iter.next();
                else
                    break; // we have more existing than new ones, so remove the old ones

                relship = null;
                relType = rel.getRelationshipType();
                // The records are fetched once, and only when at least one existing record is
                // reused.
                if (rels == null)
                    rels = dataRep.getRelationsRep().get(entity, rel.getForward(), relType, rel.getRelatedEntityType());

                // change this one to point to the new one
                if (rel.getForward())
                    rels[i].setSecondEntity(relEntity);
                else
                    rels[i].setFirstEntity(relEntity);

                dataRep.getRelationsRep().put(rels[i]);
            }

            relEntity = null;
            relship = null;

            // add any new ones
            while (iter.hasNext())
            {
                relEntity = (Entity) iter.next();
                relship = createRelationshipEntity(entity, relEntity, rel.getForward(), rel.getRelationshipType());

                dataRep.getRelationsRep().put(relship);
            }

            // remove any old ones
            for (int j = i; j < existing.length; j++)
            {
                relEntity = existing[j];
                relship = createRelationshipEntity(entity, relEntity, rel.getForward(), rel.getRelationshipType());

                dataRep.getRelationsRep().remove(relship);
            }
        }
        catch (Exception e)
        {
            CentralRepository.logSystem("SubDataRepositoryBase.updateRelated", e);
        }
    }


    protected DataRelationship createRelationshipEntity(EntityID from, EntityID to, boolean forward, int relType)
    {
        // The first argument always ends up on the side that forward names: first when forward,
        // second otherwise.
        if (forward)
            return new DataRelationship(from, to, relType);
        else
            return new DataRelationship(to, from, relType);
    }


    /**
     * setRelatedEntities: apply the IDs from the relationships to the vectors
     */
    protected void setRelatedEntities(EntityID entity)
    {
        setRelatedEntities(entity, entity.getAllRelated());
    }


    protected void setRelatedEntities(EntityID entity, Vector allRelated)
    {
        if (allRelated == null)
            return;

        Object rvect = null;

        for (Enumeration enu = allRelated.elements(); enu.hasMoreElements(); )
        {
            rvect = enu.nextElement();

            // Elements that are not RelatedVectors are skipped.
            if (rvect instanceof RelatedVector)
                setRelatedEntities(entity, (RelatedVector) rvect);
        }
    }


    /**
     * setRelatedEntities: apply the IDs from the relationships to the vectors.
     *
     * This is used as a reference so that it can modify the rel vector.
     */
    protected void setRelatedEntities(EntityID entity, RelatedVector rel)
    {
        try
        {
            if (rel == null)
                return;

            // Empty the vector and re-fill it.
            rel.clear();
            Entity[] rels = null;

            // Forward vectors take the entity's targets; backward ones take entities pointing at
            // it, with no filter on entity type.
            if (rel.getForward())
                rels = dataRep.getRelationsRep().getRelated(entity, rel.getRelationshipType());
            else
                rels = dataRep.getRelationsRep().getInverseRelated(entity, rel.getRelationshipType());

            for (int i = 0; i < rels.length; i++)
                rel.add(rels[i]);

            // Drops spare capacity once the vector is filled.
            rel.trimToSize();
        }
        catch (Exception e)
        {
            CentralRepository.logSystem("SubDataRepositoryBase.setRelatedEntities", e);
        }
    }


    /**
     * updateCache: called to update an entity in the cache. It then sets the
     * scoped objects in the related entities to the new value.
     */
    public void updateCache(Entity entity)
    {
        entityCache.putEntity(entity);
        // Runs after the put, so related entities are repointed at the instance now in the cache.
        updateCacheRelated(entity);
    }


    public void updateCacheRelated(Entity entity)
    {
        try
        {
            // For each related entity, walks its vectors for this entity's type and swaps any
            // element with the same ID and type for the new instance at the same index. For
            // example, [e5, old7] becomes [e5, entity7]. setElementAt is not a structural change,
            // so the open iterator keeps working.
            Entity[] entities = dataRep.getRelationsRep().getAllRelated(entity);

            if (entities == null)
                return;

            RelatedVector relv = null;
            int x = 0;

            for (x = 0; x < entities.length; x++)
            {
                for (Enumeration e = entities[x].getRelated(entity.getTypeID()).elements(); e.hasMoreElements(); )
                {
                    relv = (RelatedVector) e.nextElement();
                    int index = 0;

                    for (Iterator it = relv.iterator(); it.hasNext(); )
                    {
                        EntityID cur = (EntityID) it.next();
                        if (cur != null && cur.getID() == entity.getID() && cur.getTypeID() == entity.getTypeID())
                            relv.setElementAt(entity, index);
                        index++;
                    }
                }
            }
        }
        catch (Exception e)
        {
           CentralRepository.logSystem("SubDataRepositoryBase.updateCacheRelated", e);
        }
    }
}
