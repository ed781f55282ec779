/*
 * Stores typed, directed links between pairs of entities in an SQL table and keeps a table of
 * named link types. It also keeps the shared entity cache in step with the link table. Writes go
 * through put or update, which build a six-value row with getVals and then place the relationship
 * in the cache. Reads by id try the cache first and otherwise query the table and convert rows
 * with createRelations. The many getRelated, getInverseRelated and getRelationships variants all
 * feed two query builders that decide which side of a row is matched and which side is returned.
 * resyncDB creates both tables and seeds the built-in types, and resyncCacheObjects empties the
 * cached relationships and reloads every row.
 */
package com.velvedex.common.repository;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DataRepositoryRelations
    extends SubDataRepositoryBase {

    /**
     * Each row links a first entity, given by id plus type, to a second entity, also given by id
     * plus type, under one relationship type id.
     */
    public static final String RELATIONSHIP_TABLE = "RELATIONSHIP_SIMPLE";
    public static final String RELATIONSHIP_TABLE_ID = "ID";
    public static final String RELATIONSHIP_TABLE_ENTID1 = "FIRST_ENTITY_ID";
    public static final String RELATIONSHIP_TABLE_ENTTYPE1 =
        "FIRST_ENTITY_TYPE";
    public static final String RELATIONSHIP_TABLE_RELATIONSHIP_TYPE =
        "RELATIONSHIP_TYPE";
    public static final String RELATIONSHIP_TABLE_ENTID2 = "SECOND_ENTITY_ID";
    public static final String RELATIONSHIP_TABLE_ENTTYPE2 =
        "SECOND_ENTITY_TYPE";

    /**
     * Column order used for every full-row insert, update and select; getVals must produce its
     * values in exactly this order, with the ID slot first.
     */
    static final String[] RELATIONSHIP_COLUMNS = {
        RELATIONSHIP_TABLE_ID,
        RELATIONSHIP_TABLE_ENTID1,
        RELATIONSHIP_TABLE_ENTTYPE1,
        RELATIONSHIP_TABLE_RELATIONSHIP_TYPE,
        RELATIONSHIP_TABLE_ENTID2,
        RELATIONSHIP_TABLE_ENTTYPE2};

    /**
     * Single-column projection used when only row ids are needed, as in findRelationship and the
     * bulk removals.
     */
    static final String[] ID_COLUMN = {
        RELATIONSHIP_TABLE_ID};

    /**
     * Lookup table that maps a numeric relationship type id to a name and description.
     */
    public static final String RELATIONSHIP_TYPE_TABLE = "RELATIONSHIP_TYPE";
    public static final String RELATIONSHIP_TYPE_TABLE_ID = "ID";
    public static final String RELATIONSHIP_TYPE_TABLE_NAME = "NAME";
    public static final String RELATIONSHIP_TYPE_TABLE_DESCRIPTION =
        "DESCRIPTION";

    static final String[] RELATIONSHIP_TYPE_COLUMNS = {
        RELATIONSHIP_TYPE_TABLE_ID,
        RELATIONSHIP_TYPE_TABLE_NAME,
        RELATIONSHIP_TYPE_TABLE_DESCRIPTION};

    /**
     * Handed to createTables by resyncDB. Each inner array starts with a table name, followed by
     * column-name and SQL-type pairs, so the relationship entry holds 1 + 6 × 2 = 13 strings and
     * the type entry holds 1 + 3 × 2 = 7.
     */
    private static String[][] tables = {
        // RELATIONSHIPS TABLE
        {
        RELATIONSHIP_TABLE,
        RELATIONSHIP_TABLE_ID, "integer identity",
        RELATIONSHIP_TABLE_ENTID1, "integer",
        RELATIONSHIP_TABLE_ENTTYPE1, "integer",
        RELATIONSHIP_TABLE_RELATIONSHIP_TYPE, "integer",
        RELATIONSHIP_TABLE_ENTID2, "integer",
        RELATIONSHIP_TABLE_ENTTYPE2, "integer"
        },
        // RELATIONSHIP TYPES TABLE
        {
        RELATIONSHIP_TYPE_TABLE,
        RELATIONSHIP_TYPE_TABLE_ID, "integer identity",
        RELATIONSHIP_TYPE_TABLE_NAME, "varchar(255)",
        RELATIONSHIP_TYPE_TABLE_DESCRIPTION, "varchar(255)"
        }
    };

    // Built-in relationship types written to the type table: id, name, description.
    private String[][] relationships = {
        {
        String.valueOf(1),
        "'contains'", "''"
        },
        {
        String.valueOf(2),
        "'manages'", "''"
        },
        {
        String.valueOf(3),
        "'references'", "''"
        },
        {
        String.valueOf(4),
        "'groups'", "''"
        }
    };

    public DataRepositoryRelations() {
    }

    /**
     * Passes the connection, parent repository and cache to the base class; dbConn, dataRep and
     * entityCache, used throughout this class, are not declared here.
     */
    public DataRepositoryRelations(Connection dbConn, DataRepository dataRep,
                                   EntityCache entityCache) {
        super(dbConn, dataRep, entityCache);
    }

    /**
     * Static, so the label can be read without creating a repository.
     */
    public static String getRepositoryName() {
        return "Relations";
    }

    // Doubles single quotes so the value can sit inside an SQL string literal.
    private static String escape(String value) {
        // A null passes through unchanged, and callers that wrap the result in quotes then produce
        // the text 'null' rather than an SQL NULL.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Hands a type row and a NAME = '...' condition to DBInteractor.insertOrUpdateAndGetKey and
     * returns the key it yields. ID is passed as the literal null, and both strings are escaped,
     * so a name like it's becomes 'it''s'. Returns -1 after logging an SQL failure, so callers
     * must treat -1 as "no id".
     */
    public int putRelationshipType(String name, String desc) {
        try {
            return DBInteractor.insertOrUpdateAndGetKey(dbConn,
                RELATIONSHIP_TYPE_TABLE, RELATIONSHIP_TYPE_COLUMNS,
                new String[] {
                "null", "'" + escape(name) + "'", "'" + escape(desc) + "'"},
                RELATIONSHIP_TYPE_TABLE_NAME + " = '" + escape(name) + "'");
        }
        catch (SQLException sqle) {
            CentralRepository.logSystem(
                "DataRepositoryRelations.putRelationshipType", sqle);
        }
        return -1;
    }

    /**
     * Returns the ID of a type row whose NAME equals name, or -1 when nothing matches or the query
     * fails. Closing the Statement in the finally block also closes its ResultSet under JDBC
     * rules.
     */
    public int getRelationshipTypeId(String name) {
        Statement STMT = null;
        try {
            STMT = dbConn.createStatement();
            ResultSet rs =
                STMT.executeQuery("select " + RELATIONSHIP_TYPE_TABLE_ID +
                                  " from " + RELATIONSHIP_TYPE_TABLE +
                                  " where " + RELATIONSHIP_TYPE_TABLE_NAME +
                                  " = '" + escape(name) + "'");

            // Only the first row is read; the table definition gives NAME no uniqueness
            // constraint, so with duplicate names the database's row order decides which ID comes
            // back.
            if (rs.next()) {
                return rs.getInt(1);
            }
        }
        catch (SQLException sqle) {
            CentralRepository.logSystem("DataRepository.getRelationshipTypeId(1)",
                                        sqle);
        }
        finally {
            if (STMT != null) {
                try {
                    STMT.close();
                }
                catch (SQLException sqle) {
                    CentralRepository.logSystem(
                        "DataRepository.getRelationshipTypeId(2)", sqle);
                }
            }
        }
        return -1;
    }

    /**
     * Flattens the relationship into its five key fields; the first entity becomes the parent and
     * the second the child in the overload below.
     */
    public int findRelationship(DataRelationship relationship) {
        return findRelationship(relationship.getFirstEntity().getID(),
                                relationship.getFirstEntity().getTypeID(),
                                relationship.getRelationship(),
                                relationship.getSecondEntity().getID(),
                                relationship.getSecondEntity().getTypeID());
    }

    /**
     * Returns the ID of the row that matches all five fields, or -1 when none matches or SQL
     * fails. For example, parent 7 of type 2, relationship 1 and child 9 of type 3 give
     * FIRST_ENTITY_ID = 7 and FIRST_ENTITY_TYPE = 2 and SECOND_ENTITY_ID = 9 and
     * SECOND_ENTITY_TYPE = 3 and RELATIONSHIP_TYPE = 1.
     */
    public int findRelationship(int parentID, int parentType,
                                int relationship, int childID, int childType) {
        Statement STMT = null;

        try {
            STMT = dbConn.createStatement();

            String entityIdClause =
                RELATIONSHIP_TABLE_ENTID1 + " = " + parentID + " and " +
                RELATIONSHIP_TABLE_ENTTYPE1 + " = " + parentType + " and " +
                RELATIONSHIP_TABLE_ENTID2 + " = " + childID + " and " +
                RELATIONSHIP_TABLE_ENTTYPE2 + " = " + childType + " and " +
                RELATIONSHIP_TABLE_RELATIONSHIP_TYPE + " = " + relationship;

            // rs.first() needs a scrollable ResultSet; on a forward-only one JDBC throws, and the
            // method logs the error and returns -1.
            ResultSet rs = DBInteractor.querySingleTable(dbConn,
                RELATIONSHIP_TABLE, ID_COLUMN, entityIdClause);

            // move cursor to first position (it should have
            // only one entry), then take the first column.
            if (rs.first()) {
                return rs.getInt(1);
            }
        }
        catch (SQLException sqle) {
            CentralRepository.logSystem("findRelationship.remove(1)", sqle);
        }
        finally {
            if (STMT != null) {
                try {
                    STMT.close();
                }
                catch (SQLException sqle) {
                    CentralRepository.logSystem("findRelationship.remove(2)",
                                                sqle);
                }
            }
        }
        return -1;
    }

    /**
     * An id other than -1 means the row already exists, so the call turns into update. Otherwise a
     * new row is inserted, its generated key is written back onto the object, and the object is
     * cached. On SQL failure the method returns -1, and the object keeps id -1 and is not cached.
     */
    public int put(DataRelationship relationship) {
        if (relationship.getID() != -1) {
            return update(relationship);
        }

        String[] values = getVals(relationship);

        try {
            int id = DBInteractor.insertRowAndGetKey(dbConn,
                RELATIONSHIP_TABLE, RELATIONSHIP_COLUMNS, values);
            // The id is set before caching so the cached object carries the database key.
            relationship.setID(id);
            entityCache.putEntity(relationship);
            return id;
        }
        catch (SQLException sqle) {
            CentralRepository.logSystem(
                "DataRepositoryRelations.putRelationshipType", sqle);
        }
        return -1;
    }

    /**
     * Builds SQL literal strings in RELATIONSHIP_COLUMNS order, with the first slot holding the
     * literal null. Both entities must be set, because their ids and type ids are read directly.
     */
    private String[] getVals(DataRelationship relationship) {
        return new String[] {
            "null",
            Integer.toString(relationship.getFirstEntity().getID()),
            Integer.toString(relationship.getFirstEntity().getTypeID()),
            Integer.toString(relationship.getRelationship()),
            Integer.toString(relationship.getSecondEntity().getID()),
            Integer.toString(relationship.getSecondEntity().getTypeID())
        };
    }

    /**
     * Checks the cache first, then queries by ID. The rows are turned into objects by
     * createRelations, all of them are cached, and the first is returned. Returns null when the id
     * has no row, when createRelations fails or on SQL error.
     */
    public DataRelationship get(int id) {
        try {
            DataRelationship relationship = (DataRelationship) entityCache.
                getEntity(id, 4);
            if (relationship != null) {
                return relationship;
            }

            ResultSet rs = DBInteractor.querySingleTable(dbConn,
                RELATIONSHIP_TABLE, RELATIONSHIP_COLUMNS,
                RELATIONSHIP_TABLE_ID + " = " + Integer.toString(id));
            DataRelationship[] relationships = createRelations(rs);
            if (relationships == null || relationships.length == 0) {
                return null;
            }
            entityCache.putEntities(relationships);
            return relationships[0];
        }
        catch (SQLException sqle) {
            CentralRepository.logSystem("DataRepositoryRelations.get", sqle);
        }
        return null;
    }

    /**
     * Reads only the cache, never the table, so the result holds just the relationships loaded by
     * get, put or resyncCacheObjects, each cast to DataRelationship.
     */
    public DataRelationship[] getAll() {
        EntityID[] entities =
            entityCache.getAllEntities(EntityID.RELATIONSHIP_ENTITY);
        DataRelationship[] relationships =
            new DataRelationship[entities.length];
        for (int i = 0; i < entities.length; i++) {
            relationships[i] = (DataRelationship) entities[i];
        }
        return relationships;
    }

    /**
     * Rejects id -1 with a logged error, since no row can be targeted. The cache is updated before
     * the database, so if updateRow throws, the cache holds the new values, the row keeps the old
     * ones, and the method returns -1.
     */
    public int update(DataRelationship relationship) {
        if (relationship.getID() == -1) {
            CentralRepository.logSystem(Logger.ERROR,
                                        "DataRepositoryRelations.update",
                                        "Attempt to update relationship with id of -1.");
            return -1;
        }
        updateCache(relationship);

        String[] values = getVals(relationship);
        try {
            DBInteractor.updateRow(dbConn, RELATIONSHIP_TABLE,
                                   RELATIONSHIP_COLUMNS, values,
                                   RELATIONSHIP_TABLE_ID + " = " +
                                   relationship.getID());
            return relationship.getID();
        }
        catch (SQLException sqle) {
            CentralRepository.logSystem("DataRepositoryRelations.update", sqle);
        }
        return -1;
    }

    /**
     * Acts only on objects whose type id is the relationship entity type and removes them through
     * removeEntity. Any other type id returns false and changes nothing.
     */
    public boolean remove(DataRelationship relationship) {
        switch (relationship.getTypeID()) {
        case EntityID.RELATIONSHIP_ENTITY:
            return removeEntity(relationship);
        }
        return false;
    }

    /**
     * Selects every row where the entity appears on either side, matching both id and type. Entity
     * 5 of type 2, for example, gives (FIRST_ENTITY_ID = 5 and FIRST_ENTITY_TYPE = 2) or
     * (SECOND_ENTITY_ID = 5 and SECOND_ENTITY_TYPE = 2). Each matching row is then removed through
     * removeRelationshipsById. Every Exception is caught, so any failure is logged and reported as
     * false.
     */
    public boolean removeAllForEntity(EntityID entity) {
        try {
            String whereClause =
                "(" + RELATIONSHIP_TABLE_ENTID1 + " = " + entity.getID() +
                " and " +
                RELATIONSHIP_TABLE_ENTTYPE1 + " = " + entity.getTypeID() +
                ") or (" +
                RELATIONSHIP_TABLE_ENTID2 + " = " + entity.getID() + " and " +
                RELATIONSHIP_TABLE_ENTTYPE2 + " = " + entity.getTypeID() +
                ")";
            ResultSet rs = DBInteractor.querySingleTable(dbConn,
                RELATIONSHIP_TABLE, ID_COLUMN, whereClause);
            removeRelationshipsById(rs, 1);
            return true;
        }
        catch (Exception e) {
            CentralRepository.logSystem("DataRepository.removeAllForEntity",
                                        e);
        }
        return false;
    }

    /**
     * Matches on type alone, so any relationship that touches an entity of that type on either
     * side is removed, whatever the entity id.
     */
    public boolean removeAllForType(int type) {
        try {
            String entityTypeClause = RELATIONSHIP_TABLE_ENTTYPE1 + " = " +
                type + " or " + RELATIONSHIP_TABLE_ENTTYPE2 + " = " + type;

            ResultSet rs = DBInteractor.querySingleTable(dbConn,
                RELATIONSHIP_TABLE, ID_COLUMN, entityTypeClause);
            removeRelationshipsById(rs, 1);
            return true;
        }
        catch (Exception e) {
            CentralRepository.logSystem("DataRepository.removeAllForType", e);
        }
        return false;
    }

    /**
     * Walks the id column of a scrollable result from its first row, loading each id with get and
     * then removing it. An empty result returns at once, and ids that load as null are skipped.
     */
    private void removeRelationshipsById(ResultSet rs, int col) throws
        SQLException {

        if (!rs.first()) {
            return;
        }
        DataRelationship relationship = null;
        // do-while is used because first() has already moved the cursor onto the first row; a
        // plain while (rs.next()) would skip it.
        do {
            relationship = get(rs.getInt(col));
            if (relationship != null) {
                remove(relationship);
            }
        }
        while (rs.next());
    }

    /**
     * The string overloads resolve the name to an id first. An unknown name gives -1, which
     * getRelatedEntity treats as "no type filter", so relationships of every type are returned.
     */
    public Entity[] getRelated(EntityID id, String relationship) {
        return getRelated(id, getRelationshipTypeId(relationship));
    }

    public Entity[] getInverseRelated(EntityID id, String relationship) {
        return getInverseRelated(id, getRelationshipTypeId(relationship));
    }

    /**
     * Forward lookups pass true, so the given entity is matched as the first entity and second
     * entities are returned; the inverse variants pass false and swap the roles. A value of -1 in
     * either filter slot turns that filter off.
     */
    public Entity[] getRelated(EntityID id, int relationship) {
        return getRelatedEntity(id, true, relationship, -1);
    }

    public Entity[] getInverseRelated(EntityID id, int relationship) {
        return getRelatedEntity(id, false, relationship, -1);
    }

    /**
     * With both filters at -1, every entity linked from the given one is returned, under any
     * relationship and of any type.
     */
    public Entity[] getAllRelated(EntityID id) {
        return getRelatedEntity(id, true, -1, -1);
    }

    public Entity[] getAllInverseRelated(EntityID id) {
        return getRelatedEntity(id, false, -1, -1);
    }

    /**
     * entityType filters the returned side, so getRelatedOfType(e, 1, 3) keeps only rows with
     * RELATIONSHIP_TYPE 1 and SECOND_ENTITY_TYPE 3.
     */
    public Entity[] getRelatedOfType(EntityID id, int relationship,
                                     int entityType) {
        return getRelatedEntity(id, true, relationship, entityType);
    }

    public Entity[] getInverseRelatedOfType(EntityID id, int relationship,
                                            int entityType) {
        return getRelatedEntity(id, false, relationship, entityType);
    }

    /**
     * Same filters as the entity lookups, but these return the relationship objects themselves
     * through get(EntityID, boolean, int, int).
     */
    public DataRelationship[] getRelationships(EntityID id, int relationship) {
        return get(id, true, relationship, -1);
    }

    public DataRelationship[] getInverseRelationships(EntityID id,
        int relationship) {
        return get(id, false, relationship, -1);
    }

    public DataRelationship[] getAllRelationships(EntityID id) {
        return get(id, true, -1, -1);
    }

    public DataRelationship[] getAllInverseRelationships(EntityID id) {
        return get(id, false, -1, -1);
    }

    /**
     * Chooses the matched columns (1 and 2) and the returned columns (3 and 4) by direction. The
     * where clause filters on the matched id and type, plus the optional relationship and
     * returned-type filters, and each returned id-type pair is resolved through getEntity. Returns
     * null on SQL failure or a null result set.
     */
    private Entity[] getRelatedEntity(EntityID id, boolean related,
                                      int relationship, int entType) {
        try {
            ResultSet rs = null;
            Entity[] entities = null;
            Entity iEnt = null;

            String column1Name = null;
            String column2Name = null;
            String column3Name = null;
            String column4Name = null;

            if (related) {
                column1Name = RELATIONSHIP_TABLE_ENTID1;
                column2Name = RELATIONSHIP_TABLE_ENTTYPE1;
                column3Name = RELATIONSHIP_TABLE_ENTID2;
                column4Name = RELATIONSHIP_TABLE_ENTTYPE2;
            }
            else {
                column1Name = RELATIONSHIP_TABLE_ENTID2;
                column2Name = RELATIONSHIP_TABLE_ENTTYPE2;
                column3Name = RELATIONSHIP_TABLE_ENTID1;
                column4Name = RELATIONSHIP_TABLE_ENTTYPE1;
            }
            String column5Name = RELATIONSHIP_TABLE_RELATIONSHIP_TYPE;

            String[] columnNames = new String[] {
                column1Name, column2Name,
                column3Name, column4Name
            };

            // For related = true, id 7 of type 2 and relationship 1, the clause is
            // FIRST_ENTITY_ID=7 and FIRST_ENTITY_TYPE=2 and RELATIONSHIP_TYPE=1.
            String whereClause = column1Name + "=" + id.getID() + " and " +
                column2Name + "=" + id.getTypeID();

            // The filters apply only to values above -1, so any negative value leaves that
            // condition out.
            if (relationship > -1) {
                whereClause += " and " + column5Name + "=" + relationship;
            }
            if (entType > -1) {
                whereClause += " and " + column4Name + " = " + entType;
            }
            rs = DBInteractor.querySingleTable(dbConn, RELATIONSHIP_TABLE,
                                               columnNames, whereClause);
            if (rs == null) {
                return null;
            }
            // The array is sized from getRowCount and filled in row order by the loop below, one
            // slot per row read.
            entities = new Entity[DBInteractor.getRowCount(rs)];
            int i = 0;
            iEnt = null;
            while (rs.next()) {
                // Only the returned side is read here; the matched columns served just the where
                // clause.
                iEnt = (Entity) getEntity(rs.getInt(column3Name),
                                          rs.getInt(column4Name));
                entities[i++] = iEnt;
            }
            return entities;
        }
        catch (SQLException sqle) {
            CentralRepository.logSystem("DataRepositoryRelations.getRelatedEntity",
                                        sqle);
        }
        return null;
    }

    /**
     * Uses the same direction rules as getRelatedEntity, but selects every column and resolves
     * each row's own ID through getEntity, so callers get relationship objects rather than the
     * linked entities. Here a filter is left out only when it is exactly -1, so other negative
     * values become literal conditions.
     */
    public DataRelationship[] get(EntityID id, boolean relTo, int relationship,
                                  int entType) {
        try {
            ResultSet rs = null;

            String column1Name = null;
            String column2Name = null;
            String column3Name = null;

            if (relTo) {
                column1Name = RELATIONSHIP_TABLE_ENTID1;
                column2Name = RELATIONSHIP_TABLE_ENTTYPE1;
                // column3Name is the type column of the opposite side, used only by the entType
                // filter.
                column3Name = RELATIONSHIP_TABLE_ENTTYPE2;
            }
            else {
                column1Name = RELATIONSHIP_TABLE_ENTID2;
                column2Name = RELATIONSHIP_TABLE_ENTTYPE2;
                column3Name = RELATIONSHIP_TABLE_ENTTYPE1;
            }
            String column4Name = RELATIONSHIP_TABLE_RELATIONSHIP_TYPE;

            String whereClause = column1Name + "=" + id.getID() + " and " +
                column2Name + "=" + id.getTypeID();

            if (relationship != -1) {
                whereClause += " and " + column4Name + "=" + relationship;
            }
            if (entType != -1) {
                whereClause += " and " + column3Name + " = " + entType;
            }

            rs = DBInteractor.querySingleTable(dbConn, RELATIONSHIP_TABLE,
                                               RELATIONSHIP_COLUMNS,
                                               whereClause);
            if (rs == null) {
                return null;
            }
            // Sized from getRowCount; each row then fills the next slot in order.
            DataRelationship[] relationships =
                new DataRelationship[DBInteractor.getRowCount(rs)];
            int i = 0;
            EntityID rel = null;
            while (rs.next()) {
                // look up each relationship by its id.
                rel = getEntity(rs.getInt(RELATIONSHIP_TABLE_ID), 4);
                relationships[i++] = (DataRelationship) rel;
            }
            return relationships;
        }
        catch (SQLException sqle) {
            CentralRepository.logSystem("DataRepositoryRelations.getRelationships",
                                        sqle);
        }
        return null;
    }

    /**
     * Builds a new DataRelationship for each row, resolving both ends through getEntity by id and
     * type. Nothing is cached here; get and resyncCacheObjects do that afterwards. Any exception
     * is logged and null is returned, so callers must handle null.
     */
    private DataRelationship[] createRelations(ResultSet rs) {
        try {
            DataRelationship[] relationships =
                new DataRelationship[DBInteractor.getRowCount(rs)];
            int i = 0;

            DataRelationship relationship = null;
            EntityID firstEntity, secondEntity = null;
            while (rs.next()) {
                relationship = new DataRelationship();

                relationship.setID(rs.getInt(RELATIONSHIP_TABLE_ID));
                firstEntity = getEntity(rs.getInt(RELATIONSHIP_TABLE_ENTID1),
                                        rs.
                                        getInt(RELATIONSHIP_TABLE_ENTTYPE1));
                secondEntity = getEntity(rs.getInt(RELATIONSHIP_TABLE_ENTID2),
                                         rs.
                                         getInt(RELATIONSHIP_TABLE_ENTTYPE2));
                relationship.setFirstEntity(firstEntity);
                relationship.setSecondEntity(secondEntity);
                relationship.setRelationship(rs.getInt(RELATIONSHIP_TABLE_RELATIONSHIP_TYPE));
                relationships[i++] = relationship;
            }
            return relationships;
        }
        catch (Exception e) {
            CentralRepository.logSystem(Logger.ERROR, "DataRepositoryRelations",
                                        "createRelations: " + e.toString());

        }
        return null;
    }

    /**
     * A null entity1 is rejected. For each value in DataRelationship.ALL_RELATIONSHIP_TYPES, the
     * method lists entities related to entity1 under that value whose type equals the relationship
     * argument. With no match and entity2 set, it stores a new relationship built from entity2,
     * entity1 and the value, then returns true. With a match and entity2 null, it passes a
     * relationship built from the first match, entity1 and the value to remove, then returns true.
     */
    public boolean update(Entity entity1, Entity entity2, int relationship) {
        if (entity1 == null) {
            CentralRepository.logSystem(Logger.ERROR, "DataRepositoryRelations.update",
                                        "From entity is null.");
            return false;
        }

        Entity[] entities = null;
        for (int i = 0; i < DataRelationship.ALL_RELATIONSHIP_TYPES.length;
             i++) {
            entities = getRelatedOfType(entity1,
                                        DataRelationship.ALL_RELATIONSHIP_TYPES[
                i], relationship);
            if (entities.length == 0 && entity2 != null) {
                // make a new one.
                DataRelationship newRel =
                    new DataRelationship(entity2, entity1,
                                         DataRelationship.ALL_RELATIONSHIP_TYPES[
                                         i]);
                put(newRel);
                return true;
            }
            else if (entities.length > 0 && entity2 == null) {
                // remove it.
                DataRelationship remRel =
                    new DataRelationship(entities[0], entity1,
                                         DataRelationship.ALL_RELATIONSHIP_TYPES[
                                         i]);
                remove(remRel);
                return true;
            }
            else if (entities.length > 0 &&
                     entity2.getID() != entities[0].getID()) {

                DataRelationship[] relats = dataRep.getRelationsRep().
                    getRelationships(entity1, DataRelationship.
                                     ALL_RELATIONSHIP_TYPES[i]);
                // Returns false when entity1 has no stored relationship under this value, even
                // though values already handled may have been updated.
                if (relats == null || relats.length == 0) {
                    return false;
                }
                relats[0].setSecondEntity(entity2);
                update(relats[0]);
            }
        }
        return true;
    }

    /**
     * Clears every cached relationship before reloading, so rows deleted from the table also leave
     * the cache. A null where clause requests the whole table. Because the cache is cleared first,
     * a failure after that point returns false with the relationships missing from the cache.
     */
    @Override
    public boolean resyncCacheObjects() {
        try {
            entityCache.removeAllEntities(EntityID.RELATIONSHIP_ENTITY);
            ResultSet rs = DBInteractor.querySingleTable(dbConn,
                RELATIONSHIP_TABLE, RELATIONSHIP_COLUMNS, null);
            DataRelationship[] relats = createRelations(rs);
            entityCache.putEntities(relats);
            return true;
        }
        catch (Exception e) {
            CentralRepository.logSystem(
                "DataRepositoryRelations.resyncCacheObjects",
                e);
        }
        return false;
    }

    /**
     * Creates both tables through createTables, then passes each built-in type to
     * insertOrUpdateRow with an ID condition, such as ID = 3 for 'references'. The values in
     * relationships are already SQL literals: names in quotes and descriptions as the empty
     * literal.
     */
    @Override
    public boolean resyncDB() {
        try {
            if (!createTables(tables)) {
                return false;
            }
            String whereClause = null;
            for (int i = 0; i < relationships.length; i++) {
                whereClause = RELATIONSHIP_TYPE_TABLE_ID +
                    " = " + relationships[i][0];
                DBInteractor.insertOrUpdateRow(dbConn, RELATIONSHIP_TYPE_TABLE,
                    RELATIONSHIP_TYPE_COLUMNS,
                    relationships[i], whereClause);
            }
            return true;
        }
        catch (SQLException sqle) {
            CentralRepository.logSystem("DataRepositoryRelations.resyncDB", sqle);
        }
        return false;
    }

    /**
     * Reports the relationship entity type, the same value that remove and getAll filter on.
     */
    @Override
    public int getRepositoryEntityType() {
        return EntityID.RELATIONSHIP_ENTITY;
    }
}
