/*
 * Reads rows of the catalog.security_permissions table over the inherited dbConn and hands them
 * back either as a result set or as Vectors of item objects. Every query goes through
 * DBInteractor.querySingleTable with the same five-column list, and each result set is wrapped in
 * a MuseResultSet before rows are read by column name. Two methods first filter by application and
 * object type, then test the ActionID column as a bit mask against a caller-supplied allow mask.
 * One returns only the matching permission strings; the other returns every row as an ActionItem
 * flagged enabled or disabled.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.common.ActionItem;
import com.velvedex.centralconfig.common.SecurityPermissionItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class SecurityPermissionData extends ObjectServerData {
    public static final String SECURITY_PERMISSION_TABLE = "catalog.security_permissions";
    public static final String SECURITY_PERMISSION_APPLICATION_ID = "ApplicationID";
    public static final String SECURITY_PERMISSION_OBJECT = "Object";
    public static final String SECURITY_PERMISSION_OBJECT_TYPE = "ObjectType";
    public static final String SECURITY_PERMISSION_ACTION_ID = "ActionID";
    public static final String SECURITY_PERMISSION_PERMISSION = "Permission";

    /**
     * Select list shared by every query here; because values are read back by column name, the
     * order only affects the select list.
     */
    public static final String[] PERMISSION_COLUMNS =
        {   SECURITY_PERMISSION_APPLICATION_ID,
            SECURITY_PERMISSION_OBJECT,
            SECURITY_PERMISSION_OBJECT_TYPE,
            SECURITY_PERMISSION_ACTION_ID,
            SECURITY_PERMISSION_PERMISSION
        };

    public SecurityPermissionData() {
    }
    public SecurityPermissionData (ObjectServerConnect osconn, Connection conn) throws Exception {
        super(osconn, conn);
    }

    /**
     * No filter is applied (empty where string), so every permission row is returned; the caller
     * receives the wrapper and is responsible for closing it.
     */
    public ResultSet getAllPermissions() throws SQLException {
        ResultSet rs = null;
        rs = DBInteractor.querySingleTable(dbConn, SECURITY_PERMISSION_TABLE, PERMISSION_COLUMNS, "");
        rs = new MuseResultSet(rs);
        return rs;
    }

    public Vector getActionsFromObjectAndAllows(int applicationID, int objectType, long actionAllow) throws SQLException {
        ResultSet rs = null;
        Vector v = null;

        // Produces a condition such as "ApplicationID = 3  AND ObjectType = 7"; both values are
        // ints written as plain numbers, so no quoting is needed.
        String where = String.valueOf(SECURITY_PERMISSION_APPLICATION_ID) + " = " + String.valueOf(applicationID)
            + "  AND " + String.valueOf(SECURITY_PERMISSION_OBJECT_TYPE) + " = " + String.valueOf(objectType);
        rs = DBInteractor.querySingleTable(dbConn, SECURITY_PERMISSION_TABLE, PERMISSION_COLUMNS, where);
        // When the query yields null, v stays null and null is returned rather than an empty
        // Vector, so callers must handle both outcomes.
        if (rs != null) {
            v = new Vector();
            ResultSet mrs = new MuseResultSet(rs);
            while (mrs.next()) {
                // A row matches when its ActionID shares any bit with actionAllow: ActionID 4
                // (binary 100) with actionAllow 6 (110) gives 4, so the permission is kept; with
                // actionAllow 3 (011) the result is 0 and the row is skipped.
                if ( (mrs.getLong(SECURITY_PERMISSION_ACTION_ID) & actionAllow) != 0)
                    v.add(mrs.getString(SECURITY_PERMISSION_PERMISSION));
            } //while

        } //if

        // Closes the underlying result set that mrs wraps, so mrs must not be read after this
        // point.
        DBInteractor.closeResultSet(rs);

        return v;
    }

    /**
     * Keeps every row for the application and object type, unlike getActionsFromObjectAndAllows;
     * the mask test is recorded in each ActionItem's enabled flag instead of filtering rows out.
     */
    public Vector getActionsFromObject(int applicationID, int objectType, long actionAllow) throws SQLException {
        ResultSet rs = null;
        Vector v = null;
        ActionItem ai = null;

        String where = String.valueOf(SECURITY_PERMISSION_APPLICATION_ID) + " = " + String.valueOf(applicationID)
            + "  AND " + String.valueOf(SECURITY_PERMISSION_OBJECT_TYPE) + " = " + String.valueOf(objectType);
        rs = DBInteractor.querySingleTable(dbConn, SECURITY_PERMISSION_TABLE, PERMISSION_COLUMNS, where);
        if (rs != null) {
            v = new Vector();
            ResultSet mrs = new MuseResultSet(rs);
            while (mrs.next()) {
                long aid = 0;
                ai = new ActionItem();
                ai.setActionID(mrs.getLong(SECURITY_PERMISSION_ACTION_ID));
                ai.setObjectType(mrs.getInt(SECURITY_PERMISSION_OBJECT_TYPE));
                ai.setPermission(mrs.getString(SECURITY_PERMISSION_PERMISSION));
                // The test is aid > 0 rather than != 0, so if the only shared bit is the sign bit
                // (for example both values are Long.MIN_VALUE) the AND is negative and the item is
                // marked disabled.
                aid = ai.getActionID() & actionAllow;
                if (aid > 0) ai.setEnabled(true);
                else ai.setEnabled(false);
                v.add(ai);
            } //while

        } //if

        DBInteractor.closeResultSet(rs);

        return v;
    }


    /**
     * Turns each row from getAllPermissions into a SecurityPermissionItem carrying all five
     * columns; rs is closed after the loop, and null is returned only when rs is null.
     */
    public Vector getAllPermissionItems() throws SQLException {
        ResultSet rs = null;
        Vector result = null;

        rs = getAllPermissions();
        if (rs != null) {
            ResultSet mrs = new MuseResultSet(rs);
            result = new Vector();

            while (mrs.next()) {
                SecurityPermissionItem spi = new SecurityPermissionItem();
                spi.setApplicationID(mrs.getInt(SECURITY_PERMISSION_APPLICATION_ID));
                spi.setObject(mrs.getString(SECURITY_PERMISSION_OBJECT));
                spi.setObjectType(mrs.getInt(SECURITY_PERMISSION_OBJECT_TYPE));
                spi.setActionID(mrs.getLong(SECURITY_PERMISSION_ACTION_ID));
                spi.setPermission(mrs.getString(SECURITY_PERMISSION_PERMISSION));
                result.add(spi);
            } //while
            DBInteractor.closeResultSet(rs);
        } //if
        return result;
    }

    /**
     * Builds a connection from the command-line arguments with testConnectionSetup and constructs
     * the data object on it; every path ends in System.exit(1), whether or not setup succeeded.
     */
    public static void
    main(String[] args) {
        try {
            ObjectServerConnect osconn = null;
            Connection conn = null;
            SecurityPermissionData a = null;

            osconn = new ObjectServerConnect();
            conn = testConnectionSetup(args, osconn);

            if (conn == null) {
                System.out.println("Failed to connect to the object server");
                System.exit(1);
            } //if

            a = new SecurityPermissionData(osconn, conn);

        }
        catch (Exception ex) {
            System.out.println(ex.toString());
            ex.printStackTrace();
        } //catch

        System.exit(1);
    } //main


} //SecurityPermissionData
