/*
 * Panel that edits SQL text in a JTextPane, with a toolbar whose buttons and menu items all go
 * through one listener, button_actionPerformed, which picks the action by event source. Embedding
 * editors first set the OS object, database and table, percent mode and signal names. The insert
 * choices, statement builders, prompt list and SQL check all read this shared state. Builders open
 * modally with this panel registered as their listener, so text they send back arrives through
 * editorEventFired and lands at the caret; errors from any button action are logged, not thrown.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.ColumnSelectionPanel;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.editors.TemplatesDeletePanel;
import com.velvedex.centralconfig.editors.TemplatesInsertPanel;
import com.velvedex.centralconfig.editors.TemplatesServicePanel;
import com.velvedex.centralconfig.editors.TemplatesUsePanel;
import com.velvedex.common.repository.NetcoolSQL;
import com.velvedex.common.repository.OS;
import com.velvedex.objectserver.PromptData;
import com.velvedex.swing.events.JmEditorEvent;
import com.velvedex.swing.events.JmEditorEventListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Document;

/**
 * The SQL and text editor that the trigger, procedure and tool editors, the SQL console and the
 * colour editor embed: a text pane with SyntaxDocument keyword highlighting and a toolbar. The
 * toolbar inserts % variables, prompts and column names, offers under SQL the statement builders
 * of the editors package (they hand their statement back as editor event 16, inserted at the
 * caret), completes SQL keywords, clears the text and checks the SQL against the ObjectServer.
 */
public class TextEditorPanel extends JPanel implements JmEditorEventListener {
  /**
   * Percent modes, set by the editor that embeds the panel: which % variables the % button
   * offers.
   */
  public static final int PERCENT_TOOL = 1;
  public static final int PERCENT_PROCEDURE = 2;
  public static final int PERCENT_SIGNAL_TRIGGER = 3;
  public static final int PERCENT_DATABASE_TRIGGER = 4;
  public static final int PERCENT_TEMPORAL_TRIGGER = 5;

  /** The editor event id with which the statement builders hand back their text. */
  public static final int INSERT_TEXT_EVENT = 16;

  /**
   * Tool mode offers only these; procedure mode offers only USER_VARIABLES, and every other mode
   * offers USER_VARIABLES followed by TRIGGER_VARIABLES.
   */
  static final String[] TOOL_VARIABLES = {"%desktopserver", "%password", "%server", "%uid", "%username"};
  static final String[] USER_VARIABLES = {"%user.user_id", "%user.user_name", "%user.app_name", "%user.host_name"};
  static final String[] TRIGGER_VARIABLES = {"%trigger.name"};

  JTextPane textPane = new JTextPane();
  JScrollPane scrollPane = new JScrollPane(textPane);
  JToolBar toolBar = new JToolBar();
  JButton clearButton = new JButton("Clear");
  JButton percentsButton = new JButton("%");
  JButton promptsButton = new JButton("Prompt");
  JButton columnsButton = new JButton("Column");
  /** Offers the statement builders that are visible in sqlMenu. */
  JButton sqlButton = new JButton("SQL");
  /**
   * Filled with the six builder items in the constructor and shown just below the SQL button.
   */
  JPopupMenu sqlMenu = new JPopupMenu();
  JMenuItem selectSQLItem = new JMenuItem("Select...");
  JMenuItem insertSQLItem = new JMenuItem("Insert...");
  JMenuItem updateSQLItem = new JMenuItem("Update...");
  JMenuItem deleteSQLItem = new JMenuItem("Delete...");
  JMenuItem serviceSQLItem = new JMenuItem("Service...");
  JMenuItem useSQLItem = new JMenuItem("Use...");
  JButton completeButton = new JButton("Complete");
  JButton checkSQLButton = new JButton("Check SQL");

  /**
   * Null until configureObject receives an OS; the prompts, column chooser, builders and check all
   * read its connection or metadata.
   */
  OS os = null;
  /**
   * Defaults that the column chooser and the insert builders use until setCurrentDatabaseAndTable
   * replaces them.
   */
  String database = "alerts";
  String table = "status";
  int percentMode = PERCENT_TOOL;
  /**
   * Never null, because setSignal turns a null argument into an empty array.
   */
  String[] signalVariables = new String[0];
  /**
   * Tool SQL may hold the tool keywords (@column, $prompt., %internal, $selected_rows., $()),
   * which the check substitutes first; trigger and procedure SQL is checked as written.
   */
  boolean supportsOmnibusKeywords = false;
  /**
   * Holds each listener once, since addCheckSqlListener skips a listener that is already present.
   */
  Vector checkSqlListeners = new Vector();

  public TextEditorPanel() {
    this(true);
  }

  public TextEditorPanel(boolean syntaxHighlighting) {
    setLayout(new BorderLayout());
    setOpaque(false);
    toolBar.setFloatable(false);
    toolBar.setOpaque(false);
    // One shared listener serves every button and menu item, and each button gets the same small
    // margin and transparency.
    JButton[] buttons = {clearButton, percentsButton, promptsButton, columnsButton, sqlButton, completeButton,
        checkSQLButton};
    ActionListener listener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        button_actionPerformed(e);
      }
    };
    for (int i = 0; i < buttons.length; i++) {
      buttons[i].setMargin(new java.awt.Insets(1, 2, 1, 2));
      buttons[i].setOpaque(false);
      buttons[i].addActionListener(listener);
      toolBar.add(buttons[i]);
    }
    JMenuItem[] items = {selectSQLItem, insertSQLItem, updateSQLItem, deleteSQLItem, serviceSQLItem, useSQLItem};
    for (int i = 0; i < items.length; i++) {
      items[i].addActionListener(listener);
      sqlMenu.add(items[i]);
    }
    // Clear starts hidden and shows only after setClearVisible(true).
    clearButton.setVisible(false);
    // Highlighting is chosen before the scroll pane is added, and the toolbar starts on the left
    // at position 1.
    setSyntaxHighlighting(syntaxHighlighting);
    add(scrollPane, BorderLayout.CENTER);
    setToolbarPosition(1);
  }

  public JTextPane getTextPane() {
    return textPane;
  }

  public void setText(String text) {
    // Null becomes empty text, and the caret returns to the start so the first line is in view.
    textPane.setText(text == null ? "" : text);
    textPane.setCaretPosition(0);
  }

  public String getText() {
    return textPane.getText();
  }

  /**
   * Keys typed in the text go to the listener (the SQL console submits on Ctrl-G).
   */
  public synchronized void addKeyListener(KeyListener l) {
    textPane.addKeyListener(l);
  }

  public void setToolTipText(String text) {
    textPane.setToolTipText(text);
  }

  /**
   * Swaps the document and keeps the text: a SyntaxDocument colours the ObjectServer keywords.
   */
  public void setSyntaxHighlighting(boolean on) {
    String text = textPane.getText();
    // Swapping documents drops the text, so the text is read before the swap and set again after;
    // only plain text carries over.
    Document doc = on ? new SyntaxDocument() : new DefaultStyledDocument();
    textPane.setDocument(doc);
    setText(text);
  }

  /**
   * 0 puts the toolbar on top, 1 on the left, 2 at the bottom and 3 on the right.
   */
  public void setToolbarPosition(int position) {
    String[] places = {BorderLayout.NORTH, BorderLayout.WEST, BorderLayout.SOUTH, BorderLayout.EAST};
    remove(toolBar);
    // Even positions lay the toolbar out across and odd ones down. The place index keeps only the
    // low two bits, so for example 5 acts like 1: vertical, on the left.
    toolBar.setOrientation(position % 2 == 0 ? JToolBar.HORIZONTAL : JToolBar.VERTICAL);
    add(toolBar, places[position & 3]);
    revalidate();
  }

  public void addToToolBar(JComponent component) {
    toolBar.add(component);
  }

  public void setAllButtonsVisible(boolean visible) {
    // Hides the whole toolbar while leaving each button's own visibility as it was set.
    toolBar.setVisible(visible);
  }

  public void setClearVisible(boolean visible) {
    clearButton.setVisible(visible);
  }

  public void setPercentsVisible(boolean visible) {
    percentsButton.setVisible(visible);
  }

  public void setPromptsVisible(boolean visible) {
    promptsButton.setVisible(visible);
  }

  public void setSQLVisible(boolean visible) {
    sqlButton.setVisible(visible);
  }

  public void setInsertSQLVisible(boolean visible) {
    insertSQLItem.setVisible(visible);
  }

  public void setUpdateSQLVisible(boolean visible) {
    updateSQLItem.setVisible(visible);
  }

  public void setDeleteSQLVisible(boolean visible) {
    deleteSQLItem.setVisible(visible);
  }

  public void setServiceSQLVisible(boolean visible) {
    serviceSQLItem.setVisible(visible);
  }

  public void setUseSQLVisible(boolean visible) {
    useSQLItem.setVisible(visible);
  }

  public void setCompleteVisible(boolean visible) {
    completeButton.setVisible(visible);
  }

  public void setCheckSQLVisible(boolean visible) {
    checkSQLButton.setVisible(visible);
  }

  /**
   * This panel has no conversions button; the tool editor's journal pane asks for none.
   */
  public void setConversionsVisible(boolean visible) {
  }

  public void setSupportsOmnibusKeywords(boolean supports) {
    supportsOmnibusKeywords = supports;
  }

  public void setPercentMode(int mode) {
    percentMode = mode;
  }

  /**
   * The parameter names of the signal that a signal trigger answers, offered as %signal.name.
   */
  public void setSignal(String[] variables) {
    signalVariables = variables == null ? new String[0] : variables;
  }

  /**
   * Only an OS changes the panel: its connection serves the prompts, the statement builders and
   * the SQL check.
   */
  public boolean configureObject(Object object) {
    if (object instanceof OS) {
      // Other objects are ignored and the result is true either way; a later OS replaces the
      // earlier one.
      os = (OS) object;
    }
    return true;
  }

  public void setCurrentDatabaseAndTable(String database, String table) {
    this.database = database;
    this.table = table;
  }

  /**
   * With listeners the Check SQL button hands the check to them (the trigger editors check the
   * whole statement they build); without, the panel checks its own text.
   */
  public void addCheckSqlListener(ActionListener listener) {
    if (!checkSqlListeners.contains(listener)) {
      checkSqlListeners.addElement(listener);
    }
  }

  /**
   * Checks the text against the ObjectServer, showing the error, warning and success messages as
   * asked. Empty text passes.
   */
  public boolean checkSql(boolean showErrors, boolean showWarnings, boolean showSuccess) {
    // Only surrounding white space is trimmed for the empty test, and the trimmed text is what
    // gets checked.
    String sql = getText().trim();
    if (sql.length() == 0) {
      return true;
    }
    // Builds a bit mask from the three flags; for example, errors and success without warnings
    // gives SHOW_ERROR_MESSAGE | SHOW_OK_MESSAGE.
    int mask = (showErrors ? NetcoolSQL.SHOW_ERROR_MESSAGE : 0) | (showWarnings ? NetcoolSQL.SHOW_WARNING_MESSAGE : 0)
        | (showSuccess ? NetcoolSQL.SHOW_OK_MESSAGE : 0);
    java.sql.Connection connection = os.getMetaData().getDatabaseConnection();
    // supportsOmnibusKeywords picks the variant, and both get the same connection, trimmed text,
    // true flag and mask.
    if (supportsOmnibusKeywords) {
      return NetcoolSQL.check(connection, sql, true, mask);
    }
    return NetcoolSQL.checkNoKeywordSub(connection, sql, true, mask);
  }

  /**
   * Inserts at the caret, replacing any selection.
   */
  void insertText(String text) {
    // With no selection this is a plain insert at the caret; focus returns to the text so typing
    // can go on.
    textPane.replaceSelection(text);
    textPane.requestFocus();
  }

  /**
   * The statement builders and the column chooser hand their text back as event 16.
   */
  public void editorEventFired(JmEditorEvent e) {
    // Other event ids and events with no argument are ignored, and the argument is inserted in its
    // string form.
    if (e.id == INSERT_TEXT_EVENT && e.arg != null) {
      insertText(e.arg.toString());
    }
  }

  void button_actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    try {
      if (source == clearButton) {
        setText("");
      } else if (source == percentsButton) {
        showChoices(percentsButton, getPercentVariables());
      } else if (source == promptsButton) {
        showChoices(promptsButton, getPromptNames());
      } else if (source == sqlButton) {
        sqlMenu.show(sqlButton, 0, sqlButton.getHeight());
      } else if (source == completeButton) {
        completeWord();
      } else if (source == checkSQLButton) {
        // The panel checks its own text only when no listener is registered. Otherwise each
        // listener, in the order added, gets a new event from this panel with command checkSql.
        if (checkSqlListeners.size() == 0) {
          checkSql(true, true, true);
        }
        for (int i = 0; i < checkSqlListeners.size(); i++) {
          ((ActionListener) checkSqlListeners.elementAt(i)).actionPerformed(new ActionEvent(this, e.getID(), "checkSql"));
        }
      } else if (source == columnsButton) {
        // Every builder is a new instance given the current OS, so a changed OS or table shows up
        // the next time it opens.
        ColumnSelectionPanel panel = new ColumnSelectionPanel();
        panel.configureObject(os);
        panel.setDatabaseAndTable(database, table);
        showBuilder(panel, "Select Column");
      } else if (source == selectSQLItem || source == insertSQLItem || source == updateSQLItem) {
        // One builder class serves select, insert and update; the chosen item picks its mode, with
        // update as the remaining case.
        int mode = source == selectSQLItem ? TemplatesInsertPanel.MODE_SELECT
            : source == insertSQLItem ? TemplatesInsertPanel.MODE_INSERT : TemplatesInsertPanel.MODE_UPDATE;
        TemplatesInsertPanel panel = new TemplatesInsertPanel(mode);
        panel.configureObject(os);
        panel.setDatabase(database);
        panel.setTable(table);
        showBuilder(panel, panel.getTabLabel());
      } else if (source == deleteSQLItem) {
        // The delete and use builders take the OS metadata in their constructor and the OS again
        // through configureObject, while the service builder takes only the OS.
        TemplatesDeletePanel panel = new TemplatesDeletePanel(os.getMetaData());
        panel.configureObject(os);
        showBuilder(panel, TemplatesDeletePanel.tabLabel);
      } else if (source == serviceSQLItem) {
        showBuilder(new TemplatesServicePanel(os), TemplatesServicePanel.tabLabel);
      } else if (source == useSQLItem) {
        TemplatesUsePanel panel = new TemplatesUsePanel(os.getMetaData());
        panel.configureObject(os);
        showBuilder(panel, TemplatesUsePanel.tabLabel);
      }
    } catch (Exception ex) {
      // Any failure, such as a prompt query error, is logged here, so a button press never throws
      // into Swing.
      ConfigurationContext.getLogger().logSystem("TextEditorPanel.button_actionPerformed", ex);
    }
  }

  void showBuilder(DefaultEditor builder, String title) {
    // Registers this panel before showing the builder, so the builder's event 16 can reach
    // insertText while the modal dialog is open.
    builder.addJmEditorEventListener(this);
    ConfigurationContext.showTheUser(builder, title, ConfigurationContext.DIALOG_MODAL);
  }

  String[] getPercentVariables() {
    Vector v = new Vector();
    // Example: PERCENT_SIGNAL_TRIGGER with signal names a and b gives the four user variables,
    // then %trigger.name, %signal.a and %signal.b.
    String[][] lists = percentMode == PERCENT_TOOL ? new String[][] {TOOL_VARIABLES}
        : percentMode == PERCENT_PROCEDURE ? new String[][] {USER_VARIABLES}
        : new String[][] {USER_VARIABLES, TRIGGER_VARIABLES};
    for (int i = 0; i < lists.length; i++) {
      for (int j = 0; j < lists[i].length; j++) {
        v.addElement(lists[i][j]);
      }
    }
    // Signal names are added only in signal trigger mode, and always after the fixed lists.
    if (percentMode == PERCENT_SIGNAL_TRIGGER) {
      for (int i = 0; i < signalVariables.length; i++) {
        v.addElement("%signal." + signalVariables[i]);
      }
    }
    String[] result = new String[v.size()];
    v.copyInto(result);
    return result;
  }

  /**
   * The prompts of tools.prompt_defs, as $prompt.name.
   */
  String[] getPromptNames() throws Exception {
    // A new PromptData is made on each press, so the list reflects the prompts stored at that
    // moment.
    PromptData prompts = new PromptData(os.getObjectServerConnect(), os.getConnection());
    ResultSet rs = prompts.getAllPrompts();
    Vector v = new Vector();
    while (rs.next()) {
      // Each row's name column becomes $prompt.name, in the order the result set returns the rows.
      v.addElement("$prompt." + rs.getString(PromptData.PROMPT_TABLE_NAME));
    }
    rs.close();
    String[] result = new String[v.size()];
    v.copyInto(result);
    return result;
  }

  void showChoices(JComponent invoker, String[] choices) {
    // A new menu is built on each call, and each item captures its own string and inserts it at
    // the caret when chosen.
    JPopupMenu menu = new JPopupMenu();
    for (int i = 0; i < choices.length; i++) {
      final String choice = choices[i];
      JMenuItem item = new JMenuItem(choice);
      item.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          insertText(choice);
        }
      });
      menu.add(item);
    }
    // Shown just below the invoking component's lower edge.
    menu.show(invoker, 0, invoker.getHeight());
  }

  /**
   * Completes the word before the caret: one match replaces it, several are offered in a menu.
   */
  void completeWord() throws BadLocationException {
    int end = textPane.getCaretPosition();
    // Only the text up to the caret is read, so the word is found by scanning back from the caret.
    String text = textPane.getDocument().getText(0, end);
    int start = end;
    // Walks back over letters, digits and underscores. For example, with text "ab SEL" and the
    // caret at 6, start stops at 3 after the space, giving SEL.
    while (start > 0 && (Character.isLetterOrDigit(text.charAt(start - 1)) || text.charAt(start - 1) == '_')) {
      start--;
    }
    // Selecting the word lets insertText replace it, whether there is one match or an item is
    // picked from the menu.
    textPane.select(start, end);
    String[] matches = SQLKeyWordProvider.completeWord(text.substring(start));
    // With no match, the word stays selected and unchanged.
    if (matches.length == 1) {
      insertText(matches[0]);
    } else if (matches.length > 1) {
      showChoices(completeButton, matches);
    }
  }
}
