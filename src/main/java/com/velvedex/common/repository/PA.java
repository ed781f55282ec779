/*
 * Entity contract with a Host, port, name, credentials, integer status, SSL flag, editable and
 * save-needed flags, and pending, running and dead counts alongside an int array of core status
 * that can be read and replaced.
 */
package com.velvedex.common.repository;

public interface PA
    extends EntityID {

  int getPort();

  void setPort(int port);


  void setHost(Host host);

  Host getHost();


  int getPendingCount();

  int getRunningCount();

  int getDeadCount();

  int[] getCoreStatus();

  void setCoreStatus(int[] pendingRunDead);

  String getName();

  void setName(String value);

  RelatedVector getRelatedHost();

  boolean isEditable();

  void setEditable(boolean value);

  void setLoginUserName(String value);

  String getLoginUserName();

  void setLoginPassword(String value);

  String getLoginPassword();

  void setStatus(int value);

  int getStatus();

  void setSsl(boolean useSSL);

  boolean isSsl();

  boolean saveNeeded();

  public abstract void setSaveNeeded(boolean b);


}
