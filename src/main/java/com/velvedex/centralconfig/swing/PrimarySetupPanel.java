/*
 * Builds a tasks panel whose content is filled in lazily. The constructor only lays out a shaded
 * content panel inside a scroll pane. The first time the panel is shown, the component listener
 * calls install, which reads task-list actions from the menu provider and arranges JmTaskList
 * components into that content panel. Each action value names a table and a subtable as
 * "table::subtable". Tables become top-level lists, and subtables with a different label become
 * lists nested under them. Two maps cache the lists already created so that repeated names reuse
 * one component, and top-level lists appear in the order getTaskLists returns their names.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.MenuSystemProvider;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmActionLabel;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;
import com.velvedex.swing.JmTaskList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class PrimarySetupPanel extends JmShadedPanel implements SimpleApplicationPanel {
  static PrimarySetupPanel mainPrimarySetupPanel = null;
  JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  MenuSystemProvider menuProvider = null;
  /**
   * Maps each action key to a "table::subtable" string; it is read once from the menu provider and
   * stays null until doInstallation runs.
   */
  Hashtable taskActions = null;
  /**
   * Maps a table name to its JmTaskList; addTaskList checks it first, so each table yields a
   * single list.
   */
  Hashtable installedTables = new Hashtable();
  /**
   * Maps label text to a JmTaskList, so getTaskList finds a subtable list by its label rather than
   * by its table name; a second table with the same label replaces the earlier entry.
   */
  Hashtable lists = new Hashtable();
  JScrollPane jScrollPane1 = new JScrollPane();
  /**
   * Content panel shown in the scroll pane; it receives the top-level task lists, stacked by the
   * single-filed layout.
   */
  JmShadedPanel autotest = new JmShadedPanel();

  public boolean isBrowserVisible()
  {
    return false;
  }

  public boolean isDesktopVisible()
  {
    return true;
  }

  public boolean isShowingDesktop()
  {
    return false;
  }

  public boolean isTabbed()
  {
    return false;
  }

  public void setDesktopAreaVisible(boolean b)
  {
  }

  public void setMessageAreaVisible(boolean b)
  {
  }

  public void setTabAreaVisible(boolean b)
  {
  }

  public void setBrowserAreaVisible(boolean b)
  {
  }

  public JTabbedPane getTabPanel()
  {

    return null;
  }

  public void setTabbed(boolean b)
  {
  }

  public void updateText(int i, String s)
  {
  }


  /**
   * Sets the tab icon and product label, then fills the panel; any exception from these steps is
   * swallowed and reported only as a false return.
   */
  public boolean install()
  {
    try {
      super.install();
      this.setTabIcon(IconLib.getImageIcon("resources/uipanel.jpg"));
      setTabLabel( OEM.getProductId());
      doInstallation();
    }
    catch (Exception e) {
      return false;
    }
    return true;
  }

  public PrimarySetupPanel()
  {
    try {
      jbInit();
      this.setTabLabel( "Tasks");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**Main method*/
  public static void main(String[] args)
  {
    // Constructs the panel without showing it, so installation never runs here.
    PrimarySetupPanel pnlT = new PrimarySetupPanel();

  }

  /**Component initialization*/
  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    autotest.setLayout(verticalFlowLayout1);
    autotest.setRightColor(Color.lightGray);
    autotest.setSolidFill(true);
    autotest.setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    jScrollPane1.setBorder(null);
    this.setShaded(true);
    this.setOpaque(true);
    // The listener routes componentShown to this_componentShown, which triggers installation the
    // first time the panel appears.
    this.addComponentListener(new PrimarySetupPanel_this_componentAdapter(this));
    this.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(autotest, null);
  }

  private void doInstallation()
  {
    if (menuProvider == null) { // just make sure we dont do any other

      // stuff when we dont need to.
      menuProvider = ConfigurationContext.getMenuProvider();
      // Cached so that later calls reuse the same action table instead of fetching it again.
      taskActions = menuProvider.getTaskListActions();
    }

    if (taskActions != null) {

      // These names fix the display order: each table's list is stored at that table's index in
      // this array, so every table named in an action must also appear among these names.
      String sde[] = ConfigurationContext.getMenuProvider().getTaskLists();
      Vector v = new Vector(sde.length);
      for (int i = 0; i < sde.length; i++) {
        v.addElement(sde[i]);
      }

      JmTaskList jmtl[] = new JmTaskList[sde.length];

      for (Enumeration e = taskActions.keys(); e.hasMoreElements(); ) {
        JmTaskList tasklist = null;
        Object key = e.nextElement();
        Object value = taskActions.get(key);

        if (value instanceof String) {
          String listHierarchy = (String) value;
          int colonColon = listHierarchy.indexOf("::");

          // The value must contain "::"; for "A::B", tableName is "A" and subtableName is "B".
          String tableName = listHierarchy.substring(0, colonColon);
          String subtableName = listHierarchy.substring(colonColon + 2, listHierarchy.length());

          String labelName = "" + ConfigurationContext.getRelationManager().getRelations("CURRENT_LABEL", tableName).
              getFirst();
          String sublabelName = "" + ConfigurationContext.getRelationManager().getRelations("CURRENT_LABEL",
              subtableName).getFirst();

          tasklist = addTaskList(tableName);

          jmtl[v.indexOf(tableName)] = tasklist;
          // When the table and subtable share a label, the action goes on the table's own list;
          // otherwise it goes on a nested list, found by the subtable's label or created once.
          if (labelName.equals(sublabelName)) {
            if (tasklist == null) {
              add(addTaskList(tableName));
            }
            else {
              addActuator(tasklist, (String) key);
            }
          }
          else {
            JmTaskList subTasklist = getTaskList(sublabelName);

            if (subTasklist == null) {
              // A new subtable list is linked both ways: it records its parent, and the parent
              // holds it as a child component. It therefore appears only nested and never in the
              // top-level array.
              subTasklist = addTaskList(subtableName);

              subTasklist.setSuperTask(tasklist);
              tasklist.addComponent(subTasklist);

            }
            addActuator(subTasklist, (String) key);
            subTasklist.setSubTask(true);
          }
        }
      }

      // Slots stay null for names that no action referred to, and those slots are skipped.
      for (int i = 0; i < jmtl.length; i++) {
        if (jmtl[i] != null) {
          autotest.add(jmtl[i]);
        }
      }
    }
  }

  private void addActuator(JmTaskList tl, String key)
  {
  }

  /**
   * Returns the cached list for the table, or creates one and registers it in both maps. The new
   * list takes its help text and subject from the table's CURRENT_LABEL, and its initial toggle
   * state from the SELECTED_TASKLIST relation.
   */
  private JmTaskList addTaskList(String listName)
  {
    if (installedTables.containsKey(listName)) {
      return (JmTaskList) installedTables.get(listName);
    }

    String labelName = "" + ConfigurationContext.getRelationManager().getRelations("CURRENT_LABEL", listName).
        getFirst();
    JmTaskList jmtl = new JmTaskList();

    jmtl.setHelpText(labelName);
    jmtl.setHelpSubject(labelName);

    lists.put(labelName, jmtl);

    installedTables.put(listName, jmtl);

    if (ConfigurationContext.getRelationManager().isTrue(ConfigurationContext.getRelationManager(),
        "SELECTED_TASKLIST", listName)) {
      jmtl.setInitialToggleState(true);
    }
    else {
      jmtl.setInitialToggleState(false);
    }

    return jmtl;
  }

  JmTaskList getTaskList(String target)
  {
    return (JmTaskList) lists.get(target);
  }

  /**
   * Handles clicks from action labels by passing the label's action command to the menu provider;
   * other sources are ignored, and failures only print a stack trace.
   */
  void genericLevel1_actionPerformed(ActionEvent e)
  {
    try {
      Object obj = e.getSource();
      if (obj instanceof com.velvedex.swing.JmActionLabel) {
        ConfigurationContext.getMenuProvider().doActionCommand( ( (JmActionLabel) obj).
            getActionCommand());
      }

    }
    catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  /**
   * Installation is attempted once: the installed flag is set after the first attempt, whatever
   * install returns.
   */
  void this_componentShown(ComponentEvent e)
  {
    if (!isInstalled()) {
      this.install();
      setInstalled(true);
    }
  }
}
