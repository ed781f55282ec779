/*
 * Implements Client and its service methods by throwing UnsupportedOperationException from every
 * one of them, so an instance holds no server, logon, connection or install state.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.common.repository.util.TypedHashtable;

public class BasicClient implements Client {
  /**
   * The constructor is the only member here that completes normally.
   */
  public BasicClient() {
    super();
  }

  public void setServer(Server newServer) {
    throw new UnsupportedOperationException("Method setServer() not yet implemented.");
  }

  public java.lang.String getServerURL() {
    throw new UnsupportedOperationException("Method getServerURL() not yet implemented.");
  }

  public Server getServer() {
    throw new UnsupportedOperationException("Method getServer() not yet implemented.");
  }

  public Server[] getServers() {
    throw new UnsupportedOperationException("Method getServers() not yet implemented.");
  }

  /**
   * logon throws before using its arguments, so a caller gets UnsupportedOperationException rather
   * than a session string.
   */
  public java.lang.String logon(java.lang.String userName, java.lang.String password, java.lang.String ip) {
    throw new UnsupportedOperationException("Method logon() not yet implemented.");
  }

  public void login(Server server) {
    throw new UnsupportedOperationException("Method login() not yet implemented.");
  }

  public void logout() {
    throw new UnsupportedOperationException("Method logout() not yet implemented.");
  }

  public boolean servedBy(Server server) {
    throw new UnsupportedOperationException("Method servedBy() not yet implemented.");
  }

  public java.lang.String getMessage() {
    throw new UnsupportedOperationException("Method getMessage() not yet implemented.");
  }

  public java.lang.String getIP() {
    throw new UnsupportedOperationException("Method getIP() not yet implemented.");
  }

  public java.lang.String getPassword() {
    throw new UnsupportedOperationException("Method getPassword() not yet implemented.");
  }

  /**
   * The passed TypedHashtable is never stored; each setter here throws before touching any state.
   */
  public void setConnectionDetails(TypedHashtable newConnectionCatalog) {
    throw new UnsupportedOperationException("Method setConnectionDetails() not yet implemented.");
  }

  public TypedHashtable getConnectionDetails() {
    throw new UnsupportedOperationException("Method getConnectionDetails() not yet implemented.");
  }

  public java.lang.String getServiceName() {
    throw new UnsupportedOperationException("Method getServiceName() not yet implemented.");
  }

  public java.lang.String getUserName() {
    throw new UnsupportedOperationException("Method getUserName() not yet implemented.");
  }

  public void setUserName(java.lang.String newUserName) {
    throw new UnsupportedOperationException("Method setUserName() not yet implemented.");
  }

  /**
   * install throws rather than returning false, so a caller sees an exception where other services
   * in this package report failure through the return value.
   */
  public boolean install() {
    throw new UnsupportedOperationException("Method install() not yet implemented.");
  }

  public boolean isInstalled() {
    throw new UnsupportedOperationException("Method isInstalled() not yet implemented.");
  }

  public void setInstalled(boolean flag) {
    throw new UnsupportedOperationException("Method setInstalled() not yet implemented.");
  }
}
