/*
 * Hosts the administration editor for one server: a split pane with a scrolling navigation column
 * of five collapsible task lists of toggle buttons on the left, and a card panel on the right that
 * shows one sub-editor at a time. The constructor creates the buttons, lays out the panels and
 * fills the task lists. configureObject then connects through the shared ObjectServerConnect
 * manager, updates the status bar, checks character-set compatibility and may add a Channels
 * button. showSubEditor swaps the shown sub-editor, configures it against the connected server,
 * and updates uplink and print registration. Refresh, resync, reconnect, login and editor events
 * are passed on to the loaded sub-editors, and a popup menu mirrors the task lists.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ItemID;
import com.velvedex.centralconfig.common.ItemToOSDataMap;
import com.velvedex.centralconfig.plugin.LoginStatusListener;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.objectserver.I18NCharacterSetManager;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.ObjectServerData;
import com.velvedex.objectserver.PropertiesData;
import com.velvedex.swing.EditorShownEvent;
import com.velvedex.swing.EditorShownListener;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmNavBarCloser;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.JmTaskList;
import com.velvedex.swing.JmToggleButton;
import com.velvedex.swing.JmUtils;
import com.velvedex.swing.MdiUplinkManager;
import com.velvedex.swing.MdiUplinkable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.print.Printable;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class NcoAdminPanel
    extends DefaultEditor
    implements OverseeingEditor, EditorShownListener, MDIUplink,
    LoginStatusListener {

  /**
   * Read once when the class loads; this default JVM encoding is the UI side of the character-set
   * compatibility check in configureObject.
   */
  static String UI_CHARACTER_SET_ENCODING = System.getProperty("file.encoding");
  /**
   * True only when the encoder for that charset never needs more than one byte per character; a
   * UTF-8 encoder, for example, reports a maximum above 1, so the flag would be false.
   */
  static boolean UI_USING_SINGLE_BYTE_CHARSET = Charset.
      forName(UI_CHARACTER_SET_ENCODING).newEncoder().maxBytesPerChar() == 1f;
  /**
   * Appended to the server's string form in the warning that configureObject shows when
   * character-set conversion is not supported.
   */
  String CCENS_MSG = " is a pre 7.1 "
      + OEM.ObjectServer
      +
      "\nCharacter set conversion may result in data loss.";
  /**
   * Small status-bar button that opens and closes the navigation side of the split pane; a
   * right-click on it also opens the shared popup menu.
   */
  JmNavBarCloser jButton1 = new JmNavBarCloser();
  /**
   * imageWidth, imageHeight and xparent must stay declared above the icon fields. Instance
   * initialisers run in textual order, so moving them below would scale the icons with zero sizes
   * and a null colour.
   */
  int imageWidth = 48;
  int imageHeight = 48;
  MdiUplinkable currentUplinkable;
  Color xparent = new Color(0, 102, 153);
  /**
   * Group passed to every toggle button's constructor; activateLastButton and initButtonUI walk
   * the buttons it holds.
   */
  ButtonGroup bg = new ButtonGroup();
  static String ObjectServer = Strings.ObjectServer;
  BasicOS m_objectServer = null;

  /**
   * Shared connection manager; configureObject registers this editor with the connection through
   * it, and finalize unregisters it.
   */
  private ObjectServerConnect osc = ObjectServerConnect.getManager();

  /**
   * Each navigation icon is loaded from the resources folder and scaled to 48 by 48 against the
   * xparent colour. installPanels hands them to the buttons, and jbInit shrinks some to 18 by 18
   * for the task-list headers.
   */
  ImageIcon panelIcon_1 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
      "resources/sprops.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_2 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/scdb.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_3 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/snewconversion.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_4 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/snewclass.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_5 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/srgb.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_6 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/scprompt.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_7 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/snewcolvis.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_8 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/sctools.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_9 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/scproc.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_10 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/snewtrigger.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_11 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/sctriggergrp.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_12 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/snewmenu.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_13 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/stfiles.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_14 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/sisql.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_15 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/scrf.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_16 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/scusers.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_17 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/scroles.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_18 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/scusert.png"), imageWidth, imageHeight, xparent);
  ImageIcon panelIcon_19 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/scuds.png"), imageWidth, imageHeight, xparent);
  /**
   * Shown unscaled on the status label while the connection reports SSL.
   */
  ImageIcon sslIcon = IconLib.getImageIcon("resources/ssl.gif");

  ImageIcon panelIcon_22 =
      IconLib.createScaledImageIcon(IconLib.getImageIcon(
          "resources/scons.png"), imageWidth, imageHeight, xparent);

  /**
   * Label of the sub-editor to reselect. The constructor loads it from user preferences, with
   * Properties as the default, and dataChanged stores the label of each newly shown sub-editor.
   */
  String lastSelectedButton = "";
  JmHeaderPanel mainTitleLabel;
  /**
   * Reported by isOn and changed only through setUplinking.
   */
  boolean linkingActivated = true;
  /**
   * Set once the Channels button has been added, so repeated connections do not add a second one.
   */
  boolean channelsInstalled = false;
  /**
   * The five task lists in the order jbInit adds them; this order drives the popup menu built by
   * addItems and the search in getTaskList.
   */
  Vector taskLists = new Vector();

  JMenu[] menuItemsArray = null;
  JPopupMenu men = null;
  PropertiesData propertiesData;

  /**
   * Created only after configureObject has obtained a connection; until then both
   * getObjectServerData methods throw a NullPointerException.
   */
  private ItemToOSDataMap itemToDataMap = null;

  MDIUplink lastUplinker = null;
  MDIUplink currentUplinker = null;
  static int count = 0;
  boolean bp = false;

  String fileName = "com.velvedex.centralconfig.editors.NcoAdminPanel";
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Navigation column of separators and task lists, shown inside jScrollPane1.
   */
  JmShadedPanel jPanel1 = new JmShadedPanel();
  /**
   * Right-hand area; it holds at most one sub-editor, in its centre.
   */
  JPanel cardPanel = new JPanel();
  JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout();
  /**
   * Every navigation button, plus the Channels button once it is added; refresh, reconnect,
   * getEditorWithLabel and fireToggleButton iterate this group.
   */
  ButtonGroup all = new ButtonGroup();
  JmToggleButton jToggleButton_1;
  JmToggleButton jToggleButton_2;
  JmToggleButton jToggleButton_3;
  JmToggleButton jToggleButton_4;
  JmToggleButton jToggleButton_5;
  JmToggleButton jToggleButton_6;
  JmToggleButton jToggleButton_6b;
  JmToggleButton jToggleButton_7;
  JmToggleButton jToggleButton_8;
  JmToggleButton jToggleButton_9;
  JmToggleButton jToggleButton_10;
  JmToggleButton jToggleButton_11;
  JmToggleButton jToggleButton_12;
  JmToggleButton jToggleButton_15;
  JmToggleButton jToggleButton_13;
  JmToggleButton jToggleButton_16;
  JmToggleButton jToggleButton_17;
  JmToggleButton jToggleButton_18;
  JmToggleButton jToggleButton_19;
  JmToggleButton jToggleButton_22;
  JmToggleButton jToggleButton_14;
  BorderLayout borderLayout2 = new BorderLayout();
  /**
   * Sub-editor currently placed in cardPanel, or null before the first showSubEditor; the methods
   * that use it cast it to DefaultEditor.
   */
  JPanel lastPanel = null;
  JScrollPane jScrollPane1 = new JScrollPane();
  JSplitPane jSplitPane1 = new JSplitPane();
  JmShadedPanel jPanel2 = new JmShadedPanel();
  JmShadedPanel jPanel3 = new JmShadedPanel();
  JmShadedPanel jPanel4 = new JmShadedPanel();
  /**
   * Shows the session or failure text set by configureObject; a mouse release on it opens the
   * popup menu.
   */
  JmLabel statusLabel = new JmLabel();
  BorderLayout borderLayout3 = new BorderLayout();
  /**
   * The same panel as lastPanel, typed as DefaultEditor; editor events and login changes are
   * forwarded to it.
   */
  DefaultEditor ed = null;

  /**
   * Set by hasPrintable to the first Printable it finds.
   */
  protected Printable currentPrintable = null;
  protected Hashtable printables = new Hashtable();

  /**
   * Maps button text to button. fireToggleButton fills it on first use, so later lookups skip the
   * scan of the group.
   */
  Hashtable cacheMapping = new Hashtable();

  /**
   * Collapses every task list; used before a single list is expanded from the popup menu.
   */
  void closeAllTaskLists() {
    for (int i = 0; i < taskLists.size(); i++) {
      ( (JmTaskList)taskLists.elementAt(i)).setExpanded(false);
    }
  }

  /**
   * Builds one submenu per task list, titled with its help subject, and one item per toggle button
   * in that list's core panel, with the button's icon shrunk to 16 by 16. All items share one
   * action adapter, which later finds the list by the submenu text and the button by the item
   * text, so both texts must match the originals. The icon cast requires each button to carry an
   * ImageIcon.
   */
  void addItems(JPopupMenu menu) {
    JmTaskList menuList = null;

    for (int i = 0; i < taskLists.size(); i++) {
      JMenu jm = new JMenu();

      menuList = (JmTaskList)taskLists.elementAt(i);

      jm.setText(menuList.getHelpSubject());
      jm.setIcon(menuList.getRealSmallImage());

      JPanel jp = menuList.getCorePanel();

      // Only toggle buttons become items; other children of the core panel are skipped.
      for (int j = 0; j < jp.getComponentCount(); j++) {
        Component c = jp.getComponent(j);

        if (c instanceof JmToggleButton) {
          JmToggleButton jtb = (JmToggleButton) c;

          JMenuItem ji = new JMenuItem();

          ji.setText(jtb.getText());
          ji.setIcon(IconLib.createScaledImageIcon( ( (ImageIcon)jtb.getIcon()),
              16, 16));
          ji.addActionListener(new NcoAdminPanel_jMenuItem1_actionAdapter(this));

          jm.add(ji);
        }
      }

      menu.add(jm);
    }
  }

  /**
   * Scans the task lists in order and stops at the first one whose help subject equals the label
   * exactly. An empty vector gives null. When nothing matches, the variable still holds the last
   * list examined, and that list is returned.
   */
  public JmTaskList getTaskList(String label) {
    JmTaskList taskList = null;
    boolean is = false;

    for (int ii = 0; (ii < taskLists.size()) && (!is); ) {
      taskList = (JmTaskList) taskLists.elementAt(ii);

      is = (taskList.getHelpSubject().equals(label));

      ii++;
    }

    return taskList;
  }

  /**
   * Reports whether all four channel tables exist in the iduc_system database. Because of the &&
   * chain, each later table is queried only while the earlier ones were found. If a query throws,
   * the exception is dropped and the value held at that moment is returned.
   */
  private boolean IDUCSubsystemTest() {
    boolean isPresent = true;
    try {
      isPresent = m_objectServer.getMetaData().doesTableExist("iduc_system",
          "channel");
      isPresent = isPresent
          && m_objectServer.getMetaData().doesTableExist("iduc_system",
              "channel_interest");
      isPresent = isPresent
          && m_objectServer.getMetaData().doesTableExist("iduc_system",
              "channel_summary");
      isPresent = isPresent
          && m_objectServer.getMetaData().doesTableExist("iduc_system",
              "channel_summary_cols");
    }
    catch (Exception e) {
    }

    return isPresent;
  }

  /**
   * When ConfigurationContext.isPre72 holds, this only hides the Connections button. Otherwise,
   * the first time the channel tables are found, it builds a Channels button with a 48 by 48 icon,
   * adds it to the all group and appends it to the System task list. channelsInstalled stops later
   * calls from adding it again.
   */
  private void checkAndInstallAENSupported() {
    if (ConfigurationContext.isPre72()) {
      this.jToggleButton_22.setVisible(false);
      return;
    }

    if (!channelsInstalled) {
      try {
        if (IDUCSubsystemTest()) {
          ImageIcon icon = IconLib.createScaledImageIcon(IconLib.
              getImageIcon("resources/sfasttrack.png"),
              this.imageWidth, this.imageHeight, this.xparent);

          JmToggleButton jm =
              new JmToggleButton("Channels",
              "com.velvedex.centralconfig.editors.ChannelsEditor", icon, this,
              bg);
          all.add(jm);
          // System must match the help subject set in jbInit.
          JmTaskList tl = getTaskList("System");
          tl.add(jm, null);
          channelsInstalled = true;
        }
      }
      catch (Exception e) {
      }
    }
  }

  /**
   * Both overloads delegate to the map built in configureObject.
   */
  public ObjectServerData getObjectServerData(ItemID itemID) {
    return itemToDataMap.getOSData(itemID);
  }

  public ObjectServerData getObjectServerData(int itemID) {
    return itemToDataMap.getOSData(itemID);
  }

  /**
   * Rebuilds the metadata and conversions caches, flags for reload every sub-editor that a button
   * already holds, and reconfigures the one on show. A failure while filling the caches is logged
   * as a warning and returns false. A failure for a single button is ignored, so the remaining
   * buttons are still flagged.
   */
  public boolean refresh() {
    // 1) reload associated data for the panel.
    // 2) fill meta data cache.
    try {

      m_objectServer.getMetaData().fillCache();
      m_objectServer.getMetaData().fillConversionsCache();

      int count = all.getButtonCount();

      for (Enumeration e = all.getElements(); e.hasMoreElements(); ) {

        try {
          DefaultEditor p = (DefaultEditor) ( (JmToggleButton) e.nextElement()).
              getPanel();
          if (p != null) {
            p.setReload(true);
          }
        }
        catch (Exception r) {
        }
      }

      // Only the visible sub-editor is reconfigured at once; the others are only flagged.
      if (lastPanel != null) {
        ( (DefaultEditor) lastPanel).configureObject(m_objectServer);
      }

    }
    catch (Exception e) {

      ConfigurationContext.getLogger().logSystem(Logger.WARN,
          "NcoAdminPanel.refresh", e.getMessage());

      return false;
    }

    return true;
  }

  /**
   * Passes the resync to the sub-editor on show; a failure is logged as a warning.
   */
  public void resync() {
    try {
      DefaultEditor ed = (DefaultEditor) lastPanel;

      if (ed != null)
        ed.resync();
    }
    catch (Exception ig) {
      ConfigurationContext.getLogger().logSystem(Logger.WARN,
          "NcoAdminPanel.resync", ig.getMessage());
    }
  }

  /**
   * Reconnects this editor first and returns false if that fails. Then every sub-editor held by a
   * button reconnects; a failing one is logged as an error, and the result stays true.
   */
  public boolean reconnect() {
    boolean superRecon = super.reconnect();

    if (!superRecon)
      return false;

    int count = all.getButtonCount();

    for (Enumeration e = all.getElements(); e.hasMoreElements(); ) {
      try {
        DefaultEditor p = (DefaultEditor) ( (JmToggleButton) e.nextElement()).
            getPanel();
        if (p != null) {
          p.reconnect();
        }
      }
      catch (Exception ig) {
        ConfigurationContext.getLogger().logSystem(Logger.ERROR,
            "NcoAdminPanel.reconnect", ig.getMessage());
      }
    }
    return true;
  }

  /**
   * Calls reconnect first, so every held sub-editor runs its own reconnect before the shutdown.
   */
  public void terminate(boolean prompt) {
    reconnect();
    ConfigurationContext.shutdown(this, prompt);
  }

  /**
   * Follows the same order as terminate, then calls super.disconnect, then a shutdown that always
   * prompts; the value from super.disconnect is returned.
   */
  public boolean disconnect() {
    reconnect();
    boolean disconnect = super.disconnect();
    ConfigurationContext.shutdown(this, true);
    return disconnect;
  }

  public void deactivate() {
  }

  public void setOn() {
    setUplinking(false);
  }

  public void setOff() {
    setUplinking(false);
  }

  public boolean isOn() {
    return linkingActivated;
  }

  public void setUplinking(boolean link) {
    this.linkingActivated = link;
  }

  public void uplinkHelp() {}

  public void uplinkToolBar(JToolBar tb) {
  }

  public void uplinkMenus(JMenuBar menu) {}

  public boolean isUplinking() {
    return false;
  }

  private void tryUplinking() {
  }

  /**
   * The title is the tab label.
   */
  public String getTitle() {
    return getTabLabel();
  }

  /**
   * ObjectServer editor
   */
  public NcoAdminPanel() {
    // installPanels must run before jbInit, which places the buttons it creates, and initButtonUI
    // must run after both. Any exception is printed, and the editor stays as far as it was built.
    try {
      setDisplayMode(1);

      this.installPanels();
      jbInit();
      initButtonUI();

      // Only read here; activateLastButton selects the matching button later.
      lastSelectedButton = Lib.getUserAttributeString("ui.preferences",
          "last.selected.nco_admin.panel",
          "Properties");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Selects and fires every button in bg whose text matches the stored label, ignoring case; with
   * no match, nothing happens.
   */
  void activateLastButton() {
    for (Enumeration e = bg.getElements(); e.hasMoreElements(); ) {
      JmToggleButton b = (JmToggleButton) e.nextElement();

      if (b.getText().equalsIgnoreCase(lastSelectedButton)) {
        b.setSelected(true);
        b.fire();
      }
    }
  }

  /**
   * Fires every button in the all group whose text equals the label exactly and returns the panel
   * of the last such button, or null when none matches. Unlike activateLastButton, the match here
   * is case-sensitive.
   */
  public Object getEditorWithLabel(String label) {
    JPanel panel = null;

    for (Enumeration e = all.getElements(); e.hasMoreElements(); ) {
      JmToggleButton b = (JmToggleButton) e.nextElement();
      if (b.getText().equals(label)) {
        b.fire();
        panel = b.getPanel();
      }
    }

    return panel;
  }

  /**
   * Always returns the fixed label and also stores it through setTabLabel, so each call resets the
   * tab text.
   */
  public String getTabLabel() {
    String clbl = "nco admin";

    super.setTabLabel(clbl);

    return clbl;
  }

  /**
   * Turns off border painting on the buttons in bg.
   */
  void initButtonUI() {
    for (Enumeration e = bg.getElements(); e.hasMoreElements(); ) {
      ( (AbstractButton) e.nextElement()).setBorderPainted(false);
    }
  }

  /**
   * Lays out the editor: a hidden header at the top, a split pane in the centre, and a status bar
   * at the bottom. The split pane has the scrolling navigation column on the left and the card
   * panel, on a textured panel, on the right. The status bar holds the navigation toggle and the
   * status label. It then fills the five collapsed task lists with the buttons from installPanels,
   * adds the buttons to the all group and records the lists in taskLists.
   */
  private void jbInit() throws Exception {
    mainTitleLabel = new JmHeaderPanel(ObjectServer + " Configuration",
        "Use this editor to make changes to the " + ObjectServer + " settings",
        "resources/somnibus.png");

    mainTitleLabel.setVisible(false);

    // Help subjects serve both as lookup keys for getTaskList and as submenu titles in the popup,
    // so renaming one affects both.
    JmTaskList userList = new JmTaskList();
    userList.setHelpSubject("User");
    userList.setRealSmallImage(IconLib.createScaledImageIcon(panelIcon_16, 18,
        18));

    JmTaskList menuList = new JmTaskList();
    menuList.setHelpSubject("Menu");
    menuList.setRealSmallImage(IconLib.createScaledImageIcon(panelIcon_12, 18,
        18));

    JmTaskList automationList = new JmTaskList();
    automationList.setHelpSubject("Automation");
    automationList.setRealSmallImage(IconLib.createScaledImageIcon(panelIcon_9,
        18, 18));

    JmTaskList visualList = new JmTaskList();
    visualList.setHelpSubject("Visual");
    visualList.setRealSmallImage(IconLib.createScaledImageIcon(panelIcon_7, 18,
        18));

    JmTaskList systemList = new JmTaskList();
    systemList.setHelpSubject("System");
    systemList.setRealSmallImage(IconLib.createScaledImageIcon(panelIcon_1, 18,
        18));

    userList.setContext(this);
    menuList.setBorder(null);
    menuList.setContext(this);
    automationList.setBorder(null);
    automationList.setContext(this);
    systemList.setBorder(null);
    systemList.setContext(this);
    visualList.setBorder(null);
    visualList.setContext(this);

    userList.setExpanded(false);
    menuList.setExpanded(false);
    automationList.setExpanded(false);
    systemList.setExpanded(false);
    visualList.setExpanded(false);

    this.setLayout(borderLayout1);
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setRounded(true);
    mainTitleLabel.setShaded(true);
    mainTitleLabel.setSolidFill(true);
    mainTitleLabel.setTabLabel("");

    setFillDirection(JmShadedPanel.LEFT_RIGHT);

    setShaded(true);
    setSolidFill(true);
    this.setPreferredSize(new Dimension(700, 530));
    cardPanel.setOpaque(false);
    // Ctrl plus Right in the card panel widens the visible tables; see cardPanel_keyReleased.
    cardPanel.addKeyListener(new NcoAdminPanel_cardPanel_keyAdapter(this));
    cardPanel.addContainerListener(new NcoAdminPanel_cardPanel_containerAdapter(this));

    cardPanel.setLayout(borderLayout2);
    jPanel1.setLayout(verticalFlowLayout1);
    jPanel1.setBackground(new Color(239, 239, 239));
    jPanel1.setBorder(BorderFactory.createLineBorder(Color.black));
    jPanel1.setOpaque(true);
    jPanel1.setFillDirection(128);
    jPanel1.setShaded(false);
    jPanel1.setSolidFill(true);
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jPanel3.setOpaque(true);
    jPanel3.setLayout(borderLayout3);
    jPanel4.setOpaque(true);
    jPanel4.setLayout(new BorderLayout());
    jPanel4.setTexture(JmUtils.getDesktopTexture());

    statusLabel.setShaddowColor(Color.white);
    statusLabel.addMouseListener(new NcoAdminPanel_statusLabel_mouseAdapter(this));
    statusLabel.setBorder(null);
    statusLabel.setToolTipText(
        "Current status information");
    statusLabel.setHorizontalAlignment(SwingConstants.LEADING);
    statusLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
    statusLabel.setIcon(null);
    statusLabel.setText("STATUS");
    jScrollPane1.setBorder(null);
    jButton1.setBorder(BorderFactory.createEtchedBorder());
    jButton1.setMinimumSize(new Dimension(18, 18));
    jButton1.setPreferredSize(new Dimension(18, 18));
    jButton1.addMouseListener(new NcoAdminPanel_jButton1_mouseAdapter(this));
    jSplitPane1.setOneTouchExpandable(true);

    this.add(jSplitPane1, BorderLayout.CENTER);
    JPanel wp;
    wp = new JPanel();

    wp.setLayout(new BorderLayout());
    wp.add(statusLabel, BorderLayout.CENTER);
    jSplitPane1.add(jPanel2, JSplitPane.LEFT);

    // A large unit increment, so one arrow or wheel step moves the navigation column a long way.
    jScrollPane1.getVerticalScrollBar().setUnitIncrement(100);
    jSplitPane1.setLeftComponent(jScrollPane1);
    jPanel4.add(cardPanel, BorderLayout.CENTER);
    jSplitPane1.setRightComponent(jPanel4);

    jScrollPane1.getViewport().add(jPanel1);
    // Connects the toggle to the split pane and scroll pane it opens and closes, with tooltips for
    // each state.
    jButton1.install("Open Navigation Bar", "Close Navigation Bar", jSplitPane1,
                     jScrollPane1);

    // The order of the add calls sets the order of buttons inside each list, and so the order of
    // items in the popup.
    userList.add(jToggleButton_18, null);
    userList.add(jToggleButton_16, null);
    userList.add(jToggleButton_17, null);
    userList.add(jToggleButton_15, null);

    jPanel1.add(new JSeparator(), null);
    jPanel1.add(userList, null);
    jPanel1.add(menuList, null);
    menuList.add(jToggleButton_12, null);
    menuList.add(jToggleButton_8, null);
    menuList.add(jToggleButton_6, null);
    jPanel1.add(new JSeparator(), null);

    jPanel1.add(automationList, null);
    automationList.add(jToggleButton_11, null);
    automationList.add(jToggleButton_10, null);
    automationList.add(jToggleButton_9, null);
    automationList.add(jToggleButton_19, null);
    jPanel1.add(new JSeparator(), null);

    jPanel1.add(visualList, null);
    visualList.add(jToggleButton_3, null);
    visualList.add(jToggleButton_5, null);
    visualList.add(jToggleButton_7, null);
    visualList.add(jToggleButton_4, null);
    jPanel1.add(new JSeparator(), null);

    jPanel1.add(systemList, null);
    jPanel1.add(new JSeparator(), null);

    systemList.add(jToggleButton_1, null);
    systemList.add(jToggleButton_13, null);
    systemList.add(jToggleButton_2, null);
    systemList.add(jToggleButton_14, null);
    systemList.add(jToggleButton_22, null);
    // Starts the divider 120 pixels from the left and also records 120 as the last location used
    // by the one-touch expand control.
    jSplitPane1.setLastDividerLocation(120);
    jSplitPane1.setDividerLocation(120);

    // group all together
    all.add(jToggleButton_1);
    all.add(jToggleButton_2);
    all.add(jToggleButton_3);
    all.add(jToggleButton_4);
    all.add(jToggleButton_5);
    all.add(jToggleButton_6);
    all.add(jToggleButton_6b);
    all.add(jToggleButton_7);
    all.add(jToggleButton_8);
    all.add(jToggleButton_9);
    all.add(jToggleButton_10);
    all.add(jToggleButton_11);
    all.add(jToggleButton_12);
    all.add(jToggleButton_13);
    all.add(jToggleButton_14);
    all.add(jToggleButton_22);
    all.add(jToggleButton_15);
    all.add(jToggleButton_16);
    all.add(jToggleButton_17);
    all.add(jToggleButton_18);
    all.add(jToggleButton_19);

    // This order sets the popup submenu order: User, Menu, Automation, Visual, System.
    taskLists.add(userList);
    taskLists.add(menuList);
    taskLists.add(automationList);
    taskLists.add(visualList);
    taskLists.add(systemList);

    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(jPanel3, BorderLayout.SOUTH);
    wp.add(jButton1, BorderLayout.WEST);
    jPanel3.add(wp, BorderLayout.WEST);
  }

  public BasicOS getObjectServer() {
    return m_objectServer;
  }

  /**
   * Gets a connection from the manager using the server's host, port, SSL flag and login, and
   * reads its version number. Version 7 or later gives true and leaves the connection with the
   * manager. An older server, version 6 for example, has its connection closed and gives false. A
   * null connection raises an exception naming the server.
   */
  public static boolean isOSCompatible(OS objectServer) throws Exception {
    boolean compatible = false;
    Connection osConn = null;
    String osName = null;
    String portName = null;
    boolean enableSSL = false;
    String username = null;
    String password = null;
    int version = 0;

    osName = objectServer.getHost().getName();
    portName = objectServer.getPort() + "";
    enableSSL = objectServer.isSsl();
    username = objectServer.getLoginUserName();
    password = objectServer.getLoginPassword();

    osConn = ObjectServerConnect.getManager().
        getConnection(osName, portName, enableSSL, username, password);

    // check to see if an ok connection was obtained from the ObjectServerConnect manager.
    if (osConn == null) {
      throw new Exception("failed to connect to " + ObjectServer + " " +
                          objectServer.getName());
    }
    else {
      version = MetaData.getOSVersion(osConn);

      if (version >= 7) {
        compatible = true;
      }
      else {
        ObjectServerConnect.getManager().closeConnection(osName, portName,
            username, password);
      }
    }
    return compatible;
  }

  /**
   * Connects this editor to the given server and checks that text can pass between the UI and
   * server encodings. A non-server object, a missing connection or any failure gives false. On
   * success it registers with the connection, shows the session in the status bar with an SSL icon
   * when the connection uses SSL, prepares the character-set encoder, may add the Channels button
   * and builds the item map. The result then depends on the encoding checks, unless the
   * disable.validate.I18N system property is true.
   */
  public boolean configureObject(Object obj) {
    try {
      Connection osConn = null;
      String osName = null;
      String portName = null;
      String username = null;
      String password = null;

      // load singleton
      I18NCharacterSetManager.getInstance();
      ConfigurationContext.getPluginLoader().registerPluginListener(this);

      // The superclass receives the object first; m_objectServer is then read back through getOS.
      super.configureObject(obj);

      if (obj instanceof BasicOS) {
        m_objectServer = (BasicOS) super.getOS();

        ConfigurationContext.setCurrentObjectServerNode(m_objectServer);

        try {
          osName = m_objectServer.getHost().getName();
          portName = m_objectServer.getPort() + "";
          username = m_objectServer.getLoginUserName();
          password = m_objectServer.getLoginPassword();

          // Unlike isOSCompatible, this lookup passes no SSL flag.
          osConn = ObjectServerConnect.getManager().
              getConnection(osName, portName, username, password);

          // no connection obtained from the ObjectServerConnect manager.
          if (osConn == null) {
            // Shows a not-connected status with the server name, host and port.
            statusLabel.setText(" " + m_objectServer.getName() + " " + m_objectServer.getHost().getName() + " " + m_objectServer.getName() +
                                " " + m_objectServer.getPort() + " not connected"
                                );
            return false;
          }
          else {
            // register the mdi editor with the connection we obtained
            osc.registerWithConnection(this, osConn);

            // The icon reflects whether the connection actually obtained uses SSL.
            if (osc.isSSLConnection(osConn) == true) {
              statusLabel.setIcon(sslIcon);
            }
            else {
              statusLabel.setIcon(null);
            }

            statusLabel.setText(" Session " + m_objectServer.getName() + " on " +
                                m_objectServer.getHost().getName() + ":" +
                                m_objectServer.getPort() +
                                "  as " +
                                m_objectServer.getLoginUserName());

            // fill cache of tables and fields
            m_objectServer.getMetaData();

            // Given the live connection, so it runs only on this branch.
            I18NCharacterSetManager.getInstance().
                initialiseCharSetEncoder(osConn);

            // install the channels editor if supported
            checkAndInstallAENSupported();

            m_objectServer.getMetaData();
            // Built last, after the metadata, encoder and Channels steps have finished.
            itemToDataMap = new ItemToOSDataMap(osc, osConn);
          }
        }
        catch (Exception ex) {
          // A failure in any of the steps above is logged, reported in a dialog, shown in the
          // status bar, and gives false.
          Lib.log(Lib.WARNING, "NCOAdminPanel: Failed to contact server", ex);
          ConfigurationContext.displayInformationMessage(JOptionPane.
              INFORMATION_MESSAGE,
              "Connection to " + m_objectServer.getName() + " failed.");
          statusLabel.setText(" Connection " + m_objectServer.getName() + " on " +
                              m_objectServer.getHost().getName() + ":" +
                              m_objectServer.getPort() +
                              "  as " +
                              m_objectServer.getLoginUserName() +
                              " failed.");

          return false;
        }

        // Lets the encoding checks below be skipped through a system property.
        if (Lib.isTrue(System.getProperty("disable.validate.I18N", ""))) {
          return true;
        }

        // When the server cannot convert character sets, a closed connection gives false; an open
        // one shows a warning and still returns true.
        if (!I18NCharacterSetManager.getInstance().
            isCharSetConversionSupported(osConn)) {

          if (osConn.isClosed()) {
            return false;
          }

          ShowDialog.showWarning(null, "MultiByteEncoding Integrity Check ",
                                 getOS() + CCENS_MSG, true);
          return true;
        }
        else {

          // Otherwise the UI encoding and the server encoding are tested as a pair. A disallowed
          // pair asks the user: yes shows a data-loss warning and returns true, no returns false.
          // An allowed pair returns true at once.
          boolean isCSEAllowed = I18NCharacterSetManager.getInstance().
              isCSEMapAllowed(this.UI_CHARACTER_SET_ENCODING,
                              I18NCharacterSetManager.getInstance().
                              getOSCharacterSetEncoding(osConn));
          if (!isCSEAllowed) {
            isCSEAllowed = ShowDialog.askYesNo(null, "Data Integrity Check",
                                               "Possible CharacterSet Incompatability between\n" + OEM.getProductId() +
                                               " (" +
                                               this.UI_CHARACTER_SET_ENCODING +
                                               ") and \n" +
                                               OEM.ObjectServer + " " + getOS() +
                                               " (" + I18NCharacterSetManager.
                                               getInstance().
                                               getOSCharacterSetEncoding(osConn) +
                                               ")"
                                               + "\n\nDo you want to continue?");

            if (isCSEAllowed) {
              ShowDialog.showWarning(null, "Data Integrity Check",
                                     "You elected to connect two possibly inoperable Character Set Encodings, data loss may result.");
              return isCSEAllowed;
            }
            return isCSEAllowed;
          }
          return isCSEAllowed;
        }
      }

      // Objects that are not BasicOS are refused.
      return false;
    }
    catch (Exception e) {
      return false;
    }
  }

  /**
   * Removes this editor from the connection registration made in configureObject when the object
   * is collected.
   */
  protected void finalize() throws Throwable {
    osc.unregisterWithConnection(this);
    super.finalize();
  }

  /**
   * Creates the fixed navigation buttons, each with its label, the class name of its editor, a 48
   * by 48 icon, this editor and the bg group. activateLastButton, getEditorWithLabel,
   * fireToggleButton and the popup menu all match against the label text.
   */
  private void installPanels() {
    jToggleButton_19 = new JmToggleButton("User Defined Signals",
                                          "com.velvedex.centralconfig.editors.UserSignalsEditor",
                                          panelIcon_19, this, bg);

    jToggleButton_18 = new JmToggleButton("Users",
                                          "com.velvedex.centralconfig.editors.UsersEditor",
                                          panelIcon_18, this, bg);

    jToggleButton_16 = new JmToggleButton("Groups",
                                          "com.velvedex.centralconfig.editors.GroupsEditor",
                                          panelIcon_16, this, bg);

    jToggleButton_17 = new JmToggleButton("Roles",
                                          "com.velvedex.centralconfig.editors.RolesEditor",
                                          panelIcon_17, this, bg);

    jToggleButton_15 = new JmToggleButton("Restriction Filters",
                                          "com.velvedex.centralconfig.editors.RestrictionFiltersEditor",
                                          panelIcon_15, this, bg);

    jToggleButton_12 = new JmToggleButton("Menus",
                                          "com.velvedex.centralconfig.editors.MenusEditor",
                                          panelIcon_12, this, bg);

    jToggleButton_8 = new JmToggleButton("Tools",
                                         "com.velvedex.centralconfig.editors.ToolsEditor",
                                         panelIcon_8, this, bg);

    jToggleButton_6 = new JmToggleButton("Prompts",
                                         "com.velvedex.centralconfig.editors.PromptsEditor",
                                         panelIcon_6, this, bg);

    jToggleButton_11 = new JmToggleButton("Trigger Groups",
                                          "com.velvedex.centralconfig.editors.TriggerGroupsEditor",
                                          panelIcon_11, this, bg);

    jToggleButton_10 = new JmToggleButton("Triggers",
                                          "com.velvedex.centralconfig.editors.TriggersEditor",
                                          panelIcon_10, this, bg);

    jToggleButton_9 = new JmToggleButton("Procedures",
                                         "com.velvedex.centralconfig.editors.ProceduresEditor",
                                         panelIcon_9, this, bg);

    jToggleButton_3 = new JmToggleButton("Conversions",
                                         "com.velvedex.centralconfig.editors.ConversionsEditor",
                                         panelIcon_3, this, bg);

    jToggleButton_5 = new JmToggleButton("Colors",
                                         "com.velvedex.centralconfig.editors.ColoursEditor",
                                         panelIcon_5, this, bg);

    jToggleButton_7 = new JmToggleButton("ColumnVisuals",
                                         "com.velvedex.centralconfig.editors.ColumnVisualsEditor",
                                         panelIcon_7, this, bg);

    jToggleButton_4 = new JmToggleButton("Classes",
                                         "com.velvedex.centralconfig.editors.ClassesEditor",
                                         panelIcon_4, this, bg);

    jToggleButton_1 = new JmToggleButton("Properties",
                                         "com.velvedex.centralconfig.editors.PropertiesEditor",
                                         panelIcon_1, this, bg);

    jToggleButton_2 = new JmToggleButton("Databases",
                                         "com.velvedex.centralconfig.editors.DatabasesEditor",
                                         panelIcon_2, this, bg);

    jToggleButton_13 = new JmToggleButton("Log Files",
                                          "com.velvedex.centralconfig.editors.FilesEditor",
                                          panelIcon_13, this, bg);

    jToggleButton_14 = new JmToggleButton("SQL",
                                          "com.velvedex.centralconfig.swing.SquirtSQL",
                                          panelIcon_14, this, bg);

    jToggleButton_22 =
        new JmToggleButton("Connections",
                           "com.velvedex.centralconfig.editors.OSConnectionsPanel",
                           panelIcon_22, this, bg);
  }

  private String getPanelFileName() {
    return fileName;
  }

  /**
   * Unwraps a dragged tree node and configures from its user object.
   */
  public boolean configureObject(JmDraggableNode node) {
    return configureObject(node.getUserObject());
  }

  /**
   * When the event comes from a sub-editor, its tab label is remembered and saved to user
   * preferences, so the next construction reselects it. The sub-editor is then reconfigured
   * against the current server.
   */
  public void dataChanged(EditorShownEvent event) {
    if (event.getSource() instanceof DefaultEditor) {
      lastSelectedButton = ( (DefaultEditor) event.getSource()).getTabLabel();
      Lib.setPersonalAttributeString("ui.preferences",
          "last.selected.nco_admin.panel", lastSelectedButton);
      ( (DefaultEditor) event.getSource()).configureObject(m_objectServer);
    }
  }

  /**
   * Marks this server as the current node before the shown sub-editor is reconfigured against it.
   */
  public void panelShown(EditorShownEvent event) {

    ConfigurationContext.setCurrentObjectServerNode(m_objectServer);

    if (event.getSource() instanceof DefaultEditor) {
      String s = ( (DefaultEditor) event.getSource()).getTabLabel();
      ( (DefaultEditor) event.getSource()).configureObject(m_objectServer);
    }
  }

  public void panelHidden(EditorShownEvent event) {}

  /**
   * Forwards editor events to the currently shown editor.
   */
  public void editorEventFired(JmEditorEvent jme) {
    // ed stays null until the first sub-editor is shown, so earlier events go nowhere.
    if (getDefaultEditor() != null) {
      getDefaultEditor().editorEventFired(jme);
    }
  }

  public DefaultEditor getDefaultEditor() {
    return ed;
  }

  /**
   * Searches the component tree depth-first for a Printable. A DatabasesEditorPanel ends its
   * branch with false. The first Printable found is stored in currentPrintable and stops the
   * search. Any exception gives false.
   */
  protected boolean hasPrintable(JComponent c) {
    boolean has = false;

    try {
      if (c instanceof DatabasesEditorPanel) {
        return false;
      }
      else if (c instanceof Printable) {
        currentPrintable = (Printable) c;
        has = true;
        return true;
      }

      int cc = c.getComponentCount();

      for (int i = 0; i < cc; i++) {
        has = hasPrintable( (JComponent) c.getComponent(i));
        if (has) {
          return has;
        }
      }
    }
    catch (Exception ee) {
      return false;
    }

    return has;
  }

  /**
   * Replaces the sub-editor in the card panel with jp. The busy indicator is set first and always
   * cleared in finally, including on the early return when the server connection is gone. The old
   * panel unhooks its listeners before it is removed, and the new one hooks its listeners before
   * configureObject. jp must be both a DefaultEditor and an MdiUplinkable; otherwise a cast fails
   * and the error is logged.
   */
  public void showSubEditor(JPanel jp) {

    try {
      // show busy
      ConfigurationContext.showWorking(true);
      // clear any selected components
      ConfigurationContext.clearSelection();

      // The current printable is dropped before the connection check, so this happens even when
      // the check fails.
      ConfigurationContext.deRegisterPrintable(ConfigurationContext.
                                               getCurrentPrintable());
      if (isOSConnectionOk() == false) {
        return;
      }

      cardPanel.invalidate();

      ConfigurationContext.setCurrentObjectServerNode(m_objectServer);

      if (lastPanel != null) {
        ( (DefaultEditor) lastPanel).unhookListeners();
        cardPanel.removeAll();
      }

      lastPanel = jp;
      lastPanel.setOpaque(false);
      cardPanel.setLayout(borderLayout2);
      cardPanel.add(lastPanel, BorderLayout.CENTER);

      ed = ( (DefaultEditor) jp);
      ed.getTabLabel();

      ed.hookListeners();
      ed.configureObject(m_objectServer);

      // The manager is cleared first and given the new editor only after its uplink toolbar has
      // been set.
      MdiUplinkManager.getInstance().setActive(null);
      currentUplinkable = (MdiUplinkable) jp;
      setUplinkToolBar(currentUplinkable.getUplinkToolBar());
      MdiUplinkManager.getInstance().setActive(currentUplinkable);

      // notify the container
      cardPanel.revalidate();
      cardPanel.getParent().repaint();
      cardPanel.requestFocus(false);

      cardPanel.requestFocus();
      cardPanel.requestFocusInWindow();

      // The print target becomes the first Printable inside jp, or null when there is none.
      if (hasPrintable(jp)) {
        ConfigurationContext.
            deRegisterPrintable(ConfigurationContext.getCurrentPrintable());
        ConfigurationContext.registerPrintable(currentPrintable);
      }
      else {
        ConfigurationContext.
            deRegisterPrintable(ConfigurationContext.getCurrentPrintable());
        ConfigurationContext.registerPrintable(null);
      }
    }
    catch (Exception yy) {
      Lib.log(Lib.ERROR, "NCOAdminPanel.showSubEditor: ", yy);
    }
    finally {
      // show not busy
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Returns false when os, its host or osc is null, or when the manager yields no connection for
   * that host, port and login.
   */
  public boolean isOSConnectionOk() {

    if (os == null || os.getHost() == null || osc == null) {
      return false;
    }

    if (osc.getConnection(os.getHost().getName(),
                          os.getPort() + "",
                          os.getLoginUserName(),
                          os.getLoginPassword()) == null) {
      return false;
    }
    else {
      return true;
    }
  }

  void cardPanel_componentAdded(ContainerEvent e) {
  }

  /**
   * Acts only on Ctrl plus Right with no other modifier, because the modifiers must equal
   * CTRL_MASK exactly. Every table under the card panel that is showing then expands its columns
   * to fit.
   */
  void cardPanel_keyReleased(KeyEvent e) {
    if ( (e.getKeyCode() == KeyEvent.VK_RIGHT
       && e.getModifiers() == KeyEvent.CTRL_MASK)) {
      Vector all = Lib.getJmTables(new Vector(), this.cardPanel);

      for (int i = 0; i < all.size(); i++) {
        if ( ( (JmTable) all.elementAt(i)).isShowing()) {
          ( (JmTable) all.elementAt(i)).expandColumnsToFit(false);
        }
      }
    }
  }

  /**
   * Login changes reach the shown sub-editor only if it is itself a LoginStatusListener.
   */
  public void logon(String user, TypedHashtable Caps) {
    if (getDefaultEditor() instanceof LoginStatusListener)
      ( (LoginStatusListener) getDefaultEditor()).logon(user, Caps);
  }

  public void logoff(String user, TypedHashtable Caps) {
    if (getDefaultEditor() instanceof LoginStatusListener)
      ( (LoginStatusListener) getDefaultEditor()).logoff(user, Caps);
  }

  /**
   * Looks up a button by exact text, first in cacheMapping and otherwise by scanning the all group
   * and caching the match, then fires the button held in b.
   */
  void fireToggleButton(String text) {
    JmToggleButton b = null;

    if (cacheMapping.containsKey(text)) {
      b = (JmToggleButton) cacheMapping.get(text);
    }
    else {
      boolean is = false;

      for (Enumeration e = all.getElements(); (e.hasMoreElements()) && (!is); ) {
        b = (JmToggleButton) e.nextElement();

        if (b.getText().equals(text)) {
          cacheMapping.put(text, b);
          is = true;
        }
      }
    }

    if (b != null) {
      b.fire();
    }
  }

  /**
   * Handles a popup item. The item's parent popup was opened by its submenu, whose text names the
   * task list. All lists are collapsed, that one is expanded, and the button with the item's text
   * is fired.
   */
  void jMenuItem1_actionPerformed(ActionEvent e) {
    JMenuItem jmi = (JMenuItem) e.getSource();
    JPopupMenu jm = (JPopupMenu) jmi.getParent();
    JMenu ji = (JMenu) jm.getInvoker();

    closeAllTaskLists();

    JmTaskList taskList = getTaskList(ji.getText());
    taskList.setExpanded(true);

    fireToggleButton(jmi.getText());
  }

  /**
   * The popup is built on first use and then reused, so it lists the buttons present at that time;
   * it opens at the label's top-left corner.
   */
  public void statusLabel_mouseReleased(MouseEvent e) {
    if (men == null) {
      men = new JPopupMenu();

      addItems(men);
    }

    men.show(statusLabel, 0, 0);
  }

  /**
   * Acts only while the navigation bar is open and the release is a popup trigger or has the meta
   * flag, which AWT sets for the right button; the menu opens at the mouse position.
   */
  public void jButton1_mouseReleased(MouseEvent e) {
    if (!jButton1.isExpanded() || (!e.isPopupTrigger() && !e.isMetaDown())) {
      return;
    }

    if (men == null) {
      men = new JPopupMenu();

      addItems(men);
    }

    men.show(jButton1, e.getX(), e.getY());
  }
}


/**
 * Forwards key releases on the card panel to the editor.
 */
class NcoAdminPanel_cardPanel_keyAdapter
    extends java.awt.event.KeyAdapter {
  NcoAdminPanel adaptee;

  NcoAdminPanel_cardPanel_keyAdapter(NcoAdminPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void keyReleased(KeyEvent e) {
    adaptee.cardPanel_keyReleased(e);
  }
}


/**
 * Forwards component additions on the card panel to the editor.
 */
class NcoAdminPanel_cardPanel_containerAdapter
    extends java.awt.event.ContainerAdapter {
  NcoAdminPanel adaptee;

  NcoAdminPanel_cardPanel_containerAdapter(NcoAdminPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void componentAdded(ContainerEvent e) {
    adaptee.cardPanel_componentAdded(e);
  }
}


/**
 * Forwards mouse releases on the status label to the editor.
 */
class NcoAdminPanel_statusLabel_mouseAdapter
    extends java.awt.event.MouseAdapter {
  NcoAdminPanel adaptee;

  NcoAdminPanel_statusLabel_mouseAdapter(NcoAdminPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseReleased(MouseEvent e) {
    adaptee.statusLabel_mouseReleased(e);
  }
}


/**
 * Forwards mouse releases on the navigation toggle to the editor.
 */
class NcoAdminPanel_jButton1_mouseAdapter
    extends java.awt.event.MouseAdapter {
  NcoAdminPanel adaptee;

  NcoAdminPanel_jButton1_mouseAdapter(NcoAdminPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void mouseReleased(MouseEvent e) {
    adaptee.jButton1_mouseReleased(e);
  }
}


/**
 * Shared by every popup menu item; the editor tells the items apart by their text.
 */
class NcoAdminPanel_jMenuItem1_actionAdapter
    implements java.awt.event.ActionListener {
  NcoAdminPanel adaptee;

  NcoAdminPanel_jMenuItem1_actionAdapter(NcoAdminPanel adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.jMenuItem1_actionPerformed(e);
  }
}
