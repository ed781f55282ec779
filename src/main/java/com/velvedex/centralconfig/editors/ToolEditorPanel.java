/*
 * Builds and runs a Swing editor for one ToolItem, with tabs for its SQL, executable, journal,
 * access, platform and description settings. setDataSource must run first, because configureObject
 * fills the class and group access lists through the ActionData, ClassesData and GroupData it
 * stores. configureObject edits a working copy of the item and leaves the caller's object
 * untouched. OK reads the controls back into that copy, validates it, and writes the action and
 * its access rows through ActionData. It then copies the result into the original item and fires
 * an editor event. Access is stored as one row per class-group pair, and the id -1 stands for
 * "every class" or "every group".
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.PromptItem;
import com.velvedex.centralconfig.common.ToolItem;
import com.velvedex.centralconfig.swing.TextEditorPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.ActionData;
import com.velvedex.objectserver.ClassesData;
import com.velvedex.objectserver.GroupData;
import com.velvedex.objectserver.MenuDefinitionsData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.PromptData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmJList;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * The OK and Cancel handlers, the tab layout and the load/save round trip all live in this one
 * panel. Its controls double as the edit state between configureObject and OK.
 */
public class ToolEditorPanel extends DefaultEditor
{

  private static final String WIN_CR = "\r\n";
  private static final String UNIX_CR = "\n";
  /**
   * Data-access objects that setDataSource fills. populateAccessLists and the save path
   * dereference toolData, classData and groupData, so they must be set before configureObject or
   * OK runs.
   */
  ActionData toolData = null;
  GroupData groupData = null;
  ClassesData classData = null;
  /**
   * Built again on each configureObject by createOSData and cleared by reconnect. newPrompt hands
   * them to the prompt editor it opens.
   */
  PromptData promptData = null;
  MetaData metaData = null;
  MenuDefinitionsData menuDefData = null;
  /**
   * originalToolItem is the object the caller passed in, and toolItem is the copy the controls
   * edit. The copy is merged back into the original only after a successful create or update, so
   * Cancel leaves the original as it was.
   */
  ToolItem originalToolItem = null;
  ToolItem toolItem = null;
  JmHeaderPanel mainTitleLabel = null;
  JmDialogButtons buttonPanel = new JmDialogButtons();
  JPanel content = new JPanel();
  /**
   * Overrides getInsets so the etched frame around the main content always keeps 7 pixels of
   * padding. The shaded tab panels below do the same with 5.
   */
  JmShadedPanel contentPanel = new JmShadedPanel()
  {

    public Insets getInsets()
    {
      return new Insets(7, 7, 7, 7);
    }
  };
  JmLabel generalNameLabel = new JmLabel("Name: ");
  JTextField generalNameText = new JTextField();
  JCheckBox generalEnabledCheckBox = new JCheckBox("Enabled");
  JTabbedPane tabbedPane = new JTabbedPane();
  JmShadedPanel generalPanel = new JmShadedPanel()
  {

    public Insets getInsets()
    {
      return new Insets(5, 5, 5, 5);
    }
  };
  JEditorPane generalDescriptionEditorPane = new JEditorPane();
  JScrollPane generalDescriptionScroll = new JScrollPane(generalDescriptionEditorPane);
  JmShadedPanel sqlPanel = new JmShadedPanel()
  {

    public Insets getInsets()
    {
      return new Insets(5, 5, 5, 5);
    }
  };
  JLabel sqlLabel = new JLabel("SQL Commands: ");
  JCheckBox sqlEnabledCheckBox = new JCheckBox("Enabled");
  JCheckBox sqlExecuteForEachCheckBox = new JCheckBox("Execute for each selected row");
  TextEditorPanel sqlEditorPane = new TextEditorPanel(true);
  JmShadedPanel executablePanel = new JmShadedPanel()
  {

    public Insets getInsets()
    {
      return new Insets(5, 5, 5, 5);
    }
  };
  ImageIcon selectAllImage = IconLib.loadImageIcon("resources/selectall.gif");
  ImageIcon selectNoneImage = IconLib.loadImageIcon("resources/selectNone.gif");
  JLabel executableCommandsLabel = new JLabel("Executable Commands:");
  JCheckBox executableEnabledCheckBox = new JCheckBox("Enabled");
  JCheckBox executableRedirectOutputCheckBox = new JCheckBox("Redirect output");
  JCheckBox executableRedirectErrCheckBox = new JCheckBox("Redirect errors");
  JCheckBox executableExecuteForEachCheckBox = new JCheckBox("Execute for each selected row");
  JButton executableAllPlatformsButton = new JButton(selectAllImage);
  JButton executableNonePlatformsButton = new JButton(selectNoneImage);
  JToolBar executableToolBar = new JToolBar(JToolBar.VERTICAL);
  JmJList executablePlatformsList = new JmJList();
  JScrollPane executablePlatformsScroll = new JScrollPane(executablePlatformsList);
  TextEditorPanel executableEditorPane = new TextEditorPanel(true);
  JmShadedPanel journalPanel = new JmShadedPanel()
  {

    public Insets getInsets()
    {
      return new Insets(5, 5, 5, 5);
    }
  };
  JLabel journalEntryLabel = new JLabel("Journal Entry: ");
  JCheckBox journalForceCheckBox = new JCheckBox("Force Journal Entry");
  JCheckBox journalExecuteForEachCheckBox = new JCheckBox("Execute for each selected row");
  TextEditorPanel journalEntryEditorPane = new TextEditorPanel(false);
  JmShadedPanel accessPanel = new JmShadedPanel()
  {

    public Insets getInsets()
    {
      return new Insets(5, 5, 5, 5);
    }
  };
  JLabel accessClassLabel = new JLabel("Class Access: ");
  JLabel accessGroupLabel = new JLabel("Group Access:");
  JButton accessTickAllClassesButton = new JButton(selectAllImage);
  JButton accessTickNoneClassesButton = new JButton(selectNoneImage);
  JPanel accessClassesToolBar = new JPanel();
  JButton accessTickNoneGroupButton = new JButton(selectNoneImage);
  JButton accessTickAllGroupButton = new JButton(selectAllImage);
  JPanel accessGroupToolBar = new JPanel();
  JmJList accessClassList = new JmJList();
  JmJList accessGroupList = new JmJList();
  JScrollPane accessClassScroll = new JScrollPane(accessClassList);
  /**
   * Returns the class list scroll's preferred size, so the two access lists ask GridBagLayout for
   * the same space and sit side by side at equal width.
   */
  JScrollPane accessGroupScroll = new JScrollPane(accessGroupList)
  {

    public Dimension getPreferredSize()
    {
      return accessClassScroll.getPreferredSize();
    }

  };
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel platformPanel = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();

  BorderLayout borderLayout2 = new BorderLayout();

  /**
   * Builds the whole component tree at once. If jbInit throws, the trace is printed and a partly
   * built panel is still returned.
   */
  public ToolEditorPanel()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Stores the data sources and reads MetaData from the ObjectServer handle for later name
   * validation. It also points all three text editors at that server with alerts.status as their
   * default table context. Syntax highlighting is off for the executable and journal editors but
   * not for the SQL one.
   */
  public void setDataSource(ActionData toolData, ClassesData classData, GroupData groupData, OS os)
  {
    this.toolData = toolData;
    this.classData = classData;
    this.groupData = groupData;
    metaData = os.getMetaData();
    setOS(os);
    accessClassList.setShowListSelection(true);
    accessGroupList.setShowListSelection(true);
    executablePlatformsList.setShowListSelection(true);
    executableEditorPane.setSyntaxHighlighting(false);
    journalEntryEditorPane.setSyntaxHighlighting(false);
    sqlEditorPane.configureObject(os);
    executableEditorPane.configureObject(os);
    journalEntryEditorPane.configureObject(os);
    sqlEditorPane.setCurrentDatabaseAndTable("alerts", "status");
    journalEntryEditorPane.setCurrentDatabaseAndTable("alerts", "status");
    executableEditorPane.setCurrentDatabaseAndTable("alerts", "status");
  }

  /**
   * Unwraps a tree node's user object. A null node is forwarded as a null object, which leaves the
   * current item in place.
   */
  public boolean configureObject(JmDraggableNode node)
  {
    if(node != null)
      return configureObject(node.getUserObject());
    else
      return configureObject((Object)null);
  }

  /**
   * A ToolItem argument is copied into toolItem, and the controls are filled from that copy. Any
   * other object, including null, skips the copy but still resets the buttons, title and tab and
   * rebuilds the prompt data. Always returns true.
   */
  public boolean configureObject(Object object)
  {
    if(object instanceof ToolItem)
    {
      originalToolItem = (ToolItem)object;
      toolItem = new ToolItem(originalToolItem);
      setControlsFromToolItem(toolItem);
    }
    // For a new tool OK starts disabled and is turned on by generalNameText_keyTyped once a name
    // is typed. When editing, OK is enabled at once.
    buttonPanel.setEnabled(JmDialogButtons.BUTTON_OK, isEditingExistingObject());
    mainTitleLabel.setHeadingText("Tool Details");
    // A new tool defaults to access for every class and group. Together with getIdsFromList this
    // turns into the single -1 "all" marker on save.
    if(!isEditingExistingObject())
    {
      accessClassList.checkAll();
      accessGroupList.checkAll();
    }
    tabbedPane.setSelectedIndex(0);
    // The return value is ignored. A failed connection only leaves promptData and menuDefData
    // unset after createOSData has already shown its own error.
    createOSData();
    return true;
  }

  /**
   * Pushes each field of the working copy into its control. It also fills the platform and access
   * lists, which hit the ObjectServer through populateAccessLists.
   */
  private void setControlsFromToolItem(ToolItem toolItem)
  {
    generalNameText.setText(toolItem.name);
    // The name becomes read-only once a tool exists, so updates keep working on the same action
    // row.
    generalNameText.setEditable(!isEditingExistingObject());
    generalEnabledCheckBox.setSelected(toolItem.isEnabled);
    sqlEnabledCheckBox.setSelected(toolItem.hasInternal);
    sqlExecuteForEachCheckBox.setSelected(toolItem.internalForEach);
    sqlEditorPane.setText(toolItem.internalAction);
    sqlEditorPane.setPercentsVisible(true);
    sqlEditorPane.setPercentMode(TextEditorPanel.PERCENT_TOOL);
    executableEnabledCheckBox.setSelected(toolItem.hasExternal);
    executableExecuteForEachCheckBox.setSelected(toolItem.externalForEach);
    executableRedirectOutputCheckBox.setSelected(toolItem.redirectOut);
    executableRedirectErrCheckBox.setSelected(toolItem.redirectErr);
    String text = null;
    try
    {
      // Stored commands use CRLF line ends. These are turned into plain LF for the editor, while a
      // CRLF preceded by an odd number of backslashes is left as it is. If the conversion throws,
      // the raw stored text is shown instead.
      text = replaceSpecial(toolItem.externalAction, "\r\n", "\n");
    }
    catch(Exception e)
    {
      e.printStackTrace();
      text = toolItem.externalAction;
    }
    executableEditorPane.setText(text);
    populatePlatformList();
    journalForceCheckBox.setSelected(toolItem.hasForcedJournal);
    journalExecuteForEachCheckBox.setSelected(toolItem.journalForEach);
    journalEntryEditorPane.setText(toolItem.journalText);
    populateAccessLists();
    generalDescriptionEditorPane.setText(toolItem.description);
  }

  /**
   * Copies the controls back into toolItem. The name, SQL, journal and description are trimmed.
   * The executable text is not trimmed, so leading and trailing whitespace in commands survives.
   */
  private void setToolItemFromControls(ToolItem toolItem)
  {
    toolItem.name = generalNameText.getText().trim();
    toolItem.isEnabled = generalEnabledCheckBox.isSelected();
    toolItem.hasInternal = sqlEnabledCheckBox.isSelected();
    toolItem.internalForEach = sqlExecuteForEachCheckBox.isSelected();
    toolItem.internalAction = sqlEditorPane.getText().trim();
    toolItem.hasExternal = executableEnabledCheckBox.isSelected();
    toolItem.externalForEach = executableExecuteForEachCheckBox.isSelected();
    toolItem.redirectOut = executableRedirectOutputCheckBox.isSelected();
    toolItem.redirectErr = executableRedirectErrCheckBox.isSelected();
    // The platform string must be set before the check below, which reads it.
    // getSupportedPlatformList maps WINDOWS to NT, so ticking Windows turns on the CRLF
    // conversion.
    toolItem.platform = getSupportedPlatformList();
    if(lookForPlatformType(toolItem.platform, 1))
    {
      String text = null;
      try
      {
        // Reverses the load conversion: for a Windows-capable tool each unescaped LF becomes CRLF.
        // For example, "dir\nexit" is stored as "dir\r\nexit". Tools without a Windows platform
        // keep the editor text unchanged.
        text = replaceSpecial(executableEditorPane.getText(), "\n", "\r\n");
      }
      catch(Exception e)
      {
        e.printStackTrace();
        text = executableEditorPane.getText();
      }
      toolItem.externalAction = text;
    } else
    {
      toolItem.externalAction = executableEditorPane.getText();
    }
    toolItem.hasForcedJournal = journalForceCheckBox.isSelected();
    toolItem.journalForEach = journalExecuteForEachCheckBox.isSelected();
    toolItem.journalText = journalEntryEditorPane.getText().trim();
    toolItem.description = generalDescriptionEditorPane.getText().trim();
  }

  /**
   * Turns a checked list into ids for the access table. When every entry is ticked, the result is
   * the single value -1, meaning "all". For example, 3 of 3 ticked gives {-1}, and 2 of 3 ticked
   * gives those two ids.
   */
  private int[] getIdsFromList(JmJList list)
  {
    Object selectedList[] = list.getCheckedSelection();
    // An empty list also takes this branch, because 0 equals 0, so it yields {-1}. Nothing ticked
    // in a non-empty list yields an empty array, which createTool and updateTool reject.
    if(list.getModel().getSize() == selectedList.length)
    {
      int idArray[] = new int[1];
      idArray[0] = -1;
      return idArray;
    }
    int idArray[] = new int[selectedList.length];
    // Each list entry's object is the Integer class Value or GroupID that populateAccessLists
    // stored, so the cast holds for lists filled there.
    for(int i = 0; i < selectedList.length; i++)
      idArray[i] = ((Integer)selectedList[i]).intValue();

    return idArray;
  }

  /**
   * Joins the ticked platform names with commas and writes WINDOWS (in any case) as NT. For
   * example, ticking Windows and AIX gives "NT,AIX". Nothing ticked gives "", which the OK handler
   * warns about for a new tool.
   */
  private String getSupportedPlatformList()
  {
    String platformList = "";
    Object runsOnList[] = executablePlatformsList.getCheckedSelection();
    String tempStr = null;
    for(int i = 0; i < runsOnList.length; i++)
    {
      tempStr = runsOnList[i].toString();
      if(tempStr.compareToIgnoreCase("WINDOWS") == 0)
        tempStr = "NT";
      platformList = platformList.concat(tempStr);
      if(i < runsOnList.length - 1)
        platformList = platformList.concat(",");
    }

    return platformList;
  }

  /**
   * Adds one entry for each name in ToolItem.SUPPORTED_PLATFORMS and ticks it when the tool's
   * comma-separated platform string contains it. WINDOWS is looked up as NT, so a stored "NT,AIX"
   * ticks the WINDOWS and AIX entries.
   */
  private void populatePlatformList()
  {
    boolean isSupported = false;
    // An empty platform string splits to a single empty element, so no entry is ticked.
    String typesArray[] = toolItem.platform.split(",");
    String tempStr = null;
    for(int j = 0; j < ToolItem.SUPPORTED_PLATFORMS.length; j++)
    {
      tempStr = ToolItem.SUPPORTED_PLATFORMS[j];
      if(tempStr.equals("WINDOWS"))
        tempStr = "NT";
      isSupported = isPlatformSupportedByTool(tempStr, typesArray);
      executablePlatformsList.addObject(ToolItem.SUPPORTED_PLATFORMS[j], ToolItem.SUPPORTED_PLATFORMS[j], isSupported);
    }

  }

  private boolean isStringInArray(String platform, String types[])
  {
    for(int i = 0; i < types.length; i++)
      if(types[i].compareToIgnoreCase(platform) == 0)
        return true;

    return false;
  }

  /**
   * Substring test on the platform string: type 1 matches NT or WINDOWS, 2 HPUX, 3 AIX and 4
   * SOLARIS, and any other type gives false. The test is case-sensitive and matches inside longer
   * names.
   */
  private boolean lookForPlatformType(String platformString, int type)
  {
    boolean result = false;
    switch(type)
    {
    case 1:
      if(platformString.indexOf("NT") != -1 || platformString.indexOf("WINDOWS") != -1)
        result = true;
      break;

    case 2:
      if(platformString.indexOf("HPUX") != -1)
        result = true;
      break;

    case 3:
      if(platformString.indexOf("AIX") != -1)
        result = true;
      break;

    case 4:
      if(platformString.indexOf("SOLARIS") != -1)
        result = true;
      break;
    }
    return result;
  }

  /**
   * Lists every class and group and ticks those that appear in this tool's access rows. The busy
   * indicator is always turned off, and all three result sets are closed in the finally block,
   * including on the early return.
   */
  private void populateAccessLists()
  {
    ResultSet rsAccess = null;
    ResultSet rsClass = null;
    ResultSet rsGroup = null;
    boolean isClassInList = false;
    boolean isGroupInList = false;
    boolean allClasses = false;
    boolean allGroups = false;
    try
    {
      ConfigurationContext.showWorking(true);
      rsAccess = toolData.getActionAccessInfo(toolItem.actionId);
      if(rsAccess == null)
      {
        ConfigurationContext.getLogger().logSystem(Logger.WARN, "ToolEditorPanel", "populateAccessLists: failed to get tool action access information from the ObjectServer.");
        return;
      }
      int idx = 0;
      int idxGroups = 0;
      idx = rsAccess.findColumn("ClassID");
      idxGroups = rsAccess.findColumn("GID");
      // Only the first access row is checked for the -1 markers. If ClassID or GID there is -1,
      // every class or every group is ticked without looking further. No access rows leaves both
      // flags false, so nothing is ticked.
      if(rsAccess.first())
      {
        allClasses = rsAccess.getInt(idx) == -1;
        allGroups = rsAccess.getInt(idxGroups) == -1;
      }
      rsClass = classData.getAllClasses();
      // Rewinds after first(). isIntInResultSet rescans rsAccess once per class and per group, so
      // the result set must be scrollable.
      rsAccess.beforeFirst();
      while(rsClass != null && rsClass.next())
      {
        if(allClasses)
          isClassInList = true;
        else
          isClassInList = isIntInResultSet(rsClass.getInt("Value"), rsAccess, idx);
        // Each entry shows the class's Conversion text and keeps its numeric Value, which
        // getIdsFromList later reads back as the access id.
        accessClassList.addObject(rsClass.getString("Conversion"), new Integer(rsClass.getInt("Value")), isClassInList);
      }
      rsGroup = groupData.getAllGroups();
      while(rsGroup != null && rsGroup.next())
      {
        if(allGroups)
        {
          isGroupInList = true;
        } else
        {
          isGroupInList = isIntInResultSet(rsGroup.getInt("GroupID"), rsAccess, idxGroups);
        }
        accessGroupList.addObject(rsGroup.getString("GroupName"), new Integer(rsGroup.getInt("GroupID")), isGroupInList);
      }
    }
    catch(SQLException e)
    {
      DBInteractor.showSQLError("Failed to get tool access information from the ObjectServer:", "ToolEditorPanel.populateAccessLists", e);
    }
    catch(Exception e)
    {
      ConfigurationContext.getLogger().logSystem("ToolEditorPanel.populateAccessLists", e);
    }
    finally
    {
      DBInteractor.closeResultSet(rsAccess);
      DBInteractor.closeResultSet(rsClass);
      DBInteractor.closeResultSet(rsGroup);
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Linear scan from the top of the result set for a matching int in the given column. A SQL error
   * is logged and treated as "not found".
   */
  private boolean isIntInResultSet(int intValue, ResultSet rs, int columnIdx)
  {
    try
    {
      rs.beforeFirst();
      do
      {
        if(!rs.next())
          break;
        if(intValue == rs.getInt(columnIdx))
        {
          return true;
        }
      } while(true);
    }
    catch(SQLException e)
    {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ToolEditorPanel", "isIntInResultSet: " + e.toString());
    }
    return false;
  }

  /**
   * Exact, case-sensitive match of one platform name against the tool's split platform list.
   */
  private boolean isPlatformSupportedByTool(String platform, String toolSupportedPlatforms[])
  {
    for(int i = 0; i < toolSupportedPlatforms.length; i++)
      if(toolSupportedPlatforms[i].compareTo(platform) == 0)
        return true;

    return false;
  }

  /**
   * Closes the hosting dialog without writing anything, so only the working copy holds the edits.
   */
  void cancelButton_actionPerformed(ActionEvent e)
  {
    ConfigurationContext.panelDisposeParent(this);
  }

  /**
   * Hands out idsNeeded unused access ids. It first fills holes in the existing id sequence and
   * then counts upward past the last id read. The gap logic assumes rows arrive in ascending
   * order. On a SQL error it shows the error and returns null.
   */
  private int[] getNextAccessIds(int idsNeeded)
    throws Exception
  {
    ResultSet rs = null;
    try
    {
      ConfigurationContext.showWorking(true);
      int ids[] = new int[idsNeeded];
      rs = toolData.getAllActionAccessIds();
      int currentId = -1;
      int nextId = 0;
      int currentIndex = 0;
      // fill gaps in the existing id sequence first, then continue after the highest id
      while(rs.next() && currentIndex < idsNeeded)
      {
        // Worked example: existing ids 0, 1, 4 with 3 needed. Ids 0 and 1 leave no gap, id 4 fills
        // 2 and 3, and the trailing loop adds 5, giving [2, 3, 5].
        nextId = rs.getInt(1);
        if(nextId != currentId + 1)
          for(int i = currentId + 1; i < nextId && currentIndex < idsNeeded; i++)
            ids[currentIndex++] = i;

        currentId = nextId;
      }
      // Continues after the last id read from the result set, or after the last hole filled if the
      // loop stopped early.
      for(; currentIndex < idsNeeded; ids[currentIndex++] = ++nextId);
      return ids;
    }
    catch(SQLException e)
    {
      DBInteractor.showSQLError("Failed to get information about actions from the ObjectServer:", "ToolEditorPanel.getNextAccessIds", e);
    }
    finally
    {
      ConfigurationContext.showWorking(false);
    }
    return null;
  }

  /**
   * Save path: check the SQL, warn about a missing platform, copy the controls into toolItem, work
   * out the access ids, then create or update. The dialog closes only when showDialog ends true.
   * Every early return still turns the busy indicator off in the finally block.
   */
  void okButton_actionPerformed(ActionEvent e)
  {
    if(toolItem == null)
    {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ToolEditorPanel", "okButton_actionPerformed: tool item is null");
      ConfigurationContext.panelDisposeParent(this);
      return;
    }
    boolean showDialog = false;
    try
    {
      ConfigurationContext.showWorking(true);
      // An invalid SQL action stops the save, and the dialog stays open for correction.
      if(!sqlEditorPane.checkSql(true, false, false))
        return;
      // Only a new tool with executables enabled and no platform ticked triggers this. Saying no
      // leaves the dialog open.
      if(!isEditingExistingObject() && executableEnabledCheckBox.isSelected() && getSupportedPlatformList().length() == 0)
      {
        // Switches to the Executable tab, which is index 1 in the order jbInit adds the tabs.
        tabbedPane.setSelectedIndex(1);
        if(!ShowDialog.askYesNo(ConfigurationContext.getApplicationFrame(), "No Platform Warning", "You have not selected a platform for this tool to run on.  Are you sure you want to continue?"))
          return;
      }
      setToolItemFromControls(toolItem);
      int[] classIds = getIdsFromList(accessClassList);
      int[] groupIds = getIdsFromList(accessGroupList);
      // One access row per class-group pair. For example, 3 classes by 2 groups needs 6 ids, while
      // "all" on both sides is {-1} by {-1} and needs 1.
      int[] toolAccessIds = getNextAccessIds(classIds.length * groupIds.length);
      if(toolAccessIds == null)
        return;
      // Code 1 is fired after a create and 2 after an update, in each case only when the write
      // succeeded.
      if(!isEditingExistingObject())
      {
        showDialog = createTool(toolAccessIds, classIds, groupIds);
        if(showDialog)
          generateEditorEvent(1, toolItem);
      } else
      {
        showDialog = updateTool(toolAccessIds, classIds, groupIds);
        if(showDialog)
          generateEditorEvent(2, toolItem);
      }
    }
    catch(SQLException ex)
    {
      DBInteractor.showSQLError("Failed to get tool information from the ObjectServer:", "ToolEditorPanel.okButton_actionPerformed", ex);
    }
    catch(Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ToolEditorPanel", "okButton_actionPerformed: " + ex.toString());
      return;
    }
    finally
    {
      ConfigurationContext.showWorking(false);
    }
    if(showDialog)
      ConfigurationContext.panelDisposeParent(this);
  }

  /**
   * Checks the name against the tools.actions Name column metadata, then runs ActionData's add
   * validation and the access checks. Only after that does it insert the action and its access
   * rows. Any failure shows or logs an error and returns false, and the dialog stays open.
   */
  private boolean createTool(int accessIdList[], int classIds[], int groupIds[])
  {
    try
    {
      String errMsg = MetaData.verifyField(generalNameText, metaData, "Name", "tools", "actions", "Name", false);
      if(errMsg == null)
        errMsg = toolData.validateAdd(toolItem);
      if(errMsg != null)
      {
        // The busy indicator is turned off before each modal error, so it is not shown while the
        // user reads the message.
        ConfigurationContext.showWorking(false);
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Tool Validation Error", errMsg);
        return false;
      }
      // An empty id array means nothing was ticked in a non-empty list. The "all" case arrives as
      // {-1} and passes.
      if(classIds.length < 1 && groupIds.length < 1)
        errMsg = "Tool Access requires at least 1 Class and 1 Group to be selected.";
      else
      if(classIds.length < 1)
        errMsg = "Tool Access requires at least 1 Class to be selected.";
      else
      if(groupIds.length < 1)
        errMsg = "Tool Access requires at least 1 Group to be selected.";
      if(errMsg != null)
      {
        ConfigurationContext.showWorking(false);
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Tool Validation Error", errMsg);
        return false;
      }
      if(!toolData.addAction(toolItem))
      {
        ConfigurationContext.showWorking(false);
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", "Failed to add new tool.");
        return false;
      }
      if(!addActionAccess(accessIdList, classIds, groupIds))
        return false;
      // Only after both writes succeed does the caller's object take the saved values.
      originalToolItem.copy(toolItem);
    }
    catch(SQLException ex)
    {
      DBInteractor.showSQLError("Failed to get tool access information from the ObjectServer:", "ToolEditorPanel.populateAccessLists", ex);
      return false;
    }
    catch(Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ToolEditorPanel", "createTool: " + ex.toString());
      return false;
    }
    return true;
  }

  /**
   * Same validation order as createTool without the name metadata check, because the name cannot
   * change here. The access set is replaced rather than merged.
   */
  private boolean updateTool(int accessIdList[], int classIds[], int groupIds[])
  {
    try
    {
      String errMsg = toolData.validateUpdate(toolItem);
      if(errMsg != null)
      {
        ConfigurationContext.showWorking(false);
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Tool Validation Error", errMsg);
        return false;
      }
      if(classIds.length < 1 && groupIds.length < 1)
        errMsg = "Tool Access requires at least 1 Class and 1 Group to be selected.";
      else
      if(classIds.length < 1)
        errMsg = "Tool Access requires at least 1 Class to be selected.";
      else
      if(groupIds.length < 1)
        errMsg = "Tool Access requires at least 1 Group to be selected.";
      if(errMsg != null)
      {
        ConfigurationContext.showWorking(false);
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Tool Validation Error", errMsg);
        return false;
      }
      if(!toolData.updateAction(toolItem))
      {
        ConfigurationContext.showWorking(false);
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", "Failed to update the tool.");
        return false;
      }
      // All existing access rows for this action are deleted before the new set is written. The
      // ids for the new rows were worked out in okButton_actionPerformed before this delete ran.
      toolData.removeActionAccess(toolItem.actionId);
      if(!addActionAccess(accessIdList, classIds, groupIds))
        return false;
      originalToolItem.copy(toolItem);
      return true;
    }
    catch(Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "PromptEditorPanel", "updateClass: " + ex.toString());
      return false;
    }
  }

  /**
   * Writes one access row per class-group pair under toolItem.actionId, using the ids worked out
   * earlier. A false result from ActionData shows an error, and an exception is logged, and both
   * make the method return false.
   */
  private boolean addActionAccess(int accessIdList[], int classIds[], int groupIds[])
  {
    try
    {
      if(!toolData.addActionAccess(toolItem.actionId, accessIdList, classIds, groupIds))
      {
        ConfigurationContext.showWorking(false);
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", "Failed to add tool access information.");
        return false;
      }
    }
    catch(Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "PromptEditorPanel", "addActionAccess: " + ex.toString());
      return false;
    }
    return true;
  }

  /**
   * Opens a modal editor for a blank string-type prompt, with this panel registered to hear its
   * editor events. The busy indicator is turned off before the modal dialog opens and again in
   * finally in case construction throws.
   */
  private void newPrompt()
  {
    try
    {
      ConfigurationContext.showWorking(true);
      PromptEditorPanel promptPanel = new PromptEditorPanel();
      promptPanel.addJmEditorEventListener(this);
      promptPanel.setEditingExistingObject(false);
      promptPanel.setDataSource(promptData, menuDefData, metaData);
      promptPanel.configureObject(new PromptItem("", "", "", "", PromptItem.PROMPT_TYPE_STRING, null));
      ConfigurationContext.showWorking(false);
      ConfigurationContext.showTheUser(promptPanel, "Add prompt", ConfigurationContext.DIALOG_MODAL);
    }
    finally
    {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Accepts only PromptItem arguments. A null item is logged as a warning, and in every case the
   * method returns without changing this panel.
   */
  public void editorEventFired(JmEditorEvent e)
  {
    try
    {
      PromptItem newPromptItem = null;
      if(!(e.arg instanceof PromptItem))
        return;
      newPromptItem = (PromptItem)e.arg;
      if(newPromptItem != null)
      {
        return;
      } else
      {
        ConfigurationContext.getLogger().logSystem(Logger.WARN, "ToolEditorPanel", "editorEventFired: editor event fired with null prompt item");
        return;
      }
    }
    catch(Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ToolEditorPanel", "editorEventFired: " + ex.toString());
    }
  }

  /**
   * Drops the prompt data objects so the next configureObject builds them again against the
   * current connection.
   */
  public boolean reconnect()
  {
    promptData = null;
    menuDefData = null;
    return true;
  }

  /**
   * Uses the connection of ConfigurationContext's current ObjectServer node, not the handle passed
   * to setDataSource. It returns false and reports the problem when no connection is available.
   */
  private boolean createOSData()
  {
    try
    {
      BasicOS os = ConfigurationContext.getCurrentObjectServerNode();
      ObjectServerConnect osConnect = os.getObjectServerConnect();
      Connection conn = os.getConnection();
      if(conn == null)
      {
        DBInteractor.showFailedToConnect("ToolEditorPanel");
        return false;
      }
      promptData = new PromptData(osConnect, conn);
      menuDefData = new MenuDefinitionsData(osConnect, conn);
      return true;
    }
    catch(SQLException ex)
    {
      DBInteractor.showSQLError("Failed to get tool information from the ObjectServer:", "ToolEditorPanel", ex);
      return false;
    }
    catch(Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "ToolEditorPanel", "createOSData: " + ex.toString());
    }
    return false;
  }


  /**
   * Tick-all and tick-none handlers for the platform and access lists. They only change check
   * marks, so nothing is saved until OK.
   */
  void executableAllPlatformsButton_actionPerformed(ActionEvent e)
  {
    executablePlatformsList.checkAll();
  }

  void executableNonePlatformsButton_actionPerformed(ActionEvent e)
  {
    executablePlatformsList.checkNone();
  }

  public void actionPerformed(ActionEvent e)
  {
  }

  void tickAllClassesButton_actionPerformed(ActionEvent e)
  {
    accessClassList.checkAll();
  }

  void tickNoneClassesButton_actionPerformed(ActionEvent e)
  {
    accessClassList.checkNone();
  }

  void accessTickAllGroupButton_actionPerformed(ActionEvent e)
  {
    accessGroupList.checkAll();
  }

  void tickNoneGroupButton_actionPerformed(ActionEvent e)
  {
    accessGroupList.checkNone();
  }


  // Replaces each occurrence of find that is not escaped by an odd number of preceding backslashes.
  private static String replaceSpecial(String text, String find, String replace)
    throws Exception
  {
    String newtext = null;
    String start = "";
    String result = "";
    int index = 0;
    int endIndex = 0;
    while(index > -1) 
    {
      // Searches from just past the previous match, so matches never overlap and the scan moves
      // forward each time.
      index = text.indexOf(find, endIndex);
      if(index == -1)
      {
        // No more matches: the rest of the text is appended, and index -1 ends the loop.
        result = result + text.substring(endIndex);
      } else
      {
        start = text.substring(endIndex, index);
        newtext = result + start;
        // Starts at 1 and adds 1 for each backslash right before the match. An odd total means no
        // or an even number of backslashes, so the text is replaced. For example, "a\r\nb" with
        // find CRLF and replace LF gives "a\nb", while a CRLF after one backslash stays as it is.
        int slashCount = 1;
        int i = -1;
        // Counts backslashes in the original text, not in the result being built.
        for(i = index - 1; i >= 0 && text.charAt(i) == '\\'; i--)
          slashCount++;

        if(slashCount % 2 == 0)
          result = newtext + find;
        else
          result = newtext + replace;
        endIndex = index + find.length();
      }
    }
    return result;
  }

  /**
   * Shows the panel in a bare frame with no data source set, so only the layout can be checked
   * this way.
   */
  public static void main(String args[])
  {
    try
    {
      ToolEditorPanel panel = new ToolEditorPanel();
      JFrame frame = new JFrame();
      frame.getContentPane().add(panel);
      frame.show();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Any key typed in the name field enables OK. This is how a new tool, which starts with OK
   * disabled, becomes savable.
   */
  void generalNameText_keyTyped(KeyEvent e)
  {
    buttonPanel.setEnabled(JmDialogButtons.BUTTON_OK, true);
  }

  void generalNameText_actionPerformed(ActionEvent e)
  {
  }

  void generalNameText_keyPressed(KeyEvent e)
  {
  }

  void generalNameText_keyReleased(KeyEvent e)
  {
  }

  /**
   * Builds the header, the dialog buttons and the six tabs, then stacks the header, content and
   * buttons in a BorderLayout. Tab order matters: the OK handler relies on index 1 being
   * Executable.
   */
  private void jbInit()
    throws Exception
  {
    mainTitleLabel = new JmHeaderPanel("New tool  ", "Enter tool details and press OK ", "resources/sctools.png");
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);
    Dimension d = mainTitleLabel.getPreferredSize();
    // A preferred width of 0 keeps the header's text from setting the panel's width, while the
    // height stays as computed.
    mainTitleLabel.setPreferredSize(new Dimension(0, d.height));
    // The dialog's OK and Cancel buttons lead to the save and discard handlers.
    buttonPanel.addActionListener(JmDialogButtons.BUTTON_OK, new ActionListener()
    {

      public void actionPerformed(ActionEvent ae)
      {
        okButton_actionPerformed(ae);
      }

    });
    buttonPanel.addActionListener(JmDialogButtons.BUTTON_CANCEL, new ActionListener()
    {

      public void actionPerformed(ActionEvent ae)
      {
        cancelButton_actionPerformed(ae);
      }

    });
    d = new Dimension(generalDescriptionEditorPane.getPreferredSize());
    generalDescriptionEditorPane.setPreferredSize(d);
    generalDescriptionEditorPane.setDisabledTextColor(Color.black);
    generalPanel.setLayout(new BorderLayout());
    accessTickAllClassesButton.setMaximumSize(new Dimension(28, 28));
    accessTickAllClassesButton.setMinimumSize(new Dimension(28, 28));
    accessTickAllClassesButton.setPreferredSize(new Dimension(28, 28));
    accessTickNoneClassesButton.setMaximumSize(new Dimension(28, 28));
    accessTickNoneClassesButton.setMinimumSize(new Dimension(28, 28));
    accessTickNoneClassesButton.setPreferredSize(new Dimension(28, 28));
    accessTickAllGroupButton.setMaximumSize(new Dimension(28, 28));
    accessTickAllGroupButton.setMinimumSize(new Dimension(28, 28));
    accessTickAllGroupButton.setPreferredSize(new Dimension(28, 28));
    accessTickNoneGroupButton.setMaximumSize(new Dimension(28, 28));
    accessTickNoneGroupButton.setMinimumSize(new Dimension(28, 28));
    accessTickNoneGroupButton.setPreferredSize(new Dimension(28, 28));
    accessTickNoneGroupButton.setMnemonic('0');
    executableAllPlatformsButton.setMaximumSize(new Dimension(28, 28));
    executableAllPlatformsButton.setMinimumSize(new Dimension(28, 28));
    executableAllPlatformsButton.setPreferredSize(new Dimension(28, 28));
    executableAllPlatformsButton.setBorderPainted(true);
    executableNonePlatformsButton.setEnabled(true);
    executableNonePlatformsButton.setMaximumSize(new Dimension(28, 28));
    executableNonePlatformsButton.setMinimumSize(new Dimension(28, 28));
    executableNonePlatformsButton.setPreferredSize(new Dimension(28, 28));
    platformPanel.setToolTipText("Platform the tool will run on");
    platformPanel.setLayout(borderLayout1);
    jLabel1.setText("Available Platforms:");
    jLabel2.setText(" ");
    jPanel1.setLayout(borderLayout2);
    generalPanel.add(generalDescriptionScroll, "Center");
    platformPanel.add(executableToolBar, "East");
    platformPanel.add(executablePlatformsScroll, "Center");
    platformPanel.add(jPanel1, "North");
    jPanel1.add(jLabel2, "North");
    jPanel1.add(jLabel1, "South");
    sqlEnabledCheckBox.setOpaque(false);
    sqlExecuteForEachCheckBox.setOpaque(false);
    sqlEditorPane.setSupportsOmnibusKeywords(true);
    d = new Dimension(sqlEditorPane.getPreferredSize());
    sqlEditorPane.setPreferredSize(d);
    sqlEditorPane.setBorder(BorderFactory.createLoweredBevelBorder());
    sqlPanel.setLayout(new GridBagLayout());
    sqlPanel.add(sqlEnabledCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 1, 1));
    // An empty component with a large x weight in column 1 takes the spare width, so the check
    // boxes stay packed at the left. The editor below spans both columns to use the full width.
    sqlPanel.add(new JComponent()
    {

    }, new GridBagConstraints(1, 0, 1, 1, 100D, 0.01D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 1));
    sqlPanel.add(sqlExecuteForEachCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 7, 0), 1, 1));
    sqlPanel.add(sqlLabel, new GridBagConstraints(0, 2, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 1, 1));
    sqlPanel.add(sqlEditorPane, new GridBagConstraints(0, 3, 2, 1, 0.01D, 100D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 1, 1));
    executableEnabledCheckBox.setOpaque(false);
    executableExecuteForEachCheckBox.setOpaque(false);
    executableRedirectOutputCheckBox.setOpaque(false);
    executableRedirectErrCheckBox.setOpaque(false);
    executablePlatformsList.setVisibleRowCount(5);
    executablePlatformsScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    executablePlatformsList.setShowListSelection(true);
    executableAllPlatformsButton.setOpaque(false);
    executableAllPlatformsButton.setToolTipText("Tick All");
    executableAllPlatformsButton.setMargin(new Insets(2, 2, 2, 2));
    executableAllPlatformsButton.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        executableAllPlatformsButton_actionPerformed(e);
      }

    });
    executableNonePlatformsButton.setOpaque(false);
    executableNonePlatformsButton.setToolTipText("Tick None");
    executableNonePlatformsButton.setMargin(new Insets(2, 2, 2, 2));
    executableNonePlatformsButton.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        executableNonePlatformsButton_actionPerformed(e);
      }

    });
    executableToolBar.setFloatable(false);
    executableToolBar.setOpaque(false);
    executableToolBar.add(executableAllPlatformsButton);
    executableToolBar.add(executableNonePlatformsButton);
    executableEditorPane.setCompleteVisible(false);
    executableEditorPane.setCheckSQLVisible(false);
    executableEditorPane.setSQLVisible(false);
    d = new Dimension(executableEditorPane.getPreferredSize());
    executableEditorPane.setPreferredSize(d);
    executableEditorPane.setBorder(BorderFactory.createLoweredBevelBorder());
    executablePanel.setLayout(new GridBagLayout());
    executablePanel.add(executableEnabledCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 1, 1));
    executablePanel.add(executableExecuteForEachCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 1, 1));
    executablePanel.add(executableRedirectOutputCheckBox, new GridBagConstraints(0, 2, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 1, 1));
    executablePanel.add(executableRedirectErrCheckBox, new GridBagConstraints(0, 3, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 1, 1));
    executablePanel.add(executableCommandsLabel, new GridBagConstraints(0, 4, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1, 1));
    executablePanel.add(executableEditorPane, new GridBagConstraints(0, 5, 2, 1, 0.01D, 100D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 1, 1));
    journalForceCheckBox.setOpaque(false);
    journalExecuteForEachCheckBox.setOpaque(false);
    journalEntryEditorPane.setCheckSQLVisible(false);
    journalEntryEditorPane.setCompleteVisible(false);
    journalEntryEditorPane.setSQLVisible(false);
    journalEntryEditorPane.setConversionsVisible(false);
    d = new Dimension(journalEntryEditorPane.getPreferredSize());
    journalEntryEditorPane.setPreferredSize(d);
    journalEntryEditorPane.setBorder(BorderFactory.createLoweredBevelBorder());
    journalPanel.setLayout(new GridBagLayout());
    journalPanel.add(journalForceCheckBox, new GridBagConstraints(0, 0, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 1, 1));
    journalPanel.add(new JComponent()
    {

    }, new GridBagConstraints(1, 0, 1, 1, 100D, 0.01D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 1));
    journalPanel.add(journalExecuteForEachCheckBox, new GridBagConstraints(0, 1, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 1, 1));
    journalPanel.add(journalEntryLabel, new GridBagConstraints(0, 2, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1, 1));
    journalPanel.add(journalEntryEditorPane, new GridBagConstraints(0, 3, 2, 1, 0.01D, 100D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 1, 1));
    // The class list scroll is fixed at the list's preferred size when this runs. The group scroll
    // copies it through its getPreferredSize override.
    d = new Dimension(accessClassList.getPreferredSize());
    accessClassScroll.setPreferredSize(d);
    accessTickAllClassesButton.setOpaque(false);
    accessTickAllClassesButton.setToolTipText("Tick All");
    accessTickAllClassesButton.setMargin(new Insets(2, 2, 2, 2));
    accessTickAllClassesButton.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        tickAllClassesButton_actionPerformed(e);
      }

    });
    accessTickNoneClassesButton.setOpaque(false);
    accessTickNoneClassesButton.setToolTipText("Tick None");
    accessTickNoneClassesButton.setMargin(new Insets(2, 2, 2, 2));
    accessTickNoneClassesButton.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        tickNoneClassesButton_actionPerformed(e);
      }

    });
    accessTickNoneGroupButton.setOpaque(false);
    accessTickNoneGroupButton.setToolTipText("Tick None");
    accessTickNoneGroupButton.setMargin(new Insets(2, 2, 2, 2));
    accessTickNoneGroupButton.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        tickNoneGroupButton_actionPerformed(e);
      }

    });
    accessTickAllGroupButton.setOpaque(false);
    accessTickAllGroupButton.setToolTipText("Tick All");
    accessTickAllGroupButton.setMargin(new Insets(2, 2, 2, 2));
    accessTickAllGroupButton.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        accessTickAllGroupButton_actionPerformed(e);
      }

    });
    accessClassesToolBar.setOpaque(false);
    accessClassesToolBar.add(accessTickAllClassesButton);
    accessClassesToolBar.add(accessTickNoneClassesButton);
    accessClassesToolBar.setLayout(new JmSingleFiledLayout());
    accessGroupToolBar.setOpaque(false);
    accessGroupToolBar.add(accessTickAllGroupButton);
    accessGroupToolBar.add(accessTickNoneGroupButton);
    accessGroupToolBar.setLayout(new JmSingleFiledLayout());
    accessPanel.setLayout(new GridBagLayout());
    accessPanel.add(accessClassLabel, new GridBagConstraints(0, 0, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 7, 0), 1, 1));
    accessPanel.add(accessGroupLabel, new GridBagConstraints(2, 0, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 7, 0), 1, 1));
    accessPanel.add(accessClassScroll, new GridBagConstraints(0, 1, 1, 1, 50D, 100D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 1, 1));
    accessPanel.add(accessClassesToolBar, new GridBagConstraints(1, 1, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 10), 1, 1));
    accessPanel.add(accessGroupScroll, new GridBagConstraints(2, 1, 1, 1, 50D, 100D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 1, 1));
    accessPanel.add(accessGroupToolBar, new GridBagConstraints(3, 1, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 3, 0, 10), 1, 1));
    generalNameText.setColumns(38);
    generalNameText.addActionListener(new ActionListener()
    {

      public void actionPerformed(ActionEvent e)
      {
        generalNameText_actionPerformed(e);
      }

    });
    generalNameText.addKeyListener(new KeyAdapter()
    {

      public void keyTyped(KeyEvent e)
      {
        generalNameText_keyTyped(e);
      }

    });
    generalEnabledCheckBox.setOpaque(false);
    tabbedPane.setOpaque(false);
    // Tab indices follow this order: 0 SQL, 1 Executable, 2 Journal, 3 Access, 4 Platform, 5
    // Description. configureObject returns to index 0.
    tabbedPane.add(sqlPanel, "SQL");
    tabbedPane.add(executablePanel, "Executable");
    tabbedPane.add(journalPanel, "Journal");
    tabbedPane.add(accessPanel, "Access");
    tabbedPane.add(platformPanel, "Platform");
    tabbedPane.add(generalPanel, "Description");
    // A new content panel replaces the one made in the field initializer. Only this one is laid
    // out and added to contentPanel.
    content = new JPanel();
    content.setOpaque(false);
    content.setLayout(gridBagLayout1);
    // The name row spans columns 0 to 2, and the tab pane below spans all three and takes all
    // spare space through its 1.0 weights.
    content.add(generalNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 50, 1));
    content.add(generalNameText, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 0, 0), 41, 4));
    content.add(generalEnabledCheckBox, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 9, 0, 1), 62, 1));
    content.add(tabbedPane, new GridBagConstraints(0, 1, 3, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 6, 6, 1), 82, 148));
    content.setBorder(null);
    content.setOpaque(false);
    contentPanel.setOpaque(false);
    contentPanel.setBorder(BorderFactory.createEtchedBorder());
    contentPanel.setInstalled(false);
    contentPanel.setLayout(new BorderLayout());
    // Minimum and preferred sizes are both 600 by 550, so the hosting dialog opens at that size.
    setMinimumSize(new Dimension(600, 550));
    setPreferredSize(new Dimension(600, 550));
    contentPanel.add(content, "Center");
    setFillDirection(JmShadedPanel.LEFT_RIGHT);
    setShaddowColor(SystemColor.controlLtHighlight);
    setSolidFill(false);
    setRequestFocusEnabled(true);
    setLayout(new BorderLayout());
    add(mainTitleLabel, "North");
    add(contentPanel, "Center");
    add(buttonPanel, "South");
  }

}
