package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Provides functionality for views which will handle class definitions.  This class provides
 * methods to get, add, update, and delete a class definition from either the current
 * ObjectServer, or the default ObjectServer.  Class definitions may be retrieved in
 * a number of different ways.
 */
public class ClassesData extends ObjectServerData
{

  /**
   * The database & table for all of the class information
   */
  public static final String DATABASE = "alerts";                  
  /**
   * Every read below limits this table to rows whose Colname is 'Class', so rows with any other
   * Colname are never returned and never count as an id clash.
   */
  public static final String TABLE = "conversions";                

  /** Table name format - "alerts.conversions" */
  public static final String CLASSES_TABLE = DATABASE + "." + TABLE;

  /** Column names for the class definition table */
  public static final String CLASSES_TABLE_TAG = "Value";          
  /**
   * CLASSES_COLUMNS lists Value before Conversion, so result sets from this class give the id
   * first and the name second.
   */
  public static final String CLASSES_TABLE_CLASS_NAME =  "Conversion";
  public static final String CLASSES_TABLE_COLUMN_NAME =  "Colname";

  /**
   * Column which indicates what the field that this class is applied to.
   */
  public static final String CLASS_COLUMN = "Class";


  /**
   * Default column names for the classes table
   */
  public static final String[] CLASSES_COLUMNS = {
      CLASSES_TABLE_TAG,
      CLASSES_TABLE_CLASS_NAME
      };
  
  /**
   * Contains the class conversions data object for this class.
   */
  protected ConversionsData conversionsData = null;


  /**
   * Creates a new ClassData object
   */
  public ClassesData()
  {
  }


  /**
   * Creates a class data object and creates a connection to the database
   * passed in.
   *
   * @param dbInfo the ObjectServer connection object
   * @param dbConn database connection to be used by all methods in the class
   */
  public ClassesData( ObjectServerConnect dbInfo, Connection dbConn )
      throws Exception
  {
    // conversionsData gets the same dbInfo and dbConn, so class rows are written through the same
    // connection this object reads from.
    super( dbInfo, dbConn );

    // Initialize the conversion data object
    conversionsData = new ConversionsData( dbInfo, dbConn, null );
  }


  /**
   * Creates a class data object and creates a connection to the database
   * passed in.
   *
   * @param dbInfo the ObjectServer connection object
   * @param dbConn database connection to be used by all methods in the class
   * @param metaData contains meta data object for all object server information
   */
  public ClassesData( ObjectServerConnect dbInfo, Connection dbConn,
                      MetaData metaData )
      throws Exception
  {
    super( dbInfo, dbConn );

    // Initialize the conversion data object
    conversionsData = new ConversionsData( dbInfo, dbConn, metaData );
  }


  /**
   * Sets the conversions data object to use for this class
   *
   * @param newVal the new conversions data object
   */
  public void setConversionsData( ConversionsData newVal )
  {
    // Null is accepted here, and the no-argument constructor also leaves the field null.
    // updateConversions then throws until a non-null object is set.
    conversionsData = newVal;
  }


  /**
   * Returns a result set object with all classes defined for this
   * ObjectServer
   *
   * @return a result set with all class definitions
   */
  public ResultSet getAllClasses() throws SQLException
  {
    ResultSet rs = null;

    rs = DBInteractor.querySingleTable( dbConn, CLASSES_TABLE, CLASSES_COLUMNS,
                                        CLASSES_TABLE_COLUMN_NAME + " = '" +
                                        CLASS_COLUMN + "'",
                                        CLASSES_TABLE_CLASS_NAME );

    // This method does not close the result set, so the caller owns it and must close it.
    return new MuseResultSet( rs );
  }


  /**
   * Returns a result set object with the class definition for this class
   *
   * @param classIndex the index of the class to get a definition for
   * @return a result set with the class definition
   */
  public ResultSet getClass( int classIndex ) throws SQLException
  {
    ResultSet rs = null;

    // classIndex is an int, so it goes into the clause unquoted. The Colname test keeps out
    // non-class rows that share the same Value.
    rs = DBInteractor.querySingleTable( dbConn, CLASSES_TABLE, CLASSES_COLUMNS,
                                        CLASSES_TABLE_TAG + " = " +
                                        classIndex + " and " +
                                        CLASSES_TABLE_COLUMN_NAME + " = '" +
                                        CLASS_COLUMN + "'" );

    return new MuseResultSet( rs );
  }


  /**
   * Adds the class definition passed in to the database.  This method will by default
   * use the values passed into the methods.  This method calls updateConversions
   * see updateConversions for more information about exceptions being thrown.
   *
   * @param id the unique index for this class
   * @param name the name of this class
   * @param column1 this item not used
   * @param column2 this item not used
   * @return true if success, false if failed.
   * @see #updateConversions
   */
  public boolean addClass( int id, String name,
                           String column1, String column2 )
      throws Exception
  {
    // column1 and column2 are ignored. Adding and updating are the same operation, because
    // updateConversions replaces any existing row for this id.
    return updateConversions( id, name );
  }


  /**
   * Validates that it is okay to add a class with the id passed in.  Returns
   * null if the id is okay, otherwise this method
   * returns an error message describing why the class cannot be added
   *
   * @param id the unique id to use for this class
   * @param name the name of the class to add
   * @return null if the class can be added, otherwise an error message
   */
  public String validateAdd( int id, String name ) throws SQLException
  {
    // Check the name, as we will be dealing with strings
    if ( name == null || name.trim().length() == 0 )
    {
      // Null, empty and whitespace-only names are all rejected before the database is queried.
      return "A class name must be specified.";
    }

    ResultSet conversionResults = null;

    // Check whether a class with this id already exists
    try
    {
      String whereClause = CLASSES_TABLE_TAG + " = " + id + " and " +
                           CLASSES_TABLE_COLUMN_NAME + " = '" +
                           CLASS_COLUMN + "'";
      
      conversionResults = DBInteractor.querySingleTable( dbConn,
          CLASSES_TABLE, CLASSES_COLUMNS, whereClause );
      
      // A null result set is reported as a lost connection, not as "no such class".
      if ( conversionResults == null ) {
        return "Failed to contact ObjectServer.";
      }

      if ( conversionResults.next() )
      {
        if ( id != conversionResults.getInt( CLASSES_TABLE_TAG ) )
        {
          return null;
        }

        return "A class with an ID of " + id + " has already been defined." +
            "  Please choose a unique ID.";
      }
      else
      {
        // No class row has this id, so the id is free.
        return null;
      }
    }
    catch(SQLException sqle) {
      // SQL errors reach the caller. Only other exceptions are turned into an error message.
      throw sqle;
    }
    catch ( Exception e )
    {
      ConfigurationContext.getLogger().logSystem(
          Logger.ERROR, "ClassesData", "validateAdd: " + e.toString() );
      e.printStackTrace();

      return "An error occurred while trying to validate the new class definition.";
    }
    finally
    {
      // This runs on every return path, including the early error returns above.
      DBInteractor.closeResultSet(conversionResults);
    }
  }


  /**
   * Validates the new name for a class.  Returns null if the name is valid,
   * otherwise an error message describing why it is not.
   *
   * @param newName the new name for the class
   * @return null if the class can be updated, otherwise an error message
   */
  public String validateUpdate( String newName )
  {
    // A null name is not tested first. The NullPointerException from trim() is caught below and
    // returned as a validation message instead of being thrown.
    try
    {
      // Validate the information
      if ( newName.trim().length() != 0 )
      {
        return null;
      }
      return "A class name must be specified.";
    }
    catch ( Exception e )
    {
      ConfigurationContext.getLogger().logSystem(
          Logger.ERROR, "ClassesData", "validateUpdate: " + e.toString() );
      e.printStackTrace();

      return "An error occurred while trying to validate the class definition.";
    }
  }


  /**
   * Updates the class information passed in.  The id will not be updated
   * This method will by default use the values passed into the methods.
   * This method calls updateConversions(int, String) see updateConversions
   * for more information about exceptions being thrown.
   *
   * @param id the unique id to use for this class
   * @param name the new name of the class for the setClass name method
   * @param column1 this item not used
   * @param column2 this item not used
   * @return true if success, false if failed.
   */
  public boolean updateClass( int id, String name,
                              String column1, String column2 ) throws Exception
  {
    // This does the same thing as addClass: the id's row is replaced, not edited in place.
    return updateConversions( id, name );
  }


  /**
   * Removes this class id from the database table.  Also, this method creates
   * an entry in the object server audit log table that indicates what the
   * removed class index was.  It also deletes any references to this class
   * index in the action_access table.
   *
   * @param classIndex the id which is to be removed
   * @return true if successful, false otherwise
   */
  public boolean removeClass( int classIndex ) throws SQLException
  {
    boolean success = false;

    // Remove the class definition
    success = conversionsData.removeConversion( CLASS_COLUMN, classIndex );

    // If it worked, add an entry to the audit log, and remove any
    // other unused entries
    if ( success )
    {
      // The audit entry and the action_access cleanup run only after the class row is gone. If the
      // removal fails, neither happens.
      logAuditMessage( "Removed class id: " + classIndex );

      // Remove entries from the action_access table
      DBInteractor.deleteRows( dbConn, "tools.action_access",
                               "ClassID = " + classIndex );

    }

    // Only the conversion removal decides this result. The outcome of the action_access delete
    // does not change it.
    return success;
  }


  /**
   * Updates the database with the class information passed in.  The class
   * information defaults to the user entered values.  If the insert fails the
   * method returns false otherwise the method returns true.
   *
   * @param classIndex the unique id for this class
   * @param name the name of the class in the getClass name method
   * @return false if there was a failure, otherwise true
   */
  protected boolean updateConversions( int classIndex, String name )
      throws Exception
  {
    boolean success = false;

    // We require a conversions data object for conversions
    if ( conversionsData == null )
    {
      // This is checked here rather than at construction, because the no-argument constructor and
      // setConversionsData can leave the field null.
      throw new Exception( "No ConversionData object has been specified. " +
                           "setConversionsData must be called before a class" +
                           " conversion can be created." );
    }

    // This is fetched outside the try, so a SQLException from getConversion reaches the caller
    // instead of becoming false.
    ResultSet conversionResults = conversionsData.getConversion( CLASS_COLUMN,
        classIndex );

    // The update is a remove followed by an add, so addConversion never meets an existing row for
    // this id. These are two separate calls, so if the add fails after the remove, no row is left
    // for the id.
    try
    {
      // See if the row exists
      if ( conversionResults.next() )
      {
        // Try to remove the old values
        conversionsData.removeConversion( CLASS_COLUMN, classIndex );
      }

      // Add the new class definition
      success = conversionsData.addConversion( CLASS_COLUMN,
                                               classIndex, name );

    }

    // Any SQL failure means the update did not succeed
    catch ( SQLException e )
    {
      // Other exception types are not caught here and still reach the caller.
      success = false;
    }
    finally
    {
      // The result set is closed whether the add succeeded, returned false or threw.
      DBInteractor.closeResultSet(conversionResults);
    }
    
    return success;
  }
}
