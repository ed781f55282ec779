/*
 * Provides a dialog panel that creates or edits one menu item, which can be a tool entry, a
 * separator or a sub menu. configureObject copies the caller's MenuItemItem into a working copy
 * and loads it into the controls. The type combo then picks which card of fields is shown. On OK
 * the title is checked, the controls are written back into the working copy, and MenuData either
 * creates or updates the row. Only after that succeeds is the working copy copied into the
 * caller's object, an editor event fired and the parent dialog closed. setDataSource and
 * setToolData supply the data sources and the tool name/id maps the other methods read, so both
 * must be called before the panel is used. The add and edit tool buttons open a ToolEditorPanel
 * that reports back through editorEventFired to refresh the tool list.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.MenuItemItem;
import com.velvedex.centralconfig.common.ToolItem;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ActionData;
import com.velvedex.objectserver.ClassesData;
import com.velvedex.objectserver.GroupData;
import com.velvedex.objectserver.MenuData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmHorizontalLine;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.events.JmEditorEvent;
import com.velvedex.swing.events.JmEditorEventListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MenuEditorPanel
    extends DefaultEditor
    implements JmEditorEventListener
{
  /**
   * Used as the card name of the separator panel and as the fixed title and description stored on
   * separator items.
   */
  static String SEPARATOR = "Separator";

  /**
   * Static, so every constructed panel overwrites these shared entries in initContent. The array
   * index doubles as the invoke type: setControlsFromMenuItem selects by invoke type, and
   * setMenuItemFromControls stores the selected index as the invoke type.
   */
  static MenuItemItem menuTypes[] = new MenuItemItem[3];

  MenuData menuData = null;

  ActionData toolsData = null;

  GroupData groupData = null;

  ClassesData classesData = null;

  MetaData metaData = null;

  /**
   * The caller's object; it is changed only by copy() after a successful create or update, so
   * Cancel or a failed save leaves it untouched.
   */
  MenuItemItem originalMenuItem = null;

  /**
   * Working copy that the controls edit and that is sent to MenuData; it stays null until
   * configureObject receives a MenuItemItem, and okButton_actionPerformed checks for that.
   */
  MenuItemItem menuItemItem = null;

  /**
   * Both maps are the caller's own Hashtables, stored by reference: names from toolIdToName fill
   * the tool combo, and toolNameToId turns the chosen name back into the invoke id.
   */
  Hashtable toolNameToId = null;

  Hashtable toolIdToName = null;

  /**
   * The two tool names below let toolComboBox_itemStateChanged tell an auto-filled title from one
   * the user typed.
   */
  String lastSelectedItem = "";

  String lastDeSelectedItem = "";

  ImageIcon addToolImage = IconLib.loadImageIcon("resources/tool_create.gif");

  ImageIcon editToolImage = IconLib.loadImageIcon("resources/tool_edit.gif");

  JmHeaderPanel mainTitleLabel = null;

  JmDialogButtons buttonPanel = new JmDialogButtons();

  JPanel content;

  /**
   * Fixed 7 pixel insets keep the etched border from touching the content.
   */
  JmShadedPanel contentPanel = new JmShadedPanel()
  {
    public Insets getInsets()
    {
      return new Insets(7, 7, 7, 7);
    }
  };

  JPanel menuItemPanel = new JPanel();

  JLabel toolTitleLabel = new JLabel("Title: ");

  JLabel toolLabel = new JLabel("Tool: ");

  JButton newToolButton = new JButton();

  JButton editToolButton = new JButton();

  JTextField menuItemTitleText = new JTextField();

  JComboBox toolComboBox = new JComboBox();

  JPanel subMenuPanel = new JPanel();

  JLabel subMenuTitleLabel = new JLabel("Title: ");

  JTextField subMenuTitleText = new JTextField();

  JPanel separatorPanel = new JPanel();

  JLabel menuTypeLabel = new JLabel("Menu Item Type: ");

  MenuCellRenderer menuCellRenderer = new MenuCellRenderer();

  JPanel cardPanel = new JPanel(new CardLayout());
   JmHorizontalLine line = new JmHorizontalLine();

  Dimension labelDimension;

  /**
   * Takes its preferred size from the tool combo so that the two combos line up at the same size.
   */
  JComboBox typeComboBox = new JComboBox()
  {
    public Dimension getPreferredSize()
    {
      return toolComboBox.getPreferredSize();
    }
  };

  /**
   * jbInit must run before populateTypesCombo, because the model is built from menuTypes, which
   * initContent fills during jbInit. Exceptions are only printed, so a failure leaves a partly
   * built panel.
   */
  public MenuEditorPanel()
  {
    try
    {
      jbInit();
      populateTypesCombo();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void populateTypesCombo()
  {
    // All three menuTypes entries are set by now; DefaultComboBoxModel selects the first entry,
    // Tool, by default.
    DefaultComboBoxModel model = new DefaultComboBoxModel(menuTypes);
    typeComboBox.setModel(model);
  }

  /**
   * A null node is passed on as a null object, which leaves the current working copy in place.
   */
  public boolean configureObject(JmDraggableNode dn)
  {
    if (dn != null)
      return configureObject(dn.getUserObject());
    else
      return configureObject( (Object) null);
  }

  /**
   * Only a MenuItemItem replaces the working copy; any other argument, null included, just
   * re-enables OK and sets the type combo's state.
   */
  public boolean configureObject(Object obj)
  {
    if (obj instanceof MenuItemItem)
    {
      originalMenuItem = (MenuItemItem) obj;
      menuItemItem = new MenuItemItem(originalMenuItem);
      setControlsFromMenuItem(menuItemItem);
    }

    buttonPanel.setEnabled(JmDialogButtons.BUTTON_OK, true);
    // The editing flag must already be set when this runs: an existing item's type is locked, and
    // setControlsFromMenuItem also reads the flag.
    typeComboBox.setEnabled(!isEditingExistingObject());

    mainTitleLabel.setHeadingText("Menu Item Details");

    return true;
  }

  /**
   * os must be non-null, since its metadata is read at once; okButton_actionPerformed later passes
   * metaData to MenuData.verifyField.
   */
  public void setDataSource(MenuData menuData, ActionData toolsData,
                            GroupData groupData,
                            ClassesData classesData, OS os)
  {
    this.menuData = menuData;
    this.toolsData = toolsData;
    this.groupData = groupData;
    this.classesData = classesData;
    setOS(os);
    metaData = os.getMetaData();
  }

  /**
   * @param toolIdToName is a cached list of name as values and integers as keys.
   * @param toolNameToId inverse of toolIdToName
   */
  public void setToolData(Hashtable toolIdToName, Hashtable toolNameToId)
  {
    this.toolIdToName = toolIdToName;
    this.toolNameToId = toolNameToId;
  }

  /**
   * The title fields are set last on purpose. Selecting the type fires
   * typeComboBox_actionPerformed, which overwrites the tool title or clears the sub menu title,
   * and selecting a tool fires toolComboBox_itemStateChanged, which can overwrite the title too.
   * The final setText calls bring back the stored title.
   */
  private void setControlsFromMenuItem(MenuItemItem menuItemItem1)
  {
    // The invoke type is used directly as the combo index; -1 leaves nothing selected.
    typeComboBox.setSelectedIndex(menuItemItem1.getInvokeType());

    if (menuItemItem1.getInvokeType() == -1)
    {
      editToolButton.setEnabled(false);
    }
    else
    {
      editToolButton.setEnabled(true);
    }

    // The tool list is loaded for new items and for tool items; an existing separator or sub menu,
    // whose type is locked, keeps the combo as it was.
    if (!isEditingExistingObject() || (menuItemItem1.getInvokeType() == MenuItemItem.INVOKE_TYPE_MENU_ITEM))
    {
      populateToolsCombo();
    }

    // For a tool item the stored id is turned into its name through toolIdToName; any other item
    // falls back to the first tool in sorted order.
    if (menuItemItem1.getInvokeType() == MenuItemItem.INVOKE_TYPE_MENU_ITEM)
    {
      toolComboBox.setSelectedItem(toolIdToName.get(new
          Integer(menuItemItem1.getInvokeId())));
    }
    else if (toolComboBox.getItemCount() > 0)
    {
      toolComboBox.setSelectedIndex(0);
    }

    // Both fields get the same title; only the one for the current type is read back in
    // setMenuItemFromControls.
    menuItemTitleText.setText(menuItemItem1.getTitle());
    subMenuTitleText.setText(menuItemItem1.getTitle());
  }

  /**
   * Exceptions are logged and not passed on, so callers carry on with whatever the combo holds.
   */
  private void populateToolsCombo()
  {
    try
    {
      // This check only logs; hashToCombo still runs after it.
      if (toolIdToName == null || toolNameToId == null)
      {
        ConfigurationContext
            .getLogger()
            .logSystem(
            Logger.ERROR,
            "MenuEditorPanel",
            "populateToolsCombo: got null tool data from calling panel.");
      }

      hashToCombo(toolIdToName, toolComboBox);
    }
    catch (Exception e)
    {
      ConfigurationContext.getLogger().logSystem(
          "MenuEditorPanel.populateToolsCombo", e);
    }
  }

  /**
   * Create a sorted list from values in HashTable and set the list to values in
   * JComboBox.
   * @param hashtable HashTable containing Objects to be replicated in JComboBox.
   * @param combo The JComboBox in which items should be created.
   */
  private void hashToCombo(Hashtable hashtable, JComboBox combo)
  {
    // Only the values, which are tool names, go into the combo, in sorted order. Adding the first
    // item to the emptied default model selects it, which fires the combo's item and action
    // listeners.
    String[] sorted = Lib.sortTextArray(Lib.tableObjectsToStringArray(
        hashtable));

    combo.removeAllItems();

    for (int i = 0; i < sorted.length; i++)
    {
      combo.addItem(sorted[i]);
    }
  }

  /**
   * Keeps the edit button usable only while a tool name is selected.
   */
  void toolComboBox_actionPerformed(ActionEvent e)
  {
    if ( toolComboBox.getSelectedItem() != null)
    {
      editToolButton.setEnabled(true);
    }
    else
    {
      editToolButton.setEnabled(false);
    }
  }

  /**
   * The index follows the menuTypes order: 0 is Tool, 1 is Separator, 2 is Sub Menu.
   */
  void typeComboBox_actionPerformed(ActionEvent e)
  {
    switch (typeComboBox.getSelectedIndex())
    {
      case 0:
        // Switching to Tool replaces the title with the selected tool's name, or with null when no
        // tool is selected.
        menuItemTitleText.setText((String) toolComboBox.getSelectedItem());
        break;
      case 1:
        break;
      case 2:
        subMenuTitleText.setText("");
        break;
      default:
        ConfigurationContext
            .getLogger()
            .logSystem(Logger.ERROR,
                       "MenuEditorPanel.typeComboBox_actionPerformed",
                       "Invalid item type encountered.");
        break;
    }

    // The card names were registered from the same menuTypes titles in initContent, so the
    // selected entry's title always names an existing card.
    String card = ( (MenuItemItem) typeComboBox.getSelectedItem()).getTitle();
    ( (CardLayout) cardPanel.getLayout()).show(cardPanel, card);
  }

  /**
   * Exceptions are logged here and not passed on to the caller, so okButton_actionPerformed goes
   * on to save whatever fields were set before the failure.
   */
  private void setMenuItemFromControls(MenuItemItem menuItem)
  {
    try
    {
      // The selected index becomes the invoke type, the reverse of setControlsFromMenuItem.
      menuItem.setInvokeType(typeComboBox.getSelectedIndex());

      if (menuItem.getInvokeType() == MenuItemItem.INVOKE_TYPE_MENU_ITEM)
      {
        menuItem.setTitle(menuItemTitleText.getText().trim());
        menuItem.setInvokeId( (Integer) toolNameToId.get(toolComboBox.
            getSelectedItem().
            toString()));
        menuItem.setToolName(toolComboBox.getSelectedItem().toString());
      }
      else
      {
        if (menuItem.getInvokeType() == MenuItemItem.INVOKE_TYPE_SEPARATOR)
        {
          // Separators carry no user input, so they get a fixed title and description and an
          // invoke id of 0.
          menuItem.setTitle(SEPARATOR);
          menuItem.setDescription(SEPARATOR);
          menuItem.setInvokeId(0);
        }
        else
        {
          if (menuItem.getInvokeType() == MenuItemItem.INVOKE_TYPE_SUB_MENU)
          {
            menuItem.setTitle(subMenuTitleText.getText().trim());
            // This leaves the invoke id as it was; for a new sub menu, createMenuItem later
            // replaces it with the id of the newly added menu.
            menuItem.setInvokeId(menuItem.getInvokeId());
          }
        }
      }
    }
    catch (Exception e)
    {
      ConfigurationContext.getLogger().logSystem(
          "MenuEditorPanel.setMenuItemFromControls", e);
    }
  }

  void cancelButton_actionPerformed(ActionEvent e)
  {
    ConfigurationContext.panelDisposeParent(this);
  }

  void okButton_actionPerformed(ActionEvent e)
  {
    // A null working copy means configureObject never received a MenuItemItem, so there is nothing
    // to save and the dialog just closes.
    if (menuItemItem == null)
    {
      ConfigurationContext
          .getLogger()
          .logSystem(Logger.ERROR,
                     "MenuEditorPanel.okButton_actionPerformed",
                     "Menu item is null");
      ConfigurationContext.panelDisposeParent(this);
      return;
    }

    // With a blank tool title, answering Yes only fills in the tool name and No just returns;
    // either way the user must press OK again.
    if (typeComboBox.getSelectedIndex() == 0 &&
        menuItemTitleText.getText().trim().length() == 0)
    {
      if (ShowDialog.askYesNo(null, "Incomplete Entry",
                              "Menu Title can not be left blank, update with the tool title?"))
      {
        menuItemTitleText.setText(toolComboBox.getSelectedItem() + "");
        return;
      }
      else
        return;
    }

    String err = null;

    // Tool and sub menu titles are each checked through MenuData.verifyField against metaData; a
    // non-null result is the error text. Separators skip this check because their title is fixed.
    if (typeComboBox.getSelectedIndex() == 0)
    {
      if (toolComboBox.getSelectedItem() == null)
      {
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                             "Invalid Tool Error", "You must select a tool.");
        return;
      }

      //------- Verify menu title -------//
      err = MenuData.verifyField(menuItemTitleText, metaData,
                                 "Title",
                                 "tools", "menu_items",
                                 "Title", false);
    }
    else if (typeComboBox.getSelectedIndex() == 2)
    {
      err = MenuData.verifyField(subMenuTitleText, metaData,
                                 "Title",
                                 "tools", "menu_items",
                                 "Title", false);
    }

    if (err != null)
    {
      ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                           "Title Error", err);
      return;
    }

    boolean result = false;

    try
    {
      // The controls must be copied into the working copy before create or update, since both
      // methods read only menuItemItem.
      setMenuItemFromControls(menuItemItem);

      // Event code 1 reports a creation and 2 an update, each carrying the working copy, now also
      // copied into originalMenuItem.
      if (!isEditingExistingObject())
      {
        result = createMenuItem();

        if (result)
          generateEditorEvent(1,
                              menuItemItem);
      }
      else
      {
        result = updateMenuItem();

        if (result)
          generateEditorEvent(2,
                              menuItemItem);
      }
    }
    catch (Exception ex)
    {
      ConfigurationContext
          .getLogger()
          .logSystem("MenuEditorPanel.okButton_actionPerformed", ex);

      return;
    }

    // The dialog closes only on success; after a failure it stays open so the user can correct the
    // entry and retry.
    if (result)
    {
      ConfigurationContext.panelDisposeParent(this);
    }
  }

  /**
   * Order matters for sub menus: the menu row is added first and its id stored as the item's
   * invoke id, so the menu item row points at it. The finally block always clears the busy
   * indicator; the earlier calls just clear it before a modal error dialog shows.
   */
  private boolean createMenuItem()
  {
    try
    {
      ConfigurationContext.showWorking(true);

      // A non-null result from validateAdd is an error message and stops the create before any id
      // is allocated.
      String err = menuData.validateAdd(menuItemItem);

      if (err != null)
      {
        ConfigurationContext.showWorking(false);
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                             "Error occurred", err);
        return false;
      }

      int menuItemID = menuData.getNewMenuItemId();
      menuItemItem.setMenuItemId(menuItemID);

      // Only sub menus need a backing menu; tool items keep the tool id set by
      // setMenuItemFromControls, and separators keep 0.
      if (menuItemItem.getInvokeType() == MenuItemItem.INVOKE_TYPE_SUB_MENU)
      {
        //  Try to create the new menu in the ObjectServer.
        int newMenuID = menuData.addMenu(menuItemID,
                                         menuItemItem.getTitle(), 0, true);

        if (newMenuID == -1)
        {
          ConfigurationContext.showWorking(false);
          ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                               "Error occurred", "Failed to add new menu.");

          return false;
        }
        menuItemItem.setInvokeId(newMenuID);
      }

      if (menuData.addMenuItem(menuItemItem) == -1)
      {
        ConfigurationContext.showWorking(false);
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                             "Error occurred", "Failed to add new menu item.");

        return false;
      }

      // Runs only after every database step succeeded, so the caller's object never holds unsaved
      // values.
      originalMenuItem.copy(menuItemItem);
    }
    catch (SQLException ex)
    {
      DBInteractor
          .showSQLError(
          "Failed to create the menu item in the ObjectServer:",
          "MenuEditorPanel.createMenuItem", ex);

      return false;
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(
          "MenuEditorPanel.createMenuItem", ex);

      return false;
    }
    finally
    {
      // Runs on every exit path, so the busy indicator never stays on.
      ConfigurationContext.showWorking(false);
    }

    return true;
  }

  /**
   * Works like createMenuItem: validate, write the sub menu rename if needed, write the item row,
   * then copy into the caller's object. Any failure returns false with an error shown or logged.
   */
  private boolean updateMenuItem()
  {
    try
    {
      ConfigurationContext.showWorking(true);

      String err = menuData.validateUpdate(menuItemItem);

      ConfigurationContext.showWorking(false);

      if (err != null)
      {
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                             "Error occurred", err);
        return false;
      }

      ConfigurationContext.showWorking(true);

      // For sub menus the menu's title is updated before the item itself; a false return stops the
      // update.
      if ( (menuItemItem.getInvokeType() == MenuItemItem.INVOKE_TYPE_SUB_MENU) &&
          !menuData.updateMenu(menuItemItem.getMenuItemId(), menuItemItem.getTitle()))
      {
        ConfigurationContext.showWorking(false);
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                             "Error occurred", "Failed to update the menu.");

        return false;
      }

      if (!menuData.updateMenuItem(menuItemItem))
      {
        ConfigurationContext.showWorking(false);
        ShowDialog
            .showError(ConfigurationContext.getApplicationFrame(),
                       "Error occurred",
                       "Failed to update the menu item.");

        return false;
      }

      originalMenuItem.copy(menuItemItem);
    }
    catch (SQLException ex)
    {
      DBInteractor
          .showSQLError(
          "Failed to update the menu item in the ObjectServer:",
          "MenuEditorPanel.updateMenuItem", ex);

      return false;
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(
          "MenuEditorPanel.updateMenuItem", ex);

      return false;
    }
    finally
    {
      ConfigurationContext.showWorking(false);
    }

    return true;
  }

  void menuItemTitleText_keyTyped(KeyEvent e)
  {
    buttonPanel.setEnabled(JmDialogButtons.BUTTON_OK, true);
  }

  void subMenuTitleText_keyTyped(KeyEvent e)
  {
    buttonPanel.setEnabled(JmDialogButtons.BUTTON_OK, true);
  }

  /**
   * Every listener registered on this panel is also added to the tool editor, so they hear about
   * the new tool as well. This panel is added too, so editorEventFired can refresh the tool combo.
   * The new ToolItem starts with action id -1, enabled, on the platform family of the machine
   * running this code.
   */
  void newToolButton_actionPerformed(ActionEvent e)
  {
    try
    {
      ConfigurationContext.showWorking(true);

      ToolEditorPanel p = new ToolEditorPanel();

      JmEditorEventListener l;
      for (Enumeration enUtil =
           jmEditorEventListeners.elements(); enUtil.hasMoreElements(); )
      {
        l = (JmEditorEventListener) enUtil.nextElement();
        p.addJmEditorEventListener(l);
      }

      p.addJmEditorEventListener(this);
      p.setEditingExistingObject(false);

      p.setDataSource(toolsData, classesData, groupData, getOS());

      ToolItem ti = new ToolItem();
      ti.actionId = -1;
      ti.isEnabled = true;
      ti.platform = getCurrentPlatformFamily();
      p.configureObject(ti);

      // The busy indicator is cleared before the modal dialog opens, so it is not shown while the
      // user edits.
      ConfigurationContext.showWorking(false);
      ConfigurationContext.showTheUser(p, "Add Tool", ConfigurationContext.DIALOG_MODAL);
    }
    finally
    {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Loads the selected tool's row by its id and opens it in a ToolEditorPanel, wired to the same
   * listeners as newToolButton_actionPerformed. An early return with no selection still runs the
   * finally block.
   */
  void editToolButton_actionPerformed(ActionEvent e)
  {
    ResultSet data = null;

    try
    {
      if ( toolComboBox.getSelectedItem() == null)
        return;

      ConfigurationContext.showWorking(true);

      ToolEditorPanel p = new ToolEditorPanel();

      JmEditorEventListener listener;
      for (Enumeration enUtil =
           jmEditorEventListeners.elements(); enUtil.hasMoreElements(); )
      {
        listener = (JmEditorEventListener) enUtil.nextElement();
        p.addJmEditorEventListener(listener);
      }

      p.addJmEditorEventListener(this);
      p.setEditingExistingObject(true);

      p.setDataSource(toolsData, classesData, groupData, getOS());

      // The combo holds names only, so the id is found through toolNameToId before the row is
      // read.
      Integer id = (Integer) toolNameToId.get( (String) toolComboBox.
                                               getSelectedItem());
      data = toolsData.getAction(id);
      data.first();

      p.configureObject(ToolsEditorPanel.createToolItem(data));

      ConfigurationContext.showWorking(false);
      ConfigurationContext.showTheUser(p, "Edit tool", ConfigurationContext.DIALOG_MODAL);
    }
    catch (SQLException ex)
    {
      DBInteractor
          .showSQLError(
          "Failed to edit the menu item in the ObjectServer:",
          "MenuEditorPanel.editToolButton_actionPerformed", ex);

      return;
    }
    catch (Exception ex)
    {
      ConfigurationContext
          .getLogger()
          .logSystem(
          "MenusEditorPanel.editToolButton_actionPerformed",
          ex);

      return;
    }
    finally
    {
      // Closes the result set and clears the busy indicator on every exit, the early return
      // included.
      DBInteractor.closeResultSet(data);
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Reacts only to ToolItem payloads, which come from the tool editors opened by the two tool
   * buttons.
   */
  public void editorEventFired(JmEditorEvent e)
  {
    try
    {
      if (! (e.arg instanceof ToolItem))
        return;

      ToolItem info = (ToolItem) e.arg;

      if (info == null)
      {
        ConfigurationContext
            .getLogger()
            .logSystem(Logger.WARN,
                       "MenuEditorPanel.editorEventFired",
                       "Editor event fired with null tool item");

        return;
      }

      Integer id = new Integer(info.actionId);

      // The combo is rebuilt from toolIdToName as it stands, so an added or renamed tool appears
      // only once that shared map has been updated. The tool is then chosen by its name.
      hashToCombo(toolIdToName, toolComboBox);
      toolComboBox.setSelectedItem(info.name);
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem("MenusEditorPanel.editorEventFired", ex);
    }
  }

  void menuItemTitleText_keyPressed(KeyEvent e)
  {

  }

  void menuItemTitleText_keyReleased(KeyEvent e)
  {

  }

  void menuItemTitleText_actionPerformed(ActionEvent e)
  {

  }

  void subMenuTitleText_keyPressed(KeyEvent e)
  {

  }

  void subMenuTitleText_keyReleased(KeyEvent e)
  {

  }

  /**
   * Builds the panel: the header at the top, the etched content area in the center and the
   * OK/Cancel buttons at the bottom.
   */
  private void jbInit() throws Exception
  {
    mainTitleLabel = new JmHeaderPanel("Menu Item  ",
                                       "Menu Items are used to invoke tools.",
                                       "resources/snewmenu.png");

    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);

    mainTitleLabel.setOpaque(true);

    // A preferred width of 0 keeps the header's text from setting the dialog's width, while its
    // height is kept.
    Dimension psize = mainTitleLabel.getPreferredSize();
    mainTitleLabel.setPreferredSize(new Dimension(0, psize.height));

    buttonPanel.addActionListener(JmDialogButtons.BUTTON_OK,
                                  new ActionListener()
                                  {
                                    public void actionPerformed(
                                        ActionEvent e)
                                    {
                                      okButton_actionPerformed(e);
                                    }
                                  });

    buttonPanel.addActionListener(JmDialogButtons.BUTTON_CANCEL,
                                  new ActionListener()
                                  {
                                    public void actionPerformed(
                                        ActionEvent e)
                                    {
                                      cancelButton_actionPerformed(e);
                                    }
                                  });

    // initContent creates content, so it must run before content is styled below.
    initContent();

    content.setBorder(null);
    content.setOpaque(false);

    contentPanel.setOpaque(false);
    contentPanel.setBorder(BorderFactory.createEtchedBorder());

    contentPanel.setInstalled(false);
    contentPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    contentPanel.add(content);

    setFillDirection(JmShadedPanel.LEFT_RIGHT);
    setShaddowColor(SystemColor.controlLtHighlight);

    setSolidFill(false);
    setRequestFocusEnabled(true);
    setLayout(new BorderLayout());

    add(mainTitleLabel, BorderLayout.NORTH);

    add(contentPanel, BorderLayout.CENTER);

    //  The border layout pins buttonPanel at the bottom of this panel.
    add(buttonPanel, BorderLayout.SOUTH);
  }

  /**
   * Builds the type selector and the three cards, then lays them out in a grid.
   */
  private void initContent()
  {
    // The same Dimension object is set on every label, and initMenuItemPanel and initSubMenuPanel
    // widen it in place. All labels therefore end up as wide as the widest label, so the fields
    // line up.
    labelDimension = new Dimension(menuTypeLabel.getPreferredSize());

    menuTypeLabel.setPreferredSize(labelDimension);
    menuTypeLabel.setMinimumSize(labelDimension);
    initMenuItemPanel();
    initSeparatorPanel();
    initSubMenuPanel();

    //------- Config selector combo -------//
    typeComboBox.setEditable(false);
    typeComboBox.setRenderer(menuCellRenderer);
    typeComboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        typeComboBox_actionPerformed(e);
      }
    });


    // The order here is what makes the combo index equal the invoke type, so these three entries
    // must keep this order.
    MenuItemItem stockTypeItem = new MenuItemItem();
    MenuItemItem dummySep = new MenuItemItem();
    MenuItemItem subsubmenu = new MenuItemItem();


    stockTypeItem.setTitle("Tool");
    stockTypeItem.setInvokeType(MenuItemItem.INVOKE_TYPE_MENU_ITEM);
    stockTypeItem.setEnabled(true);
    stockTypeItem.setToolEnabled(true);

    dummySep.setTitle(SEPARATOR);
    dummySep.setInvokeType(MenuItemItem.INVOKE_TYPE_SEPARATOR);

    subsubmenu.setTitle("Sub Menu");
    subsubmenu.setEnabled(true);
    subsubmenu.setInvokeType(MenuItemItem.INVOKE_TYPE_SUB_MENU);

    menuTypes[0] = stockTypeItem;
    menuTypes[1] = dummySep;
    menuTypes[2] = subsubmenu;

    //------- Build types card panel -------//
    cardPanel.setOpaque(false);
    // Each card is registered under its type's title, the same key typeComboBox_actionPerformed
    // uses to show it.
    cardPanel.add(menuTypes[0].getTitle(), menuItemPanel);
    cardPanel.add(menuTypes[1].getTitle(), separatorPanel);
    cardPanel.add(menuTypes[2].getTitle(), subMenuPanel);

    //------- Build main content panel -------//
    content = new JPanel();

    content.setOpaque(false);
    content.setLayout(new GridBagLayout());
    content.add(menuTypeLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.01, .01,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.NONE,
                                       new Insets(5, 5, 0, 0), 1, 1));

    content.add(typeComboBox,
                new GridBagConstraints(1, 0, 1, 1, 50.01, .01,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.BOTH,
                                       new Insets(5, 5, 7, 5), 1, 1));

    // This empty component's weightx of 100 takes up most spare width, so the label and combo keep
    // to the left.
    content.add(new JComponent(){},
                new GridBagConstraints(2, 0, 1, 1, 100.0, .01,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 1, 1));

     content.add(line,
                new GridBagConstraints(0, 1, 2, 1, .01, .01,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.BOTH,
                                       new Insets(5, 5, 7, 5), 1, 1));

    content.add(cardPanel,
                new GridBagConstraints(0, 2, 2, 1, 0.01, .01,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.BOTH,
                                       new Insets(5, 5, 0, 5), 1, 1));

     // Empty filler with weighty 100 takes the spare height, keeping the rows at the top.
     content.add(new JComponent(){},
                new GridBagConstraints(0, 3, 1, 1, 0.01, 100,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 1, 1));

  }

  /**
   * Lays out the tool card: the tool combo across two columns, the add and edit buttons on the row
   * below it, then the title field and a vertical filler.
   */
  private void initMenuItemPanel()
  {
    if (labelDimension.width < toolTitleLabel.getPreferredSize().width)
    {
      labelDimension.width = toolTitleLabel.getPreferredSize().width;
    }
    if (labelDimension.width < toolLabel.getPreferredSize().width)
    {
      labelDimension.width = toolLabel.getPreferredSize().width;
    }

    toolTitleLabel.setPreferredSize(labelDimension);
    toolTitleLabel.setMinimumSize(labelDimension);

    toolLabel.setPreferredSize(labelDimension);
    toolLabel.setMinimumSize(labelDimension);

    menuItemTitleText.setColumns(16);

    menuItemTitleText.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        menuItemTitleText_actionPerformed(e);
      }
    });

    menuItemTitleText.addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {
        menuItemTitleText_keyTyped(e);
      }
    });


    toolComboBox.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        toolComboBox_actionPerformed(e);
      }
    });

    newToolButton.setOpaque(false);
    newToolButton.setToolTipText("Add tool...");
    newToolButton.setIcon(addToolImage);
    newToolButton.setMargin(new Insets(2, 2, 2, 2));
    newToolButton.setText("");
    newToolButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        newToolButton_actionPerformed(e);
      }
    });

    editToolButton.setOpaque(false);
    editToolButton.setToolTipText("Edit tool...");
    editToolButton.setIcon(editToolImage);
    editToolButton.setMargin(new Insets(2, 2, 2, 2));
    editToolButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        editToolButton_actionPerformed(e);
      }
    });

    menuItemPanel.setOpaque(false);
    menuItemPanel.setLayout(new GridBagLayout());

    toolComboBox.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        toolComboBox_itemStateChanged(e);
      }
    });

    menuItemPanel.add(toolLabel,
                      new GridBagConstraints(0, 0, 1, 1, .01, .01,
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 0, 0, 0), 1, 1));

    menuItemPanel.add(toolComboBox,
                      new GridBagConstraints(1, 0, 2, 1, .01, .01,
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.BOTH,
                                             new Insets(0, 5, 7, 0), 1, 1));

    // The weightx of 100 and the NORTHEAST anchor push the add button, and the edit button beside
    // it, to the right edge.
    menuItemPanel.add(newToolButton,
                      new GridBagConstraints(1, 1, 1, 1, 100.0, .01,
                                             GridBagConstraints.NORTHEAST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 5, 0, 0), 1, 1));

    menuItemPanel.add(editToolButton,
                      new GridBagConstraints(2, 1, 1, 1, .01, .01,
                                             GridBagConstraints.NORTHEAST,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 0, 7, 0), 1, 1));

    menuItemPanel.add(toolTitleLabel,
                      new GridBagConstraints(0, 2, 1, 1, .01, .01,
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.NONE,
                                             new Insets(5, 0, 0, 0), 1, 1));

    menuItemPanel.add(menuItemTitleText,
                      new GridBagConstraints(1, 2, 2, 1, 100.0, .01,
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.BOTH,
                                             new Insets(5, 5, 0, 0), 1, 1));

    menuItemPanel.add(new JComponent(){},
                      new GridBagConstraints(0, 3, 1, 1, .01, 100.0,
                                             GridBagConstraints.NORTHWEST,
                                             GridBagConstraints.BOTH,
                                             new Insets(0, 0, 0, 0), 1, 1));
  }

  private void initSeparatorPanel()
  {
    separatorPanel.setOpaque(false);
  }

  private void initSubMenuPanel()
  {
    if (labelDimension.width < subMenuTitleLabel.getPreferredSize().width)
    {
      labelDimension.width = subMenuTitleLabel.getPreferredSize().width;
    }

    subMenuTitleLabel.setPreferredSize(labelDimension);
    subMenuTitleLabel.setMinimumSize(labelDimension);

    subMenuTitleText.setColumns(16);

    // This uses the same handler as the tool title field, which re-enables OK on typing.
    subMenuTitleText.addKeyListener(new KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {
        menuItemTitleText_keyTyped(e);
      }
    });

    subMenuPanel.setOpaque(false);
    subMenuPanel.setLayout(new GridBagLayout());

    subMenuPanel.add(subMenuTitleLabel,
                     new GridBagConstraints(0, 0, 1, 1, .01, .01,
                                            GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.NONE,
                                            new Insets(0, 0, 0, 0), 1, 1));

    subMenuPanel.add(subMenuTitleText,
                     new GridBagConstraints(1, 0, 2, 1, 100.0, .01,
                                            GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.BOTH,
                                            new Insets(0, 5, 7, 0), 1, 1));

    subMenuPanel.add(new JComponent(){},
                     new GridBagConstraints(0, 1, 1, 1, .01, 100.0,
                                            GridBagConstraints.NORTHWEST,
                                            GridBagConstraints.BOTH,
                                            new Insets(0, 0, 0, 0), 1, 1));
  }

  /**
   * Matches lower-cased os.name substrings in this order. Windows gives "NT", four Unix families
   * give a comma list of their ToolItem group, and anything else gives "". For example "Linux"
   * becomes "linux" and matches the linux branch.
   */
  private String getCurrentPlatformFamily()
  {
    String osName = System.getProperty("os.name").toLowerCase();

    if (osName.indexOf("windows") != -1)
    {
      return "NT";
    }
    else if (osName.indexOf("hp-ux") != -1)
    {
      return makePlatformList(ToolItem.HPUX_GROUP);
    }
    else if (osName.indexOf("aix") != -1)
    {
      return makePlatformList(ToolItem.AIX_GROUP);
    }
    else if (osName.indexOf("sunos") != -1)
    {
      return makePlatformList(ToolItem.SOLARIS_GROUP);
    }
    else if (osName.indexOf("linux") != -1)
    {
      return makePlatformList(ToolItem.LINUX_GROUP);
    }

    return "";
  }

  /**
   * Joins with commas and no trailing comma, so {"a","b","c"} gives "a,b,c" and an empty array
   * gives "".
   */
  private String makePlatformList(String[] platforms)
  {
    String list = "";

    for (int i = 0; i < platforms.length; ++i)
    {
      list += platforms[i];

      if (i < platforms.length - 1)
      {
        list += ",";
      }
    }

    return list;
  }

  /**
   * Makes the title follow the chosen tool unless the user typed their own title.
   */
  void toolComboBox_itemStateChanged(ItemEvent ev)
  {

    // Swing changes the model before firing, so during DESELECTED getSelectedItem() already
    // returns the new tool. Example: with tool A chosen and title "A", picking B stores "B" here;
    // the title equals lastSelectedItem "A", so it becomes "B". A custom title such as "My menu"
    // stays.
    if (ev.getStateChange() == ItemEvent.DESELECTED)
    {
      if ( toolComboBox.getSelectedItem() != null)
      {
        lastDeSelectedItem = toolComboBox.getSelectedItem() + "";
      }
      else
      {
        lastDeSelectedItem = "";
      }
      if (menuItemTitleText.getText().trim().length() == 0)
      {
        menuItemTitleText.setText(lastDeSelectedItem);
      }
      else if (lastSelectedItem.trim().equals(menuItemTitleText.getText().
                                              trim()))
      {
        menuItemTitleText.setText(lastDeSelectedItem);
      }
    }

    // Remembers the new tool's name so the next change can tell whether the title was auto-filled.
    if (ev.getStateChange() == ItemEvent.SELECTED)
    {
      lastSelectedItem = toolComboBox.getSelectedItem() + "";
      if (menuItemTitleText.getText().trim().length() == 0)
        menuItemTitleText.setText(lastSelectedItem);
    }

  }
}
