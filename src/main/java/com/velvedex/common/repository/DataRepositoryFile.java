/*
 * Stores FileRepository objects in the FILE_REPOSITORY table and mirrors them in the shared entity
 * cache. Reads by id try the cache first, and the full list comes only from the cache. Writes go
 * through put, which inserts when the object's id is -1 and otherwise updates the existing row,
 * refreshing the cache and logging an audit entry on success. resyncCacheObjects rebuilds the
 * cached set from the table, and resyncDB creates the table from its column and type list.
 * Failures are logged and reported as -1, null or false rather than thrown.
 */
package com.velvedex.common.repository;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * <p>
 * A database schema for file repositories:
 * <p>
 * Table name: FILE_REPOSITORY
 * Fields: ID, NAME, PATH, VERSION_CONTROL, RESTORE, RESTORE_ARCHIVE, INSTALLED, INSTALL_ARCHIVE
 * </p>
 */
public class DataRepositoryFile extends SubDataRepositoryBase {
  public final static String FILE_REP_TABLE = "FILE_REPOSITORY";
  public final static String FILE_REP_TABLE_ID = "ID";
  public final static String FILE_REP_TABLE_NAME = "NAME";
  public final static String FILE_REP_TABLE_PATH = "PATH";
  public final static String FILE_REP_TABLE_VERSION_CONTROL = "VERSION_CONTROL";
  public final static String FILE_REP_TABLE_RESTORE = "RESTORE";
  public final static String FILE_REP_TABLE_RESTORE_ARCHIVE = "RESTORE_ARCHIVE";
  public final static String FILE_REP_TABLE_INSTALLED = "INSTALLED";
  public final static String FILE_REP_TABLE_INSTALL_ARCHIVE = "INSTALL_ARCHIVE";

  /**
   * Column order used for every insert, update and query here. getVals must produce its values in
   * exactly this order, because values are matched to columns by position.
   */
  final static String[] FILE_REP_COLUMNS =
      {
      FILE_REP_TABLE_ID, FILE_REP_TABLE_NAME, FILE_REP_TABLE_PATH,
      FILE_REP_TABLE_VERSION_CONTROL, FILE_REP_TABLE_RESTORE,
      FILE_REP_TABLE_RESTORE_ARCHIVE, FILE_REP_TABLE_INSTALLED,
      FILE_REP_TABLE_INSTALL_ARCHIVE};

  /**
   * Each inner array is a table name followed by pairs of column name and SQL type, and resyncDB
   * passes it to createTables. RESTORE and INSTALLED are integers that hold 1 for true and 0 for
   * false.
   */
  private static String[][] tables = {
                                  {
    FILE_REP_TABLE,
        FILE_REP_TABLE_ID, "integer identity", FILE_REP_TABLE_NAME,
        "varchar(255)", FILE_REP_TABLE_PATH, "varchar(255)",
        FILE_REP_TABLE_VERSION_CONTROL, "varchar(255)",
        FILE_REP_TABLE_RESTORE, "integer", FILE_REP_TABLE_RESTORE_ARCHIVE,
        "varchar(255)", FILE_REP_TABLE_INSTALLED, "integer",
        FILE_REP_TABLE_INSTALL_ARCHIVE, "varchar(255)"
        }
  };

  public DataRepositoryFile() {
  }

  public static String getRepositoryName() {
    return "File";
  }

  public DataRepositoryFile(Connection dbCon, DataRepository rep,
                            EntityCache cache) {
    super(dbCon, rep, cache);
  }

  /**
   * Only entities whose type id is the file repository type are handled; any other entity returns
   * false without touching the table or cache.
   */
  public boolean remove(EntityID entity) {
    if (entity.getTypeID() != EntityID.FILE_REPOSITORY_ENTITY)
      return false;

    if (removeEntity(entity)) {
      CentralRepository.logAudit(Logger.INFO, "", "Removed file repository: " + entity.getName());
      return true;
    }
    return false;
  }

  public int put(FileRepository fr) {
    int id;
    // An id of -1 marks an object that has not been stored yet.
    if (fr.getID() != -1) {
      id = update(fr);
    }
    else {
      try {
        String[] values = getVals(fr);
        // The ID value from getVals is the SQL keyword null, so the identity column assigns the
        // key. That key is then written into the object before the object is cached.
        id = DBInteractor.insertRowAndGetKey(dbConn, FILE_REP_TABLE,
                                             FILE_REP_COLUMNS, values);
        fr.setID(id);
        entityCache.putEntity(fr);
        CentralRepository.logAudit(Logger.INFO, "",
                                   "putFileRepository: added file repository: " +
                                   fr.getName());
      }
      catch (Exception ex) {
        CentralRepository.logSystem(Logger.ERROR,
                                    "DataRepositoryFile",
                                    "putFileRepository: " + ex.toString());
        // Any exception from the insert, setID or caching is logged and reported as -1.
        id = -1;
      }
    }
    return id;
  }

  /**
   * put calls this only when the id is not -1, but the check still rejects a direct call with -1
   * before the cache or table is touched.
   */
  private int update(FileRepository fr) {
    if (fr.getID() == -1) {
      CentralRepository.logSystem(Logger.ERROR, "DataRepositoryFile",
                                  "updateFileRepository: attempt to update file " +
                                  "repository with id of -1");
      return -1;
    }
    // The cache is refreshed before the row is written, so the cached copy already holds the new
    // values even when the update below returns -1.
    updateCache(fr);
    try {
      String[] vals = getVals(fr);
      // The where clause selects the single row whose ID equals the object's id.
      boolean updated = DBInteractor.updateRow(dbConn, FILE_REP_TABLE,
                                               FILE_REP_COLUMNS, vals,
                                               FILE_REP_TABLE_ID + " = " +
                                               fr.getID());
      if (!updated) {
        CentralRepository.logSystem(Logger.ERROR, "DataRepositoryFile",
                                    "updateFileRepository: failed to update row in file repository table");
        return -1;
      }
      CentralRepository.logAudit(Logger.INFO, "", "Updated file repository: " + fr.getName());
    }
    catch (Exception ex) {
      CentralRepository.logSystem(Logger.ERROR, "DataRepositoryFile",
                                  "updateFileRepository: " + ex.toString());
      return -1;
    }
    return fr.getID();
  }

  /**
   * get a specific file repository
   * @param id int
   * @return FileRepository
   */
  public FileRepository get(int id) {
    try {
      // A cache hit returns without any database access.
      FileRepository fr = (FileRepository) entityCache.getEntity(id, EntityID.FILE_REPOSITORY_ENTITY);
      if (fr != null)
        return fr;
      ResultSet rs = DBInteractor.querySingleTable(dbConn, FILE_REP_TABLE,
          FILE_REP_COLUMNS, FILE_REP_TABLE_ID + " = " + id);
      // Only the first match is used and cached. A null or empty result means no row has this id,
      // and the method returns null.
      FileRepository[] frs = getAll(rs);
      if (frs == null || frs.length == 0)
        return null;
      entityCache.putEntity(frs[0]);
      return frs[0];
    }
    catch (SQLException ex) {
      CentralRepository.logSystem(Logger.ERROR, "DataRepositoryFile",
                                  "getFileRepository: " +
                                  ex.toString());
    }
    return null;
  }

  /**
   * get all file repositories
   * @return FileRepository[]
   */
  public FileRepository[] getAll() {
    // Reads only the cache, so the result holds whatever resyncCacheObjects, put and get have
    // loaded. An empty cache gives an empty array, not null.
    EntityID[] list = entityCache.getAllEntities(EntityID.FILE_REPOSITORY_ENTITY);
    FileRepository[] frs = new FileRepository[list.length];

    // convert to a FileRepository[]
    for (int i = 0; i < list.length; i++)
      frs[i] = (FileRepository) list[i];

    return frs;
  }

  private FileRepository[] getAll(ResultSet rs) {
    EntityID[] list = getEntities(rs, EntityID.FILE_REPOSITORY_ENTITY);
    FileRepository[] frs = new FileRepository[list.length];

    // convert to a FileRepository[]
    for (int i = 0; i < list.length; i++)
      frs[i] = (FileRepository) list[i];
    return frs;
  }

  private FileRepository[] createFileRepositories(ResultSet rs) {
    FileRepository[] frs = null;
    try {
      // Moving to the last row and reading its row number gives the row count, which needs a
      // scrollable result set. beforeFirst then rewinds so the loop sees every row.
      rs.last();
      int size = rs.getRow();
      // An empty result gives null, not an empty array.
      if (size == 0)
        return frs;
      frs = new FileRepository[size];
      int i = 0;
      rs.beforeFirst();
      FileRepository fr = null;
      while (rs.next()) {
        fr = new FileRepository();
        fr.setID(rs.getInt(FILE_REP_TABLE_ID));
        fr.setName(rs.getString(FILE_REP_TABLE_NAME));
        fr.setFilepath(rs.getString(FILE_REP_TABLE_PATH));
        // Only a stored 1 reads as true; 0 or any other integer reads as false.
        boolean rest = (rs.getInt(FILE_REP_TABLE_RESTORE) == 1) ? true : false;
        fr.setRestoreOnStartup(rest);
        fr.setRestoreOnStartupArchive(rs.getString(
            FILE_REP_TABLE_RESTORE_ARCHIVE));
        fr.setVersionControlType(rs.getString(FILE_REP_TABLE_VERSION_CONTROL));
        fr.setDefaultInstallArchive(rs.getString(
            FILE_REP_TABLE_INSTALL_ARCHIVE));
        rest = (rs.getInt(FILE_REP_TABLE_INSTALLED) == 1) ? true : false;
        fr.setInstalled(rest);
        frs[i++] = fr;
      }
    }
    catch (Exception ex) {
      CentralRepository.logSystem(Logger.ERROR, "DataRepositoryFile",
                                  "createFileRepositories: " + ex.toString());
      return null;
    }

    return frs;
  }

  /**
   * Builds SQL literals in FILE_REP_COLUMNS order. The ID slot is null so the database assigns the
   * key, and booleans become 1 or 0. The optional text fields go through quote, so a null field is
   * stored as SQL null, while the name is always escaped and wrapped in quotes. For example, a
   * repository with restore on and no restore archive yields "1" and "null" in those two slots.
   */
  private String[] getVals(FileRepository fr) {
    String[] values = {
        "null", "'" + DBInteractor.escapeForHSQL(fr.getName()) + "'",
        quote(fr.getFilepath()), quote(fr.getVersionControlType()),
        Integer.toString(fr.getRestoreOnStartup() ? 1 : 0),
        quote(fr.getRestoreOnStartupArchive()),
        Integer.toString(fr.getInstalled() ? 1 : 0),
        quote(fr.getDefaultInstallArchive())};
    return values;
  }

  // escapes a value for a quoted SQL literal, passing null through unchanged
  private static String escape(String s) {
    return s == null ? null : DBInteractor.escapeForHSQL(s);
  }

  // quotes an escaped value as an SQL literal, or gives the SQL keyword null for a null value
  private static String quote(String s) {
    return s == null ? "null" : "'" + escape(s) + "'";
  }

  public boolean resyncCacheObjects() {
    try {
      // The cached file repositories are dropped first, so everything cached afterwards comes from
      // this query.
      entityCache.removeAllEntities(EntityID.FILE_REPOSITORY_ENTITY);
      ResultSet rs = DBInteractor.querySingleTable(dbConn, FILE_REP_TABLE,
          FILE_REP_COLUMNS, "", FILE_REP_TABLE_NAME);

      // An empty table makes this null, and putEntities receives that null.
      FileRepository[] list = createFileRepositories(rs);
      entityCache.putEntities(list);
      return true;
    }
    catch (Exception ex) {
      // If this is reached, the removal above has already run, so the cache may be left without
      // file repositories.
      CentralRepository.logSystem("DataRepositoryFile.resyncCacheObjects", ex);
    }
    return false;
  }

  public boolean resyncDB() {
    return createTables(tables);
  }

  public int getRepositoryEntityType() {
    return EntityID.FILE_REPOSITORY_ENTITY;
  }
}
