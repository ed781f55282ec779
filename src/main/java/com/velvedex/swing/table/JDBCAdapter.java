/*
 * Gets a connection on every call and turns a missing one into an SQLException naming the host,
 * port and user.
 */
package com.velvedex.swing.table;

import com.velvedex.objectserver.ObjectServerConnect;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Runs SQL on the ObjectServer at host:port as the given user, over the connection that
 * ObjectServerConnect opens (or reuses) for those details.
 */
public class JDBCAdapter {
  String host;
  String port;
  String user;
  String password;

  public JDBCAdapter(String host, String port, String user, String password) {
    this.host = host;
    this.port = port;
    this.user = user;
    this.password = password;
  }

  Connection getConnection() throws SQLException {
    Connection connection = new ObjectServerConnect().getConnection(host, port, user, password);
    if (connection == null)
      throw new SQLException("No connection to " + host + ":" + port + " as " + user);
    return connection;
  }

  public ResultSet executeQuery(String sql) throws SQLException {
    // The statement is left open because closing it would close the returned ResultSet; the caller
    // owns both.
    return getConnection().createStatement().executeQuery(sql);
  }

  public int executeUpdate(String sql) throws SQLException {
    // Only the statement is closed when done; the connection stays open.
    try (Statement statement = getConnection().createStatement()) {
      return statement.executeUpdate(sql);
    }
  }
}
