/*
 * Manages rows of the iduc_system.channel table through a shared database connection held by the
 * ObjectServerData base class. Reads go through DBInteractor queries, and getAllChannels and
 * getChannel wrap their results in MuseResultSet. Adds run an optional validateAdd step first,
 * then insert a row whose ID is either given or allocated from the lowest gap in the used IDs. An
 * update is a delete followed by a re-insert under the same ID. The transfer methods accept only
 * ChannelItem instances and map them onto the add, remove, validate and existence operations.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ChannelItem;
import com.velvedex.centralconfig.common.ItemID;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

public class ChannelData extends ObjectServerData {
  public static final String DATABASE = "iduc_system";
    public static final String TABLE = "channel";

    /**
     * Schema-qualified table name, for example "iduc_system.channel", that every query, insert and
     * delete here targets.
     */
    public static final String CHANNEL_TABLE = DATABASE + "." + TABLE;

  public static final String CHANNEL_TABLE_CHANNEL_NAME = "Name";

  public static final String CHANNEL_TABLE_CHANNEL_ID = "ChannelID";

  public static final String CHANNEL_TABLE_CHANNEL_DESCRIPTION = "Description";

    /**
     * The column order here must match the order of the values arrays built in addChannel, because
     * insertRow pairs them by position.
     */
    public static final String[] CHANNEL_COLUMNS =
        new String[] { CHANNEL_TABLE_CHANNEL_ID, CHANNEL_TABLE_CHANNEL_NAME,
                CHANNEL_TABLE_CHANNEL_DESCRIPTION };

    public ChannelData() {
        super();
    }

    public ChannelData(ObjectServerConnect oc, Connection dbConn) throws Exception {
        super(oc, dbConn);
    }

    public void setDataSource(ObjectServerConnect oc, Connection dbConn) throws Exception {
        super.setDataSource(oc, dbConn);
    }

    public ChannelData(ObjectServerConnect oc, Connection dbConn,
        MetaData metaData) throws Exception {
        super(oc, dbConn);
    }

    public Integer[] getUsedIds() throws SQLException {
        ResultSet used = null;

        used = DBInteractor.querySingleTable(dbConn, CHANNEL_TABLE,
            new String[] { CHANNEL_TABLE_CHANNEL_ID }, "", CHANNEL_TABLE_CHANNEL_ID);

        // The array is sized from the row count of the same result set, and then the loop fills it
        // with one ID per row in query order.
        Integer[] ids = new Integer[DBInteractor.getRowCount(used)];

        for (int i = 0; used.next();) {
            ids[i++] = new Integer(used.getInt(1));
        }

        DBInteractor.closeResultSet(used);

        return ids;
    }

    /**
     * Returns one more than the first entry that is followed by a gap, and otherwise one more than
     * the last entry. For example, [0,1,3] gives 2, [0,1,2] gives 3, [5] gives 6, and [2,3] gives
     * 4 because a gap before the first entry is not used. The scan compares neighbours, so it
     * expects ascending IDs and at least one element.
     */
    public int getNewUniqueId(Integer[] ids) throws SQLException {
        int id = 0;

        boolean found = false;

        for (int i = 0; !found && i < ids.length - 1; i++) {
            if (i < ids.length - 1 && ids[i].intValue() + 1 < ids[i + 1].intValue()) {
                id = ids[i].intValue() + 1;

                found = true;
            }
        }

        if (!found) {
            id = ids[ids.length - 1].intValue() + 1;
        }

        return id;
    }

    public int getNewUniqueId() throws SQLException {
        Integer[] ids = getUsedIds();

        // With no channels there is no last ID to add one to, so numbering starts at 0.
        if (ids.length == 0) {
            return 0;
        }

        return getNewUniqueId(ids);
    }

    /**
     * Loads every channel name and tests for an exact, case-sensitive match. If the query or the
     * read fails, the error is shown and the method returns false for whatever names were
     * collected before the failure.
     */
    public boolean channelNameExists(String channelName) {
        ResultSet rs = null;
        try {
            rs = getAllChannels();
        }
        catch (SQLException ex) {
            DBInteractor.showSQLError(
              "Failed to get channels information from the ObjectServer:",
              "ChannelData.isNameUnique", ex);
        }

        Vector v = new Vector();

        try {
            while ((rs != null) && rs.next()){
                v.add(rs.getString(CHANNEL_TABLE_CHANNEL_NAME));
            }
        }
        catch (SQLException ex) {
            DBInteractor.showSQLError(
               "Failed to get channel name from the ObjectServer:",
               "ChannelData.isNameUnique", ex);
        }

        v.trimToSize();

        if (v.contains(channelName))
            return true;

        return false;
    }

    public ResultSet getAllChannels() throws SQLException {
        ResultSet channels = null;
        channels = DBInteractor.querySingleTable(dbConn, CHANNEL_TABLE, CHANNEL_COLUMNS, "", CHANNEL_TABLE_CHANNEL_NAME);

        return new MuseResultSet(channels);
    }

    public ResultSet getChannel(int channelId) throws SQLException {
        ResultSet channel = null;

// The unary plus turns the ID into a numeric literal, so channel 5 produces the filter ChannelID =
// 5.
String where = CHANNEL_TABLE_CHANNEL_ID + " = " +
                     + channelId;

        channel = DBInteractor.querySingleTable(dbConn, CHANNEL_TABLE, CHANNEL_COLUMNS,
            where);

        return new MuseResultSet(channel);
    }

    /**
     * Adds a new local channel
     *
     * @param channelId the ID of the channel, or a negative value to pick a free one.
     * @param channelName the name of the channel to be added
     * @param channelDescription The description of the channel.
     * @return true of the channel was successfully added.
     * @throws Exception if there was an error during communication with the ObjectServer.
     */
    public boolean addChannel(int channelId, String channelName,
        String channelDescription) throws Exception {
        // Get next free ID if not supplied
        if (channelId < 0) {
            // A negative ID asks for a new one, which getNewUniqueId takes from the current table
            // contents just before the insert.
            channelId = getNewUniqueId();
        }

        // The ID stays unquoted as a number, while the name and description are escaped and
        // wrapped in single quotes.
        String[] values = new String[] {
                Integer.toString(channelId),
                "'" + DBInteractor.escapeForOS(channelName) + "'",
                "'" + DBInteractor.escapeForOS(channelDescription) + "'" };

        boolean success = DBInteractor.insertRow(dbConn, CHANNEL_TABLE, CHANNEL_COLUMNS, values);

        if (success) {
            logAuditMessage(
                "Added channel: " + channelName);

            return success;
        }

        return false;
    }

    /**
     * The checks run in order and return the first failing message, or null when the channel is
     * acceptable. The channelId argument is not consulted.
     */
    public String validateAdd(int channelId, String channelName,
                                 String channelDescription)
                          throws SQLException {
        if (channelName == null || channelName.trim().length() == 0)
            return "A channel name must be specified.";

        if (channelNameExists(channelName))
            return "The channel name is already in use.";

        if (channelName.trim().length() > 64)
            return "Channel name exceeds limit of 64";

        if (channelDescription.trim().length() > 2048)
            return "Channel description exceeds limit of 2048";

        ResultSet rs = null;

        try {
            // Re-queries by escaped name, and only an exact string match on the returned row
            // produces the duplicate message.
            String where = CHANNEL_TABLE_CHANNEL_NAME + " = '"
                                            + DBInteractor.escapeForOS(channelName) +"'";

            rs = DBInteractor.querySingleTable(dbConn, CHANNEL_TABLE, CHANNEL_COLUMNS,
                    where);

            // A null result set is reported as a connection failure rather than as an absent
            // channel.
            if (rs == null)
                return "Failed to contact ObjectServer.";

            if (rs.next()) {
                if (channelName.equals(rs.getString(CHANNEL_TABLE_CHANNEL_NAME))) {
                    return "A channel with an ID of " + channelName +
                            " has already been defined.  Please choose a unique ID.";
                }
            }
            else {
                return null;
            }
        }
        catch (SQLException e) {
            // SQL errors go to the caller unchanged, while any other exception is logged and
            // turned into a user-facing message below.
            throw e;
        }
        catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR,
                                                       "ChannelesData",
                                                       "validateAdd: " +
                                                       ex.toString());
            ex.printStackTrace();

            return
                    "An error occurred while trying to validate the new channel definition.";
        }
        finally {
            // Runs on every exit path, including the early returns, so the name query's result set
            // is released.
            DBInteractor.closeResultSet(rs);
        }

        return null;
    }

    /**
     * Checks only for a name that is empty after trimming. A null name throws inside the try and
     * comes back as the generic error message.
     */
    public String validateUpdate(String channelName) {
        try {
            if (channelName.trim().length() == 0)
                return "A channel name must be specified.";
        }
        catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR,
                                                       "ChannelesData",
                                                       "validateUpdate: " +
                                                       ex.toString());
            ex.printStackTrace();

            return
                    "An error occurred while trying to validate the channel definition.";
        }

        return null;
    }

    /**
     * Update an existing Channel by removing it and adding it again
     *
     * @param channelId the ID of the channel
     * @param channelName the name of the channel
     * @param channelDescription the description of the channel
     * @return true if successful
     * @throws Exception
     */
    public boolean updateChannel(int channelId, String channelName, String channelDescription)
        throws Exception {
        // The old row is found by ID so that a renamed channel is deleted under its previous name.
        // When no row has that ID, the new name is deleted instead.
        ResultSet old = getChannel(channelId);
        if (old != null && old.next()) {
            removeChannel(old.getString(CHANNEL_TABLE_CHANNEL_NAME));
        }
        else {
            removeChannel(channelName);
        }
        // The lookup result is closed before the re-insert. A negative channelId passed to
        // updateChannel would be replaced with a newly allocated ID by addChannel.
        DBInteractor.closeResultSet(old);

        if (addChannel(channelId, channelName, channelDescription)) {
            return true;
        }

        return false;
    }

    /**
     * Deletes by escaped name, so every row with that exact name is removed. The audit entry is
     * written only when deleteRows reports success.
     */
    public boolean removeChannel(String channelName) throws SQLException {
        String where = CHANNEL_TABLE_CHANNEL_NAME + " = '" +
                      DBInteractor.escapeForOS(channelName) +"'";

        boolean success = DBInteractor.deleteRows(dbConn, CHANNEL_TABLE, where);

        if (success) {
            logAuditMessage("Removed channel id: " + channelName);
        }

        return success;
    }

    public void transferAdd(ItemID item) throws Exception {
        if (!(item instanceof ChannelItem))
            throw new Exception(
                    "Invalid item type supplied.  Expected ChannelItem.");

        ChannelItem chi = (ChannelItem) item;

        // Passes -1 so that a fresh local ID is allocated and any ID carried by the item is
        // ignored.
        addChannel(-1, chi.getChannelName(), chi.getDescription());
    }

    public void transferRemove(ItemID item) throws Exception {
        if (!(item instanceof ChannelItem))
            throw new Exception(
                    "Invalid item type supplied.  Expected ChannelItem.");

        ChannelItem chi = (ChannelItem) item;

        removeChannel(chi.getName());
    }

    public String transferValidateAdd(ItemID item) throws Exception {
        if (!(item instanceof ChannelItem))
            throw new Exception(
                    "Invalid item type supplied.  Expected ChannelItem.");

        ChannelItem chi = (ChannelItem) item;

        // Validation uses getName, while transferAdd inserts getChannelName.
        return validateAdd(chi.getChannelId(), chi.getName(), chi.getDescription());
    }

    /**
     * Reports a null result set as empty. Otherwise it calls first(), which moves the cursor to
     * the first row and needs a result set that can scroll backwards.
     */
    public boolean isEmpty(ResultSet rs)
                    throws SQLException {
      if (rs == null)
        return true;

      if (rs.first())
        return false;

      return true;
    }

    public boolean transferDoesExist(ItemID item) throws Exception {
        if (!(item instanceof ChannelItem))
            throw new Exception(
                    "Invalid item type supplied.  Expected ChannelItem.");

        ChannelItem chi = (ChannelItem) item;

        // Existence is judged by channel ID alone, so a row with a different name but the same ID
        // counts as present.
        if (!isEmpty(getChannel(chi.getChannelId()))) {
            return true;
        }

        return false;
    }

}
