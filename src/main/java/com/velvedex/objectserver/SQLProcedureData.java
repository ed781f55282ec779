/*
 * Manages SQL procedures on the object server, extending ProcedureData and using a
 * ProcedureParameterData on the same connection for parameters. Definitions come from
 * catalog.sql_procedures, which holds each procedure's declare and code blocks by name.
 * getSQLProcedureByName joins the inherited procedure row, the code row and the parameter list
 * into one SQLProcedureItem. getAddProcedureSql turns such an item back into a create or replace
 * statement, and addProcedure runs that statement.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.common.SQLProcedureItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class SQLProcedureData extends ProcedureData
{

  public static final String PROCEDURE_TABLE_NAME = "catalog.sql_procedures";
  public static final String PROCEDURE_NAME = "ProcedureName";
  public static final String PROCEDURE_DECLARE = "DeclareBlock";
  public static final String PROCEDURE_CODE = "CodeBlock";

  /**
   * validateAdd reads column 1 by index as the name, which holds only while PROCEDURE_NAME stays
   * first here.
   */
  public static final String[] PROCEDURE_COLUMNS = new String[]
  {
    PROCEDURE_NAME, PROCEDURE_DECLARE, PROCEDURE_CODE
  };

  /**
   * Set only by the two-argument constructor. After the no-argument constructor it stays null, and
   * getSQLProcedureByName then ends in its catch and returns null.
   */
  ProcedureParameterData _procedureParameterData = null;

  public SQLProcedureData()
  {

  }

  public SQLProcedureData( ObjectServerConnect con, Connection dbconn ) throws Exception
  {
    super( con, dbconn );
    _procedureParameterData = new ProcedureParameterData( con, dbconn );
  }

  /**
   * Overrides the inherited listing to read catalog.sql_procedures; the caller closes the wrapper.
   */
  @Override
  public ResultSet getAllProcedures() throws SQLException
  {
    ResultSet rs = null;

    rs = DBInteractor.querySingleTable( dbConn, PROCEDURE_TABLE_NAME,
                                        PROCEDURE_COLUMNS, "" );
    return new MuseResultSet( rs );
  }

  public ResultSet getSQLProcedure( String procedureName ) throws SQLException
  {
    ResultSet rs = null;
    String[] whereColumns = new String[]
    {
      PROCEDURE_NAME
    };
    String[] whereValues = new String[]
    {
      "'" + DBInteractor.escapeForOS( procedureName ) + "'"
    };

    rs = DBInteractor.queryAndSingleTable( dbConn, PROCEDURE_TABLE_NAME,
                                           PROCEDURE_COLUMNS, whereColumns,
                                           whereValues );

    return new MuseResultSet( rs );
  }

  /**
   * Returns null when either lookup finds no row or anything throws, after printing the trace. The
   * parameter list is fetched before the row checks, and both result sets are closed in finally.
   */
  public SQLProcedureItem getSQLProcedureByName( String procedureName )
  {
    ResultSet rs = null;
    ResultSet procedureRS = null;

    try
    {
      rs = getProcedureByName( procedureName );
      procedureRS = getSQLProcedure( procedureName );

      Vector parameterItems = _procedureParameterData.getParametersByProcedureName( procedureName );

      // Both the inherited procedure row and the SQL definition row must exist for an item to be
      // built.
      if( rs == null || !rs.next() || procedureRS == null || !procedureRS.next() )
        return null;

      SQLProcedureItem sqlProcItem = new SQLProcedureItem();

      sqlProcItem.setActions( procedureRS.getString( PROCEDURE_CODE ) );
      sqlProcItem.setDeclaration( procedureRS.getString( PROCEDURE_DECLARE ) );
      sqlProcItem.setParameters( parameterItems );
      sqlProcItem.setProcedureName( procedureName );

      return sqlProcItem;
    }
    catch( Exception e )
    {
      e.printStackTrace();
      return null;
    }
    finally
    {
      DBInteractor.closeResultSet( rs );
      DBInteractor.closeResultSet( procedureRS );
    }
  }

  /**
   * For name P, parameter list L, declarations D and actions A the result is create or replace
   * procedure P(L) D A. A null or empty declaration is left out along with its trailing space.
   */
  public String getAddProcedureSql( SQLProcedureItem sqlProcedure )
  {
    String addSqlProcedureSql = "create or replace " +
                                "procedure " + sqlProcedure.getProcedureName() + "(";

    addSqlProcedureSql += sqlProcedure.getParameterListSQL();
    addSqlProcedureSql += ") ";

    if( sqlProcedure.getDeclarations() != null && sqlProcedure.getDeclarations().length() > 0 )
      addSqlProcedureSql += sqlProcedure.getDeclarations() + " ";

    addSqlProcedureSql += sqlProcedure.getActions();

    return addSqlProcedureSql;
  }

  /**
   * A zero count from executeUpdate is treated as success and audited; the count is returned
   * either way.
   */
  public int addProcedure( SQLProcedureItem sqlProcedure ) throws SQLException
  {
    String addSqlProcedureSql = getAddProcedureSql( sqlProcedure );
    int ret = DBInteractor.executeUpdate( dbConn, addSqlProcedureSql );

    if( ret == 0 )
    {
      logAuditMessage( "Added SQL procedure: " + sqlProcedure.getProcedureName() );
    }

    return ret;
  }

  public String validateAdd( SQLProcedureItem sqlProcedure )
  {
    return validateAdd( sqlProcedure.getProcedureName() );
  }

  /**
   * Name comparison here is case-sensitive. Any exception's message becomes the error text, so a
   * failed listing also blocks the add.
   */
  private String validateAdd( String procedureName )
  {
    ResultSet rs = null;

    try
    {
      rs = getAllProcedures();

      while( rs.next() )
      {
        if( procedureName.compareTo( rs.getString( 1 ) ) == 0 )
        {
          return "Procedure " + procedureName + " already exists.";
        }
      }

    }
    catch( Exception e )
    {
      e.printStackTrace();
      return e.getMessage();
    }
    finally
    {
      DBInteractor.closeResultSet( rs );
    }

    return null;
  }

  /**
   * Manual run against a live server: lists procedures, looks up, executes and removes
   * NEWPROCEDURE, and lists again. It exits with status 1 on every path.
   */
  public static void main( String[] args )
  {
    try
    {
      ObjectServerConnect con = new ObjectServerConnect();
      Connection dbconn = testConnectionSetup( args, con );

      if( dbconn == null )
      {
        System.out.println( "Failed to connect to the object server" );
        System.exit( 1 );
      }

      SQLProcedureData procedureData = new SQLProcedureData( con, dbconn );

      System.out.println( "About to get all procedures" );
      printResultSet( procedureData.getAllProcedures() );

      System.out.println( "About to add a new procedure" );
      String[] parameters = new String[]
      {
        "param1 integer", "param2 char(50)"
      };
      String[] declaration = new String[]
      {
        "aaa integer", "bbb integer", "ccc char(5)"
      };
      String[] actions = new String[]
      {
        "update alerts.status set Severity=2"
      };

      System.out.println( "About to get a single procedure" );
      printResultSet( procedureData.getSQLProcedure( "NEWPROCEDURE" ) );

      System.out.println( "About to execute the added procedure" );
      procedureData.executeProcedure( "NEWPROCEDURE", null );

      System.out.println( "About to remove the added procedure" );
      procedureData.removeProcedure( "NEWPROCEDURE" );

      System.out.println( "About to get all procedures" );
      printResultSet( procedureData.getAllProcedures() );
    }
    catch( Exception e )
    {
      System.out.println( e.toString() );
      e.printStackTrace();
    }

    System.exit( 1 );
  }
}
