/*
 * Reads, inserts and deletes rows of the tools.action_access table through DBInteractor, using the
 * dbConn connection inherited from ObjectServerData. Each filtered operation builds a where clause
 * of the form "Column = value" from an int argument. Each query wraps the raw result in a
 * MuseResultSet before returning it. main runs a fixed sequence against a test connection: remove
 * id 9999, list all rows, fetch id 1, add id 9999, fetch rows for action 1, and remove id 9999
 * again.
 */
package com.velvedex.objectserver;

import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ActionAccessData extends ObjectServerData {
    public static final String ACTION_ACCESS_TABLE = "tools.action_access";

    public static final String ACTION_ACCESS_TABLE_ACTION_ACCESS_ID = "ActionAccessID";

    public static final String ACTION_ACCESS_TABLE_ACTION_ID = "ActionID";

    public static final String ACTION_ACCESS_TABLE_GROUP_ID = "GID";

    public static final String ACTION_ACCESS_TABLE_CLASS_ID = "ClassID";

    /**
     * The position of each name here decides which value it receives in addActionAccess, whose
     * colVals[0..3] follow this order; reordering the array moves values into other columns.
     */
    public static final String [] ACTION_ACCESS_COLUMNS = {
        ACTION_ACCESS_TABLE_ACTION_ACCESS_ID,
        ACTION_ACCESS_TABLE_ACTION_ID,
        ACTION_ACCESS_TABLE_GROUP_ID,
        ACTION_ACCESS_TABLE_CLASS_ID
    };

    public ActionAccessData() {
        super();
    }

    public ActionAccessData(ObjectServerConnect osc, Connection conn) throws Exception {
        super(osc, conn);
    }

	public ResultSet getAllActionsAccesses() throws SQLException {
		ResultSet osres = null;

		// The empty where string is the only difference from the filtered lookups below.
		osres = DBInteractor.querySingleTable(dbConn, ACTION_ACCESS_TABLE, ACTION_ACCESS_COLUMNS, "");
		return new MuseResultSet(osres);
	}

	public ResultSet getActionAccess(int actionAccessID) throws SQLException {
		ResultSet osres = null;
		// For actionAccessID 7 the clause is "ActionAccessID = 7".
		String where = ACTION_ACCESS_TABLE_ACTION_ACCESS_ID + " = " + actionAccessID;

		osres = DBInteractor.querySingleTable(dbConn, ACTION_ACCESS_TABLE, ACTION_ACCESS_COLUMNS, where);
		return new MuseResultSet(osres);
	}

	public ResultSet getActionAccessByAction(int actionID) throws SQLException {
		ResultSet osres = null;
		String where = ACTION_ACCESS_TABLE_ACTION_ID + " = " + actionID;

		osres = DBInteractor.querySingleTable(dbConn, ACTION_ACCESS_TABLE, ACTION_ACCESS_COLUMNS, where);
		return new MuseResultSet(osres);
	}

	/**
	 * The four ints become strings in ACTION_ACCESS_COLUMNS order, and insertRow's result is
	 * returned unchanged.
	 */
	public boolean addActionAccess(int actionAccessID, int actionID, int groupID, int classID) throws Exception {
		String [] colVals = new String[4];
		boolean success = false;

		colVals[0] = Integer.toString(actionAccessID);
		colVals[1] = Integer.toString(actionID);
		colVals[2] = Integer.toString(groupID);
		colVals[3] = Integer.toString(classID);

		success = DBInteractor.insertRow(dbConn, ACTION_ACCESS_TABLE, ACTION_ACCESS_COLUMNS, colVals);
		return success;
	}

	public boolean removeActionAccess(int actionAccessID) throws Exception {
		String where = ACTION_ACCESS_TABLE_ACTION_ACCESS_ID + " = " + actionAccessID;

		return(DBInteractor.deleteRows(dbConn, ACTION_ACCESS_TABLE, where));
	}

	public boolean removeActionAccessByAction(int actionID) throws Exception {
		// Matches on ActionID, so a single call can remove several rows for one action.
		String where = ACTION_ACCESS_TABLE_ACTION_ID + " = " + actionID;

		return(DBInteractor.deleteRows(dbConn, ACTION_ACCESS_TABLE, where));
	}

	public boolean removeActionAccessByGroup(int groupID) throws Exception {
		// Matches on the GID column, across all actions.
		String where = ACTION_ACCESS_TABLE_GROUP_ID + " = " + groupID;

		return(DBInteractor.deleteRows(dbConn, ACTION_ACCESS_TABLE, where));
	}

	public static void main(String [] args) {
		try {
			ObjectServerConnect osc = new ObjectServerConnect();
	        Connection testConn = testConnectionSetup(args, osc);
    	    if(testConn == null) {
 				System.out.println("Failed to connect to the object server");
				System.exit(1);
			}

			ActionAccessData aad = new ActionAccessData(osc, testConn);
			ResultSet osres = null;

			// Clearing 9999 first means a row left by an earlier run does not collide with the
			// insert of the same id further down.
			aad.removeActionAccess(9999);
			osres = aad.getAllActionsAccesses();
			if(osres == null)
				System.out.println("Error: failed getAllActionsAccesses");
			printResultSet(osres);

			osres = aad.getActionAccess(1);
			System.out.println("Single selection: ");
			printResultSet(osres);

			// Adds a row for action 1 with -1 as both group and class.
			if(aad.addActionAccess(9999, 1, -1, -1) == false)
				System.out.println("Error: failed addActionAccess");
			osres = aad.getActionAccessByAction(1);
			System.out.println("Added action access: ");
			printResultSet(osres);

			if(aad.removeActionAccess(9999) == false)
				System.out.println("Error: failed removeColumnVisual");
		}
		catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
    	// Runs after both success and a caught exception, so the exit status is 1 either way.
    	System.exit(1);
	}

}
