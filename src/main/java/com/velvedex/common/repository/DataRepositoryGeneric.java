/*
 * Stores generic entities, each a name with a set of string name-value pairs, in two tables.
 * GENERIC holds one row per entity, and GENERIC_NAME_VALUE holds one row per pair keyed by the
 * entity's id and type id. put inserts or updates the main row and then rewrites all of the
 * entity's pairs, so the pair table follows the object's current keys. Reads check the shared
 * entity cache first. resyncCacheObjects reloads every entity and runs one extra query per entity
 * to load its pairs. Failures are logged and reported as -1, null or false.
 */
package com.velvedex.common.repository;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DataRepositoryGeneric extends SubDataRepositoryBase {
  public final static String GENERIC_TABLE = "GENERIC";
  public final static String GENERIC_TABLE_ID = "ID";
  public final static String GENERIC_TABLE_TYPE_ID = "ENTIY_TYPE_ID";
  public final static String GENERIC_TABLE_NAME = "NAME";

  public final static String GENERIC_VALUE_TABLE = "GENERIC_NAME_VALUE";
  public final static String GENERIC_VALUE_ID = "ID";
  public final static String GENERIC_VALUE_ENTITY_ID = "ENTITY_ID";
  public final static String GENERIC_VALUE_ENTITY_TYPE_ID = "ENTIY_TYPE_ID";
  public final static String GENERIC_VALUE_NAME = "NAME";
  public final static String GENERIC_VALUE_VALUE = "VALUE";

  final static String[] GENERIC_COLUMNS =
      { GENERIC_TABLE_ID, GENERIC_TABLE_TYPE_ID, GENERIC_TABLE_NAME };

  final static String[] GENERIC_VALUE_COLUMNS = {
      GENERIC_VALUE_ID, GENERIC_VALUE_ENTITY_ID, GENERIC_VALUE_ENTITY_TYPE_ID,
      GENERIC_VALUE_NAME, GENERIC_VALUE_VALUE};

  /**
   * Two table definitions, each a table name followed by pairs of column name and SQL type;
   * resyncDB creates both.
   */
  private static String[][] tables = {
      { GENERIC_TABLE, GENERIC_TABLE_ID, "integer identity",
      GENERIC_TABLE_TYPE_ID, "integer",
	  GENERIC_TABLE_NAME, "varchar(255)"},

      { GENERIC_VALUE_TABLE, GENERIC_VALUE_ID, "integer identity",
		GENERIC_VALUE_ENTITY_ID, "integer",
		GENERIC_VALUE_ENTITY_TYPE_ID, "integer",
		GENERIC_VALUE_NAME, "varchar(255)", GENERIC_VALUE_VALUE,
		"varchar(255)"}
  };

  public static String getRepositoryName() {
	  return "Generic";
  }

  public DataRepositoryGeneric() {
  }

  public DataRepositoryGeneric(Connection dbCon, DataRepository rep,
                               EntityCache cache) {
    super(dbCon, rep, cache);
  }

  /**
   * put calls this only when the id is not -1. The check rejects a direct call with -1 before the
   * cache or either table is touched.
   */
  private int update(Generic generic) {
    if (generic.getID() == -1) {
      CentralRepository.logSystem(Logger.ERROR,
                                  "DataRepositoryGeneric.update",
                                  "Attempt to update Generic with id of -1");
      return -1;
    }
    // The cache is refreshed before either table is written, so it changes even if a write below
    // fails.
    updateCache((Entity) generic);
    try {
      String[] values = getVals(generic);
      boolean updated = DBInteractor.updateRow(dbConn,
                                               GENERIC_TABLE,
                                               GENERIC_COLUMNS,
                                               values,
                                               GENERIC_TABLE_ID +
                                               " = " + generic.getID());

      if (!updated) {
        CentralRepository.logSystem(Logger.ERROR,
                                    "DataRepositoryGeneric.update",
                                    "Failed to update row in Generic table");
        return -1;
      }

      // Runs only after the main row update succeeded. The stored pairs are then replaced by the
      // entity's current ones.
      putNameValuePairs(generic);
      CentralRepository.logAudit(Logger.INFO, "", "Updated generic: " + generic.getName());

    }
    catch (Exception ex) {
      CentralRepository.logSystem("DataRepositoryGeneric.update", ex);
      return -1;
    }
    return generic.getID();
  }

  /**
   * Replaces the stored pairs for this entity. Every row matching its id and type id is deleted,
   * then one row is inserted for each key whose value is not null. For example, keys a and b where
   * b has no value leave a single row for a. The three fixed slots are filled once, and the name
   * and value slots are overwritten for each key. An SQLException is thrown to the caller, which
   * logs it and returns -1.
   */
  private void putNameValuePairs(Generic g) throws SQLException {
    String whereClause = GENERIC_VALUE_ENTITY_ID + " = " + g.getID() + " AND " +
        GENERIC_VALUE_ENTITY_TYPE_ID + " = " + g.getTypeID();
    DBInteractor.deleteRows(dbConn,
                            GENERIC_VALUE_TABLE,
                            whereClause);
    String value = null;
    String colValues[] = null;
    int k = 0;
    colValues = new String[GENERIC_VALUE_COLUMNS.length];
    // The ID slot is left null for the pair table's identity column.
    colValues[k++] = null;
    colValues[k++] = Integer.toString(g.getID());
    colValues[k++] = Integer.toString(g.getTypeID());
    String[] gVals = g.getKeys();
    for (int i = 0; i < gVals.length; i++) {
      value = gVals[i];
      String gVal = g.getValue(value);
      if (gVal == null)
        continue;
      // name and value columns follow the three fixed columns
      k = 3;
      colValues[k++] = "'" + DBInteractor.escapeForHSQL(value) + "'";
      colValues[k++] = "'" + DBInteractor.escapeForHSQL(gVal) + "'";
      DBInteractor.insertRow(dbConn,
                             GENERIC_VALUE_TABLE,
                             GENERIC_VALUE_COLUMNS,
                             colValues);
    }
  }


  /**
   * Values match GENERIC_COLUMNS: null for the identity ID, the entity's own type id, and the
   * escaped, quoted name. Any exception gives null instead of an array.
   */
  private String[] getVals(Generic generic) {
    String[] values;
    try {
      values = new String[GENERIC_COLUMNS.length];
      values[0] = "null";
      values[1] = Integer.toString(generic.getTypeID());
      values[2] = "'" +
          DBInteractor.escapeForHSQL(generic.getName()) +
          "'";
    }
    catch (Exception ex) {
      CentralRepository.logSystem("DataRepositoryGeneric.getVals", ex);
      return null;
    }
    return values;
  }

  public boolean remove(EntityID entity) {
    if (entity.getTypeID() == EntityID.GENERIC_ENTITY) {
      if (removeEntity(entity)) {
        // An audit entry is written only when the removal succeeds.
        CentralRepository.logAudit(Logger.INFO, "", "Removed generic: " + ( (Generic) entity).getName());
        return true;
      }
      else
        return false;
    }
    return false;
  }

  public int put(Generic generic) {
    if (generic.getID() != -1) {
      return update(generic);
    }
    else {
      String[] values = getVals(generic);
      try {
        int id = DBInteractor.insertRowAndGetKey(dbConn,
                                                 GENERIC_TABLE,
                                                 GENERIC_COLUMNS,
                                                 values);
        // The id must be set before the pairs are written, because their rows are keyed by it.
        // Caching comes last, so a failure while writing the pairs leaves the entity uncached but
        // holding its new id.
        generic.setID(id);
        putNameValuePairs(generic);
        entityCache.putEntity(generic);
        CentralRepository.logAudit(Logger.INFO, "", "Added generic entity: " + generic.getName());
        return id;
      }
      catch (Exception ex) {
        CentralRepository.logSystem("DataRepositoryGeneric.put", ex);
        return -1;
      }
    }
  }

  public BasicGeneric get(int id, int typeID) {
    try {
      // The cache is checked with the generic type id whatever typeID is passed; typeID narrows
      // only the database query below.
      BasicGeneric g = (BasicGeneric) entityCache.getEntity(id, EntityID.GENERIC_ENTITY);
      if (g != null) {
        return g;
      }
      ResultSet rs = DBInteractor.
          querySingleTable(dbConn,
                           GENERIC_TABLE, GENERIC_COLUMNS,
                           GENERIC_TABLE_ID + " = " + id + " AND " +
                           GENERIC_TABLE_TYPE_ID + " = " + typeID);
      BasicGeneric[] g2 = getAll(rs);
      if (g2 == null || g2.length == 0)
        return null;
      else {
        entityCache.putEntity(g2[0]);
        return g2[0];
      }
    }
    catch (Exception ex) {
      CentralRepository.logSystem("DataRepositoryGeneric.get", ex);
      return null;
    }
  }

  /**
   * Reads only the cache, for whatever type id the caller names. An empty cache gives an empty
   * array.
   */
  public BasicGeneric[] getAll(int typeID) {
    EntityID[] list = entityCache.getAllEntities(typeID);
    BasicGeneric[] gens = new BasicGeneric[list.length];

    for (int i = 0; i < list.length; i++)
      gens[i] = (BasicGeneric) list[i];

    return gens;
  }

  private BasicGeneric[] getAll(ResultSet rs) {
    EntityID[] list = getEntities(rs, EntityID.GENERIC_ENTITY);
    BasicGeneric[] gens = new BasicGeneric[list.length];

    for (int i = 0; i < list.length; i++)
      gens[i] = (BasicGeneric) list[i];

    return gens;
  }

  /**
   * Returns the first cached generic whose name equals the argument ignoring case, or null when
   * none matches. The database is not consulted.
   */
  public BasicGeneric find(String name) {
    EntityID[] list = entityCache.getAllEntities(EntityID.GENERIC_ENTITY);
    BasicGeneric gen = null;
    for (int i = 0; i < list.length; i++) {
      gen = (BasicGeneric)list[i];
      if (gen.getName().compareToIgnoreCase(name) == 0)
        return gen;
    }
    return null;
  }

  private BasicGeneric[] createGenerics(ResultSet rs) {
    try {
      // The row count comes from last and getRow, which needs a scrollable result set. beforeFirst
      // rewinds before the loop.
      rs.last();
      int size = rs.getRow();
      if (size == 0)
        return null;

      BasicGeneric[] gens = new BasicGeneric[size];

      int i = 0;
      rs.beforeFirst();
      BasicGeneric g = null;
      while (rs.next()) {
        g = new BasicGeneric();
        g.setID(rs.getInt(GENERIC_TABLE_ID));
        // Every loaded entity gets the generic type id rather than a value read from the table.
        // createNameValuePairs uses this type id to find the pairs, so it must be set before that
        // call.
        g.setTypeID(EntityID.GENERIC_ENTITY);
        g.setName(rs.getString(GENERIC_TABLE_NAME));
        // Runs one extra query per row to load that entity's pairs.
        createNameValuePairs(g);
        gens[i++] = g;
      }
      return gens;
    }
    catch (Exception ex) {
      CentralRepository.logSystem("DataRepositoryGeneric.createGenerics", ex);
    }
    return null;
  }

  /**
   * Reads every pair stored under the entity's id and type id and sets it on the entity. Errors
   * are logged and not thrown, so the entity keeps only the pairs read before the failure.
   */
  private void createNameValuePairs(Generic g) {
    try {
      ResultSet rs = DBInteractor.
          querySingleTable(dbConn,
                           GENERIC_VALUE_TABLE, GENERIC_VALUE_COLUMNS,
                           GENERIC_VALUE_ENTITY_ID + " = " + g.getID() + " AND " +
                           GENERIC_VALUE_ENTITY_TYPE_ID + " = " + g.getTypeID(),
                           "");
      String name = null;
      String value = null;
      while (rs.next()) {
        name = rs.getString(GENERIC_VALUE_NAME);
        value = rs.getString(GENERIC_VALUE_VALUE);
        g.setValue(name, value);
      }
    }
    catch (Exception ex) {
      CentralRepository.logSystem("DataRepositoryGeneric.createNameValuePairs",
                                  ex);
    }
  }

  public static void main(String[] args) {
  }

  public boolean resyncCacheObjects() {
    try {
      // The cached generics are dropped first, so everything cached afterwards comes from this
      // query.
      entityCache.removeAllEntities(EntityID.GENERIC_ENTITY);
      ResultSet rs = DBInteractor.querySingleTable(dbConn,
                                                   GENERIC_TABLE,
                                                   GENERIC_COLUMNS, "",
                                                   GENERIC_TABLE_NAME);

      // An empty table or a read failure makes this null, and putEntities receives that null.
      BasicGeneric[] list = createGenerics(rs);
      entityCache.putEntities(list);
      return true;
    }
    catch (Exception ex) {
      CentralRepository.logSystem("DataRepositoryGeneric.resyncCacheObjects",
                                  ex);
    }
    return false;
  }

  public boolean resyncDB() {
    return createTables(tables);
  }

  public int getRepositoryEntityType() {
    return EntityID.GENERIC_ENTITY;
  }

}
