package com.velvedex.centralconfig.util;

/**
 * The address has four independent parts: name, database, table and object server. Each getter may
 * return null when its part is unknown. In setAddress a null argument leaves that part unchanged,
 * so setAddress cannot clear a part to null.
 */
public interface EntityAddress
{
	/**
			Gets the name of this address
	 		@return The name, or <b>null</b> if entity not known by a name.
		*/

	String getName(); 
	
	/**
			Return the database name.
			@return The database name, or <b>null</b> if not known.
	*/
	String getDatabase(); 
	
	/**
			Return the table name.
			@return The table name, or <b>null</b> if not known.
	*/
	String getTable(); 
	
	/**
			Return the object server name.
			@return The objectname, or <b>null</b> if not known.
	*/
	String getObjectServer(); 

	/**
			Set the name of this entities address, within it's
			current domain.

			@param name The name.
		*/

	void setName( String name);
	
	/**
			Set the name of the database for this address.

			@param name The name of the database or repository.
		*/

	void setDatabase( String name);
	
	/**
			Set the name of the table in the current domain.

			@param name The name of the table / dictionary/ file.
		*/

	void setTable( String name);
	
	/**
			Set the name of the object server in the current domain.

			@param name The name of the object server / machine.
		*/

	void setObjectServer( String name);


	/**
			Update the address in one go. Domain details will
			still use the current ('internal' based domain)

			@param name The name of the entity; leave <b>null</b> for
					no change.
			@param database The database/repository name; leave 
					<b>null</b> for no change.
			@param table The table/rulefile/dictionary; leave <b>null</b> for
					no change.
			@param objectserver The objectserver name; leave <b>null</b> for
					no change.
		*/
	void setAddress( String name, String database, String table, 
				String objectserver);
}
