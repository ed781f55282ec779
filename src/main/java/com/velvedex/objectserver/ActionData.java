/*
 * Stores tool definitions from ToolItem objects as rows of tools.actions and their class/group
 * access rows in tools.action_access. getActionVals turns a ToolItem into quoted column values:
 * each of description, internal action, external action and journal text is split into four
 * 255-character columns, and validateLargeFields caps each at 1020 characters. Adding a tool runs
 * validateAdd (size check, then a name lookup), then addAction, which assigns MAX(ActionID)+1 when
 * the id is -1 and writes it back into the ToolItem, then addActionAccess, which inserts one row
 * per class/group pair. Updates reuse the same value builder without the id, matching on ActionID
 * instead. main only times two ways of building a string and touches no database.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ToolItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * osc and dbConn used by the methods below are inherited from ObjectServerData.
 */
public class ActionData extends ObjectServerData {
    public static final String TOOLS_DATABASE = "tools";
    public static final String ACTION = "actions";
	public static final String ACTION_TABLE = "tools.actions";

	public static final String ACTION_TABLE_ACTION_ID = "ActionID";
    public static final String ACTION_TABLE_NAME = "Name";
    public static final String ACTION_TABLE_OWNER = "Owner";
    public static final String ACTION_TABLE_ENABLED = "Enabled";
    public static final String ACTION_TABLE_DESCRIPTION1 = "Description1";
    public static final String ACTION_TABLE_DESCRIPTION2 = "Description2";
    public static final String ACTION_TABLE_DESCRIPTION3 = "Description3";
    public static final String ACTION_TABLE_DESCRIPTION4 = "Description4";
    public static final String ACTION_TABLE_HAS_INTERNAL = "HasInternal";
    public static final String ACTION_TABLE_INTERNAL_EFFECT1 = "InternalEffect1";
    public static final String ACTION_TABLE_INTERNAL_EFFECT2 = "InternalEffect2";
    public static final String ACTION_TABLE_INTERNAL_EFFECT3 = "InternalEffect3";
    public static final String ACTION_TABLE_INTERNAL_EFFECT4 = "InternalEffect4";
    public static final String ACTION_TABLE_INTERNAL_FOR_EACH = "InternalForEach";
    public static final String ACTION_TABLE_HAS_EXTERNAL = "HasExternal";
    public static final String ACTION_TABLE_EXTERNAL_EFFECT1 = "ExternalEffect1";
    public static final String ACTION_TABLE_EXTERNAL_EFFECT2 = "ExternalEffect2";
    public static final String ACTION_TABLE_EXTERNAL_EFFECT3 = "ExternalEffect3";
    public static final String ACTION_TABLE_EXTERNAL_EFFECT4 = "ExternalEffect4";
    public static final String ACTION_TABLE_EXTERNAL_FOR_EACH = "ExternalForEach";
    public static final String ACTION_TABLE_REDIRECT_OUT = "RedirectOut";
    public static final String ACTION_TABLE_REDIRECT_ERR = "RedirectErr";
    public static final String ACTION_TABLE_PLATFORM = "Platform";
    public static final String ACTION_TABLE_JOURNAL_TEXT1 = "JournalText1";
    public static final String ACTION_TABLE_JOURNAL_TEXT2 = "JournalText2";
    public static final String ACTION_TABLE_JOURNAL_TEXT3 = "JournalText3";
    public static final String ACTION_TABLE_JOURNAL_TEXT4 = "JournalText4";
    public static final String ACTION_TABLE_JOURNAL_FOR_EACH = "JournalForEach";
    public static final String ACTION_TABLE_HAS_FORCED_JOURNAL = "HasForcedJournal";

	/**
	 * Insert order: getActionVals with update false fills 29 values in exactly this sequence,
	 * starting with ActionID.
	 */
	public static final String [] ACTION_COLUMNS = {
		ACTION_TABLE_ACTION_ID,
        ACTION_TABLE_NAME,
        ACTION_TABLE_OWNER,
        ACTION_TABLE_ENABLED,
        ACTION_TABLE_DESCRIPTION1,
        ACTION_TABLE_DESCRIPTION2,
        ACTION_TABLE_DESCRIPTION3,
        ACTION_TABLE_DESCRIPTION4,
        ACTION_TABLE_HAS_INTERNAL,
        ACTION_TABLE_INTERNAL_EFFECT1,
        ACTION_TABLE_INTERNAL_EFFECT2,
        ACTION_TABLE_INTERNAL_EFFECT3,
        ACTION_TABLE_INTERNAL_EFFECT4,
        ACTION_TABLE_INTERNAL_FOR_EACH,
        ACTION_TABLE_HAS_EXTERNAL,
        ACTION_TABLE_EXTERNAL_EFFECT1,
        ACTION_TABLE_EXTERNAL_EFFECT2,
        ACTION_TABLE_EXTERNAL_EFFECT3,
        ACTION_TABLE_EXTERNAL_EFFECT4,
        ACTION_TABLE_EXTERNAL_FOR_EACH,
        ACTION_TABLE_REDIRECT_OUT,
        ACTION_TABLE_REDIRECT_ERR,
        ACTION_TABLE_PLATFORM,
        ACTION_TABLE_JOURNAL_TEXT1,
        ACTION_TABLE_JOURNAL_TEXT2,
        ACTION_TABLE_JOURNAL_TEXT3,
        ACTION_TABLE_JOURNAL_TEXT4,
        ACTION_TABLE_JOURNAL_FOR_EACH,
        ACTION_TABLE_HAS_FORCED_JOURNAL
	};

        /**
         * Same 28 columns as ACTION_COLUMNS without ActionID, matching getActionVals with update
         * true; the id goes into updateAction's where clause instead.
         */
        private static final String [] UPDATE_COLUMNS = {
                ACTION_TABLE_NAME,
                ACTION_TABLE_OWNER,
                ACTION_TABLE_ENABLED,
                ACTION_TABLE_DESCRIPTION1,
                ACTION_TABLE_DESCRIPTION2,
                ACTION_TABLE_DESCRIPTION3,
                ACTION_TABLE_DESCRIPTION4,
                ACTION_TABLE_HAS_INTERNAL,
                ACTION_TABLE_INTERNAL_EFFECT1,
                ACTION_TABLE_INTERNAL_EFFECT2,
                ACTION_TABLE_INTERNAL_EFFECT3,
                ACTION_TABLE_INTERNAL_EFFECT4,
                ACTION_TABLE_INTERNAL_FOR_EACH,
                ACTION_TABLE_HAS_EXTERNAL,
                ACTION_TABLE_EXTERNAL_EFFECT1,
                ACTION_TABLE_EXTERNAL_EFFECT2,
                ACTION_TABLE_EXTERNAL_EFFECT3,
                ACTION_TABLE_EXTERNAL_EFFECT4,
                ACTION_TABLE_EXTERNAL_FOR_EACH,
		ACTION_TABLE_REDIRECT_OUT,
		ACTION_TABLE_REDIRECT_ERR,
                ACTION_TABLE_PLATFORM,
                ACTION_TABLE_JOURNAL_TEXT1,
                ACTION_TABLE_JOURNAL_TEXT2,
                ACTION_TABLE_JOURNAL_TEXT3,
                ACTION_TABLE_JOURNAL_TEXT4,
                ACTION_TABLE_JOURNAL_FOR_EACH,
                ACTION_TABLE_HAS_FORCED_JOURNAL
        };

        /**
         * Column set returned by getAllActionNamesAndIds.
         */
        public static final String [] ACTION_ID_NAME_COLUMNS = {
                ACTION_TABLE_ACTION_ID,
                ACTION_TABLE_NAME,
                ACTION_TABLE_ENABLED
	};


        /**
         * Same table as ActionAccessData.ACTION_ACCESS_TABLE, but the column order in
         * ACTION_ACCESS_COLUMNS below is different.
         */
        public static final String ACTION_ACCESS_TABLE = "tools.action_access";

        public static final String ACTION_ACCESS_TABLE_ACTION_ACCESS_ID =
                "ActionAccessID";

        public static final String ACTION_ACCESS_TABLE_ACTION_ID =
                "ActionID";

        public static final String ACTION_ACCESS_TABLE_GID = "GID";
        public static final String ACTION_ACCESS_TABLE_CLASS_ID = "ClassID";

        /**
         * Order here is ActionID, GID, ClassID, ActionAccessID; addActionAccess fills
         * colVals[0..3] in this order, unlike ActionAccessData, whose array starts with
         * ActionAccessID.
         */
        public static final String [] ACTION_ACCESS_COLUMNS = {
                ACTION_ACCESS_TABLE_ACTION_ID,
                ACTION_ACCESS_TABLE_GID,
                ACTION_ACCESS_TABLE_CLASS_ID,
                ACTION_ACCESS_TABLE_ACTION_ACCESS_ID
        };

      /**
       * The same eight columns, external before internal, that findActionWithText compares against
       * its pattern.
       */
      public static final String [] ACTION_TEXT_COLUMNS = {
        ACTION_TABLE_EXTERNAL_EFFECT1,
        ACTION_TABLE_EXTERNAL_EFFECT2,
        ACTION_TABLE_EXTERNAL_EFFECT3,
        ACTION_TABLE_EXTERNAL_EFFECT4,
        ACTION_TABLE_INTERNAL_EFFECT1,
        ACTION_TABLE_INTERNAL_EFFECT2,
        ACTION_TABLE_INTERNAL_EFFECT3,
        ACTION_TABLE_INTERNAL_EFFECT4
      };

      // four text columns of 255 characters each
      private final static int MAX_TEXT_FIELD_LENGTH = 255*4;

    public ActionData() {
        super();
    }

    public ActionData(ObjectServerConnect osc, Connection conn) throws Exception {
        super(osc, conn);
    }

	public ResultSet getAllActions() throws SQLException {
		ResultSet osres = null;

		osres = DBInteractor.querySingleTable(dbConn, ACTION_TABLE, ACTION_COLUMNS, "");
		return new MuseResultSet(osres);
	}

    /**
     * Reads only ActionID, Name and Enabled, and passes Name as an extra fifth argument that
     * getAllActions does not pass.
     */
    public ResultSet getAllActionNamesAndIds() throws SQLException {
        ResultSet osres = null;

        osres = DBInteractor.querySingleTable(dbConn, ACTION_TABLE, ACTION_ID_NAME_COLUMNS,
          "", ACTION_TABLE_NAME);
        return new MuseResultSet(osres);
    }

	public ResultSet getAction(int actionId) throws SQLException {
		ResultSet osres = null;
		String where = ACTION_TABLE_ACTION_ID + " = " + actionId;

		osres = DBInteractor.querySingleTable(dbConn, ACTION_TABLE, ACTION_COLUMNS, where);
		return new MuseResultSet(osres);
	}

        /**
         * Returns the access rows of one action; for actionId 4 the filter is "ActionID = 4", and
         * ActionAccessID is passed as the fifth argument.
         */
        public ResultSet getActionAccessInfo(int actionId) throws SQLException {
                ResultSet osres = null;

                osres = DBInteractor.querySingleTable(dbConn, ACTION_ACCESS_TABLE,
                  ACTION_ACCESS_COLUMNS, ACTION_ACCESS_TABLE_ACTION_ID + " = " + actionId,
                  ACTION_ACCESS_TABLE_ACTION_ACCESS_ID);
                return new MuseResultSet(osres);
        }

    public ResultSet getAllActionAccessInfo() throws SQLException {
        ResultSet osres = null;

        // Only ClassID and GID are read, for every action, so the returned rows do not say which
        // action each belongs to.
        String query = "select ClassID, GID from " + ACTION_ACCESS_TABLE;
        osres = DBInteractor.executeQuery(dbConn, query);

        return new MuseResultSet(osres);
    }

    public ResultSet getAllActionAccessIds() throws SQLException {
        ResultSet osres = null;

        // Produces "select ActionAccessID from tools.action_access order by ActionAccessID".
        String query = "select " + ACTION_ACCESS_TABLE_ACTION_ACCESS_ID +
          " from " + ACTION_ACCESS_TABLE +
          " order by " + ACTION_ACCESS_TABLE_ACTION_ACCESS_ID;
        osres = DBInteractor.executeQuery(dbConn, query);

        return new MuseResultSet(osres);
    }

  /**
   * Returns null when all four texts fit, otherwise the message for the first one over the limit,
   * checked in the order internal, external, journal, description. The limit is 255*4 = 1020, so a
   * 1021-character description fails. Any exception, such as a NullPointerException from calling
   * length() on a null field, is logged and turned into a generic message instead of being thrown.
   */
  public String validateLargeFields(ToolItem toolItem) {
    try {
      if (toolItem.internalAction.length() > MAX_TEXT_FIELD_LENGTH) {
        return "The SQL text exceeds the maximum length of " +
          MAX_TEXT_FIELD_LENGTH + " characters.";
      }
      if (toolItem.externalAction.length() > MAX_TEXT_FIELD_LENGTH) {
        return "The executable text exceeds the maximum length of " +
          MAX_TEXT_FIELD_LENGTH + " characters.";
      }
      if (toolItem.journalText.length() > MAX_TEXT_FIELD_LENGTH) {
        return "The journal text exceeds the maximum length of " +
          MAX_TEXT_FIELD_LENGTH + " characters.";
      }
      if (toolItem.description.length() > MAX_TEXT_FIELD_LENGTH) {
        return "The description text exceeds the maximum length of " +
          MAX_TEXT_FIELD_LENGTH + " characters.";
      }
      return null;
    } catch(Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
            "ActionData",
            "validateLargeFields: " + e.toString());
      return "An error occurred while trying to validate the tool definition.";
    }
  }

  /**
   * Only the size check applies on update; the name lookup done in validateAdd is not run here.
   */
  public String validateUpdate(ToolItem toolItem) {
    return validateLargeFields(toolItem);
  }

    /**
     * Builds a MetaData on the same osc and dbConn and delegates to the overload. Exceptions,
     * including the SQLException the overload rethrows, come back as a generic message rather than
     * propagating.
     */
    public String validateAdd(ToolItem toolItem) {
      try {
        MetaData meta = new MetaData(osc, dbConn);

        return validateAdd(meta, toolItem);
      } catch(Exception e) {
        ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "ActionData", "validateAdd: " + e.toString());
        return "An error occurred while trying to validate the new " +
          "tool definition.";
      }
    }

	/**
	 * Returns null when the tool may be added, otherwise a message for the user. The size check
	 * runs first, so an oversized tool is rejected without a database query. SQLException is
	 * rethrown, other exceptions become a message, and the finally block closes the result set on
	 * every path, including early returns.
	 */
	public String validateAdd(MetaData meta, ToolItem toolItem) throws SQLException {
      ResultSet osres = null;

      try {

        // Large field validation is done first when making a new tool
        String largeFieldWarning = validateLargeFields(toolItem);
        if (largeFieldWarning != null) {
          return largeFieldWarning;
        }

        // The name is passed through escapeForOS and wrapped in single quotes; a name Ping that
        // escaping leaves unchanged gives "Name = 'Ping'".
        String where = ACTION_TABLE_NAME + " = '" +
          DBInteractor.escapeForOS(toolItem.name) + "'";

        osres = DBInteractor.querySingleTable(dbConn, ACTION_TABLE,
          ACTION_COLUMNS, where);
        if (osres == null)
          return "Failed to contact the ObjectServer.";
        // Any row at all means the name is taken; the row contents are not read.
        if (osres.next()) {
          return "A tool with this name already exists.  " +
            "Please enter a unique name.";
        }
        return null;
      } catch (SQLException sqle) {
        throw sqle;
      } catch (Exception e) {
        ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "ActionData", "validateAdd: " + e.toString());
        return "An error occurred while trying to validate the new " +
          "tool definition.";
      } finally {
        DBInteractor.closeResultSet(osres);
      }
	}

	/**
	 * When actionId is -1 the new id is written back into toolItem, so the caller can read it
	 * afterwards, for example to pass it to addActionAccess. An audit message is logged only after
	 * a successful insert.
	 */
	public boolean addAction(ToolItem toolItem) throws SQLException {
		String [] colVals;
		boolean success = false;

        // On an empty table, MAX returns NULL, which JDBC getInt reads as 0, so the first id
        // assigned is 1.
        if (toolItem.actionId == -1)
           toolItem.actionId = getNewId();

		colVals = getActionVals(toolItem, false);

		success = DBInteractor.insertRow(dbConn, ACTION_TABLE, ACTION_COLUMNS, colVals);
        if (success) {
            logAuditMessage("Added tool: " + toolItem.name);
        } else {
            return false;
        }

        return true;
	}

        /**
         * If any array is null, nothing is inserted and the method returns true. Otherwise
         * accessIds must hold one id per class/group pair, consumed with classes in the outer loop
         * and groups in the inner loop. With classIds {10,20} and groupIds {1,2,3}, six ids are
         * needed, and the row for class 20, group 1 takes accessIds[3]. The method stops at the
         * first failed insert and returns false; rows already inserted stay in place.
         */
        public boolean addActionAccess(int actionId, int [] accessIds,
                                                int [] classIds, int [] groupIds)
        throws SQLException, Exception {
                String [] colVals = new String[4];
                boolean success = false;
                int i;
                int j;
                int k;

                if (accessIds == null || classIds == null ||
                  groupIds == null) {
                  return true;
                }

                // With 2 classes and 3 groups, an accessIds array of any length other than 6
                // throws before anything is inserted.
                if (accessIds.length !=
                  (classIds.length * groupIds.length)) {
                    throw new Exception("Incorrect number of action access ids supplied.");
                }

                k = 0;
                // One colVals array is reused for every row: index 0 stays fixed, index 2 changes
                // per class, and indexes 1 and 3 change per pair, following the ActionID, GID,
                // ClassID, ActionAccessID order of ACTION_ACCESS_COLUMNS.
                colVals[0] = Integer.toString(actionId);
                for (i=0; i<classIds.length; i++) {
                  colVals[2] = Integer.toString(classIds[i]);
                  for (j=0; j<groupIds.length; j++) {
                    colVals[1] = Integer.toString(groupIds[j]);
                    colVals[3] = Integer.toString(accessIds[k++]);

                    success = DBInteractor.insertRow(dbConn, ACTION_ACCESS_TABLE,
                      ACTION_ACCESS_COLUMNS, colVals);
                    if (!success) {
                        ConfigurationContext.getLogger().logSystem(Logger.ERROR,
                          "ActionData", "addActionAccess: failed to remove " +
                          "action access for action id:" + actionId);
                        return false;
                    }
                  }
                }
        return true;
        }

        /**
         * Deletes every access row whose ActionID matches.
         */
        public boolean removeActionAccess(int actionId) throws SQLException {
                String where = ACTION_ACCESS_TABLE_ACTION_ID + " = " + actionId;

                return(DBInteractor.deleteRows(dbConn,
                  ACTION_ACCESS_TABLE, where));
        }

    /**
     * Returns the current maximum ActionID plus one, so with a maximum of 41 it returns 42; it
     * returns -1 only if the query yields no row.
     */
    private int getNewId() throws SQLException {
      ResultSet osres = null;

      osres = DBInteractor.executeQuery(dbConn,
        "select MAX(" + ACTION_TABLE_ACTION_ID + ") from " + ACTION_TABLE);

      if (osres.next()) {
        int highAlarmId = osres.getInt(1);
        highAlarmId++;         // add one to create unique ID
        DBInteractor.closeResultSet(osres);
        return highAlarmId;
      }
      return -1;
    }

    /**
     * Values come from getActionVals with update true, so the 28 values line up with
     * UPDATE_COLUMNS and ActionID appears only in the where clause. An audit message is logged
     * only on success.
     */
    public boolean updateAction(ToolItem toolItem) throws SQLException {
		String [] colVals = null;
		boolean success = false;

		colVals = getActionVals(toolItem, true);

		success = DBInteractor.updateRow(dbConn, ACTION_TABLE, UPDATE_COLUMNS,
        colVals, ACTION_TABLE_ACTION_ID + " = " + toolItem.actionId);

        if (success) {
            logAuditMessage("Updated tool: " + toolItem.name);
        } else {
            return false;
        }

        return true;
	}

	/**
	 * Deletes by actionId alone; the name is used only in the audit text, and access rows are
	 * handled separately by removeActionAccess.
	 */
	public boolean removeAction(ToolItem toolItem) throws SQLException {
		String where = ACTION_TABLE_ACTION_ID + " = " + toolItem.actionId;
		boolean success;

		success = DBInteractor.deleteRows(dbConn, ACTION_TABLE, where);
        if (success) {
            logAuditMessage("Deleted tool: " + toolItem.name);
        }

		return success;
	}

  // Returns the name of the first tool whose SQL or executable text matches
  // the given pattern, or null if there is none.
  public String findActionWithText(String tokenName) throws SQLException {
    ResultSet osres = null;
    String actionName = null;
    String[] columns = { ACTION_TABLE_NAME };
    // The pattern is passed through escapeForOS and single-quoted, then the same comparison is
    // repeated for each of the eight text columns, joined with or.
    String cmp = " like '" + DBInteractor.escapeForOS(tokenName) + "'";
    // Each chunk column is tested on its own, so text that spans the boundary between two
    // 255-character chunks matches only a pattern that fits each chunk separately.
    String where = ACTION_TABLE_EXTERNAL_EFFECT1 + cmp +
      " or " + ACTION_TABLE_EXTERNAL_EFFECT2 + cmp +
      " or " + ACTION_TABLE_EXTERNAL_EFFECT3 + cmp +
      " or " + ACTION_TABLE_EXTERNAL_EFFECT4 + cmp +
      " or " + ACTION_TABLE_INTERNAL_EFFECT1 + cmp +
      " or " + ACTION_TABLE_INTERNAL_EFFECT2 + cmp +
      " or " + ACTION_TABLE_INTERNAL_EFFECT3 + cmp +
      " or " + ACTION_TABLE_INTERNAL_EFFECT4 + cmp;

    osres = DBInteractor.querySingleTable(dbConn, ACTION_TABLE,
      columns, where);
    if (osres == null)
      return null;

    // Only the first matching row is read, through a MuseResultSet wrapper around the same result.
    if (osres.next()) {
      MuseResultSet mrs = new MuseResultSet(osres);
      actionName = mrs.getString(1);
    }

    DBInteractor.closeResultSet(osres);

    return actionName;
  }


	/**
	 * Builds values in column order: 29 for an insert (ActionID first) or 28 for an update (no
	 * id), with count reaching the array length at the end. Text values pass through escapeForOS
	 * and are wrapped in single quotes, booleans become 1 or 0, and owner is written as a plain
	 * number. The four-way split of each long text lines up with the 1020-character limit in
	 * validateLargeFields.
	 */
	private String[] getActionVals(ToolItem toolItem, boolean update) {
		String [] colVals = null;
		int count = 0;

    if (update) {
      colVals = new String[UPDATE_COLUMNS.length];
    } else {
      colVals = new String[ACTION_COLUMNS.length];
    }
    // split up the text into four chunks of 255 characters
    String[] description = DBInteractor.splitText(toolItem.description,
        255, 4);
    String[] internalAction = DBInteractor.splitText(toolItem.internalAction,
        255, 4);
    String[] externalAction = DBInteractor.splitText(toolItem.externalAction,
        255, 4);
    String[] journalText = DBInteractor.splitText(toolItem.journalText,
        255, 4);

    if (!update) {
      colVals[count++] = Integer.toString(toolItem.actionId);
    }

		// From here on the sequence must stay in step with UPDATE_COLUMNS; inserting or moving a
		// line shifts every later value into the wrong column.
		colVals[count++] = "'" + DBInteractor.escapeForOS(toolItem.name) + "'";
  	colVals[count++] = Integer.toString(toolItem.owner);
    // A true isEnabled is stored as 1 and false as 0; the other boolean flags below follow the
    // same rule.
    colVals[count++] = Integer.toString(toolItem.isEnabled ? 1 : 0);
    colVals[count++] = "'" + DBInteractor.escapeForOS(description[0]) + "'";
    colVals[count++] = "'" +
      DBInteractor.escapeForOS(description[1]) + "'";
    colVals[count++] = "'" +
      DBInteractor.escapeForOS(description[2]) + "'";
    colVals[count++] = "'" +
      DBInteractor.escapeForOS(description[3]) + "'";
    colVals[count++] = Integer.toString(toolItem.hasInternal ? 1 : 0);
    colVals[count++] = "'" +
      DBInteractor.escapeForOS(internalAction[0]) + "'";
    colVals[count++] = "'" +
      DBInteractor.escapeForOS(internalAction[1]) + "'";
    colVals[count++] = "'" +
      DBInteractor.escapeForOS(internalAction[2]) + "'";
    colVals[count++] = "'" +
      DBInteractor.escapeForOS(internalAction[3]) + "'";
    colVals[count++] = Integer.toString(toolItem.internalForEach ? 1 : 0);
    colVals[count++] = Integer.toString(toolItem.hasExternal ? 1 : 0);
    colVals[count++] = "'" +
      DBInteractor.escapeForOS(externalAction[0]) + "'";
    colVals[count++] = "'" +
      DBInteractor.escapeForOS(externalAction[1]) + "'";
    colVals[count++] = "'" +
      DBInteractor.escapeForOS(externalAction[2]) + "'";
    colVals[count++] = "'" +
      DBInteractor.escapeForOS(externalAction[3]) + "'";
    colVals[count++] = Integer.toString(toolItem.externalForEach ? 1 : 0);
    colVals[count++] = Integer.toString(toolItem.redirectOut ? 1 : 0);
    colVals[count++] = Integer.toString(toolItem.redirectErr ? 1 : 0);
    colVals[count++] = "'" + DBInteractor.escapeForOS(toolItem.platform) + "'";
    colVals[count++] = "'" +
    DBInteractor.escapeForOS(journalText[0]) + "'";
    colVals[count++] = "'" +
    DBInteractor.escapeForOS(journalText[1]) + "'";
    colVals[count++] = "'" +
    DBInteractor.escapeForOS(journalText[2]) + "'";
    colVals[count++] = "'" +
    DBInteractor.escapeForOS(journalText[3]) + "'";
    colVals[count++] = Integer.toString(toolItem.journalForEach ? 1 : 0);
    colVals[count++] = Integer.toString(toolItem.hasForcedJournal ? 1 : 0);

		return colVals;
	}

  /**
   * Builds a 1000-repetition string twice, once with concat and once with +, and prints the
   * elapsed milliseconds from Date.getTime for each. It exits with status 1 on both the normal and
   * the exception path.
   */
  public static void main(String [] args) {
    try {
      // Testing non linear string concat
      String s = "sjofjewofjeow ifjoefjowe";
      String quicks = "";
      Date d1 = new Date();
      for (int i = 0; i < 1000; i++) {
        quicks = quicks.concat(s);
      }
      Date d2 = new Date();
      long ns = d2.getTime() - d1.getTime();
      System.out.println("Time taken = " + ns);

      String s2 = "sjofjewofjeow ifjoefjowe";
      String slows = "";
      Date d3 = new Date();
      for (int i = 0; i < 1000; i++) {
        slows = slows + s2;
      }
      Date d4 = new Date();
      ns = d4.getTime() - d3.getTime();
      System.out.println("Time taken = " + ns);
    } catch (Exception e) {
      System.out.println(e.toString());
      e.printStackTrace();
    }
    System.exit(1);
  }
}
