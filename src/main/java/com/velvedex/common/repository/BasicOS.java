/*
 * Models a database server entity tied to a host, holding its port, install path, login details
 * and flags, and lazily opening resources through the shared ObjectServerConnect manager.
 * getConnection and getMetaData each build their object on first use from the host name, port and
 * login, then keep it in a transient field; resetConnection clears both so the next call rebuilds
 * them. A host must be set through setHost before either can succeed.
 */
package com.velvedex.common.repository;

import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.ObjectServerConnect;

import java.sql.Connection;
import java.sql.SQLException;

public class BasicOS extends Entity implements OS
{
  protected String name = null;
  protected String installPath = null;
  protected boolean editable = false;
  protected int port = 0;
  protected String loginUserName = "";
  protected String loginPassword = "";
  protected int authenticationPriority = -1;
  protected String version = "7.01";

  protected transient MetaData m_metaData = null;
  protected RelatedVector relatedHost = null;
  protected transient Connection dbConn = null;
  protected boolean ssl = false;

  public BasicOS()
  {
    setTypeID(EntityID.OS_ENTITY);
    // Creates the relationship that holds the related host; setHost and getHost read and write it.
    relatedHost = createRelationship( DataRelationship.CONTAINS, EntityID.HOST_ENTITY, false, 1);
  }

  public BasicOS(String name, String installPath)
  {
    this();
    setName(name);
    setInstallPath(installPath);
  }

  public BasicOS(String name, String installPath, boolean isEditable)
  {
    this(name, installPath);
    setEditable(isEditable);
  }

  public Object clone()
  {
    BasicOS bo = (BasicOS) super.clone();

    bo.setAuthenticationPriority(getAuthenticationPriority());
    bo.setEditable(isEditable());
    // The copy shares the same Host object rather than a copy of it, and unlike BasicHost the name
    // is kept unchanged.
    bo.setHost(getHost());
    bo.setInstallPath(getInstallPath());
    bo.setLoginPassword(getLoginPassword());
    bo.setLoginUserName(getLoginUserName());
    bo.setName(getName());
    bo.setPort(getPort());
    bo.setSsl(isSsl());
    bo.setVersion(getVersion());

    return bo;
  }

  public MetaData getMetaData()
  {
    try
    {
      if (m_metaData == null)
      {
        // Opens a connection through the manager with the same host, port and login before the
        // MetaData is built; the port goes as text, so 4100 becomes "4100", and the returned
        // connection is not kept here.
        ObjectServerConnect.getManager().getConnection(getHost().getName(), port + "",
                                               loginUserName, loginPassword);

        m_metaData =
          new MetaData(ObjectServerConnect.getManager(), getHost().getName(), port + "",
                       loginUserName, loginPassword);

        m_metaData.fillCache();
        m_metaData.fillConversionsCache();
      }

      return m_metaData;
    } catch (Exception _e)
    {
      // Any exception, including a missing host, gives null; a later call tries again while
      // m_metaData is still null.
      return null;
    }

  }

  public ObjectServerConnect getObjectServerConnect()
  {
    return ObjectServerConnect.getManager();
  }

  public Connection getConnection()
    throws SQLException
  {
    try
    {
      Host host = getHost();
      if (host == null)
        return null;

      // A cached connection is reused while it is open.
      if (dbConn != null)
      {
        if(dbConn.isClosed())
        {
          // On a closed connection the manager is told and null returned; dbConn keeps the closed
          // object, so later calls return null until resetConnection.
          getObjectServerConnect().connectionDied();
          return null;
        }
        return dbConn;
      }

      String hostname = getHost().getName();
      String portno = Integer.toString(getPort());
      String username = getLoginUserName();
      String password = getLoginPassword();

      // The new connection is cached in dbConn for later calls.
      dbConn = getObjectServerConnect()
          .getConnection(hostname, portno, username, password);
      return dbConn;

    } catch (SQLException se)
    {
      throw se;
    }
  }

  public void resetConnection()
  {
      // Dropping both cached objects makes the next getMetaData and getConnection build fresh
      // ones.
      m_metaData = null;
      dbConn = null;
  }

  public void setName(String theName)
  {
    name = theName;
  }

  public String getName()
  {
    return name;
  }

  public boolean isEditable()
  {
    return editable;
  }

  public void setEditable(boolean b)
  {
    editable = b;
  }

  public void setInstallPath(String path)
  {
    installPath = path;
  }

  public String getInstallPath()
  {
    return installPath;
  }

  public void setPort(int p)
  {
    port = p;
  }

  public int getPort()
  {
    return port;
  }

  public void setHost(Host host)
  {
    // Replaces any held host with the given one; getHost returns null while none is held.
    relatedHost.clear();

    relatedHost.add(host);
  }

  public Host getHost()
  {
    if (relatedHost.size() == 0)
      return null;

    return (Host) relatedHost.get(0);
  }

  public RelatedVector getRelatedHost()
  {
    return relatedHost;
  }

  public void setLoginUserName(String name)
  {
    loginUserName = name;
  }

  public String getLoginUserName()
  {
    return loginUserName;
  }

  public void setLoginPassword(String password)
  {
    loginPassword = password;
  }

  public String getLoginPassword()
  {
    return loginPassword;
  }

  public void setAuthenticationPriority(int priority)
  {
    authenticationPriority = priority;
  }

  public int getAuthenticationPriority()
  {
    return authenticationPriority;
  }

  public String getVersion()
  {
    return version;
  }

  public boolean isSsl()
  {
    return ssl;
  }

  public void setVersion(String CSVVersion)
  {
    version = CSVVersion;
  }

  public void setSsl(boolean b)
  {
    ssl = b;
  }
}
