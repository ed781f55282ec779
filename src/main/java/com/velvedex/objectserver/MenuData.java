/*
 * Reads and writes the menu tables of the tools database: menus live in tools.menus and their
 * entries in tools.menu_items, where each entry is keyed by a "menuId:menuItemId" KeyField string.
 * Each operation builds SQL text from the column-name constants and hands it to DBInteractor over
 * the connection inherited from ObjectServerData. Query results come back wrapped in
 * MuseResultSet, and each successful change writes an audit message. Before an entry is added or
 * updated, validateAdd or validateUpdate checks title length, title duplication within the menu,
 * platform overlap between tools and repeated tools, returning the first error text or null. New
 * ids come from one counter shared by both tables, and addMenuItem places each new entry after the
 * menu's highest position.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.MenuItem;
import com.velvedex.centralconfig.common.MenuItemItem;
import com.velvedex.centralconfig.common.ToolItem;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Keeps no instance state of its own beyond the static column constants; dbConn, osc and
 * logAuditMessage all come from ObjectServerData.
 */
public class MenuData extends ObjectServerData
{
    /**
     * Does no setup of its own; queries need the connection that the two-argument constructor
     * passes to the superclass.
     */
    public MenuData()
    {

    }

    /**
     * Hands both objects to ObjectServerData, which supplies the dbConn and osc fields used by the
     * queries below.
     */
    public MenuData( ObjectServerConnect objectServerConnect, Connection connection )
            throws Exception
    {
        super( objectServerConnect, connection );
    }

    // Menus
    public static final String MENU_TABLE = "tools.menus";
    public static final String MENU_TABLE_MENU_ID = "MenuID";
    public static final String MENU_TABLE_NAME = "Name";
    public static final String MENU_TABLE_OWNER = "Owner";
    public static final String MENU_TABLE_ENABLED = "Enabled";

    /**
     * Column order here must match the value order built in addMenu: id, quoted name, owner, then
     * 1 or 0 for enabled.
     */
    public static final String MENU_COLUMNS[] = new String[] { MENU_TABLE_MENU_ID, MENU_TABLE_NAME, MENU_TABLE_OWNER,
            MENU_TABLE_ENABLED };
    /**
     * Only the name can be changed by updateMenu; its single value lines up with this single
     * column.
     */
    public static final String UPDATE_MENU_COLUMNS[] = new String[] { MENU_TABLE_NAME };


    // Menu Items
    public static final String DATABASE = "tools";
    public static final String TABLE = "menu_items";

    /**
     * Evaluates to tools.menu_items; DATABASE and TABLE are also kept apart because validateTitle
     * passes them separately to MetaData.getColumnWidth.
     */
    public static final String MENU_ITEMS_TABLE = DATABASE + "." + TABLE;

    public static final String MENU_ITEMS_TABLE_KEYFIELD = "KeyField";
    public static final String MENU_ITEMS_TABLE_MENU_ID = "MenuID";
    public static final String MENU_ITEMS_TABLE_MENU_ITEM_ID = "MenuItemID";
    public static final String MENU_ITEMS_TABLE_TITLE = "Title";
    public static final String MENU_ITEMS_TABLE_DESCRIPTION = "Description";
    public static final String MENU_ITEMS_TABLE_ENABLED = "Enabled";
    public static final String MENU_ITEMS_TABLE_INVOKE_TYPE = "InvokeType";
    public static final String MENU_ITEMS_TABLE_INVOKE_ID= "InvokeID";
    public static final String MENU_ITEMS_TABLE_POSITION = "Position";
    public static final String MENU_ITEMS_TABLE_ACCELERATOR = "Accelerator";


    /**
     * addMenuItem builds its ten insert values in exactly this order, so adding or moving a column
     * here means changing that array too.
     */
    public static final String MENU_ITEMS_COLUMNS[] = new String[] { MENU_ITEMS_TABLE_KEYFIELD,
            MENU_ITEMS_TABLE_MENU_ID, MENU_ITEMS_TABLE_MENU_ITEM_ID, MENU_ITEMS_TABLE_TITLE,
            MENU_ITEMS_TABLE_DESCRIPTION, MENU_ITEMS_TABLE_ENABLED, MENU_ITEMS_TABLE_INVOKE_TYPE,
            MENU_ITEMS_TABLE_INVOKE_ID, MENU_ITEMS_TABLE_POSITION, MENU_ITEMS_TABLE_ACCELERATOR };
    /**
     * Paired by position with the values built in updateMenuItem: quoted title, invoke id, then
     * position.
     */
    public static final String UPDATE_MENU_ITEMS_COLUMNS[] = new String[] { MENU_ITEMS_TABLE_TITLE,
            MENU_ITEMS_TABLE_INVOKE_ID, MENU_ITEMS_TABLE_POSITION };
    /**
     * Used by validateTool, which only checks whether any row comes back, so the selected column
     * just needs to exist.
     */
    private static String MENU_ITEMS_TITLE_COLUMNS[] = new String[] { MENU_ITEMS_TABLE_TITLE };

    /**
     * InvokeID is included because validateTitleDuplication reads it from the matching row to
     * compare tool platforms.
     */
    private static String MENU_ITEMS_DUPLICATION_TEST_COLUMNS[] = new String[] { MENU_ITEMS_TABLE_TITLE,
            MENU_ITEMS_TABLE_INVOKE_ID };



    /**
     *  Returns a result set of all menus.
     */
    public ResultSet getAllMenus()
            throws SQLException
    {
        ResultSet all_prompt_defs = null;
        all_prompt_defs = com.velvedex.common.repository.DBInteractor.querySingleTable( this.dbConn, MENU_TABLE, MENU_COLUMNS, "" );
        return new com.velvedex.common.repository.util.MuseResultSet( all_prompt_defs );
    }


    /**
     *  Returns a result set of all menu items.
     */
    public ResultSet getAllMenuItems()
            throws SQLException
    {
        ResultSet all_prompt_defs = null;
        // Same query shape as getAllMenus but for entries, with MenuID,Position passed as an extra
        // argument naming the ordering columns.
        all_prompt_defs = com.velvedex.common.repository.DBInteractor.querySingleTable( this.dbConn, MENU_ITEMS_TABLE,
                MENU_ITEMS_COLUMNS, "", MENU_ITEMS_TABLE_MENU_ID + "," + MENU_ITEMS_TABLE_POSITION );
        return new com.velvedex.common.repository.util.MuseResultSet( all_prompt_defs );
    }


    /**
     *  Returns a menu from the menus table as a result set
     *  of rows with a single row.
     *
     *  @param id menu id
     */
    public ResultSet getMenu( int id )
            throws SQLException
    {
        ResultSet prompt_def = null;

        // The int id goes into the where clause unquoted, matching how addMenu inserts it; for id
        // 7 the clause reads MenuID = 7.
        String where_clause = MENU_TABLE_MENU_ID + " = " + id;
        prompt_def = com.velvedex.common.repository.DBInteractor.querySingleTable( dbConn, MENU_TABLE, MENU_COLUMNS,
                where_clause );
        return new com.velvedex.common.repository.util.MuseResultSet( prompt_def );
    }


    /**
     *  Returns a menu item from the menu items table as a result set
     *  of rows with a single row.
     *
     *  @param menuId menu id
     *  @param menuItemId menu item id
     */
    public ResultSet getMenuItem( int menuId, int menuItemId )
            throws SQLException
    {
        ResultSet menuItemResultSet = null;

        // Looks up by the composite KeyField rather than by MenuItemID; for menu 5 and item 101
        // the clause is KeyField = '5:101', the same string addMenuItem stores.
        String where_clause = MENU_ITEMS_TABLE_KEYFIELD + " = '" + menuId + ":" + menuItemId + "'";
        menuItemResultSet = com.velvedex.common.repository.DBInteractor.querySingleTable( dbConn, MENU_ITEMS_TABLE,
                MENU_ITEMS_COLUMNS, where_clause );
        return new com.velvedex.common.repository.util.MuseResultSet( menuItemResultSet );
    }



    /**
     *  Adds a menu to the menus table.
     *
     */
    public int addMenu( MenuItem menuItem )
            throws SQLException
    {
        // A MenuItem whose menu id is -1 makes the four-argument overload draw a fresh id from the
        // shared counter.
        return addMenu( menuItem.getMenuId(), menuItem.getName(), menuItem.getOwner(), menuItem.getEnabled() );
    }


    /**
     *  Updates a menu columns for a menu in the table.
     */
    public boolean updateMenu( int menuId, String name )
            throws SQLException
    {
        // The name is escaped and wrapped in single quotes, as string values are throughout the
        // generated SQL here.
        String update_values[] = new String[] { "'" + com.velvedex.common.repository.DBInteractor.escapeForOS( name )
                + "'" };
        String where_clause = MENU_TABLE_MENU_ID + " = " + menuId;
        boolean updated = com.velvedex.common.repository.DBInteractor.updateRow( dbConn, MENU_TABLE,
                UPDATE_MENU_COLUMNS, update_values, where_clause );

        // The audit entry is written only when updateRow reports success; a false result returns
        // false without logging.
        if( updated )
        {
            logAuditMessage( "Updated menu id: " + menuId );
            return true;
        }

        return false;
    }


    /**
     *  Updates a menu item's position.
     */
    public boolean updateMenuItemPositions( int menuItemIds[], int positions[] )
            throws SQLException
    {
        // Each id pairs with the position at the same index, so mismatched lengths are refused
        // before any SQL is built.
        if( menuItemIds.length != positions.length )
        {
            ConfigurationContext.getLogger().logSystem( Logger.ERROR, "MenuData",
                    "updateMenuItemPosition: supplied list of ids and list of positions differ in length." );
            return false;
        }

        String queryString = "";
        String pieceString = "";

        for( int i = 0; i < menuItemIds.length; i++ )
        {
            // Statements are joined with semicolons and sent in one call; ids {101, 102} with
            // positions {2, 1} give one statement setting Position = 2 where MenuItemID = 101 and
            // another setting Position = 1 where MenuItemID = 102. Rows are matched by MenuItemID
            // alone, not by menu.
            pieceString = "update " + MENU_ITEMS_TABLE + " set " + MENU_ITEMS_TABLE_POSITION + " = " + positions[i] +
                    " where " + MENU_ITEMS_TABLE_MENU_ITEM_ID + " = " + menuItemIds[i] + "; ";
            queryString = queryString + pieceString;
        }

        // Success means executeUpdate reported more than zero affected rows; any other count logs
        // an error and returns false.
        boolean result = (com.velvedex.common.repository.DBInteractor.executeUpdate( dbConn, queryString ) > 0);

        if( result )
        {
            return true;
        }

        ConfigurationContext.getLogger().logSystem( Logger.ERROR, "MenuData", "updateMenuItemPosition: call to ObjectServer failed." );
        return false;
    }


    /**
     *  Updates menu item columns for a menu item in the table.
     */
    public boolean updateMenuItem( MenuItemItem menuItemItem )
            throws SQLException
    {
        // Values follow UPDATE_MENU_ITEMS_COLUMNS order; only title, invoke id and position
        // change, and the title is escaped and quoted while the numbers go in bare.
        String update_values[] = new String[] { "'" + com.velvedex.common.repository.DBInteractor.escapeForOS( menuItemItem.getTitle() )
                + "'", Integer.toString( menuItemItem.getInvokeId() ),
                Integer.toString( menuItemItem.getPosition() ) };
        // Targets the row by MenuItemID, so the item must carry the id it was stored with.
        String where_clause = MENU_ITEMS_TABLE_MENU_ITEM_ID + " = " + menuItemItem.getMenuItemId();
        boolean updated = com.velvedex.common.repository.DBInteractor.updateRow( dbConn, MENU_ITEMS_TABLE,
                UPDATE_MENU_ITEMS_COLUMNS, update_values, where_clause );

        if( updated )
        {
            logAuditMessage( "Updated menu item id: " + menuItemItem.getMenuItemId() );
            return true;
        }

        return false;
    }


    /**
     *  Adds a menu to the menus table.
     *  @returns the new id of the menu
     */
    public int addMenu( int menuid, String name, int owner, boolean enabled )
            throws SQLException
    {
        boolean result = false;
        int id = 0;

        try
        {
            // A menu id of -1 asks getNewMenuItemId for a fresh id, the counter shared with menu
            // items, so a new menu's id is past every existing menu id and menu item id.
            if( menuid == -1 )
            {
                id = getNewMenuItemId();
            }
            else
            {
                id = menuid;
            }
	    // Enabled is stored as 1 or 0, unquoted.
	    String newEnabledValue= "1";
	    if (enabled==false) newEnabledValue ="0";
	    
            String add_values[] = new String[] { Integer.toString( id ),
                    "'" + com.velvedex.common.repository.DBInteractor.escapeForOS( name ) + "'",
                    Integer.toString( owner ),
                    newEnabledValue };
            result = com.velvedex.common.repository.DBInteractor.insertRow( dbConn, MENU_TABLE, MENU_COLUMNS,
                    add_values );
        }
        catch( SQLException se )
        {
            throw se;
        }
        catch( Exception e )
        {
            // Only SQLException propagates; any other exception, such as one from id generation,
            // yields -1 without logging.
            return -1;
        }

        if( result )
        {
            logAuditMessage( "Added menu: " + name );
            // Returns the id actually used, either the caller's or the generated one, so a caller
            // that passed -1 learns the new id here.
            return id;
        }

        return -1;
    }


    /**
     *  Adds a menu item to the menu items table.
     *  @return the id of the new menu item
     */
    public int addMenuItem( MenuItemItem menuItemItem )
            throws SQLException
    {
        String add_values[] = null;

        try
        {
            // The item object is changed in place: a -1 id is replaced with a generated one, and
            // that change stays visible to the caller even if the insert later fails.
            if( menuItemItem.getMenuItemId() == -1 )
            {
                menuItemItem.setMenuItemId( getNewMenuItemId() );
            }

            // Any position the caller set is overwritten with one past the menu's current maximum;
            // for a menu holding positions 1, 2 and 4 the new entry gets 5.
            menuItemItem.setPosition( getNextPosition( menuItemItem.getMenuId() ) );
        }
        catch( Exception e )
        {
            // Failure to get an id or a position is logged and returns -1 before anything is
            // inserted.
            ConfigurationContext.getLogger().logSystem( Logger.ERROR, "MenuData", "addMenuItem: " + e.toString() );
            return -1;
        }

        // Built only after the id is settled, since KeyField embeds it: menu 5 with item 101 gives
        // 5:101, the form getMenuItem searches for.
        String keyField = menuItemItem.getMenuId() + ":" + menuItemItem.getMenuItemId();

        // Ten values in MENU_ITEMS_COLUMNS order; strings are escaped and quoted, enabled becomes
        // 1 or 0, and numbers go in bare.
        add_values = new String[] { "'" + keyField + "'", Integer.toString( menuItemItem.getMenuId() ),
                Integer.toString( menuItemItem.getMenuItemId() ),
                "'" + com.velvedex.common.repository.DBInteractor.escapeForOS( menuItemItem.getTitle() ) + "'",
                "'" + com.velvedex.common.repository.DBInteractor.escapeForOS( menuItemItem.getDescription() ) + "'",
                Integer.toString( menuItemItem.getEnabled() ? 1 : 0 ), Integer.toString( menuItemItem.getInvokeType() ),
                Integer.toString( menuItemItem.getInvokeId() ), Integer.toString( menuItemItem.getPosition() ),
                "'" + com.velvedex.common.repository.DBInteractor.escapeForOS( menuItemItem.getAccelerator() ) + "'"

        };

        boolean result = com.velvedex.common.repository.DBInteractor.insertRow( dbConn, MENU_ITEMS_TABLE, MENU_ITEMS_COLUMNS,
                add_values );

        if( result )
        {
            logAuditMessage( "Added menu item: " + menuItemItem.getTitle() + "(id = " + menuItemItem.getId() + ")" );
            // Returns the menu item id, which may be the one generated above.
            return menuItemItem.getMenuItemId();
        }

        return -1;
    }


    /**
     *  This method executes a select query on the database
     *  and returns the maximum value in a column.
     *
     *  @param tableName the name of the database table
     *  @param columnName the column to search
     *  @exception SQLException the search failed.
     */
    private int getMaxInColumn( String tableName, String columnName )
            throws SQLException
    {
        ResultSet resultSet = null;
        int number = -1;

        // Takes MAX over the whole column; the table and column names are spliced into the query
        // as given.
        resultSet = com.velvedex.common.repository.DBInteractor.executeQuery( dbConn, "select MAX(" + columnName + ") from " + tableName );

        // An empty table still gives one row whose MAX is SQL NULL, which JDBC getInt reads as 0,
        // so the method returns 0 in that case rather than -1.
        if( resultSet.next() )
        {
            number = resultSet.getInt( 1 );
        }
        else
        {
            // -1 is returned only when the query yields no row at all.
            return -1;
        }

        com.velvedex.common.repository.DBInteractor.closeResultSet( resultSet );

        return number;
    }


    /**
     *  gets an id for a menu item by looking at the value
     *  of maximum menu ids and menu item ids
     */
    public int getNewMenuItemId()
            throws Exception
    {
        // Each maximum is raised to at least 100 before the larger is taken and incremented, so
        // ids start at 101; with a highest item id of 57 and a highest menu id of 130, id1 becomes
        // 100 and the result is 131.
        int id1 = getMaxInColumn( MENU_ITEMS_TABLE, MENU_ITEMS_TABLE_MENU_ITEM_ID );
        if( id1 < 100 )
            id1 = 100;
        int id2 = getMaxInColumn( MENU_TABLE, MENU_TABLE_MENU_ID );
        if( id2 < 100 )
            id2 = 100;

        // Because both tables feed one counter, the new id is larger than any menu id and any menu
        // item id present.
        return Math.max( id1, id2 ) + 1;
    }


    /**
     *  gets the next available position for a new menu item in
     *  a menu
     */
    public int getNextPosition( int menuId )
            throws SQLException
    {
        ResultSet resultSet = null;
        // Restricts MAX to entries of the given menu, so positions are counted per menu.
        String query = "select MAX(" + MENU_ITEMS_TABLE_POSITION + ") from " + MENU_ITEMS_TABLE + " where " +
                MENU_ITEMS_TABLE_MENU_ID + " = " + menuId;
        resultSet = com.velvedex.common.repository.DBInteractor.executeQuery( dbConn, query );

        if( resultSet.next() )
        {
            // A menu with no entries yields NULL, read as 0, so its first entry gets position 1.
            int position = resultSet.getInt( 1 ) + 1;
            com.velvedex.common.repository.DBInteractor.closeResultSet( resultSet );
            return position;
        }
        else
        {
            // -1 is returned only if the query gives no row; addMenuItem then stores that value as
            // the position.
            return -1;
        }
    }


    /**
     *  removes a menu from the table
     */
    public boolean removeMenu( int id )
            throws SQLException
    {
        // Deletes only the menus row; entries in menu_items with this MenuID stay until
        // removeMenuItemsFromMenu is called for the same id.
        String where_clause = MENU_TABLE_MENU_ID + " = " + id;
        boolean deleted = com.velvedex.common.repository.DBInteractor.deleteRows( dbConn, MENU_TABLE, where_clause );

        if( deleted )
        {
            logAuditMessage( "Removed menu id: " + id );
            return true;
        }

        return false;
    }


    /**
     *  Removes a row from the menu items table.
     *
     * @param id the id of the menu item to remove
     * @return true if the menu item's row was removed
     */
    public boolean removeMenuItem( int id )
            throws SQLException
    {
        // Matches on MenuItemID alone, unlike getMenuItem's KeyField lookup, so no menu id is
        // needed.
        String where_clause = MENU_ITEMS_TABLE_MENU_ITEM_ID + " = " + id;
        boolean deleted = com.velvedex.common.repository.DBInteractor.deleteRows( dbConn, MENU_ITEMS_TABLE,
                where_clause );

        if( deleted )
        {
            logAuditMessage( "Removed menu item id: " + id );
            return true;
        }

        return false;
    }


    /**
     *  removes all the menu items from a menu
     */
    public boolean removeMenuItemsFromMenu( int menuId )
            throws SQLException
    {
        // Deletes every entry whose MenuID matches, and audits once for the whole menu.
        String where_clause = MENU_ITEMS_TABLE_MENU_ID + " = " + menuId;
        boolean deleted = com.velvedex.common.repository.DBInteractor.deleteRows( dbConn, MENU_ITEMS_TABLE,
                where_clause );

        if( deleted )
        {
            logAuditMessage( "Removed all menu items from menu id: " + menuId );
            return true;
        }

        return false;
    }


    /**
     *  validate title in the right way in terms of the repository
     */
    private String validateTitle( com.velvedex.objectserver.MetaData metaData, MenuItemItem menuItemItem,
                                  boolean update )
            throws SQLException
    {
        try
        {
            // An empty title is rejected before any database call.
            if( menuItemItem.getTitle().length() == 0 )
            {
                return "A title must be entered.";
            }

            // Reads the declared width of the Title column from table metadata rather than using a
            // fixed limit.
            int width = metaData.getColumnWidth( DATABASE, TABLE, MENU_ITEMS_TABLE_TITLE );

            // Allows at most width - 1 characters; for a width of 64, a 63-character title passes
            // and a 64-character one is rejected.
            if( menuItemItem.getTitle().length() > (width - 1) )
            {
                return "The title entered is too long.  The maximum length is " + (width - 1) +
                        " characters.";
            }

            // With the length checks passed, the result is whatever the duplicate-title check
            // returns, null meaning valid.
            return validateTitleDuplication( metaData, menuItemItem, update );
        }
        catch( SQLException se )
        {
            throw se;
        }
        catch( Exception e )
        {
            // Any non-SQL failure is logged and turned into a generic message, so validation
            // reports failure instead of throwing.
            ConfigurationContext.getLogger().logSystem( Logger.ERROR, "MenuData", "validateTitle: " + e.toString() );
            return "An error occurred while trying to validate the tool definition.";
        }
    }


    /**
     *  validates duplication of a menu item title
     */
    private String validateTitleDuplication( com.velvedex.objectserver.MetaData metaData, MenuItemItem menuItemItem,
                                             boolean update )
            throws SQLException
    {
        ResultSet resultSet = null;
        try
        {
            // Searches for the same escaped title within the same menu only, so titles may repeat
            // across menus.
            String whereClause = MENU_ITEMS_TABLE_TITLE + " = '" +
                    com.velvedex.common.repository.DBInteractor.escapeForOS( menuItemItem.getTitle() ) + "'" + " and " +
                    MENU_ITEMS_TABLE_MENU_ID + " = " + menuItemItem.getMenuId();

            // On update the item's own row is excluded, so saving an unchanged title does not
            // match itself.
            if( update )
            {
                whereClause += " and " + MENU_ITEMS_TABLE_MENU_ITEM_ID + " != " + menuItemItem.getMenuItemId();
            }
            resultSet = com.velvedex.common.repository.DBInteractor.querySingleTable( dbConn, MENU_ITEMS_TABLE,
                    MENU_ITEMS_DUPLICATION_TEST_COLUMNS, whereClause );

            if( resultSet == null )
            {
                return "Failed to contact the ObjectServer.";
            }

            // No matching row means the title is unused in this menu and validation passes.
            if( resultSet.next() == false )
            {
                return null;
            }

            // invoke type 2: sub menu
            if( menuItemItem.getInvokeType() == MenuItemItem.INVOKE_TYPE_SUB_MENU )
            {
                return "A sub menu with the title '" + menuItemItem.getTitle() +
                        "' already exists in the selected menu.";
            }
            // invoke type 0: tool
            else if( menuItemItem.getInvokeType() == MenuItemItem.INVOKE_TYPE_MENU_ITEM )
            {
                // Only the first matching row is inspected: its InvokeID is compared with the new
                // item's tool, and the clash is reported only if their platforms overlap.
                if( hasOverlappingPlatforms( resultSet.getInt( MENU_ITEMS_TABLE_INVOKE_ID ),
                        menuItemItem.getInvokeId() ) )
                {
                    return "A menu item with the title '" + menuItemItem.getTitle() +
                            "' and a tool that supports the same platform already exists in the selected menu.";
                }
            }
            // Reached for a tool whose platforms don't overlap, or for any invoke type other than
            // sub menu or tool; such title duplicates are allowed.
            return null;
        }
        catch( SQLException se )
        {
            throw se;
        }
        finally
        {
            com.velvedex.common.repository.DBInteractor.closeResultSet( resultSet );
        }
    }


    /**
     *  utility function that returns true if the two tools with action id one and two can run on a same platform.
     */
    private boolean hasOverlappingPlatforms( int id1, int id2 )
            throws SQLException
    {
        ResultSet resultSet = null;
        try
        {
            // Fetches the Platform column of both tools.actions rows in one query.
            String whereClause = "ActionID in (" + id1 + ", " + id2 + ")";

            resultSet = com.velvedex.common.repository.DBInteractor.querySingleTable( dbConn, "tools.actions",
                    new String[] { "Platform" }, whereClause );

            if( resultSet == null )
            {
                return false;
            }

            MuseResultSet museResultSet = new MuseResultSet( resultSet );
            // Fewer than two rows, as when an action is missing or both ids name the same action,
            // answers false.
            if( museResultSet.next() == false )
            {
                return false;
            }

            String actionPlatforms1 = museResultSet.getString( "Platform" );

            if( museResultSet.next() == false )
            {
                return false;
            }

            String actionPlatforms2 = museResultSet.getString( "Platform" );

            // tokenize both actions' platforms.

            String actionPlatform1[] = actionPlatforms1.split( "," );
            // Tokens come from a plain comma split with no trimming, so a space after a comma
            // stays part of the next token and affects matching.
            String actionPlatform2[] = actionPlatforms2.split( "," );


            // For each list, these flags track whether the generic UNIX token, a specific Unix
            // platform or a Windows platform has been seen so far; ToolItem decides what counts as
            // Unix or Windows.
            boolean containsAllUnix1 = false;
            boolean containsAllUnix2 = false;
            boolean containsAllWindows1 = false;
            boolean containsAllWindows2 = false;
            boolean containsUnixPlatform1 = false;
            boolean containsUnixPlatform2 = false;

            for( int i = 0; i < actionPlatform1.length; i++ )
            {
                // The literal UNIX is tested first, so it sets only the generic flag and never the
                // specific-platform one.
                if( actionPlatform1[i].compareToIgnoreCase( "UNIX" ) == 0 )
                {
                    containsAllUnix1 = true;
                }
                else if( ToolItem.isUnixPlatform( actionPlatform1[i] ) )
                {
                    containsUnixPlatform1 = true;
                }
                else if( ToolItem.isWindowsPlatform( actionPlatform1[i] ) )
                {
                    containsAllWindows1 = true;
                }

                // Second-list tokens are classified inside this inner loop and the overlap rules
                // are checked after every pair, so a match is found as soon as both sides' flags
                // are set.
                for( int j = 0; j < actionPlatform2.length; j++ )
                {
                    // if there is an overlapping platform
                    if( actionPlatform1[i].compareToIgnoreCase( actionPlatform2[j] ) == 0 )
                    {
                        // Identical tokens, ignoring case, count as an overlap at once.
                        return true;
                    }
                    else if( actionPlatform2[j].compareToIgnoreCase( "UNIX" ) == 0 )
                    {
                        containsAllUnix2 = true;
                    }
                    else if( ToolItem.isUnixPlatform( actionPlatform2[j] ) )
                    {
                        containsUnixPlatform2 = true;
                    }
                    else if( ToolItem.isWindowsPlatform( actionPlatform2[j] ) )
                    {
                        containsAllWindows2 = true;
                    }

                    // Generic UNIX on one side overlaps with generic UNIX or any specific Unix
                    // platform on the other, and any Windows platform on both sides also counts.
                    // Example: first list UNIX, second list a single token P that
                    // ToolItem.isUnixPlatform accepts; at i = 0, j = 0 the first generic flag and
                    // the second specific flag are both set, so true is returned.
                    if( containsAllUnix1 && (containsUnixPlatform2 || containsAllUnix2) )
                    {
                        return true;
                    }
                    else if( containsAllUnix2 && (containsUnixPlatform1 || containsAllUnix1) )
                    {
                        return true;
                    }
                    else if( containsAllWindows1 && containsAllWindows2 )
                    {
                        return true;
                    }
                }
            }
            // No exact match and no flag combination held after all pairs, so the tools share no
            // platform.
            return false;
        }
        catch( SQLException se )
        {
            throw se;
        }
        finally
        {
            com.velvedex.common.repository.DBInteractor.closeResultSet( resultSet );
        }
    }


    /**
     *  validate if the tool is invoked more than once in a single menu.
     */
    private String validateTool( com.velvedex.objectserver.MetaData metaData, MenuItemItem menuItemItem, boolean update )
            throws SQLException
    {
        ResultSet resultSet = null;
        try
        {
            // An invoke id of -1 means no tool was chosen.
            if( menuItemItem.getInvokeId() == -1 )
            {
                return "A tool must be selected.";
            }

            // check if the tool is already invoked by some menu item.

            String whereClause = MENU_ITEMS_TABLE_INVOKE_ID + " = " + menuItemItem.getInvokeId() + " and " +
                    MENU_ITEMS_TABLE_MENU_ID + " = " + menuItemItem.getMenuId();

            // As with titles, an update excludes the item's own row, so keeping the same tool
            // passes.
            if( update )
            {
                whereClause += " and " + MENU_ITEMS_TABLE_MENU_ITEM_ID + " != " + menuItemItem.getMenuItemId();
            }

            resultSet = com.velvedex.common.repository.DBInteractor.querySingleTable( dbConn, MENU_ITEMS_TABLE,
                    MENU_ITEMS_TITLE_COLUMNS, whereClause );

            if( resultSet == null )
            {
                return "Failed to contact the ObjectServer.";
            }

            // Any returned row means another entry in this menu already calls the same tool; which
            // row it is doesn't matter.
            if( resultSet.next() == false )
            {
                return null;
            }

            return "A menu item that invokes this tool already exists in the menu.";
        }
        catch( SQLException se )
        {
            throw se;
        }
        catch( Exception e )
        {
            ConfigurationContext.getLogger().logSystem( Logger.ERROR, "MenuData", "validateTitle: " + e.toString() );
            return "An error occurred while trying to validate the tool definition.";
        }
        finally
        {
            com.velvedex.common.repository.DBInteractor.closeResultSet( resultSet );
        }
    }

    /**
     *  validates a menu item to see if it's title/tool combination has not already
     *  been used.  returns null if validate passes, or the error message otherwise.
     *
     *  @param menuItemItem The menu item to validate
     *  @param update true if the validation event is called for an update
     */
    private String validate( MenuItemItem menuItemItem, boolean update )
            throws SQLException
    {
        ResultSet resultSet = null;

        try
        {
            // A new MetaData is built for each validation; the title check uses it for the column
            // width.
            MetaData metaData = new MetaData( osc, dbConn );
            String result = null;

            // invoke type 1: separator, which has no title
            if( menuItemItem.getInvokeType() != MenuItemItem.INVOKE_TYPE_SEPARATOR )
            {
                // Separators skip the title checks; every other type must pass them first, so a
                // title error is returned before any tool error.
                if( (result = validateTitle( metaData, menuItemItem, update )) != null )
                {
                    return result;
                }
            }

            // invoke type 0: tool
            if( menuItemItem.getInvokeType() == MenuItemItem.INVOKE_TYPE_MENU_ITEM )
            {
                // Only plain tool entries get the repeated-tool check; sub menus and separators
                // stop here with null.
                if( (result = validateTool( metaData, menuItemItem, update )) != null )
                {
                    return result;
                }
            }
            return null;
        }
        catch( SQLException se )
        {
            throw se;
        }
        catch( Exception e )
        {
            ConfigurationContext.getLogger().logSystem( Logger.ERROR, "MenuData", "validateUpdate: " + e.toString() );
            return "An error occurred while trying to validate the tool definition.";
        }
        finally
        {
            com.velvedex.common.repository.DBInteractor.closeResultSet( resultSet );
        }
    }


    /**
     *  validates a menu item to see if it's title/tool combination does not already exist
     *  in the particular menu.  returns null if validate passes, or the error message otherwise.
     *
     *  @param menuItemItem The menu item to validate
     */
    public String validateUpdate( MenuItemItem menuItemItem )
            throws SQLException
    {
        // Update mode makes the duplicate queries skip the row with this item's MenuItemID, so the
        // item must carry its stored id.
        return validate( menuItemItem, true );
    }


    /**
     *  validates a menu item to see if it's title/tool combination does not already exist
     *  in the particular menu.  returns null if validate passes, or the error message otherwise.
     *
     *  @param menuItemItem The menu item to validate
     */
    public String validateAdd( MenuItemItem menuItemItem )
            throws SQLException
    {
        // Add mode checks against every existing entry of the menu, since the item has no row yet.
        return validate( menuItemItem, false );
    }


    /**
     *  main, for testing.
     */
    public static void main( String args[] )
    {
        // Runs removal, listing, single lookup, adding and removal of menu 9999 over a connection
        // built from the command-line arguments.
        try
        {
            ObjectServerConnect ocs = new ObjectServerConnect();
            Connection dataConnection = testConnectionSetup( args, ocs );
            if( dataConnection == null )
            {
                System.out.println( "Failed to connect to the object server" );
                System.exit( 1 );
            }

            MenuData menuData = new MenuData( ocs, dataConnection );
            // Removes any leftover test menu first so the add with the fixed id 9999 does not meet
            // an existing row.
            menuData.removeMenu( 9999 );

            ResultSet result = menuData.getAllMenus();

            if( result == null )
            {
                System.out.println( "Error: failed getAllPrompts" );
            }

            printResultSet( result );

            ResultSet singleSelectResult = menuData.getMenu( 0 );
            System.out.println( "Single selection: " );
            printResultSet( singleSelectResult );

            // Passing 9999 instead of -1 skips id generation and uses that id directly.
            if( menuData.addMenu( 9999, "my test", 1, true ) == -1 )
            {
                System.out.println( "Error: failed addPrompt" );
            }

            ResultSet addedPromptVisual = menuData.getMenu( 9999 );
            System.out.println( "Added prompt visual: " );
            printResultSet( addedPromptVisual );

            if( menuData.removeMenu( 9999 ) == false )
            {
                System.out.println( "Error: failed removePrompt" );
            }
        }
        catch( Exception e )
        {
            System.out.println( e.toString() );
            e.printStackTrace();
        }
        // Exits with status 1 on every path, including success.
        System.exit( 1 );
    }
}
