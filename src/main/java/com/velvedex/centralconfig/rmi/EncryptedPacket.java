/*
 * Bundles the logon details for one connection (user, password, URL, host, port, proxy, protocol,
 * description and an extra object) into a serializable value whose fields are set once by the
 * static factory and then only read through getters. Each factory call also records an entry in a
 * class-wide table keyed by user name plus URL.
 */
package com.velvedex.centralconfig.rmi;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Hashtable;

public class EncryptedPacket implements Serializable
{
  /**
   * Shared by every instance and, being static, left out of serialization; a later generate call
   * with the same user name and URL replaces the earlier entry.
   */
  static Hashtable keys = new Hashtable();
  private String userName = "";
  private String password = "";
  private String connectionURL = "";
  /**
   * These defaults last only until generate assigns every field, so a null argument leaves the
   * field null.
   */
  private String description = "an automated logon ";
  private Object other = "";
  private String protocol;
  private String hostPort;
  private String proxyPort;
  private String proxyHost;
  private String hostName;


  /**
   * Private so that callers outside the class must go through generate.
   */
  private EncryptedPacket()
  {
  }

  public static EncryptedPacket generate(String connectURL,
                                                 String protocolName,
                                                 String hostName,
                                                 String hostPort,
                                                 String proxyHost,
                                                 String proxyPort,
                                                 String userName,
                                                 String password,
                                                 String description,
                                                 Object other)
  {

    EncryptedPacket creds = new EncryptedPacket();
    creds.description = description;
    creds.userName = userName;
    creds.connectionURL = connectURL;
    creds.password = password;

    creds.protocol = protocolName;
    creds.proxyHost = proxyHost;
    creds.proxyPort = proxyPort;
    creds.hostName = hostName;
    creds.hostPort = hostPort;

    creds.other = other;

    Hashtable table = new Hashtable();

    // String concatenation turns a null user name or URL into the text "null" rather than
    // throwing.
    String key = userName + connectURL;
    table.put(key, key);
    int v = table.hashCode();

    // The stored value is the decimal text of the one-entry table's hash code.
    String s = "" + v;

    keys.put(key, s);

    return creds;
  }

  private void readObject(ObjectInputStream ois)
  throws ClassNotFoundException, IOException
  {
    // Default handling restores every instance field; the static key table is not part of the
    // stream.
    ois.defaultReadObject();
  }

  private void writeObject(ObjectOutputStream oos)
  throws IOException
  {
    oos.defaultWriteObject();
  }

  public String getUserName()
  {
    return userName;
  }

  public String getPassword()
  {
    return password;
  }

  public String getConnectionURL()
  {
    return connectionURL;
  }

  public String getDescription()
  {
    return description;
  }

  public Object getOther()
  {
    return other;
  }

  public String getProtocol()
  {
    return protocol;
  }

  public String getHostPort()
  {
    return hostPort;
  }

  public String getProxyPort()
  {
    return proxyPort;
  }

  public String getProxyHost()
  {
    return proxyHost;
  }

  public String getHostName()
  {
    return hostName;
  }

}
