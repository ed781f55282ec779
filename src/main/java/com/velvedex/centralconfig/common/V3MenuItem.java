/*
 * Record of one menu entry whose own fields, including position and accelerator, are all Strings
 * set only through the ten-argument constructor; the class offers getters but no setters.
 */
package com.velvedex.centralconfig.common;

public class V3MenuItem extends BaseItem
{
  
  private String keyField;
  private String menuID;
  private String menuItemID;
  private String title;
  private String description;
  private String enabled;
  private String invokeType;
  private String invokeID;
  private String position;
  private String accelerator;
  
  /**
   * Leaves every field null, and with no setters such an item keeps null for all of them.
   */
  public V3MenuItem()
  {
  }
  
  /**
   * Arguments are stored as given, with no parsing or null checks, so callers must pass them
   * positionally in exactly this order.
   */
  public V3MenuItem( String keyField, String menuID, String menuItemID,
      String title, String description, String enabled, String invokeType,
      String invokeID, String position, String accelerator )
  {
    this.keyField = keyField;
    this.menuID = menuID;
    this.menuItemID = menuItemID;
    this.title = title;
    this.description = description;
    this.enabled = enabled;
    this.invokeType = invokeType;
    this.invokeID = invokeID;
    this.position = position;
    this.accelerator = accelerator;
  }
  
  public String getKeyField()
  {
    return keyField;
  }
  
  public String getMenuID()
  {
    return menuID;
  }
  
  public String getMenuItemID()
  {
    return menuItemID;
  }
  
  public String getTitle()
  {
    return title;
  }
  
  public String getDescription()
  {
    return description;
  }
  
  public String getEnabled()
  {
    return enabled;
  }
  
  public String getInvokeType()
  {
    return invokeType;
  }
  
  public String getInvokeID()
  {
    return invokeID;
  }
  
  public String getPosition()
  {
    return position;
  }
  
  public String getAccelerator()
  {
    return accelerator;
  }
  
}
