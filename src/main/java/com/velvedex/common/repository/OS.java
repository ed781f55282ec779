/*
 * Entity contract that also supplies metadata, holding a name, Host, port, install path, login
 * credentials, authentication priority, version, SSL flag and editable flag. It exposes both a
 * JDBC Connection, whose getter may throw SQLException, and an ObjectServerConnect, plus a
 * resetConnection call that takes no arguments.
 */
package com.velvedex.common.repository;

import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.MetaDataProvider;
import com.velvedex.objectserver.ObjectServerConnect;

import java.sql.Connection;
import java.sql.SQLException;

public interface OS
    extends EntityID, MetaDataProvider {

  void setName(String value);

  String getName();
  
  boolean isEditable();
  void setEditable(boolean value);
  
  void setInstallPath(String value) ;

  String getInstallPath() ;
  
  void setPort(int port);

  MetaData getMetaData();

  int getPort();

  void setHost(Host host);

  Host getHost();


  RelatedVector getRelatedHost();

  void setLoginUserName(String value);

  String getLoginUserName();
  
  void setLoginPassword(String value);

  String getLoginPassword();
  
  void setAuthenticationPriority(int value);
  
  int getAuthenticationPriority() ;
  
  String getVersion();

  void setVersion(String version);

  public abstract void resetConnection();

  Connection getConnection() throws SQLException ;

  ObjectServerConnect getObjectServerConnect();

  void setSsl(boolean useSSL);

  boolean isSsl();

}
