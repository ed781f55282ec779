/*
 * Holds a statement string and, once evaluate has run, a list of ToolElement objects whose values,
 * concatenated in order, rebuild the statement. Callers must call evaluate before setValue,
 * getStatement or areAllQuoted; until then the list is empty and getStatement returns "".
 * ToolSubstitutionDesignTime reads and changes the same element list directly.
 */
package com.velvedex.common.repository;

import java.util.Vector;

/**
 * A tool command or SQL statement split into ToolElements, whose values can be replaced before
 * the statement is read back with getStatement.
 */
public class ToolStatement {

  protected String m_strStatement;
  /**
   * Raw Vector of ToolElement in statement order; package classes such as
   * ToolSubstitutionDesignTime change it in place.
   */
  protected Vector m_elements = new Vector();

  public ToolStatement(String statement) {
    // A null statement becomes "", so evaluate produces no elements and getStatement returns "".
    m_strStatement = (statement == null) ? "" : statement;
  }

  /**
   * Splits the statement into its elements; a statement that cannot be parsed is kept as one
   * literal.
   */
  public void evaluate() {
    // Cleared first so that calling evaluate again rebuilds the list instead of appending to it;
    // any values set earlier are lost.
    m_elements.clear();
    String remaining = m_strStatement;
    try {
      // Each extractElement call consumes the front of the text and returns the rest; the loop
      // ends when nothing, or null, remains.
      while (remaining != null && remaining.length() > 0) {
        ToolElement e = new ToolElement();
        remaining = e.extractElement(remaining);
        m_elements.add(e);
      }
    } catch (Exception ex) {
      // On any exception the partial list is dropped and one element holding the whole text as
      // both name and value is used, so getStatement still returns the original text.
      m_elements.clear();
      ToolElement e = new ToolElement();
      e.setName(m_strStatement);
      e.setValue(m_strStatement);
      m_elements.add(e);
    }
  }

  /**
   * Gives each element of the type and name the value, e.g. (6, "%host%", "myhost").
   */
  public void setValue(int type, String name, String value) {
    for (int i = 0; i < m_elements.size(); i++) {
      ToolElement e = (ToolElement) m_elements.get(i);
      // Every matching element is changed, so a variable that appears twice gets the value in both
      // places.
      if (e.getType() == type && e.getName().equals(name))
        e.setValue(value);
    }
  }

  public String getStatement() {
    // Elements that were never given a value contribute whatever value extractElement left in
    // them.
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < m_elements.size(); i++)
      sb.append(((ToolElement) m_elements.get(i)).getValue());
    return sb.toString();
  }

  /**
   * True when every element of the type stands between quotes.
   */
  public boolean areAllQuoted(int type) {
    boolean inQuote = false;
    for (int i = 0; i < m_elements.size(); i++) {
      ToolElement e = (ToolElement) m_elements.get(i);
      // Each quote element flips inQuote, so an element counts as quoted after an odd number of
      // quotes; for example quote, variable, quote gives true, while a variable before any quote
      // gives false. An empty list gives true.
      if (e.getType() == ToolElement.ELEMENT_QUOTE)
        inQuote = !inQuote;
      else if (e.getType() == type && !inQuote)
        return false;
    }
    return true;
  }
}
