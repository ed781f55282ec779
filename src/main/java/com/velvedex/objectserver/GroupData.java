/*
 * Reads and changes groups and group memberships in the object server's security.groups and
 * security.group_members tables through DBInteractor on the inherited dbConn. Reads either return
 * a result set wrapped in MuseResultSet or build Vectors of GroupItem, GroupMemberItem or group
 * names. Writes build CREATE, ALTER and DROP GROUP commands, with names and text escaped by
 * escapeForOS and put in single quotes. Adding, removing, assigning and unassigning write an audit
 * message only when the update returns 0, while updateGroup always writes one. The validateAdd and
 * validateUpdate methods return null when the matching write may go ahead, or a message otherwise.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.common.GroupItem;
import com.velvedex.centralconfig.common.GroupMemberItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Group operations on the Object Server.
 */
public class GroupData extends ObjectServerData
{

    // Group Details
    public static final String GROUPS_DATABASE = "security";
    public static final String GROUPS_TABLE = "groups";
    public static final String GROUPS_DATABASE_TABLE =
            GROUPS_DATABASE + "." + GROUPS_TABLE;

    public static final String SECURITY = "security";
    public static final String GROUP_TABLE_NAME = "GroupName";
    public static final String GROUP_TABLE_GID = "GroupID";
    public static final String GROUP_TABLE_SYSTEM = "SystemGroup";
    public static final String GROUP_TABLE_DESCRIPTION = "Description";

    public static final String GROUP_COLUMNS[] =
    {
    	GROUP_TABLE_GID,
        GROUP_TABLE_NAME,
        GROUP_TABLE_SYSTEM,
        GROUP_TABLE_DESCRIPTION};

    public static final String GROUPS_MEMBERS = "group_members";
    /**
     * Builds "security.group_members" from the SECURITY constant, which is the same database name
     * as GROUPS_DATABASE.
     */
    public static final String MEMBERS_TABLE = SECURITY + "." + GROUPS_MEMBERS;
    public static final String MEMBERS_TABLE_COMPAT = "Compat";
    public static final String MEMBERS_TABLE_UID = "UserID";
    public static final String MEMBERS_TABLE_GID = "GroupID";

    public static final String MEMBERS_COLUMNS[] =
    {
    	MEMBERS_TABLE_COMPAT,
        MEMBERS_TABLE_UID,
        MEMBERS_TABLE_GID};

    public static final String STATUS_TABLE = "alerts.status";
    public static final String STATUS_TABLE_OWNERGID = "OwnerGID";

    public static final int PUBLIC_GROUP_ID = 0;  // The ID of the public group.

    public GroupData()
    {
    }

    /**
     * Constructor
     *
     * @param   oosc ObjectServerConnect object
     * @param   dbc a valid SQL connection
     */
    public GroupData(ObjectServerConnect oosc, Connection dbc)
              throws Exception
    {
        super(oosc, dbc);
    }

    /**
     * User maintenance
     * Get all groups defined in the omnibus
     * repository.
     *
     * @return  ResultSet
     */
    public ResultSet getAllGroups() throws SQLException
    {
        ResultSet rs = null;

        rs = DBInteractor.querySingleTable(dbConn, GROUPS_DATABASE_TABLE, GROUP_COLUMNS, "");

        return new MuseResultSet(rs);
    }

    /**
     * Get all the groups from Objectserver.
     */
    public Vector getAllGroupItems() throws SQLException
    {
        // Each row becomes one GroupItem read by column name, so an empty table yields an empty
        // Vector. The result set is closed before returning.
        ResultSet rs = getAllGroups();
        GroupItem gi = null;

        Vector toreturn = new Vector();

        if(rs != null)
        {
            while(rs.next())
            {
                gi = new GroupItem();
                gi.setGroupName(rs.getString(GROUP_TABLE_NAME));
                gi.setGroupID(rs.getInt(GROUP_TABLE_GID));
                gi.setDescription(rs.getString(GROUP_TABLE_DESCRIPTION));
                gi.setSystemGroup(rs.getBoolean(GROUP_TABLE_SYSTEM));
                toreturn.add(gi);
            }

        }
        DBInteractor.closeResultSet(rs);
        return toreturn;
    }

    /**
     * Get group objects
     */
    public Vector getGroupItems(int userID) throws SQLException
    {
        Vector toreturn = new Vector();
        ResultSet gids = null;
        // Works in two queries: first it collects the user's group IDs from the membership table,
        // then it fetches those groups with an IN list. For userID 5 the first query is "select
        // GroupID from security.group_members where UserID = 5".
        String cmd = "select " + MEMBERS_TABLE_GID + " from " +
                     MEMBERS_TABLE + " where " + MEMBERS_TABLE_UID + " = " +
                     userID;

        gids = DBInteractor.executeQuery(dbConn, cmd);

        if(gids == null)
        {
            return toreturn;
        }
        else
        {
            // Moving to the last row and calling getRow counts the rows so the array can be sized,
            // which needs a scrollable result set. Zero rows returns the empty Vector, and
            // beforeFirst rewinds for the read loop.
            gids.last();
            if(gids.getRow() > 0)
            {

                int[] rows = new int[gids.getRow()];

                gids.beforeFirst();

                int counter = 0;
                int currentID;

                while(gids.next())
                {
                    currentID = gids.getInt(1);
                    rows[counter++] = currentID;
                }
                // buildList turns the collected IDs into the text placed inside "in (...)".
                String csv = DBInteractor.buildList(rows);

                String query = "select " + GROUP_TABLE_NAME + ", " +
                                GROUP_TABLE_GID + ", " +
                                GROUP_TABLE_SYSTEM + ", " +
                                GROUP_TABLE_DESCRIPTION + " from " +
                                GROUPS_DATABASE_TABLE +
                               " where " + GROUP_TABLE_GID +
                               " in (" + csv + ")";

                // Get group details
                gids = DBInteractor.executeQuery(dbConn, query);

                ResultSet grs = null;
                grs = new MuseResultSet(gids);

                GroupItem gi = null;
                while(grs.next())
                {
                    gi = new GroupItem();
                    gi.setGroupName(grs.getString(GROUP_TABLE_NAME));
                    gi.setGroupID(grs.getInt(GROUP_TABLE_GID));
                    gi.setDescription(grs.getString(GROUP_TABLE_DESCRIPTION));
                    gi.setSystemGroup(grs.getBoolean(GROUP_TABLE_SYSTEM));
                    toreturn.add(gi);
                }
            }
        }
        // When memberships were found, gids refers to the group-details result at this point;
        // otherwise it is still the membership result.
        DBInteractor.closeResultSet(gids);
        return toreturn;

    }

    /**
     * Get all group names in the Objectserver.
     */
    public Vector getAllGroupNames() throws SQLException
    {
		ResultSet rs = null;
        // Only the name column is requested, so the loop reads it by index 1.
        rs =
           DBInteractor.querySingleTable(dbConn, GROUPS_DATABASE_TABLE, new String[]{GROUP_TABLE_NAME}, "");
        ResultSet grs = new MuseResultSet(rs);
        Vector toreturn = new Vector();
        while(grs.next())
        {
            toreturn.add(grs.getString(1));
        }
        DBInteractor.closeResultSet(rs);
        return toreturn;
    }

    /**
     * User maintenance
     * Get all group members(users) defined in the omnibus
     * repository.
     *
     * @return  Vector of GroupMemberItem
     */
    public Vector getAllGroupMemberItems() throws SQLException
    {
        ResultSet gmr = null;

        gmr = DBInteractor.querySingleTable(dbConn, MEMBERS_TABLE, MEMBERS_COLUMNS, "");

        // Returns null when the query gives no result set, and otherwise a Vector that may be
        // empty. This differs from getAllGroupItems, which never returns null.
        Vector toreturn =null;
        if(gmr!=null){
        	toreturn = new Vector();

			GroupMemberItem gmi = null;
			while(gmr.next())
			{
				gmi = new GroupMemberItem();
				gmi.setUserID(gmr.getInt(MEMBERS_TABLE_UID));
				gmi.setGroupID(gmr.getInt(MEMBERS_TABLE_GID));
				gmi.setCompat(gmr.getString(MEMBERS_TABLE_COMPAT));

				toreturn.add(gmi);
			}
        }
        DBInteractor.closeResultSet(gmr);

        return toreturn;
    }

    /**
     * Get a group by its name.
     */
    public ResultSet getGroup(String groupName) throws SQLException
    {
        ResultSet rs = null;

        // getGroup("ops") produces the filter "GroupName = 'ops'".
        String filter = GROUP_TABLE_NAME + " = '" +
                        DBInteractor.escapeForOS(groupName) + "'";
        rs = DBInteractor.querySingleTable(dbConn, GROUPS_DATABASE_TABLE, GROUP_COLUMNS, filter);
        return new MuseResultSet(rs);
    }

    /**
     * Get a group by its ID.
     */
    public ResultSet getGroup(int groupID) throws SQLException
    {
        ResultSet rs = null;

        // The integer ID is placed in the filter unquoted.
        String filter = GROUP_TABLE_GID + " = " + groupID;
        rs = DBInteractor.querySingleTable(dbConn, GROUPS_DATABASE_TABLE, GROUP_COLUMNS, filter);
        return new MuseResultSet(rs);
    }

    /**
     * Add group
     */
    public int addGroup(GroupItem gi) throws SQLException
    {
        return addGroup(gi.getGroupName(), gi.getGroupID(), gi.getDescription());
    }

    /**
     * Add group
     */
    public int addGroup(String groupName, int groupID, String description)
                 throws SQLException
    {
        // addGroup("ops", 10, "Ops team") sends "CREATE GROUP 'ops' ID 10 COMMENT 'Ops team'". The
        // audit records the unescaped name.
        String cmd = "CREATE GROUP '" + DBInteractor.escapeForOS(groupName) +
                     "' ID " + groupID + " COMMENT '" +
                     DBInteractor.escapeForOS(description) + "'";
        int toreturn = DBInteractor.executeUpdate(dbConn, cmd);
		if (toreturn==0) {
        String audit = "Added group: " + groupName;
        logAuditMessage(audit);
		}
        return toreturn;
    }

    /**
     * Determines if the group name and groupID are valid
     */
    public String validateAdd(GroupItem gi) throws SQLException
    {
        return validateAdd(gi.getGroupName(), gi.getGroupID(),
                           gi.getDescription());
    }

    /**
     * Determines if the group name and groupID are valid
     */
    public String validateAdd(String groupName, int groupID, String description)
                       throws SQLException
    {
        // Checks the name before the ID and does not look at the description. An SQLException is
        // rethrown to the caller, while any other exception is printed and then falls through to
        // null, which means the input is treated as valid.
        ResultSet rs = null;
        try
        {
            rs = getGroup(groupName);

            if(rs != null && rs.next())
            {
                return "Group name is already in use, please try another.";
            }

            rs = getGroup(groupID);

            if(rs != null && rs.next())
            {
                return "Group ID is already in use, please try another.";
            }
        }
        catch(SQLException sqe)
        {
            throw sqe;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            DBInteractor.closeResultSet(rs);
        }
        return (String)null;
    }

    public int removeGroup(String groupName) throws SQLException
    {
        // The name is escaped and quoted as in addGroup, and the audit message is written only
        // when the result is 0.
        String cmd = "drop group '" + DBInteractor.escapeForOS(groupName) + "'";
        int toreturn = DBInteractor.executeUpdate(dbConn, cmd);
		if (toreturn==0) {
        String audit = "Deleted group: " + groupName;
        logAuditMessage(audit);
		}
        return toreturn;
    }

    public String validateUpdate(GroupItem gi)
    {
        return validateUpdate(gi.getGroupName());
    }

    /**
     * Only need to check the group exists
     */
    public String validateUpdate(String groupName)
    {
        // Works the opposite way to validateAdd: it returns null when the group exists, and a
        // failure is returned as its exception text.
        try
        {
            ResultSet rs = getGroup(groupName);


            if(rs != null && rs.next())
            {
                return (String)null;
            }
        }
        catch(Exception e)
        {
            return e.toString();
        }
        return "Group does not currently exist";
    }

    public boolean updateGroup(GroupItem gi) throws SQLException
    {
        return updateGroup(gi.getGroupName(), gi.getDescription());
    }

    public boolean updateGroup(String groupName, String description)
                        throws SQLException
    {
        // Only the comment can be changed here. The update result is ignored, so the audit message
        // is always logged and true is always returned.
        String cmd = "alter group '" + DBInteractor.escapeForOS(groupName) +
                     "' set comment '" + DBInteractor.escapeForOS(description) +
                     "' ";

        DBInteractor.executeUpdate(dbConn, cmd);
		String audit="Updated group: " + groupName;
        logAuditMessage(audit);
        return true;
    }

    /**
     * @param   groupName
     * @param   members
     *
     * @return  the update result, 0 on success
     */
    public int assignGroup(String groupName, String members)
                    throws SQLException
    {
        // The members argument is escaped and sent as one quoted string, so its format is up to
        // the caller. The audit message records the raw value.
        String cmd = "alter group '" + DBInteractor.escapeForOS(groupName) +
                     "' assign MEMBERS '" + DBInteractor.escapeForOS(members) +
                     "'";
        int toreturn = DBInteractor.executeUpdate(dbConn, cmd);
		if (toreturn==0) {
        String audit =
                   "Assigned user(s) to group " + groupName + ": " + members;
        logAuditMessage(audit);
		}
        return toreturn;
    }

    /**
     * @param   groupName
     * @param   members
     *
     * @return  the update result, 0 on success
     */
    public int unassignGroup(String groupName, String members)
                      throws SQLException
    {
        // Mirrors assignGroup with "remove MEMBERS", and logs an audit message only when the
        // result is 0.
        String cmd = "alter group '" + DBInteractor.escapeForOS(groupName) +
                     "' remove MEMBERS '" + DBInteractor.escapeForOS(members) +
                     "'";
        int toreturn = DBInteractor.executeUpdate(dbConn, cmd);
        if (toreturn==0) {
        String audit =
		"Unassigned user(s) from group " + groupName + ": " + members;
        logAuditMessage(audit);
		}
       	return toreturn;
    }

    /**
     * Checks if the user is a member of a specified group
     * by querying directly for the UID and GID.
     */
    public boolean isUserMemberOfGroup(int userID, int groupID)
                                throws SQLException
    {
        ResultSet rs = null;
        String cols[] = {MEMBERS_TABLE_UID, MEMBERS_TABLE_GID};
        // Both IDs go into the filter as integers, and only whether a row exists matters.
        String filter = MEMBERS_TABLE_UID + " = " + userID + " and " +
                        MEMBERS_TABLE_GID + " = " + groupID;
        rs = DBInteractor.querySingleTable(dbConn, MEMBERS_TABLE, cols, filter);
        if(rs != null && rs.next())
        {
        	DBInteractor.closeResultSet(rs);
            return true;
        }
        return false;
    }

    /**
     * Checks if the user is a member of a specified group.
     *
     * Looks up the group ID and then uses the other
     * isUserMemberOfGroup.
     */
    public boolean isUserMemberOfGroup(int userID, String groupName)
                                throws SQLException
    {
        // An unknown group name returns false without querying memberships. Otherwise the first
        // matching row's ID is passed to the ID-based check.
        ResultSet rs = DBInteractor.querySingleTable(dbConn, GROUPS_DATABASE_TABLE,
                                                   new String[]
                                                   {GROUP_TABLE_GID},
                                                   GROUP_TABLE_NAME + " = " +
                                                   "'" +
                                                   DBInteractor.escapeForOS(groupName) +
                                                   "'");

        if(rs == null || rs.next() == false)
        {
            return false;
        }
        int groupID = rs.getInt(1);
        DBInteractor.closeResultSet(rs);
        return isUserMemberOfGroup(userID, groupID);
}
    public static void main(String list[])
    {
    }
}
