/*
 * Describes a connection to a configuration server as a service that also supplies a user name,
 * with logon by connection string, server lookup and connection details held in a TypedHashtable.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.common.repository.util.TypedHashtable;

public interface Client extends Service, UserNameProvider {

  public void setServer(Server s);

  public String getServerURL();

  public Server getServer();

  public Server[] getServers();

  public String logon(String connecString, String arg1, String arg2);

  public void login(Server server);

  public void logout();

  public boolean servedBy(Server server);

  public String getMessage();

  public String getIP();

  public String getPassword();

  public void setConnectionDetails(TypedHashtable hash);

  public TypedHashtable getConnectionDetails();

}
