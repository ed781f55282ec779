/*
 * Reads and changes ObjectServer user accounts in security.users. Queries return MuseResultSet
 * wrappers, and getAllUserItems maps rows to UserItem objects. Writes build create, alter and drop
 * user statements in which the user name, full name and password pass through escapeForOS inside
 * single quotes. addUser and updateUser report success as a boolean, while removeUser returns the
 * raw status. validateAdd and validateUpdate check for conflicting or existing users and return an
 * error string, or null when the operation may go ahead. Audit entries are written by addUser and
 * removeUser only.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.UserItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * DBAccess class to manage access to ObjectServer user data.
 *
*/
public class UserData
extends ObjectServerData
{
	// Information on the USERS table which allows access to user details
	public static final String USERS_DATABASE = "security";
	public static final String USERS_TABLE = "users";
	/**
	 * Built from the literal "users" rather than from USERS_TABLE; both give "security.users".
	 */
	public static final String USERS_DATABASE_TABLE = USERS_DATABASE +
		"." + "users";
	public static final String USERS_TABLE_USER_ID = "UserID";
	public static final String USERS_TABLE_USER_NAME = "UserName";
	public static final String USERS_TABLE_SYSTEM_USER = "SystemUser";
	public static final String USERS_TABLE_FULL_NAME = "FullName";
	public static final String USERS_TABLE_PASSWD = "Passwd";
	public static final String USERS_TABLE_USE_PAM = "UsePAM";
	public static final String USERS_TABLE_ENABLED = "Enabled";
	public static final String []USERS_COLUMNS = {
	    USERS_TABLE_USER_ID, USERS_TABLE_USER_NAME,
	    USERS_TABLE_SYSTEM_USER, USERS_TABLE_FULL_NAME, USERS_TABLE_PASSWD,
	    USERS_TABLE_USE_PAM, USERS_TABLE_ENABLED
	};
	/**
	 * Fixed user ids; main uses USER_ROOT to fetch the user whose id is 0.
	 */
	public static final int USER_ROOT = 0;
	public static final int USER_NOBODY = 65534;

	// the following are initialised after successful construction
	private ConversionsData conversionsData = null;

	public UserData ()
	{
	}

	public UserData (
		ObjectServerConnect	objectServer,
		Connection			connection)
	throws Exception
	{
		super (objectServer, connection);
	}

	/**
	 * Sets the conversions data used by this instance.
	 */
	public void setConversionsData (ConversionsData conversionsData)
	{
		this.conversionsData = conversionsData;
	}

	/**
	 * Gets all the users from the ObjectServer.
	 * Returns the results as a ResultSet.
	 */
	public ResultSet getAllUsers () throws SQLException
	{
		// Forwards a null condition to the one-argument overload below.
		return getAllUsers (null);
	}

	/**
	 * Gets all the users from the ObjectServer, passing the given string
	 * on to the query.
	 * Returns the results as a ResultSet.
	 */
	public ResultSet getAllUsers (String where) throws SQLException
	{
		ResultSet resultSet = null;

		// Passes "" as the condition and the caller's string as a fifth argument, which is a
		// different querySingleTable overload from the one used by the other queries here.
		resultSet = DBInteractor.querySingleTable (
						dbConn, USERS_DATABASE_TABLE, 
						USERS_COLUMNS, "", where);
		return new MuseResultSet (resultSet);
	}

	/**
	 * Gets all the user names from the ObjectServer.
	 * Returns the results as a Vector.
	 */
	public Vector getAllUserNames () throws SQLException
	{
		ResultSet resultSet = null;
		String column = USERS_TABLE_USER_NAME;
		String[] columns = { column };

		resultSet = DBInteractor.querySingleTable (
			dbConn, USERS_DATABASE_TABLE, 
			columns, "");
	    MuseResultSet rs = new MuseResultSet (resultSet);
		// getRowCount only sets the Vector's starting capacity; the loop then adds every name from
		// column 1.
		Vector results = new Vector (DBInteractor.getRowCount (rs));
		while (rs.next ())
			results.add (rs.getString (1));
		return results;
	}

	/**
	 * Gets all the user items from the ObjectServer.
	 * Returns the results as a Vector, or null if no users could be found.
	 */
	public Vector getAllUserItems () throws SQLException
	{
		Vector results = null;

		ResultSet resultSet = getAllUsers ();

		if (resultSet != null) {
			results = new Vector ();
			UserItem userItem = null;
			// Columns are read by name. The SystemUser value is stored as the item's user type,
			// and the UsePAM and Enabled columns are read as booleans.
			while (resultSet.next ()) {
				userItem = new UserItem ();
				userItem.setEnabled (resultSet.getBoolean (USERS_TABLE_ENABLED));
				userItem.setFullName (resultSet.getString (USERS_TABLE_FULL_NAME));
				userItem.setId (resultSet.getInt (USERS_TABLE_USER_ID));
				userItem.setName (resultSet.getString (USERS_TABLE_USER_NAME));
				userItem.setPassword (resultSet.getString (USERS_TABLE_PASSWD));
				userItem.setUserType (resultSet.getInt (USERS_TABLE_SYSTEM_USER));
				userItem.setPAM (resultSet.getBoolean (USERS_TABLE_USE_PAM));
				results.add (userItem);
			}

			DBInteractor.closeResultSet (resultSet);
		}

		return results;
	}

	/**
	 * Gets the specified user from the ObjectServer.
	 * Returns the results as a ResultSet.
	 */
	public ResultSet getUser (int id) throws SQLException
	{
		ResultSet resultSet = null;
		// The id is numeric and left unquoted, for example "UserID = 0".
		String stmt = USERS_TABLE_USER_ID + " = " + id;

		resultSet = DBInteractor.querySingleTable (
			dbConn, USERS_DATABASE_TABLE, 
			USERS_COLUMNS, stmt);
		return new MuseResultSet (resultSet);
	}

	public ResultSet getUser (String name) throws SQLException
	{
		ResultSet resultSet = null;
		// The name is escaped and single-quoted, for example "UserName = 'Alex'".
		String stmt = USERS_TABLE_USER_NAME +
			" = '" + DBInteractor.escapeForOS (name) + "'";

		resultSet = DBInteractor.querySingleTable (
			dbConn, USERS_DATABASE_TABLE, 
			USERS_COLUMNS, stmt);
		return new MuseResultSet (resultSet);
	}

	/**
	 * Updates the specified user details in the ObjectServer.
	 * Returns true if successfull otherwise false.
	 */
	public boolean updateUser (
							String userName,
							String fullName, 
 		    				boolean usePAM, 
							boolean enabled, 
							String password, 
							boolean isEncrypted) 
	throws SQLException
	{
		// For example: "alter user 'bob' set FULL NAME 'Bob' set PAM false set PASSWORD 'x'
		// encrypted set ENABLED true". The password clause is added only when a password is given
		// and PAM is off, and "encrypted" follows it only when isEncrypted is true.
		String query = "alter user '" + DBInteractor.escapeForOS (userName) +
                       "' set FULL NAME '" + DBInteractor.escapeForOS (fullName) +
					"' set PAM " + usePAM;
		if (password != null && usePAM == false) {
			query = query.concat (" set PASSWORD '" +
                        DBInteractor.escapeForOS (password) + "' ");
			if (isEncrypted == true)
				query = query.concat (" encrypted ");
		}

		query += " set ENABLED " + enabled;

		// Success means a status of 0; no audit entry is written.
		return (DBInteractor.executeUpdate (dbConn, query) == 0);
	}

	/**
	 * Updates the specified user's password details in the ObjectServer.
	 * Returns true if successfull otherwise false.
	 */
	public boolean updateUser (
								String userName,
								String fullName,
								String password,
								boolean usePAM,
								boolean isEncrypted)
	throws SQLException
	{
		// Builds the same statement as the six-argument overload, but without the ENABLED clause.
		String query = "alter user '" + DBInteractor.escapeForOS (userName) +
			"' set FULL NAME '" + DBInteractor.escapeForOS (fullName)+
			"' set PAM " + usePAM;
		if (password != null && usePAM == false) {
            query = query.concat (" set PASSWORD '" +
                DBInteractor.escapeForOS (password) + "' ");
			if (isEncrypted == true)
				query = query.concat (" encrypted ");
		}

		return (DBInteractor.executeUpdate (dbConn, query) == 0);
	}

	public boolean updateUser (
								String name,
								String password,
								boolean isEncrypted)
	throws SQLException
	{
		String query = "alter user '" + DBInteractor.escapeForOS (name);

		// Sets only the password, with the same encrypted handling as the other overloads.
		if (password != null) {
			query = query.concat ("' set PASSWORD '" +
				DBInteractor.escapeForOS (password) + "' ");
			if (isEncrypted == true)
				query = query.concat (" encrypted ");
		}

		return (DBInteractor.executeUpdate (dbConn, query) == 0);
	}

	/**
	 * Checks if the user can be updated within ObjectServer.  All relevant
	 * checks are performed.
	 * Returns null if the user can be updated, otherwise an error string as to
	 * why the user cannot be updated.
	 */
	public  String validateUpdate (String userName)
	{
		String errorMessage = null;
		ResultSet resultSet = null; 

		try {
			resultSet = getUser (userName); 

			// A first row means the user exists, so null is returned; the finally block still
			// closes the set.
			if (resultSet != null && resultSet.next ()) {
				// user exists, so the update can go ahead
				return null;
			}
			else
				errorMessage =
					"User " + userName +
						" does not already exist so unable to update";
		}
		catch (Exception exception) {
			// Exceptions are turned into returned text instead of being thrown.
			return "Update failed: " + exception.toString ();
		} finally {
			DBInteractor.closeResultSet (resultSet);
		}

		return (errorMessage);
	}

	/**
	 * Adds the user to the ObjectServer.
	 * Returns true if successful otherwise false.
	 */
	public boolean addUser (
		UserItem	user,
		boolean		isEncrypted)
	throws Exception
	{
		// Unpacks the item into the seven-argument overload, keeping its parameter order.
		return (addUser (
			user.getId (),
			user.getName (),
			user.getFullName (), 
			user.getPassword (), 
			user.isPAM (),
			user.isEnabled (),
			isEncrypted));
	}

	/**
	 * Adds the user to the ObjectServer.
	 * Returns true if successful otherwise false.
	 */
	public boolean addUser (
							int userID,  
							String userName,
							String fullName,  
							String password, 
							boolean usePAM, 
							boolean isEnabled,
							boolean isEncrypted) 
	throws SQLException
	{ 
		// For example, id 9999 and name Alex give "create user 'Alex' id 9999 full name 'Alex
		// Example' password 'password' encrypted PAM false". The enabled state is not part of the
		// create statement.
		String query =  "create user '" + DBInteractor.escapeForOS (userName) + "'" +
                       " id " + Integer.toString (userID) +
                       " full name '" + DBInteractor.escapeForOS (fullName) + "'" +
                       " password '" + DBInteractor.escapeForOS (password) + "'" +
                       (isEncrypted ? " encrypted" : "") +
                       " PAM " + usePAM;

		// On a non-zero status the method returns false at once, before writing any audit entry.
		if (DBInteractor.executeUpdate (dbConn, query) != 0)
			return false;

		logAuditMessage (
			"Added user: " + userName + " (id = " + Integer.toString (userID) + ")");

		// A disabled user needs a second statement. If the create succeeded but this alter fails,
		// the method returns false even though the user was created and audited.
		if (!isEnabled) {
			query = "alter user '" + DBInteractor.escapeForOS (userName) + "'" +
				" set enabled false";
			return (DBInteractor.executeUpdate (dbConn, query) == 0);
		}

		return true;
	}

	/**
	 * Checks if the user details can be added to the ObjectServer.  All
	 * relevant checks are performed.
	 * Returns null if the user can be added, otherwise an error string as to
	 * why the user cannot be added.
	 */
	public  String validateAdd (
								int id, 
								String userName, 
								String password, 
								String confirmPassword)
	throws SQLException 
	{
		String errorMessage = null;
		ResultSet resultSet = null; 

		// Checked before any query runs, using case-sensitive compareTo, so "Secret" and "secret"
		// differ. Both arguments must be non-null, because this line is outside the try block.
		if (password.compareTo (confirmPassword) != 0) {
			errorMessage = "Passwords are different, thay must be identical";
			return errorMessage;
		}

		try {
			// verify id is unique and name is not already used
			resultSet = null;

	    	// One query covers both checks: it matches a row with the same id, or, through the %=
	    	// operator, a row matching the name.
	    	String whereClause =
				USERS_TABLE_USER_ID + " = " + id + " or " +
				USERS_TABLE_USER_NAME + " %= '" + 
				DBInteractor.escapeForOS (userName) + "'";

			resultSet = DBInteractor.querySingleTable (
							dbConn, USERS_DATABASE_TABLE, 
							USERS_COLUMNS, whereClause);
			if (resultSet == null) {
				errorMessage = "Failed to contact ObjectServer.";
			}
			else {
				ResultSet rs = new MuseResultSet (resultSet);
				// Only the first matching row is examined, and an id conflict is reported before a
				// name conflict. For example, adding id 5 when id 5 already belongs to "carol"
				// gives the id message.
				if (rs.next () != false)
				{
					if (id == rs.getInt (USERS_TABLE_USER_ID))
						errorMessage = "User ID " + id +
							" is already in use.  Please choose a unique user id.";
					else if (userName.compareToIgnoreCase (
						rs.getString (USERS_TABLE_USER_NAME)) == 0)
						errorMessage = "User name " + userName +
							" is already in use.  Please choose a unique name.";
				}
			}
		} catch (SQLException sqlException) {
				// SQLExceptions propagate to the caller. Other exceptions are logged at ERROR
				// through the ConfigurationContext logger and replaced by a generic message.
				throw sqlException;
		} catch (Exception exception) {
			/* Something has gone wrong. */
			ConfigurationContext.getLogger ().logSystem (
				Logger.ERROR,
				"UserData", "validateAdd: " +
				exception.toString ());

			errorMessage =
				"An error occurred while trying to validate the new user.";
		}
		finally {
			// Closes the raw set that the wrapper rs was built from.
			DBInteractor.closeResultSet (resultSet);
		}

		return (errorMessage);
	}

	/**
	 * Removes the specified user from the ObjectServer.
	 * Returns 0 if successful, otherwise the native error code returned from
	 * the ObjectServer.
	 */
	public int removeUser (String userName) throws SQLException
	{
		// The name is escaped and single-quoted, unlike the unquoted names used by the trigger
		// drop statements.
		String query = "drop user '" + DBInteractor.escapeForOS (userName) + "'";
		int status = DBInteractor.executeUpdate (dbConn, query);
		if (status == 0)
			logAuditMessage ("Removed user: " + userName);

		return (status);
	}

	// test main loop
	public static void main (String args[])
	{
		// Connects using the command-line arguments, prints all users and then user 0, adds user
		// 9999 "Alex" with the encrypted flag set, and prints that user.
		try
		{
			ObjectServerConnect objectServerConnect = 
				new ObjectServerConnect ();

			Connection connection = 
				testConnectionSetup (args, objectServerConnect);

			if (connection == null)
			{
				System.out.println("Failed to connect to the object server");
				System.exit (1);
			}

			UserData userData = 
				new UserData (objectServerConnect, connection);

			// get all users
			ResultSet resultSet = userData.getAllUsers ();

			if (resultSet == null)
				System.out.println ("Error: failed getAllUsers");
			
			printResultSet (resultSet);

			// get single user
			resultSet = userData.getUser (USER_ROOT);
			System.out.println ("Single selection: ");
			printResultSet (resultSet);
			if (userData.addUser (9999, "Alex", "Alex Example", "password", false, true, true) == false)
				System.out.println ("Error: failed addUser");
			resultSet = userData.getUser (9999);
			System.out.println ("Added user: ");
			printResultSet (resultSet);

		} catch (Exception exception) {
			System.out.println (exception.toString ());
			exception.printStackTrace ();
		}

		// Exits with status 1 on every path, including when every step succeeds.
		System.exit (1);
	}
}
