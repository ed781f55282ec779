package com.sybase.jdbc2.jdbc;

import com.sybase.jdbcx.SybSocketFactory;
import com.velvedex.stubs.objectserver.OSDialect;
import com.velvedex.stubs.objectserver.ObjectServerStandIn;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the jConnect JDBC driver (not on Maven Central): accepts
 * jdbc:sybase:Tds:host:port and hands the work to the H2 database that
 * com.velvedex.stubs.objectserver.ObjectServerStandIn serves on that port, through
 * OSDialect for the ObjectServer's own statements. It refuses with JZ006 when nothing answers
 * at host:port and with JZ00L when security.users refuses the login. Each connection is listed
 * in catalog.connections under its H2 session id while it is open.
 */
public class SybDriver implements Driver {

    static final String PREFIX = "jdbc:sybase:Tds:";

    static {
        try {
            DriverManager.registerDriver(new SybDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url))
            return null;
        // jConnect also accepts a /database path and ?properties after the port, but this stub
        // reads only host and port, so any such suffix makes parseInt throw NumberFormatException.
        String[] hp = url.substring(PREFIX.length()).split(":");
        String host = hp[0];
        int port = Integer.parseInt(hp[1].trim());
        Properties props = info == null ? new Properties() : info;
        try {
            Socket s;
            String factory = props.getProperty("SYBSOCKET_FACTORY");
            if (factory != null)
                s = ((SybSocketFactory) Class.forName(factory).getDeclaredConstructor().newInstance())
                    .createSocket(host, port, props);
            else
                s = new Socket(host, port);
            // jConnect speaks TDS over the socket it opens, but here the socket only proves that
            // something listens at host:port and is closed at once. The SQL then goes to H2 over a
            // TCP connection of its own, and SYBSOCKET_FACTORY shapes only this probe.
            s.close();
        } catch (Exception e) {
            throw new SQLException("JZ006: Caught IOException: " + e, "JZ006");
        }
        Connection h2;
        try {
            h2 = DriverManager.getConnection("jdbc:h2:tcp://" + host + ":" + port + "/"
                                             + ObjectServerStandIn.databaseName(port) + ";NON_KEYWORDS=VALUE,DEFAULT",
                                             ObjectServerStandIn.H2_USER, ObjectServerStandIn.H2_PASSWORD);
        } catch (SQLException e) {
            throw new SQLException("JZ006: Caught IOException: " + e.getMessage(), "JZ006", e);
        }
        String user = props.getProperty("USER", "");
        PreparedStatement ps = h2.prepareStatement(
            "select UserName from security.users where UserName = ? and Passwd = ? and Enabled = true");
        ps.setString(1, user);
        ps.setString(2, props.getProperty("PASSWORD", ""));
        boolean ok = ps.executeQuery().next();
        ps.close();
        if (!ok) {
            h2.close();
            // jConnect chains SQLWarnings with the server's reasons to this error, but this stub
            // chains none, though the message points to them.
            throw new SQLException("JZ00L: Login failed.  Examine the SQLWarnings chained to this exception for the reason(s).",
                                   "JZ00L");
        }
        Statement st = h2.createStatement();
        ResultSet rs = st.executeQuery("select session_id()");
        rs.next();
        int session = rs.getInt(1);
        st.close();
        ps = h2.prepareStatement("insert into catalog.connections (ConnectionID, LogName, HostName, AppName, AppDescription)"
                                 + " values (?, ?, ?, ?, ?)");
        ps.setInt(1, session);
        ps.setString(2, user);
        ps.setString(3, props.getProperty("HOSTNAME", ""));
        ps.setString(4, props.getProperty("APPLICATIONNAME", ""));
        ps.setString(5, props.getProperty("APPLICATIONNAME", ""));
        ps.executeUpdate();
        ps.close();
        return (Connection) wrap(Connection.class, new ConnectionHandler(h2, session, url, user));
    }

    static Object wrap(Class type, InvocationHandler h) {
        return Proxy.newProxyInstance(SybDriver.class.getClassLoader(), new Class[] {type}, h);
    }

    static Object call(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Hands out statements that speak the ObjectServer's dialect. */
    static class ConnectionHandler implements InvocationHandler {
        final Connection h2;
        final int session;
        final String url;
        final String user;

        ConnectionHandler(Connection h2, int session, String url, String user) {
            this.h2 = h2;
            this.session = session;
            this.url = url;
            this.user = user;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            if (name.equals("getMetaData")) {
                final DatabaseMetaData meta = h2.getMetaData();
                return wrap(DatabaseMetaData.class, new InvocationHandler() {
                    public Object invoke(Object p, Method m, Object[] a) throws Throwable {
                        if (m.getName().equals("getURL"))
                            return url;
                        if (m.getName().equals("getUserName"))
                            return user;
                        return call(meta, m, a);
                    }
                });
            }
            if (name.equals("createStatement"))
                return wrap(Statement.class, new StatementHandler(h2, (Statement) call(h2, method, args)));
            if (name.equals("prepareStatement")) {
                args[0] = OSDialect.rewrite((String) args[0]);
                return call(h2, method, args);
            }
            if (name.equals("prepareCall")) {
                args[0] = callSyntax((String) args[0]);
                return wrap(CallableStatement.class, new CallHandler((CallableStatement) call(h2, method, args)));
            }
            if (name.equals("close") && !h2.isClosed()) {
                PreparedStatement ps = h2.prepareStatement("delete from catalog.connections where ConnectionID = ?");
                ps.setInt(1, session);
                ps.executeUpdate();
                ps.close();
            }
            return call(h2, method, args);
        }
    }

    private static final Pattern CALL = Pattern.compile("(?is)\\s*\\{\\s*call\\s+(\\w+)\\s*(.*?)\\s*\\}\\s*");

    /** {call name ?,?} as H2 takes it: CALL name(?,?). */
    static String callSyntax(String sql) {
        Matcher m = CALL.matcher(sql);
        if (!m.matches())
            return sql;
        String args = m.group(2);
        if (args.startsWith("(") && args.endsWith(")"))
            args = args.substring(1, args.length() - 1);
        return "CALL " + m.group(1) + "(" + args + ")";
    }

    /** A call whose procedure answers a row counts as done when it is run as an update. */
    static class CallHandler implements InvocationHandler {
        final CallableStatement cs;

        CallHandler(CallableStatement cs) {
            this.cs = cs;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getName().equals("executeUpdate") && (args == null || args.length == 0)) {
                cs.execute();
                // Under JDBC, executeUpdate returns the update count, but this stub returns 0 for
                // every executeUpdate without arguments, whatever the procedure did.
                return Integer.valueOf(0);
            }
            return call(cs, method, args);
        }
    }

    /** Carries out the ObjectServer's statements; plain SQL goes to H2 after rewrite. */
    static class StatementHandler implements InvocationHandler {
        final Connection h2;
        final Statement st;

        StatementHandler(Connection h2, Statement st) {
            this.h2 = h2;
            this.st = st;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            String name = method.getName();
            if ((name.equals("execute") || name.equals("executeQuery") || name.equals("executeUpdate")
                 || name.equals("addBatch")) && args != null && args.length == 1 && args[0] instanceof String) {
                String sql = (String) args[0];
                Object done = name.equals("addBatch") ? null : OSDialect.execute(h2, sql);
                if (done instanceof ResultSet)
                    return name.equals("execute") ? Boolean.TRUE : done;
                if (done != null) {
                    if (name.equals("executeQuery"))
                        throw new SQLException("The statement does not return a result: " + sql);
                    return name.equals("execute") ? (Object) Boolean.FALSE : done;
                }
                args[0] = OSDialect.rewrite(sql);
            }
            return call(st, method, args);
        }
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 6;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
