/*
 * Common contract for repository entities: numeric type codes with display names in EntityTypes,
 * status codes, identity accessors, and relationship creation and lookup. Entity implements it,
 * and EntityCache uses getTypeID and getID as its table and key.
 */
package com.velvedex.common.repository;

import java.util.Vector;

public interface EntityID
{
  /**
   * Type codes are indexes into EntityTypes, so codes 0 to 14 each have a name and the two must
   * stay in step when a type is added.
   */
  public static final int UNDEFINED = 0;
  public static final int HOST_ENTITY = 1;
  public static final int OS_ENTITY = 2;
  public static final int PA_ENTITY = 3;
  public static final int RELATIONSHIP_ENTITY = 4;
  public static final int TRANSACTION_ENTITY = 5;
  public static final int PACKAGE_ENTITY = 6;
  public static final int LOOKUP_ENTITY = 7;
  public static final int DESTINATION_ENTITY = 8;
  public static final int FILECONTEXT_ENTITY = 9;
  public static final int FILE_REPOSITORY_ENTITY = 10;
  public static final int GROUP_ENTITY = 11;
  public static final int RMA_ENTITY = 12;
  public static final int REGION_ENTITY= 13;
  public static final int GENERIC_ENTITY = 14;

  public static final String EntityTypes[] =
  {
    "Undefined",
    "Host",
    "ObjectServer",
    "PA",
    "Relationship",
    "Transaction",
    "Package",
    "Lookup",
    "Destination Context",
    "File Context",
    "File Repository",
    "Group",
    "Remote Management Agent",
    "Region",
    "Generic"
  };

  /**
   * Status values are distinct powers of two, and Entity starts with ENTITY_STATUS_OK.
   */
  public static final int ENTITY_STATUS_UNKNOWN = 1;
  public static final int ENTITY_STATUS_OK = 2;

  public static final int ENTITY_STATUS_OFFLINE = 4;
  public static final int ENTITY_STATUS_PENDING = 8;
  public static final int ENTITY_STATUS_MARGINAL = 16;
  public static final int ENTITY_STATUS_DEAD = 32;
  public static final int ENTITY_STATUS_ERROR = 64;

  public static final int ENTITY_STATUS_TRUSTED = 256;
  public static final int ENTITY_STATUS_UNTRUSTED = 1024;

  public static final String EntityStates[] =
  {
    "Undefined",
    "Unknown",
    "Ok",
    "Offline",
    "Pending",
    "Marginal",
    "Dead",
    "Error",
    "Enabled",
    "Restricted"
  };

  void setID(int id);
  int getID();
  String getName();
  void setTypeID(int t);
  void setIdAndType(int id, int type);
  int getTypeID();
  boolean isValid();
  String getType();
  int getStatus();
  void setStatus(int status);
  RelatedVector createRelationship(int relationshipType, int relatedEntityType, boolean isForward);
  RelatedVector createRelationship(int relationshipType, int relatedEntityType, boolean isForward, int requiredCount);
  Vector getAllRelated();
  Vector getRelated(int relatedEntityType);
}
