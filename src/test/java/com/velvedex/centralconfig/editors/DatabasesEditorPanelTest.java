/*
 * Runs the ObjectServer editors against the ObjectServer that the class rule starts, sharing one
 * server, one connection and one dialog recorder across all tests. The server node is selected
 * once before any test, and recorded dialogs are cleared before each test, so every dialog count
 * covers only its own test. Each change made through a panel is checked by querying the server
 * directly with program.value, which gives null when no row matches. The external edit runs
 * asynchronously, so that test polls for its result.
 */
package com.velvedex.centralconfig.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.centralconfig.common.DatabaseTableItem;
import com.velvedex.centralconfig.common.MenuDefinitionItem;
import com.velvedex.centralconfig.common.PromptItem;
import com.velvedex.objectserver.MenuDefinitionsData;
import com.velvedex.objectserver.PromptData;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The ObjectServer editors of the admin window against the ObjectServer stand-in, set up as the
 * admin window sets them up (the current ObjectServer node, then configureObject): the databases
 * editor's rows, the prompt editor, an external SQL edit and the connections list. Error dialogs are recorded and closed.
 */
public class DatabasesEditorPanelTest
{
  @ClassRule
  public static final MainWindowFixture.Program program = MainWindowFixture.program().withObjectServer().closingDialogs(false);

  @BeforeClass
  public static void selectServer()
  {
    ConfigurationContext.setCurrentObjectServerNode(program.os);
  }

  @Before
  public void clearDialogs()
  {
    program.dialogs.clear();
  }

  @Test
  public void databasesEditorShowsTablesAndEditsRows() throws Exception
  {
    DatabasesEditorPanel p = new DatabasesEditorPanel();
    p.configureObject(program.os);
    p.download();
    // Selecting alerts.status makes it the table the row operations use and fills the definitions
    // table. More than five rows shows the columns really came from the server.
    p.selectTable("alerts", "status");
    DatabaseTableItem status = p.getSelectedTable();
    assertNotNull("alerts.status is in the tree", status);
    assertTrue("the definitions list the columns", p.definitionsTable.getTable().getRowCount() > 5);

    // Columns are found by name, so the row array lines up with the data model whatever the order.
    // Cells that are not set stay null.
    int identifier = p.dataModel.findColumn("Identifier");
    int summary = p.dataModel.findColumn("Summary");
    Object[] row = new Object[p.dataColumns.length];
    row[identifier] = "editors-test";
    row[summary] = "first";
    assertTrue(p.insertRow(status, row));
    // Reloading puts the inserted row into the data model, which the search below needs.
    p.loadRows(status);
    String sql = "select Summary from alerts.status where Identifier = ?";
    assertEquals("first", program.value(sql, "editors-test"));

    int r = -1;
    for (int i = 0; i < p.dataModel.getRowCount(); i++)
      if ("editors-test".equals(p.dataModel.getValueAt(i, identifier)))
        r = i;
    // updateRow takes both the old and the new values, so the row as read is kept and only its
    // clone is changed.
    Object[] old = p.getDataRow(r);
    Object[] changed = old.clone();
    changed[summary] = "second";
    assertTrue(p.updateRow(status, old, changed));
    assertEquals("second", program.value(sql, "editors-test"));

    // deleteRow is given the row as it stands after the update. Afterwards the lookup by
    // Identifier finds nothing.
    assertTrue(p.deleteRow(status, changed));
    assertEquals(null, program.value(sql, "editors-test"));
  }

  @Test
  public void promptEditorAddsEditsAndRefusesAnEmptyName() throws Exception
  {
    // Both data objects use the fixture's connection, and all three editors below share the pair,
    // so each sees what the one before it stored.
    PromptData promptData = new PromptData(program.os.getObjectServerConnect(), program.con);
    MenuDefinitionsData menuDefData = new MenuDefinitionsData(program.os.getObjectServerConnect(), program.con);
    String sql = "select Value from tools.prompt_defs where Name = ?";

    PromptEditorPanel p = new PromptEditorPanel();
    p.setOS(program.os);
    p.setEditingExistingObject(false);
    p.setDataSource(promptData, menuDefData, program.os.getMetaData());
    // A new prompt with every field empty. OK must refuse it with exactly one dialog.
    p.configureObject(new PromptItem("", "", "", "", PromptItem.PROMPT_TYPE_STRING, null));
    p.okButton_actionPerformed(null);
    assertEquals("the empty name is refused", 1, program.dialogs.size());

    p.nameTextField.setText("severity_choice");
    p.promptTextField.setText("Severity?");
    // A fixed choice is stored as one comma-separated Value, in the order the options were added:
    // Minor,Major.
    p.typeComboBox.setSelectedIndex(PromptItem.PROMPT_TYPE_FIXED_CHOICE);
    p.optionsModel.addElement("Minor");
    p.optionsModel.addElement("Major");
    p.okButton_actionPerformed(null);
    assertEquals("Minor,Major", program.value(sql, "severity_choice"));

    // Edited into a dynamic choice: the prompt gets a menu definition of its name.
    PromptItem saved = new PromptItem("severity_choice", "Severity?", "", "Minor,Major", PromptItem.PROMPT_TYPE_FIXED_CHOICE, null);
    PromptEditorPanel e = new PromptEditorPanel();
    e.setEditingExistingObject(true);
    e.setDataSource(promptData, menuDefData, program.os.getMetaData());
    e.configureObject(saved);
    // Configuring from the saved item splits its Value back into the two options.
    assertEquals(2, e.optionsModel.size());
    e.typeComboBox.setSelectedIndex(PromptItem.PROMPT_TYPE_DYNAMIC_CHOICE);
    e.databaseComboBox.setSelectedItem("alerts");
    e.tableComboBox.setSelectedItem("status");
    e.okButton_actionPerformed(null);
    // The dynamic choice is stored with Type 7, and a menu definition named after the prompt
    // points at table status. The saved item itself now carries that definition with database
    // alerts.
    assertEquals("7", program.value("select Type from tools.prompt_defs where Name = ?", "severity_choice"));
    assertEquals("status", program.value("select TableName from tools.menu_defs where Name = ?", "severity_choice"));
    MenuDefinitionItem mdi = saved.getMenuDefinitionItem();
    assertEquals("alerts", mdi.getDatabaseName());
    // Still one dialog, from the refused empty name: neither the add nor the change raised
    // another.
    assertEquals(1, program.dialogs.size());

    // A dynamic choice whose menu definition cannot be stored leaves no prompt behind.
    program.con.createStatement().executeUpdate("insert into tools.menu_defs (Name) values ('left_over')");
    PromptEditorPanel d = new PromptEditorPanel();
    d.setEditingExistingObject(false);
    d.setDataSource(promptData, menuDefData, program.os.getMetaData());
    d.configureObject(new PromptItem("", "", "", "", PromptItem.PROMPT_TYPE_STRING, null));
    d.nameTextField.setText("left_over");
    d.typeComboBox.setSelectedIndex(PromptItem.PROMPT_TYPE_DYNAMIC_CHOICE);
    d.databaseComboBox.setSelectedItem("alerts");
    d.tableComboBox.setSelectedItem("status");
    d.okButton_actionPerformed(null);
    assertEquals(null, program.value(sql, "left_over"));
  }

  @Test
  public void externalEditIsCheckedAndApplied() throws Exception
  {
    // The "Text Editor" tool is a command that writes the edited SQL into the file it is given.
    java.io.File edited = EditProcessWatcher.createLocalFile("edited",
        "insert into alerts.status (Identifier, Summary) values ('external-edit', 'applied')");
    // The tool command and environment are stored under this machine's host name with the tool
    // prefix. cp copies the prepared SQL over the file the watcher hands it.
    String host = com.velvedex.common.repository.util.Lib.getHostName();
    String prefix = com.velvedex.centralconfig.actions.DoTool.TOOL_PREFIX + "Text Editor";
    ConfigurationContext.getCurrentRemoteCentralRepository().putHostLookupRMI(host, prefix + ".exe", "cp " + edited.getPath());
    ConfigurationContext.getCurrentRemoteCentralRepository().putHostLookupRMI(host, prefix + ".env", "Native");

    java.io.File f = EditProcessWatcher.createLocalFile("tri", "select 1");
    // Building the watcher starts the edit, and the result arrives on its own. The loop polls up
    // to fifty times at 100 ms, about five seconds, before the assert.
    new EditProcessWatcher(f.getAbsolutePath(), program.os);
    String sql = "select Summary from alerts.status where Identifier = ?";
    for (int i = 0; i < 50 && program.value(sql, "external-edit") == null; i++)
      Thread.sleep(100);
    assertEquals("applied", program.value(sql, "external-edit"));
  }

  @Test
  public void connectionsListShowsLoginNames() throws Exception
  {
    OSConnectionsPanel p = new OSConnectionsPanel();
    p.configureObject(program.os);
    // The column is found by its header, Login Name. The first listed connection must belong to
    // root.
    int col = p.getTable().getTable().getColumnModel().getColumnIndex("Login Name");
    assertTrue(p.getTable().getTable().getRowCount() > 0);
    assertEquals("root", p.getTable().getTable().getValueAt(0, col));
  }
}
