/*
 * Reads and edits alerts.conversions, which maps each pair of a column name and an integer value
 * to display text. Each row's KeyField is the column name followed by the value, and lookups,
 * updates and deletes by pair use that key, while listing and validation filter on the separate
 * Colname and Value columns. Successful writes are audited and, when a MetaData was supplied,
 * copied into or removed from its conversion cache. validateAdd checks for an existing pair
 * separately from addConversion. The main method runs a list, add, update and remove sequence
 * against a live connection.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ConversionsData extends ObjectServerData
{
    public static final String DATABASE = "alerts";
    public static final String TABLE    = "conversions";

    // conversions table constants
    public static final String CONVERSIONS_TABLE = DATABASE + "." + TABLE;
    /**
     * This holds the column name joined to the value, for example "CLASS" plus 4700 gives
     * "CLASS4700".
     */
    public static final String CONVERSIONS_TABLE_KEY_FIELD      = "KeyField";
    public static final String CONVERSIONS_TABLE_COLUMN_NAME    = "Colname";
    public static final String CONVERSIONS_TABLE_VALUE          = "Value";
    public static final String CONVERSIONS_TABLE_CONVERSION     = "Conversion";

    public static final String[] CONVERSIONS_COLUMNS =
        {
            CONVERSIONS_TABLE_KEY_FIELD,
            CONVERSIONS_TABLE_COLUMN_NAME,
            CONVERSIONS_TABLE_VALUE,
            CONVERSIONS_TABLE_CONVERSION
        };

    // Which conversions table columns are modifiable
    private static final String[] UPDATE_COLUMNS =
        {
            CONVERSIONS_TABLE_CONVERSION
        };

    /**
     * Optional; when it is null, all cache updates in add, update and remove are skipped.
     */
    MetaData metaData = null;


    public ConversionsData()
    {
        super();
    }

    /**
     * Leaves metaData null, so changes made through this instance never reach a conversion cache.
     */
    public ConversionsData( ObjectServerConnect conn, Connection dbconn) throws Exception
    {
        super( conn, dbconn);
    }

    public ConversionsData( ObjectServerConnect conn, Connection dbconn, MetaData metaData ) throws Exception
    {
        super( conn, dbconn);
        this.metaData = metaData;
    }

    public ConversionsData( ObjectServerConnect conn, String host, String user,
                            String group, String ncoPass, MetaData metaData) throws Exception
    {
        super( conn, host, user, group, ncoPass );
        this.metaData = metaData;
    }

    /**
     * Returns every row ordered by column name, then value. Any exception from the query,
     * including an SQLException, makes it return null instead of throwing.
     */
    public ResultSet getAllConversions()
    {
        MuseResultSet mrs = null;
        ResultSet rs = null;

        String whereClause = "";

        try
        {
            rs = DBInteractor.querySingleTable( dbConn, CONVERSIONS_TABLE,
                    CONVERSIONS_COLUMNS, whereClause, CONVERSIONS_TABLE_COLUMN_NAME + ", " +
                    CONVERSIONS_TABLE_VALUE );
        }
        catch (Exception ex)
        {
            return null;
        }

        mrs = new MuseResultSet( rs );

        return mrs;
    }

    /**
     * Builds the key by concatenation, so getConversion("CLASS", 4700) matches KeyField
     * 'CLASS4700'.
     */
    public ResultSet getConversion( String keyField, int value ) throws SQLException
    {
        MuseResultSet mrs = null;
        ResultSet rs = null;

        String whereClause = CONVERSIONS_TABLE_KEY_FIELD + " = '" + DBInteractor.escapeForOS( keyField + value ) + "'";

        rs = DBInteractor.querySingleTable(dbConn, CONVERSIONS_TABLE,
                CONVERSIONS_COLUMNS, whereClause);

        mrs = new MuseResultSet( rs );

        return mrs;
    }

    /**
     * Filters on Colname rather than KeyField, so every value defined for the column is returned.
     */
    public ResultSet getConversionsForColumn( String columnName ) throws SQLException
    {
        MuseResultSet mrs = null;
        ResultSet rs = null;

        String whereClause = CONVERSIONS_TABLE_COLUMN_NAME + " = '" + DBInteractor.escapeForOS( columnName ) + "'";

        rs = DBInteractor.querySingleTable(dbConn, CONVERSIONS_TABLE,
                CONVERSIONS_COLUMNS, whereClause);

        mrs = new MuseResultSet( rs );

        return mrs;
    }

    /**
     * The four values follow CONVERSIONS_COLUMNS: the composite key, the column name, the bare
     * integer value, and the quoted conversion text.
     */
    public boolean addConversion( String keyField, int value, String conversion ) throws SQLException
    {
        String[] values = { "'" + DBInteractor.escapeForOS( keyField + value ) + "'",
                            "'" + DBInteractor.escapeForOS( keyField ) + "'",
                            Integer.toString(value),
                            "'" + DBInteractor.escapeForOS( conversion ) + "'" };

        boolean result = DBInteractor.insertRow( this.dbConn, CONVERSIONS_TABLE,
                                                  CONVERSIONS_COLUMNS, values );

        // The cache is updated only after the insert succeeds, so a failed insert leaves it
        // unchanged.
        if ( result )
        {
            if(metaData != null) {
                metaData.putCachedConversion(keyField, value, conversion);
            }
            logAuditMessage( "Added conversion for column: " + keyField +
                                  ".  Value " + value + " will be displayed as '" +
                                  conversion + "'." );
           
        }

        return result;
    }


    /**
     * Returns null when no row has this column name and value, or else a message. An SQLException
     * goes to the caller; other exceptions are logged and give a generic message.
     */
    public String validateAdd( String keyField, int value ) throws SQLException
    {
        ResultSet rs = null;

        try
        {
            // Checks the separate Value and Colname columns instead of the composite KeyField.
            String clause = "Value = " + value + " and " +
                            CONVERSIONS_TABLE_COLUMN_NAME + " = '" + DBInteractor.escapeForOS( keyField ) + "'";

            rs = DBInteractor.querySingleTable(dbConn, CONVERSIONS_TABLE, CONVERSIONS_COLUMNS, clause);

            if ( rs == null )
            {
                return "Failed to contact ObjectServer.";
            }

            if ( rs.next() == false )
            {
                // No conversion defined for this field and value.
                return null;
            }
            if(value == rs.getInt("Value"))
            {
                return "Conversion value "+value+" already has a conversion defined for it.  Please choose an undefined value.";
            }

        }
        catch( SQLException ex )
        {
            throw ex;
        }
        catch( Exception ex )
        {
            ConfigurationContext.getLogger().logSystem(
                    Logger.ERROR,
                    "ConversionData",
                    "validateAdd: " + ex.toString());
            return "An error occurred while trying to validate the new conversion definition.";
        }
        finally {
            // Runs on every return path above, including the early null and duplicate returns.
            DBInteractor.closeResultSet(rs);
        }

        return null;
    }


    /**
     * Changes only the Conversion text of the row whose key is built from keyField and value. An
     * SQLException is rethrown, while any other failure is logged at info level and returns false.
     */
    public boolean updateConversion( String keyField, int value, String conversion ) throws SQLException
    {
        try
        {
            // A single value, matching the single entry in UPDATE_COLUMNS.
            String[] values = { "'" + DBInteractor.escapeForOS( conversion ) + "'"};

            String whereClause = CONVERSIONS_TABLE_KEY_FIELD + " = '" + DBInteractor.escapeForOS( keyField + value ) + "'";

            boolean result = DBInteractor.updateRow( this.dbConn, CONVERSIONS_TABLE,
                    UPDATE_COLUMNS, values,
                    whereClause );

            if ( result == true )
            {
                if(metaData != null) {
                    metaData.putCachedConversion(keyField, value, conversion);
                }
                logAuditMessage( "Updated conversion for column: " + keyField +
                                  ".  Value " + value + " will now be converted to '" +
                                  conversion + "'.");
            }

            return result;
        }
        catch( SQLException ex)
        {
            throw ex;
        }
        catch(Exception ex)
        {
            ConfigurationContext.getLogger().logSystem(
                    Logger.INFO, "ConversionsData",
                    "Failed to update conversion data for column " +
                            keyField + ". Value " + value + " : " +
                            ex.toString());
            return false;
        }
    }

    /**
     * Deletes by composite key, and the cached entry is dropped only when deleteRows reports
     * success.
     */
    public boolean removeConversion( String keyField, int value ) throws SQLException
    {
        String whereClause = CONVERSIONS_TABLE_KEY_FIELD + " = '" + DBInteractor.escapeForOS( keyField + value ) + "'";

        boolean result = DBInteractor.deleteRows(dbConn, CONVERSIONS_TABLE, whereClause);

        if ( result )
        {
            if(metaData != null) {
                metaData.removeCachedConversion(keyField, value);
            }
            logAuditMessage( "Removed conversion for column: " + keyField +
                                  ".  Value " + value + " will no longer be converted.");
        }

        return result;
    }

    /**
     * Passes null MetaData, so no cache is touched. It lists all rows, reads one existing pair,
     * then adds, updates and removes the pair CLASS/9999.
     */
    public static void main(String[] args)
    {
        try
        {
            ObjectServerConnect conn = new ObjectServerConnect();
            Connection dbconn = testConnectionSetup( args, conn );

            if (dbconn == null)
            {

                System.out.println("Failed to connect to the object server");
                System.exit(1);
            }

            ConversionsData monitor = new ConversionsData( conn, dbconn, null  );

            ResultSet rs;

            boolean op;
            int val = 9999;
            String k_field1 = "CLASS";
            String conv = "test conversion";

            rs = monitor.getAllConversions();

            if (rs == null)
            {
                System.out.println("Error: failed getAllConversions");
            }

            printResultSet(rs);


            // A read-only lookup of an existing key, printed as a single selection.
            rs = monitor.getConversion("CLASS", 4700);

            System.out.println("Single selection: ");
            printResultSet(rs);

            op = monitor.addConversion(k_field1, val, conv);

            if (!op)
            {

                System.out.println("Error: failed addConversion");
            }

            rs = monitor.getConversion(k_field1, val);

            System.out.println("Added conversion: ");
            printResultSet(rs);

            // Conversion text containing quote characters
            op = monitor.updateConversion(k_field1, val, "test ' conversion  \" updated");

            if (!op)
            {

                System.out.println("Error: failed updateConversion");
            }

            rs = monitor.getConversion(k_field1, val);

            System.out.println("Updated conversion to: ");
            printResultSet(rs);

            op = monitor.removeConversion(k_field1, val);

            if (!op)
            {

                System.out.println("Error: failed removeConversion");
            }

        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());

            ex.printStackTrace();
        }

        System.exit(1);
    }
}
