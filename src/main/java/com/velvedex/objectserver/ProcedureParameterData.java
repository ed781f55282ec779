/*
 * Reads the catalog.procedure_parameters table through the dbConn connection that this class uses
 * but does not declare. getAllParameters returns every row as a wrapped result set.
 * getParametersByProcedureName turns the rows for one procedure into ProcedureParameterItem
 * objects. getParameterStringByProcedureName joins those items' SQL syntax into one
 * comma-separated string. The main method connects with testConnectionSetup and prints all rows.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.common.ProcedureParameterItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ProcedureParameterData extends ObjectServerData {

  public static final String PROCEDURE_PARAMETERS_TABLENAME =
      "catalog.procedure_parameters";
  public static final String PROCEDURE_PARAMETERS_PARAMETER_NAME =
      "ParameterName";
  public static final String PROCEDURE_PARAMETERS_PROCEDURE_NAME =
      "ProcedureName";
  public static final String PROCEDURE_PARAMETERS_PARAMETER_KIND =
      "ParameterKind";
  public static final String PROCEDURE_PARAMETERS_DATA_TYPE =
      "DataType";
  public static final String PROCEDURE_PARAMETERS_ORDINAL_POSITION =
      "OrdinalPosition";
  public static final String PROCEDURE_PARAMETERS_LENGTH =
      "Length";
  public static final String PROCEDURE_PARAMETERS_TABLE_NAME =
      "TableName";
  public static final String PROCEDURE_PARAMETERS_DATABASE_NAME =
      "DatabaseName";
  public static final String PROCEDURE_PARAMETERS_PARAMETER_MODE =
      "ParameterMode";

  /**
   * Both queries select these nine columns, and the loop in getParametersByProcedureName reads
   * each of them back by name, so every name read there must stay in this list.
   */
  public static final String[] PARAMETER_COLUMNS = {
    PROCEDURE_PARAMETERS_PARAMETER_NAME,
    PROCEDURE_PARAMETERS_PROCEDURE_NAME,
    PROCEDURE_PARAMETERS_PARAMETER_KIND,
    PROCEDURE_PARAMETERS_DATA_TYPE,
    PROCEDURE_PARAMETERS_ORDINAL_POSITION,
    PROCEDURE_PARAMETERS_LENGTH,
    PROCEDURE_PARAMETERS_TABLE_NAME,
    PROCEDURE_PARAMETERS_DATABASE_NAME,
    PROCEDURE_PARAMETERS_PARAMETER_MODE};

  public ProcedureParameterData() {
    super();
  }

  public ProcedureParameterData(ObjectServerConnect osc,
      Connection dbConn) throws Exception {
    super(osc, dbConn);
  }

  /**
   * Passes an empty where clause, so every parameter of every procedure comes back; nothing here
   * closes the set, so the caller must close it.
   */
  public ResultSet getAllParameters() throws SQLException {
    ResultSet rs = DBInteractor.querySingleTable(dbConn, PROCEDURE_PARAMETERS_TABLENAME,
        PARAMETER_COLUMNS, "");
    return new MuseResultSet (rs);
  }

  /**
   * Joins each item's getSQLSyntax() text in list order with ", " between neighbours and nothing
   * after the last, so items a, b and c give "a, b, c". Both a null list (after a non-SQL failure)
   * and an empty list give the empty string.
   */
  public String getParameterStringByProcedureName(String procName)
      throws SQLException {
    String ret = "";
    Vector vect = getParametersByProcedureName(procName);

    ProcedureParameterItem item = null;
    int i;

    if (vect != null && vect.size() > 0)
    {
      for (i = 0; i < vect.size(); i++) {
        item = (ProcedureParameterItem)vect.get(i);

        ret += item.getSQLSyntax();

        if (i + 1 < vect.size()) ret += ", ";
      }
    }
    return ret;
  }

  /**
   * Builds one ProcedureParameterItem per matching row, in the order the query returns them;
   * querySingleTable receives the ordinal-position column as its last argument. An SQLException is
   * rethrown. Any other exception is printed and the method returns null instead of a list, so
   * callers must handle null. The finally block closes the result set on every path.
   */
  public Vector getParametersByProcedureName(String procName)
      throws SQLException {

    ResultSet rs = null;
    MuseResultSet mrs = null;
    Vector vect = null;

    try {
      // The procedure name is escaped with escapeForOS before it is placed between the single
      // quotes of the where clause.
      String sqlWhereClause = PROCEDURE_PARAMETERS_PROCEDURE_NAME + " = '" +
                              DBInteractor.escapeForOS(procName) + "'";

      rs = DBInteractor.querySingleTable(dbConn, PROCEDURE_PARAMETERS_TABLENAME,
                     PARAMETER_COLUMNS, sqlWhereClause, PROCEDURE_PARAMETERS_ORDINAL_POSITION);

      mrs = new MuseResultSet(rs);

      // The vector is created before the loop, so a procedure with no parameter rows yields an
      // empty, non-null vector.
      vect = new Vector();
      ProcedureParameterItem parameterItem = null;

      while (rs.next())
      {
        parameterItem = new ProcedureParameterItem();

        parameterItem.setDatabaseName(mrs.getString(PROCEDURE_PARAMETERS_DATABASE_NAME));
        parameterItem.setDataType(mrs.getInt(PROCEDURE_PARAMETERS_DATA_TYPE));
        parameterItem.setDataLength(mrs.getInt(PROCEDURE_PARAMETERS_LENGTH));
        parameterItem.setOrdinalPosition(mrs.getInt(PROCEDURE_PARAMETERS_ORDINAL_POSITION));
        parameterItem.setKind(mrs.getInt(PROCEDURE_PARAMETERS_PARAMETER_KIND));
        parameterItem.setMode(mrs.getInt(PROCEDURE_PARAMETERS_PARAMETER_MODE));
        parameterItem.setParameterName(mrs.getString(PROCEDURE_PARAMETERS_PARAMETER_NAME));
        parameterItem.setProcedureName(mrs.getString(PROCEDURE_PARAMETERS_PROCEDURE_NAME));
        parameterItem.setTableName(mrs.getString(PROCEDURE_PARAMETERS_TABLE_NAME));

        vect.add(parameterItem);
      }
    }
    catch (SQLException ex) {
      throw ex;
    }
    catch (Exception ex) {
      ex.printStackTrace();
      return null;
    }
    finally {
      DBInteractor.closeResultSet(rs);
    }

    return vect;
  }

  //*************** Test Code *************************
  public static void main(String[] args) {
    try {
      ObjectServerConnect osc = new ObjectServerConnect();
      Connection dbConn = testConnectionSetup(args, osc);
      if (dbConn == null) {
        System.out.println("Failed to connect to the object server");
        System.exit(1);
      }

      ProcedureParameterData params = new ProcedureParameterData(osc, dbConn);
      ResultSet rs = null;

      rs = params.getAllParameters();

      printResultSet(rs);
    }
    catch (Exception e) {
      System.out.println(e.toString());
      e.printStackTrace();
    }

    System.exit(1);
  }
}
