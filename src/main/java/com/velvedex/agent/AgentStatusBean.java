/*
 * A plain bean with seven properties and no checks in its setters; status starts at 0 and every
 * String starts null until set.
 */
package com.velvedex.agent;

/**
 * Status of one agent as the agent views show it: its state and text, addresses, host, type and
 * group. Its properties are listed by AgentStatusBeanBeanInfo.
 */
public class AgentStatusBean
{
  /**
   * The numeric status and statusString are stored independently, so setting one never updates the
   * other and a caller must keep the two consistent.
   */
  private int status;
  private String statusString;
  private String macAddress;
  private String IPAddress;
  private String host;
  private String type;
  private String group;

  public int getStatus()
  {
    return status;
  }

  public void setStatus(int status)
  {
    this.status = status;
  }

  public String getStatusString()
  {
    return statusString;
  }

  public void setStatusString(String statusString)
  {
    this.statusString = statusString;
  }

  public String getMacAddress()
  {
    return macAddress;
  }

  public void setMacAddress(String macAddress)
  {
    this.macAddress = macAddress;
  }

  public String getIPAddress()
  {
    return IPAddress;
  }

  public void setIPAddress(String IPAddress)
  {
    this.IPAddress = IPAddress;
  }

  public String getHost()
  {
    return host;
  }

  public void setHost(String host)
  {
    this.host = host;
  }

  public String getType()
  {
    return type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getGroup()
  {
    return group;
  }

  public void setGroup(String group)
  {
    this.group = group;
  }
}
