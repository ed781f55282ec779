/*
 * Tests ToolStatement's parsing of variables in tool commands. A statement is evaluated first,
 * then its variables are filled with setValue or a design-time substitution, then getStatement is
 * read. The last test makes sure an environment variable without its closing bracket is kept as
 * written.
 */
package com.velvedex.common.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ToolStatementTest {

  @Test
  public void substitutesTheHostOfAToolCommand() {
    ToolStatement statement = new ToolStatement("-h %host% -p 23");
    // evaluate parses the elements; setValue and areAllQuoted act on what it found.
    statement.evaluate();
    statement.setValue(ToolElement.ELEMENT_INTERNAL_VAR, "%host%", "alpha");
    assertEquals("-h alpha -p 23", statement.getStatement());
    // Setting %host% again yields "beta" where "alpha" was, so the template is kept and reapplied
    // rather than edited in place.
    statement.setValue(ToolElement.ELEMENT_INTERNAL_VAR, "%host%", "beta");
    assertEquals("-h beta -p 23", statement.getStatement());
  }

  @Test
  public void findsVariablesOutsideQuotesAndFillsThemForADesignTimeCheck() {
    ToolStatement statement = new ToolStatement("update alerts.status set Node = '%host%' where Serial = @Serial;");
    statement.evaluate();
    // %host% sits inside single quotes, but the column @Serial does not.
    assertTrue(statement.areAllQuoted(ToolElement.ELEMENT_INTERNAL_VAR));
    assertFalse(statement.areAllQuoted(ToolElement.ELEMENT_COLUMN));
    // The design-time substitution fills columns only; @Serial becomes 0 and the quoted %host%
    // stays.
    new ToolSubstitutionDesignTime().substitute(ToolElement.ELEMENT_COLUMN, statement);
    assertEquals("update alerts.status set Node = '%host%' where Serial = 0;", statement.getStatement());
  }

  /**
   * The 10-second timeout makes the test fail if evaluate does not return on the unclosed "$(".
   */
  @Test(timeout = 10000)
  public void keepsAnEnvironmentVariableWithNoClosingBracketAsTheRest() {
    ToolStatement statement = new ToolStatement("echo $(HOME");
    statement.evaluate();
    assertEquals("echo $(HOME", statement.getStatement());
  }
}
