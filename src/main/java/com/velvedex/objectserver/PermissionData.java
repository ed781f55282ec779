/*
 * Reads and changes ObjectServer permissions stored in security.permissions. Queries filter by
 * grantee type and id, order by object type, and turn each row into a PermissionItem through one
 * shared conversion. Grant and revoke build SQL statements, run them through DBInteractor and
 * write an audit entry through the base class. The grantee type column holds PERMISSION_GROUP (0)
 * for groups and PERMISSION_ROLE (1) for roles.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.common.PermissionItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class PermissionData extends ObjectServerData {

    /**
     * Grantee type value stored for groups; it goes into the condition built by
     * getPermissionItemsByGroup.
     */
    public static final int PERMISSION_GROUP = 0;

    public static final int PERMISSION_ROLE = 1;

    public static final String PERMISSION_TABLE = "security.permissions";

    public static final String PERMISSION_APPLICATION_ID = "ApplicationID";

    public static final String PERMISSION_OBJECT_TYPE = "ObjectType";

    public static final String PERMISSION_OBJECT = "Object";

    public static final String PERMISSION_GRANTEE_TYPE = "GranteeType";

    public static final String PERMISSION_GRANTEE_ID = "GranteeID";

    public static final String PERMISSION_ALLOWS = "Allows";

    public static final String PERMISSION_DENIES = "Denies";

    public static final String PERMISSION_GRANT_OPTIONS = "GrantOptions";

    /**
     * Select list for every permission query; ResultSetToItems reads each of these columns by
     * name.
     */
    public static final String[] PERMISSION_COLUMNS = {PERMISSION_APPLICATION_ID,
                                                       PERMISSION_OBJECT_TYPE,
            PERMISSION_OBJECT, PERMISSION_GRANTEE_TYPE, PERMISSION_GRANTEE_ID,
            PERMISSION_ALLOWS, PERMISSION_DENIES, PERMISSION_GRANT_OPTIONS};

    public PermissionData() {}


    public PermissionData(ObjectServerConnect aOSC, Connection dc) throws Exception {
        super(aOSC, dc);
    }


    /**
     * Returns every row of the table wrapped in a MuseResultSet, without converting it.
     */
    public ResultSet getAllPermissions() throws SQLException {
        ResultSet tempRS = DBInteractor.querySingleTable(dbConn,
                                                         PERMISSION_TABLE,
                                                         PERMISSION_COLUMNS, "");
        return new MuseResultSet(tempRS);
    }


    /** 
	*Retrieves all the <code>PermissionItem</code> objects granted to
	*the role.
	@param roleId the unique role id
	@return a <code>Vector</code> of <code>PermissionItem</code> objects
	*/
    public Vector getPermissionItemsByRole(int roleId) {
        ResultSet results = null;
        String whereClause = null;
        String orderBy = null;

        // For roleId 7 the condition is GranteeType = 1 AND GranteeID = 7.
        whereClause = PERMISSION_GRANTEE_TYPE + " = " + PERMISSION_ROLE +
                " AND " + PERMISSION_GRANTEE_ID + " = " + roleId;
        orderBy = PERMISSION_OBJECT_TYPE;

        // Any failure, including a query error, yields null without logging; the result set is
        // closed in every case.
        try {
            results = DBInteractor.querySingleTable(dbConn, PERMISSION_TABLE,
                    PERMISSION_COLUMNS, whereClause, orderBy);
            return ResultSetToItems(results);
        } catch (Exception ex) {
            return null;
        } finally {
            DBInteractor.closeResultSet(results);
        }
    }


    /** 
	*Assigns permissions to a role.
	@param action the type of action to allow on the object
	@param object the database object if applicable
	@param role the role to grant the permission to
	@return the number of objects that were affected
	*/
    public int grantPermissionToRole(String action, String object, String role) throws SQLException {
        // Builds statements such as grant alter on alerts.status to role 'Ops'. action and object
        // are inserted as given, and the on part is left out when object is null.
        String sql = "grant " + action;
        if (object != null)
            sql = sql.concat(" on " + object);

        // double any single quotes so the role name stays inside the string literal
        String safeRole = (role == null) ? null : role.replace("'", "''");
        sql = sql.concat(" to role '" + safeRole + "'");

        // The audit entry is written only when executeUpdate returns 0, and it shows the role as
        // passed, not the escaped form.
        int result = DBInteractor.executeUpdate(dbConn, sql);
        if (result == 0)
            logAuditMessage("Granted action " + action + " on object " + object + " to role " + role);

        return result;
    }


    /** 
	*Removes granted permissions to a role.
	@param action the type of action to allow on the object
	@param object the database object if applicable
	@param role the role to revoke the permission from
	@return the number of objects that were affected
	*/
    public int revokePermissionFromRole(String action, String object, String role) throws SQLException {
        // Mirrors grantPermissionToRole with revoke and from, e.g. revoke alter on alerts.status
        // from role 'Ops'.
        String sql = "revoke " + action;
        if (object != null)
            sql = sql.concat(" on " + object);

        // double any single quotes so the role name stays inside the string literal
        String safeRole = (role == null) ? null : role.replace("'", "''");
        sql = sql.concat(" from role '" + safeRole + "'");

        int result = DBInteractor.executeUpdate(dbConn, sql);
        if (result == 0)
            logAuditMessage("Revoked action " + action + " on object " + object + " from role " + role);

        return result;
    }


    /** 
	*Retrieves all the <code>PermissionItem</code> objects granted to
	*the group.
	@param groupId the unique group id
	@return a <code>Vector</code> of <code>PermissionItem</code> objects
	*/
    public Vector getPermissionItemsByGroup(int groupId) {
        ResultSet results = null;
        Vector v = null;

        // For groupId 3 the condition is GranteeType = 0 AND GranteeID = 3.
        String whereClause = PERMISSION_GRANTEE_TYPE + " = " + PERMISSION_GROUP +
                " AND " + PERMISSION_GRANTEE_ID + " = " + groupId;
        String orderBy = PERMISSION_OBJECT_TYPE;

        // Unlike the role query, a failure prints its stack trace before returning v, which is
        // never assigned and so is null.
        try {
            results = DBInteractor.querySingleTable(dbConn, PERMISSION_TABLE,
                    PERMISSION_COLUMNS, whereClause, orderBy);
            return ResultSetToItems(results);
        } catch (Exception ex) {
            ex.printStackTrace();
            return v;
        } finally {
            DBInteractor.closeResultSet(results);
        }
    }


    /** 
	*Convienance method to retrieve all permissions on the
	*the permissions table and returned as a <code>Vector</code>
	@return a collection of all <code>PermissionItem</code> objects in
	*the permissions table.
	*/
    public Vector getAllPermissionItems() throws SQLException {
        // The MuseResultSet from getAllPermissions is wrapped once more by ResultSetToItems, which
        // also closes it.
        return ResultSetToItems(getAllPermissions());
    }


    /**
     * Converts rows into PermissionItem objects in result order, reading every column by name.
     * Returns null for a null result set and an empty Vector for a query with no rows. If a row
     * fails, the items built so far are returned. The passed result set is always closed.
     */
    private Vector ResultSetToItems(ResultSet results) {
        Vector v = null;
        MuseResultSet mrs = null;

        try {
            // did the query return a result set?
            if (results != null) {
                mrs = new MuseResultSet(results);

                v = new Vector();

                // put all the PermissionItem objects into a Vector
                while (mrs.next()) {
                    PermissionItem item = new PermissionItem();

                    item.setAllows(mrs.getLong(PERMISSION_ALLOWS));
                    item.setApplicationID(mrs.getInt(PERMISSION_APPLICATION_ID));
                    item.setDenies(mrs.getLong(PERMISSION_DENIES));
                    item.setGranteeID(mrs.getInt(PERMISSION_GRANTEE_ID));
                    item.setGranteeType(mrs.getInt(PERMISSION_GRANTEE_TYPE));
                    item.setGrantOptions(mrs.getLong(PERMISSION_GRANT_OPTIONS));
                    item.setObject(mrs.getString(PERMISSION_OBJECT));
                    item.setObjectType(mrs.getInt(PERMISSION_OBJECT_TYPE));

                    v.add(item);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return v;
        } finally {
            DBInteractor.closeResultSet(results);
        }

        return v;
    }


    /**
     * Connects using command-line options, builds an instance, and always exits with status 1,
     * even when the connection succeeds.
     */
    public static void main(String[] args) {
        Connection dbConn = null;

        try {
            ObjectServerConnect osc = new ObjectServerConnect();
            dbConn = testConnectionSetup(args, osc);

            if (dbConn == null) {
                System.out.println("Failed to connect to the object server");
                System.exit(1);
            }

            new PermissionData(osc, dbConn);
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
        }

        System.exit(1);
    }
}
