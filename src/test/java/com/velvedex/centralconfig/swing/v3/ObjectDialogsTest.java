/*
 * Runs the object dialogs against the object server that the class fixture provides. The dialogs
 * shown are recorded in program.dialogs, and rows are read back with program.value, which gives a
 * query's single value or null. Most tests follow one pattern. A panel, wired as its list panel
 * wires it, is saved with an empty name, which must record an error dialog and store nothing. It
 * is then saved with a name, which must store the row, and a second panel in editing mode changes
 * a field of that row. Helpers build the panels that need more wiring, and the last tests cover
 * the process agent panels and one layout.
 */
package com.velvedex.centralconfig.swing.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.centralconfig.common.ClassItem;
import com.velvedex.centralconfig.common.ColorItem;
import com.velvedex.centralconfig.common.ColumnVisualItem;
import com.velvedex.centralconfig.common.ConversionItem;
import com.velvedex.centralconfig.common.FileItem;
import com.velvedex.centralconfig.common.GroupItem;
import com.velvedex.centralconfig.common.ProcessItem;
import com.velvedex.centralconfig.common.RestrictionFilterItem;
import com.velvedex.centralconfig.common.RoleItem;
import com.velvedex.centralconfig.common.UserItem;
import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.pa.paConnect;
import com.velvedex.common.repository.ui.RestrictionFilterSelectionPanel;
import com.velvedex.objectserver.ClassesData;
import com.velvedex.objectserver.ColumnData;
import com.velvedex.objectserver.ColumnMetaItem;
import com.velvedex.objectserver.ColourData;
import com.velvedex.objectserver.ColumnVisualData;
import com.velvedex.objectserver.ConversionsData;
import com.velvedex.objectserver.DatabaseTriggerData;
import com.velvedex.objectserver.ExternalProcedureData;
import com.velvedex.objectserver.FileData;
import com.velvedex.objectserver.SQLProcedureData;
import com.velvedex.objectserver.SignalData;
import com.velvedex.objectserver.SignalTriggerData;
import com.velvedex.objectserver.TemporalTriggerData;
import com.velvedex.objectserver.GroupData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.PermissionData;
import com.velvedex.objectserver.RestrictionFilterData;
import com.velvedex.objectserver.RoleData;
import com.velvedex.objectserver.SecurityPermissionData;
import com.velvedex.objectserver.TriggerGroupData;
import com.velvedex.objectserver.UserData;
import com.velvedex.stubs.objectserver.ObjectServerStandIn;

import java.awt.Component;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * The object dialogs against the ObjectServer stand-in, set up as their list panels set them up:
 * each adds its object, edits it, and refuses an empty name with an error dialog (closed here).
 */
public class ObjectDialogsTest
{
  @ClassRule
  public static final MainWindowFixture.Program program = MainWindowFixture.program().withObjectServer().closingDialogs(false);

  @Before
  public void clearDialogs()
  {
    // program is shared by the class, so the record is emptied before each test; otherwise a title
    // from an earlier test could let a later contains check pass.
    program.dialogs.clear();
  }

  static ObjectServerConnect osc()
  {
    // Every data object built below takes this connect together with program.con.
    return program.os.getObjectServerConnect();
  }

  @Test
  public void triggerGroupDialog() throws Exception
  {
    TriggerGroupData data = new TriggerGroupData(osc(), program.con);
    String sql = "select IsEnabled from catalog.trigger_groups where GroupName = ?";

    EditTriggerGroupPanel p = new EditTriggerGroupPanel();
    p.setOS(program.os);
    p.setDataSource(data, program.os.getMetaData());
    p.setGroupName("");
    // The empty name must bring the trigger group name error, and no row may exist for the empty
    // name.
    p.okButton_actionPerformed(null);
    assertTrue(program.dialogs.toString(), program.dialogs.contains("Trigger Group Name Error"));
    assertNull(program.value(sql, ""));

    p.setGroupName("tg1");
    p.setEnabled(true);
    p.okButton_actionPerformed(null);
    // IsEnabled is compared in upper case, so the check holds whichever case the server returns
    // the boolean in.
    assertEquals("TRUE", program.value(sql, "tg1").toUpperCase());

    // The editing panel is keyed by the name set on it and turns IsEnabled to FALSE for tg1.
    p = new EditTriggerGroupPanel();
    p.setEditingExistingObject(true);
    p.setDataSource(data, program.os.getMetaData());
    p.setGroupName("tg1");
    p.setEnabled(false);
    p.okButton_actionPerformed(null);
    assertEquals("FALSE", program.value(sql, "tg1").toUpperCase());
  }

  @Test
  public void restrictionFilterDialog() throws Exception
  {
    RestrictionFilterData data = new RestrictionFilterData(osc(), program.con);
    String sql = "select ConditionText from catalog.restrictions where RestrictionName = ?";
    RestrictionFilterItem item = new RestrictionFilterItem();
    item.setDatabaseName("alerts");
    item.setTableName("status");
    item.setConditionText("Severity > 3");

    EditRestrictionFilterPanel p = new EditRestrictionFilterPanel();
    p.setOS(program.os);
    // The item gives database, table and condition but no name; configureObject fills the panel
    // from it before the data source is set.
    p.configureObject(item);
    p.setDataSource(data);
    p.okButton_actionPerformed(null);
    assertTrue(program.dialogs.toString(), program.dialogs.contains("Restriction Filter Name Error"));
    assertNull(program.value(sql, ""));

    p.jFilterName.setText("rf1");
    p.okButton_actionPerformed(null);
    assertEquals("Severity > 3", program.value(sql, "rf1"));

    item.setRestrictionFilterName("rf1");
    p = new EditRestrictionFilterPanel();
    p.setEditingExistingObject(true);
    p.configureObject(item);
    p.setDataSource(data);
    // In editing mode the name field is fixed, so only the condition changes.
    assertTrue(!p.jFilterName.isEditable());
    p.jCondition.setText("Severity > 4");
    p.okButton_actionPerformed(null);
    assertEquals("Severity > 4", program.value(sql, "rf1"));
  }

  @Test
  public void userRestrictionFiltersStayAssignedWhenSavedAgain() throws Exception
  {
    UserData users = new UserData(osc(), program.con);
    EditUserPanel p = new EditUserPanel();
    p.setOS(program.os);
    p.setUserData(users);
    p.setGroupData(new GroupData(osc(), program.con));
    p.configureObject(new UserItem());
    p.setUserName("user4");
    // user4 is created through the dialog, so the filter below is attached to a user the server
    // knows.
    p.okButton_actionPerformed(null);
    // id stays -1 if no user item is named user4; every item is scanned for the name.
    int id = -1;
    for (Object u : users.getAllUserItems())
      if ("user4".equals(((UserItem) u).getName()))
        id = ((UserItem) u).getId();
    RestrictionFilterData data = new RestrictionFilterData(osc(), program.con);
    // Filter rf4 on alerts.status is added and assigned through the data object, not through a
    // panel.
    data.addRestrictionFilter("rf4", "status", "alerts", "Severity > 2");
    data.assignRestrictionFilterToUser("rf4", "user4");

    RestrictionFilterSelectionPanel filters = new RestrictionFilterSelectionPanel();
    filters.configureObject(program.os);
    // The selection panel loads the filters of user4's id before it saves them back.
    filters.initialiseForUsers(id);
    filters.updateRestrictionFiltersInObjectServer("user4");
    filters.updateRestrictionFiltersInObjectServer("user4");
    // Saving the same selection twice must leave exactly one filter for the user, neither dropped
    // nor doubled.
    assertEquals(1, data.getRestrictionFiltersForUser(id).size());
  }

  @Test
  public void classDialog() throws Exception
  {
    ClassesData data = new ClassesData(osc(), program.con);
    // Class names are read back from the conversions rows with Colname Class and the class id as
    // text in Value, so 7001 is queried as "7001".
    String sql = "select Conversion from alerts.conversions where Colname = 'Class' and Value = ?";

    ClassEditorPanel p = new ClassEditorPanel(data, program.os.getMetaData());
    p.setOS(program.os);
    // An empty ClassItem with only the id set leaves the name empty, which the first save refuses.
    p.configureObject(new ClassItem());
    p.classId.setValue(new Integer(7001));
    p.okButton_actionPerformed(null);
    assertTrue(program.dialogs.toString(), program.dialogs.contains("Class Name Error"));
    assertNull(program.value(sql, "7001"));

    p.className.setText("Class7001");
    p.okButton_actionPerformed(null);
    assertEquals("Class7001", program.value(sql, "7001"));

    p = new ClassEditorPanel(data, program.os.getMetaData());
    p.setEditingExistingObject(true);
    // The editing panel gets the saved class as an item; the rename keeps id 7001.
    p.configureObject(new ClassItem(7001, "Class7001", "", ""));
    p.className.setText("Renamed7001");
    p.okButton_actionPerformed(null);
    assertEquals("Renamed7001", program.value(sql, "7001"));
  }

  @Test
  public void userDialog() throws Exception
  {
    UserData users = new UserData(osc(), program.con);
    GroupData groups = new GroupData(osc(), program.con);
    String sql = "select FullName from security.users where UserName = ?";

    EditUserPanel p = new EditUserPanel();
    p.setOS(program.os);
    p.setUserData(users);
    p.setGroupData(groups);
    p.configureObject(new UserItem());
    p.jFullName.setText("User One");
    p.okButton_actionPerformed(null);
    assertTrue(program.dialogs.toString(), program.dialogs.contains("Validation Error"));
    // With no user name stored, the check looks for any user with the full name.
    assertNull(program.value("select UserName from security.users where FullName = ?", "User One"));

    p.setUserName("user1");
    p.okButton_actionPerformed(null);
    assertEquals("User One", program.value(sql, "user1"));

    UserItem item = null;
    // The editing panel needs the stored item with its id, found by scanning all users for the
    // name.
    for (Object u : users.getAllUserItems())
      if ("user1".equals(((UserItem) u).getName()))
        item = (UserItem) u;
    p = new EditUserPanel();
    p.setOS(program.os);
    p.setEditingExistingObject(true);
    p.setUserData(users);
    p.setGroupData(groups);
    p.configureObject(item);
    p.setFullName("User Uno");
    p.okButton_actionPerformed(null);
    assertEquals("User Uno", program.value(sql, "user1"));

    // A new password is offered to the stored connection that signs in as this user.
    program.os.setName("NCOMS");
    // program.os and the stored entry get the same name, and the entry the same port, so both
    // describe one server; the entry signs in as user1.
    BasicOS stored = MainWindowFixture.objectServer(program.os.getPort());
    stored.setName("NCOMS");
    stored.setLoginUserName("user1");
    ConfigurationContext.getCurrentRemoteCentralRepository().addOS(stored);
    p = new EditUserPanel();
    p.setOS(program.os);
    p.setEditingExistingObject(true);
    p.setUserData(users);
    p.setGroupData(groups);
    p.configureObject(item);
    // Password change is turned on before both password fields are filled; saving then records the
    // Data Synchronization dialog.
    p.jChangePassword_actionPerformed(null);
    p.jPassword.setText("pw1");
    p.jVerify.setText("pw1");
    p.okButton_actionPerformed(null);
    assertTrue(program.dialogs.toString(), program.dialogs.contains("Data Synchronization"));
  }

  @Test
  public void groupDialog() throws Exception
  {
    GroupData groups = new GroupData(osc(), program.con);
    String sql = "select Description from security.groups where GroupName = ?";

    EditGroupPanel p = new EditGroupPanel();
    p.setOS(program.os);
    p.setGroupData(groups);
    p.setRoleData(new RoleData(osc(), program.con));
    p.configureObject(new GroupItem());
    p.setComment("Group One");
    p.okButton_actionPerformed(null);
    assertTrue(program.dialogs.toString(), program.dialogs.contains("Validation Error"));
    // No group name was stored, so the check queries by the description.
    assertNull(program.value("select GroupName from security.groups where Description = ?", "Group One"));

    p.setGroupName("group1");
    p.okButton_actionPerformed(null);
    assertEquals("Group One", program.value(sql, "group1"));

    p = new EditGroupPanel();
    p.setOS(program.os);
    p.setEditingExistingObject(true);
    p.setGroupData(groups);
    p.setRoleData(new RoleData(osc(), program.con));
    GroupItem group = null;
    // The editing panel needs the stored group item, found by name among all groups.
    for (Object g : groups.getAllGroupItems())
      if ("group1".equals(((GroupItem) g).getGroupName()))
        group = (GroupItem) g;
    p.configureObject(group);
    p.setComment("Group Uno");
    p.okButton_actionPerformed(null);
    assertEquals("Group Uno", program.value(sql, "group1"));
  }

  @Test
  public void aNewGroupsIdStepsOverTheIdsInUse() throws Exception
  {
    GroupData groups = new GroupData(osc(), program.con);
    EditGroupPanel p = new EditGroupPanel();
    p.setOS(program.os);
    p.setGroupData(groups);
    p.setRoleData(new RoleData(osc(), program.con));
    p.configureObject(new GroupItem());
    // free is the id a fresh panel proposes. For example, if free is 5, group2 is saved with 6,
    // the next fresh panel proposes 5 again, and the spinner's next value skips 6, which is in
    // use, to 7.
    int free = p.getGroupID();
    p.setGroupName("group2");
    p.setGroupID(free + 1);
    p.okButton_actionPerformed(null);

    p = new EditGroupPanel();
    p.setOS(program.os);
    p.setGroupData(groups);
    p.setRoleData(new RoleData(osc(), program.con));
    p.configureObject(new GroupItem());
    assertEquals(free, p.getGroupID());
    assertEquals(Integer.valueOf(free + 2), p.jGroupID.getNextValue());
  }

  @Test
  public void fileDialog() throws Exception
  {
    FileData data = new FileData(osc(), program.con);
    String sql = "select FilePath from catalog.files where FileName = ?";
    // The item gives a path and limits but no name, which the first save refuses.
    FileItem item = new FileItem();
    item.setFilepath("/tmp/file1");
    item.setMaxFiles(2);
    item.setMaxSize(1024);

    EditFilePanel p = new EditFilePanel();
    p.setOS(program.os);
    p.setDataSource(data);
    p.setMetaData(program.os.getMetaData());
    p.configureObject(item);
    p.okButton_actionPerformed(null);
    assertTrue(program.dialogs.toString(), program.dialogs.contains("Error occurred"));
    assertNull(program.value(sql, ""));

    p.jFileName.setText("file1");
    p.okButton_actionPerformed(null);
    assertEquals("/tmp/file1", program.value(sql, "file1"));

    // The editing item now carries the name and a new path, and saving updates the path of file1.
    item.setFilename("file1");
    item.setFilepath("/tmp/file2");
    p = new EditFilePanel();
    p.setEditingExistingObject(true);
    p.setOS(program.os);
    p.setDataSource(data);
    p.setMetaData(program.os.getMetaData());
    p.configureObject(item);
    p.okButton_actionPerformed(null);
    assertEquals("/tmp/file2", program.value(sql, "file1"));

    // Truncating a disabled file leaves it disabled.
    p.jEnabled.setSelected(false);
    // Runs on the editing panel for file1, with its enabled box cleared beforehand.
    p.jTruncateFile_actionPerformed(null);
    assertEquals("FALSE", program.value("select IsEnabled from catalog.files where FileName = ?", "file1").toUpperCase());

    // A new file starts at 64 MBYTE.
    p = new EditFilePanel();
    p.setOS(program.os);
    p.setDataSource(data);
    p.setMetaData(program.os.getMetaData());
    // A null item leaves the panel at its defaults; MaximumSize must be 64 << 20, that is 67108864
    // bytes.
    p.configureObject((FileItem) null);
    p.jFileName.setText("file3");
    p.jFilePath.setText("/tmp/file3");
    p.okButton_actionPerformed(null);
    assertEquals("" + (64L << 20), program.value("select MaximumSize from catalog.files where FileName = ?", "file3"));
  }

  @Test
  public void userSignalDialog() throws Exception
  {
    SignalData data = new SignalData(osc(), program.con);
    String sql = "select CommentBlock from catalog.primitive_signals where SignalName = ?";

    EditUserSignalPanel p = new EditUserSignalPanel();
    p.setOS(program.os);
    p.setDataSources(data, program.os.getMetaData());
    p.setComment("first");
    p.okButton_actionPerformed(null);
    // The title of this error dialog is not checked; any recorded dialog counts.
    assertTrue(program.dialogs.toString(), program.dialogs.size() > 0);
    assertNull(program.value(sql, ""));

    p.setSignalName("signal1");
    p.okButton_actionPerformed(null);
    assertEquals("first", program.value(sql, "signal1"));

    p = new EditUserSignalPanel();
    p.setOS(program.os);
    p.setEditingExistingObject(true);
    p.setDataSources(data, program.os.getMetaData());
    // Editing finds the signal by the name set on the panel and replaces its comment.
    p.setSignalName("signal1");
    p.setComment("second");
    p.okButton_actionPerformed(null);
    assertEquals("second", program.value(sql, "signal1"));
  }

  @Test
  public void sqlProcedureDialog() throws Exception
  {
    SQLProcedureData data = new SQLProcedureData(osc(), program.con);
    String sql = "select CodeBlock from catalog.sql_procedures where ProcedureName = ?";

    EditSQLProcedurePanel p = new EditSQLProcedurePanel();
    p.configureObject(program.os);
    p.setDataSource(data);
    // A null item sets the panel up for a new procedure.
    p.setSQLProcedureItem(null);
    p.okButton_actionPerformed(null);
    assertTrue(program.dialogs.toString(), program.dialogs.contains("Procedure Name Error"));
    assertNull(program.value(sql, ""));

    p.setProcedureName("proc1");
    p.okButton_actionPerformed(null);
    // For the new procedure only the presence of a code block is checked.
    assertTrue(program.value(sql, "proc1") != null);

    p = new EditSQLProcedurePanel();
    p.setEditingExistingObject(true);
    p.configureObject(program.os);
    p.setDataSource(data);
    // The editing panel is loaded with the procedure as the data object reads it back by name.
    p.setSQLProcedureItem(data.getSQLProcedureByName("proc1"));
    p.setActions("\nbegin\n  update alerts.status set Severity = 0;\nend;");
    p.okButton_actionPerformed(null);
    // The stored code block must contain the new statement; on failure the block itself is the
    // message.
    assertTrue(program.value(sql, "proc1"), program.value(sql, "proc1").indexOf("Severity = 0") > 0);
  }

  static EditRolePanel rolePanel(RoleData data, boolean editing) throws Exception
  {
    EditRolePanel p = new EditRolePanel();
    p.setOS(program.os);
    p.setMetaData(program.os.getMetaData());
    p.setDataSource(data);
    p.setPermissionData(new PermissionData(osc(), program.con));
    p.setSecurityPermissionData(new SecurityPermissionData(osc(), program.con));
    // The new and editing panels are wired alike, with metadata, role data and both permission
    // data sources; only this flag differs.
    p.setEditing(editing);
    return p;
  }

  @Test
  public void roleDialog() throws Exception
  {
    RoleData data = new RoleData(osc(), program.con);
    String sql = "select Description from security.roles where RoleName = ?";

    EditRolePanel p = rolePanel(data, false);
    p.setDescription("Role One");
    p.okButton_actionPerformed(null);
    assertTrue(program.dialogs.toString(), program.dialogs.contains("Validation Error"));
    assertNull(program.value("select RoleName from security.roles where Description = ?", "Role One"));

    p.setRoleName("role1");
    p.okButton_actionPerformed(null);
    assertEquals("Role One", program.value(sql, "role1"));

    RoleItem role = new RoleItem();
    role.setRoleName("role1");
    // The editing item needs the RoleID the server gave role1, read back as text and parsed.
    role.setRoleID(Integer.parseInt(program.value("select RoleID from security.roles where RoleName = ?", "role1")));
    role.setDescription("Role One");
    p = rolePanel(data, true);
    p.setRoleItem(role);
    p.setDescription("Role Uno");
    p.okButton_actionPerformed(null);
    assertEquals("Role Uno", program.value(sql, "role1"));
  }

  @Test
  public void conversionDialog() throws Exception
  {
    ConversionsData data = new ConversionsData(osc(), program.con);
    String sql = "select Conversion from alerts.conversions where Colname = 'Severity' and Value = ?";

    NewConversionPanel p = new NewConversionPanel(data);
    p.setOS(program.os);
    // The item has an empty conversion text, which the save refuses; the value 9 is then queried
    // as "9".
    p.configureObject(new ConversionItem("Severity", 9, ""));
    p.okButton_actionPerformed(null);
    assertTrue(program.dialogs.toString(), program.dialogs.contains("Conversion Text Error"));
    assertNull(program.value(sql, "9"));

    p.conversionText.setText("Crit9");
    p.okButton_actionPerformed(null);
    assertEquals("Crit9", program.value(sql, "9"));

    p = new NewConversionPanel(data);
    p.setEditingExistingObject(true);
    p.setOS(program.os);
    p.configureObject(new ConversionItem("Severity", 9, "Crit9"));
    p.conversionText.setText("Critical9");
    p.okButton_actionPerformed(null);
    assertEquals("Critical9", program.value(sql, "9"));
  }

  static EditColorPanel colorPanel(ColourData data, boolean editing, ColorItem item)
  {
    EditColorPanel p = new EditColorPanel();
    p.setEditingExistingObject(editing);
    p.setOS(program.os);
    p.setDataSource(data);
    // An empty table of severity conversions.
    p.setSeverityConversions(new Hashtable());
    p.configureObject(item);
    return p;
  }

  /** A colour is named by its severity: a taken severity is refused. */
  @Test
  public void colourDialog() throws Exception
  {
    ColourData data = new ColourData(osc(), program.con);
    String sql = "select AckedGreen from alerts.colors where Severity = ?";

    // A new colour for severity 7 stores AckedGreen 0 from this array.
    colorPanel(data, false, new ColorItem(7, new int[] { 255, 0, 0, 0, 0, 255 })).okayButton_actionPerformed(null);
    assertEquals("0", program.value(sql, "7"));

    // A second new colour for the same severity is refused, and the stored row keeps AckedGreen 0.
    colorPanel(data, false, new ColorItem(7, new int[] { 1, 2, 3, 4, 5, 6 })).okayButton_actionPerformed(null);
    assertTrue(program.dialogs.toString(), program.dialogs.contains("Error occurred"));
    assertEquals("0", program.value(sql, "7"));

    // In editing mode severity 7 is accepted again, and AckedGreen becomes 255.
    colorPanel(data, true, new ColorItem(7, new int[] { 0, 255, 0, 0, 0, 255 })).okayButton_actionPerformed(null);
    assertEquals("255", program.value(sql, "7"));
  }

  static EditTemporalTriggerPanel temporalTriggerPanel(TemporalTriggerData data, boolean editing)
  {
    EditTemporalTriggerPanel p = new EditTemporalTriggerPanel();
    p.setEditingExistingObject(editing);
    p.configureObject(program.os);
    p.setAllTriggerGroups(new String[] { "ttgroup" });
    p.setDataSource(data);
    // Its errors are shown over the dialog that holds it, as showTheUser does.
    new JDialog().getContentPane().add(p);
    return p;
  }

  @Test
  public void temporalTriggerDialog() throws Exception
  {
    // The trigger group is created on the server as well as listed in the panel.
    new TriggerGroupData(osc(), program.con).addTriggerGroup("ttgroup");
    TemporalTriggerData data = new TemporalTriggerData(osc(), program.con);
    String sql = "select CommentBlock from catalog.triggers where TriggerName = ?";

    EditTemporalTriggerPanel p = temporalTriggerPanel(data, false);
    p.setTriggerItem(null);
    p.setTriggerGroup("ttgroup");
    p.setActionText("begin\n  update alerts.status set Severity = 0;\nend");
    p.setCommentText("first");
    p.okButton_actionPerformed(null);
    assertTrue(program.dialogs.toString(), program.dialogs.contains("Trigger Name Error"));
    assertNull(program.value("select TriggerName from catalog.triggers where CommentBlock = ?", "first"));

    p.setTriggerName("tt1");
    p.okButton_actionPerformed(null);
    assertEquals("first", program.value(sql, "tt1"));

    p = temporalTriggerPanel(data, true);
    // The editing panel is loaded with the trigger as the data object reads it back by name.
    p.setTriggerItem(data.getTriggerByName("tt1"));
    p.setCommentText("second");
    p.okButton_actionPerformed(null);
    assertEquals("second", program.value(sql, "tt1"));
  }

  static EditDatabaseTriggerPanel databaseTriggerPanel(DatabaseTriggerData data, boolean editing)
  {
    EditDatabaseTriggerPanel p = new EditDatabaseTriggerPanel();
    p.setEditingExistingObject(editing);
    p.configureObject(program.os);
    p.setDataSource(data);
    p.setAllTriggerGroups(new String[] { "dtgroup" });
    // Database and table choices come from the metadata's cached lists, with the tables of alerts.
    p.setAllDatabaseNames(program.os.getMetaData().getCachedDatabases());
    p.setAllTableNames(program.os.getMetaData().getCachedTables("alerts"));
    // Placed in a dialog like the temporal trigger panel, so its errors have a window to show
    // over.
    new JDialog().getContentPane().add(p);
    return p;
  }

  @Test
  public void databaseTriggerDialog() throws Exception
  {
    new TriggerGroupData(osc(), program.con).addTriggerGroup("dtgroup");
    DatabaseTriggerData data = new DatabaseTriggerData(osc(), program.con);
    String sql = "select CommentBlock from catalog.triggers where TriggerName = ?";

    EditDatabaseTriggerPanel p = databaseTriggerPanel(data, false);
    p.setTriggerItem(null);
    p.setTriggerGroup("dtgroup");
    p.setDatabaseName("alerts");
    p.setTableName("status");
    p.setActionText("begin\n  set new.Severity = 1;\nend");
    p.setCommentText("first");
    p.okButton_actionPerformed(null);
    assertTrue(program.dialogs.toString(), program.dialogs.contains("Trigger Name Error"));
    assertNull(program.value("select TriggerName from catalog.triggers where CommentBlock = ?", "first"));

    p.setTriggerName("dt1");
    p.okButton_actionPerformed(null);
    assertEquals("first", program.value(sql, "dt1"));

    p = databaseTriggerPanel(data, true);
    p.setTriggerItem(data.getTriggerByName("dt1"));
    p.setCommentText("second");
    p.okButton_actionPerformed(null);
    assertEquals("second", program.value(sql, "dt1"));
  }

  @Test
  public void externalProcedureDialog() throws Exception
  {
    ExternalProcedureData data = new ExternalProcedureData(osc(), program.con);
    String sql = "select ExecutableName from catalog.external_procedures where ProcedureName = ?";

    EditExternalProcedurePanel p = new EditExternalProcedurePanel();
    p.configureObject(program.os);
    p.setDataSource(data);
    p.setEditingExistingObject(false);
    // Executable and host are set, but no procedure name.
    p.setExecutable("/bin/true");
    p.setHost("localhost");
    p.okButton_actionPerformed(null);
    assertTrue(program.dialogs.toString(), program.dialogs.contains("Procedure Name Error"));
    // No procedure name was stored, so the check queries by executable.
    assertNull(program.value("select ProcedureName from catalog.external_procedures where ExecutableName = ?", "/bin/true"));

    p.setProcedureName("ext1");
    p.okButton_actionPerformed(null);
    assertEquals("/bin/true", program.value(sql, "ext1"));

    p = new EditExternalProcedurePanel();
    p.setEditingExistingObject(true);
    p.configureObject(program.os);
    p.setDataSource(data);
    // The editing panel is loaded with the procedure as read back by name, and only the executable
    // changes.
    p.setProcedureItem(data.getExternalProcedureByName("ext1"));
    p.setExecutable("/bin/false");
    p.okButton_actionPerformed(null);
    assertEquals("/bin/false", program.value(sql, "ext1"));
  }

  @Test
  public void columnVisualDialog() throws Exception
  {
    ColumnVisualData data = new ColumnVisualData(osc(), program.con);
    String sql = "select Title from alerts.col_visuals where Colname = ?";

    EditColumnVisualPanel p = new EditColumnVisualPanel();
    p.setOS(program.os);
    p.setDataSource(data, program.os.getMetaData());
    p.configureObject(new ColumnVisualItem("Summary", "Summary Text", 40, 80, 0, 0));
    // Index -1 clears the column choice, so the save has no column to name.
    p.jComboBoxColumnName.setSelectedIndex(-1);
    p.okButton_actionPerformed(null);
    assertTrue(program.dialogs.toString(), program.dialogs.contains("Error occurred"));
    assertNull(program.value(sql, "Summary"));

    p.jComboBoxColumnName.setSelectedItem("Summary");
    // Selecting Summary again lets the same panel save its title.
    p.okButton_actionPerformed(null);
    assertEquals("Summary Text", program.value(sql, "Summary"));

    p = new EditColumnVisualPanel();
    p.setEditingExistingObject(true);
    p.setOS(program.os);
    p.setDataSource(data, program.os.getMetaData());
    // The editing item keeps the column and gives a new title.
    p.configureObject(new ColumnVisualItem("Summary", "Event Text", 40, 80, 0, 0));
    p.okButton_actionPerformed(null);
    assertEquals("Event Text", program.value(sql, "Summary"));
  }

  static EditColumnPanel columnPanel(boolean existing, ColumnMetaItem column) throws Exception
  {
    EditColumnPanel p = new EditColumnPanel();
    p.setDataSource(program.os.getMetaData(), new ColumnData(osc(), program.con));
    p.setDatabaseAndTableNames("alerts", "status");
    p.setUpdateDB(true);
    p.setEditingExistingObject(existing);
    // A new column may have its name and type set and an existing one may not; the primary key is
    // fixed in both cases.
    p.setAllowNameAndTypeEdit(!existing);
    p.setPrimaryKeyEditable(false);
    p.configureObject(column);
    return p;
  }

  /** As the databases editor opens it: each change goes to the server at once. */
  @Test
  public void columnDialog() throws Exception
  {
    String sql = "select IsNoModify from catalog.columns where DatabaseName = 'alerts' and TableName = 'status' and ColumnName = ?";
    ColumnMetaItem column = new ColumnMetaItem();
    column.setName("");
    column.setDataType(MetaData.COLUMN_DATA_TYPE_VARCHAR);
    // A varchar column of length 64 with an empty name, which the first save refuses.
    column.setLength(64);

    EditColumnPanel p = columnPanel(false, column);
    p.okButton_actionPerformed(null);
    assertTrue(program.dialogs.toString(), program.dialogs.contains("Error occurred"));

    p.jColumnName.setText("Extra1");
    p.okButton_actionPerformed(null);
    // Whatever IsNoModify the new column gets is kept to compare after the edit.
    String noModify = program.value(sql, "Extra1");
    assertTrue(noModify != null);

    column.setName("Extra1");
    p = columnPanel(true, column);
    // Flipping the box from its loaded state must change the stored value, whichever it was.
    p.jNoModify.setSelected(!p.jNoModify.isSelected());
    p.okButton_actionPerformed(null);
    assertTrue(!noModify.equals(program.value(sql, "Extra1")));
  }

  /** The process agent's host list: shown, and a selected pair removed. */
  @Test
  public void paHostsDialog() throws Exception
  {
    // Started on a free port; the panels reach it through getPort, and finally stops it.
    ObjectServerStandIn agent = ObjectServerStandIn.startOnFreePort(true);
    try
    {
      BasicPA pa = new BasicPA();
      pa.setHost(new BasicHost("localhost"));
      pa.setPort(agent.getPort());
      pa.setLoginUserName("root");
      pa.setLoginPassword("");
      // Registers one host, alpha with S1, with the agent under the same login as the BasicPA
      // above.
      new paConnect().addHost("localhost", "" + agent.getPort(), "root", "", "alpha", "S1");

      EditPaHostsPanel p = new EditPaHostsPanel();
      assertTrue(p.configureObject(pa));
      assertEquals(1, p.hostList.getModel().getSize());
      // The list shows each host as its name followed by the bracketed second value.
      assertEquals("alpha [S1]", p.hostList.getModel().getElementAt(0));

      p.hostList.setSelectedIndex(0);
      // Removing the selected entry leaves the list empty.
      p.removeHost_actionPerformed(null);
      assertEquals(0, p.hostList.getModel().getSize());
    }
    finally
    {
      agent.stop();
    }
  }

  /** A signal sent to a running process of the process agent: SIGTERM ends it. */
  @Test
  public void sendSignalDialog() throws Exception
  {
    ObjectServerStandIn agent = ObjectServerStandIn.startOnFreePort(true);
    try
    {
      String port = "" + agent.getPort();
      paConnect pac = new paConnect();
      ProcessItem process = new ProcessItem();
      process.setProcessName("p1");
      process.setHostName("localhost");
      process.setCommand("/bin/sleep 60");
      Vector processes = new Vector();
      processes.add(process);
      // Adds service svc1 with process p1, which runs /bin/sleep 60 and so stays up until it is
      // signalled.
      pac.addServiceWithProcesses("localhost", port, "root", "", "svc1", paConnect.SERVICE_TYPE_NON_MASTER, 1, processes);
      pac.startProcess("localhost", port, "root", "", "p1", "localhost", "/bin/sleep 60", paConnect.DEPEND_TYPE_TIME, 0, "", "", 0, 0, 0);
      // The process must be running before the signal is sent.
      assertEquals("Running", pac.getProcessStatus("localhost", port, "root", "", "p1", "localhost").getProcessStatusString());

      SendSignalPanel p = new SendSignalPanel();
      p.setConnectionDetails(pac, "localhost", port, "root", "");
      p.setProcessDetails(processes);
      p.setProcessName("p1");
      // The signal is chosen by its text in the list.
      p.signalName.setSelectedItem("SIGTERM(15)");
      p.sendSignalButton_actionPerformed(null);
      // The status read right after the send must already be Dead.
      assertEquals("Dead", pac.getProcessStatus("localhost", port, "root", "", "p1", "localhost").getProcessStatusString());
    }
    finally
    {
      agent.stop();
    }
  }

  static EditSignalTriggerPanel signalTriggerPanel(SignalTriggerData data, boolean editing)
  {
    EditSignalTriggerPanel p = new EditSignalTriggerPanel();
    p.setEditingExistingObject(editing);
    p.configureObject(program.os);
    p.setAllTriggerGroups(new String[] { "stgroup" });
    p.setAllSignalNames(new String[] { "stsignal" });
    p.setDataSource(data);
    new JDialog().getContentPane().add(p);
    return p;
  }

  @Test
  public void signalTriggerDialog() throws Exception
  {
    new TriggerGroupData(osc(), program.con).addTriggerGroup("stgroup");
    // Both the group and the signal that the trigger names are created on the server first.
    new SignalData(osc(), program.con).addUserSignal("stsignal", new Vector(), "");
    SignalTriggerData data = new SignalTriggerData(osc(), program.con);
    String sql = "select CommentBlock from catalog.triggers where TriggerName = ?";

    EditSignalTriggerPanel p = signalTriggerPanel(data, false);
    p.setTriggerItem(null);
    p.setTriggerGroup("stgroup");
    p.setSignalName("stsignal");
    p.setActionText("begin\n  update alerts.status set Severity = 0;\nend");
    p.setCommentText("first");
    p.okButton_actionPerformed(null);
    assertTrue(program.dialogs.toString(), program.dialogs.contains("Trigger Name Error"));
    assertNull(program.value("select TriggerName from catalog.triggers where CommentBlock = ?", "first"));

    p.setTriggerName("st1");
    p.okButton_actionPerformed(null);
    assertEquals("first", program.value(sql, "st1"));

    p = signalTriggerPanel(data, true);
    p.setTriggerItem(data.getTriggerByName("st1"));
    p.setCommentText("second");
    p.okButton_actionPerformed(null);
    assertEquals("second", program.value(sql, "st1"));
  }

  @Test
  public void objectServerPropertiesPanelPlacesTheDeleteLogSizeRowInAFreeSpot()
  {
    V3ObjectServerPropertiesPanel p = new V3ObjectServerPropertiesPanel();
    // The field must sit inside the panel and share one parent, the row, with its label.
    assertTrue(SwingUtilities.isDescendingFrom(p.DeleteLogSize, p));
    assertTrue(p.DeleteLogSize.getParent() == p.DeleteLogSizeLabel.getParent());
    Component row = p.DeleteLogSize.getParent();
    // The row must have a height and lie inside 563 by 495 from the parent's corner.
    assertTrue(row.getBounds().toString(), row.getHeight() > 0 && new Rectangle(0, 0, 563, 495).contains(row.getBounds()));
    // No child of the panel other than the row may overlap the row's bounds.
    for (Component c : p.getComponents())
      assertFalse(c.toString(), c != row && c.getBounds().intersects(row.getBounds()));
  }
}
