/*
 * Holds an RMA entity tied to one host, with port, certificate file path, ident, install and root
 * directories, agent id and a transient status; port, status and agent id start at -1. As with the
 * PA entity, the host is kept in a relationship vector made by the no-argument constructor that
 * the other constructors chain to. setHost replaces its contents and getHost reads its first
 * element.
 */
package com.velvedex.common.repository;

public class BasicRMA
    extends Entity
    implements RMA {

  protected int port = -1;
  protected RelatedVector relatedHost = null;
  protected boolean editable =
      false;
  protected String certificateFilePath = null;
  protected String ident = "";
  protected transient int status = -1;

  private String installDirectory;

  private String rootDir;
  private int agentId = -1;

  public BasicRMA() {

    super();
    setTypeID(EntityID.RMA_ENTITY);
    relatedHost = this.createRelationship(DataRelationship.CONTAINS,
                                          EntityID.HOST_ENTITY,
                                          false);
  }

  public BasicRMA(Host host) {

    this();
    setHost(host);
  }

  public BasicRMA(Host host,
                  int port) {

    this(host);
    setPort(port);
  }

  public BasicRMA(Host host,
                  int port,
                  boolean editable) {

    this(host, port);
    setEditable(editable);
  }

  public int getPort() {

    return port;
  }

  public void setPort(int p) {

    this.port = p;
  }

  public void setHost(Host m) {

    relatedHost.clear();
    relatedHost.add(m);
  }

  /**
   * Returns null when no host has been set.
   */
  public Host getHost() {

    if (relatedHost.size() == 0) {
      return null;
    }
    return (Host) relatedHost.get(0);
  }

  public RelatedVector getRelatedHost() {

    return relatedHost;
  }

  public String getCertificateFilePath() {

    return certificateFilePath;
  }

  public void setCertificateFilePath(String certificateFilePath) {

    this.certificateFilePath = certificateFilePath;
  }

  /**
   * A host that reports itself not editable forces this flag to false before it is returned;
   * setEditable re-checks this after each change, so true cannot stick on such a host.
   */
  public boolean isEditable() {

    if (getHost() != null) {
      if (!getHost().isEditable()) {
        setEditable(false);
      }
    }
    return editable;
  }

  public void setEditable(boolean editable) {
    if (this.editable != editable) {
      this.editable = editable;
      this.setEditable(isEditable());
    }
  }

  public void setIdent(String ident) {

    this.ident = ident;
  }

  public String getIdent() {

    return ident;
  }

  /**
   * Only constructs an instance and discards it.
   */
  public static void main(String[] args) {

    new BasicRMA();
  }

  public String getInstallDirectory() {
    return installDirectory;
  }

  public void setInstallDirectory(String installDirectory) {
    this.installDirectory = installDirectory;
  }

  public String getRootDir() {
    return rootDir;
  }

  public void setRootDir(String rootDir) {
    this.rootDir = rootDir;
  }

  public int getAgentId() {
    return agentId;
  }

  public void setAgentId(int agentId) {
    this.agentId = agentId;
  }

}
