/*
 * Builds TextEditorPanel instances directly and drives them through their event entry point, the
 * percent-mode setters, the Check SQL button and checkSql. Only the last test starts the main
 * window fixture and an ObjectServerStandIn on a free port. It wires the editor to that server
 * through a BasicOS and stops the server in finally.
 */
package com.velvedex.centralconfig.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.stubs.objectserver.ObjectServerStandIn;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * The SQL editor panel: statements handed back by the builders land at the caret, the % button
 * offers the variables of the editor's mode, Check SQL goes to the editor's own check, and the
 * text is checked against the ObjectServer (tool keywords substituted first).
 */
public class TextEditorPanelTest {
  @Test
  public void insertsBuiltStatementsAtTheCaret() {
    TextEditorPanel editor = new TextEditorPanel(true);
    editor.setText("begin  end");
    // Caret 6 sits between the two spaces of "begin  end" ("begin " is six characters), so the
    // statement is inserted with one space on each side.
    editor.getTextPane().setCaretPosition(6);

    editor.editorEventFired(new JmEditorEvent(null, TextEditorPanel.INSERT_TEXT_EVENT, "update alerts.status set Tally = 0;"));
    // An event of any type other than INSERT_TEXT_EVENT must leave the text unchanged, which the
    // assert below confirms.
    editor.editorEventFired(new JmEditorEvent(null, 4, "ignored"));

    assertEquals("begin update alerts.status set Tally = 0; end", editor.getText());
    // Switching highlighting off must not alter the text the pane holds.
    editor.setSyntaxHighlighting(false);
    assertEquals("begin update alerts.status set Tally = 0; end", editor.getText());
  }

  @Test
  public void offersThePercentVariablesOfItsMode() {
    TextEditorPanel editor = new TextEditorPanel(false);
    editor.setPercentMode(TextEditorPanel.PERCENT_SIGNAL_TRIGGER);
    // Signal-trigger mode adds one %signal.<name> entry per signal name passed in, so "node" gives
    // %signal.node.
    editor.setSignal(new String[] {"node"});
    List vars = Arrays.asList(editor.getPercentVariables());
    assertTrue(vars.contains("%signal.node"));
    assertTrue(vars.contains("%trigger.name"));

    // In tool mode the signal entries are gone, so the list follows the current mode each time it
    // is asked for.
    editor.setPercentMode(TextEditorPanel.PERCENT_TOOL);
    vars = Arrays.asList(editor.getPercentVariables());
    assertTrue(vars.contains("%server"));
    assertFalse(vars.contains("%signal.node"));
  }

  @Test
  public void checkSqlGoesToTheEditorsListener() {
    TextEditorPanel editor = new TextEditorPanel(true);
    final int[] calls = {0};
    editor.addCheckSqlListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        calls[0]++;
      }
    });
    // doClick runs the listener on the calling thread, so the count is already 1 when it is
    // checked.
    editor.checkSQLButton.doClick();
    assertEquals(1, calls[0]);
    // With no text entered and all three flags true, checkSql reports success.
    assertTrue("empty text passes the check", editor.checkSql(true, true, true));
  }

  @Test
  public void checksItsSqlAgainstTheObjectServer() throws Exception {
    MainWindowFixture.start();
    ObjectServerStandIn server = ObjectServerStandIn.startOnFreePort(false);
    try {
      BasicOS os = MainWindowFixture.objectServer(server.getPort());
      TextEditorPanel editor = new TextEditorPanel(true);
      editor.configureObject(os);
      // The statement below ends with @Serial, and with keyword support on, that token must not
      // make the check fail.
      editor.setSupportsOmnibusKeywords(true);

      editor.setText("update alerts.status set Acknowledged = 1 where Serial = @Serial");
      assertTrue(editor.checkSql(false, false, false));
      // There is no table named alerts.statuz, so the server rejects the statement and checkSql
      // returns false.
      editor.setText("update alerts.statuz set Acknowledged = 1");
      assertFalse(editor.checkSql(false, false, false));
    } finally {
      server.stop();
    }
  }
}
