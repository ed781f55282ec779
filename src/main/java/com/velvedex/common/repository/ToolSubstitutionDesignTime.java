/*
 * Overwrites with "0" the value of every element of one type in an evaluated ToolStatement, so
 * that getStatement then returns the statement with that placeholder in each such place.
 */
package com.velvedex.common.repository;

/**
 * Puts a design-time value in place of each variable of one type, so that the statement can be
 * checked before any real value is known.
 */
public class ToolSubstitutionDesignTime {

  public static final String DESIGN_TIME_VALUE = "0";

  public ToolSubstitutionDesignTime() {
  }

  public void substitute(int type, ToolStatement statement) {
    // Reads statement.m_elements directly, as package access allows; names are not compared,
    // unlike ToolStatement.setValue, and an unevaluated statement is left unchanged.
    for (int i = 0; i < statement.m_elements.size(); i++) {
      ToolElement e = (ToolElement) statement.m_elements.get(i);
      if (e.getType() == type)
        e.setValue(DESIGN_TIME_VALUE);
    }
  }
}
