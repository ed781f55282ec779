/*
 * Checks an SQL statement against a database connection and reports the result through dialogs
 * chosen by a bit mask. check parses the statement with ToolStatement, runs five design-time
 * substitution passes over it, decides between full and syntax-only checking, and passes the
 * substituted text to checkNoKeywordSub. That method asks DBInteractor for an error and shows
 * error, warning or success dialogs according to displayMask.
 */
package com.velvedex.common.repository;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.util.Lib;

import java.sql.Connection;
import java.sql.SQLException;

public class NetcoolSQL {
  public static final int SHOW_ERROR_MESSAGE = 1;
  public static final int SHOW_WARNING_MESSAGE = 2;
  public static final int SHOW_OK_MESSAGE = 4;
  /**
   * Bits 1, 2 and 4 combine to 7, turning on every dialog.
   */
  public static final int SHOW_ALL_MESSAGES = (SHOW_ERROR_MESSAGE | SHOW_WARNING_MESSAGE | SHOW_OK_MESSAGE);

  /**
   * A non-null string from DBInteractor is treated as the failure text; false is returned on that
   * or on SQLException, and true otherwise.
   */
  public static boolean checkNoKeywordSub(Connection connection, String strSQLStatement, boolean isFullCheck, int displayMask) {
    try {
      String errorMessage;
      if (isFullCheck == false)
        errorMessage = DBInteractor.checkSQLSyntaxOnly(connection, strSQLStatement);
      else
        errorMessage = DBInteractor.checkSQL(connection, strSQLStatement);
      if (errorMessage != null) {
        // The error dialog is shown only when bit 1 is set, but false is returned either way, so a
        // mask of 4 hides the error and still fails.
        if ((displayMask & SHOW_ERROR_MESSAGE) == SHOW_ERROR_MESSAGE) {
          ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "SQL Check Failed",
                               "The ObjectServer reported the following error:\n\n" + Lib.breakStrings(errorMessage, 120, null));
        }
        return false;
      }
      if ((displayMask & SHOW_OK_MESSAGE) == SHOW_OK_MESSAGE) {
        ShowDialog.showMessage(ConfigurationContext.getApplicationFrame(), "SQL Check Success", "The SQL was checked successfully by the ObjectServer");
      }
      return true;
    }
    catch (SQLException e) {
      // SQL exceptions go to DBInteractor.showSQLError whatever displayMask holds.
      DBInteractor.showSQLError("Failed to check SQL against the ObjectServer:", "NetcoolSQL.checkNoKeywordSub", e);
      return false;
    }
  }

  /**
   * Defaults to isCheckSyntaxOnly true and SHOW_ALL_MESSAGES.
   */
  public static boolean check(Connection connection, String strSQLStatement) {
    return NetcoolSQL.check(connection, strSQLStatement, true, SHOW_ALL_MESSAGES);
  }

  public static boolean check(Connection connection, String strSQLStatement, boolean isCheckSyntaxOnly) {
    return NetcoolSQL.check(connection, strSQLStatement, isCheckSyntaxOnly, SHOW_ALL_MESSAGES);
  }

  public static boolean check(Connection connection, String strSQLStatement, boolean isCheckSyntaxOnly, int displayMask) {
    ToolStatement statementEvaluator = new ToolStatement(strSQLStatement);
    ToolSubstitutionDesignTime substitution = new ToolSubstitutionDesignTime();
    statementEvaluator.evaluate();

    // substitution types: internal properties, prompts, selected rows, environment, columns
    substitution.substitute(6, statementEvaluator);
    substitution.substitute(3, statementEvaluator);
    substitution.substitute(5, statementEvaluator);
    substitution.substitute(4, statementEvaluator);
    substitution.substitute(7, statementEvaluator);

    // With isCheckSyntaxOnly false the full check is always used. With true, full checking happens
    // only if canDoFullSyntaxCheck finds every placeholder kind quoted; otherwise it is syntax
    // only.
    boolean isFullCheck = true;
    if (isCheckSyntaxOnly == true)
      isFullCheck = NetcoolSQL.canDoFullSyntaxCheck(statementEvaluator, displayMask);
    return NetcoolSQL.checkNoKeywordSub(connection, statementEvaluator.getStatement(), isFullCheck, displayMask);
  }

  /**
   * Tests the kinds in the order 3, 6, 5, 7, 4 and keeps only the first unquoted kind's message;
   * the warning appears only when bit 2 of displayMask is set.
   */
  private static boolean canDoFullSyntaxCheck(ToolStatement statementEvaluator, int displayMask) {
    boolean performSyntaxCheck = true;
    String messageText = null;

    if (!statementEvaluator.areAllQuoted(3)) {
      performSyntaxCheck = false;
      messageText = "Use of prompts outside quoted strings prevents full syntax checking.";
    } else if (!statementEvaluator.areAllQuoted(6)) {
      performSyntaxCheck = false;
      messageText = "Use of internal properties outside quoted strings prevents full syntax checking.";
    } else if (!statementEvaluator.areAllQuoted(5)) {
      performSyntaxCheck = false;
      messageText = "Use of the selected rows field outside quoted strings prevents full syntax checking.";
    } else if (!statementEvaluator.areAllQuoted(7)) {
      performSyntaxCheck = false;
      messageText = "Use of column fields outside quoted strings prevents full syntax checking.";
    } else if (!statementEvaluator.areAllQuoted(4)) {
      performSyntaxCheck = false;
      messageText = "Use of environment variables outside quoted strings prevents full syntax checking.";
    }

    if ((performSyntaxCheck == false) && ((displayMask & SHOW_WARNING_MESSAGE) == SHOW_WARNING_MESSAGE)) {
      ShowDialog.showWarning(ConfigurationContext.getApplicationFrame(), "SQL Check Warning", messageText);
    }

    return (performSyntaxCheck);
  }

  public static void main(String args[]) {
    NetcoolSQL me = new NetcoolSQL();
  }
}
