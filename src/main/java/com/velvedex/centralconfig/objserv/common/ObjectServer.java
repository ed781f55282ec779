/*
 * Describes an object server as a configuration item and as a Server: its name, whether it is a
 * cluster, whether it votes, the name of its parent cluster, its priority, a table of connection
 * details and a version number. The installed, logged-in and online flags are plain booleans that
 * callers set and read. install does no work beyond setting the installed flag.
 */
package com.velvedex.centralconfig.objserv.common;

import com.velvedex.centralconfig.common.BaseItem;
import com.velvedex.centralconfig.services.Server;
import com.velvedex.common.repository.util.TypedHashtable;

public class ObjectServer
    extends BaseItem
    implements Server
{
  private String name;
  /**
   * getDisplayString returns this value, and no code in the class assigns it, so every instance
   * shows "ObjectServer".
   */
  private String classTypeString = "ObjectServer";
  private boolean voting;
  private boolean cluster;
  private String parentCluster;
  private int priority;
  /**
   * Connection details table; setConnectionDetails replaces the reference as a whole, and
   * getConnectionDetails hands out that same object, so changes made through either are shared.
   */
  TypedHashtable data = new TypedHashtable();
  /**
   * Starts false and becomes true only through install or setInstalled.
   */
  boolean m_installed = false;
  protected boolean loggedIn = false;
  protected boolean online = false;
  /**
   * Starts at 4 for every instance and changes only through setVersion.
   */
  private int version = 4;

  /**
   * Leaves name and parent cluster null, both flags false and priority 0 until the setters are
   * called.
   */
  public ObjectServer ()
  {
  }

  /**
   * The cluster flag comes before the voting flag in the argument list, so passing (name, true,
   * false, parent, 1) makes a non-voting cluster with priority 1.
   */
  public ObjectServer (String name, boolean isacluster, boolean isvoting, String parentCluster, int priority)
  {
    this.name = name;
    this.voting = isvoting;
    this.priority = priority;
    this.cluster = isacluster;
    this.parentCluster = parentCluster;
  }

  public void setIsACluster (boolean yes)
  {
    this.cluster = yes;
  }

  public boolean isACluster ()
  {
    return cluster;
  }

  public void setName (String name)
  {
    this.name = name;
  }

  public void setVoting (boolean val)
  {
    this.voting = val;
  }

  public boolean isVoting ()
  {
    return voting;
  }

  public void setParentCluster (String parentCluster)
  {
    this.parentCluster = parentCluster;
  }

  public String getParentCluster ()
  {
    return parentCluster;
  }

  public void setPriority (int val)
  {
    this.priority = val;
  }

  public int getPriority ()
  {
    return priority;
  }

  public String getDisplayString ()
  {
    return classTypeString;
  }

  public String getName ()
  {
    return name;
  }

  public java.lang.String getUserName ()
  {
    return "ObjectServer User Name";
  }

  public void setUserName (java.lang.String param0)
  {
  }

  /**
   * Only sets the installed flag, and always reports success.
   */
  public boolean install ()
  {
    setInstalled (true);
    return true;
  }

  public boolean isInstalled ()
  {
    return m_installed;
  }

  public void setInstalled (boolean ins)
  {
    m_installed = ins;
  }

  /**
   * loggedIn and online are protected, so subclasses may also change them directly instead of
   * through these setters.
   */
  public void setLoggedIn (boolean log)
  {
    loggedIn = log;
  }

  public boolean isLoggedIn ()
  {
    return loggedIn;
  }

  public void setOnline (boolean on)
  {
    online = on;
  }

  public boolean isOnline ()
  {
    return online;
  }

  public com.velvedex.centralconfig.services.Client getClient ()
  {
    throw new UnsupportedOperationException ("Method getClients() not yet implemented.");
  }

  public void setServer (com.velvedex.centralconfig.services.Server param0)
  {
    throw new UnsupportedOperationException ("Method setServer() not yet implemented.");
  }

  public com.velvedex.centralconfig.services.Server getServer ()
  {
    throw new UnsupportedOperationException ("Method getServer() not yet implemented.");
  }

  public com.velvedex.centralconfig.services.Server[] getServers ()
  {
    throw new UnsupportedOperationException ("Method getServers() not yet implemented.");
  }

  public void login (com.velvedex.centralconfig.services.Server param0)
  {
    throw new UnsupportedOperationException ("Method login() not yet implemented.");
  }

  public void logout (com.velvedex.centralconfig.services.Server param0)
  {
    throw new UnsupportedOperationException ("Method logout() not yet implemented.");
  }

  public boolean servedBy (com.velvedex.centralconfig.services.Server param0)
  {
    throw new UnsupportedOperationException ("Method servedBy() not yet implemented.");
  }

  public java.lang.String getServiceName ()
  {
    throw new UnsupportedOperationException ("Method getServiceName() not yet implemented.");
  }

  public java.lang.String getCluster ()
  {
    throw new UnsupportedOperationException ("Method getCluster() not yet implemented.");
  }

  public void setCluster (java.lang.String param0)
  {
    throw new UnsupportedOperationException ("Method setCluster() not yet implemented.");
  }

  public com.velvedex.centralconfig.services.Client[] getClients ()
  {
    throw new UnsupportedOperationException ("Method getClients() not yet implemented.");
  }

  public void registerClient (com.velvedex.centralconfig.services.Client param0)
  {
    throw new UnsupportedOperationException ("Method registerClient() not yet implemented.");
  }

  public void removeClient (com.velvedex.centralconfig.services.Client param0)
  {
    throw new UnsupportedOperationException ("Method removeClient() not yet implemented.");
  }

  public boolean servesClient (com.velvedex.centralconfig.services.Client param0)
  {
    throw new UnsupportedOperationException ("Method servesClient() not yet implemented.");
  }

  /**
   * The given table is stored as is and is not copied; passing null makes getConnectionDetails
   * return null.
   */
  public void setConnectionDetails (TypedHashtable newData)
  {
    data = newData;
  }

  public TypedHashtable getConnectionDetails ()
  {
    return data;
  }

  public void setVersion (int i)
  {
    version = i;
  }

  public int getVersion ()
  {
    return version;
  }
}
