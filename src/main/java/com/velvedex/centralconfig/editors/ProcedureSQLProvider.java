/*
 * Produces CREATE OR REPLACE PROCEDURE text for the procedure editor. That text is either a
 * starter template the user picks in a dialog, or SQL rebuilt from an SQL or external procedure
 * item. BLANK, SQL and EXTERNAL are indexes into TYPES, so they must stay in step with the order
 * of that array.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.common.ExternalProcedureItem;
import com.velvedex.centralconfig.common.SQLProcedureItem;
import com.velvedex.centralconfig.util.ShowDialog;

public class ProcedureSQLProvider implements EditorSQLProvider
{
  String CR = "\n";

  static int BLANK = 0;
  static int SQL = 1;
  static int EXTERNAL = 2;
  String[] TYPES = {"<blank>","SQL","External",};

  String sqlTemplate = "CREATE  OR REPLACE  PROCEDURE procedureName ()" + CR +
      CR +
      "BEGIN" + "  " + CR +
      "END;" + CR;

  String extTemplate = "CREATE  OR REPLACE  PROCEDURE procedure_name( ) " + CR +
      "EXECUTABLE 'executableName' " + CR +
      "HOST 'hostName' " + CR +
      "USER userId" + CR +
      "GROUP groupId" + CR +
      "-- DECLARE variables here" + CR +
      "" + CR;


  /**
   * Offers the three TYPES entries with <blank> preselected; choosing <blank> and cancelling,
   * which returns null, both give an empty string.
   */
  public String getTemplateSQL()
  {
    String type = (String)ShowDialog.getOneFromMany(null, "Procedure Template", "Select Procedure Type", TYPES, BLANK);
    if (type != null) {
      if (type.equals( TYPES[SQL] ))
        return sqlTemplate;
      else if (type.equals( TYPES[EXTERNAL] ))
        return extTemplate;
      else
        return "";
    }
    return "";
  }

  /**
   * Adds the declare section only when declarations are non-empty. For example, declarations "d"
   * and actions "a" give the lines declare, d, begin, a and end;, each on its own line, after the
   * header.
   */
  String getProcedureSQL( SQLProcedureItem proc )
  {
    String res = "create or replace procedure " + proc.getProcedureName() + "(";
    res += proc.getParameterListSQL() + ")" + CR;
    if (proc.getDeclarations()!=null && proc.getDeclarations().length()>0){
      res += "declare" + CR;
      res += proc.getDeclarations() + CR;
    }
    res += "begin" + CR;
    res += proc.getActions() + CR;
    res += "end;";
    return res + CR;
  }

  /**
   * Parameters are inserted only when the list is non-empty, and arguments only when the text is
   * non-empty. Unlike the SQL form, this has no begin/end body, and the text ends after the group
   * line or the arguments.
   */
  String getProcedureSQL( ExternalProcedureItem proc )
  {
    String res = "create or replace procedure " + proc.getProcedureName() + " (";
    if (proc.getParameters()!=null && proc.getParameters().size()>0){
      res += proc.getParameterListSQL();
    }
    res += ") " + CR;
    res += "executable '" + proc.getExecutable() + "' " + CR;
    res += "host '"+proc.getHost()+"' " + CR;
    res += "user "+ proc.getUser() + CR;
    res += " group " + proc.getGroup() + CR;
    if (proc.getArguments() != null && proc.getArguments().length()>0)
    {
      res += " arguments " + proc.getArguments();
    }
    return res + CR;
  }

  /**
   * Returns the SQL that creates the given procedure item, or an empty
   * string for any other object.
   */
  public String getEditorSQL(Object userObject)
  {
    String result = "";

    if (userObject instanceof SQLProcedureItem)
    {
      return getProcedureSQL((SQLProcedureItem)userObject);
    }

    if (userObject instanceof ExternalProcedureItem)
    {
      return getProcedureSQL((ExternalProcedureItem)userObject);
    }

    return result;
  }

}
