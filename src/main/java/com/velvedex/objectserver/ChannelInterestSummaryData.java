/*
 * Reads and writes the rows of iduc_system.channel_summary, where each row ties a summary id to a
 * channel and to a database and table name. Lookups build a where clause from the channel id, the
 * summary id or the database and table names, run it through DBInteractor on the inherited dbConn
 * and return the rows wrapped in MuseResultSet. Adds insert the given summary id unchanged and
 * removes delete every row with that summary id; both log an audit message on success. An update
 * is a remove by id followed by an add. The transfer methods check that a generic ItemID is a
 * ChannelInterestSummaryItem and forward its fields to add, remove, validate or an existence
 * check.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ChannelInterestSummaryItem;
import com.velvedex.centralconfig.common.ItemID;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ChannelInterestSummaryData extends ObjectServerData {

  public final static String DATABASE = "iduc_system";

  public final static String TABLE = "channel_summary";

  /**
   * Schema-qualified name used by every query, insert and delete in this class.
   */
  public final static String CHANNEL_SUMMARY_TABLE = DATABASE + "." + TABLE;

  public final static String CHANNEL_SUMMARY_TABLE_DATABASE_NAME = "DatabaseName";

  public final static String CHANNEL_SUMMARY_TABLE_TABLE_NAME = "TableName";

  public final static String CHANNEL_SUMMARY_TABLE_CHANNEL_ID = "ChannelID";

  public final static String CHANNEL_SUMMARY_TABLE_SUMMARY_ID = "SummaryID";

  /**
   * Selects and the values array of addChannelInterestSummary both follow this order: database
   * name, table name, channel id, summary id.
   */
  public final static String[] CHANNEL_SUMMARY_COL_COLUMNS = {
      CHANNEL_SUMMARY_TABLE_DATABASE_NAME, CHANNEL_SUMMARY_TABLE_TABLE_NAME,
      CHANNEL_SUMMARY_TABLE_CHANNEL_ID, CHANNEL_SUMMARY_TABLE_SUMMARY_ID
  };

  public ChannelInterestSummaryData() {
  }

  /**
   * @param serverConnection ObjectServerConnect
   * @param dbConn Connection
   */
  public ChannelInterestSummaryData(ObjectServerConnect serverConnection, Connection dbConn) throws Exception {
    super(serverConnection, dbConn);
  }

  public void setDataSource(ObjectServerConnect serverConnection, Connection dbConn) throws Exception{
    super.setDataSource(serverConnection, dbConn);
  }


  /**
   * @param serverConnection ObjectServerConnect
   * @param dbConn Connection
   * @param metaData MetaData (not used)
   */
  public ChannelInterestSummaryData(ObjectServerConnect serverConnection,
                                    Connection dbConn, MetaData metaData
      ) throws Exception {
    super(serverConnection, dbConn);
  }

  /**
   * @return Integer[] the summary ids in use, ordered by SummaryID
   */
  public Integer[] getUsedIds() throws SQLException {
    ResultSet results = null;
    // Returns the SummaryID values ordered by SummaryID, the ascending order that getNewUniqueId
    // relies on. Duplicates remain if several rows share one id.
    results = DBInteractor.querySingleTable(dbConn, CHANNEL_SUMMARY_TABLE, new String[] {CHANNEL_SUMMARY_TABLE_SUMMARY_ID}, "",
                                            CHANNEL_SUMMARY_TABLE_SUMMARY_ID
        );
    Integer[] ids;

    // The array is sized from the row count first, so the loop below fills it exactly from index
    // 0.
    ids = new Integer[DBInteractor.getRowCount(results)];

    int i = 0;

    while (results.next()) {
      ids[i++] = new Integer(results.getInt(1));
    }

    DBInteractor.closeResultSet(results);

    return ids;
  }

  /**
   * Returns the first free id in a gap of the sorted ids, or one past the last id.
   * @param usedIds Integer[]
   * @return int
   */
  public int getNewUniqueId(Integer[] usedIds) throws SQLException {
    // Requires a non-empty array sorted ascending. The no-argument overload returns 0 on its own
    // when the table has no rows.
    int newId = 0;
    boolean found = false;

    // Scans adjacent pairs and takes the first gap. Example: {1, 2, 5} returns 3 because 2 + 1 <
    // 5.
    for (int i = 0; (!found) && (i < usedIds.length - 1); i++) {
      if ((i < usedIds.length - 1) && (usedIds[i].intValue() + 1 < usedIds[i + 1].intValue())) {
        newId = usedIds[i].intValue() + 1;
        found = true;
      }
    }

    // No gap was found, for example {4, 5, 6}, or a one-element array where the loop never runs,
    // so the result is the last id plus one: 7 here.
    if (!found) {
      newId = usedIds[usedIds.length - 1].intValue() + 1;
    }

    return newId;
  }

  /**
   * @return int
   */
  public int getNewUniqueId() throws SQLException {
    Integer[] usedIds = getUsedIds();

    if (usedIds.length == 0) {
      return 0;
    } else {
      return getNewUniqueId(usedIds);
    }
  }

  /**
   * @return ResultSet all rows of the channel summary table
   */
  public ResultSet getAllChannelInterestSummaries() throws SQLException {
    ResultSet result = null;

    // An empty where string selects every row of the table.
    result = DBInteractor.querySingleTable(dbConn, CHANNEL_SUMMARY_TABLE, CHANNEL_SUMMARY_COL_COLUMNS, "");

    return new MuseResultSet(result);
  }

  /**
   * @param channelId int
   * @param databaseName String
   * @param tableName String
   * @return ResultSet
   */
  public ResultSet getChannelInterestSummary(int channelId, String databaseName, String tableName
      ) throws SQLException {
    String whereClause = null;
    ResultSet result = null;

    // The database and table names are escaped and single-quoted as string literals, while
    // channelId goes in unquoted. A row matches only if all three conditions hold.
    whereClause = CHANNEL_SUMMARY_TABLE_CHANNEL_ID + " = " + channelId + " and " +
        CHANNEL_SUMMARY_TABLE_DATABASE_NAME + " = " + "'" + DBInteractor.escapeForOS(databaseName) + "'" +
        " and " +
        CHANNEL_SUMMARY_TABLE_TABLE_NAME + " = " + "'" + DBInteractor.escapeForOS(tableName) + "'";

    result = DBInteractor.querySingleTable(dbConn, CHANNEL_SUMMARY_TABLE, CHANNEL_SUMMARY_COL_COLUMNS,
                                           whereClause
        );

    return new MuseResultSet(result);
  }

  /**
   * @param channelId int
   * @return ResultSet
   */
  public ResultSet getChannelInterestSummaryForChannel(int channelId) throws SQLException {
    String whereClause = null;
    ResultSet result = null;

    // Filters on channel id alone, so it returns every summary row of that channel.
    whereClause = CHANNEL_SUMMARY_TABLE_CHANNEL_ID + " = " + channelId;

    result = DBInteractor.querySingleTable(dbConn, CHANNEL_SUMMARY_TABLE,
                                           CHANNEL_SUMMARY_COL_COLUMNS, whereClause
        );
    return new MuseResultSet(result);
  }

  /**
   * @param summaryId int
   * @return ResultSet
   */
  public ResultSet getChannelInterestSummary(int summaryId) throws SQLException {
    String whereClause = null;
    ResultSet result = null;

    // Filters on the summary id alone. transferDoesExist uses this overload to test for an
    // existing row.
    whereClause = CHANNEL_SUMMARY_TABLE_SUMMARY_ID + " = " + summaryId;

    result = DBInteractor.querySingleTable(dbConn, CHANNEL_SUMMARY_TABLE,
                                           CHANNEL_SUMMARY_COL_COLUMNS, whereClause
        );
    return new MuseResultSet(result);
  }

  /**
   * @param cisItem ChannelInterestSummaryItem
   * @return boolean
   */
  public boolean addChannelInterestSummary(ChannelInterestSummaryItem cisItem) throws Exception {
    // Unpacks the item in the order the four-argument overload expects: database name, table name,
    // channel id, summary id.
    return addChannelInterestSummary(
        cisItem.getDatabaseName(), cisItem.getTableName(),
        cisItem.getChannelId(), cisItem.getSummaryID());
  }

  /**
   * @return boolean
   */
  public boolean addChannelInterestSummary(String databaseName, String tableName, int channelId,
                                           int summaryId) throws Exception {
    boolean sucess;

    int newId;

    // The summary id is inserted as given. Unlike addChannelSummaryColumn, a negative id is not
    // replaced by a generated one.
    newId = summaryId;

    String[] values = null;
    // Both names are escaped and quoted, and the two ints go in as bare numerals, matching
    // CHANNEL_SUMMARY_COL_COLUMNS.
    values = new String[] {
        "'" + DBInteractor.escapeForOS(databaseName) + "'", "'" + DBInteractor.escapeForOS(tableName) + "'",
        Integer.toString(channelId), Integer.toString(newId)};

    sucess = DBInteractor.insertRow(dbConn, CHANNEL_SUMMARY_TABLE, CHANNEL_SUMMARY_COL_COLUMNS,
                                    values);

    if (sucess) {
      // The audit text records the summary id.
      String auditMessage = "Added channel summary : " + summaryId;
      logAuditMessage(auditMessage);
    } else {
      return false;
    }

    return sucess;
  }

  /**
   * @return String errorMessage, or null if valid
   */
  public String validateAdd(String databaseName, int channelId, int summaryID) throws SQLException {
    ResultSet results = null;

    // Only a negative channelId is rejected; 0 passes.
    if (channelId < 0) {
      return "ChannelID may not be non zero.";
    }

    try {
      // Searches by database name only and then compares summaryID with the first row returned. No
      // matching row means the add is valid.
      String whereCriteria = CHANNEL_SUMMARY_TABLE_DATABASE_NAME + " = '" + DBInteractor.escapeForOS(databaseName) + "'";

      results = DBInteractor.querySingleTable(dbConn, CHANNEL_SUMMARY_TABLE,
                                              CHANNEL_SUMMARY_COL_COLUMNS, whereCriteria
          );

      if (results == null) {
        return "Failed to contact ObjectServer.";
      }
      if (!results.next()) {
        return null;
      }

      if (summaryID == results.getInt(CHANNEL_SUMMARY_TABLE_SUMMARY_ID)) {
        String errorMsg = "A channel summary with an ID of " +
            summaryID + " has already " +
            "been defined.  Please choose a unique ID.";
        return errorMsg;
      }
    } catch (SQLException e) {
      // SQL failures go to the caller, and other exceptions become a message. The finally block
      // closes the result set on every return path.
      throw e;
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
                                                 "ChannelInterestSummaryData", "validateAdd: " + e.toString()
          );

      e.printStackTrace();

      return "An error occurred while trying to validate the new channel definition.";
    } finally {
      DBInteractor.closeResultSet(results);
    }
    return null;
  }

  /**
   * @return String errorMessage, or null if valid
   */
  public String validateUpdate(String databaseName) {
    try {
      // A null databaseName makes trim throw NullPointerException, which the catch below turns
      // into a validation message.
      if (databaseName.trim().length() == 0) {
        return "A channel name must be specified.";
      }
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
                                                 "ChannelInterestSummaryData", "validateUpdate: " +
                                                 e.toString()
          );

      e.printStackTrace();

      return "An error occurred while trying to validate the channel definition.";
    }

    return null;
  }

  /**
   * Replaces the summary row by removing it and adding it again.
   * @return boolean
   */
  public boolean updateChannelInterestSummary(String databaseName, String tableName, int channelId, int summaryId
      ) throws Exception {

    // Removes every row with this summary id, whatever its channel or names, and ignores the
    // result before inserting the replacement row.
    removeChannelInterestSummary(summaryId);

    boolean sucess;

    sucess = addChannelInterestSummary(databaseName, tableName, channelId, summaryId);

    if (!sucess) {
      return false;
    }

    return sucess;
  }

  /**
   * @return boolean
   */
  public boolean removeChannelInterestSummary(int summaryId) throws SQLException {
    boolean sucess;
    String whereCriteria = "";

    // Deletes by summary id alone, so every row that shares the id is removed.
    whereCriteria = CHANNEL_SUMMARY_TABLE_SUMMARY_ID +
        " = " + summaryId;

    sucess = DBInteractor.deleteRows(dbConn, CHANNEL_SUMMARY_TABLE, whereCriteria);

    if (sucess) {
      String auditMessage = "Removed channel summary id: " + summaryId;
      logAuditMessage(auditMessage);
    }

    return sucess;
  }

  /**
   * @param itemId ItemID
   */
  public void transferAdd(ItemID itemId) throws Exception {
    if (itemId instanceof ChannelInterestSummaryItem) {
      ChannelInterestSummaryItem iItem = (ChannelInterestSummaryItem) itemId;
      addChannelInterestSummary(iItem.getDatabaseName(), iItem.getTableName(),
                                iItem.getChannelId(), iItem.getSummaryID()
          );
      return;
    }

    throw new Exception("Invalid item type supplied.  Expected ChannelInterestSummaryItem.");
  }

  /**
   * @param itemId ItemID
   */
  public void transferRemove(ItemID itemId) throws Exception {
    if (itemId instanceof ChannelInterestSummaryItem) {
      ChannelInterestSummaryItem cisItem = (ChannelInterestSummaryItem) itemId;
      // Removes by summary id only; the item's database, table and channel are not consulted.
      removeChannelInterestSummary(cisItem.getSummaryID());
      return;
    }

    throw new Exception("Invalid item type supplied.  Expected ChannelInterestSummaryItem.");
  }

  /**
   * @param itemId ItemID
   */
  public String transferValidateAdd(ItemID itemId) throws Exception {
    if (itemId instanceof ChannelInterestSummaryItem) {
      ChannelInterestSummaryItem iItem = (ChannelInterestSummaryItem) itemId;
      return validateAdd(iItem.getDatabaseName(), iItem.getChannelId(), iItem.getSummaryID());
    }

    throw new Exception("Invalid item type supplied.  Expected ChannelInterestSummaryItem.");
  }

  public static boolean isEmpty(ResultSet rs) throws java.sql.SQLException {
    if (rs == null) {
      return true;
    } else {
      // rs.first() repositions the cursor and needs a scrollable result set. A caller reading on
      // afterwards with next() would skip the first row.
      if (rs.first()) {
        return false;
      } else {
        return true;
      }
    }
  }

  /**
   * @param itemId ItemID
   * @return boolean
   */
  public boolean transferDoesExist(ItemID itemId) throws Exception {
    if (itemId instanceof ChannelInterestSummaryItem) {
      ChannelInterestSummaryItem cisItem = (ChannelInterestSummaryItem) itemId;
      // The item exists when at least one row carries its summary id, whatever the database, table
      // or channel in that row.
      ResultSet results = getChannelInterestSummary(cisItem.getSummaryID());

      if (!isEmpty(results)) {
        return true;
      } else {
        return false;
      }
    }

    throw new Exception("Invalid item type supplied.  Expected ChannelInterestSummaryItem.");
  }

}
