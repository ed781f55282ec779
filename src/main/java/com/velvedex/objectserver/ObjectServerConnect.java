package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.NcoAdminPanel;
import com.velvedex.centralconfig.swing.RefreshablePanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.MuseResultSet;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

/**
 * ObjectServerConnect represents a connection to the ObjectServer.
 *
 * It's main responsibilities are :
 *
 *  (1) To manage and create connections to the ObjectServer.
 *
 *  (2) Execute blind SQL statements.
 *
 *  (3) Provide a ResultSet to a statement execution.
 *
 */
public class ObjectServerConnect {

  /**
   * This is compared by message text in _getConnection to tell a dead pa connection apart from
   * other failures.
   */
  public static final String CONNECTION_DIED = "Connection Died";
  /**
   * The ping logs in with fixed credentials under its own application name. The server only has to
   * answer, so a refused login still counts as alive.
   */
  private static final String PING_USER_NAME = "nobody";
  private static final String PING_USER_PASSWORD = "";
  private static final String PING_APPLICATION_NAME = "NCO_PING";
  /**
   * Maps the concatenated key to ConnectionDetails. _refreshMap maps each RefreshablePanel to the
   * Connection it was registered with.
   */
  private static java.util.Hashtable _connectionMap = new java.util.Hashtable();
  private static java.util.Hashtable _refreshMap = new java.util.Hashtable();

  /**
   * Set after the first successful driver load. Pings and connection opens share it, so the class
   * lookup runs at most until it succeeds once.
   */
  static boolean driverLoaded = false;
  public static ObjectServerConnect manager = new ObjectServerConnect();
  static boolean closing = false;

  /* returns an instance of this class.  */
  public static ObjectServerConnect getManager() {
    return manager;
  }

  /* returns true if the connection is closed. */
  protected boolean checkIfClosed(Connection c) {

    try {
      // A failure while checking counts as closed, so a broken connection is never handed out as
      // open.
      return c.isClosed();
    } catch (SQLException sqle) {
      return true;
    }
  }

  /* returns the UserName for a particular connection. */
  public String getUserName(Connection c) {
    ConnectionDetails cd = findConnectionDetails(c);

    if (cd != null) {
      return cd.user;
    }
    return null;
  }

  /*  returns the host for a particular connection. */
  public String getHost(Connection c) {

    ConnectionDetails cd = findConnectionDetails(c);

    if (cd != null) {
      return cd.host;
    }
    return null;
  }

  /* returns the port for a particular connection. */
  public String getPort(Connection c) {
    ConnectionDetails cd = findConnectionDetails(c);

    if (cd != null) {
      return cd.port;
    }
    return null;
  }

  /*  returns the ConnectionDetails for a particular connection. */
  protected ConnectionDetails findConnectionDetails(Connection c) {
    ConnectionDetails cn = null;

    // Matching is by object identity, not equals(). A connection opened with storecon false is
    // never in the cache, so getUserName, getHost and getPort return null for it.
    for (Iterator i = _connectionMap.values().iterator(); i.hasNext(); ) {
      cn = (ConnectionDetails) i.next();

      if (cn.connection == c)
        return cn;
    }

    return null;
  }

  /* returns the key that identifies a connection in the
     connection hash table held by this class. */
  protected static String getConnectionKey(String host, String port, String user, String pasword) {
    // The cache key is plain concatenation with no separator. For example, host "nco1", port
    // "4100", user "root" and password "pw" give "nco14100rootpw".
    return host + port + user + pasword;
  }

  /* returns the connection for a particular host, port, username, and password*/
  public Connection getConnection(String host, String port, String user, String pword) {
    return getConnection(host, port, user, pword, true);
  }

  /**
   * This path and the one it calls always open a new connection. Only the four-argument and
   * five-argument forms take an existing connection from the cache.
   */
  public Connection getConnection(String host, String port, String user, String pword,
                                  java.util.Properties sprops) {
    // This path always connects without SSL, whatever the supplied properties say.
    return getConnection(host, port, false, user, pword, true, sprops);
  }

  /* returns the connection for a particular host, port, ssl parameter, username,
     and password. */
  public Connection getConnection(String host, String port, boolean ssl, String user, String pword) {
    return getConnection(host, port, ssl, user, pword, true);
  }

  public Connection getConnection(String host, String port, String user, String pw, boolean storecon) {
    return getConnection(host, port, false, user, pw, storecon);
  }

  /**
   * This is the only entry point that passes pa as true. It is also the only getter that can throw
   * CONNECTION_DIED.
   */
  public Connection getPAConnection(String host, String port, boolean ssl, String user,
                                    String pword,
                                    boolean storecon) throws Exception {
    return _getConnection(host, port, ssl, user, pword, storecon, true);
  }

  public Connection getConnection(String host, String port, boolean ssl, String user, String pw,
                                  boolean storecon) {

    try {
      return _getConnection(host, port, ssl, user, pw, storecon, false);
    } catch (Exception cex) {
      // Every failure, CONNECTION_DIED included, becomes null here. Only getPAConnection lets that
      // exception reach its caller.
      return null;
    }
  }

  public Connection getConnection(String host, String port, boolean ssl, String user, String pw,
                                  boolean storecon, java.util.Properties sprops) {

    try {
      return _getConnection(host, port, ssl, user, pw, storecon, false, sprops);
    } catch (Exception cex) {
      return null;
    }
  }

  private Connection _getConnection(String host, String port, boolean ssl, String user, String pw,
                                    boolean storecon, boolean pa, java.util.Properties sprops) throws
          Exception {
    Connection c = null;

    try {

      //
      // See if a connection is already cached.
      //
      String key = getConnectionKey(host, port, user, pw);

      // With storecon false the cache is not consulted, and a new connection is always opened.
      if (storecon && _connectionMap.containsKey(key)) {
        ConnectionDetails cd = (ConnectionDetails) _connectionMap.get(key);

        //
        // Just use the connection already matched with the specified key
        // if it hasn't been closed.
        //
        if (checkIfClosed(cd.connection) == false) {
          c = cd.connection;

        } else { // Connection has been closed by the ServerName.

          // Only getPAConnection reaches here with pa set. For it, a dead cached connection is
          // closed and dropped from the cache, and the caller gets CONNECTION_DIED instead of a
          // connection.
          if (pa) {
            try {
              cd.connection.close();
            } catch (Exception ex) { // no interest in this Exception.
            }

            _connectionMap.remove(key);
            throw new Exception(CONNECTION_DIED);
          }
          // Without pa, a dead cached connection terminates the admin panels that use it. The
          // dead entry is then dropped from the cache, so a later call opens a new connection.
          connectionDied();
          _connectionMap.remove(key);

          ConnectionDetails ncd = (ConnectionDetails) _connectionMap.get(key);

          if (ncd != null) {
            c = ncd.connection;
          } else {
            c = null;
          }
        }
      } else {
        c = _openConnection(host, port, ssl, user, pw, storecon, pa, sprops);
      }
    } catch (Exception ncone) {
      // Only the CONNECTION_DIED sentinel is rethrown, matched by message text. Any other failure
      // is logged and turns into a null connection.
      if (ncone.getMessage().equals(CONNECTION_DIED)) {
        throw ncone;
      } else {
        ConfigurationContext.getLogger().logSystem("ObjectServerConnect._getConnection", ncone);
        c = null;
      }
    }
    return c;
  }

  private Connection _getConnection(String host, String port, boolean ssl, String user, String pw,
                                    boolean storecon, boolean pa) throws Exception {
    Connection c = null;

    try {

      //
      // See if a connection is already cached.
      //
      String key = getConnectionKey(host, port, user, pw);

      if (storecon && _connectionMap.containsKey(key)) {
        ConnectionDetails cd = (ConnectionDetails) _connectionMap.get(key);

        //
        // Just use the connection already matched with the specified key
        // if it hasn't been closed.
        //
        if (checkIfClosed(cd.connection) == false) {
          c = cd.connection;

        } else { // Connection has been closed by the ServerName.

          if (pa) {
            try {
              cd.connection.close();
            } catch (Exception ex) { // no interest in this Exception.
            }

            _connectionMap.remove(key);
            throw new Exception(CONNECTION_DIED);
          }
          connectionDied();
          _connectionMap.remove(key);

          ConnectionDetails ncd = (ConnectionDetails) _connectionMap.get(key);

          if (ncd != null) {
            c = ncd.connection;
          } else {
            c = null;
          }
        }
      } else {
        c = _openConnection(host, port, ssl, user, pw, storecon, pa);
      }
    } catch (Exception ncone) {
      if (ncone.getMessage().equals(CONNECTION_DIED)) {
        throw ncone;
      } else {
        ConfigurationContext.getLogger().logSystem("ObjectServerConnect._getConnection", ncone);
        c = null;
      }
    }
    return c;
  }

  /* Open a connection to the objectserver. */
  private Connection openConnection(String host, String port, String user, String pword, boolean storecon) {
    return openConnection(host, port, false, user, pword, storecon);
  }

  /* returns true if the connection is ssl. */
  public boolean isSSLConnection(String host, String port, String user, String pword) {
    return isSSLConnection(getConnection(host, port, user, pword));
  }

  /* returns true if the connection is ssl. */
  public boolean isSSLConnection(Connection c) {
    try {
      ConnectionDetails nc = findConnectionDetails(c);

      // A connection that is not cached gives null here. The resulting exception makes the method
      // report it as non-SSL.
      return nc.ssl;
    } catch (Exception jnex) {
      return false;
    }
  }

  public boolean isPAConnection(Connection c) {
    try {
      ConnectionDetails nc = findConnectionDetails(c);

      // A connection that is not cached reports as non-pa, for the same reason.
      return nc.pa;
    } catch (Exception jnex) {
      return false;
    }
  }

  /**
   * Builds a fresh JKS keystore that holds every certificate in certFile, each stored under its
   * subject DN. A later certificate with the same subject DN replaces the earlier entry.
   */
  protected void createTempKeystoreFile(String certFile, String keystoreFile,
                                        String password) throws Exception {
    KeyStore ks = KeyStore.getInstance("JKS");

    ks.load(null, password.toCharArray());

    CertificateFactory cf  = CertificateFactory.getInstance("X.509");
    FileInputStream    fis = new FileInputStream(certFile);
    Collection         c   = cf.generateCertificates(fis);

    for (Iterator e = c.iterator(); e.hasNext(); ) {
      X509Certificate cer = (X509Certificate) e.next();

      ks.setCertificateEntry(cer.getSubjectDN().getName(), cer);
    }

    File f = new File(keystoreFile);
    // The file is marked for deletion at JVM exit, so the keystore and its password do not outlive
    // the process.
    f.deleteOnExit();
    ks.store(new BufferedOutputStream(new FileOutputStream(f)), password.toCharArray());
  }

  private Connection openConnection(String host, String port, boolean ssl, String user, String pword,
                                    boolean storecon) {
    return _openConnection(host, port, ssl, user, pword, storecon, false);
  }

  /* Returns true if an ObjectServer answers on the given host and port. A refused
     login (JZ00L) still counts as alive unless it is caused by a JZ006 error. */
  public boolean getPing(String host, String port, boolean ssl, boolean soft) {
    String url    = "jdbc:sybase:Tds:" + host + ":" + port;
    Connection conn = null;

    if (!driverLoaded) {
      try {
        Class.forName("com.sybase.jdbc2.jdbc.SybDriver");
      } catch (Exception ex) {
        return false;
      }
    }

    driverLoaded = true;

    java.util.Properties props = new Properties();

    props.put("USER", PING_USER_NAME);
    props.put("PASSWORD", PING_USER_PASSWORD);
    props.put("APPLICATIONNAME", PING_APPLICATION_NAME);
    props.put("HOSTNAME", Lib.getHostName());
    props.put("USE_METADATA", "false");
    props.put("IS_CLOSED_TEST", "INTERNAL");
    props.put("LANGUAGE", "");
    props.put("CHARSET", "utf8");
    props.put("SYBSOCKET_FACTORY", "com.velvedex.objectserver.SybaseNonSSLSocketFactory");
    // jconnect_version 6 is left out for a soft ping, just as it is for a pa connection when
    // opening.
    if (!soft)
      props.put("jconnect_version", "6");

    if (ssl) {

      java.security.SecureRandom rgenerat = new java.security.SecureRandom();
      String tmpdata = System.getProperty("java.io.tmpdir");
      if (!tmpdata.endsWith(java.io.File.separator)) {
        tmpdata = tmpdata + java.io.File.separator;
      }

      // Random names keep concurrent or repeated SSL connections from sharing a keystore file. For
      // example, a tmpdir of "/tmp" gives a file like "/tmp/X-1234.tmp" with the password
      // "/tmp/X-1234.tmp__0.42". The separator added above stops the name from running into the
      // directory name, as in "/tmpX-1234.tmp".
      String tmpkeyname = tmpdata + "X" + rgenerat.nextInt() + ".tmp";
      String tmppword   = tmpkeyname + "__" + rgenerat.nextFloat();

      try {
        // The certificates come from the trusted.cert.file system property. If it is unset or
        // unreadable, the keystore cannot be built and the ping reports the server as not alive.
        createTempKeystoreFile(System.getProperty("trusted.cert.file"), tmpkeyname, tmppword);
      } catch (Exception ssle) {
        return false;
      }

      try {
        props.put("SYBSOCKET_FACTORY", "com.velvedex.objectserver.SybaseSSLSocketFactory");
        props.put("javax.net.ssl.trustStore", tmpkeyname);
        props.put("javax.net.ssl.trustStorePassword", tmppword);
        // The trust store is set in the connection properties and also as JVM-wide system
        // properties. Each SSL connection or ping overwrites the values left by the one before.
        System.getProperties().setProperty("javax.net.ssl.trustStore", tmpkeyname);
        System.getProperties().setProperty("javax.net.ssl.trustStorePassword", tmppword);
      } catch (Exception sslex) {
        ShowDialog.showError(null, "Security Error", sslex.getMessage());
        return false;
      }
    }

    try {
      // The ping connection is closed at once. Reaching this line is enough to prove the server is
      // alive.
      conn = DriverManager.getDriver(url).connect(url, props);
      conn.close();

      return true;
    } catch (java.lang.NullPointerException npex) {
    } catch (SQLException sqlex) {
      // JZ006 means failure even when it is wrapped. JZ00L, a refused login, still proves a server
      // answered, unless the chained exception is JZ006.
      if (sqlex.getMessage().indexOf("JZ006") > -1)
        return false;
      if (sqlex.getMessage().indexOf("JZ00L") > -1) {
        SQLException sqlex1 = sqlex.getNextException();

        if (sqlex1 != null && sqlex1.getMessage().indexOf("JZ006") > -1)
          return false;

        return true;
      }
      else return false;
    } catch (Exception thex) {
      if (thex.getMessage().indexOf("JZ006") > -1)
        return false;
      if (thex.getMessage().indexOf("JZ00L") > -1) {
        return true;
      } else {
        return false;
      }
    } finally {
      // The busy indicator is cleared on every exit path, including the early returns in the catch
      // blocks.
      ConfigurationContext.showWorking(false);
    }

    return false;
  }

  /*  Make a connection of a passed host/port/ssl params. */
  private Connection _openConnection(String host, String port, boolean ssl, String user, String pword,
                                     boolean storecon, boolean pa) {
    Connection conn = null;

    String url    = "jdbc:sybase:Tds:" + host + ":" + port;

    if (!driverLoaded) {
      try {
        Class.forName("com.sybase.jdbc2.jdbc.SybDriver");
      } catch (Exception ex) {
        return null;
      }
    }

    driverLoaded = true;

    java.util.Properties props = new Properties();

    props.put("USER", user);
    props.put("PASSWORD", pword);
    props.put("APPLICATIONNAME", "Administrator");
    props.put("HOSTNAME", Lib.getHostName());
    props.put("USE_METADATA", "false");
    props.put("IS_CLOSED_TEST", "INTERNAL");
    props.put("LANGUAGE", "");
    props.put("CHARSET", "utf8");
    props.put("SYBSOCKET_FACTORY", "com.velvedex.objectserver.SybaseNonSSLSocketFactory");

    if (!pa)
      props.put("jconnect_version", "6");

    if (ssl) {

      java.security.SecureRandom rgenerat = new java.security.SecureRandom();
      String tmpdata = System.getProperty("java.io.tmpdir");
      if (!tmpdata.endsWith(java.io.File.separator)) {
        tmpdata = tmpdata + java.io.File.separator;
      }

      String tmpkeyname = tmpdata + "X" + rgenerat.nextInt() + ".tmp";
      String tmppword   = tmpkeyname + "__" + rgenerat.nextFloat();

      try {
        // If trusted.cert.file is unset or unreadable, no SSL connection is attempted and null is
        // returned.
        createTempKeystoreFile(System.getProperty("trusted.cert.file"), tmpkeyname, tmppword);
      } catch (Exception ssle) {
        return null;
      }

      try {
        props.put("SYBSOCKET_FACTORY", "com.velvedex.objectserver.SybaseSSLSocketFactory");
        props.put("javax.net.ssl.trustStore", tmpkeyname);
        props.put("javax.net.ssl.trustStorePassword", tmppword);
        System.getProperties().setProperty("javax.net.ssl.trustStore", tmpkeyname);
        System.getProperties().setProperty("javax.net.ssl.trustStorePassword", tmppword);
      } catch (Exception sslex) {
        ShowDialog.showError(null, "Security Error", sslex.getMessage());
        return null;
      }
    }

    try {
      conn = DriverManager.getDriver(url).connect(url, props);
      // connect may return null, and null is never cached. With storecon false, the connection is
      // returned but not tracked, so panel registration and closeAllConnections do not see it.
      if (storecon && conn != null) {
        _putConnectionInCache(conn, host, port, user, pword, ssl, pa);
      }

      ConfigurationContext.displayInformationMessage(1, "Connected");
      ConfigurationContext.showWorking(false);
    } catch (Exception sqlex) {
      return null;
    } finally {
      ConfigurationContext.showWorking(false);
    }
    return conn;
  }

  /*  Make a connection of a passed host/port/ssl params. */
  private Connection _openConnection(String host, String port, boolean ssl, String user, String pword,
                                     boolean storecon, boolean pa, java.util.Properties sprops) {
    Connection conn = null;

    String url    = "jdbc:sybase:Tds:" + host + ":" + port;

    System.out.println(" Host : " + host + " port " + port);
    if (!driverLoaded) {
      try {
        Class.forName("com.sybase.jdbc2.jdbc.SybDriver");
      } catch (Exception ex) {
        return null;
      }
    }

    driverLoaded = true;

    // The caller's Properties object is used directly. The socket factory, jconnect_version and
    // trust store entries are written into it and stay there after the call.
    java.util.Properties props = sprops;

    props.put("SYBSOCKET_FACTORY", "com.velvedex.objectserver.SybaseNonSSLSocketFactory");

    if (!pa)
      props.put("jconnect_version", "6");

    if (ssl) {

      java.security.SecureRandom rgenerat = new java.security.SecureRandom();
      String tmpdata = System.getProperty("java.io.tmpdir");
      if (!tmpdata.endsWith(java.io.File.separator)) {
        tmpdata = tmpdata + java.io.File.separator;
      }

      String tmpkeyname = tmpdata + "X" + rgenerat.nextInt() + ".tmp";
      String tmppword   = tmpkeyname + "__" + rgenerat.nextFloat();

      try {
        createTempKeystoreFile(System.getProperty("trusted.cert.file"), tmpkeyname, tmppword);
      } catch (Exception ssle) {
        return null;
      }

      try {
        props.put("SYBSOCKET_FACTORY", "com.velvedex.objectserver.SybaseSSLSocketFactory");
        props.put("javax.net.ssl.trustStore", tmpkeyname);
        props.put("javax.net.ssl.trustStorePassword", tmppword);
        System.getProperties().setProperty("javax.net.ssl.trustStore", tmpkeyname);
        System.getProperties().setProperty("javax.net.ssl.trustStorePassword", tmppword);
      } catch (Exception sslex) {
        ShowDialog.showError(null, "Security Error", sslex.getMessage());
        return null;
      }
    }

    try {
      conn = DriverManager.getDriver(url).connect(url, props);

      if (storecon && conn != null) {
        _putConnectionInCache(conn, host, port, user, pword, ssl, pa);
      }

      ConfigurationContext.displayInformationMessage(1, "Connected");
      ConfigurationContext.showWorking(false);
    } catch (Exception sqlex) {
      return null;
    } finally {
      ConfigurationContext.showWorking(false);
    }
    return conn;
  }

  /* puts a connection in the connection cache. */
  private void putConnectionInCache(Connection c, String host, String port, String user, String pword,
                                    boolean ssl) {
    _putConnectionInCache(c, host, port, user, pword, ssl, false);
  }

  /*  Cache a connection in the connection hashtable under the connection details. */
  private void _putConnectionInCache(Connection c, String host, String port, String user, String pword,
                                     boolean ssl, boolean pa) {
    _connectionMap.put(getConnectionKey(host, port, user, pword),
                       new ConnectionDetails(c, host, port, user, pword, ssl, pa));
  }

  /* CLose all the connection in the connection hashtable. */
  public synchronized boolean closeAllConnections() {
    ConnectionDetails cd = null;

    // The method is synchronized, but Java locks are reentrant, so this flag is what stops a
    // nested call on the same thread. False tells the caller a close-all is already running.
    if (closing)
      return false;

    closing = true;

    try {
      // Iterates over a snapshot because closeConnection removes entries from _connectionMap
      // during the loop.
      Vector ccidx = new Vector(_connectionMap.values());

      for (Iterator i = ccidx.iterator(); i.hasNext(); ) {
        cd = (ConnectionDetails) i.next();

        if (cd != null) {
          try {
            closeConnection(cd.host, cd.port, cd.user, cd.password);
          } catch (Exception cdex) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR,
                                                       "ObjectServerConnect.closeAllConnections",
                                                       "Connection to " + cd.host + "on port " + cd.port,
                                                       cdex.getMessage());
          }
        }
      }

      ccidx.clear();
      ccidx = null;

    } catch (Exception ncex) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
                                                 "ObjectServerConnect.closeAllConnections",
                                                 ncex.getMessage());
    }

    // Both maps are emptied even if individual closes failed, so no stale entries survive a
    // close-all.
    _connectionMap.clear();
    _refreshMap.clear();

    closing = false;

    return true;
  }

  /* Close a connection .*/
  public boolean closeConnection(String host, String port, String user, String pword) {
    ConnectionDetails cd = null;

    try {
      // If nothing is cached under the key, the lookup gives null, the resulting exception is
      // swallowed, and true is still returned.
      cd = (ConnectionDetails) _connectionMap.get(getConnectionKey(host, port, user, pword));

      if (checkIfClosed(cd.connection) == false) {
        cd.connection.close();
      }

      //
      // Unregister any panels that were using this connection.
      //
      java.util.Enumeration enu = _refreshMap.keys();

      while (enu.hasMoreElements()) {
        RefreshablePanel rp = (RefreshablePanel) enu.nextElement();
        Connection c = (Connection) _refreshMap.get(rp);

        if (c == cd.connection) {
          unregisterWithConnection(rp);
        }
      }

      _connectionMap.remove(getConnectionKey(host, port, user, pword));
    } catch (Exception eom) {
      Debug("Failed to close connection");
    }
    return true;
  }

  /* perform a select query on the given statement. returns a result set. */
  public ResultSet doQuery(Connection conn, String query) throws Exception {
    ResultSet rset = null;

    if (conn == null) {
      throw new Exception("null connection parameter");
    }

    Statement stmt = null;

    try {
      stmt = conn.createStatement();
      rset = stmt.executeQuery(query);
    } catch (Exception ex) {
      throw ex;
    }
    // The caller receives the result set wrapped in a MuseResultSet.
    return new MuseResultSet(rset);
  }

  /**
   * Perform a select query on the given statement.
   * @param host String the ServerName name
   * @param port String the port number
   * @param user String the user name to use to connect the ServerName
   * @param pword String the user password
   * @param query String the select query
   * @throws Exception 
   * @return ResultSet
   */
  public ResultSet doQuery(String host, String port, String user, String pword, String query) throws
          Exception {

    try {
      // getConnection returns null on any failure. doQuery then throws "null connection parameter"
      // rather than a connection error.
      return new MuseResultSet(doQuery(getConnection(host, port, user, pword), query));
    } catch (Exception e) {
      throw e;
    }
  }

  /**
   * Perform an update on the given connection statement.
   * @param conn Connection the connection
   * @param query String the query to execute
   * @throws Exception
   * @return int
   */
  public int doUpdate(Connection conn, String query) throws Exception {
    Statement stmt = null;
    int rset       = 0;

    if (conn == null) {
      throw new Exception("null connection parameter");
    }

    try {
      stmt = conn.createStatement();
      rset = stmt.executeUpdate(query);
    } catch (Exception ex) {
      throw ex;
    }
    return rset;
  }

  private void Debug(String str) {}

  private void printWarnings(CallableStatement cstmt) {
    SQLWarning warnings;
    try {
      warnings = cstmt.getWarnings();
    } catch (Exception e) {
      Debug(e.toString());
      return;
    }

    while (warnings != null) {
      Debug(warnings.getMessage());
      warnings = warnings.getNextWarning();
    }
  }

  /* A panel that wants to be refreshed register with this class when the corresponding
     connection is closed will then cause the panel to reconnect.   */
  public void registerWithConnection(RefreshablePanel rp, String host, String port, String user, String pw) {
    // Registration goes through the cache with storecon true. The panel is therefore tied to the
    // same Connection instance that closeConnection and connectionDied later compare by identity.
    Connection c = getConnection(host, port, user, pw);

    if (c != null) {
      registerWithConnection(rp, c);
    }
  }

  /* A panel that wants to be refreshed register with this class when the corresponding
      connection is closed will then cause the panel to reconnect.   */
  public void registerWithConnection(RefreshablePanel rp, Connection c) {
    if (c != null)
      _refreshMap.put(rp, c);
  }

  /* See above. */
  public void unregisterWithConnection(RefreshablePanel rp) {
    _refreshMap.remove(rp);
  }

  /**
   * Test to see if a connection has failed which registered in our connection table.
   * This will terminate the NcoAdminPanel using it.
   */
  public void connectionDied() {
    // 1.) scan cache for dead connections
    // 2.) notify the user and terminate the admin panels using them.
    ConnectionDetails cd = null;

    try {
      // Hashtable methods lock the table itself. Holding that lock blocks every other cache
      // operation for the whole scan, including while the error dialog is open.
      synchronized (_connectionMap) {
        ConfigurationContext.showWorking(true);
        ConnectionDetails cDetails;
        String caddr         = null;
        NcoAdminPanel uiPanel                           = null;
        for (Iterator i = _connectionMap.values().iterator(); i.hasNext(); ) {
          cd = (ConnectionDetails) i.next();
          if (isConnectionClosed(cd.connection)) {
            caddr = cd.host + ":" + cd.port;
            ConfigurationContext.getLogger()
                    .logSystem(Logger.WARN,
                               "ObjectServerConnect.connectionDied", caddr,
                               "ObjectServer connection has closed.");
            // Only panels that are NcoAdminPanel are terminated. Other registered panels keep
            // their entries, and so does the dead cache entry.
            uiPanel = getAdminPanelForConnection(cd);
            // May have been closed ? and no NcoAdminPanel displays available.
            if (uiPanel != null) {
              // The busy indicator is switched off while the modal dialog is shown, then back on
              // before the panel is terminated.
              ConfigurationContext.showWorking(false);
              ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                   "Connection Error",
                                   "The connection to the ObjectServer on " + caddr + " has closed.");
              ConfigurationContext.showWorking(true);
              uiPanel.terminate(true);
            }
          }
        }
      }
    } catch (Exception ncex) {
      // cd is still null if the failure came before the first cache entry was read.
      String caddr = "";
      if (cd == null) {
        caddr = "";
      }
      else {
        caddr = cd.host + ":" + cd.port;
      }
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
                                                 "ObjectServerConnect.connectionDied", caddr, ncex.getMessage());
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }
  
  
  /**
   * Just like checkIfClosed, an exception while checking counts as closed, so connectionDied
   * treats such a connection as dead.
   */
  private boolean isConnectionClosed(Connection cc) {
    try {
      if(cc.isClosed() == false) {
        return false;
      }
      return true;
    } catch (Exception cex) {
      return true;
    }
  }

  /*  returns the NcoAdminPanel registered with the given connection, or null. */
  private NcoAdminPanel getAdminPanelForConnection(ConnectionDetails cd) {

    // Only registered panels that are NcoAdminPanel are considered. Any other RefreshablePanel on
    // the same connection is ignored.
    NcoAdminPanel uiPanel                         = null;
    Object kPanel         = null;
    java.util.Enumeration enu = _refreshMap.keys();
    while (enu.hasMoreElements()) {
      kPanel = enu.nextElement();
      if (kPanel instanceof NcoAdminPanel) {
        uiPanel = (NcoAdminPanel) kPanel;
        Connection c            = (Connection) _refreshMap.get(uiPanel);
        if (c == cd.connection) {
          return uiPanel;
        }
      }
    }
    return null;
  }

  /*  this method will re-open the cached connection details for use with the
      display that died. */
  private Connection reEstablishConnection(Connection oconn, String host, String port,
                                           String user, String password) {
    String key      = getConnectionKey(host, port, user, password);
    // storecon false opens a fresh connection that skips the stale cache entry. The next line then
    // stores the new connection under the same key, replacing the old one.
    Connection c    = getConnection(host, port, user, password, false);
    RefreshablePanel rp = null;

    if (c == null) {
      return null;
    }

    putConnectionInCache(c, host, port, user, password, isSSLConnection(host, port, user, password));

    //
    // Point the panels that used the old connection at the new one.
    //
    java.util.Enumeration enu = _refreshMap.keys();

    while (enu.hasMoreElements()) {
      rp = (RefreshablePanel) enu.nextElement();
      Connection rpc = (Connection) _refreshMap.get(rp);

      if (rpc == oconn) {

        // Each panel is asked to reconnect and refresh before its registration is moved from the
        // old connection to the new one.
        rp.reconnect();

        //
        // Ask it to refresh itself.
        //
        rp.refresh();

        _refreshMap.remove(rp);
        _refreshMap.put(rp, c);
      }
    }
    return c;
  }

  /*  Keeps a component with its connection. */
  private class ConnectionDetails {
    public Connection connection = null;
    public String host           = null;
    public String port           = null;
    public String user           = null;
    public String password       = null;
    public boolean ssl           = false;
    public boolean pa            = false;

    public ConnectionDetails() {}

    public ConnectionDetails(Connection conn, String host, String port, String user, String pword,
                             boolean ssl, boolean padapter) {
      connection     = conn;
      this.host      = host;
      this.port      = port;
      this.user      = user;
      this.password  = pword;
      this.ssl       = ssl;
      this.pa        = padapter;
    }
  }
}
