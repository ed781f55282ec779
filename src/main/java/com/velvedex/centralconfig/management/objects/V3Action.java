/*
 * Mutable serializable bean for one action record: a name, four condition parts, four comment
 * parts, execution strings, an owner id, an operator and integer settings such as level, period,
 * threshold and hit counts. Setters store any value as given, null included, with no checks. Two
 * derived getters join the split condition and comment parts into single strings. Serialization
 * uses Java's default field-by-field form.
 */
package com.velvedex.centralconfig.management.objects;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class V3Action
 implements Serializable {

  private String name;
  private String cond1;
  private String cond2;
  private String cond3;
  private String cond4;
  private String autoExec;
  private String decExec;
  private String ownerUID;
  /**
   * Integer settings start at zero and strings at null until set, since the constructor assigns
   * nothing.
   */
  private int active;
  private int level;
  private int evalPeriod;
  private int threshold;
  private int hits;
  private int processAllHits;
  private String comment1;
  private String comment2;
  private String comment3;
  private String comment4;
  private String oparator;
  private int targetCount;

  public V3Action() {}

// Implement our own packers ************************
  private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
    // Reads every non-transient field in the default form. No serialVersionUID is declared, so
    // Java derives one from the class shape, and adding, removing or retyping fields can make
    // earlier streams unreadable.
    in.defaultReadObject();
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    // Writes the same default form that readObject reads, so the two hooks must stay symmetric if
    // either handles extra data.
    out.defaultWriteObject();
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setCond1(String cond1) {
    this.cond1 = cond1;
  }

  public String getCond1() {
    return cond1;
  }

  public void setCond2(String cond2) {
    this.cond2 = cond2;
  }

  public String getCond2() {
    return cond2;
  }

  public void setCond3(String cond3) {
    this.cond3 = cond3;
  }

  public String getCond3() {
    return cond3;
  }

  public void setCond4(String cond4) {
    this.cond4 = cond4;
  }

  public String getCond4() {
    return cond4;
  }

  public void setAutoExec(String autoExec) {
    this.autoExec = autoExec;
  }

  public String getAutoExec() {
    return autoExec;
  }

  public void setDecExec(String decExec) {
    this.decExec = decExec;
  }

  public String getDecExec() {
    return decExec;
  }

  public void setOwnerUID(String ownerUID) {
    this.ownerUID = ownerUID;
  }

  public String getOwnerUID() {
    return ownerUID;
  }

  public void setActive(int active) {
    this.active = active;
  }

  public int getActive() {
    return active;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public int getLevel() {
    return level;
  }

  public void setEvalPeriod(int evalPeriod) {
    this.evalPeriod = evalPeriod;
  }

  public int getEvalPeriod() {
    return evalPeriod;
  }

  public void setThreshold(int threshold) {
    this.threshold = threshold;
  }

  public int getThreshold() {
    return threshold;
  }

  public void setHits(int hits) {
    this.hits = hits;
  }

  public int getHits() {
    return hits;
  }

  public void setProcessAllHits(int processAllHits) {
    this.processAllHits = processAllHits;
  }

  public int getProcessAllHits() {
    return processAllHits;
  }

  public void setComment1(String comment1) {
    this.comment1 = comment1;
  }

  public String getComment1() {
    return comment1;
  }

  public void setComment2(String comment2) {
    this.comment2 = comment2;
  }

  public String getComment2() {
    return comment2;
  }

  public void setComment3(String comment3) {
    this.comment3 = comment3;
  }

  public String getComment3() {
    return comment3;
  }

  public void setComment4(String comment4) {
    this.comment4 = comment4;
  }

  public String getComment4() {
    return comment4;
  }

  public void setOparator(String oparator) {
    this.oparator = oparator;
  }

  public String getOparator() {
    return oparator;
  }

  public void setTargetCount(int targetCount) {
    this.targetCount = targetCount;
  }

  public int getTargetCount() {
    return targetCount;
  }

  public String getComments() {
    // Joins the four parts in order with no separator, and a null part becomes the text "null".
    // For example, comment1 "ab", comment2 "cd" and the others unset gives "abcdnullnull".
    return (getComment1() + getComment2() + getComment3() + getComment4());
  }

  public String getConditions() {
    // Same concatenation as getComments over cond1 to cond4. For example, "x>1" and " and y<2"
    // followed by two empty strings yields "x>1 and y<2".
    return (getCond1() + getCond2() + getCond3() + getCond4());
  }

}
