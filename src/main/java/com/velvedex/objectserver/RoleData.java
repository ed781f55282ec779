/*
 * Manages object-server roles and their grants to groups over the inherited dbConn. It runs
 * create, drop and alter role statements plus grant and revoke role, and reads security.roles and
 * security.role_grants. String values are escaped with escapeForOS and single-quoted before they
 * enter a statement, while numeric ids go in as digits. Create, drop and alter calls that return
 * an update count of zero are recorded through logAuditMessage. Query methods either return a
 * MuseResultSet the caller must close, or convert rows into RoleItem or RoleGrantItem vectors and
 * close the set themselves.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.RoleGrantItem;
import com.velvedex.centralconfig.common.RoleItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class RoleData extends ObjectServerData
{

  public static final String ROLE_TABLE = "roles";
  public static final String ROLE_DATABASE = "security";
  public static final String ROLE_DATABASE_TABLE = ROLE_DATABASE + "." + ROLE_TABLE;
  public static final String ROLE_ID = "RoleID";
  public static final String ROLE_NAME = "RoleName";
  public static final String ROLE_SYSTEM = "SystemRole";
  public static final String ROLE_DESCRIPTION = "Description";

  public static final String ROLE_GRANTS_TABLE = "security.role_grants";
  public static final String ROLE_GRANTS_GRANTEE_TYPE = "GranteeType";
  public static final String ROLE_GRANTS_GRANTEE_ID = "GranteeID";
  public static final String ROLE_GRANTS_ROLE_ID = ROLE_ID;

  /**
   * GranteeType value marking a group row in role_grants; it matches GRANTEE_TYPE_GROUP in
   * RestrictionFilterData.
   */
  public static final int ROLE_GRANTS_GRANTEE_TYPE_GROUP = 2;

  public static final String[] ROLE_COLUMNS = new String[]
  {
    ROLE_ID, ROLE_NAME, ROLE_SYSTEM, ROLE_DESCRIPTION
  };
  public static final String[] ROLE_GRANTS_COLUMNS = new String[]
  {
    ROLE_GRANTS_GRANTEE_TYPE, ROLE_GRANTS_GRANTEE_ID, ROLE_GRANTS_ROLE_ID
  };

  private static String[] WHERE_COLUMNS = new String[]
  {
    ROLE_NAME
  };// where name = ?

  public RoleData()
  {

  }

  public RoleData( ObjectServerConnect con, Connection dbconn ) throws Exception
  {
    super( con, dbconn );
  }

  public boolean addRole( RoleItem roleItem ) throws SQLException
  {
    return addRole( roleItem.getRoleName(), roleItem.getRoleID(), roleItem.isSystemRole(), roleItem.getDescription() );
  }

  /**
   * For role r1, id 5 and description D the statement is CREATE ROLE 'r1' ID 5 COMMENT 'D';.
   * Success means executeUpdate returned 0, the count a DDL statement reports. Any other count
   * returns false and writes no audit entry.
   */
  public boolean addRole( String roleName, int roleID, boolean systemRole, String description ) throws SQLException
  {
    String addSQL = "CREATE ROLE '" + DBInteractor.escapeForOS( roleName ) + "' ID " + roleID;
    addSQL += " COMMENT '" + DBInteractor.escapeForOS( description ) + "';";

    boolean ret = ( DBInteractor.executeUpdate( dbConn, addSQL ) ) == 0;

    if( ret == true )
    {
      logAuditMessage( "Added role: " + roleName );
    }

    return ret;
  }

  /*
   * This method will return null if the add is valid, and a description of the error otherwise.
   */

  public String validateAdd( RoleItem roleItem ) throws SQLException
  {
    return validateAdd( roleItem.getRoleName(), roleItem.getRoleID() );

  }

  /**
   * Checks each role's name, ignoring case, and then its id, stopping at the first role that
   * clashes. A role matching on both reports only the name. With no roles at all the result is
   * null, meaning the add is valid.
   */
  public String validateAdd( String roleName, int roleID ) throws SQLException
  {
    Vector allRoleItems = getAllRoleItems();
    RoleItem currentRI = null;

    for( int count = 0; count < allRoleItems.size(); count++ )
    {
      currentRI = ( RoleItem ) allRoleItems.get( count );

      if( currentRI.getRoleName().compareToIgnoreCase( roleName ) == 0 )
      {
        return "A role with this name already exists.";
      }

      if( currentRI.getRoleID() == roleID )
      {
        return "A role with this ID already exists.";
      }

    }
    return null;
  }

  /**
   * The empty condition returns every role; the caller closes the wrapper.
   */
  public ResultSet getAllRoles() throws SQLException
  {
    ResultSet rs = null;
    rs = DBInteractor.querySingleTable( dbConn, ROLE_DATABASE_TABLE,
                                        ROLE_COLUMNS, "" );
    return new MuseResultSet( rs );
  }

  /**
   * SQL errors propagate to the caller. Any other exception is logged to the system logger and
   * yields null. finally closes the set on every path, including the returns inside try.
   */
  public Vector getAllRoleItems() throws SQLException
  {
    ResultSet rs = getAllRoles();
    try
    {
      if( rs == null )
        return null;

      RoleItem roleItem;
      Vector roleItems = new Vector();
      while( rs.next() )
      {
        roleItem = new RoleItem();
        roleItem.setDescription( rs.getString( ROLE_DESCRIPTION ) );
        roleItem.setRoleID( rs.getInt( ROLE_ID ) );
        roleItem.setRoleName( rs.getString( ROLE_NAME ) );
        // SystemRole is read with getBoolean, so the driver's mapping of the stored value decides
        // the flag.
        roleItem.setSystemRole( rs.getBoolean( ROLE_SYSTEM ) );

        roleItems.add( roleItem );
      }
      return roleItems;
    }
    catch( SQLException sql_e )
    {
      throw sql_e;
    }
    catch( Exception e )
    {
      ConfigurationContext.getLogger().logSystem( Logger.ERROR, "RoleData", "getAllRoleItems: "
          + e.toString() );
      return null;
    }
    finally
    {
      DBInteractor.closeResultSet( rs );
    }
  }

  public ResultSet getRoleByName( String name ) throws SQLException
  {
    ResultSet rs = null;
    String[] whereColumns = new String[]
    {
      ROLE_NAME
    };
    String[] whereValues = new String[]
    {
      "'" + DBInteractor.escapeForOS( name ) + "'"
    };
    rs = DBInteractor.queryAndSingleTable( dbConn, ROLE_DATABASE_TABLE,
                                           ROLE_COLUMNS, whereColumns, whereValues );

    return new MuseResultSet( rs );
  }

  /**
   * The id is numeric, so it is passed unquoted, unlike the name lookup.
   */
  public ResultSet getRoleByID( int ID ) throws SQLException
  {
    ResultSet rs = null;
    String[] whereColumns = new String[]
    {
      ROLE_ID
    };
    String[] whereValues = new String[]
    {
      new Integer( ID ).toString()
    };

    rs = DBInteractor.queryAndSingleTable( dbConn, ROLE_DATABASE_TABLE,
                                           ROLE_COLUMNS, whereColumns, whereValues );

    return new MuseResultSet( rs );
  }

  /**
   * Returns the update count; only a count of zero writes the audit entry.
   */
  public int removeRole( String name ) throws SQLException
  {
    String dropRoleSQL = "drop role '" + DBInteractor.escapeForOS( name ) + "'";
    int ret = DBInteractor.executeUpdate( dbConn, dropRoleSQL );

    if( ret == 0 )
    {
      logAuditMessage( "Dropped role: " + name );
    }

    return ret;
  }

  /**
   * Changes only the role's comment; name and id stay as they are.
   */
  public int alterRole( String roleName, String newDescription ) throws SQLException
  {
    String dropRoleSQL = "ALTER ROLE '" + DBInteractor.escapeForOS( roleName ) + "' SET COMMENT '"
                         + DBInteractor.escapeForOS( newDescription ) + "'";

    int ret = DBInteractor.executeUpdate( dbConn, dropRoleSQL );

    if( ret == 0 )
    {
      logAuditMessage( "Altered role: " + roleName );
    }

    return ret;
  }

  public ResultSet getRoleGrants() throws SQLException
  {
    ResultSet rs = null;
    rs = DBInteractor.querySingleTable( dbConn, ROLE_GRANTS_TABLE,
                                        ROLE_GRANTS_COLUMNS, "" );
    return new MuseResultSet( rs );
  }

  /**
   * Each grant row becomes a RoleGrantItem with grantee id, grantee type and role id read as ints.
   */
  public Vector getRoleGrantItems() throws SQLException
  {
    ResultSet rs = getRoleGrants();
    RoleGrantItem rgi;

    Vector roleItems = null;

    if( rs != null )
    {
      roleItems = new Vector();
      while( rs.next() )
      {
        rgi = new RoleGrantItem();
        rgi.setGranteeID( rs.getInt( ROLE_GRANTS_GRANTEE_ID ) );
        rgi.setGranteeType( rs.getInt( ROLE_GRANTS_GRANTEE_TYPE ) );
        rgi.setRoleID( rs.getInt( ROLE_GRANTS_ROLE_ID ) );

        roleItems.add( rgi );
      }
    }
    DBInteractor.closeResultSet( rs );

    return roleItems;

  }

  /**
   * For role r1 and group g1 the statement is grant role 'r1' to group 'g1'. Unlike create, drop
   * and alter, grant and revoke write no audit entry.
   */
  public int grantRoleToGroup( String roleName, String groupName ) throws SQLException
  {
    String grantRoleSQL = "grant role '" + DBInteractor.escapeForOS( roleName ) + "' to group '"
                          + DBInteractor.escapeForOS( groupName ) + "'";
    return DBInteractor.executeUpdate( dbConn, grantRoleSQL );

  }

  public int revokeRoleFromGroup( String roleName, String groupName ) throws SQLException
  {
    String revokeRoleSQL = "revoke role '" + DBInteractor.escapeForOS( roleName ) + "' from group '"
                           + DBInteractor.escapeForOS( groupName ) + "'";

    return DBInteractor.executeUpdate( dbConn, revokeRoleSQL );

  }

  /**
   * Opens a connection and constructs RoleData to confirm setup, then exits with status 1 on every
   * path.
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

      new RoleData( con, dbconn );
    }
    catch( Exception e )
    {
      System.out.println( e.toString() );
      e.printStackTrace();
    }

    System.exit( 1 );
  }
}
