package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Provides functionality for views which will handle the setting of colour
 * indexes.
 */
public class ColourData extends ObjectServerData
{
  /**
   * The information for creating the SQL statements
   */
  public static final String COLOUR_TABLE = "alerts.colors";       
  /**
   * Severity is the key. Every lookup, update and delete below matches on this column alone.
   */
  public static final String COLOUR_TABLE_COLOUR_INDEX = "Severity";
  public static final String COLOUR_TABLE_ACK_RED = "AckedRed";    
  public static final String COLOUR_TABLE_ACK_GREEN = "AckedGreen";
  public static final String COLOUR_TABLE_ACK_BLUE = "AckedBlue";  
  public static final String COLOUR_TABLE_UNACK_RED = "UnackedRed";
  public static final String COLOUR_TABLE_UNACK_GREEN = "UnackedGreen";
  public static final String COLOUR_TABLE_UNACK_BLUE = "UnackedBlue";

  /**
   * The order matters: addColour pairs these columns with its values array by position, index
   * first, then the six colour elements.
   */
  public static final String[] COLOUR_COLUMNS =  {
      COLOUR_TABLE_COLOUR_INDEX, COLOUR_TABLE_ACK_RED,
      COLOUR_TABLE_ACK_GREEN,
      COLOUR_TABLE_ACK_BLUE, COLOUR_TABLE_UNACK_RED,
      COLOUR_TABLE_UNACK_GREEN,
      COLOUR_TABLE_UNACK_BLUE
      };

  /**
   * This is COLOUR_COLUMNS without Severity, so an update never changes the key. updateColour's
   * six values must follow this order.
   */
  private static final String[] UPDATE_COLUMNS = {
      COLOUR_TABLE_ACK_RED,
      COLOUR_TABLE_ACK_GREEN,
      COLOUR_TABLE_ACK_BLUE, COLOUR_TABLE_UNACK_RED,
      COLOUR_TABLE_UNACK_GREEN,
      COLOUR_TABLE_UNACK_BLUE};


  /**
   * Creates an instance of the colour data object.  This is an empty
   * initialization.
   */
  public ColourData()
  {
  }


  /**
   * Creates an instance of the colour data object and initializes its dbConn
   * object with the connection passed in.
   *
   * @param dbInfo         the ObjectServer connection object
   * @param dbConn         the database connection to be used for all
   * methods calls made to the object.
   */
  public ColourData( ObjectServerConnect dbInfo, Connection dbConn )
      throws Exception
  {
    super( dbInfo, dbConn );
  }


  /**
   * Returns a result set object with all colours defined for this ObjectServer
   */
  public ResultSet getAllColours() throws SQLException
  {
    ResultSet rs = null;

    // An empty where clause fetches every row.
    rs = DBInteractor.querySingleTable( dbConn, COLOUR_TABLE, COLOUR_COLUMNS,
                                        "", COLOUR_TABLE_COLOUR_INDEX );

    // This method does not close the result set, so the caller owns it.
    return new MuseResultSet( rs );
  }


  /**
   * Returns a result set object with the colour definition for this index
   */
  public ResultSet getColour( int colourIndex ) throws SQLException
  {
    ResultSet rs = null;

    rs = DBInteractor.querySingleTable( dbConn, COLOUR_TABLE, COLOUR_COLUMNS,
                                        COLOUR_TABLE_COLOUR_INDEX + " = " +
                                        colourIndex );

    return new MuseResultSet( rs );
  }


  /**
   * Adds the colour definition at the index passed in to the database.  This
   * method will use the values passed in.  The colour levels are passed in
   * the array.  This array should contain the values in the following order:
   * <ol>
   *   <li> acknowledged alerts, red element.   valid values are 0 - 255
   *   <li> acknowledged alerts, green element. valid values are 0 - 255
   *   <li> acknowledged alerts, blue element.  valid values are 0 - 255
   *   <li> unacknowledged alerts, red element  valid values are 0 - 255
   *   <li> unacknowledged alerts, green element valid values are 0 - 255
   *   <li> unacknowledged alerts, blue element valid values are 0 - 255
   * </ ol>
   *
   * @param colourIndex the severity index for this colour
   * @param colours the colours to set the index to (see the method description
   *      for information about the colour array)
   * @return false if there was a failure, otherwise true
   * @exception SQLException
   */
  public boolean addColour( int colourIndex, int[] colours )
      throws SQLException
  {
    // colours must hold at least six entries, or an ArrayIndexOutOfBoundsException is thrown
    // before anything is written. Entries past the sixth are ignored, and values outside 0-255 are
    // not checked here. Example: index 6 with {255,255,255,128,128,128} becomes
    // "6","255","255","255","128","128","128".
    boolean success = true;

    // The table uses string for all of the data variables, so convert
    // the index and the six colour elements to strings
    String[] values = {
        Integer.toString( colourIndex ),
        Integer.toString( colours[0] ), Integer.toString( colours[1] ),
        Integer.toString( colours[2] ), Integer.toString( colours[3] ),
        Integer.toString( colours[4] ), Integer.toString( colours[5] )};

    // Attempt to create the new colour definition
    success = DBInteractor.insertRow( dbConn, COLOUR_TABLE,
                                      COLOUR_COLUMNS, values );

    // If it worked, add an entry to the audit log
    if ( success )
    {
      // The audit entry is written only when the insert succeeded.
      logAuditMessage( "Added color definition for severity: " + colourIndex );
    }

    return success;
  }


  /**
   * Validates that it is okay to add a colour at the severity index passed in.
   * Returns null if the index is okay, otherwise this method returns an
   * error message describing why the colour index cannot be used
   *
   * @param colourIndex the severity index to check
   * @return null if the colour can be added, otherwise an error message
   * @exception SQLException
   */
  public String validateAdd( int colourIndex ) throws SQLException
  {
    ResultSet colourResults = null;

    try
    {
      // The index is an int, so it goes into the clause unquoted.
      String whereClause = COLOUR_TABLE_COLOUR_INDEX + " = " + colourIndex;

      colourResults = DBInteractor.querySingleTable( dbConn,
          COLOUR_TABLE, COLOUR_COLUMNS, whereClause );

      // A null result set is reported as a lost connection, not as a free severity.
      if ( colourResults == null ) {
        return "Failed to contact ObjectServer.";
      }
      
      if ( colourResults.next() )
      {
        if ( colourIndex != colourResults.getInt( COLOUR_TABLE_COLOUR_INDEX ) )
        {
          return null;
        }

        return "Color severity " + colourIndex + " already has a color defined" +
            " for it.  Please choose an undefined severity.";
      }
      else
      {
        // No row exists for this severity, so it can be used.
        return null;
      }
    }
    catch(SQLException sqle) {
      // SQL errors reach the caller. Only other exceptions become an error message.
      throw sqle;
    }
    catch ( Exception e )
    {
      ConfigurationContext.getLogger().logSystem(
          "ColorData.validateAdd", e );

      return "An error occurred while trying to validate the" +
          " new color definition.";
    } finally {
      // The result set is closed on every return path, including the early ones.
      DBInteractor.closeResultSet(colourResults);
    }
  }


  // Modifications

  /**
   * This method updates the colour specified by the colour index.  The values
   * are stored in the colours array.  This array should contain the values
   * in the following order:
   * <ol>
   *   <li> acknowledged alerts, red element.   valid values are 0 - 255
   *   <li> acknowledged alerts, green element. valid values are 0 - 255
   *   <li> acknowledged alerts, blue element.  valid values are 0 - 255
   *   <li> unacknowledged alerts, red element  valid values are 0 - 255
   *   <li> unacknowledged alerts, green element valid values are 0 - 255
   *   <li> unacknowledged alerts, blue element valid values are 0 - 255
   * </ ol>
   *
   * @param colourIndex the id of the colour
   * @param colours the array of colours to update the setting with
   * @return true if success, false if not
   *
   * @exception SQLException
   */
  public boolean updateColour( int colourIndex, int[] colours )
      throws SQLException
  {
    // The same six-entry rule as addColour applies. The index is not among the values; it only
    // selects the row.
    boolean success = true;

    // Convert the six colour elements to strings
    String[] values = {
        Integer.toString( colours[0] ), Integer.toString( colours[1] ),
        Integer.toString( colours[2] ), Integer.toString( colours[3] ),
        Integer.toString( colours[4] ), Integer.toString( colours[5] )};

    // Create the where clause
    String whereClause = COLOUR_TABLE_COLOUR_INDEX + " = " + colourIndex;

    // Update the row
    success = DBInteractor.updateRow( dbConn, COLOUR_TABLE, UPDATE_COLUMNS,
                                      values, whereClause );

    // If it was successful, add an entry into the audit log
    if ( success )
    {
      // The audit entry is written only when the update succeeded.
      logAuditMessage( "Updated color for severity: " + colourIndex );
    }

    return success;
  }


  /**
   * Removes this colour from the database table at the colour index passed in.
   * Also, this method creates an entry in the object server audit log table
   * that indicates what the removed colour index was.
   *
   * @param colourIndex the id which is to be removed
   * @return true if successful, false otherwise
   *
   * @exception SQLException if an error removing the row occurs
   */
  public boolean removeColour( int colourIndex ) throws SQLException
  {
    // Every row with this severity is deleted.
    boolean success = false;

    // Build the where clause
    String whereClause = COLOUR_TABLE_COLOUR_INDEX + " = " + colourIndex;

    // Remove the colour definition
    success = DBInteractor.deleteRows( dbConn, COLOUR_TABLE, whereClause );

    // If it worked, add an entry to the audit log
    if ( success )
    {
      // The audit entry is written only when the delete succeeded.
      logAuditMessage( "Removed color for severity: " + colourIndex );
    }

    return success;
  }


  /**
   * main method
   */
  public static void main( String[] args )
  {
    try
    {
      // This is a manual test that adds, updates and then removes severity 6 on the connected
      // server, so run it only where severity 6 is otherwise unused.
      ObjectServerConnect dbInfo = new ObjectServerConnect();

      Connection dbConn = testConnectionSetup( args, dbInfo );

      if ( dbConn == null )
      {
        System.out.println( "Failed to connect to the object server" );
        System.exit( 1 );
      }

      ColourData colourData = new ColourData( dbInfo, dbConn );

      ResultSet rs = null;

      System.out.println( "About to get all available colours" );

      rs = colourData.getAllColours();

      if ( rs == null )
      {
        System.out.println( "Error: failed getAllColours" );
      }
      else
      {
        printResultSet( rs );
      }

      System.out.println( "About to get a single colour" );

      rs = colourData.getColour( 2 );

      if ( rs == null )
      {
        System.out.println( "Error: failed getColour" );
      }
      else
      {
        printResultSet( rs );
      }

      System.out.println( "About to add a new severity colour" );

      boolean success =
          colourData.addColour( 6, new int[]
                                {255, 255, 255, 128, 128, 128}
      );

      if ( !success )
      {
        System.out.println( "Failed to add new colour" );
      }
      else
      {
        // The new row is read back only when the add succeeded.
        rs = colourData.getColour( 6 );

        if ( rs == null )
        {
          System.out.println( "Error: failed getColour" );
        }
        else
        {
          printResultSet( rs );
        }
      }

      int[] colours = {0,0,0, 128,128,128};

      System.out.println( "About to update the new colour item" );

      if ( !colourData.updateColour( 6, colours ) )
      {
        System.out.println( "Failed to update the colour value" );
      }

      printResultSet( colourData.getAllColours() );

      System.out.println(
          "About to delete an item from the colour table" );

      if ( !colourData.removeColour( 6 ) )
      {
        System.out.println(
            "Failed to remove the colour with index 6" );
      }

    }
    catch ( Exception e )
    {
      System.out.println( e.toString() );
      e.printStackTrace();
    }

    // The exit status is 1 even when every step succeeded.
    System.exit( 1 );
  }
}
