package com.velvedex.stubs.objectserver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the ObjectServer's SQL dialect (the event server itself can't be had): turns the
 * statements the programs send into work on the H2 database that ObjectServerStandIn serves.
 * Plain SQL goes through after the trivial differences (trailing ';', the \' escape, %=);
 * the ObjectServer's own statements (users, groups, roles, triggers, procedures, signals, files,
 * restriction filters, databases and tables, system properties, iduc commands) are carried out
 * as rows in the catalog and security tables that the editors read back.
 */
public class OSDialect {

    /** Result of an ObjectServer command that was carried out. */
    public static final Integer DONE = Integer.valueOf(0);

    /** Data type codes of catalog.columns, by type name. */
    static final String[] TYPE_NAMES = {"integer", "utc", "varchar", "incr", "char", "unsigned", "boolean",
        "real", "binary", "integer64", "unsigned64"};
    static final int[] TYPE_CODES = {0, 1, 2, 5, 10, 12, 13, 14, 15, 16, 17};

    private final Connection c;
    private final String skel;
    private final List<String> lits;
    private Matcher m;

    private OSDialect(Connection c, String sql) {
        this.c = c;
        this.lits = new ArrayList<String>();
        this.skel = strip(skeleton(sql, lits));
    }

    /**
     * Carries out an ObjectServer statement. Returns DONE for a command, a ResultSet for a
     * query of the dialect, or null when the statement is plain SQL (see rewrite).
     */
    public static Object execute(Connection c, String sql) throws SQLException {
        OSDialect d = new OSDialect(c, sql);
        if (d.skel.indexOf(';') < 0 || Pattern.compile("(?is).*\\bbegin\\b.*").matcher(d.skel).matches())
            return d.run(false);
        // Several statements in one go; a trigger or procedure body keeps its semicolons.
        for (String part : d.skel.split(";")) {
            String one = restore(part, d.lits);
            if (one.length() > 0 && execute(c, one) == null) {
                Statement st = c.createStatement();
                st.execute(rewrite(one));
                st.close();
            }
        }
        return DONE;
    }

    /** Plain SQL as H2 takes it. */
    public static String rewrite(String sql) {
        List<String> lits = new ArrayList<String>();
        String s = strip(skeleton(sql, lits)).replace("%=", " ILIKE ");
        return restore(s, lits);
    }

    /** Replaces each string literal by $n and collects its value in lits. */
    static String skeleton(String sql, List<String> lits) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < sql.length()) {
            char ch = sql.charAt(i);
            if (ch != '\'') {
                out.append(ch);
                i++;
                continue;
            }
            StringBuilder lit = new StringBuilder();
            i++;
            while (i < sql.length()) {
                ch = sql.charAt(i);
                if (ch == '\\' && i + 1 < sql.length()) {
                    lit.append(sql.charAt(i + 1));
                    i += 2;
                } else if (ch == '\'' && i + 1 < sql.length() && sql.charAt(i + 1) == '\'') {
                    lit.append('\'');
                    i += 2;
                } else if (ch == '\'') {
                    i++;
                    break;
                } else {
                    lit.append(ch);
                    i++;
                }
            }
            out.append('$').append(lits.size()).append('$');
            lits.add(lit.toString());
        }
        return out.toString();
    }

    static String strip(String s) {
        s = s.trim();
        while (s.endsWith(";"))
            s = s.substring(0, s.length() - 1).trim();
        return s;
    }

    /** Puts the literals back, quoted the standard way. */
    static String restore(String s, List<String> lits) {
        Matcher lm = Pattern.compile("\\$(\\d+)\\$").matcher(s);
        StringBuffer out = new StringBuffer();
        while (lm.find()) {
            String lit = lits.get(Integer.parseInt(lm.group(1)));
            lm.appendReplacement(out, Matcher.quoteReplacement("'" + lit.replace("'", "''") + "'"));
        }
        lm.appendTail(out);
        return out.toString().trim();
    }

    private boolean on(String regex) {
        m = Pattern.compile("(?is)" + regex).matcher(skel);
        return m.matches();
    }

    private String src(int group) {
        return m.group(group) == null ? "" : restore(m.group(group), lits).trim();
    }

    /** A name given as a literal ($n) or a word. */
    private String name(int group) {
        String g = m.group(group).trim();
        return g.startsWith("$") ? lits.get(Integer.parseInt(g.substring(1, g.length() - 1))) : g;
    }

    private static boolean bool(String s) {
        return s != null && s.equalsIgnoreCase("true");
    }

    private static final String NAME = "(\\$\\d+\\$|\\w+)\\s*";
    private static final String BLOCKS = "(?:when\\s+(.*?)\\s*)?(declare\\b.*?)?\\s*(begin\\b.*)";

    private Object run(boolean dry) throws SQLException {
        if (on("get\\s+prop\\s+(\\S+)"))
            return getProp(m.group(1));
        if (on("check\\s+statement\\s+\\$(\\d+)\\$\\s*(syntax\\s+only)?")) {
            if (!dry)
                check(lits.get(Integer.parseInt(m.group(1))));
            return DONE;
        }
        if (on("iduc\\s+(\\w+)\\s+\\$(\\d+)\\$\\s*,\\s*\\$(\\d+)\\$")) {
            if (!dry)
                update("insert into iduc_system.messages (Kind, ChannelName, MsgText) values (?, ?, ?)",
                       m.group(1).toLowerCase(Locale.ENGLISH), lit(2), lit(3));
            return DONE;
        }
        return dry ? (matchesCommand() ? DONE : null) : command();
    }

    private String lit(int group) {
        return lits.get(Integer.parseInt(m.group(group)));
    }

    /** The command forms, in the order they are tried. */
    private static final String[] COMMANDS = {
        "create\\s+database\\s+(\\w+)",
        "drop\\s+database\\s+(\\w+)",
        "create\\s+table\\s+(\\w+)\\.(\\w+)\\s*(persistent|virtual)?\\s*\\((.*)\\)",
        "drop\\s+table\\s+(\\w+)\\.(\\w+)",
        "alter\\s+table\\s+(\\w+)\\.(\\w+)\\s+add\\s+(?:column\\s+)?(.*)",
        "alter\\s+table\\s+(\\w+)\\.(\\w+)\\s+drop\\s+(?:column\\s+)?(\\w+)",
        "alter\\s+table\\s+(\\w+)\\.(\\w+)\\s+(alter\\s+column\\s.*)",
        "create\\s+user\\s+" + NAME + "id\\s+(\\d+)\\s+full\\s+name\\s+\\$(\\d+)\\$\\s*password\\s+\\$(\\d+)\\$\\s*(?:encrypted\\s+)?pam\\s+(true|false)",
        "alter\\s+(user|group)\\s+" + NAME + "(assign|remove)\\s+restriction\\s+filter\\s+(\\w+)",
        "alter\\s+user\\s+" + NAME + "(set\\s.*)",
        "drop\\s+user\\s+" + NAME,
        "create\\s+group\\s+" + NAME + "id\\s+(\\d+)\\s*(?:comment\\s+\\$(\\d+)\\$)?",
        "alter\\s+group\\s+" + NAME + "set\\s+comment\\s+\\$(\\d+)\\$",
        "alter\\s+group\\s+" + NAME + "(assign|remove)\\s+members\\s+\\$(\\d+)\\$",
        "drop\\s+group\\s+" + NAME,
        "create\\s+role\\s+" + NAME + "id\\s+(\\d+)\\s*(?:comment\\s+\\$(\\d+)\\$)?",
        "alter\\s+role\\s+" + NAME + "set\\s+comment\\s+\\$(\\d+)\\$",
        "drop\\s+role\\s+" + NAME,
        "(grant|revoke)\\s+role\\s+" + NAME + "(?:to|from)\\s+group\\s+" + NAME,
        "create\\s+or\\s+replace\\s+trigger\\s+group\\s+(\\w+)",
        "drop\\s+trigger\\s+group\\s+(\\w+)",
        "alter\\s+trigger\\s+group\\s+(\\w+)\\s+set\\s+enabled\\s+(true|false)",
        "create\\s+or\\s+replace\\s+trigger\\s+(\\w+)\\s+(.*)",
        "alter\\s+trigger\\s+(\\w+)\\s+(set\\s.*)",
        "drop\\s+trigger\\s+(\\w+)",
        "create\\s+or\\s+replace\\s+procedure\\s+(\\w+)\\s*(.*)",
        "drop\\s+procedure\\s+(\\w+)",
        "create\\s+or\\s+replace\\s+signal\\s+(\\w+)\\s*(.*)",
        "drop\\s+signal\\s+(\\w+)",
        "create\\s+(?:or\\s+replace\\s+)?file\\s+(\\w+)\\s+\\$(\\d+)\\$\\s*(?:maxfiles\\s+(\\d+))?\\s*(?:maxsize\\s+(\\d+)\\s*(\\w+)?)?",
        "alter\\s+file\\s+(\\w+)\\s+set\\s+enabled\\s+(true|false)",
        "alter\\s+file\\s+(\\w+)\\s+truncate",
        "drop\\s+file\\s+(\\w+)",
        "create\\s+or\\s+replace\\s+restriction\\s+filter\\s+(\\w+)\\s+on\\s+(\\w+)\\.(\\w+)\\s+where\\s+(.*)",
        "drop\\s+restriction\\s+filter\\s+(\\w+)",
        "alter\\s+system\\s+set\\s+\\$(\\d+)\\$\\s*=\\s*(.*)",
        "alter\\s+system\\s+drop\\s+connection\\s+(\\d+)",
        "(grant|revoke)\\s+(.+?)(?:\\s+on\\s+(\\w+)\\s+(\\S+))?\\s+(?:to|from)\\s+role\\s+" + NAME,
    };

    private boolean matchesCommand() {
        for (int i = 0; i < COMMANDS.length; i++)
            if (on(COMMANDS[i]))
                return true;
        return false;
    }

    private Object command() throws SQLException {
        int k = 0;
        for (; k < COMMANDS.length; k++)
            if (on(COMMANDS[k]))
                break;
        switch (k) {
        case 0:
            createDatabase(c, m.group(1));
            break;
        case 1:
            exec("drop schema " + m.group(1) + " cascade");
            update("delete from catalog.columns where DatabaseName = ?", m.group(1));
            update("delete from catalog.tables where DatabaseName = ?", m.group(1));
            update("delete from catalog.databases where DatabaseName = ?", m.group(1));
            break;
        case 2:
            createTable(c, m.group(1), m.group(2), m.group(3), src(4), true, true);
            break;
        case 3:
            exec("drop table " + m.group(1) + "." + m.group(2));
            update("delete from catalog.columns where DatabaseName = ? and TableName = ?", m.group(1), m.group(2));
            update("delete from catalog.tables where DatabaseName = ? and TableName = ?", m.group(1), m.group(2));
            break;
        case 4:
            addColumns(c, m.group(1), m.group(2), src(3), false);
            break;
        case 5:
            exec("alter table " + m.group(1) + "." + m.group(2) + " drop column " + m.group(3));
            update("delete from catalog.columns where DatabaseName = ? and TableName = ? and upper(ColumnName) = upper(?)",
                   m.group(1), m.group(2), m.group(3));
            break;
        case 6:
            alterColumns(m.group(1), m.group(2), m.group(3));
            break;
        case 7:
            update("insert into security.users (UserID, UserName, FullName, Passwd, UsePAM, Enabled, SystemUser)"
                   + " values (?, ?, ?, ?, ?, true, false)",
                   Integer.valueOf(m.group(2)), name(1), lit(3), lit(4), Boolean.valueOf(bool(m.group(5))));
            break;
        case 8:
            assignRestriction();
            break;
        case 9:
            alterUser(name(1), m.group(2));
            break;
        case 10: {
            Integer uid = id("select UserID from security.users where UserName = ?", name(1));
            update("delete from security.group_members where UserID = ?", uid);
            update("delete from security.restriction_filters where GranteeType = 0 and GranteeID = ?", uid);
            update("delete from security.users where UserID = ?", uid);
            break;
        }
        case 11:
            update("insert into security.groups (GroupID, GroupName, Description, SystemGroup) values (?, ?, ?, false)",
                   Integer.valueOf(m.group(2)), name(1), m.group(3) == null ? "" : lit(3));
            break;
        case 12:
            update("update security.groups set Description = ? where GroupName = ?", lit(2), name(1));
            break;
        case 13:
            members(name(1), m.group(2).equalsIgnoreCase("assign"), lit(3));
            break;
        case 14: {
            Integer gid = id("select GroupID from security.groups where GroupName = ?", name(1));
            update("delete from security.group_members where GroupID = ?", gid);
            update("delete from security.role_grants where GranteeType = 2 and GranteeID = ?", gid);
            update("delete from security.restriction_filters where GranteeType = 2 and GranteeID = ?", gid);
            update("delete from security.groups where GroupID = ?", gid);
            break;
        }
        case 15:
            update("insert into security.roles (RoleID, RoleName, Description, SystemRole) values (?, ?, ?, false)",
                   Integer.valueOf(m.group(2)), name(1), m.group(3) == null ? "" : lit(3));
            break;
        case 16:
            update("update security.roles set Description = ? where RoleName = ?", lit(2), name(1));
            break;
        case 17: {
            Integer rid = id("select RoleID from security.roles where RoleName = ?", name(1));
            update("delete from security.role_grants where RoleID = ?", rid);
            update("delete from security.permissions where GranteeType = 1 and GranteeID = ?", rid);
            update("delete from security.roles where RoleID = ?", rid);
            break;
        }
        case 18: {
            Integer rid = id("select RoleID from security.roles where RoleName = ?", name(2));
            Integer gid = id("select GroupID from security.groups where GroupName = ?", name(3));
            update("delete from security.role_grants where GranteeType = 2 and GranteeID = ? and RoleID = ?", gid, rid);
            if (m.group(1).equalsIgnoreCase("grant"))
                update("insert into security.role_grants (GranteeType, GranteeID, RoleID) values (2, ?, ?)", gid, rid);
            break;
        }
        case 19:
            update("merge into catalog.trigger_groups (GroupName, IsEnabled) key (GroupName) values (?, true)", m.group(1));
            break;
        case 20:
            update("delete from catalog.trigger_groups where GroupName = ?", m.group(1));
            break;
        case 21:
            update("update catalog.trigger_groups set IsEnabled = ? where GroupName = ?",
                   Boolean.valueOf(bool(m.group(2))), m.group(1));
            break;
        case 22:
            createTrigger(m.group(1), m.group(2));
            break;
        case 23:
            alterTrigger(m.group(1), m.group(2));
            break;
        case 24:
            dropTrigger(m.group(1));
            break;
        case 25:
            createProcedure(m.group(1), m.group(2));
            break;
        case 26:
            dropProcedure(m.group(1));
            break;
        case 27:
            createSignal(m.group(1), m.group(2));
            break;
        case 28:
            update("delete from catalog.primitive_signal_parameters where SignalName = ?", m.group(1));
            update("delete from catalog.primitive_signals where SignalName = ?", m.group(1));
            break;
        case 29: {
            long size = m.group(4) == null ? 0 : Long.parseLong(m.group(4));
            String unit = m.group(5) == null ? "" : m.group(5).toLowerCase(Locale.ENGLISH);
            size *= unit.startsWith("k") ? 1024L : unit.startsWith("m") ? 1048576L : unit.startsWith("g") ? 1073741824L : 1L;
            update("merge into catalog.files (FileName, FilePath, MaximumFiles, MaximumSize, IsEnabled) key (FileName)"
                   + " values (?, ?, ?, ?, true)", m.group(1), lit(2),
                   Integer.valueOf(m.group(3) == null ? "1" : m.group(3)), Long.valueOf(size));
            break;
        }
        case 30:
            update("update catalog.files set IsEnabled = ? where FileName = ?", Boolean.valueOf(bool(m.group(2))), m.group(1));
            break;
        case 31:
            // Truncating a file here only checks that the file is registered and leaves any log
            // file untouched, unlike the ObjectServer, which empties the file.
            id("select FileName from catalog.files where FileName = ?", m.group(1));
            break;
        case 32:
            update("delete from catalog.files where FileName = ?", m.group(1));
            break;
        case 33:
            update("merge into catalog.restrictions (RestrictionName, DatabaseName, TableName, ConditionText)"
                   + " key (RestrictionName) values (?, ?, ?, ?)", m.group(1), m.group(2), m.group(3), src(4));
            break;
        case 34:
            update("delete from security.restriction_filters where RestrictionName = ?", m.group(1));
            update("delete from catalog.restrictions where RestrictionName = ?", m.group(1));
            break;
        case 35: {
            String v = m.group(2).trim();
            v = v.startsWith("$") ? lits.get(Integer.parseInt(v.substring(1, v.length() - 1))) : v;
            if (update("update catalog.properties set Value = ? where PropName = ? and IsModifyable = true",
                       v, lit(1)) == 0)
                throw new SQLException("Property " + lit(1) + " does not exist or cannot be changed");
            break;
        }
        case 36:
            id("select ConnectionID from catalog.connections where ConnectionID = ?", Integer.valueOf(m.group(1)));
            update("delete from catalog.connections where ConnectionID = ?", Integer.valueOf(m.group(1)));
            PreparedStatement abort = c.prepareStatement("call abort_session(?)");
            abort.setInt(1, Integer.parseInt(m.group(1)));
            abort.execute();
            abort.close();
            break;
        case 37:
            permission();
            break;
        default:
            return null;
        }
        return DONE;
    }

    /* ---- helpers ---- */

    private int update(String sql, Object... args) throws SQLException {
        return update(c, sql, args);
    }

    static int update(Connection c, String sql, Object... args) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        try {
            for (int i = 0; i < args.length; i++)
                ps.setObject(i + 1, args[i]);
            return ps.executeUpdate();
        } finally {
            ps.close();
        }
    }

    private void exec(String ddl) throws SQLException {
        Statement st = c.createStatement();
        try {
            st.execute(ddl);
        } finally {
            st.close();
        }
    }

    /** The first value the query gives; an error when it gives none. */
    private Integer id(String sql, Object arg) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        try {
            ps.setObject(1, arg);
            ResultSet rs = ps.executeQuery();
            if (!rs.next())
                throw new SQLException("Object " + arg + " does not exist");
            Object o = rs.getObject(1);
            return o instanceof Number ? Integer.valueOf(((Number) o).intValue()) : null;
        } finally {
            ps.close();
        }
    }

    private ResultSet getProp(String prop) throws SQLException {
        PreparedStatement ps = c.prepareStatement(
            "select cast(Value as int) as \"Integer\" from catalog.properties where PropName = ?",
            ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        ps.setString(1, prop);
        return ps.executeQuery();
    }

    /** Refuses with an SQLException the statement the server would refuse. */
    private void check(String sql) throws SQLException {
        OSDialect inner = new OSDialect(c, sql);
        if (inner.run(true) != null)
            return;
        c.prepareStatement(rewrite(sql)).close();
    }

    static void createDatabase(Connection c, String db) throws SQLException {
        Statement st = c.createStatement();
        st.execute("create schema " + db);
        st.close();
        update(c, "insert into catalog.databases (DatabaseName, IsSystem, NumTables) values (?, false, 0)", db);
    }

    /** Column definitions split at the commas outside parentheses. */
    static List<String> split(String list) {
        List<String> parts = new ArrayList<String>();
        int depth = 0;
        int start = 0;
        boolean quoted = false;
        for (int i = 0; i < list.length(); i++) {
            char ch = list.charAt(i);
            if (ch == '\'')
                quoted = !quoted;
            else if (!quoted && ch == '(')
                depth++;
            else if (!quoted && ch == ')')
                depth--;
            else if (!quoted && depth == 0 && ch == ',') {
                parts.add(list.substring(start, i).trim());
                start = i + 1;
            }
        }
        if (list.trim().length() > 0)
            parts.add(list.substring(start).trim());
        return parts;
    }

    static int typeCode(String type) throws SQLException {
        for (int i = 0; i < TYPE_NAMES.length; i++)
            if (TYPE_NAMES[i].equalsIgnoreCase(type))
                return TYPE_CODES[i];
        throw new SQLException("Unknown data type " + type);
    }

    private static final Pattern COLUMN = Pattern.compile(
        "(?is)(\\w+)\\s+(\\w+)\\s*(?:\\(\\s*(\\d+)\\s*\\))?(.*)");

    static void createTable(Connection c, String db, String table, String kind, String columns, boolean create,
                            boolean register) throws SQLException {
        StringBuilder ddl = new StringBuilder("create table " + db + "." + table + " (");
        StringBuilder keys = new StringBuilder();
        List<Object[]> rows = new ArrayList<Object[]>();
        boolean identity = false;
        for (String def : split(columns)) {
            Matcher cm = COLUMN.matcher(def);
            if (!cm.matches())
                throw new SQLException("Bad column definition: " + def);
            Object[] row = column(db, table, cm, rows.size());
            String opts = cm.group(4).toLowerCase(Locale.ENGLISH);
            if (Boolean.TRUE.equals(row[6]))
                keys.append(keys.length() == 0 ? "" : ", ").append(quote(row[2]));
            if (rows.size() > 0)
                ddl.append(", ");
            ddl.append(h2Column(row, opts, !identity));
            identity |= ((Integer) row[3]).intValue() == 5;
            rows.add(row);
        }
        if (keys.length() > 0)
            ddl.append(", primary key (").append(keys).append(')');
        if (create) {
            Statement st = c.createStatement();
            st.execute(ddl.append(')').toString());
            st.close();
        }
        if (register)
            register(c, db, table, kind, rows);
    }

    /** The catalog.columns row of a column definition. */
    private static Object[] column(String db, String table, Matcher cm, int position) throws SQLException {
        int type = typeCode(cm.group(2));
        String opts = cm.group(4).toLowerCase(Locale.ENGLISH);
        int length = cm.group(3) != null ? Integer.parseInt(cm.group(3))
            : (type == 13 ? 1 : type == 14 || type == 16 || type == 17 ? 8 : 4);
        return new Object[] {db, table, cm.group(1), Integer.valueOf(type),
            Integer.valueOf(length), Integer.valueOf(position), Boolean.valueOf(opts.contains("primary key")),
            Boolean.valueOf(opts.contains("hidden")), Boolean.valueOf(opts.contains("nomodify")),
            Boolean.valueOf(opts.contains("nodefault")), Boolean.FALSE};
    }

    private static String h2Column(Object[] row, String opts, boolean identityFree) {
        int type = ((Integer) row[3]).intValue();
        String h2;
        String def = "0";
        switch (type) {
        case 2:
        case 10:
            h2 = "varchar(" + row[4] + ")";
            def = "''";
            break;
        case 5:
            h2 = identityFree ? "int generated by default as identity" : "int";
            def = null;
            break;
        case 12:
        case 16:
        case 17:
            h2 = "bigint";
            break;
        case 13:
            h2 = "boolean";
            def = "false";
            break;
        case 14:
            h2 = "double precision";
            break;
        case 15:
            h2 = "varbinary(" + row[4] + ")";
            def = null;
            break;
        default:
            h2 = "int";
        }
        return quote(row[2]) + " " + h2 + (def == null || opts.contains("nodefault") ? "" : " default " + def);
    }

    /** Quoting lets names such as Default stand. */
    private static String quote(Object column) {
        return "\"" + column + "\"";
    }

    static void register(Connection c, String db, String table, String kind, List<Object[]> rows) throws SQLException {
        int tableId = 1;
        Statement st = c.createStatement();
        ResultSet rs = st.executeQuery("select coalesce(max(TableID), 0) + 1 from catalog.tables");
        if (rs.next())
            tableId = rs.getInt(1);
        st.close();
        update(c, "insert into catalog.tables (DatabaseName, TableName, Status, NumDependants, TableID, TableKind,"
               + " StorageKind, ServerID) values (?, ?, 0, 0, ?, 1, ?, 0)", db, table, Integer.valueOf(tableId),
               Integer.valueOf(kind != null && kind.equalsIgnoreCase("virtual") ? 2 : 1));
        for (Object[] row : rows)
            update(c, "insert into catalog.columns (DatabaseName, TableName, ColumnName, DataType, Length,"
                   + " OrdinalPosition, IsPrimaryKey, IsHidden, IsNoModify, IsNoDefault, IsSystem)"
                   + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", row);
    }

    static void addColumns(Connection c, String db, String table, String columns, boolean system) throws SQLException {
        PreparedStatement ps = c.prepareStatement("select count(*) from catalog.columns where DatabaseName = ? and TableName = ?");
        ps.setString(1, db);
        ps.setString(2, table);
        ResultSet rs = ps.executeQuery();
        rs.next();
        int position = rs.getInt(1);
        ps.close();
        Statement st;
        for (String def : split(columns)) {
            Matcher cm = COLUMN.matcher(def);
            if (!cm.matches())
                throw new SQLException("Bad column definition: " + def);
            Object[] row = column(db, table, cm, position++);
            st = c.createStatement();
            st.execute("alter table " + db + "." + table + " add column "
                       + h2Column(row, cm.group(4).toLowerCase(Locale.ENGLISH), false));
            st.close();
            update(c, "insert into catalog.columns (DatabaseName, TableName, ColumnName, DataType, Length,"
                   + " OrdinalPosition, IsPrimaryKey, IsHidden, IsNoModify, IsNoDefault, IsSystem)"
                   + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", row);
        }
    }

    private void alterColumns(String db, String table, String clauses) throws SQLException {
        Matcher am = Pattern.compile("(?is)alter\\s+column\\s+(\\w+)\\s+set\\s+(\\w+)\\s+(\\w+)").matcher(clauses);
        while (am.find()) {
            String col = am.group(1);
            String prop = am.group(2).toLowerCase(Locale.ENGLISH);
            String where = " where DatabaseName = ? and TableName = ? and upper(ColumnName) = upper(?)";
            if (prop.equals("width")) {
                exec("alter table " + db + "." + table + " alter column \"" + col + "\" varchar("
                     + Integer.parseInt(am.group(3)) + ")");
                update("update catalog.columns set Length = ?" + where, Integer.valueOf(am.group(3)), db, table, col);
            } else {
                String column = prop.equals("nomodify") ? "IsNoModify" : prop.equals("hidden") ? "IsHidden"
                    : prop.equals("nodefault") ? "IsNoDefault" : null;
                if (column == null)
                    throw new SQLException("Unknown column property " + prop);
                update("update catalog.columns set " + column + " = ?" + where,
                       Boolean.valueOf(bool(am.group(3))), db, table, col);
            }
        }
    }

    private void alterUser(String user, String sets) throws SQLException {
        Integer uid = id("select UserID from security.users where UserName = ?", user);
        Matcher sm = Pattern.compile("(?is)set\\s+(?:full\\s+name\\s+\\$(\\d+)\\$|pam\\s+(true|false)"
                                     + "|password\\s+\\$(\\d+)\\$\\s*(?:encrypted)?|enabled\\s+(true|false))").matcher(sets);
        while (sm.find()) {
            if (sm.group(1) != null)
                update("update security.users set FullName = ? where UserID = ?", lits.get(Integer.parseInt(sm.group(1))), uid);
            if (sm.group(2) != null)
                update("update security.users set UsePAM = ? where UserID = ?", Boolean.valueOf(bool(sm.group(2))), uid);
            if (sm.group(3) != null)
                update("update security.users set Passwd = ? where UserID = ?", lits.get(Integer.parseInt(sm.group(3))), uid);
            if (sm.group(4) != null)
                update("update security.users set Enabled = ? where UserID = ?", Boolean.valueOf(bool(sm.group(4))), uid);
        }
    }

    private void members(String group, boolean assign, String list) throws SQLException {
        Integer gid = id("select GroupID from security.groups where GroupName = ?", group);
        for (String user : list.split(",")) {
            user = user.trim();
            if (user.startsWith("'") && user.endsWith("'") && user.length() > 1)
                user = user.substring(1, user.length() - 1);
            if (user.length() == 0)
                continue;
            Integer uid = id("select UserID from security.users where UserName = ?", user);
            update("delete from security.group_members where UserID = ? and GroupID = ?", uid, gid);
            if (assign)
                update("insert into security.group_members (UserID, GroupID, Compat) values (?, ?, false)", uid, gid);
        }
    }

    private void assignRestriction() throws SQLException {
        boolean user = m.group(1).equalsIgnoreCase("user");
        Integer grantee = user ? id("select UserID from security.users where UserName = ?", name(2))
            : id("select GroupID from security.groups where GroupName = ?", name(2));
        Integer type = Integer.valueOf(user ? 0 : 2);
        String filter = m.group(4);
        update("delete from security.restriction_filters where GranteeType = ? and GranteeID = ? and RestrictionName = ?",
               type, grantee, filter);
        if (m.group(3).equalsIgnoreCase("assign")) {
            id("select RestrictionName from catalog.restrictions where RestrictionName = ?", filter);
            update("insert into security.restriction_filters (GranteeType, GranteeID, RestrictionName, DatabaseName, TableName)"
                   + " select ?, ?, RestrictionName, DatabaseName, TableName from catalog.restrictions"
                   + " where RestrictionName = ?", type, grantee, filter);
        }
    }

    /** Sets or clears the action's bit in the role's permissions on the object. */
    private void permission() throws SQLException {
        Integer rid = id("select RoleID from security.roles where RoleName = ?", name(5));
        String type = m.group(3) == null ? "SYSTEM" : m.group(3);
        String object = m.group(4) == null ? "" : m.group(4);
        PreparedStatement ps = c.prepareStatement("select ApplicationID, ObjectType, ActionID from catalog.security_permissions"
                                                  + " where upper(Permission) = upper(?) and upper(Object) = upper(?)");
        ps.setString(1, m.group(2).trim().replaceAll("\\s+", " "));
        ps.setString(2, type);
        ResultSet rs = ps.executeQuery();
        if (!rs.next())
            throw new SQLException("No permission " + m.group(2) + " on " + type);
        Object[] key = {Integer.valueOf(rs.getInt(1)), Integer.valueOf(rs.getInt(2)), object, rid};
        long bit = rs.getLong(3);
        ps.close();
        String where = " where ApplicationID = ? and ObjectType = ? and Object = ? and GranteeType = 1 and GranteeID = ?";
        update("merge into security.permissions (ApplicationID, ObjectType, Object, GranteeType, GranteeID)"
               + " key (ApplicationID, ObjectType, Object, GranteeType, GranteeID) values (?, ?, ?, 1, ?)", key);
        update("update security.permissions set Allows = " + (m.group(1).equalsIgnoreCase("grant")
               ? "bitor(Allows, cast(? as bigint))" : "bitand(Allows, bitnot(cast(? as bigint)))") + where,
               Long.valueOf(bit), key[0], key[1], key[2], key[3]);
    }

    private void createTrigger(String trigger, String rest) throws SQLException {
        String group = "default_triggers";
        boolean debug = false;
        boolean enabled = true;
        int priority = 1;
        String comment = "";
        Matcher hm = Pattern.compile("(?is)^\\s*(?:group\\s+(\\w+)|debug\\s+(true|false)|enabled\\s+(true|false)"
                                     + "|priority\\s+(\\d+)|comment\\s+\\$(\\d+)\\$)\\s*").matcher(rest);
        while (hm.find()) {
            if (hm.group(1) != null)
                group = hm.group(1);
            if (hm.group(2) != null)
                debug = bool(hm.group(2));
            if (hm.group(3) != null)
                enabled = bool(hm.group(3));
            if (hm.group(4) != null)
                priority = Integer.parseInt(hm.group(4));
            if (hm.group(5) != null)
                comment = lits.get(Integer.parseInt(hm.group(5)));
            rest = rest.substring(hm.end());
            hm = hm.pattern().matcher(rest);
        }
        Matcher km;
        int kind;
        Object[] detail;
        if ((km = Pattern.compile("(?is)(before|after)\\s+(insert|reinsert|update|delete)\\s+on\\s+(\\w+)\\.(\\w+)\\s*"
                                  + "(?:for\\s+each\\s+(row|statement))?\\s*" + BLOCKS).matcher(rest)).matches()) {
            kind = 0;
            String op = km.group(2).toLowerCase(Locale.ENGLISH);
            detail = new Object[] {trigger, Integer.valueOf(km.group(1).equalsIgnoreCase("before") ? 0 : 1),
                Integer.valueOf(op.equals("insert") ? 0 : op.equals("reinsert") ? 1 : op.equals("update") ? 2 : 3),
                Integer.valueOf("statement".equalsIgnoreCase(km.group(5)) ? 1 : 0), km.group(3), km.group(4)};
        } else if ((km = Pattern.compile("(?is)every\\s+(\\d+)\\s+(hour|minute|second)s?\\s*"
                                         + "(?:evaluate\\s+(.*?)\\s+bind\\s+as\\s+(\\w+)\\s*;?\\s*)?" + BLOCKS).matcher(rest)).matches()) {
            kind = 2;
            String unit = km.group(2).toLowerCase(Locale.ENGLISH);
            int every = Integer.parseInt(km.group(1)) * (unit.equals("hour") ? 3600 : unit.equals("minute") ? 60 : 1);
            detail = new Object[] {trigger, Integer.valueOf(every)};
        } else if ((km = Pattern.compile("(?is)on\\s+signal\\s+(\\w+)\\s*()()()" + BLOCKS).matcher(rest)).matches()) {
            kind = 1;
            detail = new Object[] {trigger, km.group(1)};
        } else
            throw new SQLException("Syntax error in trigger " + trigger + " near: " + restore(rest, lits));
        // The condition, declare and code blocks are stored as text without being parsed. A
        // trigger body that the ObjectServer would refuse with a syntax error is therefore
        // accepted here.
        dropTrigger(trigger, false);
        update("insert into catalog.triggers (TriggerName, GroupName, TriggerKind, DebugEnabled, IsEnabled, TriggerPriority,"
               + " CommentBlock, EvaluateBlock, BindName, ConditionBlock, DeclareBlock, CodeBlock)"
               + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", trigger, group, Integer.valueOf(kind),
               Boolean.valueOf(debug), Boolean.valueOf(enabled), Integer.valueOf(priority), comment,
               kind == 2 ? restore(nz(km.group(3)), lits) : "", kind == 2 ? nz(km.group(4)) : "",
               restore(nz(km.group(km.groupCount() - 2)), lits), restore(nz(km.group(km.groupCount() - 1)), lits),
               restore(km.group(km.groupCount()), lits));
        if (kind == 0)
            update("insert into catalog.database_triggers (TriggerName, EventOrder, EventOp, EventLevel, DatabaseName,"
                   + " TableName) values (?, ?, ?, ?, ?, ?)", detail);
        else if (kind == 2)
            update("insert into catalog.temporal_triggers (TriggerName, Frequency) values (?, ?)", detail);
        else
            update("insert into catalog.signal_triggers (TriggerName, SignalName) values (?, ?)", detail);
    }

    private static String nz(String s) {
        return s == null ? "" : s.trim();
    }

    private void alterTrigger(String trigger, String sets) throws SQLException {
        id("select TriggerKind from catalog.triggers where TriggerName = ?", trigger);
        Matcher sm = Pattern.compile("(?is)set\\s+(?:priority\\s+(\\d+)|debug\\s+(true|false)|enabled\\s+(true|false)"
                                     + "|group\\s+(\\w+))").matcher(sets);
        while (sm.find()) {
            if (sm.group(1) != null)
                update("update catalog.triggers set TriggerPriority = ? where TriggerName = ?", Integer.valueOf(sm.group(1)), trigger);
            if (sm.group(2) != null)
                update("update catalog.triggers set DebugEnabled = ? where TriggerName = ?", Boolean.valueOf(bool(sm.group(2))), trigger);
            if (sm.group(3) != null)
                update("update catalog.triggers set IsEnabled = ? where TriggerName = ?", Boolean.valueOf(bool(sm.group(3))), trigger);
            if (sm.group(4) != null)
                update("update catalog.triggers set GroupName = ? where TriggerName = ?", sm.group(4), trigger);
        }
    }

    private void dropTrigger(String trigger) throws SQLException {
        dropTrigger(trigger, true);
    }

    private void dropTrigger(String trigger, boolean mustExist) throws SQLException {
        if (mustExist)
            id("select TriggerKind from catalog.triggers where TriggerName = ?", trigger);
        update("delete from catalog.database_triggers where TriggerName = ?", trigger);
        update("delete from catalog.temporal_triggers where TriggerName = ?", trigger);
        update("delete from catalog.signal_triggers where TriggerName = ?", trigger);
        update("delete from catalog.triggers where TriggerName = ?", trigger);
    }

    /** Splits "(params) rest" at the parenthesis closing the first one; no parameters without one. */
    private static String[] params(String s) throws SQLException {
        if (!s.startsWith("("))
            return new String[] {"", s};
        int depth = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '(')
                depth++;
            else if (s.charAt(i) == ')' && --depth == 0)
                return new String[] {s.substring(1, i), s.substring(i + 1).trim()};
        }
        throw new SQLException("Unbalanced parentheses");
    }

    private static final Pattern PARAM = Pattern.compile(
        "(?is)(?:(in\\s+out|in|out)\\s+)?(\\w+)\\s+(\\w+)\\s*(?:\\(\\s*(\\d+)\\s*\\))?.*");

    private void createProcedure(String proc, String rest) throws SQLException {
        String[] pr = params(rest);
        Matcher em = Pattern.compile("(?is)executable\\s+\\$(\\d+)\\$\\s*host\\s+(\\$\\d+\\$|\\S+)\\s*user\\s+(\\d+)\\s+"
                                     + "group\\s+(\\d+)\\s*(?:arguments\\s+(.*))?").matcher(pr[1]);
        Matcher sm = Pattern.compile("(?is)(declare\\b.*?)?\\s*(begin\\b.*)").matcher(pr[1]);
        boolean external = em.matches();
        if (!external && !sm.matches())
            throw new SQLException("Syntax error in procedure " + proc);
        // An SQL procedure's declare and code blocks are stored as text without being parsed, so a
        // body the ObjectServer would refuse as bad SQL is accepted here.
        dropProcedure(proc);
        update("insert into catalog.procedures (ProcedureName, Kind) values (?, ?)", proc, Integer.valueOf(external ? 1 : 0));
        if (external) {
            String host = em.group(2).trim();
            host = host.startsWith("$") ? lits.get(Integer.parseInt(host.substring(1, host.length() - 1))) : host;
            update("insert into catalog.external_procedures (ProcedureName, ExecutableName, HostName, UserID, GroupID,"
                   + " ArgumentsSpec) values (?, ?, ?, ?, ?, ?)", proc, lits.get(Integer.parseInt(em.group(1))), host,
                   Integer.valueOf(em.group(3)), Integer.valueOf(em.group(4)), restore(nz(em.group(5)), lits));
        } else
            update("insert into catalog.sql_procedures (ProcedureName, DeclareBlock, CodeBlock) values (?, ?, ?)",
                   proc, restore(nz(sm.group(1)), lits), restore(sm.group(2), lits));
        int position = 0;
        for (String p : split(pr[0])) {
            Matcher pm = PARAM.matcher(p);
            if (!pm.matches())
                throw new SQLException("Bad parameter: " + p);
            String mode = pm.group(1) == null ? "in" : pm.group(1).replaceAll("\\s+", " ").toLowerCase(Locale.ENGLISH);
            boolean row = pm.group(3).equalsIgnoreCase("row");
            update("insert into catalog.procedure_parameters (ProcedureName, ParameterName, ParameterKind, DataType,"
                   + " OrdinalPosition, Length, TableName, DatabaseName, ParameterMode) values (?, ?, ?, ?, ?, ?, '', '', ?)",
                   proc, pm.group(2), Integer.valueOf(row ? 1 : 0), Integer.valueOf(row ? 0 : typeCode(pm.group(3))),
                   Integer.valueOf(position++), Integer.valueOf(pm.group(4) == null ? 0 : Integer.parseInt(pm.group(4))),
                   Integer.valueOf(mode.equals("in") ? 0 : mode.equals("out") ? 1 : 2));
        }
    }

    private void dropProcedure(String proc) throws SQLException {
        update("delete from catalog.procedure_parameters where ProcedureName = ?", proc);
        update("delete from catalog.sql_procedures where ProcedureName = ?", proc);
        update("delete from catalog.external_procedures where ProcedureName = ?", proc);
        update("delete from catalog.procedures where ProcedureName = ?", proc);
    }

    private void createSignal(String signal, String rest) throws SQLException {
        String[] pr = params(rest);
        Matcher cm = Pattern.compile("(?is)(?:comment\\s+\\$(\\d+)\\$)?").matcher(pr[1]);
        String comment = cm.matches() && cm.group(1) != null ? lits.get(Integer.parseInt(cm.group(1))) : "";
        update("delete from catalog.primitive_signal_parameters where SignalName = ?", signal);
        update("merge into catalog.primitive_signals (SignalName, IsSystem, CommentBlock) key (SignalName)"
               + " values (?, false, ?)", signal, comment);
        int position = 0;
        for (String p : split(pr[0])) {
            Matcher pm = PARAM.matcher(p);
            if (!pm.matches())
                throw new SQLException("Bad parameter: " + p);
            update("insert into catalog.primitive_signal_parameters (SignalName, ParameterName, DataType, Length,"
                   + " OrdinalPosition) values (?, ?, ?, ?, ?)", signal, pm.group(2), Integer.valueOf(typeCode(pm.group(3))),
                   Integer.valueOf(pm.group(4) == null ? 0 : Integer.parseInt(pm.group(4))), Integer.valueOf(position++));
        }
    }
}
