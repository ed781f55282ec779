/*
 * Holds a PA entity tied to one host: port, login credentials, SSL flag, name, editability, and
 * transient status and running, pending and dead counts. The host sits in a relationship vector
 * created by the no-argument constructor, which every other constructor chains to before setting a
 * host. setHost replaces the vector's contents and getHost reads its first element. isEditable
 * forces the flag to false whenever the host is not editable.
 */
package com.velvedex.common.repository;

public class BasicPA
    extends Entity
    implements PA {

  protected int port = 0;
  protected RelatedVector relatedHost = null;
  protected boolean editable = false;
  protected String loginUserName = "";
  protected String loginPassword = "";
  protected boolean ssl =
      false;
  protected String name = "";
  protected transient int status = 1;
  protected transient boolean saveRequired = false;
  /**
   * Holds the running, pending and dead counts at the three index constants below; each starts at
   * -1 until setCoreStatus supplies values.
   */
  transient int[] runningStats = {
      -1, -1, -1};

  static final int RUNNING_INDEX = 0;
  static final int PENDING_INDEX = 1;
  static final int DEAD_INDEX = 2;

  public int getPendingCount() {

    return runningStats[PENDING_INDEX];
  }

  public int getRunningCount() {

    return runningStats[RUNNING_INDEX];
  }

  public int getDeadCount() {

    return runningStats[DEAD_INDEX];
  }

  /**
   * Returns the stored array itself, so a caller that writes into it changes the counts seen by
   * the getters.
   */
  public int[] getCoreStatus() {

    return runningStats;
  }

  /**
   * Copies the given counts over the stored ones from the running slot onward; a null array leaves
   * the counts unchanged.
   */
  public void setCoreStatus(int[] core) {

    if (core != null) {
      System.arraycopy(core, RUNNING_INDEX, runningStats, RUNNING_INDEX,
                       core.length);
    }
  }

  public boolean saveNeeded() {

    return saveRequired;
  }

  public void setSaveNeeded(boolean claimsToBeDirty) {

    saveRequired = claimsToBeDirty;
  }

  public BasicPA() {

    super();
    setTypeID(EntityID.PA_ENTITY);
    relatedHost = this.createRelationship(DataRelationship.CONTAINS,
                                          EntityID.HOST_ENTITY,
                                          false,
                                          1);
  }

  public BasicPA(Host host) {

    this();
    setHost(host);
  }

  public BasicPA(Host host,
                 int port) {

    this(host);
    setPort(port);
  }

  public BasicPA(Host host,
                 int port,
                 boolean editable) {

    this(host, port);
    setEditable(editable);
  }

  /**
   * Copies each persistent property into the clone through its setter; status, the save flag and
   * the counts are not among them.
   */
  public Object clone() {

    BasicPA pa = (BasicPA)super.clone();

    pa.setEditable(this.isEditable());
    pa.setHost(this.getHost());
    pa.setLoginPassword(this.getLoginPassword());
    pa.setLoginUserName(this.getLoginUserName());
    pa.setName(this.getName());
    pa.setPort(this.getPort());
    pa.setSsl(this.isSsl());

    return pa;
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

  public Host getHost() {

    if (relatedHost.size() == 0) {
      return null;
    }
    return (Host) relatedHost.get(0);
  }

  public RelatedVector getRelatedHost() {

    return relatedHost;
  }

  public boolean isEditable() {

    if (getHost() != null) {
      if (!getHost().isEditable()) {
        setEditable(false);
      }
    }
    return editable;
  }

  /**
   * After a change it re-reads isEditable, so setting true on a PA whose host is not editable ends
   * up false again.
   */
  public void setEditable(boolean editable) {

    if (this.editable != editable) {
      this.editable = editable;
      this.setEditable(isEditable());
    }
  }

  public void setStatus(int status) {

    this.status = status;
  }

  public int getStatus() {

    return status;
  }

  public void setLoginUserName(String loginUserName) {

    this.loginUserName = loginUserName;
  }

  public String getLoginUserName() {

    return loginUserName;
  }

  public void setLoginPassword(String loginPassword) {

    this.loginPassword = loginPassword;
  }

  public void setSsl(boolean ssl) {

    this.ssl = ssl;
  }

  public String getLoginPassword() {

    return loginPassword;
  }

  public boolean isSsl() {

    return ssl;
  }

  public void setName(String name) {

    this.name = name;
  }

  public String getName() {

    return name;
  }

}
