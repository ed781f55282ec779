/*
 * Swing editor panel that shows the server's menus as a tree and lets the user add, edit, delete,
 * copy, paste and reorder their entries. download reads menus, menu items and tools through the
 * data objects built by createOSData, fills the tool lookup tables, then builds one node per
 * top-level menu and recurses into sub-menus through addSubItems. Adds and edits run in modal
 * MenuEditorPanel or ToolEditorPanel dialogs that report back through editorEventFired, which
 * patches the tree and tool tables in place before calling sendUpdatedMessage. Moves, deletes,
 * separators and pastes write to the server directly, and syncButtons must follow every selection
 * or structure change. The small classes at the end forward Swing events to the panel's
 * package-private handlers.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.MenuItem;
import com.velvedex.centralconfig.common.MenuItemId;
import com.velvedex.centralconfig.common.MenuItemItem;
import com.velvedex.centralconfig.common.ToolItem;
import com.velvedex.centralconfig.swing.MenusTree;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ActionData;
import com.velvedex.objectserver.ClassesData;
import com.velvedex.objectserver.GroupData;
import com.velvedex.objectserver.MenuData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.jms.Message;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;

public class MenusEditorPanel
    extends DefaultEditor {

  /**
   * Node type strings stored as each tree node's objectType; syncButtons, findNode, isNode and
   * getParentMenuNode all branch on exact string comparison against them.
   */
  public final static String NODE_TYPE_MENU = "Menu";
  public final static String NODE_TYPE_MENU_ITEM = "MenuItem";
  public final static String NODE_TYPE_SUB_MENU = "SubMenu";
  public final static String NODE_TYPE_SEPARATOR = "Separator";

  /**
   * Bit flags combined with | and tested with & in isNode; for example SEARCH_TYPE_MENU |
   * SEARCH_TYPE_PARENT is 5, and MENU | NON_MENU is 3, which isNode treats as "any node type".
   */
  private final static int SEARCH_TYPE_MENU = 1;
  private final static int SEARCH_TYPE_NON_MENU = 2;
  private final static int SEARCH_TYPE_PARENT = 4;

  /**
   * Shown as the tool name of a tool menu item whose invoke id has no entry in toolIdToName, and
   * such an item is also marked tool-disabled.
   */
  private final static String INVALID_TOOL_LABEL = "< invalid tool >";

  /**
   * Set by hookListeners and cleared by unhookListeners; the constructor registers with
   * ConfigurationContext only while this is false, so registration happens once per instance.
   */
  boolean hooked = false;
  JPanel jPanel1;
  JScrollPane jScrollPane1;
  BorderLayout borderLayout1;
  MenusTree menuTree;
  /**
   * Created lazily by showMenuStructure; refreshTestMenu redraws it only when it exists and its
   * menu is currently visible.
   */
  MenuTester tester;
  javax.swing.ImageIcon addImage;
  javax.swing.ImageIcon delImage;
  javax.swing.ImageIcon editImage;
  javax.swing.ImageIcon topImage;
  javax.swing.ImageIcon upImage;
  javax.swing.ImageIcon downImage;
  javax.swing.ImageIcon bottomImage;
  javax.swing.ImageIcon testImage;
  JPanel toolBarPanel;
  JButton deleteButton;
  BorderLayout borderLayout2;
  /**
   * Single-selection model, which is why every handler works only on menuTree.getSelectedNode().
   */
  DefaultTreeSelectionModel smod;
  /**
   * These four data objects stay null until createOSData runs from download; reconnect sets them
   * back to null so the next download rebuilds them against the current server connection.
   */
  MenuData menuData = null;
  ActionData toolsData = null;
  GroupData groupData = null;
  ClassesData classesData = null;
  /**
   * Three tool lookup tables kept in step by updateMapsForToolItem and deleteFromMapsForToolItem:
   * id to name, name to id, and name to a Boolean enabled state. If two tools share a name, the
   * later put wins in both name-keyed tables.
   */
  Hashtable toolNameToId;
  Hashtable toolIdToName;
  Hashtable toolNameToEnabled;
  /**
   * Result-set column indexes looked up with findColumn on each download; they stay -1 until the
   * first download gets that far.
   */
  int toolNameColumn = -1;
  int toolIdColumn = -1;
  int toolEnabledColumn = -1;
  /**
   * Static, so every construction overwrites it from the user preference, defaulting to false when
   * the attribute is not set.
   */
  static boolean multiTableSupport = false;
  JButton moveTopButton;
  JButton moveUpButton;
  JButton moveDownButton;
  JButton moveBottomButton;
  JToolBar jToolBar1;
  JButton addButton;
  JButton editButton;
  Component component1;
  JButton testMenuButton;
  JMenuItem newToolMenuItem;
  JMenuItem newSeparatorMenuItem;
  JMenuItem newSubMenuMenuItem;
  JMenuItem editMenuItem;
  JMenuItem editToolItem;

  /**
   * The same array is returned by both getJMenuItems and getPopupJMenuItems; syncButtons sets the
   * enabled state of the first four entries but never touches editToolItem.
   */
  JMenuItem[] popups;

  /**
   * Builds every component first, then configures them; any exception during configuration is only
   * printed, leaving the panel partly set up.
   */
  public MenusEditorPanel() {
    jPanel1 = new JPanel();
    jScrollPane1 = new JScrollPane();
    borderLayout1 = new BorderLayout();
    menuTree = new MenusTree();
    tester = null;
    addImage = IconLib.loadImageIcon("resources/menu_create.gif");
    delImage = IconLib.loadImageIcon("resources/Delete24.gif");
    editImage = IconLib.loadImageIcon("resources/menu_edit.gif");
    topImage = IconLib.loadImageIcon("resources/top_button.gif");
    upImage = IconLib.loadImageIcon("resources/moveupone.gif");
    downImage = IconLib.loadImageIcon("resources/movedownone.gif");
    bottomImage = IconLib.loadImageIcon("resources/bottom_button.gif");
    testImage = IconLib.loadImageIcon("resources/active.gif");
    toolBarPanel = new JPanel();
    deleteButton = new JButton();
    borderLayout2 = new BorderLayout();
    smod = new DefaultTreeSelectionModel();
    menuData = null;
    toolsData = null;
    groupData = null;
    classesData = null;
    toolNameToId = new Hashtable();
    toolIdToName = new Hashtable();
    toolNameToEnabled = new Hashtable();
    toolNameColumn = -1;
    toolIdColumn = -1;
    toolEnabledColumn = -1;
    moveTopButton = new JButton();
    moveUpButton = new JButton();
    moveDownButton = new JButton();
    moveBottomButton = new JButton();
    jToolBar1 = new JToolBar();
    addButton = new JButton();
    editButton = new JButton();

    testMenuButton = new JButton();
    newToolMenuItem = new JMenuItem();
    newSeparatorMenuItem = new JMenuItem();
    newSubMenuMenuItem = new JMenuItem();
    editMenuItem = new JMenuItem();
    editToolItem = new JMenuItem();

    // Popup entries in display order: new tool, new separator, new sub-menu, edit, edit associated
    // tool.
    popups = new JMenuItem[] {
        newToolMenuItem,
        newSeparatorMenuItem,
        newSubMenuMenuItem,
        editMenuItem,
        editToolItem
    };

    try {
      // Hides the check box on the invisible root node so only real menu nodes show one.
      menuTree.getRootNode().setCheckVisible(false);

      multiTableSupport = Lib.getUserAttributeStringTruthValue(
          "ui.preferences",
          "multi.table.support",
          false);

      smod.setSelectionMode(
          javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);

      menuTree.setSelectionModel(smod);

      // Registers the panel on itself so events fired through its own listener list also arrive at
      // editorEventFired.
      addJmEditorEventListener(this); //may receive an event if I tell a sub-editor I have been updated
      jbInit();
      // Registers with the global ConfigurationContext so events fired by other editors also reach
      // this panel.
      if (!hooked)
        hookListeners();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Lets the base class record the object, then downloads; download returns at once unless the
   * reload flag is set, so repeated configuration does not re-query the server.
   */
  public boolean configureObject(Object obj) {
    super.configureObject(obj);
    download();
    return true;
  }

  /**
   * Unwraps the tree node and configures with its user object instead.
   */
  public boolean configureObject(JmDraggableNode obj) {
    return configureObject(obj.getUserObject());
  }

  public void hookListeners() {
    ConfigurationContext.registerJmEditorEventListener(this);
    hooked = true;
  }

  public void unhookListeners() {
    ConfigurationContext.deRegisterJmEditorEventListener(this);
    hooked = false;
  }

  public String getTabLabel() {
    return "Menus";
  }

  public JMenuItem[] getJMenuItems() {
    return popups;
  }

  public JMenuItem[] getPopupJMenuItems() {
    return popups;
  }

  /**
   * Lays out the tree in an etched scroll panel and builds the toolbar; all buttons except add and
   * test start disabled until syncButtons sees a selection.
   */
  private void jbInit() throws Exception {
    component1 = Box.createHorizontalStrut(8);
    setFillDirection(JmShadedPanel.LEFT_RIGHT);
    this.setLayout(borderLayout2);
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout1);
    // The delete button is hidden as well as disabled; syncButtons may enable it but never makes
    // it visible, so deletion is reached through editor events instead.
    deleteButton.setEnabled(false);
    deleteButton.setVisible(false);
    deleteButton.setMaximumSize(new Dimension(28, 28));
    deleteButton.setMinimumSize(new Dimension(28, 28));
    deleteButton.setOpaque(false);
    deleteButton.setPreferredSize(new Dimension(28, 28));
    deleteButton.setToolTipText("Delete Item");
    deleteButton.setFocusPainted(false);
    deleteButton.setIcon(delImage);
    deleteButton.setMargin(new Insets(0, 0, 0, 0));
    deleteButton.setText("");
    deleteButton.addActionListener(new MenusEditorPanel_deleteButton_actionAdapter(this));
    deleteButton.setBorderPainted(false);
    // Each toolbar button shares the menu provider's mouse adapter for its hover behaviour.
    deleteButton.addMouseListener(
        ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    // Mouse and key listeners on the tree both end in syncButtons, keeping button state tied to
    // the current selection.
    menuTree.addMouseListener(new MenusEditorPanel_menuTree_mouseAdapter(this));
    menuTree.setSelectionModel(smod);
    menuTree.addKeyListener(new MenusEditorPanel_menuTree_keyAdapter(this));
    jScrollPane1.setOpaque(false);

    moveTopButton.setText("");
    moveTopButton.addActionListener(new MenusEditorPanel_moveTopButton_actionAdapter(this));
    moveTopButton.setMargin(new Insets(0, 0, 0, 0));
    moveTopButton.setFocusPainted(false);
    moveTopButton.setIcon(topImage);
    moveTopButton.setPreferredSize(new Dimension(28, 28));
    moveTopButton.setToolTipText("Move To Top");
    moveTopButton.setMinimumSize(new Dimension(28, 28));
    moveTopButton.setOpaque(false);
    moveTopButton.setMaximumSize(new Dimension(28, 28));
    moveTopButton.setEnabled(false);
    moveTopButton.setBorderPainted(false);
    moveTopButton.addMouseListener(
        ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    moveUpButton.setText("");
    moveUpButton.addActionListener(new MenusEditorPanel_moveUpButton_actionAdapter(this));
    moveUpButton.setMargin(new Insets(0, 0, 0, 0));
    moveUpButton.setFocusPainted(false);
    moveUpButton.setIcon(upImage);
    moveUpButton.setPreferredSize(new Dimension(28, 28));
    moveUpButton.setToolTipText("Move Up");
    moveUpButton.setMinimumSize(new Dimension(28, 28));
    moveUpButton.setOpaque(false);
    moveUpButton.setMaximumSize(new Dimension(28, 28));
    moveUpButton.setEnabled(false);
    moveUpButton.setBorderPainted(false);
    moveUpButton.addMouseListener(
        ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    moveDownButton.setText("");
    moveDownButton.addActionListener(new MenusEditorPanel_moveDownButton_actionAdapter(this));
    moveDownButton.setMargin(new Insets(0, 0, 0, 0));
    moveDownButton.setFocusPainted(false);
    moveDownButton.setIcon(downImage);
    moveDownButton.setPreferredSize(new Dimension(28, 28));
    moveDownButton.setToolTipText("Move Down");
    moveDownButton.setMinimumSize(new Dimension(28, 28));
    moveDownButton.setOpaque(false);
    moveDownButton.setMaximumSize(new Dimension(28, 28));
    moveDownButton.setEnabled(false);
    moveDownButton.setBorderPainted(false);
    moveDownButton.addMouseListener(
        ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    moveBottomButton.setText("");
    moveBottomButton.addActionListener(new MenusEditorPanel_moveBottomButton_actionAdapter(this));
    moveBottomButton.setMargin(new Insets(0, 0, 0, 0));
    moveBottomButton.setFocusPainted(false);
    moveBottomButton.setIcon(bottomImage);
    moveBottomButton.setPreferredSize(new Dimension(28, 28));
    moveBottomButton.setToolTipText("Move To Bottom");
    moveBottomButton.setMinimumSize(new Dimension(28, 28));
    moveBottomButton.setOpaque(false);
    moveBottomButton.setMaximumSize(new Dimension(28, 28));
    moveBottomButton.setEnabled(false);
    moveBottomButton.setBorderPainted(false);
    moveBottomButton.addMouseListener(
        ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    addButton.setMaximumSize(new Dimension(28, 28));
    addButton.setMinimumSize(new Dimension(28, 28));
    addButton.setOpaque(false);
    addButton.setPreferredSize(new Dimension(28, 28));
    addButton.setToolTipText("Add Item");
    addButton.setFocusPainted(false);
    addButton.setIcon(addImage);
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setText("");
    addButton.addActionListener(new MenusEditorPanel_addButton_actionAdapter(this));
    addButton.setBorderPainted(false);
    addButton.addMouseListener(
        ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    editButton.setEnabled(false);
    editButton.setMaximumSize(new Dimension(28, 28));
    editButton.setMinimumSize(new Dimension(28, 28));
    editButton.setOpaque(false);
    editButton.setPreferredSize(new Dimension(28, 28));
    editButton.setToolTipText("Edit Item");
    editButton.setFocusPainted(false);
    editButton.setHorizontalTextPosition(SwingConstants.CENTER);
    editButton.setIcon(editImage);
    editButton.setMargin(new Insets(0, 0, 0, 0));
    editButton.setText("");
    editButton.addActionListener(new MenusEditorPanel_editButton_actionAdapter(this));
    editButton.setBorderPainted(false);
    editButton.addMouseListener(
        ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    testMenuButton.setMaximumSize(new Dimension(28, 28));
    testMenuButton.setMinimumSize(new Dimension(28, 28));
    testMenuButton.setOpaque(false);
    testMenuButton.setPreferredSize(new Dimension(28, 28));
    testMenuButton.setToolTipText("Show Menu Structure");
    testMenuButton.setIcon(testImage);
    testMenuButton.setFocusPainted(false);
    testMenuButton.setMargin(new Insets(0, 0, 0, 0));
    testMenuButton.setText("");
    testMenuButton.addActionListener(new MenusEditorPanel_testMenuButton_actionAdapter(this));
    testMenuButton.setBorderPainted(false);
    testMenuButton.addMouseListener(
        ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    newToolMenuItem.setText("New Tool");
    newToolMenuItem.addActionListener(new MenusEditorPanel_newToolMenuItem_actionAdapter(this));
    newSeparatorMenuItem.setText("New Separator");
    newSeparatorMenuItem.addActionListener(new MenusEditorPanel_newSeparatorMenuItem_actionAdapter(this));
    newSubMenuMenuItem.setText("New Sub-Menu");
    newSubMenuMenuItem.addActionListener(new MenusEditorPanel_newSubMenuMenuItem_actionAdapter(this));
    editMenuItem.setText("Edit...");
    editMenuItem.addActionListener(new MenusEditorPanel_editMenuItem_actionAdapter(this));
    editToolItem.setText("Edit Associated Tool");
    editToolItem.addActionListener(new MenusEditorPanel_editToolItem_actionAdapter(this));
    jScrollPane1.getViewport().add(menuTree, null);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);
    jToolBar1.add(addButton, null);
    jToolBar1.add(editButton, null);
    jToolBar1.add(deleteButton, null);
    jToolBar1.add(moveTopButton, null);
    jToolBar1.add(moveUpButton, null);
    jToolBar1.add(moveDownButton, null);
    jToolBar1.add(moveBottomButton, null);
    jToolBar1.add(component1, null);
    jToolBar1.add(testMenuButton, null);

    // The toolbar is handed to the base class through setUplinkToolBar rather than added to this
    // panel's own layout.
    setUplinkToolBar(jToolBar1);

    this.add(jPanel1, BorderLayout.CENTER);
  }

  /**
   * Rebuilds the whole tree from the server. Tools are read first because getSubItems looks up
   * each tool item's name in toolIdToName while building nodes.
   */
  public void download() {
    // Only runs while the reload flag is set; onMessage sets it and the end of a successful
    // download clears it.
    if (!this.isReload())
      return;

    // If createOSData fails, menuData stays null and the next call on it throws, which the generic
    // catch below logs.
    if (menuData == null)
      createOSData();

    ResultSet menusRS = null;
    ResultSet menu_itemsRS = null;
    ResultSet toolsRS = null;

    try {
      ConfigurationContext.showWorking(true);

      JmDraggableNode rootNode = menuTree.getRootNode();

      // Drops the previous tree contents so a reload does not duplicate menus.
      if (rootNode != null && rootNode.getChildCount() > 0)
        rootNode.removeAllChildren();

      menusRS = menuData.getAllMenus();
      menu_itemsRS = menuData.getAllMenuItems();
      toolsRS = toolsData.getAllActionNamesAndIds();

      toolNameToId.clear();
      toolIdToName.clear();

      toolIdColumn = toolsRS.findColumn("ActionID");
      toolNameColumn = toolsRS.findColumn("Name");
      toolEnabledColumn = toolsRS.findColumn("Enabled");

      String name = null;
      Integer id;
      int menuId;

      // Each tool row feeds all three lookup tables; an Enabled value of 1 becomes TRUE and any
      // other value FALSE.
      while (toolsRS.next()) {
        id = new Integer(toolsRS.getInt(toolIdColumn));
        name = toolsRS.getString(toolNameColumn);
        updateMapsForToolItem(id, name, (toolsRS.getInt(toolEnabledColumn) == 1) ?
                              Boolean.TRUE : Boolean.FALSE);
      }

      JmDraggableNode menuNode = null;
      MenuItem item;

      // Only rows that MenuItem.isRootMenu accepts become top-level nodes; the other menu rows are
      // sub-menus reached through their parent's item rows in addSubItems.
      while (menusRS.next()) {
        menuId = menusRS.getInt("MenuID");

        if (MenuItem.isRootMenu(menuId)) {
          item = new MenuItem();
          item.setName(menusRS.getString("Name"));
          item.setMenuId(menuId);
          item.setOwner(menusRS.getInt("Owner"));
          item.setEnabled(menusRS.getInt("Enabled") == 1);

          menuNode = menuTree.generateNode(NODE_TYPE_MENU, item);
          rootNode.add(menuNode);

          // The same menu-items result set is shared by every recursive call, so it must support
          // beforeFirst for getSubItems to rescan it.
          addSubItems(menuNode, menuId, menu_itemsRS);
        }
      }

      // One structure-changed notification after the whole tree is built, instead of one per
      // inserted node.
      menuTree.nodeStructureChanged(rootNode);
      menuTree.openNode(rootNode);

      syncButtons();

      // The reload flag is cleared only on this success path; after an exception it stays set, so
      // the next configureObject tries again.
      setReload(false);
      refreshTestMenu();
    }
    catch (SQLException s) {
      DBInteractor.showSQLError(
          "Failed to get menu information from the ObjectServer:",
          "MenusEditorPanel.download", s);
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.download", e);
    }
    finally {
      // All three result sets are closed here whether the download succeeded or not.
      DBInteractor.closeResultSet(menusRS);
      DBInteractor.closeResultSet(menu_itemsRS);
      DBInteractor.closeResultSet(toolsRS);

      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Keeps an open structure preview in step after a change; nothing happens when no preview exists
   * or it is hidden.
   */
  private void refreshTestMenu() {
    if (tester != null) {
      if (tester.isMenuVisible())
        showMenuStructure();
    }
  }

  /**
   * Private utility method that is designed to be called recursively.
   * Invariants:
   *  menusRS and menu_itemsRS are open
   *  parentNode has been added to the tree.
   *
   */
  private void addSubItems(JmDraggableNode parentNode, int parentMenuId,
                           ResultSet menu_itemsRS) {
    // Works in two phases: getSubItems collects all children of parentMenuId into a Vector, and
    // only then does the loop recurse. Because the rows are already copied, the recursive call can
    // rewind the shared cursor without disturbing this level. Any exception is logged and the part
    // of the subtree already added stays in the tree.
    try {
      Vector inserts = getSubItems(parentMenuId, menu_itemsRS);

      // A null comes from a failed read in getSubItems; an empty Vector means the menu has no
      // items.
      if (inserts == null || inserts.size() == 0)
        return;

      JmDraggableNode newNode = null;

      for (Iterator i = inserts.iterator(); i.hasNext(); ) {
        MenuItemItem item = (MenuItemItem) i.next();

        newNode = generateMenuItemItemNode(item);
        // Items with an unknown invoke type produce no node and are skipped, so their siblings
        // still load.
        if (newNode == null)
          continue;

        parentNode.add(newNode);

        // A sub-menu item's invoke id names the menu holding its children; for example an item
        // with invoke id 42 gets every row whose MenuID is 42 as its children.
        if (item.getInvokeType() == MenuItemItem.INVOKE_TYPE_SUB_MENU)
          addSubItems(newNode, item.getInvokeId(), menu_itemsRS);
      }
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.addSubItems", e);
    }
  }

  /**
   * Maps an item's invoke type to the matching node type; for any other type it logs an error with
   * the item id and returns null.
   */
  private JmDraggableNode generateMenuItemItemNode(MenuItemItem item) {
    switch (item.getInvokeType()) {
      case MenuItemItem.INVOKE_TYPE_MENU_ITEM:
        return menuTree.generateNode(NODE_TYPE_MENU_ITEM, item);

      case MenuItemItem.INVOKE_TYPE_SEPARATOR:
        return menuTree.generateNode(NODE_TYPE_SEPARATOR, item);

      case MenuItemItem.INVOKE_TYPE_SUB_MENU:
        return menuTree.generateNode(NODE_TYPE_SUB_MENU, item);

      default:
        ConfigurationContext.getLogger().logSystem(
            Logger.ERROR,
            "MenusEditorPanel.generateMenuItemItemNode",
            "Invalid invoke type found for menu item with id: " +
            item.getMenuItemId());
    }
    return null;
  }

  /**
   * Scans every menu-item row and returns those whose MenuID equals parentMenuId, in result-set
   * order; the Position column is stored on each item but not used to sort here.
   */
  private Vector getSubItems(int parentMenuId, ResultSet menu_itemsRS) {
    try {
      int menuId = -1;
      MenuItemItem item = null;

      Vector subItems = new Vector();

      // Rewinds because recursion through addSubItems leaves the shared cursor at the end of the
      // previous scan.
      menu_itemsRS.beforeFirst();
      while (menu_itemsRS.next()) {
        menuId = menu_itemsRS.getInt("MenuID");

        if (menuId != parentMenuId)
          continue;

        item = new MenuItemItem();

        item.setMenuId(menuId);
        item.setMenuItemId(menu_itemsRS.getInt("MenuItemID"));
        item.setTitle(menu_itemsRS.getString("Title"));
        // The item's description is filled from the KeyField column.
        item.setDescription(menu_itemsRS.getString("KeyField"));
        item.setEnabled(menu_itemsRS.getInt("Enabled") == 1);
        item.setInvokeType(menu_itemsRS.getInt("InvokeType"));
        item.setInvokeId(menu_itemsRS.getInt("InvokeID"));
        item.setPosition(menu_itemsRS.getInt("Position"));
        item.setAccelerator(menu_itemsRS.getString("Accelerator"));

        // Only tool items have tool details; the invoke id is looked up as a tool id, falling back
        // to INVALID_TOOL_LABEL and disabled when the tool is missing.
        if (item.getInvokeType() == MenuItemItem.INVOKE_TYPE_MENU_ITEM) {
          String toolName = null;

          Integer key = new Integer(item.getInvokeId());
          toolName = (String) toolIdToName.get(key);

          if (toolName == null) {
            item.setToolName(INVALID_TOOL_LABEL);
            item.setToolEnabled(false);
          }
          else {
            item.setToolName(toolName);
            item.setToolEnabled( (Boolean) toolNameToEnabled.get(toolName));
          }
        }

        subItems.add(item);
      }

      return subItems;
    }
    catch (SQLException s) {
      DBInteractor.showSQLError(
          "Failed to get menu information from the ObjectServer:",
          "MenusEditorPanel.getSubItems", s);
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.getSubItems", e);
    }
    // Reached only after an error has been reported, so callers get null rather than a partial
    // Vector.
    return null;
  }

  /**
   * Replaces the node's user object; this method does not notify the tree model itself.
   */
  private void updateMenuNode(JmDraggableNode menuNode, MenuItem menu) {
    menuNode.setUserObject(menu);
  }

  private void updateMenuItemNode(JmDraggableNode menuItemNode, MenuItemItem menuItem) {
    menuItemNode.setUserObject(menuItem);
  }

  /**
   * Every press resyncs the buttons first; a plain left double-click on the root reruns download,
   * and on a leaf opens the item editor.
   */
  void menuTree_mousePressed(MouseEvent e) {
    JmDraggableNode theNode = (JmDraggableNode) menuTree.getSelectedNode();

    syncButtons();

    if (!e.isMetaDown() && !e.isPopupTrigger() &&
        theNode != null && e.getClickCount() == 2) {

      // A sub-menu with children is not a leaf, so double-clicking it expands it instead of
      // editing; a childless top-level menu is a leaf but editMenuItem ignores menu nodes.
      if (theNode.equals(menuTree.getRootNode()))
        download();
      else if (theNode.isLeaf())
        editMenuItem(theNode);
    }
  }

  /**
   * Disables every action, then enables only what suits the selected node, so no state from an
   * earlier selection survives.
   */
  public void syncButtons() {
    JmDraggableNode node = (JmDraggableNode) menuTree.getSelectedNode();

    deleteButton.setEnabled(false);
    addButton.setEnabled(false);
    editButton.setEnabled(false);
    moveUpButton.setEnabled(false);
    moveDownButton.setEnabled(false);
    moveTopButton.setEnabled(false);
    moveBottomButton.setEnabled(false);

    newToolMenuItem.setEnabled(false);
    newSeparatorMenuItem.setEnabled(false);
    newSubMenuMenuItem.setEnabled(false);
    editMenuItem.setEnabled(false);

    // With nothing selected, or the invisible root selected, everything stays disabled.
    if (node == null || node == menuTree.getRootNode())
      return;

    // A top-level menu can only receive new items; it cannot be edited, deleted or moved from
    // here.
    if (node.objectType.compareTo(NODE_TYPE_MENU) == 0) {
      addButton.setEnabled(true);

      newToolMenuItem.setEnabled(true);
      newSeparatorMenuItem.setEnabled(true);
      newSubMenuMenuItem.setEnabled(true);

      return;
    }

    deleteButton.setEnabled(true);
    addButton.setEnabled(true);
    editButton.setEnabled(true);

    newToolMenuItem.setEnabled(true);
    newSeparatorMenuItem.setEnabled(true);
    newSubMenuMenuItem.setEnabled(true);
    editMenuItem.setEnabled(true);

    // Move buttons follow sibling positions; for example the first of three children enables only
    // move down and move to bottom, and an only child enables neither pair.
    if (node.getPreviousSibling() != null) {
      moveUpButton.setEnabled(true);
      moveTopButton.setEnabled(true);
    }
    if (node.getNextSibling() != null) {
      moveDownButton.setEnabled(true);
      moveBottomButton.setEnabled(true);
    }
  }

  public void resync() {
    syncButtons();
  }

  void addButton_actionPerformed(ActionEvent e) {
    addItem(MenuItemItem.INVOKE_TYPE_MENU_ITEM);
  }

  /**
   * Finds the menu or sub-menu that will own the new item (the selected node itself when it is
   * one), prepares an empty item of the given type and opens a modal editor. The result comes back
   * later through editorEventFired. Returns false when nothing is selected or no owning menu is
   * found.
   */
  private boolean addItem(int type) {
    JmDraggableNode selected = (JmDraggableNode) menuTree.getSelectedNode();

    if (selected == null)
      return false;

    JmDraggableNode parentMenuNode = getParentMenuNode(selected);

    if (parentMenuNode == null)
      return false;

    ConfigurationContext.showWorking(true);

    // The editor receives the same data objects and tool tables this panel uses, not copies made
    // here.
    MenuEditorPanel editor = new MenuEditorPanel();
    editor.setDataSource(menuData, toolsData, groupData, classesData, os);
    editor.setToolData(toolIdToName, toolNameToId);
    editor.addJmEditorEventListener(this);
    // Marks the editor as creating a new object, so its result arrives as an add event.
    editor.setEditingExistingObject(false);
    editor.configureObject(createNewMenuItemItem(parentMenuNode, type));

    ConfigurationContext.showWorking(false);

    ConfigurationContext.showTheUser(editor, "Add Menu Item",
                                     ConfigurationContext.DIALOG_MODAL, false);
    return true;
  }

  /**
   * Builds a blank item for the given invoke type, setting its owning menu id from the user object
   * of menuNode.
   */
  private MenuItemItem createNewMenuItemItem(JmDraggableNode menuNode, int type) {
    MenuItemItem item = new MenuItemItem();
    // menuNode must carry a MenuItemId, which is what getParentMenuNode returns for menus and
    // sub-menus.
    MenuItemId obj = (MenuItemId) menuNode.getUserObject();

    if (item.getInvokeType() == MenuItemItem.INVOKE_TYPE_SUB_MENU ||
        item.getInvokeType() == MenuItemItem.INVOKE_TYPE_MENU_ITEM) {

      // A sub-menu's children belong to the menu id stored as its invoke id, while a top-level
      // menu uses its own id.
      if (obj instanceof MenuItemItem)
        item.setMenuId( ( (MenuItemItem) obj).getInvokeId());

      else
        item.setMenuId(obj.getId());
    }
    item.setInvokeType(type);
    return item;
  }

  /**
   * Climbs from a tool item or separator to its nearest ancestor of another type; a menu or
   * sub-menu returns itself. For example a tool item inside a sub-menu inside a menu yields the
   * sub-menu, and a null node or one without such an ancestor yields null.
   */
  private JmDraggableNode getParentMenuNode(JmDraggableNode node) {
    JmDraggableNode parentMenuNode = node;

    while (parentMenuNode != null &&
           (parentMenuNode.objectType.compareTo(NODE_TYPE_MENU_ITEM) == 0 ||
            parentMenuNode.objectType.compareTo(NODE_TYPE_SEPARATOR) == 0))
      parentMenuNode = (JmDraggableNode) parentMenuNode.getParent();

    return parentMenuNode;
  }

  void editButton_actionPerformed(ActionEvent e) {
    editMenuItem( (JmDraggableNode) menuTree.getSelectedNode());
  }

  /**
   * Opens the modal item editor for any node except a top-level menu; the node's user object must
   * be a MenuItemItem.
   */
  private void editMenuItem(JmDraggableNode node) {
    if (node == null)
      return;

    if (node.objectType.compareTo(NODE_TYPE_MENU) == 0)
      return;

    JmDraggableNode parentNode = getParentMenuNode(node);
    if (parentNode == null)
      return;

    ConfigurationContext.showWorking(true);

    MenuEditorPanel editor = new MenuEditorPanel();
    editor.setDataSource(menuData, toolsData, groupData, classesData, os);
    editor.setToolData(toolIdToName, toolNameToId);
    editor.addJmEditorEventListener(this);
    // Marks the editor as editing an existing object, so saving reports an update rather than an
    // add.
    editor.setEditingExistingObject(true);
    editor.configureObject( (MenuItemItem) node.getUserObject());

    ConfigurationContext.showWorking(false);

    ConfigurationContext.showTheUser(
        editor, "Edit Menu Item", ConfigurationContext.DIALOG_MODAL, false);
  }

  /**
   * callback from a JmEditor to update the tree and/or the OS
   */
  public void editorEventFired(JmEditorEvent e) {
    // Three ids are handled from the selection alone, each only when
    // clearToHandleVisibleEditorEvents allows it: 20 copies the selection then deletes it without
    // confirmation, 128 only copies, and 131 pastes into the selection.
    try {
      switch (e.id) {
        case 20:

          if (!clearToHandleVisibleEditorEvents())
            return;

          copySelected();
          // true selects moving mode, which skips the delete confirmation because the branch is
          // already on the clipboard.
          deleteSelected(true);
          refreshTestMenu();

          return;
        case 128:

          if (!clearToHandleVisibleEditorEvents())
            return;

          copySelected();

          return;
        case 131:

          if (!clearToHandleVisibleEditorEvents())
            return;

          pasteToSelected();
          refreshTestMenu();

          return;
      }

      // When the event carries neither a menu item nor a tool, the selected node's user object
      // stands in for it.
      Object editorObject = e.arg;

      if (e.arg == null ||
          (!(e.arg instanceof MenuItemItem) && !(e.arg instanceof ToolItem))) {
        JmDraggableNode selected = (JmDraggableNode) menuTree.
            getSelectedNode();

        if (selected != null)
          editorObject = selected.getUserObject();
      }

      ConfigurationContext.showWorking(true);

      // Menu items go to menuItemItemEvent and tools to toolItemEvent; anything else returns
      // before sendUpdatedMessage, while the finally block still clears the working indicator.
      if (editorObject instanceof MenuItemItem) {
        menuItemItemEvent(e.id, (MenuItemItem) editorObject);
        refreshTestMenu();
      }

      else if (editorObject instanceof ToolItem)
        toolItemEvent(e.id, (ToolItem) editorObject);

      else
        return;

      sendUpdatedMessage();
    }
    catch (Exception f) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.editorEventFired", f);
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Marks the menus for reload when the tools or prompts editor reports a change.
   */
  public void onMessage(Message m) {
    // The base class handles the message first. A missing "editor" property makes the comparison
    // throw, which is logged, so the reload flag is still set. Only the flag changes here; the
    // tree is rebuilt on the next download.
    try {
      super.onMessage(m);

      if (m.getStringProperty("editor").compareTo("Tools") != 0 &&
          m.getStringProperty("editor").compareTo("Prompts") != 0)
        return;
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.onMessage", e);
      //do not return -- still want to set needsReload = true.
    }

    setReload(true);
  }

  /**
   * Places a deep copy of the selected branch on the shared clipboard, so later edits to the tree
   * do not change what will be pasted; copyTree turns a top-level menu into a sub-menu.
   */
  private void copySelected() {
    JmDraggableNode selectedNode = (JmDraggableNode) menuTree.getSelectedNode();

    if (selectedNode == null)
      return;

    JmDraggableNode branch = copyTree(selectedNode);

    // The panel is registered as the clipboard contents' owner.
    ConfigurationContext.clipboard.setContents(
        branch, this);
  }

  /**
   * Pastes only into a menu or sub-menu. The clipboard branch is copied again so the same contents
   * can be pasted many times with fresh objects, then written to the server, attached, pruned of
   * failed nodes and shown.
   */
  private void pasteToSelected() {
    JmDraggableNode selectedNode = (JmDraggableNode) menuTree.getSelectedNode();

    if (selectedNode == null) {
      // Clears the working indicator directly, since this method can be reached without a finally
      // block of its own.
      ConfigurationContext.showWorking(false);

      return;
    }

    if (!selectedNode.objectType.equals(MenusEditorPanel.NODE_TYPE_MENU) &&
        !selectedNode.objectType.equals(MenusEditorPanel.NODE_TYPE_SUB_MENU)) {

      ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                           "Paste Error",
                           "You can only paste into a menu.");
      return;
    }

    JmDraggableNode rawBranch = null;
    try {
      rawBranch = (JmDraggableNode) ConfigurationContext.clipboard.
          getContents(this).
          getTransferData(JmDraggableNode.localBaseItemFlavor);
    }
    catch (IOException e) {
      return;
    }
    catch (UnsupportedFlavorException f) {
      return;
    }

    if (rawBranch == null)
      return;

    // The second copy means the server writes below change new objects, never the clipboard's.
    JmDraggableNode copiedBranch = copyTree(rawBranch);
    // Must run before the branch is attached: it nulls the user object of every node that fails to
    // save, and removeNullNodes relies on those markers.
    addBranchToOS(selectedNode, copiedBranch);

    selectedNode.add(copiedBranch);
    // Pruning starts at the branch's new parent, which also holds existing children; those keep
    // non-null user objects and are left alone.
    removeNullNodes( (JmDraggableNode) copiedBranch.getParent());

    updateTree(selectedNode, copiedBranch);
    sendUpdatedMessage();
  }

  /**
   * Saves node and each following sibling under the menu that selectedNode represents. Each item
   * gets that menu id, is validated, receives a new item id, and a sub-menu first gets a new menu
   * whose id becomes its invoke id. Saved nodes recurse into their children; failed nodes have
   * their user object set to null and their children are skipped.
   */
  private void addBranchToOS(JmDraggableNode selectedNode, JmDraggableNode copiedBranch) {
    try {
      if (selectedNode == null)
        return;

      int menuId = -1;

      // The target menu id is a top-level menu's own menu id, or a sub-menu item's invoke id; any
      // other object leaves nothing to save.
      if (selectedNode.getUserObject() instanceof MenuItem)
        menuId = ( (MenuItem) selectedNode.getUserObject()).getMenuId();

      else if (selectedNode.getUserObject() instanceof MenuItemItem)
        menuId = ( (MenuItemItem) selectedNode.getUserObject()).getInvokeId();

      else
        return;

      // Only the recursive calls start at a first child with siblings to walk; the top call starts
      // at the copied branch's root.
      JmDraggableNode node = copiedBranch;

      boolean menuSucceeded = true;
      int subMenuId = -1;

      try {
        while (node != null) {
          menuSucceeded = true;

          // copyTree converts top-level menus into sub-menu items, so a copied branch normally
          // holds none; if one appears the save stops here.
          if (node.getUserObject() instanceof MenuItem) {
            ConfigurationContext.getLogger().logSystem(
                Logger.ERROR, "MenusEditorPanel",
                "addNodesToOS: copied branch should not contain top level menus.");
            return;
          }
          else {
            MenuItemItem menuItemItem = (MenuItemItem) node.getUserObject();
            menuItemItem.setMenuId(menuId);

            // validateAdd returns null when the item may be added, otherwise a message that is
            // shown to the user.
            String menuItemEditingFailure = menuData.validateAdd(menuItemItem);
            if (menuItemEditingFailure != null) {
              ConfigurationContext.showWorking(false);
              ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Paste Error",
                                   menuItemEditingFailure);

              menuSucceeded = false;
            }
            else {
              int newMenuItemId = menuData.getNewMenuItemId();

              menuItemItem.setMenuItemId(newMenuItemId);

              if (menuItemItem.getInvokeType() == MenuItemItem.INVOKE_TYPE_SUB_MENU) {
                // addMenu returns -1 on failure or the new menu's id; that id is stored as the
                // item's invoke id so the recursive call attaches its children to the new menu.
                subMenuId = menuData.addMenu(newMenuItemId,
                                             menuItemItem.getTitle(),
                                             0,
                                             menuItemItem.getEnabled());

                if (subMenuId == -1) {
                  ConfigurationContext.showWorking(false);

                  ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                       "Paste Error",
                                       "Failed to paste item: " +
                                       menuItemItem.getName());

                  menuSucceeded = false;
                }
                else
                  menuItemItem.setInvokeId(subMenuId);
              }
              if (menuSucceeded) {
                // The item row is added only if any sub-menu creation before it succeeded; -1
                // again means failure.
                int menuItemAdded = menuData.addMenuItem(menuItemItem);

                if (menuItemAdded == -1) {
                  ConfigurationContext.showWorking(false);
                  ShowDialog.showError(
                      ConfigurationContext.getApplicationFrame(),
                      "Paste Error", "Failed to paste item:" +
                      menuItemItem.getName());

                  menuSucceeded = false;
                }
              }
            }
          }
          if (menuSucceeded) {
            // The recursive call passes node as the new target, so its children land in the menu
            // named by node's freshly set invoke id.
            if (node.getChildCount() > 0)
              addBranchToOS(node, (JmDraggableNode) node.getFirstChild());
          }
          else
            node.setUserObject(null);

          node = (JmDraggableNode) node.getNextSibling();
        }
      }
      catch (SQLException s) {
        // A database error ends the walk for this level and is logged; nodes already handled keep
        // their saved state.
        ConfigurationContext.getLogger().logSystem(
            Logger.ERROR, "MenusEditorPanel",
            "addNodesToOS: " + s.toString());
      }
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.addNodesToOS", e);
    }
  }

  /**
   * Removes, depth first, every child whose user object is null. Indexes are collected during the
   * walk and removed from the highest down so earlier indexes stay valid; for example nulls at 1
   * and 3 are removed as 3 then 1.
   */
  private void removeNullNodes(JmDraggableNode parent) {
    try {

      if (parent.getChildCount() == 0)
        return;

      JmDraggableNode node = (JmDraggableNode) parent.getFirstChild();
      Vector nodesToRemove = new Vector();
      int count = 0;

      while (node != null) {
        if (node.getChildCount() > 0)
          removeNullNodes(node);

        if (node.getUserObject() == null)
          nodesToRemove.add(new Integer(count));

        node = (JmDraggableNode) node.getNextSibling();
        count++;
      }

      for (int i = nodesToRemove.size() - 1; i > -1; i--)
        parent.remove( ( (Integer) nodesToRemove.get(i)).intValue());
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.removeNullNodes", e);
    }
  }

  /**
   * Builds a detached deep copy of a branch with new MenuItemItem objects. A top-level menu
   * becomes a sub-menu item that keeps only its name as title and its enabled flag; other items
   * copy all fields through copy().
   */
  private JmDraggableNode copyTree(JmDraggableNode original) {
    MenuItemItem userObject = null;
    String objectType = original.objectType;
    if (original.getUserObject() instanceof MenuItem) {
      objectType = MenusEditorPanel.NODE_TYPE_SUB_MENU;
      MenuItem baseItem = (MenuItem) original.getUserObject();

      userObject = new MenuItemItem();
      userObject.setEnabled(baseItem.getEnabled());
      userObject.setTitle(baseItem.getName());
      userObject.setInvokeType(MenuItemItem.INVOKE_TYPE_SUB_MENU);
    }
    else {
      userObject = new MenuItemItem();
      userObject.copy( (MenuItemItem) original.getUserObject());
    }

    JmDraggableNode node = menuTree.generateNode(objectType, userObject);
    JmDraggableNode childNode = null;

    int childCount = original.getChildCount();

    // Children are copied in order, so the copy keeps the original's sibling order.
    for (int i = 0; i < childCount; i++) {
      childNode = (JmDraggableNode) original.getChildAt(i);
      if (childNode != null)
        node.add(copyTree(childNode));
    }

    return node;
  }

  /**
   * Keeps the tool maps and the tool details shown in the tree in step with
   * changes made to a tool.
   */
  private void toolItemEvent(int id, ToolItem item) {
    // Applies a tool change to the tool tables: 1 adds, 2 updates, 130 removes, and any other id
    // is ignored. It then refreshes tool names and enabled flags in every tool menu item node and
    // redraws.
    Integer key = new Integer(item.actionId);

    switch (id) {
      case 1:

        updateMapsForToolItem(item);

        break;

      case 2:

        // Read before the update overwrites it, so a renamed tool leaves no stale entry in
        // toolNameToId.
        String oldName = (String) toolIdToName.get(key); //the old tool name.

        toolNameToId.remove(oldName);

        updateMapsForToolItem(item);

        break;

      case 130:

        deleteFromMapsForToolItem(item);

        break;

      default:
        return;
    }

    updateToolInfoInTree(menuTree.getRootNode());
    updateTree(menuTree.getRootNode(), (JmDraggableNode) menuTree.getSelectedNode());

    sendUpdatedMessage();
  }

  private void updateMapsForToolItem(ToolItem toolItem) {
    updateMapsForToolItem(new Integer(toolItem.actionId), toolItem.name,
                          toolItem.isEnabled ? Boolean.TRUE : Boolean.FALSE);
  }

  /**
   * The only place entries are added, writing the same tool into all three tables so lookups by id
   * or name agree.
   */
  private void updateMapsForToolItem(Integer key, String value, Boolean enabledState) {
    toolIdToName.put(key, value);
    toolNameToId.put(value, key);
    toolNameToEnabled.put(value, enabledState);
  }

  /**
   * The name-keyed entries are removed by the name the tool item carries now.
   */
  private void deleteFromMapsForToolItem(ToolItem item) {
    Integer key = new Integer(item.actionId);

    toolIdToName.remove(key);
    toolNameToId.remove(item.name);
    toolNameToEnabled.remove(item.name);
  }

  /**
   * Applies an editor's result to the tree: 1 appends a new node under its parent menu, 2 replaces
   * an existing node's item, 130 deletes the selection, and other ids are ignored. Tool details
   * are refreshed first so a new or changed tool item shows the current tool name.
   */
  private void menuItemItemEvent(int id, MenuItemItem item) {
    try {
      JmDraggableNode parentNode = null;
      JmDraggableNode toSelect = null;

      if (item.getInvokeType() == MenuItemItem.INVOKE_TYPE_MENU_ITEM)
        updateItemToolInfo(item);

      switch (id) {
        case 1:

          // With the parent flag, a sub-menu matches by invoke id and a top-level menu by its own
          // id; an item with menu id 42 goes under whichever of them matches 42.
          parentNode = findNode(menuTree.getRootNode(),
                                item.getMenuId(), SEARCH_TYPE_MENU | SEARCH_TYPE_PARENT);

          if (parentNode != null) {
            toSelect = generateMenuItemItemNode(item);
            parentNode.add(toSelect);
          }
          else {
            ConfigurationContext.getLogger().logSystem(
                Logger.WARN, "MenusEditorPanel",
                "editorEventFired: failed to find parent menu for new item (id = " +
                item.getId() + ").");
            return;
          }
          break;

        case 2:

          // Matches by item id on any node type that findNode visits, which excludes separators.
          toSelect = findNode(menuTree.getRootNode(),
                              item.getMenuItemId(), SEARCH_TYPE_MENU | SEARCH_TYPE_NON_MENU);

          if (toSelect != null) {
            toSelect.setUserObject(item);

            menuTree.nodeChanged(toSelect);
            parentNode = (JmDraggableNode) toSelect.getParent();
          }
          else {
            ConfigurationContext.getLogger().logSystem(
                Logger.WARN, "MenusEditorPanel",
                "editorEventFired: can't find node for update");
            return;
          }

          break;

        case 130:

          // The same guard as the cut, copy and paste events protects the delete.
          if (!clearToHandleVisibleEditorEvents())
            return;

          deleteSelected();

          break;
        default:
          return;
      }
      updateTree(parentNode, toSelect);
      sendUpdatedMessage();
    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.menuItemItemEvent", ex);
    }
  }

  /**
   * Sets a tool item's tool name and enabled state from the tool tables, using INVALID_TOOL_LABEL
   * and disabled when the invoke id is not a known tool.
   */
  private void updateItemToolInfo(MenuItemItem menuItem) {
    try {
      Integer key = new Integer(menuItem.getInvokeId());
      String toolName = (String) toolIdToName.get(key);

      if (toolName == null) {
        menuItem.setToolName(INVALID_TOOL_LABEL);
        menuItem.setToolEnabled(false);
      }
      else {
        menuItem.setToolName(toolName);
        menuItem.setToolEnabled( (Boolean) toolNameToEnabled.get(menuItem.
            getToolName()));
      }
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.updateItemToolInfo", e);
    }
  }

  /**
   * Each argument is optional: the parent gets a structure-changed notification and is expanded,
   * and the node to select is selected before syncButtons runs so the buttons match it.
   */
  private void updateTree(JmDraggableNode parentNode, JmDraggableNode nodeToSelect) {
    if (parentNode != null) {
      ( (DefaultTreeModel) menuTree.getModel()).nodeStructureChanged(parentNode);
      menuTree.openNode(parentNode);
    }

    if (nodeToSelect != null) {
      menuTree.selectNode(nodeToSelect);
      syncButtons();
    }

    menuTree.repaint();
  }

  /**
   * Walks the whole subtree, refreshing tool names and enabled flags of tool items. A missing tool
   * is only logged and the item keeps its old details, unlike getSubItems which applies
   * INVALID_TOOL_LABEL.
   */
  private void updateToolInfoInTree(JmDraggableNode theNode) {
    try {
      JmDraggableNode node = (JmDraggableNode) theNode.getFirstChild();

      MenuItemItem menuItem = null;

      while (node != null) {
        if (node.objectType.compareTo(NODE_TYPE_MENU) == 0 ||
            node.objectType.compareTo(NODE_TYPE_SUB_MENU) == 0) {

          if (node.getChildCount() > 0)
            updateToolInfoInTree(node);
        }
        else if (node.objectType.compareTo(NODE_TYPE_MENU_ITEM) == 0) {
          menuItem = (MenuItemItem) node.getUserObject();

          Integer toolId = new Integer(menuItem.getInvokeId());
          String toolName = (String) toolIdToName.get(toolId);

          if (toolName == null)
            ConfigurationContext.getLogger().logSystem(
                Logger.WARN, "MenusEditorPanel",
                "updateToolInfoInTree: found null tool name for tool id: " +
                toolId);
          else {
            Boolean enabled = (Boolean) toolNameToEnabled.get(toolName);
            menuItem.setToolName(toolName);
            menuItem.setToolEnabled(enabled);
          }
        }

        node = (JmDraggableNode) node.getNextSibling();
      }
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.updateToolInfoInTree", e);
    }
  }


  /**
   * searchType = menu
   *              not menu
   *              parent menu
   *
   * node types = menu
   *              sub menu
   *              separator
   *              menu_item
   */
  private JmDraggableNode findNode(JmDraggableNode theNode, int id, int searchType) {
    // Depth-first, pre-order search that returns the first match; a menu or sub-menu is tested
    // before its children. Separators are never tested, and null, empty or failing searches return
    // null.
    try {
      if (theNode == null)
        return null;

      int childCount = theNode.getChildCount();

      if (childCount == 0)
        return null;

      JmDraggableNode node = (JmDraggableNode) theNode.getFirstChild();
      JmDraggableNode foundNode = null;

      while (node != null) {

        if (node.objectType.compareTo(NODE_TYPE_MENU) == 0 ||
            node.objectType.compareTo(NODE_TYPE_SUB_MENU) == 0) {

          if (isNode(searchType, id, node))
            return node;

          if (node.getChildCount() > 0) {
            foundNode = findNode(node, id, searchType);

            if (foundNode != null)
              return foundNode;
          }
        }
        else if (node.objectType.compareTo(NODE_TYPE_MENU_ITEM) == 0) {

          if (isNode(searchType, id, node))
            return node;
        }

        node = (JmDraggableNode) node.getNextSibling();
      }
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.findMenuNode", e);
    }
    return null;
  }

  /**
   * First compares ids: with the parent flag a sub-menu item's invoke id is used, otherwise
   * getId(). Then checks the node type against the flags. For example flags 5 on a tool item with
   * a matching id fail the type check and log a warning.
   */
  private boolean isNode(int searchType, int id, JmDraggableNode theNode) {

    boolean idMatches = false;
    MenuItemId obj = (MenuItemId) theNode.getUserObject();

    if ( (searchType & SEARCH_TYPE_PARENT) == SEARCH_TYPE_PARENT) {
      if (obj instanceof MenuItemItem)
        idMatches = ( (MenuItemItem) (obj)).getInvokeId() == id;

      else
        idMatches = (obj).getId() == id;
    }
    else
      idMatches = (obj).getId() == id;

    if (!idMatches)
      return false;

    // Flags exactly MENU | NON_MENU accept any node whose id matched.
    if (searchType == ( (SEARCH_TYPE_MENU) | (SEARCH_TYPE_NON_MENU)))
      return true;

    if ( (searchType & SEARCH_TYPE_MENU) == SEARCH_TYPE_MENU)
      if (theNode.objectType.equals(NODE_TYPE_MENU) ||
          theNode.objectType.equals(NODE_TYPE_SUB_MENU))
        return true;

    if ( (searchType & SEARCH_TYPE_NON_MENU) == SEARCH_TYPE_NON_MENU)
      if (theNode.objectType.equals(NODE_TYPE_MENU_ITEM) ||
          theNode.objectType.equals(NODE_TYPE_SEPARATOR))
        return true;

    // The warning names the current server's name, host and port to place the mismatch.
    ConfigurationContext.getLogger().logSystem(
        Logger.WARN, "MenusEditorPanel.isNode",
        os.getName() + " (" + os.getHost().getName() + ", " + os.getPort() + ")",
        "Failed search. Search type = " + searchType +
        ", current object type = " + theNode.objectType);

    return false;
  }

  /**
   * Forces createOSData on the next download; it does not set the reload flag itself.
   */
  public boolean reconnect() {
    menuData = null;
    toolsData = null;
    groupData = null;
    classesData = null;

    return true;
  }

  /**
   * All four data objects share the current server node's connection; a null connection shows a
   * connection error and leaves them unset.
   */
  private boolean createOSData() {
    try {
      BasicOS currentOS = ConfigurationContext.getCurrentObjectServerNode();
      ObjectServerConnect aConnect = currentOS.getObjectServerConnect();
      Connection aConn = currentOS.getConnection();

      if (aConn == null) {
        DBInteractor.showFailedToConnect(
            "MenusEditorPanel");

        return false;
      }

      menuData = new MenuData(aConnect, aConn);
      toolsData = new ActionData(aConnect, aConn);
      groupData = new GroupData(aConnect, aConn);
      classesData = new ClassesData(aConnect, aConn);

      return true;
    }
    catch (SQLException e) {
      DBInteractor.showSQLError(
          "Failed to get menu information from the ObjectServer:",
          "MenusEditorPanel", e);
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.createOSData", e);
    }
    return false;
  }

  void deleteButton_actionPerformed(ActionEvent e) {
  }

  private void deleteSelected() {
    deleteSelected(false);
  }

  /**
   * moving skips the confirmation dialogs. Tool items and sub-menus ask first, while separators
   * are removed without asking; a sub-menu's removal stops at the first step that fails.
   */
  private void deleteSelected(boolean moving) {
    try {
      JmDraggableNode selectedNode = (JmDraggableNode) menuTree.getSelectedNode();

      if (selectedNode == null)
        return;

      ConfigurationContext.showWorking(true);

      MenuItemItem userObject = (MenuItemItem) selectedNode.getUserObject();
      boolean succeeded = false;

      if (selectedNode.objectType.compareTo(NODE_TYPE_MENU_ITEM) == 0) {

        if (!moving && !ShowDialog.askYesNo(ConfigurationContext.getApplicationFrame(),
                                          "Confirmation Required",
                                          "Are you sure you want to delete this menu item?"))
          return;

        succeeded = menuData.removeMenuItem(userObject.getMenuItemId());
      }

      else if (selectedNode.objectType.compareTo(NODE_TYPE_SEPARATOR) == 0) {

        succeeded = menuData.removeMenuItem(userObject.getMenuItemId());
      }

      else if (selectedNode.objectType.compareTo(NODE_TYPE_SUB_MENU) == 0) {

        if (!moving && !ShowDialog.askYesNo(ConfigurationContext.getApplicationFrame(),
                                          "Confirmation Required",
                                          "Are you sure you want to remove this sub-menu and all the items attached to it?"))
          return;

        //remove all menu items before the menu itself; the sub-menu's id is the
        //same as its menu item id. Each step runs only if the previous one succeeded.
        succeeded = menuData.removeMenuItemsFromMenu(userObject.
            getMenuItemId());
        if (succeeded) {
          succeeded = menuData.removeMenuItem(userObject.
              getMenuItemId());

          if (succeeded)
            succeeded = menuData.removeMenu(userObject.getMenuItemId());
        }
      }
      // Even after a failed step, the error is shown and the node is still removed from the tree
      // below.
      if (!succeeded)
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                             "Error occurred",
                             "Failed to completely remove the menu item.");

      JmDraggableNode parentNode = (JmDraggableNode) selectedNode.getParent();

      // The selection moves to the previous sibling, else the next sibling, else the parent.
      JmDraggableNode toSelect = (JmDraggableNode) selectedNode.
          getPreviousSibling();

      if (toSelect == null) {
        toSelect = (JmDraggableNode) selectedNode.getNextSibling();

        if (toSelect == null)
          toSelect = parentNode;
      }
      menuTree.deleteNode(selectedNode);
      updateTree(parentNode, toSelect);

      sendUpdatedMessage();
    }
    catch (SQLException e) {
      DBInteractor.showSQLError(
          "Failed to remove the item from the ObjectServer:",
          "MenusEditorPanel.deleteSelected", e);
    }
    catch (Exception f) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.deleteButton_actionPerformed", f);
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  void menuTree_keyReleased(KeyEvent e) {
    syncButtons();
  }

  void menuTree_mouseReleased(MouseEvent e) {
    syncButtons();
  }

  /**
   * Renumbers every child of parent to its current index and sends all ids and positions in one
   * call; for example children A, B, C get positions 0, 1 and 2. Returns false on any failure.
   */
  private boolean updatePositions(JmDraggableNode parent) {
    try {
      JmDraggableNode node = null;
      MenuItemItem item = null;

      // Every child must carry a MenuItemItem; the arrays are sized to the child count.
      int[] ids = new int[parent.getChildCount()];
      int[] positions = new int[ids.length];

      int i = 0;
      for (node = (JmDraggableNode) parent.getFirstChild();
           node != null;
           node = (JmDraggableNode) node.getNextSibling()) {

        item = (MenuItemItem) node.getUserObject();
        item.setPosition(parent.getIndex(node));
        ids[i] = item.getMenuItemId();
        positions[i] = item.getPosition();
        i++;
      }

      if (!menuData.updateMenuItemPositions(ids, positions))
        return false;
      return true;

    }
    catch (SQLException e) {
      DBInteractor.showSQLError(
          "Failed to update the position of the menu item in the ObjectServer:",
          "MenusEditorPanel.updatePositions", e);
    }
    catch (Exception f) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.updatePositions", f);
    }
    return false;
  }

  /**
   * Updates the tree before writing positions, so the display moves even if the server update
   * fails.
   */
  void moveTopButton_actionPerformed(ActionEvent e) {
    try {
      JmDraggableNode selNode = (JmDraggableNode) menuTree.getSelectedNode();
      JmDraggableNode parent = (JmDraggableNode) selNode.getParent();
      selNode.removeFromParent();
      parent.insert(selNode, 0);
      updateTree(parent, selNode);

      updatePositions(parent);
    }
    catch (Exception f) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.moveTopButton_actionPerformed", f);
    }
  }

  void moveUpButton_actionPerformed(ActionEvent e) {
    try {
      JmDraggableNode selNode = (JmDraggableNode) menuTree.getSelectedNode();
      JmDraggableNode parent = (JmDraggableNode) selNode.getParent();
      // The previous sibling's index is taken before removal; for a node at 2 it is 1, and
      // inserting at 1 puts the node ahead of that sibling.
      int newIndex = parent.getIndex(selNode.getPreviousSibling());
      selNode.removeFromParent();
      parent.insert(selNode, newIndex);

      updateTree(parent, selNode);
      updatePositions(parent);
    }
    catch (Exception f) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.moveUpButton_actionPerformed", f);
    }
  }

  void moveDownButton_actionPerformed(ActionEvent e) {
    try {
      JmDraggableNode selNode = (JmDraggableNode) menuTree.getSelectedNode();
      JmDraggableNode parent = (JmDraggableNode) selNode.getParent();
      // The next sibling's index is taken before removal; for a node at 1 it is 2, removal shifts
      // that sibling to 1, and inserting at 2 puts the node after it.
      int newIndex = parent.getIndex(selNode.getNextSibling());
      selNode.removeFromParent();
      parent.insert(selNode, newIndex);

      updateTree(parent, selNode);
      updatePositions(parent);
    }
    catch (Exception f) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.moveDownButton_actionPerformed", f);
    }
  }

  void moveBottomButton_actionPerformed(ActionEvent e) {
    try {
      JmDraggableNode selNode = (JmDraggableNode) menuTree.getSelectedNode();
      JmDraggableNode parent = (JmDraggableNode) selNode.getParent();
      selNode.removeFromParent();
      // Appending places the node last among its siblings.
      parent.add(selNode);

      updateTree(parent, selNode);
      updatePositions(parent);
    }
    catch (Exception f) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.moveBottomButton_actionPerformed", f);
    }
  }

  void newToolMenuItem_actionPerformed(ActionEvent e) {
    addItem(MenuItemItem.INVOKE_TYPE_MENU_ITEM);
  }

  /**
   * Writes the separator straight to the server without an editor. The new item id is taken before
   * validation. On success the node is added and the method returns, and the finally block still clears the
   * working indicator.
   */
  void newSeparatorMenuItem_actionPerformed(ActionEvent e) {
    try {
      ConfigurationContext.showWorking(true);

      // The owning menu comes from the selection's nearest menu or sub-menu. On success the add
      // path of menuItemItemEvent inserts the node under the menu whose id matches.
      MenuItemItem newMenuItemItem = createNewMenuItemItem(getParentMenuNode( (
          JmDraggableNode) menuTree.
          getSelectedNode()), MenuItemItem.INVOKE_TYPE_SEPARATOR);

      newMenuItemItem.setMenuItemId(menuData.getNewMenuItemId());

      String failureMessage = menuData.validateAdd(newMenuItemItem);
      if (failureMessage != null) {
        ConfigurationContext.showWorking(false);
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                             "Error occurred",
                             failureMessage);
        return;
      }

      int menuItemAdded = menuData.addMenuItem(newMenuItemItem);
      if (menuItemAdded != -1) {
        menuItemItemEvent(1, newMenuItemItem);
        refreshTestMenu();
        return;
      }

      ConfigurationContext.showWorking(false);

      ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                           "Error occurred",
                           "Failed to add new separator.");
    }
    catch (SQLException f) {
      DBInteractor.showSQLError(
          "Failed to add a new separator item to the ObjectServer:",
          "MenusEditorPanel.newSeparatorMenuItem_actionPerformed", f);
    }
    catch (Exception g) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.newSeparatorMenuItem_actionPerformed", g);
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  void newSubMenuMenuItem_actionPerformed(ActionEvent e) {
    addItem(MenuItemItem.INVOKE_TYPE_SUB_MENU);
  }

  void editMenuItem_actionPerformed(ActionEvent e) {
    editMenuItem( (JmDraggableNode) menuTree.getSelectedNode());
  }

  void testMenuButton_actionPerformed(ActionEvent e) {
    showMenuStructure();
  }

  /**
   * The preview reads the live tree model, so it reflects the tree as currently shown.
   */
  private void showMenuStructure() {
    if(tester == null)
      tester = new MenuTester();

    tester.showMenuStructure((DefaultTreeModel) menuTree.getModel());
  }

  /**
   * Opens the tool editor on the selected node's user object; its results return through
   * editorEventFired as tool events and update the tool tables.
   */
  void editToolItem_actionPerformed(ActionEvent e) {
    try {
      JmDraggableNode selectedNode = (JmDraggableNode) menuTree.getSelectedNode();

      if (selectedNode == null)
        return;

      ConfigurationContext.showWorking(true);

      ToolEditorPanel toolEditor = new ToolEditorPanel();
      toolEditor.addJmEditorEventListener(this);
      toolEditor.setEditingExistingObject(true);
      toolEditor.setDataSource(toolsData, classesData, groupData, os);
      toolEditor.configureObject(selectedNode.getUserObject());

      ConfigurationContext.showWorking(false);
      ConfigurationContext.showTheUser(toolEditor, "Edit tool",
                                       ConfigurationContext.DIALOG_MODAL);
    }
    catch (Exception f) {
      ConfigurationContext.getLogger().logSystem(
          "MenusEditorPanel.editToolItem_actionPerformed", f);
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Standalone launch in a bare frame; every exception is ignored.
   */
  public static void main(String[] args) {
    try {
      MenusEditorPanel menus = new MenusEditorPanel();

      menus.download();

      JFrame testFrame = new JFrame();
      testFrame.getContentPane().add(menus);
      testFrame.show();
    }
    catch (Exception e) {}
  }

}

/**
 * Forwards tree presses and releases to the panel, which resyncs the buttons on both.
 */
class MenusEditorPanel_menuTree_mouseAdapter
    extends java.awt.event.MouseAdapter {

  MenusEditorPanel adaptee;

  MenusEditorPanel_menuTree_mouseAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mousePressed(MouseEvent e) {
    adaptee.menuTree_mousePressed(e);
  }

  public void mouseReleased(MouseEvent e) {
    adaptee.menuTree_mouseReleased(e);
  }

}

/**
 * Forwards the delete button's action to the panel.
 */
class MenusEditorPanel_deleteButton_actionAdapter
    implements java.awt.event.ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_deleteButton_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.deleteButton_actionPerformed(e);
  }

}

class MenusEditorPanel_addButton_actionAdapter
    implements java.awt.event.ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_addButton_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.addButton_actionPerformed(e);
  }

}

class MenusEditorPanel_editButton_actionAdapter
    implements java.awt.event.ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_editButton_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editButton_actionPerformed(e);
  }

}

/**
 * Forwards key releases on the tree, so keyboard navigation also resyncs the buttons.
 */
class MenusEditorPanel_menuTree_keyAdapter
    extends java.awt.event.KeyAdapter {

  MenusEditorPanel adaptee;

  MenusEditorPanel_menuTree_keyAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.menuTree_keyReleased(e);
  }

}

/**
 * Each move adapter forwards its button's action to the matching move handler.
 */
class MenusEditorPanel_moveTopButton_actionAdapter
    implements java.awt.event.ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_moveTopButton_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.moveTopButton_actionPerformed(e);
  }

}

class MenusEditorPanel_moveUpButton_actionAdapter
    implements java.awt.event.ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_moveUpButton_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.moveUpButton_actionPerformed(e);
  }

}

class MenusEditorPanel_moveDownButton_actionAdapter
    implements java.awt.event.ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_moveDownButton_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.moveDownButton_actionPerformed(e);
  }

}

class MenusEditorPanel_moveBottomButton_actionAdapter
    implements java.awt.event.ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_moveBottomButton_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.moveBottomButton_actionPerformed(e);
  }

}

/**
 * Forwards the preview button's action to open or refresh the menu structure view.
 */
class MenusEditorPanel_testMenuButton_actionAdapter
    implements java.awt.event.ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_testMenuButton_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.testMenuButton_actionPerformed(e);
  }
}

/**
 * Each popup adapter forwards its menu item's action to the matching handler on the panel.
 */
class MenusEditorPanel_newToolMenuItem_actionAdapter
    implements java.awt.event.ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_newToolMenuItem_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.newToolMenuItem_actionPerformed(e);
  }

}

class MenusEditorPanel_newSeparatorMenuItem_actionAdapter
    implements java.awt.event.ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_newSeparatorMenuItem_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.newSeparatorMenuItem_actionPerformed(e);
  }

}

class MenusEditorPanel_newSubMenuMenuItem_actionAdapter
    implements java.awt.event.ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_newSubMenuMenuItem_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.newSubMenuMenuItem_actionPerformed(e);
  }

}

class MenusEditorPanel_editMenuItem_actionAdapter
    implements java.awt.event.ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_editMenuItem_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editMenuItem_actionPerformed(e);
  }

}

class MenusEditorPanel_editToolItem_actionAdapter
    implements java.awt.event.ActionListener {

  MenusEditorPanel adaptee;

  MenusEditorPanel_editToolItem_actionAdapter(MenusEditorPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.editToolItem_actionPerformed(e);
  }

}
