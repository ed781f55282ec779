/*
 * Reads the service.status table, either as all seven status columns in a wrapped result set or as
 * a plain array of service names. getServiceNames sizes its array by moving to the last row and
 * reading that row's number, then rewinds and fills the array. That pattern only works when the
 * result set supports last and beforeFirst.
 */
package com.velvedex.objectserver;

import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ServicesData extends ObjectServerData {
    public static final String SERVICES_TABLE = "service.status";
    public static final String SERVICES_TABLE_NAME = "Name";
    public static final String SERVICES_TABLE_CURRENT_STATE = "CurrentState";
    public static final String SERVICES_TABLE_STATE_CHANGE = "StateChange";
    public static final String SERVICES_TABLE_LAST_GOOD_AT = "LastGoodAt";
    public static final String SERVICES_TABLE_LAST_BAD_AT = "LastBadAt";
    public static final String SERVICES_TABLE_LAST_MARGINAL_AT = "LastMarginalAt";
    public static final String SERVICES_TABLE_LAST_REPORT_AT = "LastReportAt";

    public static final String[] SERVICES_COLUMNS =
        {   SERVICES_TABLE_NAME,
            SERVICES_TABLE_CURRENT_STATE,
            SERVICES_TABLE_STATE_CHANGE,
            SERVICES_TABLE_LAST_GOOD_AT,
            SERVICES_TABLE_LAST_BAD_AT,
            SERVICES_TABLE_LAST_MARGINAL_AT,
            SERVICES_TABLE_LAST_REPORT_AT
        };

    public static final String[] SERVICES_NAMES_COLUMNS =
        {   SERVICES_TABLE_NAME
        };

    public ServicesData() {
    }
    public ServicesData (ObjectServerConnect osconn, Connection conn) throws Exception {
        super(osconn, conn);
    }
    /**
     * Unfiltered query over all status columns; the caller must close the returned wrapper.
     */
    public ResultSet getAllServices() throws SQLException {
        ResultSet rs = null;
        rs = DBInteractor.querySingleTable(dbConn, SERVICES_TABLE, SERVICES_COLUMNS, "");
        rs = new MuseResultSet(rs);
        return rs;
    }

    public String[] getServiceNames() throws SQLException {
        ResultSet rs = null;
        String result[] = null;

        int i = 0;
        rs = DBInteractor.querySingleTable(dbConn, SERVICES_TABLE, SERVICES_NAMES_COLUMNS, "");
        ResultSet mrs = new MuseResultSet(rs);
        // With three services, last() leaves the cursor on row 3 and getRow() returns 3, giving an
        // array of length 3; with an empty table getRow() returns 0 and an empty array is
        // returned.
        mrs.last();
        i = mrs.getRow();
        if (i == 0) return new String[] {};

        result = new String[i];

        i = 0;
        // Rewinding is required so the first next() lands on row 1; without it the cursor would
        // still sit on the last row and the loop would read nothing.
        mrs.beforeFirst();
        while (mrs.next()) {
            // Index 1 is the Name column, the only column in SERVICES_NAMES_COLUMNS.
            result[i++] = mrs.getString(1);
        } //while

        DBInteractor.closeResultSet(rs);

        return result;
    } //getServiceNames

    public static void
    main(String[] args) {
    } //main


} //ServicesData
