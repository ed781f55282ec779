package com.velvedex.objectserver;

import com.velvedex.common.repository.DBInteractor;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * Reads and writes prompt menu definitions in tools.menu_defs, looked up by Name, over the
 * connection held by ObjectServerData. Successful changes are audited.
 */
public class MenuDefinitionsData extends ObjectServerData{

        public MenuDefinitionsData(){

        }

        public MenuDefinitionsData(ObjectServerConnect objectServerConnect,
                                   Connection connection) throws Exception{
                super(objectServerConnect, connection);
        }

        // Menu definitions
        public static final String DATABASE = "tools";
        public static final String TABLE = "menu_defs";

        public static final String MENU_DEFINITIONS_TABLE = DATABASE+"."+TABLE;
        public static final String MENU_DEFINITIONS_NAME = "Name";
        public static final String MENU_DEFINITIONS_DB_NAME = "DatabaseName";
        public static final String MENU_DEFINITIONS_TABLE_NAME = "TableName";
        public static final String MENU_DEFINITIONS_SHOWFIELD = "ShowField";
        public static final String MENU_DEFINITIONS_ASSIGNFIELD = "AssignField";
        public static final String MENU_DEFINITIONS_ORDERBYFIELD = "OrderbyField";
        public static final String MENU_DEFINITIONS_WHERECLAUSE = "WhereClause";
        public static final String MENU_DEFINITIONS_DIRECTION = "Direction";

	/**
	 * insertRow pairs these names with addMenuDefinition's values by position, so both must keep
	 * the same order.
	 */
	public static final String MENU_DEFINITIONS_COLUMNS[] = new String[]{
		MENU_DEFINITIONS_NAME, 
		MENU_DEFINITIONS_DB_NAME,
		MENU_DEFINITIONS_TABLE_NAME,
		MENU_DEFINITIONS_SHOWFIELD,
		MENU_DEFINITIONS_ASSIGNFIELD,
		MENU_DEFINITIONS_ORDERBYFIELD,
		MENU_DEFINITIONS_WHERECLAUSE,
		MENU_DEFINITIONS_DIRECTION
	};


	/**
	 *  Returns a result set of all menu definitions.
	 */
	public ResultSet getAllMenuDefinitions()
			throws java.sql.SQLException
	{
		ResultSet all_prompt_defs = null;
		all_prompt_defs = com.velvedex.common.repository.DBInteractor.querySingleTable(dbConn, MENU_DEFINITIONS_TABLE, MENU_DEFINITIONS_COLUMNS, "");	
		return new com.velvedex.common.repository.util.MuseResultSet(all_prompt_defs);
	}


	/**
	 *  Returns a menu definition from the defs table as a result set
	 *  of rows with a single row.
	 *
	 *  @param def_name menu definition name
	 */
	public ResultSet getMenuDefinition(String def_name)
			throws java.sql.SQLException
	{
		ResultSet prompt_def = null;

		// The name is escaped and quoted as a text literal.
		String where_clause = MENU_DEFINITIONS_NAME + " = '" + com.velvedex.common.repository.DBInteractor.escapeForOS(def_name) +"'";
		prompt_def = com.velvedex.common.repository.DBInteractor.querySingleTable(dbConn, MENU_DEFINITIONS_TABLE, MENU_DEFINITIONS_COLUMNS, where_clause);

		return new com.velvedex.common.repository.util.MuseResultSet(prompt_def);
	}	


	/**
	 *  Verifies whether a menu definition exists for a given table name.
	 *
	 *  @param tableName The table name to look for
	 *  @returns null if no definition exists (ie, validation succeeds)
	 */
	public String validateAdd( String tableName )
			throws java.sql.SQLException
	{
		ResultSet promptDefs = null;
		String whereClause = "";

		// The check is on TableName. A null tableName is concatenated as the text null, which
		// gives TableName = 'null'.
		whereClause = MENU_DEFINITIONS_TABLE_NAME + " = '" + (tableName == null ? null : DBInteractor.escapeForOS(tableName)) + "'";
		promptDefs = DBInteractor.querySingleTable(dbConn, MENU_DEFINITIONS_TABLE, MENU_DEFINITIONS_COLUMNS, whereClause);
		// A null result set is reported as a lost connection. A found row is closed before the
		// message is returned.
		if( promptDefs == null )
		{
			return "Failed to contact ObjectServer.";
		}
		else if( promptDefs.next() != false )
		{
			DBInteractor.closeResultSet( promptDefs );
			return "A prompt menu definition with this name already exists.  Please enter a unique name.";
		}

		return null;
	}


	/**
	 *  Adds a row to the defs table
	 *
	 * @param name The name to use for the menu definition
	 * @param database_name the database name
	 * @param table_name the table name
	 * @return false if the menu definition's row was not added
	 */
	public boolean addMenuDefinition(String name,
		String database_name,
		String table_name,
		String show_field,
		String assign_field,
		String orderby_field,
		String where_clause,
		int direction) throws java.sql.SQLException{

		// Every text value is escaped and single-quoted; direction goes in bare as a number.
		String add_values[] = new String[] {
			"'" + com.velvedex.common.repository.DBInteractor.escapeForOS(name) + "'",
			"'" + com.velvedex.common.repository.DBInteractor.escapeForOS(database_name) + "'",
			"'" + com.velvedex.common.repository.DBInteractor.escapeForOS(table_name) + "'",
			"'" + com.velvedex.common.repository.DBInteractor.escapeForOS(show_field) + "'",
			"'" + com.velvedex.common.repository.DBInteractor.escapeForOS(assign_field) + "'",
			"'" + com.velvedex.common.repository.DBInteractor.escapeForOS(orderby_field) + "'",
			"'" + com.velvedex.common.repository.DBInteractor.escapeForOS(where_clause) + "'",
			Integer.toString(direction) 
			};
		boolean result =com.velvedex.common.repository.DBInteractor.insertRow(dbConn,
			MENU_DEFINITIONS_TABLE,
			MENU_DEFINITIONS_COLUMNS,
			add_values);

		if(result)
			logAuditMessage("Added menu definition: " + name);
		return result;
	}


	/**
	 *  Removes a row from the defs table.
	 *
	 * @param name the name of the menu definition to remove
	 * @return true if the menu definition's row was removed
	 */
	public boolean removeMenuDefinition(String name) throws java.sql.SQLException{
		String where_clause = MENU_DEFINITIONS_NAME + " = '" + com.velvedex.common.repository.DBInteractor.escapeForOS(name) +"'";
		boolean result=com.velvedex.common.repository.DBInteractor.deleteRows(dbConn,MENU_DEFINITIONS_TABLE, where_clause);
		if(result)
			logAuditMessage("Removed menu definition: " + name);
		return result;
	}


	/**
	 *  Updates a row in the defs table by removing the old row and adding a new one
	 *
	 * @param old_name old menu definition name.
	 * @param new_name The name to use for the menu definition
	 * @param database_name the database name
	 * @param table_name the table name
	 * @return false if the menu definition's row was not updated
	 */
	public boolean updateMenuDefinition(String old_name,
		String new_name,
		String database_name,
		String table_name,
		String show_field,
		String assign_field,
		String orderby_field,
		String where_clause,
		int direction)  throws java.sql.SQLException{


		// An update is a delete followed by an insert. If the delete fails, nothing is inserted.
		// If the insert fails, the old row is put back and false is returned.
		String old_values[] = null;
		ResultSet old_def = getMenuDefinition(old_name);
		if(old_def.next()){
			old_values = new String[MENU_DEFINITIONS_COLUMNS.length];
			for(int i = 0; i < old_values.length; i++){
				String value = old_def.getString(MENU_DEFINITIONS_COLUMNS[i]);
				old_values[i] = MENU_DEFINITIONS_DIRECTION.equals(MENU_DEFINITIONS_COLUMNS[i]) ? value
					: "'" + DBInteractor.escapeForOS(value) + "'";
			}
		}
		DBInteractor.closeResultSet(old_def);
		if(removeMenuDefinition(old_name) == false)
			return false;
		boolean added = false;
		try{
			added = addMenuDefinition(new_name,
				database_name,
				table_name,
				show_field,
				assign_field,
				orderby_field,
				where_clause,
				direction);
		}finally{
			if(!added && old_values != null)
				DBInteractor.insertRow(dbConn, MENU_DEFINITIONS_TABLE, MENU_DEFINITIONS_COLUMNS, old_values);
		}
		if(added){
			// This audit entry names the old definition; the insert above has already logged the
			// new name.
			logAuditMessage("Updated menu definition: " + old_name);
			return true;
		}
		return false;
	}


	/**
	 *  main, for testing.
	 */
	public static void main(String args[])
	{
		ResultSet result=null;
		try
		{
			ObjectServerConnect ocs = new ObjectServerConnect ();
			Connection dataConnection=testConnectionSetup(args, ocs);
			if(dataConnection ==null){
				System.out.println("Failed to connect to the object server");
				System.exit(1);
			}

			MenuDefinitionsData menuDefinitionsData = new MenuDefinitionsData(ocs, dataConnection);

			// Removes any leftover "Test" row so the add below can run again.
			menuDefinitionsData.removeMenuDefinition("Test");

			result = menuDefinitionsData.getAllMenuDefinitions();

			if( result == null )
			{
				System.out.println( "Error: failed getAllMenuDefinitions" );
			}

			printResultSet( result );

			ResultSet singleSelectResult = menuDefinitionsData.getMenuDefinition( "Test" );
			System.out.println( "Single selection: " );
			printResultSet( singleSelectResult );

			if( menuDefinitionsData.addMenuDefinition	("Test", "alerts", "status", "Serial", "OwnerUID","OwnerGID","Serial = 2", 1) == false )
			{
				System.out.println( "Error: failed addMenuDefinition" );
			}

			ResultSet addedPromptDefinition = menuDefinitionsData.getMenuDefinition( "Test" );
			System.out.println( "Added menu definition: " );

			printResultSet( addedPromptDefinition );

			ResultSet updatedPromptDefinition = menuDefinitionsData.getMenuDefinition( "Test updated" );
			System.out.println( "Updated menu definition: " );

			printResultSet( updatedPromptDefinition );

			if( menuDefinitionsData.removeMenuDefinition( "Test updated" ) == false )
			{
				System.out.println( "Error: failed removeMenuDefinition" );
			}
		}
		catch( Exception e )
		{
			System.out.println( e.toString() );
			e.printStackTrace();
		}
		// Exits with status 1 on every path.
		System.exit(1);
	}
}
