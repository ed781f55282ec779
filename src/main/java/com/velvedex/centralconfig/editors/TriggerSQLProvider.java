/*
 * Builds trigger definition SQL text for an editor. getTemplateSQL asks the user to pick a trigger
 * type in a dialog and returns a fixed skeleton with placeholder names, while getEditorSQL turns a
 * database, signal or temporal trigger item into a full create-or-replace statement. Each item
 * type has a private getter that reads all the item's fields and passes them to one of three
 * _createTriggerSQL overloads. Each overload appends, in a fixed order, the header attributes, the
 * type-specific event clause, an optional when clause, an optional declare section and then the
 * begin/end action block. The three trigger-data setters only store their argument.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.common.DatabaseTriggerItem;
import com.velvedex.centralconfig.common.SignalTriggerItem;
import com.velvedex.centralconfig.common.TemporalTriggerItem;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.objectserver.DatabaseTriggerData;
import com.velvedex.objectserver.SignalTriggerData;
import com.velvedex.objectserver.TemporalTriggerData;

public class TriggerSQLProvider implements EditorSQLProvider
{
  DatabaseTriggerData _databaseTriggerData;
  SignalTriggerData _signalTriggerData;
  TemporalTriggerData _temporalTriggerData;

  /**
   * Line separator used in the templates and between generated clauses; the generators also write
   * \n literally, so both produce the same newline.
   */
  static String CR = "\n";
  /**
   * BLANK, DB, SIGNAL and TEMPORAL index into TYPES: BLANK is the dialog's initial selection, and
   * the others map a chosen label back to its template.
   */
  static int BLANK = 0;
  static int DB = 1;
  static int SIGNAL = 2;
  static int TEMPORAL = 3;
  String [] TYPES = 
    new String [] {"<blank>", "Database", "Signal", "Temporal"};
  /**
   * Skeleton for a database trigger; braced lists such as { BEFORE | AFTER } are alternatives to
   * be edited down to one, and trigger_name, group_name and database_name.table_name are
   * placeholders.
   */
  static String dbSQLTemplate =
      "CREATE  OR REPLACE  TRIGGER trigger_name" + CR +
      "GROUP group_name" + CR +
      "DEBUG  FALSE  " + CR +
      "ENABLED TRUE " + CR +
      "PRIORITY 1" + CR +
      "COMMENT ''" + CR +
      "{ BEFORE | AFTER } { INSERT | UPDATE | DELETE | REINSERT } " + 
      "ON database_name.table_name" + CR +
      "FOR EACH { ROW | STATEMENT }" + CR +
      "WHEN TRUE" + CR +
      "-- DECLARE variables here" + CR +
      "Begin" + CR +
      "End" + CR;
 /**
  * Temporal skeleton: the trigger fires on an EVERY interval, and a comment line marks where an
  * evaluate clause may go.
  */
 static String tplSQLTemplate =
     "CREATE  OR REPLACE  TRIGGER trigger_name" + CR +
     "GROUP group_name" + CR +
     "DEBUG  FALSE  " + CR +
     "ENABLED TRUE " + CR +
     "PRIORITY 1" + CR +
     "COMMENT ''" + CR +
     "EVERY 60  SECONDS " + CR +
     "-- Optional Evaluate Clause here" +  CR +
     "WHEN TRUE" + CR +
     "-- DECLARE variables here" + CR +
     "Begin" + CR +
     "End" + CR;
  /**
   * Signal skeleton: the ON SIGNAL clause names a signal in place of a table event.
   */
  static String sigSQLTemplate =
    "CREATE  OR REPLACE  TRIGGER trigger_name" + CR +
    "GROUP group_name" + CR +
    "DEBUG  FALSE  " + CR +
    "ENABLED TRUE " + CR +
    "PRIORITY 1" + CR +
    "COMMENT ''" + CR +
    "ON SIGNAL signalName " + CR +
    "-- Optional Evaluate Clause here" +  CR +
    "WHEN TRUE" + CR +
    "-- DECLARE variables here" + CR +
    "Begin" + CR +
    "End" + CR;

  /**
   * Database-trigger overload: order, operation and forEach are matched against
   * DatabaseTriggerData constants, and only the comment goes through escapeForOS; names, the when
   * clause, declarations and actions are inserted as passed.
   */
  private String _createTriggerSQL(String triggerName, String group, boolean debug,
                                   boolean enabled, int priority, String comment,
                                   int order, int operation, String database,
                                   String table, int forEach, String whenClause,
                                   String declarations, String actions)
  {
    String sql =
        "create or replace trigger " + triggerName;
    sql += "\ngroup " + group;
    sql += " debug " + Boolean.toString(debug);
    sql += " enabled " + Boolean.toString(enabled);
    sql += " priority " + Integer.toString(priority);
    sql += "\ncomment '" + DBInteractor.escapeForOS(comment) + "'";


    // Any order value other than EVENT_ORDER_BEFORE produces after.
    if (order == DatabaseTriggerData.EVENT_ORDER_BEFORE)
      sql += "\nbefore";
    else
    sql += "\nafter";

    // An operation matching none of the four constants adds no event word.
    switch (operation) {
    case DatabaseTriggerData.EVENT_OPERATION_INSERT:
      sql += " insert ";
      break;
    case DatabaseTriggerData.EVENT_OPERATION_REINSERT:
      sql += " reinsert ";
      break;
    case DatabaseTriggerData.EVENT_OPERATION_UPDATE:
      sql += " update ";
      break;
    case DatabaseTriggerData.EVENT_OPERATION_DELETE:
      sql += " delete ";
      break;
    }


    sql += " on " + database + "." + table;


    // A forEach matching neither level constant leaves the for each clause out.
    switch (forEach) {
    case DatabaseTriggerData.EVENT_LEVEL_ROW:
      sql += "\nfor each row ";
      break;
    case DatabaseTriggerData.EVENT_LEVEL_STATEMENT:
      sql += "\nfor each statement";
      break;
    }

    // Optional clauses are skipped when null or empty; the when clause ends with its own newline,
    // so a following declare or begin comes after a blank line.
    if (whenClause != null && whenClause.length() > 0)
      sql += "\nwhen " + whenClause + "\n";
    if (declarations != null && declarations.length() > 0) {
      sql += "\ndeclare ";
      sql += CR;
      sql += declarations;
    }
    // Unlike the optional clauses, actions is appended without a check. For BEFORE, INSERT, ROW,
    // alerts.status, no when or declarations and actions x; the tail reads \nbefore insert  on
    // alerts.status\nfor each row \nbegin\nx;\nend \n.
    sql += "\nbegin";
    sql += CR;
    sql += actions;
    sql += "\nend ";
    sql += CR;

    return sql;
  }

  /**
   * Arguments must follow the overload's parameter order; swapping two adjacent int or String
   * values would still compile but put them in the wrong clause.
   */
  private String getDBSQL(DatabaseTriggerItem item)
  {

    String sql = _createTriggerSQL(item.getTriggerName(),item.getTriggerGroup(),
                item. isDebug(),  item.isEnabled(), item.getPriority(),
                item.getComment(), item.getOrder(),   item.getOperation(),
                item.getDatabase(), item.getTable(),  item.getForEach(),
                item.getWhenClause(), item.getDeclarations(), item.getActions());

    return sql;
  }

  /**
   * Signal overload: group and the attributes stay on the first line, and the escaped comment ends
   * with a newline before the on signal clause.
   */
  private String _createTriggerSQL(String triggerName, String group, boolean debug,
                                   boolean enabled, int priority,
                                   String comment, String signalName,
                                   String evaluate, String bindAs,
                                   String whenClause, String declarations,
                                   String actions)
  {
    String sql =
        "create or replace trigger " + triggerName;

    sql += " group " + group;

    sql += " debug " + Boolean.toString(debug);

    sql += " enabled " + Boolean.toString(enabled);

    sql += " priority " + Integer.toString(priority);

    sql += " comment '" +  DBInteractor.escapeForOS(comment) + "'\n";

    sql += " on signal " + signalName + "\n";

    // An evaluate clause is written when either evaluate or bindAs has text, with a null side
    // replaced by an empty string; evaluate select * from t with bindAs null gives evaluate select
    // * from t bind as ;.
    if (evaluate != null && evaluate.length() > 0) {

      sql += " evaluate " + evaluate;
      if (bindAs == null)
        bindAs = "";

      sql += " bind as " + bindAs + ";\n";
    }
    else {
      if (bindAs != null && bindAs.length() > 0) {
        if (evaluate == null)
          evaluate = "";
        sql += " evaluate " + evaluate;
        sql += " bind as " + bindAs + ";\n";
      }
    }

    if (whenClause != null && whenClause.length() > 0)
      sql += " when " + whenClause + "\n";

    if (declarations != null && declarations.length() > 0) {
      sql += "declare\n";
      sql += declarations;
    }
    sql += "\nbegin";
    sql += CR;
    sql += actions;
    sql += "\nend ";
    sql += CR;
    return sql;
  }

  private String getSignalSQL(SignalTriggerItem item)
  {
    // The item's select command is passed as the evaluate text.
    String sql = _createTriggerSQL(item.getTriggerName(), item.getTriggerGroup(), item.isDebug(),
                         item.isEnabled(), item.getPriority(), item.getComment(),
                         item.getSignalName(), item.getSelectCommand(), item.getBindAs(),
                         item.getWhenClause(), item.getDeclarations(), item.getActions());

    return sql;
  }

  private String _createTriggerSQL(String triggerName, String group, boolean debug,
                                   boolean enabled, int priority, String comment, int every,
                                   int everyUnit, String evaluate, String bindAs,
                                   String whenClause, String declarations, String actions)
  {
    String sql =
        "create or replace trigger " + triggerName;
    sql += " group " + group;
    sql += " debug " + Boolean.toString(debug);

    sql += " enabled " + Boolean.toString(enabled);

    sql += " priority " + Integer.toString(priority);

    sql += " comment '" + DBInteractor.escapeForOS(comment) + "'\n";

    sql += " every " + every;
    // Every 60 with SECONDS gives every 60 seconds; a unit matching none of the three constants
    // leaves only the number.
    switch (everyUnit) {
    case TemporalTriggerItem.HOURS:
      sql += " hours";
      break;
    case TemporalTriggerItem.MINUTES:
      sql += " minutes";
      break;
    case TemporalTriggerItem.SECONDS:
      sql += " seconds";
      break;
    }
    // Here evaluate is written only when both evaluate and bindAs have text; if either is null or
    // empty, both are left out.
    if ( (evaluate != null && evaluate.length() > 0) &&
        (bindAs != null && bindAs.length() > 0) ) {

      sql += " evaluate " + evaluate;
      sql += " bind as " + bindAs + ";\n";
    }

    if (whenClause != null && whenClause.length() > 0)
      sql += " when " + whenClause + "\n";
    if (declarations != null && declarations.length() > 0) {
      sql += "\ndeclare ";
      sql += CR;
      sql += declarations;
    }
    sql += "\nbegin ";
    sql += CR;
    sql += actions;
    sql += "\nend ";
    sql += CR;
    return sql;
  }

  private String getTemporalSQL(TemporalTriggerItem item)
  {
    String sql = _createTriggerSQL(item.getTriggerName(), item.getTriggerGroup(), item.isDebug(),
                         item.isEnabled(), item.getPriority(), item.getComment(),
                         item.getEvery(), item.getEveryUnit(),item.getEvaluate(),
                         item. getBindAs(), item.getWhenClause(), item.getDeclarations(),
                         item.getActions());

    return sql;
  }

  //--------------------------------------------------------------------------//
  //                                Public                                   //
  //--------------------------------------------------------------------------//
  public TriggerSQLProvider()
  {}

  /**
   * Shows a choice dialog with BLANK preselected and returns the matching skeleton; a null result
   * or the <blank> entry yields an empty string.
   */
  public String getTemplateSQL()
  {
    String str;
    str = (String) ShowDialog.getOneFromMany(null,"Trigger Template",
              "Select Trigger Type", TYPES , BLANK);
    if (str != null) {
      if (str.equals(TYPES[DB]))
        return dbSQLTemplate;
      else if (str.equals(TYPES[SIGNAL]))
        return sigSQLTemplate;
      else if (str.equals(TYPES[TEMPORAL]))
        return tplSQLTemplate;
      else
        return "";
    }

    return "";
  }


  /**
   * Generates the SQL for the given trigger item; returns an empty string
   * for any other object.
   */
  public String getEditorSQL(Object object)
  {
    String sql = "";
    if (object instanceof DatabaseTriggerItem)
      sql = getDBSQL( (DatabaseTriggerItem) object);

    // The type checks are separate ifs rather than else-if, so an object matching several item
    // types gets the SQL of the last match.
    if (object instanceof SignalTriggerItem)
      sql = getSignalSQL( (SignalTriggerItem) object);
    if (object instanceof TemporalTriggerItem)
      sql = getTemporalSQL( (TemporalTriggerItem) object);

    return sql;
  }


  public void setDatabaseTriggerData(DatabaseTriggerData data)
  {
    _databaseTriggerData = data;
  }

  public void setSignalTriggerData(SignalTriggerData data)
  {
    _signalTriggerData = data;
  }

  public void setTemporalTriggerData(TemporalTriggerData data)
  {
    _temporalTriggerData = data;
  }
}
