/*
 * Describes one security attribute: its id, name, group, data type, default value and five
 * yes-or-no flags. The public constructor fixes all of these, and getters read them back. Minimum
 * and maximum bounds are optional and are set later through SetMinimum and SetMaximum, which also
 * keep the matching has flags in step.
 */
package com.velvedex.centralconfig.common;

public class ConfigSecurityAttribute {
  int m_id;
  String m_szName;
  String m_szGroup;
  DataType m_type;
  Number m_value;
  boolean m_bIsInitable;
  boolean m_bIsModifiable;
  boolean m_bIsSecret;
  boolean m_bIsRetrievable;
  boolean m_bIsCompulsory;  
  /**
   * SetMinimum and SetMaximum set these flags according to whether a non-null bound is stored.
   */
  boolean m_bHasMinimum;
  Number m_minimum;
  boolean m_bHasMaximum;
  Number m_maximum;

  /**
   * Private, so code outside the class must supply every value through the ten-argument
   * constructor.
   */
  private ConfigSecurityAttribute() {
  }

  /**
   * Leaves both bounds unset, so hasMinimum and hasMaximum return false until a setter stores a
   * non-null bound.
   */
  public ConfigSecurityAttribute(
			int id, String name, DataType type, Number value,
      boolean isInitable, boolean isModifiable, boolean isSecret, boolean isRetrievable, boolean isCompulsory,
      String szGroup) {

    this.m_id = id;
    this.m_szName = name;
    this.m_type = type;
    this.m_value = value;
    this.m_bIsInitable = isInitable;
    this.m_bIsModifiable = isModifiable;
    this.m_bIsSecret = isSecret;
    this.m_bIsRetrievable = isRetrievable;
    this.m_bIsCompulsory = isCompulsory;
    this.m_szGroup = szGroup;
  }

  public int getId() {
    return this.m_id;
  }

  public String getName() {
    return this.m_szName;
  }

  public String getGroup() {
    return this.m_szGroup;
  }

  public DataType getType() {
    return this.m_type;
  }

  public Number getDefaultValue() {
    return this.m_value;
  }

  public boolean isInitable() {
    return this.m_bIsInitable;
  }

  public boolean isModifiable() {
    return this.m_bIsModifiable;
  }

  public boolean isSecret() {
    return this.m_bIsSecret;
  }

  public boolean isRetrievable() {
    return this.m_bIsRetrievable;
  }

  public boolean isCompulsory() {
    return this.m_bIsCompulsory;
  }
  
  public boolean hasMinimum() {
  	return this.m_bHasMinimum;
  }
  
  public Number getMinimum() {
  	return this.m_minimum;
  }
  
  public void SetMinimum(Number minimum) {
  	// Passing null clears a bound set earlier, and hasMinimum then returns false.
  	this.m_minimum = minimum;
  	this.m_bHasMinimum = minimum != null;
  }
  
  public boolean hasMaximum() {
  	return this.m_bHasMaximum;
  }  

  public Number getMaximum() {
  	return this.m_maximum;
  }

  public void SetMaximum(Number maximum) {
  	this.m_maximum = maximum;
  	this.m_bHasMaximum = maximum != null;
  }
}
