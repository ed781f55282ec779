/*
 * Models a host entity with its name, platform, login details, IP text, group names and a related
 * region, and lets it be dragged or copied as a Transferable. The first constructor call builds
 * the two shared data flavors, which getTransferDataFlavors and isDataFlavorSupported then compare
 * against, and getTransferData hands back the host object itself. getAddress resolves the name
 * afresh on each call, and clone copies every setting into a renamed copy.
 */
package com.velvedex.common.repository;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/** <p>This class adheres to BeanBox architecture, ie does one thing
  *  and one thing only. There is nothing lexically similar in this
  *  class to SQL, JDBC, or connectivity thereof.</p>
  */

public class BasicHost
        extends Entity
        implements Host
{

  static DataFlavor localBaseItemFlavor;
  static DataFlavor serialBaseItemFlavor;

  static final String df = "application/x-java-jvm-local-objectref;class=";
  /**
   * MIME type for a reference to a BasicHost object within the same JVM, used for the local
   * flavor.
   */
  static final String localBaseItemType = df + BasicHost.class.getName();

  /**
   * Transient, so not serialized; getAddress overwrites it on every call, replacing any value
   * given to setAddress.
   */
  protected transient InetAddress address = null;
  protected String name = "";
  protected String platform = "Unknown";
  protected boolean editable = false;
  protected String[] groups = null;
  protected Host host = null;
  protected String loginUserName = "";
  protected String loginPassword = "";
  private String ipAddress;
  protected RelatedVector region =
          new RelatedVector(4, 13, false);

  public void setRegion(Region r0)
  {
    // Replaces whatever regions were held with r0, so getRegion reads it back at index 0.
    region.clear();
    region.add(r0);
  }

  public Region getRegion()
  {
    if (region.size() == 0)
      return null;

    return (Region) region.get(0);
  }

  public RelatedVector getRelatedRegion()
  {
    return region;
  }

  public Object getTransferData(DataFlavor df)
    throws UnsupportedFlavorException
  {
    if (isDataFlavorSupported(df))
    {
      return this;
    }
    else
    {
      throw new UnsupportedFlavorException(df);
    }
  }

  public DataFlavor[] getTransferDataFlavors()
  {
    // Local flavor first, then the serialized one; both exist only after a constructor has run.
    return new DataFlavor[] {localBaseItemFlavor, serialBaseItemFlavor};
  }

  public boolean isDataFlavorSupported(DataFlavor df)
  {
    if (localBaseItemFlavor.equals(df))
    {
      return true;
    }
    if (serialBaseItemFlavor.equals(df))
    {
      return true;
    }
    return false;
  }

  /**
   * Static flag so the flavors are built by the first BasicHost constructed and shared by every
   * later instance.
   */
  static boolean installedDataFlavours = false;

  public BasicHost()
  {
    setTypeID(EntityID.HOST_ENTITY);
// create the shared transfer data flavours once
    if (!installedDataFlavours)
    {
      try
      {
        localBaseItemFlavor = new DataFlavor(localBaseItemType);
      }
      catch (ClassNotFoundException e)
      {
        System.out.println(
                "BasicHost: unable to create data flavor");
      }

      // Built from getClass(), so if a subclass instance is the first one constructed, this flavor
      // represents the subclass.
      serialBaseItemFlavor = new DataFlavor(getClass(), "BasicHost");
	installedDataFlavours = true;
    }

  }

  public BasicHost(String name)
  {
    this();
    setName(name);
  }

  public BasicHost(String name, String platform)
  {
    this(name);
    setPlatform(platform);
  }

  public BasicHost(String name, String platform, boolean isEditable)
  {
    this(name, platform);
    setEditable(isEditable);
  }

  public BasicHost(String name, String platform, boolean isEditable,
                   String[] group)
  {
    this(name, platform, isEditable);
    setGroups(group);
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public InetAddress getAddress()
          throws UnknownHostException
  {
    try
    {
      address = InetAddress.getByName(getName());
    }
    catch (UnknownHostException uhe)
    {

      try
      {
        // Reached only when name lookup fails; getByAddress accepts just 4 or 16 raw bytes, so a
        // name of any other byte length ends in the null return.
        address =
                InetAddress.getByAddress(getName().getBytes());
      }
      catch (UnknownHostException uhf)
      {
        return null;
      }
    }

    return address;
  }

  public void setAddress(InetAddress ia)
  {
    address = ia;
  }

  public String getPlatform()
  {
    return platform;
  }

  public void setPlatform(String platform)
  {
    this.platform = platform;
  }

  public String[] getGroups()
  {
    if (groups == null)
      return null;

    String[] s = new String[groups.length];

    // Returns a copy so callers cannot change the stored array.
    System.arraycopy(groups, 0, s, 0, groups.length);

    return s;
  }

  public void setGroups(String[] group)
  {
    // A null argument is ignored, so groups cannot be reset to null once set.
    if (group != null)
    {
      groups = new String[group.length];
      System.arraycopy(group, 0, groups, 0, group.length);
    }
  }

  public boolean isEditable()
  {
    return editable;
  }

  public void setEditable(boolean b)
  {
    editable = b;
  }

  public void setLoginUserName(String name)
  {
    loginUserName = name;
  }

  public String getLoginUserName()
  {
    return loginUserName;
  }

  public void setLoginPassword(String pw)
  {
    loginPassword = pw;
  }

  public String getLoginPassword()
  {
    return loginPassword;
  }

  public String getIpAddress()
  {
    if (ipAddress == null)
      return "0.0.0.0";
    return ipAddress;
  }

  public void setIpAddress(String s)
  {
    ipAddress = s;
  }

  public Object clone()
  {
    BasicHost bho = (BasicHost) super.clone();

    bho.setIpAddress(getIpAddress());
    bho.setGroups(getGroups());
    bho.setRegion(getRegion());
    bho.setEditable(isEditable());
    bho.setLoginPassword(getLoginPassword());
    bho.setLoginUserName(getLoginUserName());
    // The copy is renamed, for example db1 becomes copy_of_db1.
    bho.setName("copy_of_"+getName());
    bho.setPlatform(getPlatform());

    return bho;
  }
}
