package com.velvedex.common.repository;

import java.util.Vector;

/**
 * A Vector of related entities, tagged with a relationship type, the related entity type, a
 * direction and a required count. The no-arg constructor leaves both types at -1, meaning unset.
 */
public class RelatedVector
    extends Vector {

  int relationshipType = -1;
  boolean forward = true;
  int entityType = -1;
  int requiredCount = 0;

  /**
   * Constructor for RelatedVector
   */
  public RelatedVector() {

  }

  /**
   * Constructor for RelatedVector
   *
   * @param relationshipType int
   * @param requiredType int
   * @param isForward boolean
   */
  public RelatedVector(int relationshipType, int requiredType,
                       boolean isForward) {
    // requiredCount defaults to 0.
    this(relationshipType, requiredType, isForward, 0);
  }

  /**
   * Constructor for RelatedVector
   *
   * @param relationshipType int
   * @param requiredType int
   * @param isForward boolean
   * @param requiredCount int
   */
  public RelatedVector(int relationshipType, int requiredType,
                       boolean isForward, int requiredCount) {
    this.setRelationshipType(relationshipType);
    this.setRelatedEntityType(requiredType);
    this.setForward(isForward);
    this.setRequiredCount(requiredCount);
  }

  /**
   * Method setRelationshipType
   *
   * @param value int
   */
  public void setRelationshipType(int value) {
    relationshipType = value;  }

  /**
   * Method getRelationshipType
   *
   * @return int
   */
  public int getRelationshipType() {
    return relationshipType;  }

  /**
   * Method setRequiredCount
   *
   * @param value int
   */
  public void setRequiredCount(int value) {
    requiredCount = value;  }

  /**
   * Method getRequiredCount
   *
   * @return int
   */
  public int getRequiredCount() {
    return requiredCount;  }

  /**
   * Method setRelatedEntityType
   *
   * @param value int
   */
  public void setRelatedEntityType(int value) {
    entityType = value;  }

  /**
   * Method getRelatedEntityType
   *
   * @return int
   */
  public int getRelatedEntityType() {
    return entityType;  }

  /**
   * Method setForward
   *
   * @param value boolean
   */
  public void setForward(boolean value) {
    forward = value;  }

  /**
   * Method getForward
   *
   * @return boolean
   */
  public boolean getForward() {
    return forward;  }

  /**
   * Method isSame
   *
   * @param value RelatedVector
   * @return boolean
   */
  public boolean isSame(RelatedVector value) {
    // Compares only the descriptor: entity type, relationship type and direction. The elements and
    // requiredCount are ignored, and a null argument throws NullPointerException.
    if ( (value.getRelatedEntityType() == this.getRelatedEntityType()) &&
        (value.getRelationshipType() == this.getRelationshipType()) &&
        (value.getForward() == this.getForward()))
      return true;
    return false;
  }
}
