/*
 * Runs the ObjectServer data classes against an ObjectServerStandIn started on a free port,
 * outside process agent mode. One manager from ObjectServerConnect and one connection opened in
 * start are shared by every data class and test. Most tests add an item, read it back, change it
 * and remove it, so the server is left as it was for the tests that follow. Other tests cover ping
 * and login results, replacing a closed cached connection, the metadata cache, 64-bit property
 * values and checking text fields against column types.
 */
package com.velvedex.objectserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velvedex.stubs.objectserver.ObjectServerStandIn;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ObjectServer part against the stand-in server, connected as the programs connect.
 */
public class ObjectServerDataTest {

    static ObjectServerStandIn server;
    static String port;
    /**
     * The shared manager; stop closes all its connections before the server stops.
     */
    static ObjectServerConnect osc = ObjectServerConnect.getManager();
    static Connection conn;

    @BeforeClass
    public static void start() throws Exception {
        server = ObjectServerStandIn.startOnFreePort(false);
        port = Integer.toString(server.getPort());
        conn = osc.getConnection("localhost", port, "root", "");
        assertNotNull(conn);
    }

    @AfterClass
    public static void stop() throws Exception {
        osc.closeAllConnections();
        server.stop();
    }

    @Test
    public void pingTellsRefusedLoginFromNoServer() throws Exception {
        // Ping succeeds on the server's port and fails on port 1, where the test expects no
        // server; a wrong password gives a null connection, not an exception.
        assertTrue(osc.getPing("localhost", port, false, false));
        assertFalse(osc.getPing("localhost", "1", false, false));
        assertNull(osc.getConnection("localhost", port, "root", "wrong"));
    }

    @Test
    public void aClosedCachedConnectionIsReplacedOnALaterCall() throws Exception {
        osc.getConnection("127.0.0.1", port, "root", "").close();
        osc.getConnection("127.0.0.1", port, "root", "");
        Connection again = osc.getConnection("127.0.0.1", port, "root", "");
        assertNotNull(again);
        assertFalse(again.isClosed());
    }

    @Test
    public void metaDataCacheFillsFromTheCatalog() throws Exception {
        MetaData meta = new ObjectServerData(osc, conn).getMetaData();
        assertNotNull(meta);
        // fillCache must run before any getCached lookup. Severity must be an integer column, the
        // reported version must be at least 7, and the catalog query filtered on DatabaseName must
        // find exactly one "alerts" row.
        assertTrue(meta.fillCache());
        ColumnMetaItem severity = meta.getCachedColumnMeta("alerts", "status", "Severity");
        assertEquals(MetaData.COLUMN_DATA_TYPE_INTEGER, severity.getDataType());
        assertTrue(MetaData.getOSVersion(conn) >= 7);
        assertNotNull(meta.getCachedOSNode().cloneStructure());
        assertEquals(1, meta.getSingleObjects(MetaData.DATABASE_NAME_TABLE, MetaData.DATABASE_NAME_FIELD,
                                              "DatabaseName = 'alerts'").size());
        // The conversion cache for Severity is filled first, then value 5 must read as "Critical".
        assertTrue(meta.fillConversionsCache("Severity"));
        assertEquals("Critical", meta.getCachedConversion("Severity", 5).getConvertedValue());
    }

    @Test
    public void usersAreAddedListedChangedAndRemoved() throws Exception {
        UserData users = new UserData(osc, conn);
        // After the update, a new login as alice with the new password must work, and removeUser
        // returns 0 on success.
        assertTrue(users.addUser(21, "alice", "Alice A", "secret", false, true, false));
        assertTrue(users.getAllUserNames().contains("alice"));
        assertTrue(users.updateUser("alice", "Alice B", "other", false, false));
        ResultSet rs = users.getUser("alice");
        assertTrue(rs.next());
        assertEquals("Alice B", rs.getString(UserData.USERS_TABLE_FULL_NAME));
        assertNotNull(osc.getConnection("localhost", port, "alice", "other"));
        assertEquals(0, users.removeUser("alice"));
        assertFalse(users.getAllUserNames().contains("alice"));
    }

    @Test
    public void groupsAreAddedListedChangedAndRemoved() throws Exception {
        GroupData groups = new GroupData(osc, conn);
        assertEquals(0, groups.addGroup("Ops", 31, "Operators"));
        assertTrue(groups.getAllGroupNames().contains("Ops"));
        assertEquals(0, groups.assignGroup("Ops", "root"));
        // Root has just been assigned to Ops, and the test expects root's user ID to be 0.
        assertTrue(groups.isUserMemberOfGroup(0, "Ops"));
        assertTrue(groups.updateGroup("Ops", "Night shift"));
        ResultSet rs = groups.getGroup("Ops");
        assertTrue(rs.next());
        assertEquals("Night shift", rs.getString(GroupData.GROUP_TABLE_DESCRIPTION));
        assertEquals(0, groups.removeGroup("Ops"));
        assertFalse(groups.getAllGroupNames().contains("Ops"));
    }

    @Test
    public void triggersAreAddedReadBackChangedAndRemoved() throws Exception {
        DatabaseTriggerData triggers = new DatabaseTriggerData(osc, conn);
        // The comment "It's new" contains a quote, so reading it back unchanged checks that the
        // generated SQL escapes it; the priority starts at 4 and is later changed to 9.
        String sql = triggers.createTriggerSQL("mark_new", "default_triggers", false, true, 4, "It's new",
                                               DatabaseTriggerData.EVENT_ORDER_BEFORE,
                                               DatabaseTriggerData.EVENT_OPERATION_INSERT, "alerts", "status",
                                               DatabaseTriggerData.EVENT_LEVEL_ROW, "new.Severity > 3", "",
                                               "begin set new.Summary = 'seen'; end");
        assertEquals(0, triggers.addTrigger("mark_new", sql));
        com.velvedex.centralconfig.common.DatabaseTriggerItem item = triggers.getTriggerByName("mark_new");
        assertEquals("It's new", item.getComment());
        assertEquals("status", item.getTable());
        assertEquals("new.Severity > 3", item.getWhenClause());
        assertEquals(0, triggers.alterTriggerPriority("mark_new", 9));
        assertEquals(9, triggers.getTriggerByName("mark_new").getPriority());
        assertEquals(0, triggers.removeTrigger("mark_new"));
        assertNull(triggers.getTriggerByName("mark_new"));
    }

    @Test
    public void restrictionFilterStatementTakesOnlyPlainNames() throws Exception {
        RestrictionFilterData filters = new RestrictionFilterData(osc, conn);
        assertTrue(filters.addRestrictionFilter("major", "status", "alerts", "Severity > 3"));
        assertEquals(1, filters.getRestrictionFilterItems("alerts", "status").size());
        try {
            // A table name that carries a where clause must be rejected with an SQLException, and
            // no filter named "minor" may be stored.
            filters.addRestrictionFilter("minor", "status where Severity > 0", "alerts", "Severity > 1");
            fail("a table name that is not a plain name went into the statement");
        } catch (SQLException expected) {
        }
        assertFalse(filters.getRestrictionFilterByName("minor").next());
        assertEquals(0, filters.removeRestrictionFilter("major"));
    }

    @Test
    public void temporalTriggerItemKeepsTheWhenClauseAsItsCondition() throws Exception {
        TemporalTriggerData triggers = new TemporalTriggerData(osc, conn);
        com.velvedex.centralconfig.common.TemporalTriggerItem item = new com.velvedex.centralconfig.common.TemporalTriggerItem();
        item.setTriggerName("tick");
        item.setTriggerGroup("default_triggers");
        item.setComment("");
        item.setEvery(30, com.velvedex.centralconfig.common.TemporalTriggerItem.SECONDS);
        item.setWhenClause("1 = 1");
        item.setActions("begin update alerts.status set Severity = 0; end");
        assertEquals(0, triggers.addTrigger(item));
        // The when clause set on the item must come back as the trigger's condition.
        assertEquals("1 = 1", triggers.getTriggerByName("tick").getTriggerItem().getCondition());
        assertEquals(0, triggers.removeTrigger("tick"));
    }

    @Test
    public void coloursAreAddedChangedAndRemoved() throws Exception {
        ColourData colours = new ColourData(osc, conn);
        // validateAdd returns null while colour 3 is free and a non-null result once it exists;
        // after the update the acknowledged red value must be 9.
        assertNull(colours.validateAdd(3));
        assertTrue(colours.addColour(3, new int[] {1, 2, 3, 4, 5, 6}));
        assertNotNull(colours.validateAdd(3));
        assertTrue(colours.updateColour(3, new int[] {9, 9, 9, 9, 9, 9}));
        ResultSet rs = colours.getColour(3);
        assertTrue(rs.next());
        assertEquals(9, rs.getInt(ColourData.COLOUR_TABLE_ACK_RED));
        assertTrue(colours.removeColour(3));
        assertNull(colours.validateAdd(3));
    }

    @Test
    public void conversionsAreAddedChangedAndRemoved() throws Exception {
        ConversionsData conversions = new ConversionsData(osc, conn);
        assertTrue(conversions.addConversion("Severity", 3, "Minor"));
        // "Minor's" contains a quote, so reading it back checks that the update escapes it.
        assertTrue(conversions.updateConversion("Severity", 3, "Minor's"));
        ResultSet rs = conversions.getConversion("Severity", 3);
        assertTrue(rs.next());
        assertEquals("Minor's", rs.getString("Conversion"));
        assertTrue(conversions.removeConversion("Severity", 3));
        assertFalse(conversions.getConversion("Severity", 3).next());
    }

    @Test
    public void anInterestExistsOnlyUnderItsOwnId() throws Exception {
        ChannelInterestData interests = new ChannelInterestData(osc, conn);
        com.velvedex.centralconfig.common.ChannelInterestItem item =
            new com.velvedex.centralconfig.common.ChannelInterestItem(1, 1, "", 0, "", "", "");
        // An interest with ID 1 already exists on the server, and ID 7 does not; after
        // transferRemove the ID 1 interest is gone.
        assertTrue(interests.transferDoesExist(item));
        item.setInterestID(7);
        assertFalse(interests.transferDoesExist(item));
        item.setInterestID(1);
        interests.transferRemove(item);
        assertFalse(interests.transferDoesExist(item));
    }

    @Test
    public void aSummaryColumnNameClashesOnlyWithinItsSummary() throws Exception {
        ChannelInterestSummaryColumnData columns = new ChannelInterestSummaryColumnData(osc, conn);
        // "Serial" already exists in summary 1, so adding it there clashes, while in summary 2 it
        // does not.
        assertNotNull(columns.validateAdd("Serial", 1, 0));
        assertNull(columns.validateAdd("Serial", 2, 0));
        com.velvedex.centralconfig.common.ChannelInterestSummaryColumnItem serial =
            new com.velvedex.centralconfig.common.ChannelInterestSummaryColumnItem("Serial", 1, 1, 0);
        assertTrue(columns.transferDoesExist(serial));
        columns.transferRemove(serial);
        assertFalse(columns.transferDoesExist(serial));
    }

    @Test
    public void sixtyFourBitPropertiesKeepTheirValue() throws Exception {
        com.velvedex.centralconfig.common.PropertyItem item = new com.velvedex.centralconfig.common.PropertyItem();
        item.setType(PropertiesData.PROP_TYPE_INTEGER64);
        item.setValue("3000000000");
        // 3000000000 is above the int maximum of 2147483647, so it must come back as a Long with
        // the same value.
        assertEquals(3000000000L, new PropertiesData(osc, conn).getTypedValue(item));
    }

    @Test
    public void integerFieldsAreCheckedOnTheirText() throws Exception {
        MetaData meta = new ObjectServerData(osc, conn).getMetaData();
        meta.fillCache();
        // The text "12" passes the check for the integer Severity column and "x" gets a non-null
        // error.
        assertNull(ObjectServerData.verifyField(new JTextField("12"), meta, "Severity", "alerts", "status",
                                                "Severity", false));
        assertNotNull(ObjectServerData.verifyField(new JTextField("x"), meta, "Severity", "alerts", "status",
                                                   "Severity", false));
    }
}
