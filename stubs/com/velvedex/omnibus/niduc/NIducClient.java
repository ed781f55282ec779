/*
 * Four parts work in turn over one shared, lock-guarded state of snapshots, pending change sets
 * and the last message id: connEstablish resets that state and runs a first poll, which records
 * each watched table and the current highest MsgID without producing messages. Each later poll
 * rebuilds the user's channels, watches the registered tables plus every channel table, and drops
 * snapshots of tables no longer watched. It then diffs each table against its last read: GetIduc
 * change sets build up in pending for osTableGetIduc to drain, while EvtFT and command messages go
 * back to clientRun. clientRun hands each message to the matching overridable processIducConnMsg
 * method and sleeps in 100 ms steps, so clientStop takes effect within about 100 ms.
 */
package com.velvedex.omnibus.niduc;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the IDUC client library of the ObjectServer, whose wire protocol is not available.
 * It does the work of the IDUC channel over the JDBC connection of the ObjectServer (stand-in)
 * that the caller hands to connEstablish: clientRun polls that connection every POLL_MILLIS and
 * turns
 * <ul>
 * <li>changes to the registered tables into GetIduc messages, whose change sets osTableGetIduc
 * hands out;</li>
 * <li>new or changed rows of the tables behind the login user's channels (iduc_system.channel*,
 * with an interest of the user, one of the user's groups or anyone) into EvtFT messages that
 * carry the channel's summary columns in their position order;</li>
 * <li>the rows that "iduc actcmd" and "iduc sndmsg" leave in MESSAGES_TABLE into ActCmd and
 * SndMsg messages for the clients of that channel.</li>
 * </ul>
 * Rows are told apart by their Serial column, or by all their columns where there is none. What
 * the tables hold when they are first read is taken as known and sends nothing.
 */
public class NIducClient {
    static final long POLL_MILLIS = 1000;

    /** Where the ObjectServer stand-in keeps the "iduc actcmd" and "iduc sndmsg" commands. */
    static final String MESSAGES_TABLE = "iduc_system.messages";

    private static int sessions = 0;

    private final int level;

    private Connection iducConn;

    private volatile boolean connected = false;

    private volatile boolean stopRequested = false;

    private String iducHostname = "";

    private String iducPort = "";

    private int iducSPID = 0;

    private String userName = "";

    private final Vector registered = new Vector();

    /** "db.table" to the Snapshot last read. */
    private final Map snapshots = new HashMap();

    /** "db.table" to the NIducClientIducSetTbl not yet fetched by osTableGetIduc. */
    private final Hashtable pending = new Hashtable();

    /** Highest MsgID of MESSAGES_TABLE seen; -1 before the first read. */
    private long lastMessageId = -1;

    public NIducClient(int level) {
        this.level = level;
    }

    /**
     * Opens the IDUC session on the given SQL connection. It learns the server's host and port
     * and the login user from the connection.
     */
    public void connEstablish(Connection conn) throws NIducException {
        if (conn == null) {
            throw new NIducException("IDUC: no connection to the ObjectServer.");
        }
        try {
            if (conn.isClosed()) {
                throw new NIducException("IDUC: the connection to the ObjectServer is closed.");
            }
            String url = conn.getMetaData().getURL();
            userName = conn.getMetaData().getUserName();
            if (url != null) {
                String[] parts = url.split(":");
                if (parts.length >= 2) {
                    iducHostname = parts[parts.length - 2];
                    iducPort = parts[parts.length - 1];
                }
            }
        } catch (SQLException e) {
            throw new NIducException("IDUC: " + e.getMessage());
        }
        synchronized (NIducClient.class) {
            iducSPID = ++sessions;
        }
        synchronized (this) {
            iducConn = conn;
            registered.clear();
            snapshots.clear();
            pending.clear();
            lastMessageId = -1;
            stopRequested = false;
            connected = true;
        }
        try {
            poll();
        } catch (SQLException e) {
            connected = false;
            throw new NIducException("IDUC: " + e.getMessage());
        }
    }

    /**
     * Ends the IDUC session; the SQL connection stays as it is. It may be called more than once.
     */
    public synchronized void connShutdown() throws NIducException {
        connected = false;
        stopRequested = true;
        iducConn = null;
        registered.clear();
        snapshots.clear();
        pending.clear();
    }

    /**
     * Reads the IDUC channel and hands each message to its processIducConnMsg method, on the
     * calling thread, until clientStop. Returns false at once when not connected.
     */
    public boolean clientRun() throws NIducException {
        if (!connected) {
            return false;
        }
        while (!stopRequested && connected) {
            Vector messages;
            try {
                messages = poll();
            } catch (SQLException e) {
                if (stopRequested || !connected) {
                    break;
                }
                connected = false;
                throw new NIducException("IDUC: connection to the ObjectServer lost. ["
                        + e.getMessage() + "]", NIducException.NRC_CONNECTION_LOST);
            }
            for (int i = 0; i < messages.size() && !stopRequested; i++) {
                dispatch((NIducClientConnMsg) messages.get(i));
            }
            for (long slept = 0; slept < POLL_MILLIS && !stopRequested; slept += 100) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Asks clientRun to return; it does not wait for it.
     */
    public void clientStop() {
        stopRequested = true;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Checks that the server still answers; an exception means the connection is lost.
     */
    public void osFlushData(Connection conn) throws NIducException {
        try {
            if (conn == null || conn.isClosed()) {
                throw new SQLException("connection closed");
            }
            Statement st = conn.createStatement();
            try {
                st.executeQuery("select count(*) from iduc_system.channel").close();
            } finally {
                st.close();
            }
        } catch (SQLException e) {
            throw new NIducException("IDUC: flush failed. [" + e.getMessage() + "]",
                    NIducException.NRC_CONNECTION_LOST);
        }
    }

    /**
     * Asks for GetIduc messages when the table ("db.table") changes.
     */
    public synchronized void osTableUpdatesRegister(Connection conn, String dbDotTable)
            throws NIducException {
        if (!connected) {
            throw new NIducException("IDUC: not connected.");
        }
        try {
            snapshots.put(dbDotTable, Snapshot.read(conn, dbDotTable));
        } catch (SQLException e) {
            throw new NIducException("IDUC: cannot register '" + dbDotTable + "'. ["
                    + e.getMessage() + "]");
        }
        if (!registered.contains(dbDotTable)) {
            registered.add(dbDotTable);
        }
    }

    public synchronized void osTableUpdatesUnregister(Connection conn, String dbDotTable)
            throws NIducException {
        registered.remove(dbDotTable);
        pending.remove(dbDotTable);
    }

    /**
     * Hands out, and forgets, the changes of the named tables since they were last fetched.
     */
    public NIducClientIducSet osTableGetIduc(Connection conn, Vector tableNames)
            throws NIducException {
        NIducClientIducSet set = new NIducClientIducSet();
        synchronized (this) {
            for (int i = 0; i < tableNames.size(); i++) {
                String name = (String) tableNames.get(i);
                NIducClientIducSetTbl tbl = (NIducClientIducSetTbl) pending.remove(name);
                if (tbl == null) {
                    Snapshot snap = (Snapshot) snapshots.get(name);
                    tbl = new NIducClientIducSetTbl(name, snap == null ? new int[0]
                            : snap.keyTypes());
                }
                set.add(tbl);
            }
        }
        return set;
    }

    public String getIducHostname() {
        return iducHostname;
    }

    public String getIducPort() {
        return iducPort;
    }

    public int getIducSPID() {
        return iducSPID;
    }

    public int getIducLevelMajorVersion() {
        return level / 10;
    }

    public void processIducConnMsgEvtFT(NIducClientConnMsg msg) throws NIducException {
    }

    public void processIducConnMsgGetIduc(NIducClientConnMsg msg) throws NIducException {
    }

    public void processIducConnMsgActCmd(NIducClientConnMsg msg) throws NIducException {
    }

    public void processIducConnMsgSndMsg(NIducClientConnMsg msg) throws NIducException {
    }

    private void dispatch(NIducClientConnMsg msg) throws NIducException {
        if (msg instanceof NIducClientConnMsgEvtFT) {
            processIducConnMsgEvtFT(msg);
        } else if (msg instanceof NIducClientConnMsgGetIduc) {
            processIducConnMsgGetIduc(msg);
        } else if (msg instanceof NIducClientConnMsgActCmd) {
            processIducConnMsgActCmd(msg);
        } else if (msg instanceof NIducClientConnMsgSndMsg) {
            processIducConnMsgSndMsg(msg);
        }
    }

    /**
     * One read of the channel: compares every watched table with its last read and gathers the
     * messages that the changes and new commands give.
     */
    synchronized Vector poll() throws SQLException {
        Vector messages = new Vector();
        Connection conn = iducConn;
        if (conn == null || conn.isClosed()) {
            throw new SQLException("connection closed");
        }
        Map channels = userChannels(conn);

        List watched = new ArrayList(registered);
        for (Iterator it = channels.values().iterator(); it.hasNext();) {
            for (Iterator s = ((List) it.next()).iterator(); s.hasNext();) {
                String table = ((Summary) s.next()).table;
                if (!watched.contains(table)) {
                    watched.add(table);
                }
            }
        }
        snapshots.keySet().retainAll(watched);

        Vector changedTables = new Vector();
        Vector events = new Vector();
        for (Iterator it = watched.iterator(); it.hasNext();) {
            String table = (String) it.next();
            Snapshot now = Snapshot.read(conn, table);
            Snapshot before = (Snapshot) snapshots.put(table, now);
            if (before == null) {
                continue;
            }
            List inserted = new ArrayList();
            List updated = new ArrayList();
            List deleted = new ArrayList();
            now.compare(before, inserted, updated, deleted);
            if (inserted.isEmpty() && updated.isEmpty() && deleted.isEmpty()) {
                continue;
            }
            if (registered.contains(table)) {
                NIducClientIducSetTbl tbl = (NIducClientIducSetTbl) pending.get(table);
                if (tbl == null) {
                    tbl = new NIducClientIducSetTbl(table, now.keyTypes());
                    pending.put(table, tbl);
                }
                before.addItems(tbl.getDeleteList(), deleted);
                now.addItems(tbl.getUpdateList(), updated);
                now.addItems(tbl.getInsertList(), inserted);
                changedTables.add(table);
            }
            for (Iterator c = channels.entrySet().iterator(); c.hasNext();) {
                Map.Entry channel = (Map.Entry) c.next();
                for (Iterator s = ((List) channel.getValue()).iterator(); s.hasNext();) {
                    Summary summary = (Summary) s.next();
                    if (summary.table.equals(table)) {
                        now.addEvents(events, (String) channel.getKey(), summary,
                                NIducClientConnMsgEvtFT.INSERT, inserted);
                        now.addEvents(events, (String) channel.getKey(), summary,
                                NIducClientConnMsgEvtFT.UPDATE, updated);
                    }
                }
            }
        }
        if (!changedTables.isEmpty()) {
            messages.add(new NIducClientConnMsgGetIduc(changedTables));
        }
        messages.addAll(events);
        readCommands(conn, channels.keySet(), messages);
        return messages;
    }

    /**
     * The user's channels, each with its summaries in channel_summary order.
     */
    private Map userChannels(Connection conn) throws SQLException {
        Long userId = null;
        for (Iterator it = rows(conn, "security.users").iterator(); it.hasNext();) {
            Map row = (Map) it.next();
            if (userName.equals(text(row.get("USERNAME")))) {
                userId = Long.valueOf(number(row.get("USERID")));
            }
        }
        List groupIds = new ArrayList();
        for (Iterator it = rows(conn, "security.group_members").iterator(); it.hasNext();) {
            Map row = (Map) it.next();
            if (userId != null && userId.longValue() == number(row.get("USERID"))) {
                groupIds.add(Long.valueOf(number(row.get("GROUPID"))));
            }
        }
        List groupNames = new ArrayList();
        for (Iterator it = rows(conn, "security.groups").iterator(); it.hasNext();) {
            Map row = (Map) it.next();
            if (groupIds.contains(Long.valueOf(number(row.get("GROUPID"))))) {
                groupNames.add(text(row.get("GROUPNAME")));
            }
        }
        List interested = new ArrayList();
        for (Iterator it = rows(conn, "iduc_system.channel_interest").iterator(); it.hasNext();) {
            Map row = (Map) it.next();
            String element = text(row.get("ELEMENTNAME"));
            boolean isGroup = number(row.get("ISGROUP")) != 0;
            if (element.trim().length() == 0
                    || (isGroup ? groupNames.contains(element) : element.equals(userName))) {
                interested.add(Long.valueOf(number(row.get("CHANNELID"))));
            }
        }
        Map channelNames = new HashMap();
        for (Iterator it = rows(conn, "iduc_system.channel").iterator(); it.hasNext();) {
            Map row = (Map) it.next();
            Long id = Long.valueOf(number(row.get("CHANNELID")));
            if (interested.contains(id)) {
                channelNames.put(id, text(row.get("NAME")));
            }
        }
        List columns = rows(conn, "iduc_system.channel_summary_cols");
        Map channels = new LinkedHashMap();
        for (Iterator it = rows(conn, "iduc_system.channel_summary").iterator(); it.hasNext();) {
            Map row = (Map) it.next();
            String name = (String) channelNames.get(Long.valueOf(number(row.get("CHANNELID"))));
            if (name == null) {
                continue;
            }
            long summaryId = number(row.get("SUMMARYID"));
            String[] byPosition = new String[columns.size()];
            List names = new ArrayList();
            for (Iterator c = columns.iterator(); c.hasNext();) {
                Map col = (Map) c.next();
                String column = text(col.get("COLUMNNAME"));
                int position = (int) number(col.get("POSITION"));
                if (number(col.get("SUMMARYID")) == summaryId && !names.contains(column)
                        && position >= 0 && position < byPosition.length) {
                    names.add(column);
                    byPosition[position] = column;
                }
            }
            names.clear();
            for (int i = 0; i < byPosition.length; i++) {
                if (byPosition[i] != null) {
                    names.add(byPosition[i]);
                }
            }
            List summaries = (List) channels.get(name);
            if (summaries == null) {
                summaries = new ArrayList();
                channels.put(name, summaries);
            }
            summaries.add(new Summary(text(row.get("DATABASENAME")) + "."
                    + text(row.get("TABLENAME")), (String[]) names.toArray(new String[0])));
        }
        return channels;
    }

    /**
     * Adds the commands sent to the given channels since the last read. A server without the
     * command table sends none.
     */
    private void readCommands(Connection conn, java.util.Set channels, Vector messages)
            throws SQLException {
        List commands;
        try {
            commands = rows(conn, MESSAGES_TABLE);
        } catch (SQLException e) {
            if (conn.isClosed()) {
                throw e;
            }
            return;
        }
        long highest = lastMessageId;
        for (Iterator it = commands.iterator(); it.hasNext();) {
            Map row = (Map) it.next();
            long id = number(row.get("MSGID"));
            if (lastMessageId >= 0 && id > lastMessageId
                    && channels.contains(text(row.get("CHANNELNAME")))) {
                String msg = text(row.get("MSGTEXT"));
                if ("actcmd".equalsIgnoreCase(text(row.get("KIND")))) {
                    messages.add(new NIducClientConnMsgActCmd(msg.getBytes()));
                } else {
                    messages.add(new NIducClientConnMsgSndMsg(msg));
                }
            }
            highest = Math.max(highest, id);
        }
        lastMessageId = Math.max(highest, 0);
    }

    /**
     * All rows of a table, each a map of upper-case column name to value.
     */
    static List rows(Connection conn, String table) throws SQLException {
        List rows = new ArrayList();
        Statement st = conn.createStatement();
        try {
            ResultSet rs = st.executeQuery("select * from " + table);
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                Map row = new HashMap();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    row.put(md.getColumnName(i).toUpperCase(), rs.getObject(i));
                }
                rows.add(row);
            }
            rs.close();
        } finally {
            st.close();
        }
        return rows;
    }

    static String text(Object value) {
        return value == null ? "" : value.toString().trim();
    }

    static long number(Object value) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue() ? 1 : 0;
        }
        try {
            return Long.parseLong(text(value));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A table of a channel, with the channel's summary columns of it in position order. */
    static class Summary {
        final String table;

        final String[] columns;

        Summary(String table, String[] columns) {
            this.table = table;
            this.columns = columns;
        }
    }

    /** The rows of a table at one read, by key. */
    static class Snapshot {
        String[] names;

        int[] types;

        int[] keys;

        Map rows = new LinkedHashMap();

        static Snapshot read(Connection conn, String table) throws SQLException {
            Snapshot snap = new Snapshot();
            Statement st = conn.createStatement();
            try {
                ResultSet rs = st.executeQuery("select * from " + table);
                ResultSetMetaData md = rs.getMetaData();
                int count = md.getColumnCount();
                snap.names = new String[count];
                snap.types = new int[count];
                int serial = -1;
                for (int i = 0; i < count; i++) {
                    snap.names[i] = md.getColumnName(i + 1);
                    snap.types[i] = md.getColumnType(i + 1);
                    if (snap.names[i].equalsIgnoreCase("Serial")) {
                        serial = i;
                    }
                }
                if (serial >= 0) {
                    snap.keys = new int[] { serial };
                } else {
                    snap.keys = new int[count];
                    for (int i = 0; i < count; i++) {
                        snap.keys[i] = i;
                    }
                }
                while (rs.next()) {
                    Object[] row = new Object[count];
                    for (int i = 0; i < count; i++) {
                        row[i] = value(rs.getObject(i + 1));
                    }
                    snap.rows.put(Arrays.deepToString(snap.keyValues(row).toArray()), row);
                }
                rs.close();
            } finally {
                st.close();
            }
            return snap;
        }

        /**
         * Times become UTC seconds and large numbers plain ones, so that every value is a plain
         * number or text.
         */
        static Object value(Object v) {
            if (v instanceof java.util.Date) {
                return Long.valueOf(((java.util.Date) v).getTime() / 1000L);
            }
            if (v instanceof java.math.BigDecimal && ((java.math.BigDecimal) v).scale() <= 0) {
                return Long.valueOf(((java.math.BigDecimal) v).longValue());
            }
            if (v instanceof String) {
                String s = (String) v;
                return s.endsWith("\0") ? s.substring(0, s.length() - 1) : s;
            }
            return v;
        }

        Vector keyValues(Object[] row) {
            Vector values = new Vector();
            for (int i = 0; i < keys.length; i++) {
                values.add(row[keys[i]]);
            }
            return values;
        }

        int[] keyTypes() {
            int[] keyTypes = new int[keys.length];
            for (int i = 0; i < keys.length; i++) {
                keyTypes[i] = types[keys[i]];
            }
            return keyTypes;
        }

        /** Sorts the rows of this read against an earlier one of the same table. */
        void compare(Snapshot before, List inserted, List updated, List deleted) {
            for (Iterator it = rows.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                Object[] old = (Object[]) before.rows.get(e.getKey());
                if (old == null) {
                    inserted.add(e.getValue());
                } else if (!Arrays.deepEquals(old, (Object[]) e.getValue())) {
                    updated.add(e.getValue());
                }
            }
            for (Iterator it = before.rows.entrySet().iterator(); it.hasNext();) {
                Map.Entry e = (Map.Entry) it.next();
                if (!rows.containsKey(e.getKey())) {
                    deleted.add(e.getValue());
                }
            }
        }

        void addItems(NIducClientIducSetItemList list, List changed) {
            for (Iterator it = changed.iterator(); it.hasNext();) {
                Object[] row = (Object[]) it.next();
                list.add(new NIducClientIducSetItem(keyValues(row), get(row, "ServerSerial"),
                        get(row, "ServerName")));
            }
        }

        void addEvents(Vector events, String channel, Summary summary, String action,
                List changed) {
            for (Iterator it = changed.iterator(); it.hasNext();) {
                Object[] row = (Object[]) it.next();
                Vector summaryList = new Vector();
                for (int i = 0; i < summary.columns.length; i++) {
                    summaryList.add(named(row, column(summary.columns[i]), summary.columns[i]));
                }
                Vector keyvalList = new Vector();
                for (int i = 0; i < keys.length; i++) {
                    keyvalList.add(named(row, keys[i], names[keys[i]]));
                }
                events.add(new NIducClientConnMsgEvtFT(channel, summary.table, action,
                        summaryList, keyvalList));
            }
        }

        NIducClientNamedValue named(Object[] row, int index, String name) {
            if (index < 0) {
                return new NIducClientNamedValue(name, null, NIducClientNamedValue.NUMBER);
            }
            int type = types[index];
            boolean isString = type == Types.CHAR || type == Types.VARCHAR
                    || type == Types.LONGVARCHAR || type == Types.NCHAR
                    || type == Types.NVARCHAR || type == Types.CLOB;
            return new NIducClientNamedValue(name, row[index],
                    isString ? NIducClientNamedValue.STRING : NIducClientNamedValue.NUMBER);
        }

        int column(String name) {
            for (int i = 0; i < names.length; i++) {
                if (names[i].equalsIgnoreCase(name)) {
                    return i;
                }
            }
            return -1;
        }

        Object get(Object[] row, String name) {
            int index = column(name);
            return index < 0 ? null : row[index];
        }
    }
}
