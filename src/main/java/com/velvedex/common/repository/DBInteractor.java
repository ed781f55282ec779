/*
 * Static helpers that build SQL text by concatenation, run it on a caller's JDBC Connection, and
 * report failures through CentralRepository's log or the configuration UI. Schema helpers compare
 * wanted definitions with DatabaseMetaData, then create tables and add, drop or alter columns. Row
 * helpers insert, update, delete or upsert rows, and can read the generated key through CALL
 * IDENTITY(). Query helpers return scroll-insensitive, read-only ResultSets whose statements stay
 * open until closeResultSet. Values go in verbatim, so callers must quote and escape them first,
 * e.g. with makeSQLValue.
 */
package com.velvedex.common.repository;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.ObjectServerConnect;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * <p>
 * Description: This class has a number of static convenience methods intended
 * to help with the updates and queries.
 * </p>
 *
 */
public class DBInteractor {
    /**
     * Removed by removePrefixFromSQLEx so that only the database's own message is left.
     */
    final static private String SQL_ERROR_START = "SQLException: ";
    final static private String ALTER_COLUMN_SQL = " alter column ";

    private DBInteractor() {}

    /**
     * Adds columns from name/type pairs, one alter statement per pair. For example
     * {"A","INTEGER","B","VARCHAR(20)"} runs two statements, and an odd trailing element is
     * ignored because numRows = length / 2.
     */
    public static boolean createColumns(Connection conn, String schema, String tabname, String args[]) throws SQLException {
        Statement stmt = conn.createStatement();
        int numRows = 0;
        numRows = args.length / 2; // must be even number!

        for (int i = 0; i < numRows; i++) {
            // Columns added before a failure stay in the table. A negative update count stops the
            // loop and returns false, while a thrown SQLException goes to the caller.
            if (stmt.executeUpdate("alter table " + schema + "." + tabname + " add column " + args[i * 2] + " " + args[(i * 2) + 1]) < 0) {
                CentralRepository.logSystem(Logger.ERROR,
                                            "DBInteractor",
                                            "createColumns: failed to alter table: " + schema + "." + tabname);
                return false;
            }
        }

        return true;
    }

    /**
     * Drops each named column with its own statement, in array order; earlier drops stay applied
     * if a later one fails.
     */
    public static boolean dropColumns(Connection conn, String schema, String tabname, String colname[]) throws SQLException {
        Statement stmt = conn.createStatement();

        for (int i = 0; i < colname.length; i++) {
            if (stmt.executeUpdate("alter table " + schema + "." + tabname + " drop column " + colname[i]) < 0) {
                CentralRepository.logSystem(Logger.ERROR,
                                            "DBInteractor",
                                            "dropColumns: failed to alter table: " + schema + "." + tabname);
                return false;
            }
        }

        return true;
    }

    /**
     * Builds one statement that chains an alter column clause for each non-null setting of the
     * same column, in the fixed order nomodify, hidden, noDefault, width. If all four are null,
     * nothing runs and the method returns true.
     */
    public static boolean alterColumn(Connection conn, String schema, String tabname, String colname, Integer width, Boolean nomodify, Boolean hidden, Boolean nodefault) throws SQLException {
        Statement stmt = conn.createStatement();
        String sql = "";

        if (nomodify == null && width == null && hidden == null && nodefault == null) {
            return true;
        }
        sql = "alter table " + schema + "." + tabname + "";
        if (nomodify != null) {
            sql = addAlterColumnProperty(sql, colname, "nomodify", nomodify);
        }

        if (hidden != null) {
            sql = addAlterColumnProperty(sql, colname, "hidden", hidden);
        }

        if (nodefault != null) {
            sql = addAlterColumnProperty(sql, colname, "noDefault", nodefault);
        }

        // The width clause is added only for a positive value, so zero or a negative width adds
        // nothing.
        if (width != null) {
            sql = addAlterColumnProperty(sql, colname, "width", width);
        }

        sql += "";
        // The update count is not checked, so a failure shows up only as a thrown SQLException.
        stmt.executeUpdate(sql);

        return true;
    }

    /**
     * Appends " alter column <col> set <property> true " or " false "; e.g. hidden false on NAME
     * gives " alter column NAME set hidden false ".
     */
    private static String addAlterColumnProperty(String sql, String colname, String property, Boolean val) {
        if (val != null) {
            sql += "";
            sql += " alter column " + colname + " set " + property;
            if (val.booleanValue()) {
                sql += " true ";
            }
            else {
                sql += " false ";
            }

            sql += "";
        }

        return sql;
    }

    /**
     * Integer form; e.g. width 30 on NAME appends " alter column NAME set width 30 ".
     */
    private static String addAlterColumnProperty(String sql, String colname, String property, Integer val) {
        if (val != null) {
            if (val.intValue() > 0) {
                sql += "";
                sql += " alter column " + colname + " set " + property;
                sql += " " + val.intValue() + " ";
                sql += "";
            }
        }

        return sql;
    }

    /**
     * Each row of tabs is {tableName, col1, type1, col2, type2, ...}. A missing table is created
     * with all of its columns, while an existing one only gets the columns that findColumns
     * reports as absent.
     */
    public static void createTables(Connection conn, String tabs[][]) throws SQLException {
        Statement stmt = conn.createStatement();
        Vector alter = null;
        String columns = "";

        for (int i = 0; i < tabs.length; i++) {

            if (!findTable(conn, tabs[i][0])) {
                columns = "";

                // Walks the name/type pairs and puts ", " only between pairs.
                // {"T","ID","INTEGER","NAME","VARCHAR(64)"} gives "CREATE TABLE T(ID INTEGER, NAME
                // VARCHAR(64))", because the comma is skipped once j reaches length - 2 = 3.
                for (int j = 1; j < tabs[i].length; j += 2) {
                    columns += tabs[i][j] + " ";
                    columns += tabs[i][j + 1];
                    if (j < tabs[i].length - 2) {
                        columns += ", ";
                    }
                }

                stmt.executeUpdate("CREATE TABLE " + tabs[i][0] + "(" + columns + ")");
            }
            else {
                // findColumns returns null on a metadata error, and that is treated like nothing
                // missing, so no columns are added.
                alter = findColumns(conn, tabs[i]);
                if (alter != null && alter.size() > 0) {
                    int sz = alter.size();
                    // The vector holds flat name/type pairs, so entries are read two at a time.
                    for (int j = 0; j < sz; j += 2) {
                        columns = alter.get(j) + " " + alter.get(j + 1);
                        stmt.execute("alter table " + tabs[i][0] + " add column " + columns);
                    }
                }
            }
        }
    }

    // check to see if the table exists
    public static boolean findTable(Connection conn, String table) {
        try
        {
            // look the table up through the DatabaseMetaData
            DatabaseMetaData dbMetaData = conn.getMetaData();
            // Uses the name as a pattern across all catalogs and schemas; any returned row counts
            // as found.
            java.sql.ResultSet result = dbMetaData.getTables(null, null, table, null);

            return result.next();

        }
        catch (SQLException sqle) {
            // A metadata failure is logged and reported as not found, so createTables would then
            // attempt CREATE TABLE.
            CentralRepository.logSystem(Logger.ERROR, "DBInteractor", "findTable: " + table + ": " + sqle.toString());
            return false;
        }
    }

    // checks the given columns to see if they exist in the table
    // return a vector of missing columns and their type definition
    public static Vector findColumns(Connection conn, String table[]) {

        try
        {
            // look the columns up through the DatabaseMetaData
            DatabaseMetaData dbMetaData = conn.getMetaData();
            // Reads every column of the table in the connection's current catalog. Column 4 of
            // each JDBC metadata row is COLUMN_NAME.
            java.sql.ResultSet result = dbMetaData.getColumns(conn.getCatalog(), null, table[0],
                                                              null);

            Vector res = new Vector();
            int i1 = 0;

            // Copies the wanted name/type pairs and skips the table name at index 0.
            for (i1 = 1; i1 < table.length; i1 += 1) {
                res.add(table[i1]);
            }

            String col = null;
            boolean f = false;
            while (result.next()) {
                col = result.getString(4);
                f = false;
                // Finds the first wanted pair whose name matches the existing column, ignoring
                // case, and removes both entries. The type goes first so that index i1 still
                // points at the name. With wanted {"ID","INTEGER","NAME","VARCHAR(64)"} and an
                // existing ID column, {"NAME","VARCHAR(64)"} is left as missing.
                for (i1 = 0; i1 < res.size() && (!f); i1 += 2) {
                    if (((String) res.get(i1)).equalsIgnoreCase(col)) {
                        res.remove(i1 + 1);
                        res.remove(i1);
                        f = true;
                    }
                }
            }

            result.close();
            return res;

        }
        catch (SQLException sqle) {
            CentralRepository.logSystem(Logger.ERROR, "DBInteractor", "findColumns: " + table[0] + ": " + sqle.toString());
            return null;
        }
    }

    // ===== various update methods ========================================

    public static boolean insertOrUpdateRow(Connection conn, String table, String columns[], String values[], String predicate) throws SQLException {
        // Upserts a row. If any row matches the predicate, every matching row is updated;
        // otherwise a new row is inserted. The table needs an ID column, and predicate must be
        // valid SQL because it is appended after where.
        if (columns.length != values.length && columns.length != values.length) {
            CentralRepository.logSystem(Logger.ERROR,
                                        "DBInteractor.insertOrUpdateRow",
                                        "failed to update row: the column count does not match the value count.");
            return false;
        }

        Statement stmt = conn.createStatement();
        ResultSet result = stmt.executeQuery("select ID from " + table + " where " + predicate);

        // The results of updateRow and insertRow are not used, so a true return only means nothing
        // threw.
        if (result.next()) {
            updateRow(conn, table, columns, values, predicate);
        }
        else {
            insertRow(conn, table, columns, values);
        }

        // Closes the lookup statement; the update or insert used statements of their own.
        closeResultSet(result);

        return true;
    }

    // autoID enabled
    public static boolean insertRow(Connection conn, String table, String columns[], String values[]) throws SQLException {
        if (columns.length != values.length && columns.length != values.length) {
            CentralRepository.logSystem(Logger.ERROR,
                                        "DBInteractor.insertRow",
                                        "failed to insert row: the column count does not match the value count.");
            return false;
        }

        Statement stmt = conn.createStatement();
        // Values must already be SQL literals, such as the output of makeSQLValue; the method
        // returns true when at least one row went in.
        int rows = stmt.executeUpdate(buildInsertSQL(table, columns, values));
        stmt.close();

        return (rows > 0);
    }

    /**
     * Like insertOrUpdateRow, but returns a key. When updating, it is the ID of the first matching
     * row; when inserting, it is the inserted row's identity. It is -1 on a length mismatch or a
     * failed insert.
     */
    public static int insertOrUpdateAndGetKey(Connection conn, String table, String columns[], String values[], String predicate) throws SQLException {
        if (columns.length != values.length && columns.length != values.length) {
            CentralRepository.logSystem(Logger.ERROR,
                                        "DBInteractor.insertOrUpdateAndGetKey",
                                        "failed to update row: the column count does not match the value count.");
            return -1;
        }

        Statement stmt = conn.createStatement();
        ResultSet result = stmt.executeQuery("select ID from " + table + " where " + predicate);
        int key = -1;
        if (result.next()) {
            updateRow(conn, table, columns, values, predicate);
            // The ID is read after updateRow has run on a separate statement; the lookup result
            // set stays open until closeResultSet below.
            key = result.getInt(1);
        }
        else {
            key = insertRowAndGetKey(conn, table, columns, values);
        }

        closeResultSet(result);

        return key;
    }

    // autoID enabled
    public static int insertRowAndGetKey(Connection conn, String table, String columns[], String values[]) throws SQLException {
        if (columns.length != values.length && columns.length != values.length) {
            CentralRepository.logSystem(Logger.ERROR,
                                        "DBInteractor.insertRow",
                                        "failed to insert row: the column count does not match the value count.");
            return -1;
        }

        Statement stmt = conn.createStatement();
        int rows = stmt.executeUpdate(buildInsertSQL(table, columns, values));

        if (rows == 0) {
            return -1;
        }

        ResultSet result = stmt.executeQuery("CALL IDENTITY()");
        int key = -1;
        // If several rows come back, the last value is the one kept.
        while (result.next()) {
            key = result.getInt(1);
        }

        // Closing the result's statement also releases the insert statement, since they are the
        // same object.
        closeResultSet(result);

        return key;
    }

    // autoID enabled
    public static int insertRowAndGetKey(Connection conn, PreparedStatement pstmt) throws SQLException {
        ResultSet result = null;
        Statement stmt = null;
        int key = -1;

        try
        {
            // Runs the caller's prepared insert, then reads the identity on a new statement from
            // the same connection; pstmt itself is left open for the caller.
            int rows = pstmt.executeUpdate();

            if (rows == 0) {
                return -1;
            }

            stmt = conn.createStatement();
            result = stmt.executeQuery("CALL IDENTITY()");
            if (result.next()) {
                key = result.getInt(1);
            }
        }
        catch (Exception e) {
            // Every failure, SQL or otherwise, is logged and turned into -1 instead of being
            // thrown, unlike the array overload.
            CentralRepository.logSystem(Logger.ERROR, "DBInteractor", "insertRowAndGetKey: " + e.toString());
            key = -1;
        }
        finally {
            // Closes only the identity query's statement. On the zero-row return, result is still
            // null, and closeResultSet ignores null.
            closeResultSet(result);
        }
        return key;
    }

    // update
    public static boolean updateRow(Connection conn, String table, String columns[], String values[], String predicate) throws SQLException {
        if (columns.length != values.length) {
            CentralRepository.logSystem(Logger.ERROR,
                                        "DBInteractor.updateRow",
                                        "failed to update row: the column count does not match the value count.");
            return false;
        }

        Statement stmt = conn.createStatement();
        // The update count is not checked, so this returns true even when the predicate matched no
        // rows.
        int rows = stmt.executeUpdate(buildUpdateSQL(table, columns, values, predicate));
        stmt.close();

        return true;
    }

    public static boolean deleteRows(Connection conn, String table, String predicate) throws SQLException {
        Statement stmt = conn.createStatement();
        String sql = "";

        // A null or empty predicate deletes every row in the table.
        if (predicate == null || predicate.length() == 0) {
            sql = "delete from " + table;
        }
        else {
            sql = "delete from " + table + " where " + predicate;
        }
        int rows = stmt.executeUpdate(sql);
        stmt.close();

        // Returns true however many rows were deleted.
        return true;
    }

    public static ResultSet querySingleTable(Connection conn, String table, String columns[], String predicate, String order) throws SQLException {
        // Scroll-insensitive and read-only, so getRowCount(ResultSet) can jump to the end and
        // rewind. The statement stays open and is released by passing the result to
        // closeResultSet.
        Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                              ResultSet.CONCUR_READ_ONLY);
        String sql = "";

        if (predicate == null || predicate.length() == 0) {
            sql = "select " + buildList(columns) + " from " + table;
        }
        else {
            sql = "select " + buildList(columns) + " from " + table + " where " + predicate;
        }

        // The order by clause is added only for a non-empty order.
        if (order != null && order.length() > 0) {
            sql += " order by " + order;
        }

        return stmt.executeQuery(sql);
    }

    public static ResultSet querySingleTable(Connection conn, String table, String columns[], String predicate) throws SQLException {
        return querySingleTable(conn, table, columns, predicate, null);
    }

    public static ResultSet queryAndSingleTable(Connection conn, String table, String columns[], String names[], String values[]) throws SQLException {
        Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                              ResultSet.CONCUR_READ_ONLY);
        // Conditions are written as name = value and joined with " and "; values must already be
        // SQL literals.
        String sql = "select " + buildList(columns) + " from " + table + " where " + buildList(names, values, " and ");
        return stmt.executeQuery(sql);
    }

    public static ResultSet executeQuery(Connection conn, String query) throws SQLException {
        // Runs any query text with the same scrollable, read-only settings and leaves the
        // statement open.
        Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                              ResultSet.CONCUR_READ_ONLY);
        return stmt.executeQuery(query);
    }


    public static int getRowCount(Connection conn, String schema, String table) throws SQLException {
        Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                              ResultSet.CONCUR_READ_ONLY);
        // Counts the rows of schema.table and moves to the single result row with first() before
        // reading it.
        String sql = "select count(*) ";

        sql += "from " + schema + "." + table;

        ResultSet result = stmt.executeQuery(sql);

        if (result == null) {
            return -1;
        }

        result.first();

        int c = result.getInt(1);

        closeResultSet(result);

        return c;
    }

    /**
     * Cuts everything up to and including the first "SQLException: ". "java.sql.SQLException:
     * Column not found" becomes "Column not found", and text without that prefix comes back
     * unchanged.
     */
    public static String removePrefixFromSQLEx(String ex) {
        int loc = ex.indexOf(SQL_ERROR_START);
        if (loc > -1) {
            ex = ex.substring(loc + SQL_ERROR_START.length());
        }

        return ex;
    }

    public synchronized static String checkSQL(Connection conn, String sql) throws SQLException {
        // Sends the SQL inside single quotes after escapeForOS, so quotes within it don't end the
        // literal. Returns null when the check passes, otherwise the error text without its
        // exception prefix. A closed-connection error is rethrown. Being static synchronized, it
        // shares the class lock with the other synchronized helpers.
        Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                              ResultSet.CONCUR_READ_ONLY);

        try
        {
            stmt.execute("CHECK STATEMENT '" + escapeForOS(sql) + "'");
            return null;
        }
        catch (SQLException sqle) {
            if (isConnectionClosed(sqle)) {
                throw sqle;
            }
            return removePrefixFromSQLEx(sqle.toString());
        }
    }

    public synchronized static String checkSQLSyntaxOnly(Connection conn,
                                                         String sql) throws SQLException {
        // Same contract as checkSQL, with SYNTAX ONLY appended to the check.
        Statement stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                                              ResultSet.CONCUR_READ_ONLY);

        try
        {
            stmt.execute("CHECK STATEMENT '" + escapeForOS(sql) +
                         "' SYNTAX ONLY");
            return null;
        }
        catch (SQLException sqle) {
            if (isConnectionClosed(sqle)) {
                throw sqle;
            }
            return removePrefixFromSQLEx(sqle.toString());
        }
    }

    /**
     * Prints the message, error code and SQL state to standard output, then recurses through
     * getNextException so chained errors print in order.
     */
    private static void printExceptionDetails(SQLException ex) {
        System.out.println(">>> Exception:");
        System.out.println("Message: " + ex.getMessage());
        System.out.println("ErrorCode: " + ex.getErrorCode());
        System.out.println("SQLState: " + ex.getSQLState());
        SQLException nextEx = ex.getNextException();
        if (nextEx != null) {
            printExceptionDetails(nextEx);
        }
    }

    public static int executeUpdate(Connection conn, String sqlStatement) throws SQLException {
        // Returns the update count; the statement is closed only when executeUpdate returns
        // normally.
        Statement stmt = conn.createStatement();

        int result = stmt.executeUpdate(sqlStatement);
        stmt.close();

        return result;
    }

    public static String buildInsertSQL(String table, String a[], String v[]) {
        // Builds "insert into T (A,B) values (1,'x')" from {"A","B"} and {"1","'x'"}. Values go in
        // verbatim, and the two lengths are not compared here.
        String sql = "insert into " + table + " (";
        int max = 0;

        // build the names
        for (int i = 0; i < a.length; i++) {
            sql += a[i];
            if (i != a.length - 1) {
                sql += ",";
            }
        }

        sql += ") values (";
        max = v.length;
        for (int i = 0; i < max; i++) {
            sql += v[i];
            if (i != max - 1) {
                sql += ",";
            }
        }

        sql += ")";

        return sql;
    }

    public static String buildUpdateSQL(String table, String a[], String v[], String where) {
        // With columns {"ID","NAME"}, values {"5","'x'"} and where "ID=5", this gives "update T
        // set NAME='x' where ID=5". An ID column's value is dropped along with its name.
        String sql = "update " + table + " set ";
        boolean first = true;

        for (int i = 0; i < a.length; i++) {
            if (!a[i].equalsIgnoreCase("ID")) // cant update the ID
            {
                if (!first) {
                    sql += ",";
                }
                sql += a[i] + "=" + v[i];
                first = false;
            }
        }

        sql += " where " + where;

        return sql;
    }

    public static String buildList(String a[]) {
        // Comma-joined with no spaces; an empty array gives an empty string.
        String sql = "";

        for (int i = 0; i < a.length; i++) {
            sql += a[i];
            if (i != a.length - 1) {
                sql += ",";
            }
        }
        return sql;
    }

    public static String buildQuotedList(String a[]) {
        // Wraps each element in single quotes as it stands, so {"a","b"} gives "'a','b'". Quotes
        // inside an element must be escaped beforehand, for instance with escapeForHSQL.
        String sql = "";

        for (int i = 0; i < a.length; i++) {
            sql += "\'" + a[i] + "\'";
            if (i != a.length - 1) {
                sql += ",";
            }
        }
        return sql;
    }

    public static String buildList(int a[]) {
        // Integer form; {1,2,3} gives "1,2,3".
        String sql = "";

        for (int i = 0; i < a.length; i++) {
            sql += a[i];
            if (i != a.length - 1) {
                sql += ",";
            }
        }
        return sql;
    }

    public static String buildList(String a[], String v[], String delim) {
        String sql = "";
        int max = 0;

        // Returns null when the arrays differ in length. {"A","B"}, {"1","'x'"} and " and " give
        // "A = 1 and B = 'x'".
        if (a.length != v.length) {
            return null;
        }

        max = v.length;
        for (int i = 0; i < max; i++) {
            sql += a[i] + " = " + v[i];
            if (i != max - 1) {
                sql += delim;
            }
        }

        return sql;
    }

    // escapes for OS
    public static String escapeForOS(String str) {
        // Puts a backslash before each single quote and each backslash, so it's becomes it\'s. A
        // null input gives an empty string, and the buffer is sized for the case where every
        // character is escaped.
        if (str == null) {
            return "";
        }

        StringBuffer buff = new StringBuffer(str.length() * 2);
        char c;

        for (int i = 0; i < str.length(); ++i) {
            c = str.charAt(i);

            switch (c) {
            case '\'':
                buff.append('\\');
                break;
            case '\\':
                buff.append('\\');
                break;
            default:
                break;
            }

            buff.append(c);
        }

        return buff.toString();
    }

    // escape for HSQL char column
    public static String escapeForHSQL(String str) {
        // Doubles each single quote, so it's becomes it''s; backslashes pass through unchanged.
        if (str == null) {
            return "";
        }

        StringBuffer buff = new StringBuffer(str.length() * 2);
        char c;

        for (int i = 0; i < str.length(); ++i) {
            c = str.charAt(i);

            switch (c) {
            case '\'':
                buff.append('\'');
                break;

            default:
                break;
            }

            buff.append(c);
        }

        return buff.toString();
    }

    // reformat string into the given number of String objects
    public static String[] splitText(String str, int maxChar, int max) {
        // Splits str into chunks of maxChar characters and returns at least max entries, padded
        // with empty strings; a maxChar of zero or less returns null.
        if (maxChar <= 0) {
            return null;
        }

        // end is the number of whole chunks plus one for the remainder; a length of 25 with
        // maxChar 10 gives end = 3.
        int end = str.length() / maxChar + 1;
        String[] a = null;
        int len = 0;

        if (end >= max) {
            len = end;
        }
        else {
            len = max;
        }

        a = new String[len];

        int base = 0;

        for (int i = 0; i < a.length; i++) {
            // Entries past the end of the text become "" instead of staying null.
            if (base > str.length() - 1) {
                a[i] = "";
            }
            else {
                // Every chunk before index end - 1 is cut to exactly maxChar, and that last one
                // takes the rest. Length 25, maxChar 10 and max 2 give chunks of 10, 10 and 5.
                // Length 20 gives 10, 10 and "", because base 20 is past the last index.
                if (i < end - 1) {
                    a[i] = str.substring(base, base + maxChar);
                }
                else {
                    a[i] = str.substring(base);
                }

                base += maxChar;
            }
        }

        return a;
    }


    public static String makeSQLValue(String object, int type) {
        // CHAR and VARCHAR values are quoted and escaped with escapeForOS, so O'Neil becomes
        // 'O\'Neil'. Every other type, numbers included, is returned verbatim.
        switch (type) {
        case MetaData.COLUMN_DATA_TYPE_VARCHAR:
        case MetaData.COLUMN_DATA_TYPE_CHAR:
            return "\'" + escapeForOS(object) + "\'";
        default:
            return object;
        }
    }

    // generic method that accepts SQLException as argument and shows details
    // about the exception. It also checks if the connection has been
    // closed by either the client or the server and tells the manager
    // that the connection died.
    public static void showSQLError(String reason, SQLException sqle) {
        showSQLError(reason, "Location not specified", sqle);
    }

    public synchronized static void showSQLError(String reason, String cdeLocation, SQLException sqle) {
        // Logs the error, clears the busy indicator, then either reports the dead connection to
        // the ObjectServer manager or shows a dialog with the reason and the message separated by
        // a blank line.
        ConfigurationContext.getLogger().logSystem(Logger.ERROR, cdeLocation, sqle.toString());

        ConfigurationContext.showWorking(false);

        if (isConnectionClosed(sqle)) {
            connectionClosedShutdown();
        } // end if ...
        else {
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                 "SQL Error",
                                 reason + "\n\n" + sqle.getMessage());
        }
    }

    public synchronized static void connectionClosedShutdown() {
        ObjectServerConnect.getManager().connectionDied();
    }

    public synchronized static boolean isConnectionClosed(SQLException sqle) {
        // True only when the SQL state matches one of two fixed codes, ignoring case; a null state
        // is never treated as closed.
        if (sqle.getSQLState() != null) {
            if (sqle.getSQLState().compareToIgnoreCase("jz0c0") == 0) {
                return true;
            } // end if ...
            else if (sqle.getSQLState().compareToIgnoreCase("jz006") == 0) {
                return true;
            } // end if ...
        }

        return false;
    }

    public static void showFailedToConnect() {
        showFailedToConnect("Location not specified");
    }

    public static void showFailedToConnect(String cdeLocation) {
        // Only logs at ERROR level under cdeLocation; no dialog is shown.
        ConfigurationContext.getLogger().logSystem(Logger.ERROR, cdeLocation, "Failed to get connection to the ObjectServer.");
    }

    // returns the number of rows in a scrollable ResultSet and rewinds it.
    // returns 0 if there are no rows for the resultset.
    public static int getRowCount(ResultSet rset) throws SQLException {
        // Needs a scrollable ResultSet such as the ones querySingleTable returns. last() returns
        // false on an empty set, which leaves the count at 0.
        int rows = 0;

        // position the cursor to the end.
        if (rset.last()) {
            rows = rset.getRow();
        }

        // Rewinds to before the first row so that the caller can iterate with next() afterwards.
        rset.beforeFirst();

        return rows;
    }

    // releases a result set by closing the statement that produced it
    public static void closeResultSet(ResultSet resultSet) {
        // A null argument does nothing, and errors while closing are swallowed so cleanup never
        // throws.
        if (resultSet != null) {
            // closing the statement also closes the resultset attached to it
            try
            {
                Statement st = resultSet.getStatement();
                st.close();
            } // end try
            catch (SQLException sqlEx) {}
            catch (Exception ex) {}
        } // end if
    } // end method

    public static void main(String args[]) {
        DBInteractor dbInteractor = new DBInteractor();
    }
}
