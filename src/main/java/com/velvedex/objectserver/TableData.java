/*
 * Builds and runs table-level statements against the ObjectServer database over the dbConn
 * connection inherited from ObjectServerData: create, drop, empty and row-count checks. addTable
 * turns an array of ColumnMetaItem into a column list through createColumnTypeList before
 * executing, and every successful change writes an audit message only after the update has
 * returned without a failure code. validateAdd is meant to run before addTable: it applies the
 * local rules of validateTableName first and then looks the name up in catalog.tables, returning a
 * user-facing message or null. Failures are reported by logging and returning false or a message,
 * apart from exceptions raised by the driver calls themselves.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * A <code>TableData</code> object is used to perform operations associated
 * with database tables on the ObjectServer.
 */
public class TableData extends ObjectServerData
{
    /** Initializes a newly created <code>TableData</code> object. */
    public TableData()
    {
        super();
    }

    /**
     * Initializes a newly created <code>TableData</code> object.
     *
     * @param conn  Connection to the ObjectServer's database.
     * @param conns Connection used to establish <code>Connection conn</code>.
     */
    public TableData( ObjectServerConnect conns, Connection conn ) throws Exception
    {
        super( conns, conn );
    }

    /**
     * Add a new table to the ObjectServer.
     *
     * @param dbName      Name of the database to which the table belongs.
     * @param tableName   Name of the table to be added.
     * @param storageKind 1 for persistent, 2 for virtual, 3 for transient (not supported).
     * @param colItems    Column definitions of the new table.
     * @return <code>true</code> if the table was added successfully,
     *         <code>false</code> otherwise.
     */
    public boolean addTable( String dbName, String tableName, int storageKind, ColumnMetaItem[] colItems ) throws Exception
    {
        // Only the table name goes through escapeForOS; dbName is joined as given, so it must be
        // passed exactly as the server expects it.
        String sql = "create table " + dbName + "." + DBInteractor.escapeForOS( tableName );
        // Storage kind picks the keyword: 1 adds PERSISTENT, 2 adds VIRTUAL, 3 stops with a logged
        // error before any statement is sent, and any other value adds no storage keyword while
        // the create still goes ahead.
        if( storageKind == 1 )
            sql += " PERSISTENT ";
        else if( storageKind == 2 )
            sql += " VIRTUAL ";
        else if( storageKind == 3 )
        {
            ConfigurationContext.getLogger().logSystem( Logger.ERROR, "TableData.addTable",
                                                        "Creation of transient tables not supported." );
            return false;
        }
        sql += createColumnTypeList( colItems );


        // A return of -1 is the only value treated as failure here; the audit entry below is
        // written only once the create has succeeded.
        if( DBInteractor.executeUpdate( dbConn, sql ) == -1 )
        {
            ConfigurationContext.getLogger().logSystem( Logger.ERROR, "TableData.addTable", "Failed to add table " + dbName + "." + tableName + " to the ObjectServer." );
            return false;
        }

        logAuditMessage( "Added table: " + tableName );

        return true;
    }

    /**
     * Builds the parenthesised column list. Each column gives its escaped name, the type string
     * from MetaData, a length in parentheses for VARCHAR and CHAR only, then NODEFAULT, NOMODIFY
     * and PRIMARY KEY in that fixed order when set. For a VARCHAR column Name of length 64 marked
     * primary key followed by a plain column Id, the text reads ' (Name T(64) PRIMARY KEY, Id U)',
     * where T and U are the strings MetaData returns. An empty array yields ' ()', and a null
     * array fails at colItems.length.
     */
    private String createColumnTypeList( ColumnMetaItem[] colItems )
    {
        String sql1 = " (";
        for( int i = 0; i < colItems.length; i++ )
        {
            sql1 += DBInteractor.escapeForOS( colItems[i].getName() );
            sql1 += " " + MetaData.getColumnDataTypeAsString( colItems[i].getDataType() );
            // Column types 2 and 10 take a length.
            if( colItems[i].getDataType() == MetaData.COLUMN_DATA_TYPE_VARCHAR || colItems[i].getDataType() == MetaData.COLUMN_DATA_TYPE_CHAR )
            {
                // The length is written as a plain decimal, so a length of 64 gives (64); all
                // other types ignore getLength entirely.
                sql1 += "(" + Integer.toString( colItems[i].getLength() ) + ")";
            }
            if( colItems[i].getIsNoDefault() )
                sql1 += " NODEFAULT";
            if( colItems[i].getIsNoModify() )
                sql1 += " NOMODIFY";
            if( colItems[i].getIsPrimaryKey() )
                sql1 += " PRIMARY KEY";
            // Only indices below length minus one get a separator: with three columns, commas
            // follow columns 0 and 1 but not column 2.
            if( ( i < ( colItems.length - 1 ) ) )
                sql1 += ", ";
        }
        sql1 += ")";
        return sql1;
    }

    /**
     * Remove a table from the ObjectServer.
     *
     * @param dbName    Name of the database which the table belongs to.
     * @param tableName Name of the table to be removed.
     * @return <code>true</code> if the table was removed successfully,
     *         <code>false</code> otherwise.
     */
    public boolean removeTable( String dbName, String tableName ) throws SQLException
    {
        // Both names are joined into the drop statement exactly as given.
        String sql = "drop table " + dbName + "." + tableName;
        int result = DBInteractor.executeUpdate( dbConn, sql );
        // Any negative result counts as failure; zero or more is success, after which the drop is
        // audited.
        if( result < 0 )
        {
            ConfigurationContext.getLogger().logSystem( Logger.ERROR, "TableData",
                                                        "removeTable: failed to remove table: " + dbName + "." + tableName );
            return false;
        }

        logAuditMessage( "Dropped table: " + tableName );

        return true;
    }

    /**
     * Check if a table is empty.
     *
     * @param dbName    Name of the database which the table belongs to.
     * @param tableName Name of the table.
     * @return <code>true</code> if the table is empty,
     *         <code>false</code> otherwise.
     */
    public boolean isTableEmpty( String dbName, String tableName ) throws SQLException
    {
        // Only a count of exactly zero means empty; any other value returned by getRowCount,
        // positive or not, gives false.
        int rowCount = DBInteractor.getRowCount( dbConn, dbName, tableName );
        return ( rowCount == 0 );
    }

    /**
     * Delete all rows in a specific table in the ObjectServer.
     *
     * @param dbName    Name of the database which the table belongs to.
     * @param tableName Name of the table to be emptied.
     * @return <code>true</code> if all contents of the table successfully
     *         deleted, <code>false</code> otherwise.
     */
    public boolean deleteContents( String dbName, String tableName ) throws SQLException
    {
        // Removes every row with an unconditional delete while keeping the table definition; as in
        // removeTable, any negative update result is a failure and the audit message is written
        // only on success.
        String sql = "delete from " + dbName + "." + tableName;
        int result = DBInteractor.executeUpdate( dbConn, sql );
        if( result < 0 )
        {
            ConfigurationContext.getLogger().logSystem( Logger.ERROR, "TableData",
                                                        "removeTable: failed to empty table: " + dbName + "." + tableName );
            return false;
        }

        logAuditMessage( "Deleted contents of table: " + tableName );

        return true;
    }

    /**
     * Validates the addition of a new table to the ObjectServer. In particular,
     * it checks that table name is valid and not already used in that database.
     *
     * @param dbName    Name of the database which the new table will be added
     *                  to.
     * @param tableName Name of the table to be validated.
     * @return <code>null</code> if the name is legal and unique,
     *         error message otherwise.
     */
    public String validateAdd( String dbName, String tableName )
    {
        // The local name rules run before any database access, so malformed names such as 2table
        // are rejected without a catalog query.
        String errMsg = validateTableName( tableName );
        // Check that the table name is valid.
        if( errMsg != null )
        {
            return errMsg;
        }

        // Check that table name is not already used in that database.
        String[] fields = {"TableName"};
        // Both values are escaped and compared for exact equality, so only the given database is
        // searched; the same table name in another database does not count as a clash.
        String whereClause = "DatabaseName" + " = '" + DBInteractor.escapeForOS( dbName ) + "'" + " and " + "TableName" + " = '" + DBInteractor.escapeForOS( tableName ) + "'";
        ResultSet resultSet = null;
        try
        {
            resultSet = DBInteractor.querySingleTable( dbConn, "catalog.tables", fields, whereClause );
            // ResultSet is null if an error occurred.
            if( resultSet == null )
            {
                return "Failed to contact ObjectServer.";
            }

            // Unique table names have no entries in the ResultSet.
            if( resultSet.next() )
            {
                return "A table with this name already exists in this database.  Please enter a unique name.";
            }
        }
        catch( Exception exc )
        {
            // Any exception from the query or from next is logged and turned into a generic
            // message, so callers never see it thrown; the finally block still passes the result
            // set to closeResultSet, even when it is null.
            ConfigurationContext.getLogger().logSystem( "TableData.validateAdd", exc );
            return "An error occurred while trying to validate the new table definition.";
        }
        finally
        {
            DBInteractor.closeResultSet( resultSet );
        }
        return null;
    }

    /**
     * Applies the local naming rules in order and returns the first message that fits, or null.
     * Length is checked before content: an empty name or one over 40 characters fails first, then
     * the first character must be a letter, then every character must be a letter, digit or
     * underscore. For example my_table2 passes, 2table fails the first-letter rule and my-table
     * fails at the hyphen. Character.isLetter and isLetterOrDigit accept any Unicode letter or
     * digit, not only ASCII.
     */
    public String validateTableName( String tableName )
    {
        int i;
        char ch;

        // Is there a name at all?
        if( tableName.length() == 0 )
        {
            return "A name for the table must be entered.";
        }
        if( tableName.length() > 40 )
        {
            return "Table names may not be more than 40 characters long.";
        }

        // Starts with letter?
        if( Character.isLetter( tableName.charAt( 0 ) ) == false )
        {
            return "Table names must start with a letter.";
        }

        ch = 32;   // 32 ==> space character

        // Name can only use letters, digits or underscore.
        for( i = 0; i < tableName.length(); i++ )
        {

            ch = tableName.charAt( i );
            if( Character.isLetterOrDigit( ch ) == false && ch != '_' )
            {
                return "Table names can only contain letters or numbers or under-score characters.";
            }
        }

        return null;
    }
}
