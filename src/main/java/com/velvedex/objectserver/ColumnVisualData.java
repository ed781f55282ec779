/*
 * Reads and edits the rows of the alerts.col_visuals table, which hold a title, two widths and two
 * justify codes for each column name. Every query, insert, update and delete goes through
 * DBInteractor on the connection held by the ObjectServerData base class, and string values are
 * passed through DBInteractor.escapeForOS before they are quoted into SQL. Writes that succeed are
 * recorded with logAuditMessage. validateAdd is kept apart from addColumnVisual, so a caller that
 * wants checking must run it first and insert only when it returns null. The main method runs a
 * remove, add, update and remove sequence against a live connection.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ColumnVisualItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class ColumnVisualData extends ObjectServerData
{
    public static final String DATABASE = "alerts";
    public static final String TABLE    = "col_visuals";

    // col_visuals table constants
    public static final String COLUMN_VISUAL_TABLE = DATABASE + "." + TABLE;
    public static final String COLUMN_VISUAL_TABLE_COL_NAME       = "Colname";
    public static final String COLUMN_VISUAL_TABLE_TITLE          = "Title";
    public static final String COLUMN_VISUAL_TABLE_DEFWIDTH       = "DefWidth";
    public static final String COLUMN_VISUAL_TABLE_MAXWIDTH       = "MaxWidth";
    public static final String COLUMN_VISUAL_TABLE_TITLE_JUSTIFY  = "TitleJustify";
    public static final String COLUMN_VISUAL_TABLE_DATA_JUSTIFY   = "DataJustify";
    /**
     * The order of these names is the order of the values array in addColumnVisual, so the two
     * must change together.
     */
    public static final String[] COLUMN_VISUAL_COLUMNS =
        {
            COLUMN_VISUAL_TABLE_COL_NAME,
            COLUMN_VISUAL_TABLE_TITLE,
            COLUMN_VISUAL_TABLE_DEFWIDTH,
            COLUMN_VISUAL_TABLE_MAXWIDTH,
            COLUMN_VISUAL_TABLE_TITLE_JUSTIFY,
            COLUMN_VISUAL_TABLE_DATA_JUSTIFY
        };

    // columns that are modifiable in col_visuals table
    private static final String[] UPDATE_COLUMNS =
        {
            COLUMN_VISUAL_TABLE_TITLE,
            COLUMN_VISUAL_TABLE_DEFWIDTH,
            COLUMN_VISUAL_TABLE_MAXWIDTH,
            COLUMN_VISUAL_TABLE_TITLE_JUSTIFY,
            COLUMN_VISUAL_TABLE_DATA_JUSTIFY
        };

    /**
     * Only the two-argument constructor sets this field; validateAdd reads column width limits
     * from it, so validation needs an instance built with a connection.
     */
    MetaData _metaData = null;

    public ColumnVisualData()
    {
        super();
    }

    public ColumnVisualData( ObjectServerConnect conn, Connection dbconn) throws SQLException, Exception
    {
        super( conn, dbconn);
        // The MetaData uses the same connection pair as the data queries.
        _metaData = new MetaData( conn, dbconn );
    }

    /**
     * The empty where clause selects every row. The raw result is wrapped in a MuseResultSet, and
     * any SQLException from the query reaches the caller.
     */
    public ResultSet getAllColumnVisuals() throws SQLException
    {
        MuseResultSet mrs = null;
        ResultSet rs = null;

        String whereClause = "";

        rs = DBInteractor.querySingleTable(dbConn, COLUMN_VISUAL_TABLE,
                COLUMN_VISUAL_COLUMNS, whereClause);

        mrs = new MuseResultSet( rs );

        return mrs;
    }

    /**
     * Builds a map from column name to a filled ColumnVisualItem. The numeric fields are read with
     * getInt, which gives 0 for SQL NULL under JDBC.
     */
    public HashMap getAllColumnVisualItems() throws SQLException
    {
        HashMap hm = new HashMap();
        ResultSet rs = getAllColumnVisuals();

        // If there is no result set, an empty map is returned rather than null.
        if ( rs == null )
            return hm;

        while ( rs.next() )
        {
            String cn = rs.getString( COLUMN_VISUAL_TABLE_COL_NAME );
            String t = rs.getString( COLUMN_VISUAL_TABLE_TITLE );
            int dwid = rs.getInt( COLUMN_VISUAL_TABLE_DEFWIDTH );
            int mwid = rs.getInt( COLUMN_VISUAL_TABLE_MAXWIDTH );
            int tj = rs.getInt( COLUMN_VISUAL_TABLE_TITLE_JUSTIFY );
            int dj = rs.getInt( COLUMN_VISUAL_TABLE_DATA_JUSTIFY );

            ColumnVisualItem cvi = new ColumnVisualItem();
            cvi.setColumnName( cn );
            cvi.setColumnTitle( t );
            cvi.setDefaultWidth( dwid );
            cvi.setMaximumWidth( mwid );
            cvi.setTitleJustify( tj );
            cvi.setDataJustify( dj );

            // A repeated column name replaces the earlier entry, so the map keeps the last row
            // read for each name.
            hm.put( cn, cvi );
        }

        return hm;
    }


    /**
     * Looks up rows by column name, which may give zero, one or several rows. The name is escaped
     * before it is placed between the single quotes.
     */
    public ResultSet getColumnVisual( String column ) throws SQLException
    {
        MuseResultSet mrs = null;
        ResultSet rs = null;

        String whereClause = COLUMN_VISUAL_TABLE_COL_NAME + " = '" + DBInteractor.escapeForOS( column ) + "'";

        rs = DBInteractor.querySingleTable(dbConn, COLUMN_VISUAL_TABLE,
                COLUMN_VISUAL_COLUMNS, whereClause);

        mrs = new MuseResultSet( rs );

        return mrs;
    }

    /**
     * Delegates with no validation; the item's fields are unpacked in the order the six-argument
     * overload expects.
     */
    public boolean addColumnVisual( ColumnVisualItem v ) throws SQLException
    {
        return addColumnVisual( v.getColumnName(),
                                v.getColumnTitle(),
                                v.getDefaultWidth(),
                                v.getMaximumWidth(),
                                v.getTitleJustify(),
                                v.getDataJustify() );
    }

    public boolean addColumnVisual( String colName, String col_title,
                                    int def_width, int max_width,
                                    int title_justify, int data_justify) throws SQLException
    {
        // Values line up by position with COLUMN_VISUAL_COLUMNS. The two strings are escaped and
        // quoted, and the four integers go in as bare literals.
        String[] values = { "'" + DBInteractor.escapeForOS( colName ) + "'",
                            "'" + DBInteractor.escapeForOS( col_title ) + "'",
                            Integer.toString(def_width),
                            Integer.toString(max_width),
                            Integer.toString(title_justify),
                            Integer.toString(data_justify) };

        boolean result = DBInteractor.insertRow( this.dbConn, COLUMN_VISUAL_TABLE,
                                                 COLUMN_VISUAL_COLUMNS, values );

        // The audit entry is written only when insertRow reports success.
        if ( result == true )
        {
            logAuditMessage( "Added column visual for column: " + colName );
        }

        return result;
    }


    /**
     * Unpacks the item in the order the private overload declares: name, title, data justify,
     * default width, maximum width, title justify.
     */
    public String validateAdd( ColumnVisualItem v ) throws SQLException
    {
        return validateAdd( v.getColumnName(),
                            v.getColumnTitle(),
                            v.getDataJustify(),
                            v.getDefaultWidth(),
                            v.getMaximumWidth(),
                            v.getTitleJustify());
    }

    /**
     * Returns null when the values pass, or else the message for the first failed check. The
     * checks run in order: duplicate name and title pair, name length, title length, data justify,
     * default width, maximum width, title justify.
     */
    private String validateAdd( String column, String colTitle,
                                int dataJust, int defWidth, int maxWidth, int titleJust ) throws SQLException
    {
        ResultSet rs = null;

        try
        {
            // Scans every row in memory. A match needs both name and title to be equal, so an
            // existing name with a different title passes this check.
            rs = getAllColumnVisuals();
            while( rs.next() )
            {
                if ( column.compareTo( rs.getString( COLUMN_VISUAL_TABLE_COL_NAME )) == 0 &&
                     colTitle.compareTo( rs.getString( COLUMN_VISUAL_TABLE_TITLE )) == 0)
                {
                     return "Validation Failed: ColumnName and ColumnTitle pair (" +
                            column  + ", " + colTitle + " already in use";
                }
             }
        }
        catch( SQLException ex )
        {
            // An SQLException goes to the caller, while any other exception is logged and its
            // message returned as the failure text.
            throw ex;
        }
        catch( Exception ex )
        {
            ConfigurationContext.getLogger().logSystem( "ColumnVisualData.validateAdd(1)", ex );
            return ( ex.getMessage() );
        }
        finally
        {
            // This runs on the early duplicate return as well, so the result set is closed on
            // every path out of the scan.
            DBInteractor.closeResultSet( rs );
        }

        int COL_NAME_WIDTH = 0;
        int COL_TITLE_WIDTH = 0;

        try
        {
            // Both upper length limits come from the table's declared column widths. If the lookup
            // fails, the exception message becomes the returned failure text.
            COL_NAME_WIDTH  = _metaData.getColumnWidth( DATABASE, TABLE, COLUMN_VISUAL_TABLE_COL_NAME );
            COL_TITLE_WIDTH = _metaData.getColumnWidth( DATABASE, TABLE, COLUMN_VISUAL_TABLE_TITLE );
        }
        catch( Exception ex )
        {
            ConfigurationContext.getLogger().logSystem( "ColumnVisualData.validateAdd(2)", ex );
            return ex.getMessage();
        }

        // With a Colname width of 64, for example, an empty name or a 65-character name fails, and
        // names of 1 to 64 characters pass.
        if ( column.length() < 1 || column.length() > COL_NAME_WIDTH )
        {
            return "Validation Failed: ColName string length (" +
                        column.length() + ") outside of allowed range.";
        }

        if ( colTitle.length() < 1 || colTitle.length() > COL_TITLE_WIDTH )
        {
            return "Validation Failed: Title string length (" +
                         colTitle.length() + ") outside of allowed range.";
        }

        // Both justify codes are accepted from 0 to 3 inclusive.
        if ( dataJust < 0 || dataJust > 3 )
        {
            return "Validation Failed: DataJustify (" +
                        dataJust + ") outside of allowed range.";
        }

        // Widths are accepted from 0 to 300 inclusive. The values in main, 100 and 500, pass this
        // check and then fail at the MaxWidth check with "(500) outside of allowed range."
        if ( defWidth < 0 || defWidth > 300 )
        {
            return "Validation Failed: DefWidth (" +
                         defWidth + ") outside of allowed range.";
        }

        if ( maxWidth < 0 || maxWidth > 300 )
        {
            return "Validation Failed: MaxWidth (" +
                         maxWidth + ") outside of allowed range.";
        }

        if ( titleJust < 0 || titleJust > 3 )
        {
            return "Validation Failed: TitleJustify (" +
                         titleJust + ") outside of allowed range.";
        }

        return null;
    }

    public boolean updateColumnVisual( ColumnVisualItem v ) throws Exception
    {
        return updateColumnVisual( v.getColumnName(),
                                   v.getColumnTitle(),
                                   v.getDefaultWidth(),
                                   v.getMaximumWidth(),
                                   v.getTitleJustify(),
                                   v.getDataJustify() );
    }


    /**
     * Rewrites every column except Colname for the rows matching the given name; the name itself
     * is only a key here and cannot be changed.
     */
    public boolean updateColumnVisual( String column, String col_title,
                                       int def_width, int max_width,
                                       int title_justify, int data_justify )
                                        throws Exception
    {
        // Five values line up by position with UPDATE_COLUMNS: the quoted title first, then the
        // four integers.
        String[] values = { "'" + DBInteractor.escapeForOS( col_title ) + "'",
                            Integer.toString(def_width),
                            Integer.toString(max_width),
                            Integer.toString(title_justify),
                            Integer.toString(data_justify) };

        // Every row with this column name is updated, not only the first.
        String whereClause = COLUMN_VISUAL_TABLE_COL_NAME + " = '" + DBInteractor.escapeForOS( column ) + "'";

        boolean result = DBInteractor.updateRow( this.dbConn, COLUMN_VISUAL_TABLE,
                                                 UPDATE_COLUMNS, values, whereClause );

        if ( result == true )
        {
            logAuditMessage( "Updated column visual for column: " + column );
        }

        return result;
    }

    /**
     * Deletes every row with the given column name. When deleteRows reports failure, no audit
     * entry is written.
     */
    public boolean removeColumnVisual( String column ) throws SQLException
    {
        String whereClause = COLUMN_VISUAL_TABLE_COL_NAME + " = '" + DBInteractor.escapeForOS( column ) + "'";
        
        boolean res = DBInteractor.deleteRows( this.dbConn, COLUMN_VISUAL_TABLE, whereClause );

        if ( res == true )
        {
            logAuditMessage( "Deleted column visual for column: " + column  );
        }

        return res;
    }

    /**
     * Runs, in order: remove the test row, list all rows, look up one row, add, read back, update,
     * read back, remove. An exception is printed, and the process then exits.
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

            ColumnVisualData monitor = new ColumnVisualData( conn, dbconn  );
            ResultSet rs;

            boolean op;

            String col_t = "my test";
            String col_nt = col_t + " updated";
            String column = "Test";
            int def_w = 100;
            int max_w = 500;
            int title_j = 1;
            int data_j = 2;
            int new_def_w = 20;
            int new_max_w = 170;
            int new_title_j = 3;
            int new_data_j = 1;

            // Clears any test row left from a previous run; the result is not checked.
            op = monitor.removeColumnVisual( column );

            rs = monitor.getAllColumnVisuals();

            if (rs == null)
            {
                System.out.println("Error: failed getAllColumnVisuals");
            }

            printResultSet(rs);


            // A read-only lookup of an existing column name, printed as a single selection.
            rs = monitor.getColumnVisual( "Severity" );

            System.out.println("Single selection: ");
            printResultSet(rs);

            op = monitor.addColumnVisual( column, col_t, def_w, max_w, title_j, data_j );

            if (!op)
            {
                System.out.println("Error: failed addColumnVisual");
            }

            rs = monitor.getColumnVisual( column );

            System.out.println("Added column visual: ");
            printResultSet(rs);

            op = monitor.updateColumnVisual( column, col_nt, new_def_w, new_max_w, new_title_j, new_data_j );

            if (!op)
            {
                System.out.println("Error: failed updateColumnVisual");
            }

            rs = monitor.getColumnVisual( column );

            System.out.println("Updated column visual to: ");
            printResultSet(rs);

            op = monitor.removeColumnVisual( column );

            if (!op)
            {
                System.out.println("Error: failed removeColumnVisual");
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
