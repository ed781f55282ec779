/*
 * Shared base for interfaces-definition readers: it keeps a file path, a table of named lists
 * created on first request, and helpers that split a bracketed host:port entry at its last colon.
 */
package com.velvedex.centralconfig.editors;

import java.util.Hashtable;
import java.util.LinkedList;

public abstract class CommonInterfacesReader
    implements InterfacesDefinitionReader
{
  protected String NCHOME = "";

  public void setFilePath(String path)
  {
    filePath = path;
  }

  public String getRootPath()
  {
    return filePath;
  }

  public String getFilePath()
  {
    return filePath;
  }

  public CommonInterfacesReader(String s)
  {
    NCHOME = s;
  }

  public CommonInterfacesReader()
  {
  }

  /**
   * Returns the same list for a key on every call, creating and storing an empty one the first
   * time that key is asked for.
   */
  public LinkedList getListForKey(String key)
  {
    LinkedList list = (LinkedList) this.lists.get(key);
    if (list == null)
    {
      list = new LinkedList();
      lists.put(key, list);
    }
    return list;
  }

  public String
  getHostFromEntry(String entry)
  {
    // For "[myhost:4100]" trimming gives "myhost:4100", so the host is "myhost" and
    // getPortFromEntry returns "4100"; an entry with no colon makes both return null.
    String item = trimChar(trimChar(entry, '['), ']');

    int pos = item.lastIndexOf(":");
    if (pos > -1)
      return item.substring(0, pos);
    return null;
  }

  public String
  getPortFromEntry(String entry)
  {
    String item = trimChar(trimChar(entry, '['), ']');

    int pos = item.lastIndexOf(":");
    if (pos > -1)
      return item.substring(pos + 1,item.length());

    return null;
  }

  public boolean
  getSSLFromEntry(String entry)
  {
    String item = trimChar(trimChar(entry, '['), ']');

    int pos = item.lastIndexOf(":");
    // The text after the last colon is tested, or the whole entry when there is none, so
    // "[myhost:4100(SSL)]" gives true, and getPortFromEntry returns "4100(SSL)" for it.
    String portToken = item.substring(pos + 1,item.length());

    return portToken.endsWith("(SSL)");
  }

  /**
   * Strips at most one leading and one trailing c and trims spaces, so " [a:1] " with '[' becomes
   * "a:1]"; an empty remainder makes substring throw, and the catch then returns the whole input
   * trimmed.
   */
  protected String
  trimChar(String s,
           char c)
  {
    try
    {
      String item = s.trim();
      if (item.indexOf(c) == 0)
        item = item.substring(1).trim();

      int pos = item.lastIndexOf(c);
      if (pos == item.length() - 1)
        item = item.substring(0, pos).trim();
      return item;
    }
    catch (Exception e)
    {
      return s.trim();
    }
  }

  protected String filePath = null;
  protected Hashtable lists = new Hashtable();
}
