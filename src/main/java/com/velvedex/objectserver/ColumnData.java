package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Provides general functionality to handle the adding of columns
 */
public class ColumnData extends ObjectServerData
{
  /**
   * Creates a new ColumnData object.
   */
  public ColumnData()
  {
  }


  /**
   * Creates a column data object and creates a connection to the database
   * passed in.
   *
   * @param dbInfo the ObjectServer connection object
   * @param dbConn database connection to be used by all methods in the class
   */
  public ColumnData( ObjectServerConnect dbInfo, Connection dbConn ) throws Exception
  {
    super( dbInfo, dbConn );
  }


  /**
   * Adds a new column to the specified table and database.  Column Meta Data
   * objects contain the definition for the column which will be added.
   *
   * @param databaseName the name of the database to add a new column to
   * @param tableName the name of the table to add a new column to
   * @param newColumn a column meta data object which contains the column
   * with all of its definition information
   * @return true if success, false otherwise
   */
  public boolean addColumn( String databaseName, String tableName,
                            ColumnMetaItem newColumn ) throws SQLException
  {
    // Get the type name for the column definition
    String columnType = MetaData.
                        getColumnDataTypeAsString(
                        newColumn.getDataType());

    // For data types 2 and 10, add the "(length)" to the statement
    if ( ( newColumn.getDataType() == MetaData.COLUMN_DATA_TYPE_VARCHAR ) ||
         ( newColumn.getDataType() == MetaData.COLUMN_DATA_TYPE_CHAR ) )
    {
      // Example: a type 2 column of length 64 gets "(64) " appended. Each modifier below starts
      // with its own space, so the trailing space only adds extra whitespace.
      columnType += "(" + newColumn.getLength() + ") ";
    }

    // If the column is hidden, add that to the definition
    if ( newColumn.getIsHidden() )
    {
      // The modifiers are always appended in this order: hidden, nomodify, nodefault, primary key.
      columnType += " hidden";
    }

    // Do we need to add this column as a nomodify setting as a part
    // of the definition?
    if ( newColumn.getIsNoModify() )
    {
      columnType += " nomodify";
    }

    if ( newColumn.getIsNoDefault() )
    {
      columnType += " nodefault";
    }

    // Add the is primary key column here
    if ( newColumn.getIsPrimaryKey() )
    {
      columnType += " primary key";
    }

    // Format the request to add the new column
    String[] addColumn = {newColumn.getName(), columnType};

    // The request is a pair: the column name, then the full type text built above.
    boolean success = DBInteractor.createColumns( dbConn, databaseName, 
        tableName, addColumn );

    if ( !success )
    {
      // On failure, only the system log is written and no audit entry is made.
      ConfigurationContext.getLogger().logSystem(
          Logger.ERROR, "ColumnData", "addColumn: " +
          "failed to add column " + newColumn.getName() );
    }
    else
    {
      logAuditMessage( "Added new column: " + newColumn.getName() + " to " +
                       "table " + databaseName + "." + tableName );
    }

    return success;
  }


  /**
   * Alters the definition of an existing column in an existing table.
   *
   * @param databaseName the name of the database to alter
   * @param tableName the name of the table containing the column
   * @param columnName the name of the column to alter
   * @param columnLength the new length for the column, or null to leave it
   * @param setNoModify true if the column should be set to nomodify
   * @param setNoDefault true if the column should be set to nodefault
   * @param setPrimaryKey true if the column should be set to primary key
   * @return true if success, false otherwise
   */
  public boolean alterColumn( String databaseName, String tableName,
                              String columnName, Integer columnLength,
                              Boolean setNoModify,
                              Boolean setNoDefault,
                              Boolean setPrimaryKey ) throws Exception
  {
    // On failure, the user sees an error dialog and false is returned. On success, the audit text
    // mentions the size only when a length was given.
    if ( !DBInteractor.alterColumn( dbConn, databaseName, tableName,
                                    columnName, columnLength,
                                    setNoModify, setNoDefault, setPrimaryKey ) )
    {
      ShowDialog.showError(
          ConfigurationContext.getApplicationFrame(),
          "Error occurred",
          "Failed to alter the column " + columnName );

      return false;
    }
    else
    {
      if ( columnLength != null )
      {
        logAuditMessage( "Altered column: " + columnName + " size " +
                         columnLength + " in table " + databaseName + "." +
                         tableName );
      }
      else
      {
        logAuditMessage( "Altered column: " + columnName + " in table " +
                         databaseName + "." + tableName );
      }
    }

    return true;
  }


  /**
   * Alters the definition of an existing column in an existing table.  This
   * version of the alterColumn will not change the columnLength value for
   * the column (like alterColumn(String, String, String, Integer, Boolean,
   * Boolean, Boolean) does).
   *
   *
   * @param databaseName the name of the database to alter
   * @param tableName the name of the table where the column is located
   * @param columnName the columnName name of the column to alter
   * @param setNoModify true if the column should be set to nomodify
   * @param setNoDefault true if the column should be set to nodefault
   * @param setPrimaryKey true if the column should be set to primary key
   *
   * @return true if success, false otherwise
   */
  public boolean alterColumn( String databaseName, String tableName,
                              String columnName,
                              Boolean setNoModify,
                              Boolean setNoDefault,
                              Boolean setPrimaryKey ) throws Exception
  {
    // A null length is the signal to leave the column size unchanged.
    return alterColumn( databaseName, tableName, columnName, null,
                        setNoModify, setNoDefault, setPrimaryKey );
  }


  /**
   * Removes a database from the ObjectServer specified as parameters.  This
   * method does not ask the user for confirmation.
   *
   * @param serverName name of the object server to remove the database
   *      from
   * @param databaseName the name of the database to remove
   * @return true if successful, false otherwise
   */
  public boolean removeDatabase( String serverName,
                                 String databaseName )
      throws SQLException
  {
    // Send the drop database command
    String escDatabaseName = DBInteractor.escapeForOS( databaseName );
    // The name is escaped for the statement. The audit message below uses the unescaped name.
    int numRows = DBInteractor.executeUpdate( dbConn,
        "drop database " + escDatabaseName );

    // Only a negative count is a failure. Zero affected rows still counts as success.
    if ( numRows < 0 )
    {
      ConfigurationContext.getLogger().logSystem(
          Logger.ERROR, "ColumnData",
          "getDatabase: failed to remove database: " +
          escDatabaseName +
          " from ObjectServer " + serverName + ".  Cause unknown." );

      return false;
    }

    logAuditMessage( "Removed database: " + databaseName + " from " +
                     "ObjectServer " + serverName );

    return true;
  }

  // Validation

  /**
   * Validates the column name passed in.  If the name is not valid, an
   * informative error string will be returned stating why the name was
   * invalid.  The name must start with a letter, may only contain letters,
   * digits or underscores, and may not be more than 40 characters long.
   *
   * @param newColumnName the column name the user entered for validation
   * @return an error string describing why the name was invalid, null
   * if nothing was wrong with it.
   */
  public String validateColumnName( String newColumnName )
  {
    // newColumnName must not be null, or length() throws a NullPointerException.
    int idx = 0;

    if ( newColumnName.length() == 0 )
    {
      return "A name for the column must be entered.";
    }

    // Example: a 41-character name is rejected even if every character is valid.
    if ( newColumnName.length() > 40 )
    {
      return "Column names may not be more than 40 characters long.";
    }

    // This runs before the loop, so a leading digit or underscore gets its own message. The loop
    // then checks index 0 again.
    if ( !Character.isLetter( newColumnName.charAt( 0 ) ) )
    {
      return "Column names must start with a letter.";
    }


    for ( idx=0; idx < newColumnName.length(); idx++ )
    {
      char currentChar = newColumnName.charAt( idx );

      // Character.isLetterOrDigit accepts any Unicode letter or digit, not only ASCII.
      if ( !Character.isLetterOrDigit( currentChar ) )
      {
        // Allow underscore
        if ( currentChar != '_')
        {
          return
              "Column names can only contain letters or numbers or under-score" +
              " characters.";
        }
      }
    }

    return null;
  }


  /**
   * Validates that a column with this name can be added to the specified
   * table.
   *
   * @param databaseName the name of the database containing the table
   * @param tableName the name of the table to add the column to
   * @param columnToAdd the name of the column to add
   * @return null if success, otherwise a string describing the error occurred
   * @exception SQLException if a ResultSet object could not be retrieved
   */
  public String validateAdd( String databaseName, String tableName,
                             String columnToAdd ) throws SQLException
  {
    ResultSet rs = null;

    // Check the name, as we will be dealing with strings
    String errorMsg = validateColumnName( columnToAdd );

    // Name validation comes first, so the catalog is queried only for well-formed names.
    if ( errorMsg != null ) {
      return errorMsg;
    }
    
    // Otherwise, check that this name does not already exist for this
    // database and table
    String whereClause = "ColumnName = '" +
                         quoteLiteral( columnToAdd ) + "'" + " and " +
                         "DatabaseName" +
                         " = '" + quoteLiteral( databaseName ) + "'" +
                         " and " +
                         "TableName" + " = '" + quoteLiteral( tableName ) +
                         "'";
    
    String[] columns = new String[]
                       { "ColumnName" };
    
    // All three names must match, so the same column name in a different table is not a clash.
    rs = DBInteractor.querySingleTable( dbConn, "catalog.columns",
                                        columns, whereClause );
    
    // A null result set is reported as a lost connection, not as a free name.
    if ( rs == null ) {
      return "Failed to contact ObjectServer.";
    }

    errorMsg = null;

    // Any matching row means the name is taken.
    if ( rs.next() )
    {
      errorMsg = "A column with this name already exists.  Please enter " +
          "a unique name.";
    }

    DBInteractor.closeResultSet(rs);

    return errorMsg;
  }


  /**
   * Escapes a value for use inside a single quoted string literal.
   *
   * @param value the value to escape
   * @return the escaped value, or an empty string if the value is null
   */
  private static String quoteLiteral( String value )
  {
    // A null value becomes an empty literal, so the clause compares against ''.
    if ( value == null )
    {
      return "";
    }
    // Backslashes are doubled first, then each quote is doubled. Example: a'b\c becomes a''b\\c.
    return value.replace( "\\", "\\\\" ).replace( "'", "''" );
  }
}
