/*
 * Reads and runs stored procedures listed in catalog.procedures, selecting the ProcedureName and
 * Kind columns. Lookups wrap non-null query results in a MuseResultSet. Drop and execute
 * statements are built as text and run through DBInteractor on the base class connection. Only a
 * drop whose update returns 0 writes an audit entry.
 */
package com.velvedex.objectserver;

import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ProcedureData extends ObjectServerData {
    public static final String PROCEDURE_TABLE_NAME = "catalog.procedures";

    public static final String PROCEDURE_NAME = "ProcedureName";

    public static final String PROCEDURE_KIND = "Kind";

    public static final String[] PROCEDURE_COLUMNS = {PROCEDURE_NAME,
                                                      PROCEDURE_KIND};

    public ProcedureData() {}


    public ProcedureData(ObjectServerConnect aOSC, Connection dc) throws Exception {
        super(aOSC, dc);
    }


    /** 
	*Retrieves info about a specified procedure.
	@param procedureName the name of the procedure (exclude the database name)
	@return	a <code>ResultSet</code> that will have <b>only one</b> record
	(when found), or empty when not found
	@see getAllProcedures method
	*/
    public ResultSet getProcedureByName(String procedureName) throws SQLException {
        ResultSet rs = null;
        ResultSet mrs = null;
        // double any single quotes so the name stays inside the string literal
        String safeName = (procedureName == null) ? null : procedureName.replace("'", "''");
        // Quotes are doubled first, so ops'proc gives the condition ProcedureName='ops''proc'.
        String conditions = PROCEDURE_NAME + "='" + safeName + "'";
        rs = DBInteractor.querySingleTable(dbConn, PROCEDURE_TABLE_NAME, PROCEDURE_COLUMNS, conditions);

        // A null query result is returned as null rather than wrapped.
        if (rs != null)
            mrs = new MuseResultSet(rs);

        return mrs;
    }


    /** 
	*Retrieves info about all stored procedures.
	@return	a <code>ResultSet</code> or null if the query returned none
	@see getProcedureByName method
	*/
    public ResultSet getAllProcedures() throws SQLException {
        ResultSet rs = null;
        ResultSet mrs = null;

        // An empty condition returns every procedure in the catalog.
        rs = DBInteractor.querySingleTable(dbConn, PROCEDURE_TABLE_NAME, PROCEDURE_COLUMNS, "");

        if (rs != null)
            mrs = new MuseResultSet(rs);

        return mrs;
    }


    /** 
	*Deletes a specified procedure from the database.
	@param procedureName the name of the existing procedure
	@return the number of records affected (only 0 is expected)
	*/
    public int removeProcedure(String procedureName) throws SQLException {
        // Only letters, decimal digits, underscores and dots are accepted, so alerts.clear_old
        // passes, while a name with a space or semicolon throws before any SQL is sent.
        if (procedureName == null || !procedureName.matches("[\\p{L}\\p{Nd}_.]+"))
            throw new SQLException("Invalid procedure name: " + procedureName);
        String sql = "drop procedure " + procedureName + ";";

        int result = DBInteractor.executeUpdate(dbConn, sql);
        if (result == 0)
            logAuditMessage("Removed procedure: " + procedureName);

        return result;
    }


    /** 
	*Executes a procedure
	@param procedureName the procedure to be executed.
	@param procArgs the arguments to be passed to the procedure.
	@return the result of the update
	*/
    public int executeProcedure(String procedureName, String[] procArgs) throws SQLException {
        // Arguments are appended as given and separated by commas: procedure p with arguments 1
        // and 'x' gives execute procedure p 1, 'x'. No audit entry is written here.
        String sql = "execute procedure " + procedureName;

        // append the parameters to the sql command (if necessary)
        if (procArgs != null && procArgs.length > 0) {
            for (int i = 0; i < procArgs.length; i++) {
                sql = sql + " " + procArgs[i];

                if (i < (procArgs.length - 1))
                    sql = sql + ",";
            }
        }

        return DBInteractor.executeUpdate(dbConn, sql);
    }


    /**
     * Connects using command-line options and exits with status 1 on failure; otherwise it builds
     * an instance that has no data source set.
     */
    public static void main(String[] args) {
        ObjectServerConnect osc = new ObjectServerConnect();
        Connection dbConn = testConnectionSetup(args, osc);

        if (dbConn == null) {
            System.out.println("Failed to connect to the object server");
            System.exit(1);
        }

        new ProcedureData();
    }

}
