/*
 * Reads rows of the catalog.connections table through the inherited dbConn and DBInteractor, and
 * drops a connection by its ID with an audit entry. getAllConnections and getConnection build the
 * queries, getNumberOfConnections counts the rows of the first, and getConnectionDetails formats a
 * row of the second for removeConnection's audit message.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.common.ItemID;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class OSConnectionsData extends ObjectServerData
{

  public OSConnectionsData()
  {
  }

  public OSConnectionsData ( ObjectServerConnect sr, Connection db_in )
      throws Exception
  {
    super( sr, db_in);
  }

  /**
   * Runs the full query, moves to the first row and asks DBInteractor for the row count; unlike
   * the query methods, which return their result sets open, this one closes its own.
   */
  public int getNumberOfConnections()
      throws SQLException
  {
    ResultSet allConnections = getAllConnections();
    MuseResultSet tr = new MuseResultSet( allConnections );

    tr.first();
    int rows = DBInteractor.getRowCount( tr );
    DBInteractor.closeResultSet( tr );
    return rows;
  }

  public ResultSet getAllConnections()
      throws SQLException
  {
    MuseResultSet tr = null;
    ResultSet r = null;

    String dbtable = CONNECTIONS_DATABASE_TABLE;
    String[] columns = CONNECTIONS_COLUMNS;

    String condition = "";
    r = DBInteractor.querySingleTable( dbConn, dbtable, columns, condition );

    tr = new MuseResultSet( r );

    return tr;
  }

  public ResultSet getConnection( int connum )
      throws SQLException
  {
    MuseResultSet tr = null;
    ResultSet r = null;

    String dbtable = CONNECTIONS_DATABASE_TABLE;
    String[] columns = CONNECTION_COLUMNS;

    // For connum 42 the condition is "ConnectionID = 42 order by ConnectionID", over the three
    // CONNECTION_COLUMNS only.
    String con = CONNECTION_ID + " = " + connum;
    String conditions = con + " order by " + CONNECTION_ID;
    r = DBInteractor.querySingleTable( dbConn, dbtable, columns, conditions );

    tr = new MuseResultSet( r );

    return tr;
  }

  /**
   * Formats the first row returned for connum; for ID 42 on host h logged in as u the result is
   * "42  from h connected as u", with two spaces before "from".
   */
  public String getConnectionDetails( int connum )
      throws SQLException
  {
    String details = "";

    ResultSet r = getConnection( connum );
    MuseResultSet rs = new MuseResultSet( r );
    rs.first();

    details = rs.getObject( CONNECTION_ID ) + " " + " from " +
        rs.getObject( CONNECTION_HOST_NAME ) +
        " connected as " + rs.getObject( CONNECTION_LOG_NAME );

    return details;
  }

  String dropCmd = " alter system drop connection ";

  /**
   * Remove a connection.
   *
   * @param connectionID int
   * @return int
   * @throws SQLException
   */
  public int removeConnection( int connectionID )
      throws SQLException
  {
    // For connectionID 42 the statement is " alter system drop connection 42;".
    String statement = dropCmd + connectionID + ";";
    // The details are read before the drop runs, so the audit text describes the connection being
    // removed.
    String connectionDetail = getConnectionDetails( connectionID );
    int r = DBInteractor.executeUpdate( dbConn, statement );

    // Only an update count of 0 writes the drop to the audit log; any other count is returned
    // without logging.
    if (r == 0)
      logAuditMessage( "Dropped connection " + connectionDetail );

    return r;
  }

  public final static String CONNECTIONS_DATABASE = "catalog";
  public final static String CONNECTIONS_TABLE = "connections";
  /**
   * Evaluates to "catalog.connections", the table both queries read.
   */
  public final static String CONNECTIONS_DATABASE_TABLE = CONNECTIONS_DATABASE +
      "." + CONNECTIONS_TABLE;
  public final static String CONNECTION_ID = "ConnectionID";
  public final static String CONNECTION_HOST_NAME = "HostName";
  public final static String CONNECTION_LOG_NAME = "LogName";
  public final static String CONNECTION_APP_NAME = "AppName";
  public final static String CONNECTION_APP_DESCRIPTION = "AppDescription";
  /**
   * The full listing's columns; CONNECTION_COLUMNS keeps the first three, all that
   * getConnectionDetails reads.
   */
  public final static String[] CONNECTIONS_COLUMNS =
      {
      CONNECTION_ID,
      CONNECTION_HOST_NAME,
      CONNECTION_LOG_NAME,
      CONNECTION_APP_NAME,
      CONNECTION_APP_DESCRIPTION
  };

  public final static String[] CONNECTION_COLUMNS =
      {
      CONNECTION_ID,
      CONNECTION_HOST_NAME,
      CONNECTION_LOG_NAME
  };

  // The following transfer methods are not supported and always throw
  static String ANS = "Action not supported.";

  public void transferAdd( ItemID targetItem ) throws Exception
  {
    throw new Exception( ANS );
  }

  public void transferRemove( ItemID srcItem ) throws Exception
  {
    throw new Exception( ANS );
  }

  public String transferValidateAdd( ItemID targetItemID ) throws Exception
  {
    throw new Exception( ANS );
  }

  public boolean transferDoesExist( ItemID srcChildItemID ) throws Exception
  {
    throw new Exception( ANS );
  }
}
