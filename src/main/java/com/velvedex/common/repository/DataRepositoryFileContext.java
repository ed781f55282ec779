/*
 * Stores file contexts, each a list of file paths, as one row per context in the FILECONTEXT
 * table. All of a context's paths are packed into the single PATHS text column, and the contexts
 * are mirrored in the shared entity cache. put inserts when the id is -1 and otherwise updates,
 * and get checks the cache before querying by id. resyncCacheObjects reloads the whole table into
 * the cache, splitting PATHS back into separate files. Errors are logged and reported as -1, null
 * or false.
 */
package com.velvedex.common.repository;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Iterator;

/**
 * <p>
 * A database schema for file context entries:
 * <p>
 * Table name: FILECONTEXT
 * Fields: ID, PATHS
 * </p>
 */
public class DataRepositoryFileContext extends SubDataRepositoryBase {
  public final static String FILECONTEXT_TABLE = "FILECONTEXT";
  public final static String FILECONTEXT_TABLE_ID = "ID";
  public final static String FILECONTEXT_TABLE_PATHS = "PATHS";

  final static String[] FILECONTEXT_COLUMNS =
      { FILECONTEXT_TABLE_ID, FILECONTEXT_TABLE_PATHS };

  /**
   * Table name followed by pairs of column name and SQL type, used by resyncDB to create the
   * table.
   */
  private static String[][] tables = {
      { FILECONTEXT_TABLE, FILECONTEXT_TABLE_ID, "integer identity",
      FILECONTEXT_TABLE_PATHS, "varchar" }
  };

  public DataRepositoryFileContext() {
  }

  public static String getRepositoryName() {
	  return "FileContext";
  }

  public DataRepositoryFileContext(Connection con, DataRepository rep,
                                   EntityCache cache) {
    super(con, rep, cache);
  }

  public int put(FileContext fc) {
    try {
      if (fc.getID() != -1)
        return update(fc);

      // The ID value is the SQL keyword null so the identity column assigns the key. The joined
      // path string is escaped and quoted as one literal.
      String[] values = { "null",
          "'" + DBInteractor.escapeForHSQL(getFilePathsString(fc)) + "'" };
      int id = DBInteractor.insertRowAndGetKey(dbConn,
                                               FILECONTEXT_TABLE,
                                               FILECONTEXT_COLUMNS,
                                               values);
      // A negative key counts as failure. The object keeps its id of -1 and is not cached.
      if (id < 0) {
        CentralRepository.logSystem(Logger.ERROR, "DataRepositoryFileContext",
                                    "putFileContext: failed to add a file context to the data repository.");
        return -1;
      }
      fc.setID(id);
      entityCache.putEntity(fc);
      return id;
    }
    catch (Exception ex) {
      CentralRepository.logSystem(Logger.ERROR, "DataRepositoryFileContext",
                                  "putFileContext: " + ex.toString());
      return -1;
    }
  }

  /**
   * Appends a semicolon after every path, so the paths a and b become "a;b;" and an empty list
   * becomes the empty string. Paths must not contain a semicolon, or they read back as separate
   * paths.
   */
  private String getFilePathsString(FileContext fc) {
    String files = "";
    Iterator it = fc.getFiles().iterator();
    while (it.hasNext()) {
      files += (String) it.next() + ";";
    }
    return files;
  }

  /**
   * String.split drops trailing empty strings, so "a;b;" gives a and b, while the empty string
   * gives one empty element.
   */
  private String[] getFilePathsFromString(String s) {
    return s.split(";");
  }

  public BasicFileContext get(int id) {
    BasicFileContext bfc = null;
    bfc = (BasicFileContext) entityCache.getEntity(id, EntityID.FILECONTEXT_ENTITY);
    if (bfc != null) {
      return bfc;
    }

    try {
      ResultSet rs = DBInteractor.querySingleTable(dbConn,
                                            FILECONTEXT_TABLE,
                                            FILECONTEXT_COLUMNS,
                                            FILECONTEXT_TABLE_ID + " = " + id);
      // A null result set is treated as not found.
      if (rs == null)
        return null;
      BasicFileContext[] fc = getAll(rs);

      // A missing row is turned into an exception so that the catch below logs it; the caller
      // still gets null.
      if (fc == null || fc.length == 0)
        throw new Exception("failed to find package " + id);

      entityCache.putEntity(fc[0]);

      return fc[0];
    }
    catch (Exception ex) {
      CentralRepository.logSystem(Logger.ERROR, "DataRepositoryFileContext",
                                  "getFileContext: " + ex.toString());
    }
    return null;
  }

  private int update(FileContext fc) {
    if (fc.getID() == -1) {
      CentralRepository.logSystem(Logger.ERROR, "DataRepositoryFileContext",
                                  "updateFileContext: attempt to update file context with id of -1");
      return -1;
    }
    // The cache is refreshed before the row is written, so the cached copy changes even if the
    // update fails.
    updateCache((Entity) fc);
    try {
      // Uses the same layout as the insert in put: the ID slot is null and PATHS is rewritten in
      // full from the current file list.
      String[] values = { "null",
          "'" + DBInteractor.escapeForHSQL(getFilePathsString(fc)) + "'" };
      boolean updated = DBInteractor.updateRow(dbConn,
                                               FILECONTEXT_TABLE,
                                               FILECONTEXT_COLUMNS,
                                               values,
                                               FILECONTEXT_TABLE_ID + " = " +
                                               fc.getID());

      if (!updated) {
        CentralRepository.logSystem(Logger.ERROR,
                                    "DataRepositoryFileContext",
                                    "updateFileContext: failed to update row in file context table");
        return -1;
      }

    }
    catch (Exception ex) {
      CentralRepository.logSystem(Logger.ERROR, "DataRepositoryFileContext",
                                  "updateFileContext: " + ex.toString());
      return -1;
    }
    return fc.getID();
  }

  private BasicFileContext[] getAll(ResultSet rs) {
    EntityID[] list = getEntities(rs, EntityID.FILECONTEXT_ENTITY);
    BasicFileContext[] fc = new BasicFileContext[list.length];
    for (int i = 0; i < list.length; i++) {
      fc[i] = (BasicFileContext) list[i];
    }
    return fc;
  }

  private BasicFileContext[] createFileContexts(ResultSet rs) {
    try {
      // The row count comes from last and getRow, which needs a scrollable result set. beforeFirst
      // rewinds so the loop reads every row.
      rs.last();
      int size = rs.getRow();
      if (size == 0)
        return null;

      int i = 0;
      rs.beforeFirst();
      BasicFileContext[] fcs = new BasicFileContext[size];
      BasicFileContext fc = null;
      String[] files = null;
      while (rs.next()) {
        fc = new BasicFileContext();
        fc.setID(rs.getInt(FILECONTEXT_TABLE_ID));
        // Paths are added in the order they were joined when stored.
        files = getFilePathsFromString(rs.getString(FILECONTEXT_TABLE_PATHS));
        for (int j = 0; j < files.length; j++) {
          fc.addFile(files[j]);
        }
        fcs[i++] = fc;
      }
      return fcs;
    }
    catch (Exception ex) {
      CentralRepository.logSystem(Logger.ERROR, "DataRepositoryFileContext",
                                  "createFileContexts: " + ex.toString());
    }
    return null;
  }

  public boolean resyncCacheObjects() {
    try {
      entityCache.removeAllEntities(EntityID.FILECONTEXT_ENTITY);
      // Passes a null condition rather than an id match.
      ResultSet rs = DBInteractor.querySingleTable(dbConn,
                                            FILECONTEXT_TABLE,
                                            FILECONTEXT_COLUMNS, null);
      BasicFileContext[] fcs = createFileContexts(rs);
      // If the table is empty or reading fails, createFileContexts returns null, and putEntities
      // receives that null.
      entityCache.putEntities(fcs);
      return true;
    }
    catch (Exception ex) {
      CentralRepository.logSystem("DataRepositoryFileContext.resyncCacheObjects",
                                  ex);
    }
    return false;
  }

  public boolean remove(EntityID entity) {
    // Only file context entities are removed; any other type gives false, and no audit entry is
    // written here.
    if (entity.getTypeID() == EntityID.FILECONTEXT_ENTITY)
      return removeEntity(entity);
    return false;
  }

  public boolean resyncDB() {
    return createTables(tables);
  }

  public int getRepositoryEntityType() {
    return EntityID.FILECONTEXT_ENTITY;
  }
}
