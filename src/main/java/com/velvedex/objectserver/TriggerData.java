/*
 * Reads and changes ObjectServer triggers by building SQL text from trigger names and attributes
 * and running it on the inherited dbConn through DBInteractor. Reads query catalog.triggers with
 * the fixed TRIGGER_COLUMNS list and wrap the result in a MuseResultSet. getAllTriggerItems turns
 * each row into a TriggerItem. Writes (drop and the alter variants) return the executeUpdate
 * status unchanged and call logAuditMessage only when that status is 0. validateAlter uses
 * getTrigger to confirm a trigger exists, and is meant to be called before the two-item
 * alterTrigger.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.common.BaseTriggerItem;
import com.velvedex.centralconfig.common.TriggerItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * DBAccess class to manage access to ObjectServer trigger data.  All triggers
 * are accessed through the catalog database.
 * <p>
 * Each SQL trigger has various properties:
 * <pre>
	<b>Name</b>			<b>SQL create statement component</b>
	TriggerName			create trigger <name>
	GroupName			... in <group>
	IsEnabled			[ disable | enable ]
	DebugEnabled		[ condebug ]
	TriggerPriority		[ priority <number> ]
	CommentBlock		[ comment <string> ]
	EvaluateBlock		[ evaluate <expr-list> ]
	BindName			[ bind <name-list> ]
	ConditionBlock		[ condition <expr> ]
	DeclareBlock		[ declare <declare-expr-list> ]
	CodeBlock			<code-statement> [ for each row; ]
</pre>
 */
public class TriggerData
extends ObjectServerData
{
	/**
	 * Integer codes stored in the TriggerKind column, which getAllTriggerItems copies into each
	 * item with getInt; TRIGGER_KIND_COUNT is 3, the number of kind codes defined above it.
	 */
	public static final int		TRIGGER_KIND_DATABASE	= 0;
	public static final int		TRIGGER_KIND_SIGNAL		= 1;
	public static final int		TRIGGER_KIND_TEMPORAL	= 2;
	public static final int		TRIGGER_KIND_COUNT		= 3;

	public static final String	TRIGGER_DATABASE		= "catalog";
	public static final String	TRIGGER_TABLE			= "triggers";
	/**
	 * Evaluates to "catalog.triggers", the table that every read in this class queries.
	 */
	public static final String	TRIGGER_TABLE_NAME		=	TRIGGER_DATABASE +
															"." + TRIGGER_TABLE;
	public static final String	TRIGGER_NAME			= "TriggerName";
	public static final String	TRIGGER_GROUP			= "GroupName";
	public static final String	TRIGGER_KIND			= "TriggerKind";
	public static final String	TRIGGER_DEBUG			= "DebugEnabled";
	public static final String	TRIGGER_ENABLED			= "IsEnabled";
	public static final String	TRIGGER_PRIORITY		= "TriggerPriority";
	public static final String	TRIGGER_COMMENT			= "CommentBlock";
	public static final String	TRIGGER_EVALUATE		= "EvaluateBlock";
	public static final String	TRIGGER_BIND			= "BindName";
	public static final String	TRIGGER_CONDITION		= "ConditionBlock";
	public static final String	TRIGGER_DECLARE			= "DeclareBlock";
	public static final String	TRIGGER_CODE			= "CodeBlock";

	/**
	 * The column list sent with every trigger query; getAllTriggerItems reads columns by name, so
	 * reordering this array does not change how rows are mapped.
	 */
	public static final String[]TRIGGER_COLUMNS			= {
		TRIGGER_NAME, TRIGGER_GROUP, TRIGGER_KIND, TRIGGER_DEBUG,
		TRIGGER_ENABLED, TRIGGER_PRIORITY, TRIGGER_COMMENT, TRIGGER_EVALUATE,
		TRIGGER_BIND, TRIGGER_CONDITION, TRIGGER_DECLARE, TRIGGER_CODE
	};

	/** ctor for test main method */
	public TriggerData ()
	{
	}

	/**
	 * The dbConn field that every method here uses is inherited from ObjectServerData, not
	 * declared in this class.
	 */
	public TriggerData (
		ObjectServerConnect	objectServer,
		Connection			connection)
	throws Exception
	{
		super (objectServer, connection);
	}

	/**
	 * Removes the specified trigger from the ObjectServer.
	 * Returns 0 if successful, otherwise the native error code returned from
	 * the ObjectServer.
	 */
	public int removeTrigger (String triggerName) throws SQLException
	{
		// The name is concatenated exactly as given, with no quoting, and the statement includes
		// its own trailing semicolon.
		String query = "drop trigger " + triggerName + ";";

		// Only status 0 is treated as success; any other value is passed back to the caller and no
		// audit entry is written.
		int status = DBInteractor.executeUpdate (dbConn, query);
		if (status == 0)
			logAuditMessage ("Removed trigger " + triggerName);

		return (status);
	}

	/**
	 * Checks if the trigger belonging to the specified item actually
	 * exists.
	 * Returns null if the trigger does exist, otherwise an appropriate error
	 * message.
	 */
	public String validateAlter (BaseTriggerItem modifiedTriggerData)
	throws SQLException
	{
		String errorMessage = null;
		ResultSet resultSet = null;

		// verify the trigger exists
		resultSet = getTrigger (modifiedTriggerData.getTriggerName ());
		// The null check covers a query that produced no set; a successful next() onto a first row
		// is taken as proof that the trigger exists, and any other outcome produces the error
		// text.
		if (resultSet != null && resultSet.next () != false) {
			DBInteractor.closeResultSet (resultSet);
		} else {
			errorMessage =
				"Trigger " + modifiedTriggerData.getTriggerName () +
					" does not exist.";
		}

		return (errorMessage);
	}

	/**
	 * Alters a trigger.
	 * Returns 0 if successful, otherwise a value indicating the reason for
	 * failure
	 */
	public int alterTrigger (
		BaseTriggerItem	currentTriggerData,
		BaseTriggerItem	modifiedTriggerData)
	throws SQLException
	{
		// Starts from the bare statement and adds a set clause only for each attribute that
		// differs between the two items. For example, current priority 5 and modified priority 7,
		// with the same debug, enabled and group, gives "alter trigger T set priority 7". If
		// nothing differs, the bare "alter trigger T" is still sent.
		String query = "alter trigger " + modifiedTriggerData.getTriggerName ();

		if (
			currentTriggerData.getPriority () !=
				modifiedTriggerData.getPriority ()
		) {
			query = query.concat (
				" set priority " + modifiedTriggerData.getPriority ());
		}

		if (
			currentTriggerData.isDebug () !=
				modifiedTriggerData.isDebug ()
		) {
			query = query.concat (
				" set debug " + modifiedTriggerData.isDebug ());
		}

		if (
			currentTriggerData.isEnabled () !=
				modifiedTriggerData.isEnabled ()
		) {
			query = query.concat (
				" set enabled " + modifiedTriggerData.isEnabled ());
		}

		// Groups are compared ignoring case, so "Default" against "default" adds no clause; the
		// current item's group must be non-null or compareToIgnoreCase throws.
		if (
			currentTriggerData.getTriggerGroup (). compareToIgnoreCase (
				modifiedTriggerData.getTriggerGroup ()) != 0
		) {
			query = query.concat (
				" set group " + modifiedTriggerData.getTriggerGroup ());
		}

		int status = DBInteractor.executeUpdate (dbConn, query);
		if (status == 0)
			logAuditMessage (
				"Updated trigger " + modifiedTriggerData.getTriggerName ());

		return (status);
	}

	/**
	 * Alters a trigger.
	 * Returns 0 if successful, otherwise a value indicating the reason for
	 * failure
	 */
	public int alterTrigger (
		String	triggerName,
		int		priority,
		boolean	debug,
		boolean	enabled,
		String	triggerGroup)
	throws SQLException
	{
		// Unlike the two-item overload, this one always sends the debug and enabled clauses, and
		// adds priority and group only when their values pass the checks below.
		String query = "alter trigger " + triggerName;

		// priority is only set when within the range 0..20
		if (priority >= 0 && priority <= 20)
			query += " set priority " + Integer.toString (priority);

		// Boolean.toString gives "true" or "false". For example, name T, priority 25, debug false,
		// enabled true and group null yield "alter trigger T set debug false set enabled true".
		query += " set debug " + Boolean.toString (debug);
		query += " set enabled " + Boolean.toString (enabled);

		// A null or empty group adds no group clause.
		if (triggerGroup != null && triggerGroup.length () > 0)
			query += " set group " + triggerGroup;

		int status = DBInteractor.executeUpdate (dbConn, query);
		if (status == 0)
			logAuditMessage ("Updated trigger " + triggerName);

		return (status);
	}

	/**
	 * Alters the priority of the specified trigger.
	 * Returns 0 if successful, otherwise a value indicating the reason for
	 * failure
	 */
	public int alterTriggerPriority (
		String	triggerName,
		int		priority)
	throws SQLException
	{
		// An out-of-range priority such as -1 or 21 leaves only "alter trigger name", and that
		// statement is still sent.
		String query = "alter trigger " + triggerName;

		// priority is only set when within the range 0..20
		if (priority >= 0 && priority <= 20)
			query += " set priority " + Integer.toString (priority);

		int status = DBInteractor.executeUpdate (dbConn, query);
		if (status == 0)
			logAuditMessage ("Updated priority for trigger " + triggerName);

		return (status);
	}

	/**
	 * Alters the debug of the specified trigger.
	 * Returns 0 if successful, otherwise a value indicating the reason for
	 * failure
	 */
	public int alterTriggerDebug (
		String	triggerName,
		boolean	debug)
	throws SQLException
	{
		String query = "alter trigger " + triggerName;
		// Appends exactly one clause, for example "alter trigger T set debug true".
		query += " set debug " + Boolean.toString (debug);

		int status = DBInteractor.executeUpdate (dbConn, query);
		if (status == 0)
			logAuditMessage ("Updated debug flag for trigger " + triggerName);

		return (status);
	}

	/**
	 * Alters the enabled attribute of the specified trigger.
	 * Returns 0 if successful, otherwise a value indicating the reason for
	 * failure
	 */
	public int alterTriggerEnabled (
		String	triggerName,
		boolean	enabled)
	throws SQLException
	{
		String query = "alter trigger " + triggerName;
		// Appends exactly one clause, for example "alter trigger T set enabled false".
		query += " set enabled " + Boolean.toString (enabled);

		int status = DBInteractor.executeUpdate (dbConn, query);
		if (status == 0)
			logAuditMessage (
				"Updated enabled flag for trigger " + triggerName);

		return (status);
	}

	/**
	 * Alters the trigger group of the specified trigger.
	 * Returns 0 if successful, otherwise a value indicating the reason for
	 * failure
	 */
	public int alterTriggerGroup (
		String	triggerName,
		String	triggerGroup)
	throws SQLException
	{
		String query = "alter trigger " + triggerName;

		// With a null or empty group, only "alter trigger name" is sent.
		if (triggerGroup != null && triggerGroup.length () > 0)
			query += " set group " + triggerGroup;

		int status = DBInteractor.executeUpdate (dbConn, query);
		if (status == 0)
			logAuditMessage ("Updated group for trigger " + triggerName);

		return (status);
	}

	/**
	 * Gets all triggers from the ObjectServer.
	 * Returns a ResultSet of the triggers.
	 */
	public ResultSet getAllTriggers () throws SQLException
	{
		ResultSet resultSet = null; 
		// The same single-table query as getSpecificTriggers, called with an empty condition
		// string.
		resultSet = DBInteractor.querySingleTable (
								dbConn, TriggerData.TRIGGER_TABLE_NAME, 
								TRIGGER_COLUMNS, "");
		// getAllTriggerItems depends on this wrapper type, because it casts the returned set back
		// to MuseResultSet.
		return new MuseResultSet(resultSet);
	}

	/**
	 * Gets all triggers from the ObjectServer.
	 * Returns an array of TriggerItems.
	 */
	public TriggerItem[] getAllTriggerItems () throws SQLException
	{
		MuseResultSet resultSet = (MuseResultSet)getAllTriggers ();
		TriggerItem[] triggers = null;
		// The array is sized in two passes. last() moves to the final row so getRow() gives the
		// row count (12 rows give length 12), then beforeFirst() rewinds so the loop visits every
		// row. On an empty set, JDBC getRow() returns 0, which gives a zero-length array.
		resultSet.last ();
		triggers = new TriggerItem[resultSet.getRow ()];
		resultSet.beforeFirst ();
		int count = 0;

		TriggerItem trigger = null;
		while (resultSet.next ()) {
			trigger = new TriggerItem ();
			// Each column is fetched by the same name listed in TRIGGER_COLUMNS; the IsEnabled and
			// DebugEnabled values are read as booleans, and the priority and kind as ints.
			trigger.setTriggerName (resultSet.getString (TRIGGER_NAME)); 
			trigger.setTriggerGroup (resultSet.getString (TRIGGER_GROUP)); 
			trigger.setTriggerKind (resultSet.getInt (TRIGGER_KIND));
			trigger.setDebug (resultSet.getBoolean (TRIGGER_DEBUG));
			trigger.setEnabled (resultSet.getBoolean (TRIGGER_ENABLED));
			trigger.setPriority (resultSet.getInt (TRIGGER_PRIORITY));
			trigger.setComment (resultSet.getString (TRIGGER_COMMENT)); 
			trigger.setEvaluate (resultSet.getString (TRIGGER_EVALUATE)); 
			trigger.setBindAs (resultSet.getString (TRIGGER_BIND)); 
			trigger.setCondition (resultSet.getString (TRIGGER_CONDITION)); 
			trigger.setDeclarations (resultSet.getString (TRIGGER_DECLARE)); 
			trigger.setCode (resultSet.getString (TRIGGER_CODE)); 
			triggers [count++] = trigger; 
		}

		// The set is closed only after every row has been copied into the array.
		DBInteractor.closeResultSet (resultSet);

		return (triggers);
	}

	/**
	 * Gets specified triggers from the ObjectServer.
	 * Returns a ResultSet of the triggers.
	 */
	public ResultSet getSpecificTriggers (String where) throws SQLException
	{
		ResultSet resultSet = null;
		// The caller's condition string is passed straight through to querySingleTable.
		resultSet = DBInteractor.querySingleTable (
								dbConn, TriggerData.TRIGGER_TABLE_NAME, 
								TRIGGER_COLUMNS, where);
		return new MuseResultSet (resultSet);
	}

	/**
	 * Gets the trigger from the ObjectServer.
	 * Returns a ResultSet of the specified trigger.
	 */
	public ResultSet getTrigger (String triggerName) throws SQLException
	{
		ResultSet resultSet = null;
		String []condColumns = { TRIGGER_NAME };
		// The name goes through escapeForOS and is wrapped in single quotes, so TriggerName is
		// compared against a string literal.
		String []condValues = {
			"'" + DBInteractor.escapeForOS (triggerName) + "'" };

		// Receives a single condition column and its matching value: TriggerName and the quoted
		// name.
		resultSet = DBInteractor.queryAndSingleTable (
									dbConn, 
									TriggerData.TRIGGER_TABLE_NAME, 
									TRIGGER_COLUMNS, condColumns, condValues);
		return new MuseResultSet (resultSet);
	}

	// test main loop
	public static void main (String args[])
	{
		// Builds an instance with the no-argument constructor only; no query is run.
		new TriggerData ();
	}
}
