/*
 * Contract for a managed host: its name, its address both as an InetAddress and as an IP string,
 * platform, group names, editability, login credentials and region. The PLATFORM constants give
 * the platform labels.
 */
package com.velvedex.common.repository;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Host Interface
 */
public interface Host extends EntityID {

  public static final String PLATFORM_AIX = "AIX";

  public static final String PLATFORM_HPUX = "HP-UX";

  public static final String PLATFORM_LINUX = "Linux";

  public static final String PLATFORM_SOLARIS = "Solaris";

  public static final String PLATFORM_WINDOWS2000 = "Windows 2000";

  public static final String PLATFORM_WINDOWSXP = "Windows XP";

  public static final String PLATFORM_OTHER = "Other";

  public static final String PLATFORM_UNKNOWN = "Unknown";

  /**
   * Holds all eight platform labels in declaration order, from AIX to Unknown.
   */
  public static final Object[] PLATOFRM_LIST = {PLATFORM_AIX, PLATFORM_HPUX, PLATFORM_LINUX, PLATFORM_SOLARIS, PLATFORM_WINDOWS2000, PLATFORM_WINDOWSXP, PLATFORM_OTHER, PLATFORM_UNKNOWN};

  public String getName();

  public void setName(String name);

  /**
   * Declared to throw UnknownHostException, so getting the address may involve resolving a name.
   */
  public InetAddress getAddress() throws UnknownHostException;

  public void setAddress(InetAddress address);

  public String getPlatform();

  public void setPlatform(String platform);

  public String[] getGroups();

  public void setGroups(String[] groups);

  public boolean isEditable();

  public void setEditable(boolean editable);

  public void setLoginUserName(String name);

  public String getLoginUserName();

  public void setLoginPassword(String password);

  public String getLoginPassword();

  public String getIpAddress();

  public void setIpAddress(String ipaddress);

  public RelatedVector getRelatedRegion();

  public void setRegion(Region regionID);

  public Region getRegion();

}
