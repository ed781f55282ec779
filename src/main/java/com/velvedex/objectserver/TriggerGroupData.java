/*
 * Reads and changes ObjectServer trigger groups stored in catalog.trigger_groups. Queries wrap
 * their results in MuseResultSet. The item and name list methods read columns by position, in the
 * order given by TRIGGER_GROUP_COLUMNS. validateAdd combines validateGroupName with a scan of the
 * existing groups and returns an error string, or null when the name is acceptable. The create,
 * drop and alter methods return the raw executeUpdate status and write an audit entry only when it
 * is 0.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.common.TriggerGroupItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DBAccess class to access ObjectServer trigger group data.
 * Each trigger group has various properties:
 * <pre>
	name			[ group <name> ]
	enabled			[ disable | enable ] 
</pre>
 */
public class TriggerGroupData
extends ObjectServerData
{
	/**
	 * Together with TABLE, evaluates to "catalog.trigger_groups".
	 */
	public static final String	DATABASE					= "catalog";
	public static final String	TABLE					= "trigger_groups";
	public static final String	TRIGGER_GROUP_TABLE		=	DATABASE + "." +
																TABLE;
	public static final String	TRIGGER_GROUP_NAME		= "GroupName";
	public static final String	TRIGGER_GROUP_IS_ENABLED= "IsEnabled";

	/**
	 * The positional reads elsewhere in this class depend on this order: index 1 is GroupName and
	 * index 2 is IsEnabled. Reordering this array changes what those methods read.
	 */
	public static final String[]TRIGGER_GROUP_COLUMNS	= {
		TRIGGER_GROUP_NAME, TRIGGER_GROUP_IS_ENABLED };

	public TriggerGroupData ()
	{
	}

	public TriggerGroupData (
		ObjectServerConnect	objectServer,
		Connection			connection)
	throws Exception
	{
		// The dbConn used by every query here is inherited from ObjectServerData.
		super (objectServer, connection);
	}

	/**
	 * Gets all trigger groups from the ObjectServer.
	 */
	public ResultSet getAllTriggerGroups () throws SQLException
	{
		ResultSet resultSet = null;

		resultSet = DBInteractor.querySingleTable (
			dbConn,
			TriggerGroupData.TRIGGER_GROUP_TABLE, 
			TRIGGER_GROUP_COLUMNS, "");
		return new MuseResultSet (resultSet);
	}

	/**
	 * Gets all trigger groups from the ObjectServer.
	 * Returns an array of TriggerGroupItems.
	 */
	public TriggerGroupItem[] getAllTriggerGroupItems ()
	throws SQLException
	{
		ResultSet resultSet = null;
		TriggerGroupItem[] results = null;

		// The same query as getAllTriggerGroups, but the raw set is kept so that it can be closed
		// after the wrapper has been read.
		resultSet = DBInteractor.querySingleTable (
										dbConn,
										TriggerGroupData.TRIGGER_GROUP_TABLE, 
					TriggerGroupData.TRIGGER_GROUP_COLUMNS, "");

		MuseResultSet rs = new MuseResultSet (resultSet);
		// Counts rows by moving to the last one (3 groups give an array of length 3), then rewinds
		// so the loop starts at the first row.
		rs.last ();
		results = new TriggerGroupItem[rs.getRow ()];
		rs.beforeFirst ();
		TriggerGroupItem triggerGroupItem = null;
		int count = 0;
		while (rs.next ()) {
			triggerGroupItem = new TriggerGroupItem ();
			// Positional reads: column 1 is the group name and column 2 is its enabled flag,
			// following TRIGGER_GROUP_COLUMNS.
			triggerGroupItem.setGroupName (rs.getString (1));
			triggerGroupItem.setEnabled (rs.getBoolean (2));
			results [count++] = triggerGroupItem;
		}

		DBInteractor.closeResultSet (resultSet);

		return (results);
	}

	/**
	 * Gets all trigger group names from the ObjectServer.
	 * Returns an array of Strings.
	 */
	public String[] getAllTriggerGroupNames ()
	throws SQLException
	{
		// Reuses getAllTriggerGroups with the same count-then-rewind sizing, and keeps only column
		// 1, the group name.
		ResultSet resultSet = getAllTriggerGroups ();
		resultSet.last ();
		String[] name = new String [resultSet.getRow ()];
		resultSet.beforeFirst ();
		int count = 0;

		while (resultSet.next ())
			name [count++] = resultSet.getString (1);

		DBInteractor.closeResultSet (resultSet);

		return (name);
	}

	/**
	 * Gets the named trigger group from the ObjectServer.
	 * Returns a ResultSet of the specified trigger group.
	 */
	public ResultSet getTriggerGroup (String triggerGroupName)
	throws SQLException
	{
 		ResultSet resultSet = null;
		String []condColumns = { TRIGGER_GROUP_NAME };
		// The name is escaped and single-quoted so GroupName is matched against a string literal.
		String []condValues = {
			"'" + DBInteractor.escapeForOS (triggerGroupName) + "'" };

		resultSet = DBInteractor.queryAndSingleTable (
									dbConn, 
									TriggerGroupData.TRIGGER_GROUP_TABLE, 
					TriggerGroupData.TRIGGER_GROUP_COLUMNS, condColumns, condValues);
		return new MuseResultSet (resultSet);
	}

	/**
	 * Adds a trigger group to the ObjectServer.
	 * Returns 0 if successful, otherwise the native error code returned from
	 * the ObjectServer.
	 */
	public int addTriggerGroup (String triggerGroupName)
	throws SQLException
	{
		// This statement uses create or replace, so duplicate detection belongs to validateAdd
		// rather than to this method.
		String query = 	"create or replace trigger group " + triggerGroupName + ";";

		int status = DBInteractor.executeUpdate (dbConn, query);
		if (status == 0)
			logAuditMessage ("Added trigger group: " + triggerGroupName);

		return (status);
	}

	/**
	 * Checks if the specified item can be added to the ObjectServer.
	 * Returns null if the item can be added, otherwise an appropriate error
	 * message.
	 */
	public String validateAdd (TriggerGroupItem triggerGroupItem)
	{
		// Delegates to the name-based check, so item and name validation follow identical rules.
		return (validateAdd (triggerGroupItem.getGroupName ()));
	}

	/**
	 * Checks if the specified trigger group can be added to the ObjectServer.
	 * Returns null if the item can be added, otherwise an appropriate error
	 * message.
	 */
	public String validateAdd (String triggerGroupName)
	{
		String errorMessage = null;
		ResultSet resultSet = null; 

		try {
			// Name rules are checked first, so a badly formed name returns before any query runs.
			errorMessage = validateGroupName (triggerGroupName);
			if (errorMessage != null)
				return errorMessage;

			// verify ok to create trigger group
			resultSet = getAllTriggerGroups ();

			while (resultSet.next () != false) {
				// The comparison uses case-sensitive compareTo, so "Newgroup" is not reported as a
				// duplicate of "NEWGROUP". The loop stops at the first exact match.
				if (triggerGroupName.compareTo (resultSet.getString (1)) == 0) {
					errorMessage = "A trigger group with the name " +
						triggerGroupName + " already exists.";
					break;
				}
			}
		}
		catch (Exception exception) {
			// Any exception, including a failed query, is printed, and its message becomes the
			// returned error text.
			exception.printStackTrace ();
			errorMessage = exception.getMessage ();
		}
		finally {
			// Runs on every exit, including the early return, where resultSet is still null.
			DBInteractor.closeResultSet (resultSet);
		}

		return (errorMessage);
	}

	/**
	 * Checks if the specified trigger group name is valid.
	 * Returns null if the name is ok, otherwise an appropriate error message.
	 */
	public String validateGroupName (String triggerGroupName)
	{
		String errorMessage = null;

		// Checks run in this order. "" gives the entry message, "9abc" gives the start-letter
		// message, "ab-c" fails at '-', and "Group_1" passes and returns null. Character.isLetter
		// also accepts non-ASCII letters.
		if (triggerGroupName.length () == 0)
			errorMessage = "A trigger group name must be entered.";
		else if (!Character.isLetter (triggerGroupName.charAt (0)))
			errorMessage = "Trigger group names must start with a letter.";
		else {
			// This starting value is overwritten on the first pass of the loop.
			char ch = (char) 32;
			for (int index = 0; index < triggerGroupName.length (); index++) {
				ch = triggerGroupName.charAt (index);
				if (!Character.isLetterOrDigit (ch) && ch != '_') {
					errorMessage =
						"Trigger group names can only contain letters or numbers or under-score characters.";
					break;
				}
			}
		}

		return errorMessage;
	}

	/**
	 * Removes the specified trigger group from the ObjectServer.
	 * Returns 0 if successful, otherwise the native error code returned from
	 * the ObjectServer.
	 */
	public int removeTriggerGroup (String triggerGroupName)
	throws SQLException
	{
		// The name is concatenated unquoted, followed by a trailing semicolon, as in
		// removeTrigger.
		String query = "drop trigger group " + triggerGroupName + ";";
		int status = DBInteractor.executeUpdate (dbConn, query);
		if (status == 0)
			logAuditMessage ("Removed trigger group: " + triggerGroupName);

		return (status);
	}

	/**
	 * Enables/disables specified trigger group.
	 * Returns 0 if successful, otherwise the native error code returned from
	 * the ObjectServer.
	 */
	public int alterTriggerGroup (
		String	triggerGroupName,
		boolean	enabled)
	throws SQLException
	{
		// For example, "NEWGROUP" and false give "alter trigger group NEWGROUP set enabled false".
		String query = "alter trigger group " + triggerGroupName +
			" set enabled " + Boolean.toString (enabled);
		int status = DBInteractor.executeUpdate (dbConn, query);
		if (status == 0)
			logAuditMessage (
				"Altered enabled flag for trigger group: " + triggerGroupName);

		return (status);
	}

	// test main loop
	public static void main (String args[])
	{
		// Connects using the command-line arguments, then adds, disables, fetches and removes the
		// group "NEWGROUP", printing the table after each step.
		try {
			ObjectServerConnect objectServerConnect =
				new ObjectServerConnect ();

			Connection connection =
				testConnectionSetup (args, objectServerConnect);

			if (connection == null) {
				System.out.println (
					"Failed to connect to the object server");
				System.exit (1);
			}

			TriggerGroupData triggerGroupData =
				new TriggerGroupData (objectServerConnect, connection);

			System.out.println ("About to get all trigger groups");
			printResultSet (triggerGroupData.getAllTriggerGroups ());

			String triggerGroupName = "NEWGROUP";
			System.out.println ("About to add a new trigger group");
			triggerGroupData.addTriggerGroup (triggerGroupName);
			printResultSet (triggerGroupData.getAllTriggerGroups ());

			System.out.println ("About to disable the new trigger group");
			triggerGroupData.alterTriggerGroup (triggerGroupName, false);
			printResultSet (triggerGroupData.getAllTriggerGroups ());

			System.out.println ("About to get single trigger group record");
			printResultSet (
				triggerGroupData.getTriggerGroup (triggerGroupName));
			
			System.out.println ("About to remove the new trigger group");
			triggerGroupData.removeTriggerGroup (triggerGroupName);
			printResultSet (triggerGroupData.getAllTriggerGroups ());

		} catch (Exception exception) {
			System.out.println (exception.toString ());
			exception.printStackTrace ();
		}

		// Exits with status 1 on every path, including when every step succeeds.
		System.exit (1);
	}
}
