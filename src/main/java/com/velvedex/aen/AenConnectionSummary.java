/*
 * A mutable record filled through its setters, one per server name; every field starts as null or
 * false, so an entry that was never filled reads as having no address and neither role.
 */
package com.velvedex.aen;

/**
 * One ObjectServer entry of the interfaces file: its name, host, port, SSL flag and whether it is
 * the primary or the backup of a fail-over pair. Host and port stay null for a name that the file
 * does not hold.
 */
public class AenConnectionSummary {
  private String name = null;
  private String host = null;
  /**
   * The port is kept as the text it was set with; nothing here checks that it is a number.
   */
  private String port = null;
  private boolean ssl = false;
  /**
   * The primary and secondary flags are set independently, so a reader must not assume exactly one
   * of them is true.
   */
  private boolean primary = false;
  private boolean secondary = false;

  public AenConnectionSummary() {
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  public String getPort() {
    return port;
  }

  public void setPort(String port) {
    this.port = port;
  }

  public void setSsl(boolean ssl) {
    this.ssl = ssl;
  }

  public boolean isPrimary() {
    return primary;
  }

  public void setPrimary(boolean primary) {
    this.primary = primary;
  }

  public boolean isSecondary() {
    return secondary;
  }

  public void setSecondary(boolean secondary) {
    this.secondary = secondary;
  }
}
