/*
 * Reads and writes database triggers on the object server through the connection held by
 * TriggerData. A trigger's definition is split between the generic trigger row fetched by
 * getTrigger and its row in catalog.database_triggers, and getTriggerByName merges both into one
 * DatabaseTriggerItem. Writing goes the other way: createTriggerSQL turns an item into a create or
 * replace statement, addTrigger executes it, and updateTrigger reuses the same path. The integer
 * constants are the codes stored for order, operation and level, and the SQL builder maps each to
 * its keyword.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.DatabaseTriggerItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DatabaseTriggerData extends TriggerData {

  /**
   * When to execute the trigger - BEFORE or AFTER flags
   */
  public static final int EVENT_ORDER_BEFORE = 0;
  public static final int EVENT_ORDER_AFTER = 1;

  /**
   * Type of operation to trigger on
   */
  public static final int EVENT_OPERATION_INSERT = 0;
  public static final int EVENT_OPERATION_REINSERT = 1;
  public static final int EVENT_OPERATION_UPDATE = 2;
  public static final int EVENT_OPERATION_DELETE = 3;

  /**
   * Trigger level - per row or per statement
   */
  public static final int EVENT_LEVEL_ROW = 0;
  public static final int EVENT_LEVEL_STATEMENT = 1;

  /**
   * Database trigger-specific table data
   */
  public static final String DATABASE_TRIGGER_TABLENAME     = "catalog.database_triggers";
  public static final String DATABASE_TRIGGER_EVENTORDER    = "EventOrder";
  public static final String DATABASE_TRIGGER_EVENTOP       = "EventOp";
  public static final String DATABASE_TRIGGER_EVENTLEVEL    = "EventLevel";
  public static final String DATABASE_TRIGGER_DATABASE_NAME = "DatabaseName";
  public static final String DATABASE_TRIGGER_TABLE_NAME    = "TableName";

  /**
   * Select list for catalog.database_triggers; getTriggerByName reads the order, operation, level,
   * database and table columns from it by name.
   */
  public static final String[] DATABASE_TRIGGER_COLUMNS      =
    { "TriggerName",
      DATABASE_TRIGGER_EVENTORDER,
      DATABASE_TRIGGER_EVENTOP,
      DATABASE_TRIGGER_EVENTLEVEL,
      DATABASE_TRIGGER_DATABASE_NAME,
      DATABASE_TRIGGER_TABLE_NAME };

  public DatabaseTriggerData() {
  }

  public DatabaseTriggerData(ObjectServerConnect osc, Connection conn) throws Exception{
    super(osc, conn);
  }

  /**
   * Get all the database triggers (trigger kind 0).
   *
   * @return A <CODE>ResultSet</CODE> containing data from the catalog.triggers table.
   */
  public ResultSet getAllDatabaseTriggers() throws SQLException {
    // The filter text is handed unchanged to getSpecificTriggers, so only rows whose TriggerKind
    // is 0 come back.
    return getSpecificTriggers("TriggerKind = 0");
  }

  /**
   * Get all the information for a given database trigger.
   *
   * @param database_trigger Name of the database_trigger to retrieve columns for.
   * @return A <CODE>ResultSet</CODE>  containing rows from the catalog.database_triggers table.
   */
  public ResultSet getDatabaseTrigger(String database_trigger)
    throws SQLException {
    ResultSet rs = null;

    // build the where clause using the specified database_trigger name
    String whereClause = "TriggerName = '" + DBInteractor.escapeForOS(database_trigger) + "'";

    // construct and execute the query
    rs =  DBInteractor.querySingleTable(dbConn, DATABASE_TRIGGER_TABLENAME,
									DATABASE_TRIGGER_COLUMNS, whereClause);

    // return a MuseResultSet
    return new MuseResultSet(rs); }

    /**
     * Fetches the generic row and the database-trigger row for the same name and fills the item's
     * shared fields from the first and the event and table fields from the second. Returns null
     * when either row is missing or any step throws, the exception being logged; both result sets
     * are closed on every path.
     */
    public DatabaseTriggerItem getTriggerByName(String triggerName)
    {
        DatabaseTriggerItem rbi = new DatabaseTriggerItem();
        ResultSet trigger = null, database_trigger = null;

        try
        {
            trigger = getTrigger(triggerName);
            database_trigger = getDatabaseTrigger(triggerName);

            // Both rows must exist; a trigger found in only one table yields null rather than a
            // half-filled item.
            if (trigger.next() && database_trigger.next())
            {
                rbi.setActions(trigger.getString("CodeBlock"));
                rbi.setOrder(database_trigger.getInt(DATABASE_TRIGGER_EVENTORDER));
                rbi.setOperation(database_trigger.getInt(DATABASE_TRIGGER_EVENTOP));
                rbi.setComment(trigger.getString("CommentBlock"));
                rbi.setDatabase(database_trigger.getString(DATABASE_TRIGGER_DATABASE_NAME));
                rbi.setDebug(trigger.getBoolean("DebugEnabled"));
                rbi.setDeclarations(trigger.getString("DeclareBlock"));
                rbi.setEnabled(trigger.getBoolean("IsEnabled"));
                // The stored level code, row or statement, becomes the item's forEach value, which
                // createTriggerSQL later reads back as its forEach argument.
                rbi.setForEach(database_trigger.getInt(DATABASE_TRIGGER_EVENTLEVEL));
                rbi.setPriority(trigger.getInt("TriggerPriority"));
                rbi.setTable(database_trigger.getString(DATABASE_TRIGGER_TABLE_NAME));
                rbi.setTriggerGroup(trigger.getString("GroupName"));
                rbi.setTriggerName(triggerName);
                rbi.setWhenClause(trigger.getString("ConditionBlock"));

                return rbi;
            }
            else
                return null;
        }
        catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem("DatabaseTriggerData.getTriggerByName", e);

            return null;
        }
        finally
        {
            DBInteractor.closeResultSet(trigger);
            DBInteractor.closeResultSet(database_trigger);
        }
    }    

    /**
     * The generated statement is create or replace, so an update is the same call as an add.
     */
    public int updateTrigger(DatabaseTriggerItem trigger) throws SQLException 
    {
        return addTrigger(trigger);
    }

    /**
     * Runs the given statement as is, without building SQL and without writing an audit entry.
     */
    public int addTrigger(String triggerName, String sql) throws SQLException
    {
        return DBInteractor.executeUpdate(dbConn, sql);
    }

    public int addTrigger(DatabaseTriggerItem trigger) throws SQLException
    {
        String  sql = createTriggerSQL(trigger);
        int     ret = DBInteractor.executeUpdate(dbConn, sql);

        // Only a result of 0 is treated as success for the audit log; any other value is returned
        // without an entry.
        if (ret == 0)
          logAuditMessage("Added/updated trigger " + trigger.getTriggerName());

        return ret;
    }

    /*
    create or replace trigger <trigger name>
    [group <trigger group>]
    [debug <debug flag>]
    [enabled <enabled flag>]
    [priority <priority value>]
    [comment  <comment text>]

    [before|after]
    insert |
    reinsert |
    update |
    delete on <database name> . <table name>
    [for each row|for each statement]

    [when <condition string>]
    [declare <declarations>]
    { <actions> };
    */

    public String createTriggerSQL(DatabaseTriggerItem trigger)
    {
        return createTriggerSQL(trigger.getTriggerName(), trigger.getTriggerGroup(), trigger.isDebug(), trigger.isEnabled(), trigger.getPriority(),
                trigger.getComment(), trigger.getOrder(), trigger.getOperation(), trigger.getDatabase(), trigger.getTable(), trigger.getForEach(),
                trigger.getWhenClause(), trigger.getDeclarations(), trigger.getActions());

    }

    /**
     * Appends clauses in a fixed order: name, group, debug, enabled, priority, quoted comment,
     * timing, operation, target, level, then optional when and declare text, then actions. For
     * example t1, group g, debug false, enabled true, priority 1, comment c, order 0, operation 2,
     * alerts.status, level 0 and no when or declare gives create or replace trigger t1 group g
     * debug false enabled true priority 1 comment 'c' before update  on alerts.status for each row
     * followed by the actions.
     */
    public String createTriggerSQL(String triggerName, String triggerGroup, boolean isDebug, boolean isEnabled, int priority, String comment,
                                   int triggerTime, int triggerEvent, String database, String table, int forEach, String when,
                                   String declare, String actions)
    {
        String sql = "create or replace trigger " + triggerName;

        sql += (" group " + triggerGroup);
        sql += (" debug " + java.lang.Boolean.toString(isDebug));
        sql += (" enabled " + java.lang.Boolean.toString(isEnabled));
        sql += (" priority " + java.lang.Integer.toString(priority));
        sql += (" comment '" + DBInteractor.escapeForOS(comment) + "'");

        // Any order code other than 0 falls through to after, so the timing keyword is never left
        // out.
        switch (triggerTime)
        {
            case EVENT_ORDER_BEFORE:
                sql += " before";
                break;

            case EVENT_ORDER_AFTER:
            default:
                sql += " after";
                break;
        }

        // There is no default here: an unknown operation code adds no keyword, leaving only the
        // spaces before on.
        switch (triggerEvent)
        {
            case EVENT_OPERATION_INSERT:
                sql += " insert ";
                break;

            case EVENT_OPERATION_REINSERT:
                sql += " reinsert ";
                break;

            case EVENT_OPERATION_UPDATE:
                sql += " update ";
                break;

            case EVENT_OPERATION_DELETE:
                sql += " delete ";
                break;
        }

        sql += " on " + database + "." + table;

        // An unknown level code adds nothing, so the statement then has no for each clause.
        switch (forEach)
        {
            case EVENT_LEVEL_ROW:
                sql += " for each row ";
                break;

            case EVENT_LEVEL_STATEMENT:
                sql += " for each statement";
                break;
        }

        // Null and empty when clauses are both omitted; declare text is added with no keyword of
        // its own, so any keyword has to be part of the stored text.
        if (when != null && when.length() > 0)
            sql += " when " + when;

        if (declare != null && declare.length() > 0)
            sql += " " + declare;

        // The action block always ends the statement and is appended without checking.
        sql += (" " + actions);

        return sql;
    }

    public String validateAdd(DatabaseTriggerItem trigger) throws SQLException
    {
        return validateAdd(trigger.getTriggerName());
    }

    /**
     * A null name returns no message, so it passes this check; otherwise a name that getTrigger
     * already finds gets a duplicate message.
     */
    private String validateAdd(String triggerName) throws SQLException
    {
        if (triggerName == null)
        {
            return null;
        }

        ResultSet tname = getTrigger(triggerName);


        if (tname != null)
        {
            if (tname.next() == true)
              return "Trigger " + triggerName + " already exists.";
            DBInteractor.closeResultSet(tname);
        }


        return null;
    }

    /**
     * Command-line harness: connects with the given arguments and builds a DatabaseTriggerData,
     * exiting with status 1 when no connection is made.
     */
    public static void main(String[] args) {

		try {
			ObjectServerConnect _osc=new ObjectServerConnect();
			Connection dbConn=testConnectionSetup(args, _osc);

			if(dbConn == null) {
				System.out.println("Failed to connect to the object server");
				System.exit(1);
			}

			DatabaseTriggerData td = new DatabaseTriggerData(_osc,dbConn);

			String sql = "update alerts.status set Severity = 2";

		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}

	}
}
