/*
 * Holds one menu definition as a BaseItem tagged MENU_DEFINITION_ITEM: a name plus a database, a
 * table, show, assign and order-by fields, a where clause and a sort direction. Values are stored
 * exactly as given, with no checks, and copy takes them over from another definition.
 */
package com.velvedex.centralconfig.common;

public class MenuDefinitionItem extends BaseItem
{
  /**
   * These are the intended values for direction, but setDirection stores any int without checking
   * it against them.
   */
  public final static int DIRECTION_TYPE_ASCENDING = 0;
  public final static int DIRECTION_TYPE_DESCENDING = 1;

  String name;
  String databaseName;
  String tableName;
  String showField;
  String assignField;
  String orderByField;
  String whereClause;
  int direction;

  /**
   * Setting the item type id here lets code working with BaseItem tell what kind of item this is.
   */
  public MenuDefinitionItem()
  {
    super();
    setItemTypeID(MENU_DEFINITION_ITEM);
  }

  /**
   * This calls this() first, so the type id set by the no-arg constructor is applied here too.
   */
  public MenuDefinitionItem(String name,
                            String databaseName,
                            String tableName,
                            String showField,
                            String assignField,
                            String orderByField,
                            String whereClause,
                            int direction)
  {
    this();
    setName(name);
    setDatabaseName(databaseName);
    setTableName(tableName);
    setShowField(showField);
    setAssignField(assignField);
    setOrderByField(orderByField);
    setWhereClause(whereClause);
    setDirection(direction);
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setDatabaseName(String databaseName)
  {
    this.databaseName = databaseName;
  }

  public String getDatabaseName()
  {
    return databaseName;
  }

  public void setTableName(String tableName)
  {
    this.tableName = tableName;
  }

  public String getTableName()
  {
    return tableName;
  }

  public void setShowField(String showField)
  {
    this.showField = showField;
  }

  public String getShowField()
  {
    return showField;
  }

  public void setAssignField(String assignField)
  {
    this.assignField = assignField;
  }

  public String getAssignField()
  {
    return assignField;
  }

  public void setOrderByField(String orderByField)
  {
    this.orderByField = orderByField;
  }

  public String getOrderByField()
  {
    return orderByField;
  }

  public void setWhereClause(String whereClause)
  {
    this.whereClause = whereClause;
  }

  public String getWhereClause()
  {
    return whereClause;
  }

  public void setDirection(int direction)
  {
    this.direction = direction;
  }

  public int getDirection()
  {
    return direction;
  }

  /**
   * Assigns only the eight fields declared in this class, so the item type and any other BaseItem
   * state of this object stay as they were. The String fields end up sharing the source's
   * references, which causes no trouble because String is immutable.
   */
  public void copy(MenuDefinitionItem item)
  {
    name = item.getName();
    databaseName = item.getDatabaseName();
    tableName = item.getTableName();
    showField = item.getShowField();
    assignField = item.getAssignField();
    orderByField = item.getOrderByField();
    whereClause = item.getWhereClause();
    direction = item.getDirection();
  }

  public static void main(String[] args) {
    new ConversionItem();
  }


}
