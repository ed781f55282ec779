/*
 * Decides for each row of an AbstractTableModel whether it passes one test on one column:
 * contains, equals or not-equals against a stored value. Cell contents are first turned into text.
 * BaseItem and Entity cells become labels from ConfigurationContext's label generator dispatcher;
 * other cells use toString. setTable and setColumnIndex must be called before isRowVisible, since
 * it reads the model at that index; the column name is stored but plays no part in matching.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.BaseItem;
import com.velvedex.common.repository.Entity;

import javax.swing.table.AbstractTableModel;

public class BasicTableFilter implements TableFilter {

  public static final int CONTAINS = 0;
  public static final int EQUALS = 1;
  public static final int NOT_EQUALS = 2;

  public static final boolean SINGLE_FILTER = true;
  public static final boolean SEQUENTIAL_FILTER = false;
  public static final int NONE = -1;

  /**
   * Display names of the operations, indexed by the operation constants.
   */
  static final String[] opStrings = new String[] {
      "Contains", "Equals", "Not Equals"};

  private static final String DEFAULT_GENERATOR_CLASS = "com.velvedex.centralconfig.generators.DefaultLabelGenerator";

  AbstractTableModel tableModel = null;
  Object value = null;
  String columnName = null;
  int index = -1;
  /**
   * Any value other than CONTAINS, EQUALS and NOT_EQUALS, including NONE, makes isRowVisible keep
   * every row.
   */
  int op = NONE;

  public BasicTableFilter() {
  }

  /**
   * The copy shares the same table model and value object with this filter.
   */
  public Object clone() {
    BasicTableFilter copy = new BasicTableFilter();
    copy.setColumnIndex(getColumnIndex());
    copy.setColumnName(getColumnName());
    copy.setOp(getOp());
    copy.setValue(getValue());
    copy.setTable(tableModel);
    return copy;
  }

  /**
   * op must be 0 to 2; NONE (-1) throws ArrayIndexOutOfBoundsException.
   */
  public static String getOpAsString(int op) {
    return opStrings[op];
  }

  /**
   * With the default generator class the entity's name is used, otherwise that generator's label,
   * and then the type is appended, e.g. name alpha of type Host gives "alpha - Host"; any
   * exception yields "< label error >", which is then matched like other text.
   */
  private String generateLabel(Entity e) {
    try {
      if (e == null)
        return "";

      String label = null;


      if (ConfigurationContext.getLabelGeneratorDispatcher().getGeneratorFor(e.
          getType()).getClass().getName().equals(DEFAULT_GENERATOR_CLASS)) {
        label = e.getName();
      }
      else {
        label = ConfigurationContext.getLabelGeneratorDispatcher().
            getGeneratorFor(e.getType()).getLabelFor(e);
      }

      label += " - " + e.getType();

      return label;
    }
    catch (Exception exception) {
      exception.printStackTrace();
      return "< label error >";
    }
  }

  /**
   * Works like the Entity version but looks the generator up by getItemType and adds no type
   * suffix.
   */
  private String generateLabel(BaseItem e) {
    try {
      if (e == null)
        return "";

      String label = null;


      if (ConfigurationContext.getLabelGeneratorDispatcher().getGeneratorFor(e.
          getItemType()).getClass().getName().equals(DEFAULT_GENERATOR_CLASS)) {
        label = e.getName();
      }
      else {
        label = ConfigurationContext.getLabelGeneratorDispatcher().
            getGeneratorFor(e.getItemType()).getLabelFor(e);
      }

      return label;
    }
    catch (Exception exception) {
      exception.printStackTrace();
      return "< label error >";
    }
  }

  private String getStringForObject(Object obj) {

    String actualValue = "";

    // BaseItem is tested first, so an object of both types gets the BaseItem label.
    if (obj instanceof BaseItem) {
      actualValue = generateLabel( (BaseItem) obj);
    }
    else if (obj instanceof Entity) {
      actualValue = generateLabel( (Entity) obj);
    }
    else {
      // Null cells are treated as empty text.
      actualValue = (obj == null) ? "" : obj.toString();
    }

    return actualValue;
  }

  public void setColumnName(String newName) {
    columnName = newName;
  }

  public String getColumnName() {
    return columnName;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  public int getColumnIndex() {
    return index;
  }

  public void setColumnIndex(int col) {
    index = col;
  }

  public void setOp(int operation) {
    op = operation;
  }

  public int getOp() {
    return op;
  }

  public void setTable(AbstractTableModel targetModel) {
    tableModel = targetModel;
  }

  /**
   * Matches only when value is a String with the same case-sensitive text; a non-String value
   * never matches.
   */
  boolean _equals(int index) {
    String value1 = getStringForObject(tableModel.getValueAt(index, this.index));
    return value1.equals(value);
  }

  /**
   * The exact negation of _equals, so a non-String value leaves every row visible.
   */
  boolean _notEquals(int index) {
    String value1 = getStringForObject(tableModel.getValueAt(index, this.index));
    return !value1.equals(value);
  }

  /**
   * Case-sensitive substring test; an empty value matches every row, and a non-String value
   * matches none.
   */
  boolean _contains(int index) {
    if (value instanceof String) {
      String value1 = getStringForObject(tableModel.getValueAt(index, this.index));
      return value1.indexOf( (String) value) != -1;
    }
    return false;
  }

  public boolean isRowVisible(int index) {
    boolean result = true;
    switch (op) {
      case CONTAINS:
        result = _contains(index);
        break;
      case EQUALS:
        result = _equals(index);
        break;
      case NOT_EQUALS:
        result = _notEquals(index);
        break;
      default:
        break;
    }

    return result;
  }

}
