/*
 * Manages external procedure definitions on the object server, whose data spans the generic
 * procedure rows handled by ProcedureData, the catalog.external_procedures table and the parameter
 * rows read through ProcedureParameterData. getAddProcedureSql builds a create or replace
 * procedure statement from an ExternalProcedureItem and addExternalProcedure executes it.
 * getExternalProcedureByName goes the other way, merging the generic row, the external row and the
 * parameter list into one item and stripping the quotes that the stored executable and host values
 * carry. validateAdd rejects a name that already exists among all procedures.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ExternalProcedureItem;
import com.velvedex.centralconfig.common.SQLParameterItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A class for manipulating external procedure definitions in the objectserver.
 */

public class ExternalProcedureData extends ProcedureData {

    public final static String DATABASE     = "catalog";
	public final static String TABLE        = "external_procedures";
	public final static String PROCEDURE_TABLE_NAME = DATABASE + "." + TABLE;


	public final static String PROCEDURE_NAME = "ProcedureName";
	public final static String PROCEDURE_EXECUTABLE = "ExecutableName";
	public final static String PROCEDURE_HOST = "HostName";
	public final static String PROCEDURE_USER = "UserID";
	public final static String PROCEDURE_GROUP = "GroupID";
	public final static String PROCEDURE_ARGS = "ArgumentsSpec";

    public final static String [] PROCEDURE_COLUMNS = {
        PROCEDURE_NAME,
        PROCEDURE_EXECUTABLE,
        PROCEDURE_HOST,
        PROCEDURE_USER,
        PROCEDURE_GROUP,
        PROCEDURE_ARGS};


    /**
     * Built only by the two-argument constructor and used to load the parameter list in
     * getExternalProcedureByName.
     */
    ProcedureParameterData _procedureParameterData = null;
    /**
     * Substring searched for in a parameter's base type name to pick out character parameters.
     */
    private String character = "character";


    public ExternalProcedureData () {
    }
    public ExternalProcedureData(ObjectServerConnect osc, Connection conn) throws Exception   {

        super (osc,conn);
        _procedureParameterData = new ProcedureParameterData (osc, conn);
    }

    /**
    * Some sort of hack to override the single quote enclosing that the datastore
    * generates for external procedures.  Basically, if a parameter is being used
    * as the host specification for a procedure, then the quotes are not to be
    * used (otherwise the parameter will not be recognised).
    */
    private String deQuotifyIfParam (ExternalProcedureItem item) {

	String host = item.getHost();
	Vector params = item.getParameters();
	boolean sub = false;

	// The loop stops at the first character parameter whose name matches the host, ignoring case.
	// For example host box with a character parameter named BOX returns box bare, while with no
	// such match it returns ' box ' wrapped in quotes and padded with spaces.
	for (int i=0; i < params.size() && !sub; i++) {

	    if (params.elementAt(i) instanceof SQLParameterItem &&
		((SQLParameterItem)params.elementAt(i)).getBaseDataTypeString().indexOf(character) > -1)
		sub = (host.equalsIgnoreCase(((SQLParameterItem)params.elementAt(i)).getParameterName()))?true:false;
	}

	//return a version with or without the quotes
	if (sub) return host;
	else return " '" + host + "' ";


    }

    /**
     * With no parameters, name p, executable /bin/x, host box, user 0, group 0 and no arguments,
     * the result is create or replace procedure p () executable '/bin/x' host 'box'   user 0 group
     * 0.
     */
    public String getAddProcedureSql (ExternalProcedureItem proc){


        boolean paramsSet = false;

        String sqlCommand ="create or replace procedure " + proc.getProcedureName() + " (";

        if (proc.getParameters () != null && proc.getParameters().size() > 0) {

            sqlCommand = sqlCommand + proc.getParameterListSQL();
            paramsSet=true;
        }
        sqlCommand = sqlCommand + ") ";
        sqlCommand = sqlCommand + "executable '" + proc.getExecutable() + "' ";
        // The host is checked against parameter names only when parameters exist, since only then
        // can it refer to one.
        if (paramsSet){
	    //param not quoted (& col style format)
            sqlCommand = sqlCommand + "host " + deQuotifyIfParam(proc);
        }
        else {
            sqlCommand = sqlCommand + "host " + "'" + proc.getHost() + "'  ";
        }

        sqlCommand = sqlCommand + " user " + proc.getUser();
        sqlCommand = sqlCommand + " group " + proc.getGroup();

        // The arguments clause is left out for null or empty text.
        if (proc.getArguments() != null && proc.getArguments().length() > 0) {
            sqlCommand = sqlCommand + " arguments " + proc.getArguments();
        }


        return sqlCommand;

    }



        /**
         * Add a new external procedure to the objectserver.
         *
         * @param proc The procedure to add.
         * @return The result of the update; 0 on success.
         */
        public int addExternalProcedure(ExternalProcedureItem proc)
            throws java.sql.SQLException{


            String sql = getAddProcedureSql (proc);


            int ret = DBInteractor.executeUpdate(dbConn, sql);

            // Only a result of 0 writes the audit entry; the raw result is returned either way.
            if (ret == 0)
                logAuditMessage("Added external procedure: " + proc.getProcedureName());
            return ret;


    }

    /**
     * Scans every procedure with an exact, case-sensitive comparison and returns a duplicate
     * message on the first match, the exception's message if reading fails, or null when the name
     * is free; the result set is closed on every path.
     */
    public String validateAdd(ExternalProcedureItem procedure){

        ResultSet rs=null;
        try {

            rs = getAllProcedures();

            while (rs.next()){
                if (procedure.getProcedureName().compareTo(rs.getString (PROCEDURE_NAME)) == 0){

                    return "Procedure name " + procedure.getProcedureName() + " already exists.";
                }

            }
          }
          catch (Exception e){
              return e.getMessage();
          }
          finally {
              DBInteractor.closeResultSet(rs);
          }
           return null;
    }


        /**
         * Get all the external procedures from the objectserver.
         *
         * @return A <CODE>ResultSet</CODE> containing rows from the
         * catalog.external_procedures table.
         */
        public ResultSet getAllExternalProcedures()
            throws java.sql.SQLException
        {
            ResultSet rs = null;
            String whereClause = "";

            rs = DBInteractor.querySingleTable(dbConn,
                                               PROCEDURE_TABLE_NAME,
                                               PROCEDURE_COLUMNS,
                                               whereClause);

            // return a MuseResultSet
            return new MuseResultSet(rs);
    }


    /**
     * Get an external procedure from the objectserver.
     *
     * @param perm Name of the procedure to retrieve.
     * @return A <CODE>ResultSet</CODE> containing rows from the
     * catalog.external_procedures table.
     */
    private ResultSet getExternalProcedure(String perm)
        throws java.sql.SQLException
    {
        ResultSet rs = null;

        // build the table column array
        String [] targetColumns = { PROCEDURE_NAME };

        // build the value array
        String [] values = { "'" + DBInteractor.escapeForOS(perm) + "'" };

        rs = DBInteractor.queryAndSingleTable(dbConn,
                                              PROCEDURE_TABLE_NAME,
                                              PROCEDURE_COLUMNS,
                                              targetColumns,
                                              values);

        // return a MuseResultSet
        return new MuseResultSet(rs);
    }


    /**
     * Returns null unless both the generic row and the external row exist; any exception is logged
     * and also leaves null, and both result sets are closed in every case.
     */
    public ExternalProcedureItem getExternalProcedureByName(String name)
    {
        ExternalProcedureItem proc = null;
        ResultSet procedures = null, external_procedures = null;

        try
        {
            procedures = getProcedureByName(name);
            external_procedures = getExternalProcedure(name);

            Vector parms = _procedureParameterData.getParametersByProcedureName(name);

            if (procedures != null &&
                procedures.next() &&
                external_procedures != null &&
                external_procedures.next())
            {
                proc = new ExternalProcedureItem();
                proc.setArguments(external_procedures.getString(PROCEDURE_ARGS));

                // need to remove any single quotes around the name
                String tmpexec = external_procedures.getString(PROCEDURE_EXECUTABLE);
                // Stored values keep enclosing single quotes, so 'box' is read back as box before
                // it goes into the item.
                if (tmpexec.startsWith("'") && tmpexec.endsWith("'")) {
                  tmpexec = tmpexec.substring(1, tmpexec.length()-1);
                }
                proc.setExecutable(tmpexec);
                // Group and user are read as text and parsed, falling back to 0 when they cannot
                // be read or parsed.
                proc.setGroup(getIntFromStringColumn(external_procedures, PROCEDURE_GROUP));
                proc.setUser(getIntFromStringColumn(external_procedures, PROCEDURE_USER));

                // need to remove any single quotes around the name
                String tmphost = external_procedures.getString(PROCEDURE_HOST);
                if (tmphost.startsWith("'") && tmphost.endsWith("'")) {
                  tmphost = tmphost.substring(1, tmphost.length()-1);
                }
                proc.setHost(tmphost);

                proc.setProcedureName(procedures.getString(PROCEDURE_NAME));

                proc.setParameters(parms);
            }
        }
        catch (Exception e)
        {
            ConfigurationContext.getLogger().logSystem("ExternalProcedureData.getExternalProcedureByName", e);
        }
        finally
        {
            DBInteractor.closeResultSet(procedures);
            DBInteractor.closeResultSet(external_procedures);
        }

        return proc;
    }

    /**
     * Converts a text column to an int: 500 gives 500, while abc logs the parse error and gives 0,
     * and a failed column read gives 0 without logging.
     */
    private int getIntFromStringColumn(ResultSet group, String which)
    {
        String buffer = null;
        int ret = 0;

        try
        {
            buffer = group.getString(which);
        }
        catch (java.sql.SQLException sqle)
        {
            return 0;
        }

        try
        {
            ret = Integer.parseInt(buffer);
        }
        catch (NumberFormatException nfe)
        {
            ConfigurationContext.getLogger().logSystem("ExternalProcedureData.getIntFromStringColumn", nfe);
        }

        return ret;
    }


    /**
     * Command-line harness: connects with the given arguments, lists all procedures, removes
     * NEWPROCEDURE and lists them again.
     */
    public static void main(String [] args) {

		try {
			ObjectServerConnect _osc=new ObjectServerConnect();
			Connection dbConn=testConnectionSetup(args, _osc);

			if(dbConn == null) {
				System.out.println("Failed to connect to the object server");
				System.exit(1);
			}
			ExternalProcedureData epd = new ExternalProcedureData(_osc, dbConn);
			ResultSet rs;

			System.out.println("About to get the list of procedures");
			rs = epd.getAllProcedures();
			printResultSet(rs);

			System.out.println("About to create a new procedure");
			System.out.println("About to get a single procedure");
			printResultSet(rs);

			System.out.println("About to remove the new procedure");
			epd.removeProcedure("NEWPROCEDURE");
			System.out.println("About to get the list of procedures");
			rs = epd.getAllProcedures();
			printResultSet(rs);

		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
		}
		// The exit status is 1 on every path, including a normal finish.
		System.exit(1);
	}


}
