package com.velvedex.objectserver;

import com.velvedex.centralconfig.common.ChannelInterestItem;
import com.velvedex.centralconfig.common.ItemID;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads and writes rows of iduc_system.channel_interest, where each row ties an element, host and
 * application to a ChannelID and carries its own InterestID.
 */
public class ChannelInterestData extends ObjectServerData {
  public static final String DATABASE = "iduc_system";

  public static final String TABLE = "channel_interest";

  public static final String CHANNEL_INTEREST_TABLE = DATABASE + "." + TABLE;

  public static final String CHANNEL_INTEREST_TABLE_ELEMENT_NAME = "ElementName";

  public static final String CHANNEL_INTEREST_TABLE_IS_GROUP = "IsGroup";

  public static final String CHANNEL_INTEREST_TABLE_HOST_NAME = "Hostname";

  public static final String CHANNEL_INTEREST_TABLE_APP_NAME = "AppName";

  public static final String CHANNEL_INTEREST_TABLE_APP_DESCRIPTION = "AppDescription";

  public static final String CHANNEL_INTEREST_TABLE_CHANNEL_ID = "ChannelID";

  public static final String CHANNEL_INTEREST_TABLE_INTEREST_ID = "InterestID";

    /**
     * Insert order: both addChannelInterest and updateChannelInterest build their values array in
     * exactly this sequence.
     */
    public static final String[] CHANNEL_INTEREST_COLUMNS =
        new String[] { CHANNEL_INTEREST_TABLE_ELEMENT_NAME, CHANNEL_INTEREST_TABLE_IS_GROUP,
                CHANNEL_INTEREST_TABLE_HOST_NAME, CHANNEL_INTEREST_TABLE_APP_NAME,
                CHANNEL_INTEREST_TABLE_APP_DESCRIPTION,
                CHANNEL_INTEREST_TABLE_CHANNEL_ID, CHANNEL_INTEREST_TABLE_INTEREST_ID };

    public ChannelInterestData() {
        super();
    }

    public ChannelInterestData(ObjectServerConnect oc, Connection dbConn) throws Exception {
        super(oc, dbConn);
    }

    public void setDataSource(ObjectServerConnect oc, Connection dbConn) throws Exception {
        super.setDataSource(oc, dbConn);
    }

    public ChannelInterestData(ObjectServerConnect oc, Connection dbConn,
      MetaData metaData) throws Exception {
        super(oc, dbConn);
    }

    /**
     * Returns every InterestID in ascending order, which the gap search in getNewUniqueId relies
     * on. The array length comes from the row count taken before reading.
     */
    public Integer[] getUsedIds() throws SQLException {
        ResultSet used = null;

        used = DBInteractor.querySingleTable(dbConn, CHANNEL_INTEREST_TABLE,
            new String[] { CHANNEL_INTEREST_TABLE_INTEREST_ID }, "", CHANNEL_INTEREST_TABLE_INTEREST_ID);

        Integer[] ids = new Integer[DBInteractor.getRowCount(used)];

        for (int i = 0; used.next();) {
            ids[i++] = new Integer(used.getInt(1));
        }

        DBInteractor.closeResultSet(used);

        return ids;
    }

    /**
     * Needs ids sorted ascending and non-empty. Returns the first free value above an existing ID,
     * else the maximum plus one. For example, [1, 2, 5] gives 3, and [4] gives 5.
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

    /**
     * An empty table yields 0.
     */
    public int getNewUniqueId() throws SQLException {
        Integer[] ids = getUsedIds();

        if (ids.length == 0) {
            return 0;
        }

        return getNewUniqueId(ids);
    }

    /**
     * All interests, ordered by ElementName.
     */
    public ResultSet getAllChannelInterests() throws SQLException {
        ResultSet interests = null;

        interests = DBInteractor.querySingleTable(dbConn, CHANNEL_INTEREST_TABLE, CHANNEL_INTEREST_COLUMNS, "", CHANNEL_INTEREST_TABLE_ELEMENT_NAME);

        return new MuseResultSet(interests);
    }

    /**
     * Selects every interest of one channel. The unary plus leaves a clause such as "ChannelID =
     * 7".
     */
    public ResultSet getChannelInterests(int id) throws SQLException {
        ResultSet interests = null;

String where = CHANNEL_INTEREST_TABLE_CHANNEL_ID + " = " +
                     + id;

        interests = DBInteractor.querySingleTable(dbConn, CHANNEL_INTEREST_TABLE, CHANNEL_INTEREST_COLUMNS,
            where);

        return new MuseResultSet(interests);
    }

    /**
     * Adds a new interest to a channel
     *
     * @param value the value the channel interest applies to.
     * @param hostName the hostName where the interest resides.
     * @param appName the name of the application to which the interest value applies.
     * @param appDescription the description of the application.
     * @param channelID The channel the interest belongs to.
     * @param interestID The unique ID of the interest.
     * @return true of the interest was successfully added.
     * @throws Exception if there was an error during communication with the ObjectServer.
     */
    public boolean addChannelInterest(String value,
        boolean isGroup, String hostName, String appName, String appDescription,
        int channelID, int interestID) throws Exception {
        // The flag is stored as 1 or 0.
        int isGroupVal = (isGroup ? 1 : 0);

        // Only a negative ID triggers allocation, so 0 is inserted as given.
        if (interestID < 0) {
            interestID = getNewUniqueId();
        }

        // Strings are escaped and single-quoted, while the flag and IDs go in as bare numbers, in
        // CHANNEL_INTEREST_COLUMNS order.
        String[] values = new String[] {
                "'" + DBInteractor.escapeForOS(value) + "'",
                Integer.toString(isGroupVal),
                "'" + DBInteractor.escapeForOS(hostName) + "'",
                "'" + DBInteractor.escapeForOS(appName) + "'",
                "'" + DBInteractor.escapeForOS(appDescription) + "'",
                Integer.toString(channelID),
                Integer.toString(interestID) };

        boolean success = DBInteractor.insertRow(dbConn, CHANNEL_INTEREST_TABLE,
                CHANNEL_INTEREST_COLUMNS, values);

        if (success) {
            // The audit text carries the channel ID, not the interest ID.
            logAuditMessage(
                "Added channel interest: " + channelID);

            return success;
        }

        return false;
    }

    public String validateAdd(String value,
      boolean isGroup, String hostName, String appName, String appDescription,
      int channelID, int interestID)
      throws SQLException {
        return null;
    }

    /**
     * Update an existing interest value
     *
     * @param value the value the channel interest applies to.
     * @param hostName the hostName where the interest resides.
     * @param appName the name of the application to which the interest value applies.
     * @param appDescription the description of the application.
     * @param channelID The channel the interest belongs to.
     * @param interestID The unique ID of the interest.
     * @return true if successful
     * @throws Exception
     */
    public boolean updateChannelInterest(String value,
        boolean isGroup, String hostName, String appName, String appDescription,
        int channelID, int interestID)
        throws Exception {
        int isGroupVal = (isGroup ? 1 : 0);

        // Deletes by InterestID and reinserts with the same InterestID; a negative ID is not
        // replaced here. The delete result is not checked, so a failed insert leaves the interest
        // removed.
        removeChannelInterest(value, isGroup, hostName, appName, appDescription,
          channelID, interestID);

        String[] values = new String[] {
                "'" + DBInteractor.escapeForOS(value) + "'",
                Integer.toString(isGroupVal),
                "'" + DBInteractor.escapeForOS(hostName) + "'",
                "'" + DBInteractor.escapeForOS(appName) + "'",
                "'" + DBInteractor.escapeForOS(appDescription) + "'",
                Integer.toString(channelID),
                Integer.toString(interestID) };

        boolean success = DBInteractor.insertRow(dbConn, CHANNEL_INTEREST_TABLE,
                CHANNEL_INTEREST_COLUMNS, values);

        if (success) {
            logAuditMessage(
                "Added channel interest: " + channelID);

            return success;
        }

        return false;
    }

    /**
     * Unpacks the item into the field-by-field overload.
     */
    public boolean removeChannelInterest(ChannelInterestItem chi) throws SQLException {
        return removeChannelInterest(chi.getElementName(), chi.isGroup(),
          chi.getHostName(),
          chi.getAppName(), chi.getAppDescription(),
          chi.getChannelId(), chi.getInterestID());
    }

    /**
     * Removes an existing channel interest
     *
     * @param value the value the channel interest applies to.
     * @param hostName the hostName where the interest resides.
     * @param appName the name of the application to which the interest value applies.
     * @param appDescription the description of the application.
     * @param channelID The channel the interest belongs to.
     * @param interestID The unique ID of the interest.
     * @return true if successful.
     * @throws SQLException
     */
    public boolean removeChannelInterest(String value,
        boolean isGroup, String hostName, String appName, String appDescription,
        int channelID, int interestID) throws SQLException {
        // Only InterestID selects the rows to delete; the other arguments do not narrow the
        // delete, and channelID is used only in the audit text.
        String where = CHANNEL_INTEREST_TABLE_INTEREST_ID + " = "
                    + interestID;

        boolean success = DBInteractor.deleteRows(dbConn, CHANNEL_INTEREST_TABLE,
                where);

        if (success) {
            logAuditMessage(
                "Removed channel interest id: " + channelID);
        }

        return success;
    }

    public void transferAdd(ItemID item) throws Exception {
        if (!(item instanceof ChannelInterestItem))
            throw new Exception(
                    "Invalid item type supplied.  Expected ChannelInterestItem.");

        ChannelInterestItem ifi = (ChannelInterestItem) item;

        boolean isGroup = ifi.isGroup();
        // Passes -1 as the interest ID, so addChannelInterest allocates a new one.
        addChannelInterest(ifi.getElementName(), isGroup,
          ifi.getHostName(), ifi.getAppName(),
          ifi.getAppDescription(), ifi.getChannelId(), -1);
    }

    public void transferRemove(ItemID item) throws Exception {
        if (!(item instanceof ChannelInterestItem))
            throw new Exception(
                    "Invalid item type supplied.  Expected ChannelInterestItem.");

        ChannelInterestItem ifi = (ChannelInterestItem) item;

        removeChannelInterest(ifi);
    }

    public String transferValidateAdd(ItemID item) throws Exception {
        if (!(item instanceof ChannelInterestItem))
            throw new Exception(
                    "Invalid item type supplied.  Expected ChannelInterestItem.");

        ChannelInterestItem ifi = (ChannelInterestItem) item;

        boolean isGroup = ifi.isGroup();
        return validateAdd(ifi.getElementName(), isGroup,
          ifi.getHostName(), ifi.getAppName(),
          ifi.getAppDescription(), ifi.getChannelId(), ifi.getInterestID());
    }

    /**
     * first() moves the cursor to the first row. Under JDBC, first() may throw SQLException on a
     * forward-only result set.
     */
    public static boolean isEmpty(ResultSet rs)
                    throws SQLException {
      if (rs == null)
        return true;

      if (rs.first())
        return false;

      return true;
    }

    public boolean transferDoesExist(ItemID item) throws Exception {
        if (!(item instanceof ChannelInterestItem))
            throw new Exception(
                    "Invalid item type supplied.  Expected ChannelInterestItem.");

        ChannelInterestItem ifi = (ChannelInterestItem) item;

        // True only when the item's channel holds an interest with the item's own InterestID.
        ResultSet interests = getChannelInterests(ifi.getChannelId());

        while (interests.next()) {
            if (interests.getInt(CHANNEL_INTEREST_TABLE_INTEREST_ID) == ifi.getInterestID()) {
                return true;
            }
        }

        return false;
    }

}
