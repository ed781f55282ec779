/*
 * Manages restriction filters by building SQL statement text and sending it over the inherited
 * dbConn. Filters are created, dropped, assigned to users and groups, and removed from them
 * through such statements, and they are read back by queries on catalog.restrictions and
 * security.restriction_filters. Filter, table and database names spliced bare into statements
 * first pass checkFilterName. User names, group names and query values are escaped with
 * DBInteractor.escapeForOS and wrapped in single quotes. Readers return either an open
 * MuseResultSet for the caller to close, or a Vector holding one RestrictionFilterItem per row.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.common.RestrictionFilterItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class RestrictionFilterData extends ObjectServerData
{

  public static final String RESTRICTION_TABLE = "restrictions";
  public static final String RESTRICTION_DATABASE = "catalog";
  /**
   * Resolves to "catalog.restrictions", the qualified table every filter-definition query reads.
   */
  public static final String RESTRICTION_DATABASE_TABLE = RESTRICTION_DATABASE + "." + RESTRICTION_TABLE;

  public static final String RESTRICTION_NAME = "RestrictionName";
  public static final String RESTRICTION_TABLE_NAME = "TableName";
  public static final String RESTRICTION_DATABASE_NAME = "DatabaseName";
  public static final String RESTRICTION_CONDITION = "ConditionText";

  /**
   * Used as the select list for every filter-definition read; rows are read by column name, so
   * reordering changes only the select list.
   */
  public static final String[] RESTRICTION_FILTER_COLUMNS = new String[]
  {
    RESTRICTION_NAME, RESTRICTION_TABLE_NAME, RESTRICTION_DATABASE_NAME, RESTRICTION_CONDITION
  };
  /**
   * Already qualified, unlike RESTRICTION_TABLE; each row links one grantee to one filter name.
   */
  public static final String ASSIGNED_RESTRICTIONS_TABLE = "security.restriction_filters";
  public static final String ASSIGNED_RESTRICTION_GRANTEE_TYPE = "GranteeType";
  public static final String ASSIGNED_RESTRICTION_GRANTEE_ID = "GranteeID";
  public static final String ASSIGNED_RESTRICTION_NAME = "RestrictionName";
  /**
   * The assignment table reuses the definition table's column names for database and table, so
   * these two aliases must stay equal to them.
   */
  public static final String ASSIGNED_RESTRICTION_DATABASE_NAME = RESTRICTION_DATABASE_NAME;
  public static final String ASSIGNED_RESTRICTION_TABLE_NAME = RESTRICTION_TABLE_NAME;

  public static final String[] ASSIGNED_RESTRICTIONS_COLUMNS = new String[]
  {
    ASSIGNED_RESTRICTION_GRANTEE_TYPE, ASSIGNED_RESTRICTION_GRANTEE_ID, ASSIGNED_RESTRICTION_NAME,
    ASSIGNED_RESTRICTION_DATABASE_NAME, ASSIGNED_RESTRICTION_TABLE_NAME
  };

  /**
   * Codes stored in the GranteeType column and passed to getRestrictionFilters; assign and revoke
   * test only for GRANTEE_TYPE_USER.
   */
  public static final int GRANTEE_TYPE_USER = 0;
  public static final int GRANTEE_TYPE_ROLE = 1;
  public static final int GRANTEE_TYPE_GROUP = 2;

  /**
   * Leaves the inherited connection state untouched, so methods that query need the two-argument
   * constructor.
   */
  public RestrictionFilterData()
  {

  }

  public RestrictionFilterData( ObjectServerConnect con, Connection dbconn ) throws Exception
  {
    super( con, dbconn );
  }

  /**
   * Returns true whenever executeUpdate returns; name checks and update failures both surface as
   * SQLException instead.
   */
  public boolean addRestrictionFilter( String restrictionName, String tableName, String databaseName, String conditionText ) throws SQLException
  {
    String addSQL = getAddRestrictionFilterSQL( restrictionName, tableName,
                                                databaseName, conditionText );
    DBInteractor.executeUpdate( dbConn, addSQL );

    return true;
  }

  /**
   * Builds the statement without running it, so callers can gather the SQL for an item.
   */
  public String getAddRestrictionFilterSQL( RestrictionFilterItem item ) throws SQLException
  {
    return getAddRestrictionFilterSQL( item.getRestrictionFilterName(),
                                       item.getTableName(),
                                       item.getDatabaseName(),
                                       item.getConditionText() );

  }

  private String getAddRestrictionFilterSQL( String restrictionName, String tableName, String databaseName, String conditionText ) throws SQLException
  {
    // CREATE OR REPLACE overwrites an existing filter of the same name rather than failing;
    // clashes are reported only by validateAdd. Example: name F1, database alerts, table status,
    // condition "x > 1" gives "CREATE OR REPLACE restriction filter F1 on alerts.status where x >
    // 1".
    String sql = "CREATE OR REPLACE restriction filter " + checkFilterName( restrictionName );
    // Database and table names get the same character check as the filter name; the condition text
    // is appended as given.
    sql += " on " + checkFilterName( databaseName ) + "." + checkFilterName( tableName ) + " where " + conditionText;

    return sql;
  }

  /*
   * This method will return null if the add is valid, and a description of the error otherwise.
   */

  public String validateAdd( RestrictionFilterItem item ) throws SQLException
  {
    return validateAdd( item.getRestrictionFilterName(),
                        item.getTableName(),
                        item.getDatabaseName(),
                        item.getConditionText() );

  }

  /**
   * Scans every definition row rather than querying by name and compares ignoring case, so
   * "TestFilter" clashes with "TESTFILTER". Only the name decides the result, and a null
   * restrictionName throws NullPointerException at the comparison.
   */
  public String validateAdd( String restrictionName, String tableName, String databaseName, String conditionText ) throws SQLException
  {
    ResultSet rs = getAllRestrictionFilters();

    String ret = null;

    while( rs.next() )
    {
      if( restrictionName.compareToIgnoreCase( rs.getString( RestrictionFilterData.RESTRICTION_NAME ) ) == 0 )
      {
        ret = "Restriction filter name is already in use";
      }

    }
    // The scan result is closed here, so callers receive only the message or null.
    DBInteractor.closeResultSet( rs );
    return ret;
  }

  /**
   * True when at least one assignment row carries this exact quoted, escaped name; a null result
   * set from the query counts as not in use.
   */
  public boolean isRestrictionFilterInUse( String restrictionName ) throws SQLException
  {
    ResultSet rs = null;
    String[] whereColumns = new String[]
    {
      RESTRICTION_NAME
    };
    String[] whereValues = new String[]
    {
      "'" + DBInteractor.escapeForOS( restrictionName ) + "'"
    };

    rs = DBInteractor.queryAndSingleTable( dbConn, ASSIGNED_RESTRICTIONS_TABLE,
                                           ASSIGNED_RESTRICTIONS_COLUMNS,
                                           whereColumns,
                                           whereValues );

    if( rs != null && rs.next() )
    {
      DBInteractor.closeResultSet( rs );

      return true; // At least one grantee has the filter
    }
    else
    {
      DBInteractor.closeResultSet( rs );
      return false;
    }
  }

  public Vector getRestrictionFiltersForUser( int granteeID ) throws SQLException
  {
    return getRestrictionFilters( granteeID, GRANTEE_TYPE_USER );
  }

  public Vector getRestrictionFiltersForGroup( int granteeID ) throws SQLException
  {
    return getRestrictionFilters( granteeID, GRANTEE_TYPE_GROUP );
  }

  /**
   * Returns null if the assignment query yields no result set, an empty Vector if the grantee has
   * no filters, else one item per matching definition. Assigned names with no row in
   * catalog.restrictions drop out silently at the IN query.
   */
  public Vector getRestrictionFilters( int granteeID, int granteeType ) throws SQLException
  {
    ResultSet rs = null;

    // Two queries: first the names assigned to the grantee, then the filter definitions.
    String[] sysCols =
    {
      RESTRICTION_NAME
    };
    String[] whereColumns = new String[]
    {
      ASSIGNED_RESTRICTION_GRANTEE_ID, ASSIGNED_RESTRICTION_GRANTEE_TYPE
    };
    String[] whereValues = new String[]
    {
      Integer.toString( granteeID ), Integer.toString( granteeType )
    };

    Vector restrictions = null;
    String sql;

    try
    {
      rs = DBInteractor.queryAndSingleTable( dbConn, ASSIGNED_RESTRICTIONS_TABLE,
                                             sysCols,
                                             whereColumns,
                                             whereValues );

      if( rs == null )
        return null;

      restrictions = new Vector();

      MuseResultSet mrs = new MuseResultSet( rs );

      // Jumping to the last row makes getRow the row count that sizes the name buffer; beforeFirst
      // then rewinds so the loop starts at the first row.
      mrs.last();

      String[] restrictionNames = new String[mrs.getRow()]; // Fill a buffer with all restriction names, so
      // the second query can run.

      if( restrictionNames.length == 0 )
        return restrictions; // Shortcut out if no results
      else
        mrs.beforeFirst();

      // Index stays within the buffer because the loop walks the same rows that were counted.
      int index = 0;
      while( mrs.next() )
      {
        restrictionNames[index++] = mrs.getString( RestrictionFilterData.RESTRICTION_NAME );
      }

      // Example: assigned names A and B give a select of the four filter columns from
      // catalog.restrictions where RestrictionName is in the quoted list that buildQuotedList
      // makes of A and B.
      sql = "select " + DBInteractor.buildList( RestrictionFilterData.RESTRICTION_FILTER_COLUMNS );
      sql += " from " + RESTRICTION_DATABASE_TABLE;
      sql += " where " + RestrictionFilterData.RESTRICTION_NAME;
      sql += " in (" + DBInteractor.buildQuotedList( restrictionNames ) + ")";

      // The first result is closed before rs is reassigned, since the finally block closes only
      // whatever rs holds last.
      DBInteractor.closeResultSet( rs );
      rs = DBInteractor.executeQuery( dbConn, sql );

      mrs = new MuseResultSet( rs );

      while( mrs.next() )
      {
        RestrictionFilterItem rfi = new RestrictionFilterItem();

        rfi.setRestrictionFilterName( mrs.getString( RestrictionFilterData.RESTRICTION_NAME ) );
        rfi.setDatabaseName( mrs.getString( RestrictionFilterData.RESTRICTION_DATABASE_NAME ) );
        rfi.setTableName( mrs.getString( RestrictionFilterData.RESTRICTION_TABLE_NAME ) );
        rfi.setConditionText( mrs.getString( RestrictionFilterData.RESTRICTION_CONDITION ) );

        restrictions.add( rfi );
      }

      // Drops spare capacity; the contents are unchanged.
      restrictions.trimToSize();
    }
    catch( SQLException sql_e )
    {
      throw sql_e;
    }
    finally
    {
      DBInteractor.closeResultSet( rs );
    }

    return restrictions;
  }

  /**
   * Any type other than GRANTEE_TYPE_USER takes the group path, so GRANTEE_TYPE_ROLE and
   * GRANTEE_TYPE_GROUP both yield an alter group statement.
   */
  public void assignRestrictionFilter( String restrictionName, String granteeName, int granteeType ) throws SQLException
  {
    if( granteeType == GRANTEE_TYPE_USER )
    {
      assignRestrictionFilterToUser( restrictionName, granteeName );
    }
    else
    {
      assignRestrictionFilterToGroup( restrictionName, granteeName );
    }
  }

  public void assignRestrictionFilterToUser( String restrictionName, String userName ) throws SQLException
  {
    // Example: user bob and filter F1 give "alter user 'bob' assign restriction filter F1".
    String sql = "alter user '" + DBInteractor.escapeForOS( userName ) + "' assign restriction filter " + checkFilterName( restrictionName );

    DBInteractor.executeUpdate( dbConn, sql );
  }

  public void assignRestrictionFilterToGroup( String restrictionName, String groupName ) throws SQLException
  {
    String sql = "alter group '" + DBInteractor.escapeForOS( groupName ) + "' assign restriction filter " + checkFilterName( restrictionName );

    DBInteractor.executeUpdate( dbConn, sql );
  }

  /**
   * Routes exactly like assignRestrictionFilter: only GRANTEE_TYPE_USER takes the user form.
   */
  public void revokeRestrictionFilter( String restrictionName, String granteeName, int granteeType ) throws SQLException
  {
    if( granteeType == GRANTEE_TYPE_USER )
    {
      revokeRestrictionFilterFromUser( restrictionName, granteeName );
    }
    else
    {
      revokeRestrictionFilterFromGroup( restrictionName, granteeName );
    }

  }

  public void revokeRestrictionFilterFromUser( String restrictionName, String userName ) throws SQLException
  {
    // Same shape as the assign statement with "remove" in place of "assign"; an invalid filter
    // name throws before any SQL runs.
    String sql = "alter user '" + DBInteractor.escapeForOS( userName ) + "' remove restriction filter " + checkFilterName( restrictionName );

    DBInteractor.executeUpdate( dbConn, sql );
  }

  public void revokeRestrictionFilterFromGroup( String restrictionName, String groupName ) throws SQLException
  {
    String sql = "alter group '" + DBInteractor.escapeForOS( groupName ) + "' remove restriction filter " + checkFilterName( restrictionName );

    DBInteractor.executeUpdate( dbConn, sql );
  }

  /**
   * Reads the four definition columns of every filter; the returned MuseResultSet is left open for
   * the caller, as validateAdd and getAllRestrictionFilterItems close it themselves.
   */
  public ResultSet getAllRestrictionFilters() throws SQLException
  {
    ResultSet rs = null;
    rs = DBInteractor.querySingleTable( dbConn, RESTRICTION_DATABASE_TABLE,
                                        RESTRICTION_FILTER_COLUMNS, "" );
    return new MuseResultSet( rs );
  }

  /**
   * Always returns a Vector, which is empty when no filters exist; columns are read by name, so
   * setter order does not matter.
   */
  public Vector getAllRestrictionFilterItems() throws SQLException
  {
    Vector restrictions = new Vector();
    ResultSet rs = null;

    rs = getAllRestrictionFilters();

    while( rs.next() )
    {
      RestrictionFilterItem rfi = new RestrictionFilterItem();
      rfi.setConditionText( rs.getString( RESTRICTION_CONDITION ) );
      rfi.setDatabaseName( rs.getString( RESTRICTION_DATABASE_NAME ) );
      rfi.setRestrictionFilterName( rs.getString( RESTRICTION_NAME ) );
      rfi.setTableName( rs.getString( RESTRICTION_TABLE_NAME ) );
      restrictions.add( rfi );

    }
    DBInteractor.closeResultSet( rs );

    return restrictions;
  }

  /**
   * Matches the name exactly after escaping and quoting; the caller must close the returned result
   * set.
   */
  public ResultSet getRestrictionFilterByName( String restrictionName ) throws SQLException
  {
    ResultSet rs = null;
    String[] whereColumns = new String[]
    {
      RESTRICTION_NAME
    };
    String[] whereValues = new String[]
    {
      "'" + DBInteractor.escapeForOS( restrictionName ) + "'"
    };
    rs = DBInteractor.queryAndSingleTable( dbConn, RESTRICTION_DATABASE_TABLE,
                                           RESTRICTION_FILTER_COLUMNS,
                                           whereColumns,
                                           whereValues );

    return new MuseResultSet( rs );
  }

  /**
   * Any exception from the query is swallowed and reported as null. The parameters come in
   * database, table order, but both arrays list table first, matching TableName then DatabaseName.
   */
  public ResultSet getRestrictionFilters( String databaseName, String tableName )
  {
    ResultSet rs = null;
    String[] whereColumns = new String[]
    {
      RESTRICTION_TABLE_NAME, RESTRICTION_DATABASE_NAME
    };
    String[] whereValues = new String[]
    {
      "'" + DBInteractor.escapeForOS( tableName ) + "'", "'" + DBInteractor.escapeForOS( databaseName ) + "'"
    };

    try
    {
      rs = DBInteractor.queryAndSingleTable( dbConn, RESTRICTION_DATABASE_TABLE,
                                             RESTRICTION_FILTER_COLUMNS,
                                             whereColumns,
                                             whereValues );
    }
    catch( Exception e )
    {
      return null;
    }
    return new MuseResultSet( rs );

  }

  /**
   * Returns null either when the query failed or when a non-SQL exception occurs while reading. An
   * SQLException raised while reading is rethrown, and an empty Vector means no filter targets
   * that table.
   */
  public Vector getRestrictionFilterItems( String databaseName, String tableName ) throws SQLException
  {
    Vector restrictions = new Vector();
    ResultSet rs = null;
    RestrictionFilterItem rfi;
    try
    {
      rs = getRestrictionFilters( databaseName, tableName );

      if( rs == null )
        return null;

      while( rs.next() )
      {
        rfi = new RestrictionFilterItem();

        rfi.setConditionText( rs.getString( RESTRICTION_CONDITION ) );
        rfi.setDatabaseName( rs.getString( RESTRICTION_DATABASE_NAME ) );
        rfi.setRestrictionFilterName( rs.getString( RESTRICTION_NAME ) );
        rfi.setTableName( rs.getString( RESTRICTION_TABLE_NAME ) );
        restrictions.add( rfi );
      }
    }
    catch( SQLException sql_e )
    {
      throw sql_e;
    }
    catch( Exception gen_e )
    {
      gen_e.printStackTrace();
      return null;
    }
    finally
    {
      DBInteractor.closeResultSet( rs );
    }

    return restrictions;

  }

  /**
   * Returns the update count from executeUpdate; the name check runs first and throws SQLException
   * on a bad name.
   */
  public int removeRestrictionFilter( String name ) throws SQLException
  {
    String dropRestrictionFilterSQL = "drop " + "restriction filter "
                                      + checkFilterName( name );
    return DBInteractor.executeUpdate( dbConn,
                                       dropRestrictionFilterSQL );
  }

  /**
   * Accepts only non-empty names made of letters, digits and underscores, using
   * Character.isLetterOrDigit, so non-ASCII letters also pass. Spaces, dots or quotes throw
   * SQLException before any statement is built; for example, "TEST_1" passes and "a.b" fails at
   * the dot.
   */
  private static String checkFilterName( String name ) throws SQLException
  {
    if( name == null || name.length() == 0 )
      throw new SQLException( "Invalid name in restriction filter" );
    for( int i = 0; i < name.length(); i++ )
    {
      char c = name.charAt( i );
      if( !Character.isLetterOrDigit( c ) && c != '_' )
        throw new SQLException( "Invalid name in restriction filter" );
    }
    return name;
  }

  /**
   * Manual exercise: connects using the command-line arguments, adds a filter, prints all filters
   * and removes the filter again. The process exits with status 1 on every path, including
   * success.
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

      RestrictionFilterData rfData = new RestrictionFilterData( con, dbconn );
      rfData.addRestrictionFilter( "TESTFILTER", "ALERTS", "STATUS", "WHERE SERIAL < 7" );
      ResultSet rs = rfData.getAllRestrictionFilters();
      printResultSet( rs );
      rfData.removeRestrictionFilter( "TESTFILTER" );
      printResultSet( rs );

    }
    catch( Exception e )
    {
      System.out.println( e.toString() );
      e.printStackTrace();
    }

    System.exit( 1 );
  }// end of main()
}
