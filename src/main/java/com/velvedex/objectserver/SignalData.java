/*
 * Manages signals in the object server catalog: it creates and drops user signals by running
 * statements built from names and parameter strings. It also reads the primitive_signals and
 * primitive_signal_parameters catalog tables into result sets or Vectors of item objects.
 * validateAdd builds on getAllUserSignalItems, which reads getAllUserSignals, so duplicate checks
 * compare only against rows whose IsSystem is false. A create or drop counts as successful when
 * executeUpdate returns 0, and only then is it recorded through logAuditMessage.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.common.SignalItem;
import com.velvedex.centralconfig.common.SignalParameterItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * A signal represents a route by which data is presented to the object server.
 */


public class SignalData extends ObjectServerData {

    public static final String DATABASE = "catalog";
    public static final String TABLE = "primitive_signals";
    /**
     * Resolves to "catalog.primitive_signals".
     */
    public static final String SIGNAL_TABLE = DATABASE + "." + TABLE;

    public static final String SIGNAL_NAME = "SignalName";
    public static final String SIGNAL_IS_SYSTEM = "IsSystem";
    public static final String SIGNAL_COMMENT = "CommentBlock";

    public static final String SIGNAL_PARAMETER_DATABASE = "catalog";
    public static final String SIGNAL_PARAMETER_TABLE = "primitive_signal_parameters";
    public static final String SIGNAL_PARAMETER_PARA_NAME = "ParameterName";
    public static final String SIGNAL_PARAMETER_SIGNAL_NAME = "SignalName";
    public static final String SIGNAL_PARAMETER_DATA_TYPE = "DataType";
    public static final String SIGNAL_PARAMETER_LENGTH = "Length";
    public static final String SIGNAL_PARAMETER_POSITION = "OrdinalPosition";

    // Names of the signal table columns
    public static final String[] SIGNAL_COLUMNS =
        {   SIGNAL_NAME,
            SIGNAL_IS_SYSTEM,
            SIGNAL_COMMENT
        };

    /**
     * Parameter rows are read back ordered by OrdinalPosition, so the Vector follows the signal's
     * declared parameter order.
     */
    public static final String[] SIGNAL_PARAMETER_COLUMNS =
        {   SIGNAL_PARAMETER_PARA_NAME,
            SIGNAL_PARAMETER_SIGNAL_NAME,
            SIGNAL_PARAMETER_DATA_TYPE,
            SIGNAL_PARAMETER_LENGTH,
            SIGNAL_PARAMETER_POSITION
        };

    public SignalData() {
    }
    public SignalData (ObjectServerConnect osconn, Connection conn) throws Exception {
        super(osconn, conn);
    }

    /**
     * Add a signal to the Object Server Catalog.
     *
     * @param       signalName          The string sql name for the signal
     * @param       paramTypes          A vector object holding parameter strings
     * @param       comment             The signal's associated comment in the catalog
     * @return      True if success, false otherwise.
     */
    public boolean addUserSignal(String signalName, Vector paramTypes, String comment) throws SQLException {
        // With signalName "sig", parameters "a int" and "b char(8)" and comment "x", the loop
        // builds "CREATE OR REPLACE signal sig ( a int,  b char(8) ) comment 'x'"; a comma
        // separator goes after every parameter except the last.
        String rules = "CREATE OR REPLACE signal " + signalName + " ";
        int size = 0;
        String comm = null;
        // A null or empty parameter Vector produces no parentheses at all; each element is
        // appended in its toString form.
        if ((paramTypes != null) && (paramTypes.size() > 0)) {
            rules = rules + "(";
            size = paramTypes.size();
            Object parameterString = null;
            for (int i = 0; i < size; i++) {
                parameterString = paramTypes.get(i);
                rules = rules + " " + parameterString;
                if (i < size - 1) {
                    rules = rules + ", ";
                } //if
            } //for
            rules = rules + " )";
        } //if

        // The comment is escaped with escapeForOS because it is placed between single quotes in
        // the statement.
        comm = DBInteractor.escapeForOS(comment);
        rules = rules + " comment '" + comm + "'";

        int status = DBInteractor.executeUpdate(dbConn, rules);
        // Success is defined as an update status of exactly 0; any other status returns false and
        // skips the audit entry.
        boolean result = (status == 0);

        if (result) {
            logAuditMessage("Added/updated user signal: " + signalName);
        } //if

        return result;
    }

    /**
     * Returns an error message when the name is already used by a user signal, ignoring case, so
     * "Link" collides with an existing "LINK"; returns null when the name is free.
     */
    public String validateAdd(SignalItem p) throws SQLException {
        Vector v0 = getAllUserSignalItems();
        SignalItem e = null;
        int i = 0;

        for (i = 0; i < v0.size(); i++) {
            e = (SignalItem)v0.get(i);
            if (p.getSignalName().equalsIgnoreCase(e.getSignalName()))
                return "Signal name " + p.getSignalName() + " is already in use, please use a unique name.";
        }

        return null;
    }

    /**
     * Retrieves a list of all signals in the signal table, including system signals and non-system signals (those added by a user)
     * @return      A signal result set
     */
    public ResultSet getAllSignals() throws SQLException {
        ResultSet rs = null;
        rs = DBInteractor.querySingleTable(dbConn, SIGNAL_TABLE, SIGNAL_COLUMNS, "");
        return new MuseResultSet(rs);
    }

    /**
     * Retrieves a list of the signals added by a user.
     *
     * @return      A signal result set
     */
    public ResultSet getAllUserSignals() throws SQLException {
        ResultSet rs = null;
        // Restricts the query to rows where IsSystem is false, meaning signals added by users.
        String cond = SIGNAL_IS_SYSTEM + " = false";

        rs = DBInteractor.querySingleTable(dbConn, SIGNAL_TABLE, SIGNAL_COLUMNS, cond);
        return new MuseResultSet(rs);
    }

    public Vector getAllUserSignalItems() throws SQLException {
        ResultSet rs = null;
        Vector result = null;

        rs = getAllUserSignals();
        if (rs != null) {
            result = new Vector();
            SignalItem e = null;

            // rs is already the MuseResultSet returned by getAllUserSignals, so it is read
            // directly and closed after the loop.
            while (rs.next()) {
                e = new SignalItem();
                e.setSignalName(rs.getString(SIGNAL_NAME));
                e.setIsSystem(rs.getBoolean(SIGNAL_IS_SYSTEM));
                e.setComment(rs.getString(SIGNAL_COMMENT));

                result.add(e);
            } //while

            DBInteractor.closeResultSet(rs);
        } //if

        return result;
    }

    /**
     * Retrieves a specific signal from the signal table.
     *
     * @param       signalName          The table signal name
     */
    public ResultSet getSignal(String signalName) throws SQLException {
        ResultSet rs = null;
        String where[] = { SIGNAL_NAME };
        // The value carries its own single quotes and is escaped with escapeForOS, because the
        // name is compared as a string literal.
        String val[] = { "'" + DBInteractor.escapeForOS(signalName) + "'" };

        rs = DBInteractor.queryAndSingleTable(dbConn, SIGNAL_TABLE, SIGNAL_COLUMNS, where, val);
        return new MuseResultSet(rs);
    }


    /**
     * Returns the raw update status to the caller; only a status of 0 is treated as success and
     * audited.
     */
    public int removeSignal(String signalName) throws SQLException {
        String statement = "drop signal " + signalName + ";";

        int result = DBInteractor.executeUpdate(dbConn, statement);

        if (result == 0) {
            logAuditMessage("Removed user signal: " + signalName);
        } //if

        return result;
    }

    /**
     * Returns an empty Vector when the query gives no rows or a null result set; SQL errors are
     * rethrown, and the finally block closes rs on every path.
     */
    public Vector getSignalParameterItems(String signalName) throws SQLException {
        ResultSet rs = null;
        Vector itemList = new Vector();
        String where = SIGNAL_PARAMETER_SIGNAL_NAME + " = '" + DBInteractor.escapeForOS(signalName) + "'";
        String order = SIGNAL_PARAMETER_POSITION;

        try {
            rs = DBInteractor.querySingleTable(dbConn, SIGNAL_PARAMETER_DATABASE + "." + SIGNAL_PARAMETER_TABLE,
                SIGNAL_PARAMETER_COLUMNS, where, order);
            if (rs != null) {
                SignalParameterItem e = null;
                ResultSet mrs = new MuseResultSet(rs);
                while (mrs.next()) {
                    e = new SignalParameterItem();
                    e.setDataLength(mrs.getInt(SIGNAL_PARAMETER_LENGTH));
                    e.setDataType(mrs.getInt(SIGNAL_PARAMETER_DATA_TYPE));
                    e.setOrdinalPosition(mrs.getInt(SIGNAL_PARAMETER_POSITION));
                    e.setParameterName(mrs.getString(SIGNAL_PARAMETER_PARA_NAME));
                    e.setSignalName(mrs.getString(SIGNAL_PARAMETER_SIGNAL_NAME));
                    itemList.add(e);
                } //while
            } //if
            return itemList;
        }
        catch (SQLException ex) {
            throw ex;
        }
        catch (Exception ex) {
        }
        finally {
            DBInteractor.closeResultSet(rs);
        } //catch

        // Reached only after a non-SQL exception was caught and discarded, so the caller then
        // receives null instead of a list.
        return null;
    } //getSignalParameterItems

    /**
     * Connects using the command-line arguments and constructs a SignalData on that connection;
     * every path ends in System.exit(1).
     */
    public static void
    main(String[] args) {
        try {
            ObjectServerConnect osconn = null;
            Connection conn = null;
            SignalData a = null;

            osconn = new ObjectServerConnect();
            conn = testConnectionSetup(args, osconn);

            if (conn == null) {
                System.out.println("Failed to connect to the object server");
                System.exit(1);
            } //if

            a = new SignalData(osconn, conn);
        }
        catch (Exception ex) {
            System.out.println(ex.toString());
            ex.printStackTrace();
        } //catch

        System.exit(1);
    } //main


} //SignalData
