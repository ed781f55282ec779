/*
 * Declares the stored form of a transaction: an editable description, initiator and state,
 * read-only creation and modification times, and its related packages as a RelatedVector, with
 * identity from EntityID and Java serialization from Serializable.
 */
package com.velvedex.common.repository;

import java.io.Serializable;
import java.util.Date;

/**
 * A distribution transaction as the repository stores it; BasicTransaction implements it.
 */
public interface Transaction extends EntityID, Serializable {

  public String getDescription();

  public void setDescription(String description);

  public String getInitiator();

  public void setInitiator(String initiator);

  public Date getCreationTime();

  public Date getModifiedTime();

  /**
   * The state is a plain int; its allowed values are not defined here.
   */
  public int getState();

  public void setState(int state);

  public RelatedVector getRelatedPackage();
}
