/*
 * Reads and writes the rows of the iduc_system.channel_summary_cols table, where each row places
 * one named column at a position within a summary for a channel. Queries go through DBInteractor
 * on the inherited dbConn and come back wrapped in MuseResultSet. The name and item readers turn
 * the rows of one summary into arrays indexed by position. Writes insert or delete single rows and
 * log an audit message only when the database call reports success, and an update is a delete
 * followed by an insert. The transfer methods take a generic ItemID, check that it is a
 * ChannelInterestSummaryColumnItem and hand its fields to the matching add, remove, validate or
 * lookup method.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ChannelInterestSummaryColumnItem;
import com.velvedex.centralconfig.common.ItemID;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ChannelInterestSummaryColumnData extends ObjectServerData {

  public final static String DATABASE = "iduc_system";

  public final static String TABLE = "channel_summary_cols";

  /**
   * Schema-qualified name used by every query, insert and delete in this class, here
   * iduc_system.channel_summary_cols.
   */
  public final static String CHANNEL_SUMMARY_COL_TABLE = DATABASE + "." + TABLE;

  public final static String CHANNEL_SUMMARY_COL_TABLE_COLUMN_NAME = "ColumnName";

  public final static String CHANNEL_SUMMARY_COL_TABLE_SUMMARY_ID = "SummaryID";

  public final static String CHANNEL_SUMMARY_COL_TABLE_CHANNEL_ID = "ChannelID";

  public final static String CHANNEL_SUMMARY_COL_TABLE_POSITION = "Position";

  /**
   * Column order shared by the selects and by addChannelSummaryColumn, whose values array must
   * list name, summary id, channel id and position in this same order.
   */
  public final static String[] CHANNEL_SUMMARY_COL_COLUMNS = {
      CHANNEL_SUMMARY_COL_TABLE_COLUMN_NAME,
      CHANNEL_SUMMARY_COL_TABLE_SUMMARY_ID, CHANNEL_SUMMARY_COL_TABLE_CHANNEL_ID,
      CHANNEL_SUMMARY_COL_TABLE_POSITION
  };

  public ChannelInterestSummaryColumnData() {
  }

  /**
   * @param serverConnection ObjectServerConnect
   * @param dbConn Connection
   */
  public ChannelInterestSummaryColumnData(ObjectServerConnect serverConnection, Connection dbConn) throws Exception {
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
  public ChannelInterestSummaryColumnData(ObjectServerConnect serverConnection, Connection dbConn, MetaData metaData) throws Exception {
    super(serverConnection, dbConn);
  }

  /**
   * @return Integer[] the summary ids in use, ordered by SummaryID
   */
  public Integer[] getUsedIds() throws SQLException {
    ResultSet results = null;
    // Selects only SummaryID and passes SummaryID as the ordering column, so the array comes back
    // ascending as getNewUniqueId expects. One summary can own several column rows, so the same id
    // can appear more than once.
    results = DBInteractor.querySingleTable(dbConn, CHANNEL_SUMMARY_COL_TABLE, new String[] {CHANNEL_SUMMARY_COL_TABLE_SUMMARY_ID}, "",
                                            CHANNEL_SUMMARY_COL_TABLE_SUMMARY_ID
        );
    Integer[] ids;

    // The array is sized from the row count before the cursor is walked, so the loop fills exactly
    // that many slots starting at index 0.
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
    // Requires a non-empty array sorted ascending. getNewUniqueId() returns 0 itself when no ids
    // exist, so it never passes an empty array here.
    int newId = 0;
    boolean found = false;

    // Scans adjacent pairs and stops at the first pair that differs by more than one. Example: {0,
    // 1, 3, 4} finds the gap after 1 and returns 2, and {2, 2, 5} passes over the equal pair and
    // returns 3.
    for (int i = 0; (!found) && (i < usedIds.length - 1); i++) {
      if ((i < usedIds.length - 1) && (usedIds[i].intValue() + 1 < usedIds[i + 1].intValue())) {
        newId = usedIds[i].intValue() + 1;
        found = true;
      }
    }

    // No gap was found, which includes a one-element array where the loop never runs, so the
    // result is one past the last id: {0, 1, 2} gives 3 and {7} gives 8.
    if (!found) {
      newId = usedIds[usedIds.length - 1].intValue() + 1;
    }

    return newId;
  }

  /**
   * @return int
   */
  public int getNewUniqueId() throws SQLException {
    // The used ids are read again on each call, and with no rows the first id handed out is 0.
    Integer[] usedIds = getUsedIds();

    if (usedIds.length == 0) {
      return 0;
    } else {
      return getNewUniqueId(usedIds);
    }
  }

  /**
   * @return ResultSet all rows of the channel summary columns table
   */
  public ResultSet getAllChannelSummaryColumns() throws SQLException {
    ResultSet result = null;

    // An empty where string selects every row, and the raw result is wrapped in MuseResultSet
    // before it is returned.
    result = DBInteractor.querySingleTable(dbConn, CHANNEL_SUMMARY_COL_TABLE, CHANNEL_SUMMARY_COL_COLUMNS, "");

    return new MuseResultSet(result);
  }

  /**
   * @param summaryId int
   * @return String[] column names indexed by position
   */
  public String[] getChannelInterestSummaryColumnNames(int summaryId) throws SQLException {
    ResultSet results = null;
    // columnNames records the names already seen and summayColumns keeps the item of each
    // first-seen name, so the two vectors stay the same length and line up by index.
    Vector columnNames = new Vector();
    Vector summayColumns = new Vector();

    results = getChannelInterestSummaryColumns(summaryId);

    ChannelInterestSummaryColumnItem item;
    // A null result set counts as having no rows and yields an empty array.
    while (results != null && results.next()) {
      item = new ChannelInterestSummaryColumnItem(results.getString(CHANNEL_SUMMARY_COL_TABLE_COLUMN_NAME),
                                                  results.getInt(CHANNEL_SUMMARY_COL_TABLE_SUMMARY_ID),
                                                  results.getInt(CHANNEL_SUMMARY_COL_TABLE_CHANNEL_ID),
                                                  results.getInt(CHANNEL_SUMMARY_COL_TABLE_POSITION));

      // When several rows share a name, only the first row returned keeps its position and later
      // duplicates are dropped.
      if (!columnNames.contains(item.getColumnName())) {
        columnNames.addElement(item.getColumnName());
        summayColumns.addElement(item);
      }
    }

    columnNames.trimToSize();

    String[] cols = new String[columnNames.size()];

    for (int i = 0; i < columnNames.size(); i++) {
      item = (ChannelInterestSummaryColumnItem) summayColumns.elementAt(i);
      // Each name is stored at its Position rather than in row order, so positions must run from 0
      // to n-1 for the n distinct names. A position of n or more throws
      // ArrayIndexOutOfBoundsException, and an unused position leaves a null slot. Example: A at
      // position 1 and B at position 0 give {B, A}.
      cols[item.getPosition()] = item.getColumnName();
    }

    return cols;
  }

  /**
   * @param summaryId int
   * @return ChannelInterestSummaryColumnItem[] items indexed by position
   */
  public ChannelInterestSummaryColumnItem[] getChannelInterestSummaryColumnItems(int summaryId) throws SQLException {
    ResultSet results = null;
    Vector columnNames = new Vector();
    Vector summaryColumns = new Vector();

    results = getChannelInterestSummaryColumns(summaryId);

    ChannelInterestSummaryColumnItem item;

    // Reads and de-duplicates the rows the same way as getChannelInterestSummaryColumnNames, but
    // stores the whole item at its position, so the same rule on the range of positions applies.
    while (results != null && results.next()) {
      item = new ChannelInterestSummaryColumnItem(results.getString(CHANNEL_SUMMARY_COL_TABLE_COLUMN_NAME),
                                                  results.getInt(CHANNEL_SUMMARY_COL_TABLE_SUMMARY_ID),
                                                  results.getInt(CHANNEL_SUMMARY_COL_TABLE_CHANNEL_ID),
                                                  results.getInt(CHANNEL_SUMMARY_COL_TABLE_POSITION));

      if (!columnNames.contains(item.getColumnName())) {
        columnNames.addElement(item.getColumnName());
        summaryColumns.addElement(item);
      }
    }

    columnNames.trimToSize();

    ChannelInterestSummaryColumnItem[] cols = new ChannelInterestSummaryColumnItem[columnNames.size()];

    for (int i = 0; i < columnNames.size(); i++) {
      item = (ChannelInterestSummaryColumnItem) summaryColumns.elementAt(i);
      cols[item.getPosition()] = item;
    }

    return cols;
  }

  /**
   * @param summaryId int
   * @return ResultSet the columns of the given summary
   */
  public ResultSet getChannelInterestSummaryColumns(int summaryId) throws SQLException {
    String whereClause = null;
    ResultSet result = null;

    // summaryId is an int, so it is appended unquoted and needs no escaping.
    whereClause = CHANNEL_SUMMARY_COL_TABLE_SUMMARY_ID + " = " + summaryId;

    result = DBInteractor.querySingleTable(dbConn, CHANNEL_SUMMARY_COL_TABLE,
                                           CHANNEL_SUMMARY_COL_COLUMNS, whereClause
        );
    return new MuseResultSet(result);
  }

  /**
   * Runs the same query as getChannelInterestSummaryColumns but filters on ChannelID, so it
   * returns the columns of every summary attached to one channel.
   */
  public ResultSet getChannelInterestSummaryColumnsForChannel(int channelId) throws SQLException {
    String whereClause = null;
    ResultSet result = null;

    whereClause = CHANNEL_SUMMARY_COL_TABLE_CHANNEL_ID + " = " + channelId;

    result = DBInteractor.querySingleTable(dbConn, CHANNEL_SUMMARY_COL_TABLE,
                                           CHANNEL_SUMMARY_COL_COLUMNS, whereClause
        );
    return new MuseResultSet(result);
  }

  /**
   * A negative summaryId is replaced by a newly generated one.
   * @return boolean
   */
  public boolean addChannelSummaryColumn(String columnName, int summaryId, int channelId, int position) throws Exception {
    boolean sucess;

    int newId;

    if (summaryId < 0) {
      newId = getNewUniqueId();
    } else {
      newId = summaryId;
    }

    String[] values = null;
    // The column name is escaped for the ObjectServer and quoted as a string literal, while the
    // three ints go in as bare numerals, in the order of CHANNEL_SUMMARY_COL_COLUMNS.
    values = new String[] {
        "'" + DBInteractor.escapeForOS(columnName) + "'", Integer.toString(newId),
        Integer.toString(channelId), Integer.toString(position)};

    sucess = DBInteractor.insertRow(dbConn, CHANNEL_SUMMARY_COL_TABLE, CHANNEL_SUMMARY_COL_COLUMNS,
                                    values);

    if (sucess) {
      // The audit text records the position, not the name or the summary id.
      String auditMessage = "Added channel summary : " + position;
      logAuditMessage(auditMessage);
    } else {
      return false;
    }

    return sucess;
  }

  /**
   * @return String errorMessage, or null if valid
   */
  public String validateAdd(String columnName, int summaryId, int position) throws SQLException {
    ResultSet results = null;

    // A null or blank name is rejected before any query is made.
    if ((columnName == null) || (columnName.trim().length() == 0)) {
      return "A channel name must be specified.";
    }

    try {
      // Looks the name up across all summaries, and the loop below decides whether any hit belongs
      // to summaryId.
      String whereCriteria = CHANNEL_SUMMARY_COL_TABLE_COLUMN_NAME + " = '" + DBInteractor.escapeForOS(columnName) + "'";

      results = DBInteractor.querySingleTable(dbConn, CHANNEL_SUMMARY_COL_TABLE, CHANNEL_SUMMARY_COL_COLUMNS,
                                              whereCriteria
          );

      if (results == null) {
        return "Failed to contact ObjectServer.";
      }

      // The same name may stand under other summaries; only a row of this summary clashes.
      while (results.next()) {
        if (summaryId == results.getInt(CHANNEL_SUMMARY_COL_TABLE_SUMMARY_ID)) {
          return "A channel summary column named " + columnName + " has already been defined.  Please choose a unique name.";
        }
      }
    } catch (SQLException e) {
      // SQL failures go to the caller. Any other exception is logged and turned into a user-facing
      // message, and the finally block closes the result set on every path, including the early
      // returns.
      throw e;
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ChannelesData",
                                                 "validateAdd: " + e.toString()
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
  public String validateUpdate(String columnName) {
    try {
      // A null name makes trim throw NullPointerException, which the catch below logs and reports
      // as a validation error instead of rethrowing.
      if (columnName.trim().length() == 0) {
        return "A channel name must be specified.";
      }
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ChannelesData",
                                                 "validateUpdate: " + e.toString()
          );
      e.printStackTrace();

      return "An error occurred while trying to validate the channel definition.";
    }

    return null;
  }

  /**
   * Replaces the column row by removing it and adding it again.
   * @return boolean
   */
  public boolean updateChannel(String columnName, int summaryId, int channelId, int position) throws Exception {

    // The result of the delete is not checked, so the insert runs whether or not a matching row
    // existed.
    removeChannelInterestSummaryColumn(columnName, summaryId);

    boolean sucess;

    sucess = addChannelSummaryColumn(columnName, summaryId, channelId, position);

    if (!sucess) {
      return false;
    }

    return sucess;
  }

  /**
   * @return boolean
   */
  public boolean removeChannelInterestSummaryColumn(String columnName, int summaryId) throws SQLException {
    boolean sucess;
    String whereCriteria = "";

    // Matches the row with this summary's id and the given name. The name is escaped and quoted,
    // and the id is appended as a number.
    whereCriteria = CHANNEL_SUMMARY_COL_TABLE_SUMMARY_ID +
        " = " + summaryId + " and  " +
        CHANNEL_SUMMARY_COL_TABLE_COLUMN_NAME +
        " = " + "'" + DBInteractor.escapeForOS(columnName) + "'";

    sucess = DBInteractor.deleteRows(dbConn, CHANNEL_SUMMARY_COL_TABLE, whereCriteria);

    if (sucess) {
      String auditMessage = "Removed channel summary id: " + columnName + " (" + summaryId + ")";
      logAuditMessage(auditMessage);
    }

    return sucess;
  }

  /**
   * @param itemId ItemID
   */
  public void transferAdd(ItemID itemId) throws Exception {
    // Only ChannelInterestSummaryColumnItem instances are accepted. Any other ItemID, including
    // null, falls through to the exception below.
    if (itemId instanceof ChannelInterestSummaryColumnItem) {
      ChannelInterestSummaryColumnItem cisItem = (ChannelInterestSummaryColumnItem) itemId;
      addChannelSummaryColumn(cisItem.getColumnName(), cisItem.getSummaryID(), cisItem.getChannelID(), cisItem.getPosition());
      return;
    }

    throw new Exception("Invalid item type supplied.  Expected ChannelInterestSummaryColumnItem.");
  }

  /**
   * @param itemId ItemID
   */
  public void transferRemove(ItemID itemId) throws Exception {
    if (itemId instanceof ChannelInterestSummaryColumnItem) {
      ChannelInterestSummaryColumnItem cisItem = (ChannelInterestSummaryColumnItem) itemId;
      removeChannelInterestSummaryColumn(cisItem.getColumnName(), cisItem.getSummaryID());
      return;
    }

    throw new Exception("Invalid item type supplied.  Expected ChannelInterestSummaryColumnItem.");
  }

  /**
   * @param itemId ItemID
   */
  public String transferValidateAdd(ItemID itemId) throws Exception {
    if (itemId instanceof ChannelInterestSummaryColumnItem) {
      ChannelInterestSummaryColumnItem ciItem = (ChannelInterestSummaryColumnItem) itemId;
      return validateAdd(ciItem.getColumnName(), ciItem.getSummaryID(), ciItem.getPosition());
    }

    throw new Exception("Invalid item type supplied.  Expected ChannelInterestSummaryColumnItem.");
  }

  /**
   * rs.first() moves the cursor to the first row, which needs a scrollable result set. After a
   * false answer the cursor has been moved, and after a true answer it sits on that row, so a
   * following next() would skip it.
   */
  public static boolean isEmpty(ResultSet rs) throws java.sql.SQLException {
    if (rs == null) {
      return true;
    } else {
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
    if (itemId instanceof ChannelInterestSummaryColumnItem) {
      ChannelInterestSummaryColumnItem cisItem = (ChannelInterestSummaryColumnItem) itemId;
      // Returns true when the item's summary holds a column of the item's name.
      ResultSet results = getChannelInterestSummaryColumns(cisItem.getSummaryID());

      while (results.next()) {
        // The query filters only on summary id, so the name is matched here in Java with
        // String.equals, which is exact and case-sensitive.
        if (cisItem.getColumnName().equals(results.getString(CHANNEL_SUMMARY_COL_TABLE_COLUMN_NAME))) {
          return true;
        }
      }

      return false;
    }

    throw new Exception("Invalid item type supplied.  Expected ChannelInterestSummaryColumnItem.");
  }

}
