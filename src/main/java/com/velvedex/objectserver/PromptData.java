/*
 * Reads and changes prompt definitions in the tools.prompt_defs table through the inherited
 * dbConn. Lookups return wrapped result sets. addPrompt and removePrompt write rows and log an
 * audit message only when DBInteractor reports success, and updatePrompt removes the old name and
 * then adds the new values. validateAdd and validateUpdate check a PromptItem before it is
 * written, and both rely on validateDefaultValue for the typed default. getActionWithPrompt
 * delegates to an ActionData that must first be supplied through setActionData.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.PromptItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Data class for accessing the objectserver prompt table
 */
public class PromptData extends ObjectServerData {
  public static final String DATABASE = "tools";
  public static final String TABLE = "prompt_defs";
  public static final String PROMPT_TABLE = DATABASE + "." + TABLE;
  public static final String PROMPT_TABLE_NAME = "Name";
  public static final String PROMPT_TABLE_PROMPT = "Prompt";
  public static final String PROMPT_TABLE_DEFAULT = "Default";
  public static final String PROMPT_TABLE_VALUE = "Value";
  public static final String PROMPT_TABLE_TYPE = "Type";
  /**
   * addPrompt builds its values array in this same column order for insertRow, so the two must be
   * kept in step.
   */
  public static final String [] PROMPT_COLUMNS = {
      PROMPT_TABLE_NAME,
      PROMPT_TABLE_PROMPT,
      PROMPT_TABLE_DEFAULT,
      PROMPT_TABLE_VALUE,
      PROMPT_TABLE_TYPE
  };

  protected ActionData actionData = null; //Used for determining if a prompt is used by an action.

  public PromptData() {
    super();
  }
  public PromptData(ObjectServerConnect osc, Connection dbConn) throws Exception {
    super(osc, dbConn);
  }

  public void setActionData(ActionData data) {
    actionData = data;
  }

  /**
   * Passes an empty where clause to select every prompt row; the caller must close the returned
   * set.
   */
  public ResultSet getAllPrompts() throws SQLException {
    ResultSet rs = DBInteractor.querySingleTable(dbConn, PROMPT_TABLE, PROMPT_COLUMNS, "");
    return new MuseResultSet (rs);
  }

  /**
   * Matches the exact escaped name; the caller must close the returned set, as removePrompt does
   * after its delete.
   */
  public ResultSet getPrompt(String name) throws SQLException {
    String sqlWhereClause = PROMPT_TABLE_NAME + " = '" + DBInteractor.escapeForOS(name) + "'";
    ResultSet rs = DBInteractor.querySingleTable(dbConn, PROMPT_TABLE, PROMPT_COLUMNS,
                                                 sqlWhereClause);
    return new MuseResultSet (rs);
  }

  //Type 1=integer, 2=float, anything else is a string
  public boolean addPrompt(String name, String prompt, String defValue, String value,
                           int type) throws SQLException {
    // Each text field is escaped and wrapped in single quotes, while the type goes in as a bare
    // number; for example, type 2 becomes the literal 2 with no quotes.
    String [] values = {
        "'" + DBInteractor.escapeForOS(name) + "'",
        "'" + DBInteractor.escapeForOS(prompt) + "'",
        "'" + DBInteractor.escapeForOS(defValue) + "'",
        "'" + DBInteractor.escapeForOS(value) + "'",
        Integer.toString(type)
    };

    boolean result = DBInteractor.insertRow(dbConn, PROMPT_TABLE, PROMPT_COLUMNS, values);

    if(result)
      logAuditMessage("Added prompt: " + name);

    return result;
  }

  /**
   * Deletes every row carrying the given name and returns DBInteractor's result. The audit line is
   * written only when that result is true, and the looked-up result set is closed after the
   * delete.
   */
  public boolean removePrompt(String name) throws SQLException {
    ResultSet rs = getPrompt(name);
    int type = -1;

    if(rs.next())
      type = rs.getInt(PROMPT_TABLE_TYPE);

    String whereClause = PROMPT_TABLE_NAME + " = '" + DBInteractor.escapeForOS(name) + "'";
    boolean result = DBInteractor.deleteRows(dbConn, PROMPT_TABLE, whereClause);

    if(result)
      logAuditMessage("Removed prompt: " + name);

    DBInteractor.closeResultSet(rs);
    return result;
  }

  /**
   * Calls removePrompt(oldName) and then addPrompt with the new values, returning false at the
   * first step that reports failure. If the add fails, the old row has already been deleted. An
   * SQLException is rethrown, and any other exception is logged and gives false. On success a
   * third audit line follows the ones written by the remove and the add.
   */
  public boolean updatePrompt(String oldName, String name, String prompt, String defValue,
                              String value, int type) throws SQLException {
    try {
      if(!removePrompt(oldName)) return false;
      if(!addPrompt(name, prompt, defValue, value, type)) return false;
      logAuditMessage("Updated prompt: " + oldName);
    }
    catch(SQLException e) {
      throw e;
    }
    catch(Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "PromptData",
                                                 "updatePrompt: " + e.toString());
      return false;
    }

    return true;
  }

  /**
   * Searches actions for the text "prompt." followed by the name, so prompt ping is searched as
   * "prompt.ping", and returns whatever findActionWithText returns. Throws a plain Exception when
   * setActionData has not been called with a non-null value.
   */
  public String getActionWithPrompt(String promptName) throws SQLException, Exception {
    if(actionData == null)
      throw new Exception("PromptData.isPromptUsedByAction: setActionData must be " +
                          "called before using this function.");

    return actionData.findActionWithText("prompt." + promptName);
  }

  /**
   * Checks the prompt name and default value.  Name must be unique and not blank
   * @param pi the prompt data
   * @return null if validate was successful, error message otherwise
   */
  public String validateAdd(PromptItem pi) throws SQLException {
    ResultSet rs = null;
    try {
      // A null name makes trim() throw, and the generic catch below turns that into the general
      // validation error message.
      if(pi.getName().trim().length() == 0)
        return "A name must be entered for the prompt.";

      // The checks run in order: blank name, then default value, then uniqueness. The database is
      // therefore queried only after the two local checks pass.
      String str = validateDefaultValue(pi);
      if(str != null)
        return str;

      String sqlWhereClause = PROMPT_TABLE_NAME + " = '" +
                              DBInteractor.escapeForOS(pi.getName()) + "'";
      rs = DBInteractor.querySingleTable(dbConn, PROMPT_TABLE,
              PROMPT_COLUMNS, sqlWhereClause);

      // A null result set is reported as a failed server contact, and any returned row at all
      // means the name is already taken.
      if(rs == null) {
        return "Failed to contact ObjectServer.";
      }
      else {
        if(rs.next())
          return "A prompt with this name already exists.  Please enter a unique name.";
      }
    }
    catch(SQLException e) {
      throw e;
    }
    catch(Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "PromptData",
              "validateAdd: " + e.toString());
      return "An error occurred while trying to validate the new prompt definition.";
    }
    finally {
      DBInteractor.closeResultSet(rs);
    }

    return null;
  }

  /**
   * Verifies the validity of the default value, based on the type
   * (1=integer, 2=float, anything else is a string).
   * @param pi the prompt data.
   * @return null if validate was successful, error message otherwise
   */
  public String validateUpdate(PromptItem pi) {
    String ret = validateDefaultValue(pi);
    if(ret != null)
      return ret;

    return null;
  }

  /**
   * Verifies the validity of the default value, based on the type
   * (1=integer, 2=float, anything else is a string).
   * A string or blank default value is always accepted.  Otherwise try
   * to parse the value into the type requested.
   * @param pi the prompt data.
   * @return null if validation succeeded, error message otherwise
   */
  private String validateDefaultValue(PromptItem pi) {
    // A blank default passes for both numeric types, and any other type returns null without
    // parsing. Integer.parseInt does not trim, so " 12" is rejected. Float.parseFloat ignores
    // surrounding whitespace, so " 1.5" passes. Under the integer type, "1.5" is rejected.
    if(pi.getType() == PromptItem.PROMPT_TYPE_INTEGER) {
      if(pi.getDefaultValue().trim().length() == 0)
        return null;
      
      try {
        Integer.parseInt(pi.getDefaultValue());
      }
      catch(NumberFormatException e) {
        return "The default value must be an integer.";
      }
    }
    else if(pi.getType() == PromptItem.PROMPT_TYPE_FLOAT) {
      if(pi.getDefaultValue().trim().length() == 0)
        return null;

      try {
        Float.parseFloat(pi.getDefaultValue());
      }
      catch(NumberFormatException e) {
        return "The default value must be a float.";
      }
    }

    return null;
  }

  //*************** Test Code *************************
  public static void main(String[] args) {
    try {
      ResultSet rs = null;
      ObjectServerConnect osc = new ObjectServerConnect();
      Connection dbConn = testConnectionSetup(args, osc);
      if(dbConn == null) {
        System.out.println("Failed to connect to the object server");
        System.exit(1);
      }

      PromptData prompts = new PromptData(osc, dbConn);

      //Make sure a test prompt is not already in place
      prompts.removePrompt("Test");
      prompts.removePrompt("my test updated");

      rs = prompts.getAllPrompts();

      if(rs == null)
        System.out.println("Error: failed getAllPrompts");

      printResultSet(rs);

      rs = prompts.getPrompt("ping");
      System.out.println("Single selection: ");
      printResultSet(rs);

      if(!prompts.addPrompt("Test", "my test", "def val", "val", 0))
        System.out.println("Error: failed addPrompt");

      rs = prompts.getPrompt("Test");

      System.out.println("Added prompt visual: ");
      printResultSet(rs);

      rs = prompts.getPrompt("my test updated");
      System.out.println("Updated column visual to: ");
      printResultSet(rs);

      if(!prompts.removePrompt("my test updated"))
        System.out.println("Error: failed removePrompt");
    }
    catch (Exception e) {
      System.out.println (e.toString());
      e.printStackTrace();
    }

    System.exit(1);
  }

}
