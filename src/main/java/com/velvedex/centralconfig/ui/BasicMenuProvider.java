/*
 * Builds a Swing menu bar, toolbar and context popups from a properties resource bundle, and sends
 * their clicks to JmAction objects. install() resets the lookup tables, reads the recorded
 * commands and calls loadMenus, which loads the bundle and turns the keys listed under $menubar
 * and $toolbar into menus, items and buttons. It reads suffixed keys such as Label, Type, Action,
 * Context and Accel, then registers a selection listener. A selection change passes through
 * syncMenus or setToolbarButtonAvaiability to setMenuAvaiability, which asks
 * isMenuItemApplicableForObject about each item; setMenuItemAvailable then copies the result onto
 * the toolbar button with the same action command. Most tables are static, so all instances share
 * them, and each new instance's install() replaces them.
 */
package com.velvedex.centralconfig.ui;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.actions.DelayedLoadAction;
import com.velvedex.centralconfig.common.BaseItem;
import com.velvedex.centralconfig.common.ConfigItem;
import com.velvedex.centralconfig.management.objects.Relation;
import com.velvedex.centralconfig.plugin.SelectionStatusListener;
import com.velvedex.centralconfig.services.TaskTimer;
import com.velvedex.centralconfig.util.GoNoGo;
import com.velvedex.centralconfig.util.Installable;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.centralconfig.util.MenuSystemProvider;
import com.velvedex.common.repository.Entity;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.ui.ObjectProxy;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.common.repository.util.VKeyCode;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * General processing class for menu attributes that are specified in a
 * properties file.
 */

public class BasicMenuProvider implements Installable, MenuSystemProvider {
    /** ButtonWidth */
    public static int ButtonWidth = 28;

    /** ButtonHeight */
    public static int ButtonHeight = 28;

    /** Edit menu label */
    static String m_s_edit = "Edit";

    /** Standard edit item labels copied into popup menus */
    static String m_s_copy = "COPY";

    /**
     * Like m_s_copy, compared case-insensitively with item text in addClassSpecificItems and
     * addStandardMenuItems. Items with any of these four labels are kept out of the class-specific
     * part of a popup and are copied from the edit menu instead.
     */
    static String m_s_paste = "PASTE";

    static String m_s_cut = "CUT";

    static String m_s_delete = "DELETE";

    /**
     * Built once when the class is initialised, from the 28 x 28 defaults, so later assignments to
     * ButtonWidth or ButtonHeight do not change it. createToolbarButton sets this one Dimension as
     * the size, preferred, minimum and maximum size of each toolbar button.
     */
    public static Dimension buttonDimension = new Dimension(ButtonWidth, ButtonHeight);

    // Action command to action
    private Hashtable commands;

    // MenuItem name to menu item
    private Hashtable menuItems;

    // Command to actual action
    private Hashtable cmdToAction;

    // Command to action Name
    private Hashtable cmdToCmdClassName;

    // Command to menu label
    private Hashtable cmdToLabel;

    /**
     * createMenu stores the menu whose resource key equals this token in uplinkMenu. syncMenu
     * leaves that menu alone, and addStandardMenuItems copies its enabled items into every popup.
     */
    private final static String UPLINK_MENU_KEY = "_UPLINK_";

    /**
     * Assigned by createMenubar inside loadMenus, so it is null until install has got that far.
     */
    private JMenuBar menubar;

    /**
     * Set by createMenu only when $menubar (or a submenu) names the _UPLINK_ key; otherwise it
     * stays null.
     */
    private JMenu uplinkMenu;

    /**
     * Assigned in createToolbar; detatch and uplink repaint it after an MDIUplink changes what it
     * shows.
     */
    private JToolBar toolbar;

    Properties properties;

    /**
     * Replaced with a BasicActionLogger in install before any menu is built. runAction calls
     * incrementActionCount on it for every action it runs, so it must not be null when a command
     * fires.
     */
    ActionLogger actionLogger = null;

    /**
     * Filled by installTaskLists with the tokens of $mainTaskGroups in resource order;
     * getTaskLists returns null until that method has run.
     */
    String[] mainTaskGroupList = null;

    /**
     * Snapshot of includedClassMenu taken at the end of loadMenus. Items stored with a Context
     * later are not added to popups unless createClassSpecificMenuArray runs again.
     */
    JMenuItem[] classSpecificMenuItems = null;

    /**
     * Holds the copies that addClassSpecificItems put into the current popup; each call forgets
     * the previous set before adding new ones.
     */
    private Vector transientMenuItems = new Vector();

    /**
     * This field and the next three are written together by establishUserGroupProfiles; each call
     * overwrites them, so they describe only the last key passed in, and a missing key leaves
     * null.
     */
    String _applicableGroup;

    String _applicableUser;

    String _excludedGroup;

    String _excludedUser;

    /**
     * Buttons registered through registerButtonNotPopup, kept free of duplicates by a contains
     * check; the Vector starts with room for three and grows by one.
     */
    Vector nonMenuToolBarButtons = new Vector(3, 1);

    /**
     * Updated by the SELECTION listener registered in loadMenus with the objectType of the first
     * selected node.
     */
    Object currentSelection = "";

    /**
     * Result of loadMenus as stored by install; false when building the menus threw.
     */
    boolean m_installed = false;

    /**
     * The single MDIUplink currently attached; uplink detaches the old one before replacing it,
     * and getMDIUplink returns it.
     */
    MDIUplink currentLink = null;

    /**
     * Created and installed at the start of install; stringToKey uses it to map key names to key
     * codes.
     */
    VKeyCode vk = null;

    /**
     * Action key to resource key, written by createMenuItem. getActionForCmd searches it
     * backwards, from resource key to action key.
     */
    static Hashtable actionToActionClass;

    /**
     * Group name to the ButtonGroup shared by toolbar toggle buttons; getButtonGroup also writes a
     * fresh group here for each radio menu group it touches.
     */
    static Hashtable toggleButtonGroups;

    /**
     * Toggle menu item to the toolbar toggle button with the same action command.
     * syncToggleButtonsWithMenuItems fills it, and menuItemActionListener reads it so that
     * clicking the menu item also updates the button.
     */
    static Hashtable tglMenuItemsToButtons;

    /**
     * Group name to the ButtonGroup of the radio menu items built from a Group key;
     * getRadioButtonGroups lists its keys.
     */
    static Hashtable buttonGroups;

    /**
     * Read by getMenu(JMenuItem), which scans its values for the menu that directly contains an
     * item.
     */
    static Hashtable installedMenus;

    /**
     * Action command to toolbar button, written by createToolbarButton. setToolBarButtonFor looks
     * buttons up here, so a menu item's enabled state reaches the button that shares its action
     * command.
     */
    static Hashtable m_toolBarButtons;

    /**
     * Value of a group's ToolBarLabel key to the Vector of components created for that group.
     * setToolbarAvailable and getToolBarGroupItems read it.
     */
    static Hashtable m_toolBarGroups;

    /**
     * Menu item to the Vector of names from its Context key, built by storeContext.
     * isMenuItemApplicableForObject and menuItemSpecificForClass match the selected type against
     * it.
     */
    static Hashtable applicableClasses;

    /**
     * Menu item to a Vector of type names the item does not apply to.
     * isMenuItemApplicableForObject consults it only when the item has no applicable list.
     */
    static Hashtable excludedClasses;

    /**
     * Menu item to the GoNoGo built from its GoNoGo key. When an item has one,
     * setMenuItemAvailable uses its answer in place of the requested state.
     */
    static Hashtable goNoGoNotifiers;

    /**
     * Context name to action key for items that define IsDoubleClick. If several such items list
     * the same context, the one created last wins.
     */
    static Hashtable doubleClickActions;

    /**
     * Menu item to the raw value of its PopupAction key.
     */
    static Hashtable onPopup;

    /**
     * Resource key to Task value, plus the special "$$TASKORDER" key that maps to a Vector of
     * those resource keys in first-seen order.
     */
    static Hashtable taskListActions;

    /**
     * createMenu points these at the menus defining EditHolder and WindowHolder. If several menus
     * define the key, the last one built wins, and either field stays null if no menu does.
     */
    static JMenu emenu = null, windowHolder = null;

    /**
     * One shared placeholder action. getAction registers it for every unknown command, and
     * doActionCommand treats finding it as the cue to load the real class through rtLoadAction.
     */
    static JmAction delayedLoadAction = new DelayedLoadAction();

    /**
     * JToggleButtons made by createToolbarButton for commands that also have a check or radio menu
     * item.
     */
    static Vector toggleButtons;

    /**
     * Every check and radio item made by createMenuItem, in creation order.
     */
    static Vector toggleMenuItems;

    /**
     * Items that have a Context key, added by storeContext; this makes them class-sensitive.
     */
    static Vector includedClassMenu;

    static Vector excludedClassMenu;

    /**
     * Items whose RequiresSelection key is true. These are disabled when nothing is selected, and
     * they are the only items the class lists can disable.
     */
    static Vector itemsRequiringSelection;

    /**
     * Each item createMenuItem registered with an action; isMenuItemApplicableForObject rejects
     * any item missing from this list.
     */
    static Vector varifiedActionItems;

    /**
     * Items that have an IsPopup key. Having the key is enough, whatever its value, and
     * addStandardMenuItems copies every non-hidden one into each popup.
     */
    static Vector popupMenuItems;

    /**
     * Receives the items marked Hidden. loadMenus appends it to the menu bar as the last menu and
     * disables it.
     */
    private static JMenu hiddenMenu;

    /**
     * Items whose Hidden key is present and not false. createMenu puts them in hiddenMenu, and
     * popup builders skip them.
     */
    static Vector hiddenComponents;

    /**
     * Overwritten by createMenu with the class-relative URL of each menu's Image key.
     */
    URL _url = null;

    /**
     * When true, setMenuItemAvailable and setToolBarButtonFor also set visibility to match the
     * enabled state. install fills it from the hideDisabledMenuItems preference, and
     * setShowDisabledMenuItems stores its argument here unchanged.
     */
    boolean hidingDisabledItems = false;

//////////////////////////////////////////////////////////////////////////////
// ICONS
//////////////////////////////////////////////////////////////////////////////
    final ImageIcon vlineIcon = IconLib.getImageIcon("resources/vline.gif");

    /**
     * Drawn by createDotBar for ':' tokens inside a toolbar group.
     */
    final ImageIcon dotlineIcon = IconLib.getImageIcon("resources/dotline.gif");

    /**
     * Fallback icon when loading or scaling a menu item's image throws.
     */
    final ImageIcon blankIcon = IconLib.getImageIcon("resources/blank.gif");

//////////////////////////////////////////////////////////////////////////////

    private ResourceBundle resources = null;

    /**
     * Base name passed to ResourceBundle.getBundle, which picks the best match for the default
     * locale.
     */
    private String resourceFilename = "com.velvedex.centralconfig.util.props.ActionManager";

    /**
     * Scratch field reused by every setToolBarButtonFor call; between calls it holds the last
     * button looked up.
     */
    AbstractButton _setToolBarButtonForButton = null;

    String _setToolBarButtonForButtonAction = "";

    /**
     * Copies made for the current popup by addStandardMenuItems; their listeners are stripped and
     * the list cleared at the start of the next call.
     */
    Vector popupTransientMenuItems = new Vector();

    /**
     * One popup shared across calls; createPopupMenuForClass empties and refills it each time
     * rather than creating a new one.
     */
    public JPopupMenu m_popupMenu = null;

    /**
     * Static, so the skip-if-unchanged check in syncToolbarButtons is shared by all instances.
     */
    private static Object lastSelectionObject = null;

    JMenu sequencedmenu = null;

    // Separator tokens in the menu and toolbar resources
    String UBAR = "_";

    /**
     * HBAR adds a separator inside a menu and a 3-pixel gap inside a toolbar group. VBAR adds a
     * vertical line between 1- and 2-pixel struts, CBAR adds the dotted line, and a trailing UBAR
     * marks a submenu key.
     */
    String HBAR = "-";

    String VBAR = "|";

    String CBAR = ":";

    static ButtonUI defUI = new BasicButtonUI();

    /** getActionLogger */
    public ActionLogger getActionLogger() {
        return actionLogger;
    }

    /**
     *
     * @param actionLogger ActionLogger
     */
    public void setActionLogger(ActionLogger actionLogger) {
        this.actionLogger = actionLogger;
    }

    /**
     *
     * @return the menu command history
     */
    public Vector getRecordedActions() {
        // Returns the live Vector, so changes made through it are not persisted until recordAction
        // or eraseAction next calls saveActions.
        return recordedActions;
    }

    /**
     *
     * @param m JMenuBar
     * @param m0 JMenu
     */
    public void addMenu(JMenuBar m, JMenu m0) {
        // These add and remove wrappers pass straight through to Swing; loadMenus and
        // createMenubar use addMenu.
        m.add(m0);
    }

    /**
     *
     * @param m JMenuBar
     * @param m0 JMenu
     */
    public void removeMenu(JMenuBar m, JMenu m0) {
        m.remove(m0);
    }

    /**
     *
     * @param m JMenu
     * @param m0 JMenu
     */
    public void addSubMenu(JMenu m, JMenu m0) {
        m.add(m0);
    }

    /**
     *
     * @param m JMenu
     * @param m0 JMenu
     */
    public void removeSubMenu(JMenu m, JMenu m0) {
        m.remove(m0);
    }

    /**
     *
     * @param m JMenu
     * @param m0 JMenuItem
     */
    public void addMenuItem(JMenu m, JMenuItem m0) {
        m.add(m0);
    }

    /**
     *
     * @param m JMenu
     * @param m0 JMenuItem
     */
    public void removeMenuItem(JMenu m, JMenuItem m0) {
        m.remove(m0);
    }

    /**
     * Standard constructor.
     */
    public BasicMenuProvider() {
        // Instance field initialisers, including the listeners declared near the end of the class,
        // run before this body, so install can attach them. A subclass that overrides getActions
        // or createTool must not rely on its own fields here, because install runs from this
        // superclass constructor before they are set.
        install();
    }

    /**
     * Writes to standard output, not to the ConfigurationContext logger used elsewhere.
     */
    static void output(String s) {
        System.out.println(s);
    }

    /** detailActions */
    public static void detailActions() {
        Lib._Assert(false, "implementation");
    }

    /**
     *
     * @param s String
     */
    public void doPopupAction(String s) {
    }

    /**
     * Declares the four system relations that installTaskLists links task lists with; it must run
     * before any of those addRelationship calls.
     */
    private void installRelations() {
        ConfigurationContext.getRelationManager().newSystemRelation(Relation.ONE_TO_ONE, "CURRENT_LABEL", "LABEL_FOR");
        ConfigurationContext.getRelationManager().newSystemRelation(Relation.ONE_TO_MANY, "TASKLISTS", "TASK_LIST");
        ConfigurationContext.getRelationManager().newSystemRelation(Relation.ONE_TO_MANY, "SELECTED_TASKLIST", "IS_SELECTED");
        ConfigurationContext.getRelationManager().newSystemRelation(Relation.ONE_TO_MANY, "TASKLIST", "SUBTASK_OF");
    }

    /**
     * getTaskLists
     *
     * @return String[]
     */
    public String[] getTaskLists() {
        return mainTaskGroupList;
    }

    /**  installTaskLists */
    public void installTaskLists() {
        // Relations first, so every relationship name used below already exists.
        installRelations();

        String token = getResourceString("$mainTaskGroups");
        // The space-separated group keys under $mainTaskGroups; a copy is kept for getTaskLists.
        String token0[] = Lib.tokenize(token);

        mainTaskGroupList = new String[token0.length];

        System.arraycopy(token0, 0, mainTaskGroupList, 0, token0.length);

        String currentTabLabel = "";
        String t1 = null;
        String t2 = null;

        // Walks the groups from last to first, so for "A B C" the relations are added for C, then
        // B, then A.
        for (int c = token0.length - 1; c > -1; c--) {
            currentTabLabel = getResourceString(token0[c] + "Label");
            t1 = getResourceString(token0[c] + "Selected");

            // Selected is optional; only a true value links the group into SELECTED_TASKLIST, with
            // the relation manager itself as the source object.
            if (t1 != null) {
                if (Lib.isTrue(t1)) {
                    ConfigurationContext.getRelationManager().addRelationship("SELECTED_TASKLIST",
                            ConfigurationContext.getRelationManager(),
                            token0[c]);
                }
            }

            // Each group becomes a TASKLISTS child of $mainTaskGroups and gets its <group>Label
            // text as CURRENT_LABEL.
            ConfigurationContext.getRelationManager().addRelationship("TASKLISTS", "$mainTaskGroups", token0[c]);
            ConfigurationContext.getRelationManager().addRelationship("CURRENT_LABEL", token0[c], currentTabLabel);

            String token1 = "";

            // <group>TaskGroups lists the subgroups. Each one gets a TASKLIST link from its
            // parent, an optional selection link and its own label relation.
            token1 = getResourceString(token0[c] + "TaskGroups");

            t2 = "";

            String t0[] = Lib.tokenize(token1);

            for (int c0 = 0; c0 < t0.length; c0++) {
                ConfigurationContext.getRelationManager().addRelationship("TASKLIST", token0[c], t0[c0]);

                t2 = getResourceString(t0[c0] + "Selected");

                if (t2 != null) {
                    if (Lib.isTrue(t2)) {
                        ConfigurationContext.getRelationManager()
                                .addRelationship("SELECTED_TASKLIST",
                                ConfigurationContext.getRelationManager(),
                                t0[c0]);
                    }
                }

                ConfigurationContext.getRelationManager().addRelationship("CURRENT_LABEL", t0[c0] + "", getResourceString(t0[c0] + "Label"));
            }
        }
    }

    /**
     *
     * @param s String
     */
    public void doAction(String s) {
        // Keyed by resource key, not by action command; an unknown key does nothing, and a known
        // one runs with a null ActionEvent.
        JmAction a = (JmAction) cmdToAction.get(s);

        if (a != null) {
            runAction(a);
        }
    }

    /**
     * Times the action with TaskTimer under its toString name and counts it by class name. If the
     * action throws, the error is logged and the working indicator is switched off, and the
     * stopTask call after actionPerformed is not reached.
     */
    private void runAction(JmAction action, ActionEvent e) {
        try {
            TaskTimer.startTask(action + "");
            actionLogger.incrementActionCount(action.getClass().getName());

            action.actionPerformed(e);

            TaskTimer.stopTask(action + "");

        } catch (Exception e0) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "BasicMenuProvider.runAction", "Exception: " + e0.getMessage());
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Actions reached this way, through doAction, must accept a null event.
     */
    private void runAction(JmAction action) {
        runAction(action, null);
    }

    /**
     * Loads resources from class's package.
     */
    public void loadResources() {
        // Create resource bundle
        try {
            // The cast means the bundle must be properties-based; a class-based bundle would raise
            // ClassCastException, which this catch does not handle.
            resources = (PropertyResourceBundle)
                    ResourceBundle.getBundle(resourceFilename);
        } catch (MissingResourceException mre) {
            // A missing bundle ends the JVM with status 1 after logging, so loadMenus only runs
            // its menu building with resources loaded.
            mre.printStackTrace();
            System.err.println();

            Lib.log(Lib.WARNING, "BasicMenuProvider :: loadResources properties " + resourceFilename + " not found" + mre.getMessage());

            System.exit(1);
        }
    }

    /** createClassSpecificMenuArray */
    public void createClassSpecificMenuArray() {
        // After trimToSize the capacity equals the size, so capacity() can serve as the element
        // count when copying into the array.
        includedClassMenu.trimToSize();

        classSpecificMenuItems = new JMenuItem[includedClassMenu.capacity()];

        for (int c = 0; c < includedClassMenu.capacity(); c++) {
            classSpecificMenuItems[c] = (JMenuItem) includedClassMenu.elementAt(c);
        }
    }

    /**
     *
     * @param d JMenuItem
     * @param s String
     * @return boolean
     */
    public boolean menuItemSpecificForClass(JMenuItem d, String s) {

        // f is the result and g keeps the search going. The result is true as soon as one Context
        // name equals s ignoring case. Example: contexts [Server, Agent] with s = "agent" give
        // false, then true, and the loop stops. An item with no Context list returns false.
        boolean f = false;
        boolean g = true;

        Vector a = null;

        String l = d.getText();

        try {
            // Hashtable throws NullPointerException for a null key; the empty catch turns that
            // into "no list".
            a = (Vector) applicableClasses.get(d);
        } catch (Exception e) {
        }

        if (a != null) {
            String s2 = null;
            Enumeration enumx = a.elements();

            while (enumx.hasMoreElements() && g) {

                s2 = (String) enumx.nextElement();

                try {
                    // A null s simply compares unequal; a null entry in the list throws, which is
                    // logged and counted as a mismatch.
                    if (s2.equalsIgnoreCase(s)) {
                        f = true;
                        g = false;
                    } else {
                        f = false;
                    }
                } catch (Exception e) {
                    f = false;

                    ConfigurationContext.getLogger().logSystem(Logger.ERROR, "BasicMenuProvider.menuItemSpecificForClass", "Exception: " + e.getMessage());
                }
            }
        }

        return f;
    }

    /**
     *
     * @param k String
     * @param m JMenuItem
     */
    public void establishUserGroupProfiles(String k, JMenuItem m) {
        // Each missing key stores null; the item argument plays no part in the lookups.
        _applicableGroup = getResourceString(k + "ApplicableGroup");
        _applicableUser = getResourceString(k + "ApplicableUser");
        _excludedGroup = getResourceString(k + "ExcludedGroup");
        _excludedUser = getResourceString(k + "ExcludedUser");
    }

    /**
     *
     * @param m JMenuItem
     * @return JMenuItem
     */
    JMenuItem configureMenuItem(JMenuItem m) {
        // Makes a fresh plain JMenuItem, so a check or radio source keeps its selected state but
        // loses its type. setAction first copies properties from the Action, then the setters
        // below overwrite text, icon, enabled and tooltip with the source item's values. setAction
        // also adds the Action as a listener, next to menuItemActionListener.
        JMenuItem m0 = new JMenuItem();

        m0.addActionListener(menuItemActionListener);
        m0.setAccelerator(m.getAccelerator());
        m0.setAction(m.getAction());
        m0.setActionCommand(m.getActionCommand());
        m0.setSelected(m.isSelected());
        m0.setEnabled(m.isEnabled());
        m0.setIcon(m.getIcon());
        m0.setText(m.getText());
        m0.setToolTipText(m.getToolTipText());
        return m0;
    }

    /**
     *
     * @param m JPopupMenu
     * @param s String
     */
    public void addClassSpecificItems(JPopupMenu m, String s) {
        // Only forgets the previous copies; createPopupMenuForClass removes them from the popup
        // with removeAll before this runs.
        transientMenuItems.removeAllElements();

        for (int c = 0; c < classSpecificMenuItems.length; c++) {
            // Uses the Context list of the original item. A copy is added only if its label is not
            // one of the four edit labels and the source was enabled when copied.
            if (menuItemSpecificForClass(classSpecificMenuItems[c], s)) {
                JMenuItem m0 = configureMenuItem(classSpecificMenuItems[c]);

                if (!m0.getText().equalsIgnoreCase(m_s_cut)) {
                    if (!m0.getText().equalsIgnoreCase(m_s_copy)) {
                        if (!m0.getText().equalsIgnoreCase(m_s_paste)) {
                            if (!m0.getText().equalsIgnoreCase(m_s_delete)) {
                                if (m0.isEnabled() && !isMemberOfHiddenComponents(m0)) {

                                    m.add(m0);
                                    // The copy's tooltip stays set but is kept out of
                                    // ToolTipManager; the tooltip text is meant for the status
                                    // line shown by jMenuItem1_mouseEntered.
                                    ToolTipManager.sharedInstance().unregisterComponent(m0);
                                    transientMenuItems.addElement(m0);

                                    m0.addMouseListener(mima);
                                }
                            }
                        }
                    }
                }
            }
        }

        // trimToSize drops the spare capacity once the copies for this popup are known.
        transientMenuItems.trimToSize();
    }

    /**
     *
     * @param o Object
     * @param m JMenu
     */
    public void addObjectSpecificItems(Object o, JMenu m) {
        //this supports objects that can add items to the context menu dynamically.

        if (o instanceof ConfigItem) {
            // The object's own items are added directly, not copied, and only the enabled ones.
            JMenuItem[] k = ((ConfigItem) o).getJMenuItems();

            for (int c = 0; c < k.length; c++) {
                if (k[c].isEnabled()) {
                    m.add(k[c]);
                }
            }
        }
    }

    /**
     *
     * @param m MDIUplink
     */
    public void detatch(MDIUplink m) {
        // Repaints so the toolbar reflects what the detached link changed.
        m.deactivate();
        getToolbar().repaint();
    }

    /**
     *
     * @param j JButton
     */
    public void registerButtonNotPopup(JButton j) {
        // Vector.contains uses equals, so registering the same button twice leaves one entry.
        if (!nonMenuToolBarButtons.contains(j)) {
            nonMenuToolBarButtons.addElement(j);
        }
    }

    /**
     *
     * @param m MDIUplink
     */
    public void uplink(MDIUplink m) {
        // Detaching the old link before storing the new one keeps at most one MDIUplink attached.
        // The new link then gets the menu bar, toolbar and help, in that order.
        if (currentLink != null) {
            detatch(currentLink);
        }

        currentLink = m;

        m.uplinkMenus(this.getMenubar());
        m.uplinkToolBar(getToolbar());
        m.uplinkHelp();
        getToolbar().repaint();

    }

    public MDIUplink getMDIUplink() {
        return currentLink;
    }

    /**
     *
     * @param flag boolean
     */
    public void setShowDisabledMenuItems(boolean flag) {
        hidingDisabledItems = flag;
    }

////////////////////////////////////////////////////////////////////////////////
////////////////////////  STRUCTURES
////////////////////////////////////////////////////////////////////////////////

    private void initializeVectors() {
        // Replaces the static vectors, so state gathered by an earlier instance is dropped; this
        // must run before createMenuItem fills them.
        toggleButtons = new Vector();
        toggleMenuItems = new Vector();
        popupMenuItems = new Vector();
        includedClassMenu = new Vector();
        excludedClassMenu = new Vector();
        itemsRequiringSelection = new Vector();
        varifiedActionItems = new Vector();
        hiddenComponents = new Vector();
    }

    /**
     * Covers static and instance tables alike; install calls it before loadMenus because menu and
     * toolbar creation writes into all of them.
     */
    private void initializeTables() {
        taskListActions = new Hashtable();
        actionToActionClass = new Hashtable();
        toggleButtonGroups = new Hashtable();
        tglMenuItemsToButtons = new Hashtable();
        buttonGroups = new Hashtable();
        installedMenus = new Hashtable();
        m_toolBarButtons = new Hashtable();
        m_toolBarGroups = new Hashtable();
        applicableClasses = new Hashtable();
        excludedClasses = new Hashtable();
        doubleClickActions = new Hashtable();
        goNoGoNotifiers = new Hashtable();
        onPopup = new Hashtable();
        toggleButtonGroups = new Hashtable();
        buttonGroups = new Hashtable();
        cmdToLabel = new Hashtable();
        cmdToAction = new Hashtable();
        cmdToCmdClassName = new Hashtable();
        commands = new Hashtable();

        menuItems = new Hashtable();
    }

    /**
     *
     * @return boolean
     */
    public boolean loadMenus() {
        // Loading the bundle is the first step, because each later step reads keys from it.
        loadResources();

        if (resources != null) {
            try {
                // Seeds commands with the actions from getActions, keyed by their Action.NAME; the
                // default array is empty, so commands otherwise fills lazily through getAction.
                JmAction[] actions = getActions();
                JmAction action;

                for (int c = 0; c < actions.length; c++) {
                    action = actions[c];
                    commands.put(action.getValue(Action.NAME), action);
                }

                // Menus are built before the toolbar because createToolbarButton decides toggle or
                // plain by searching toggleMenuItems, which createMenuItem fills.
                menubar = createMenubar();

                syncHiddenMenuItems();
                // The hidden menu is added after the regular menus, so it always comes last in the
                // bar.
                addMenu(menubar, hiddenMenu);

                hiddenMenu.setEnabled(false);

                toolbar = createToolbar();

                // Runs the actions of check and radio items preselected in the bundle, then copies
                // their state onto the matching toolbar toggles. setMenuAvaiability(null) applies
                // the NULLSELECTION rules to give the starting enabled states.
                initializeToggleMenuItems();
                syncToggleButtonsWithMenuItems();
                setMenuAvaiability(null);
                // Each SELECTION notice treats its first element as a JmDraggableNode, remembers
                // its objectType and the whole Vector, and refreshes the toolbar. An empty Vector
                // makes firstElement throw NoSuchElementException.
                ConfigurationContext.getPluginLoader().registerPluginListener(new SelectionStatusListener() {
                    public void handleSelection(Vector v) {
                        currentSelection = ((JmDraggableNode) v.firstElement()).objectType;

                        setToolbarButtonAvaiability(((JmDraggableNode) v.firstElement()).objectType);

                        selectionData = v;
                    }
                }, "SELECTION");

                // Runs last so the snapshot holds every item that createMenuItem stored with a
                // Context.
                createClassSpecificMenuArray();

                return true;

            } catch (Exception e) {
                // Any failure while building is logged and reported as false, which install stores
                // as not installed.
                ConfigurationContext.getLogger().logSystem(Logger.ERROR, "BasicMenuProvider.loadMenus", "Exception: " + e.getMessage());

                return false;
            }
        } else {

            return false;
        }
    }

    /**
     *
     * @return boolean
     */
    public boolean saveMenuBar() {
        return true;
    }

    /**
     * @return boolean
     * Initializes the receiver.
     */
    public boolean install() {
        // Order matters here: the key-code helper, the hidden menu and the fresh tables must all
        // exist before loadMenus builds items that use them.
        vk = new VKeyCode();
        vk.install();

        hiddenMenu = new JMenu("");

        // Preference defaults to false, so disabled items stay visible unless the user attribute
        // says otherwise.
        setShowDisabledMenuItems(Lib.getUserAttributeStringTruthValue("ui.preferences",
                "hideDisabledMenuItems", false));

        initializeTables();
        initializeVectors();

        // Recorded commands are read back from the user's preferences before the menus exist.
        loadActions();
        // Set before loadMenus so runAction has a logger as soon as any command fires.
        setActionLogger(new BasicActionLogger());

        setInstalled(loadMenus());

        return isInstalled();
    }

    /**
     * isInstalled
     *
     * @return boolean
     */
    public boolean isInstalled() {
        return m_installed;
    }

    /**
     * setInstalled
     *
     * @param m_installed boolean
     */
    public void setInstalled(boolean m_installed) {
        this.m_installed = m_installed;
    }

    /**
     *
     * @return Hashtable
     */
    public Hashtable getTaskListActions() {
        return taskListActions;
    }

    /**
     *
     * @param cmd String
     * @return String
     */
    public String getDoubleClickActionFor(String cmd) {
        // Returns null for a context that no IsDoubleClick item listed.
        if (doubleClickActions.containsKey(cmd)) {
            return (String) doubleClickActions.get(cmd);
        } else {
            return null;
        }
    }

    /**
     *
     * @return JmAction[]
     */
    public JmAction[] getActions() {
        // Returns the field itself; by default it is an empty array.
        return defaultActions;
    }

    /**
     *
     * @param s String
     * @return int
     */
    protected int stringToKey(String s) {

        // Returns -2 for a null name instead of asking vk; other names go straight to
        // vk.getKeyCode.
        if (s == null) {
            return -2;
        }

        return vk.getKeyCode(s);
    }

    /**
     *
     * @param s String
     * @return JMenuItem
     */
    public JMenuItem createMenuItem(String s) {

        int popup = 0;
        String hidden = "", label = "", type = "", context = "", requiresSelection = "", mnemonic = "", task = "";
        JMenuItem m = null;

        // The item's CTX key decides if it belongs to the running product; when it does not, null
        // is returned and createMenu skips the item.
        if (!ConfigurationContext.isValidProduct(getResourceString(s + "CTX"))) {
            return m;
        }

        // Each optional key comes back null when absent, because getResourceString swallows
        // MissingResourceException.
        type = getResourceString(s + "Type");
        requiresSelection = getResourceString(s + "RequiresSelection");
        context = getResourceString(s + "Context");
        hidden = getResourceString(s + "Hidden");
        task = getResourceString(s + "Task");
        label = getResourceString(s + "Label");
        mnemonic = getResourceString(s + "Mnemonic");

        // Presence decides: IsPopup=false still makes this 1.
        popup = (getResourceString(s + "IsPopup") == null ? 0 : 1);

        // Label is required; a missing key leaves label null and equalsIgnoreCase throws. Three
        // placeholder labels are swapped for strings taken from Strings and OEM.
        if (label.equalsIgnoreCase("<ObjectServers>")) {
            label = Strings.OBJECTSERVERS;
        } else if (label.equalsIgnoreCase("<Process Agents>")) {
            label = Strings.ProcessAgents;
        } else if (label.equals("About <application>")) {
            label = "About " + OEM.getProductId();
        }

        // Without a Mnemonic key, the mnemonic and the displayed label are both taken from the
        // Label text through Lib's '&' helpers.
        if (mnemonic == null) {
            mnemonic = Lib.getCharStringAfter(label, "&");
            label = Lib.allBut(label, "&");
        }

        // Keyed by resource key; holds the final label after placeholders are replaced.
        cmdToLabel.put(s, label);

        // Create a taskListAction HashTable
        if (task != null) {
            // Items with a Task key are listed in taskListActions, and "$$TASKORDER" keeps their
            // resource keys in first-seen order. Example: items a, b, a give [a, b]. A resource
            // key spelled "$$TASKORDER" would clash with this list.
            taskListActions.put(s, task);

            if (taskListActions.containsKey("$$TASKORDER")) {
                Vector v = (Vector) taskListActions.get("$$TASKORDER");

                if (!v.contains(s)) {
                    v.addElement(s);
                    v.trimToSize();
                    taskListActions.put("$$TASKORDER", v);
                }
            } else {
                Vector v = new Vector();

                v.addElement(s);
                v.trimToSize();
                taskListActions.put("$$TASKORDER", v);
            }
        }

        // A missing Type or "MenuItem" gives a plain item; "Check" and "Radio" give toggle items,
        // which are listed in toggleMenuItems.
        if (type != null && !type.equals("MenuItem")) {
            if (type.equals("Check")) {
                boolean f = false;

                // Selected is optional; if reading or parsing it throws, the problem is logged at
                // DEBUG and the item starts unselected.
                try {
                    f = Lib.isTrue(getResourceString(s + "Selected"));
                } catch (Exception e) {
                    ConfigurationContext.getLogger().logSystem(Logger.DEBUG, "BasicMenuProvider.createMenuItem", "Exception: " + e.getMessage());
                }

                m = new JCheckBoxMenuItem(label, f);
                toggleMenuItems.addElement(m);

            } else if (type.equals("Radio")) {
                m = new JRadioButtonMenuItem(label);

                boolean g = false;

                try {
                    g = Lib.isTrue(getResourceString(s + "Selected"));
                } catch (Exception e) {
                    ConfigurationContext.getLogger().logSystem(Logger.DEBUG, "BasicMenuProvider.createMenuItem", "Exception: " + e.getMessage());
                }

                // Radio items with the same Group key share one ButtonGroup, so selecting one
                // clears the others.
                String group = getResourceString(s + "Group");

                if (group != null) {
                    getButtonGroup(group).add(m);
                }

                m.setSelected(g);
                toggleMenuItems.addElement(m);
            }
        } else {
            m = new JMenuItem(label);
        }

        if (mnemonic.length() > 0 && mnemonic != null) {
            m.setMnemonic(Lib.stringToChar(mnemonic.toUpperCase()));
        }

        // Hidden items get no icon. Visible items get their Image scaled to 16 x 16, and the blank
        // icon is used if loading fails.
        if (hidden != null && !Lib.isFalse(hidden)) {
            hiddenComponents.addElement(m);
        } else {
            String image = getResourceString(s + "Image");

            try {
                m.setHorizontalTextPosition(SwingConstants.RIGHT);
                m.setIcon(IconLib.createScaledImageIcon(IconLib.getImageIcon(image), 16, 16));
            } catch (Exception e) {
                e.printStackTrace();
                m.setIcon(blankIcon);
            }
        }

        // Accel is CSV: modifier names in the first field, the key in the second. Example: "CTRL
        // SHIFT,S" sets CTRL_MASK + SHIFT_MASK with key S. Each name is tested once, so adding the
        // masks equals OR-ing them. A one-character key goes through Lib.stringToChar, longer
        // names through Lib.stringToKey, and any failure, such as a missing second field, leaves
        // no accelerator.
        String accelS = getResourceString(s + "Accel");

        if (accelS != null) {

            String[] accelArray = Lib.tokenizeCsv(accelS);
            int accelMask = 0;

            if (accelArray[0].indexOf("CTRL") > -1) {
                accelMask += InputEvent.CTRL_MASK;
            }
            if (accelArray[0].indexOf("ALT") > -1) {
                accelMask += InputEvent.ALT_MASK;
            }
            if (accelArray[0].indexOf("SHIFT") > -1) {
                accelMask += InputEvent.SHIFT_MASK;
            }
            if (accelArray[0].indexOf("META") > -1) {
                accelMask += InputEvent.META_MASK;
            }

            try {
                if (accelArray[1].length() == 1) {
                    m.setAccelerator(KeyStroke.getKeyStroke(Lib.stringToChar(accelArray[1]), accelMask));
                } else {
                    m.setAccelerator(KeyStroke.getKeyStroke(Lib.stringToKey(accelArray[1]), accelMask));
                }
            } catch (Exception e) {
                ConfigurationContext.getLogger().logSystem(Logger.DEBUG, "BasicMenuProvider.createMenuItem", "Exception setting accelerator: " + e.getMessage());
            }
        }

        String tooltip = getResourceString(s + "Tooltip");

        if (tooltip != null) {
            m.setToolTipText(tooltip);
        }

        // Without an Action key the resource key itself names the action.
        String actionKey = getResourceString(s + "Action");

        if (actionKey == null) {
            actionKey = s;
        }

        // getAction does not return null; a key not yet in commands is registered with
        // delayedLoadAction and that placeholder comes back.
        JmAction action = getAction(actionKey);

        actionToActionClass.put(actionKey, s);

        String t = getResourceString(s + "IsDoubleClick");

        if (popup != 0) {
            popupMenuItems.add(m);
        }

        // IsDoubleClick maps every name in the item's Context list to this action key.
        if (t != null) {
            String[] ms = Lib.tokenizeCsv(context);

            for (int c = 0; c < ms.length; c++) {
                doubleClickActions.put(ms[c], actionKey);
            }
        }

        // Resource key to action key; classNameToLabel and rtLoadInverseAction read it.
        cmdToCmdClassName.put(s, actionKey);

        if (action != null) {
            // The action command is the action key, which is what menuItemActionListener looks up
            // in commands. It is also the key that links the item to the toolbar button built for
            // the same action.
            m.setActionCommand(actionKey);
            cmdToAction.put(s, action);

            // Starts with the action's own enabled state; the first availability pass then sets it
            // again.
            m.setEnabled(action.isEnabled());

            String s14 = getResourceString(s + "GoNoGo");

            if (s14 != null) {
                try {
                    // The GoNoGo key names a class created through Lib.getInstance. An instance
                    // that is not a GoNoGo is ignored, and a failure to create it is logged.
                    Object o00 = Lib.getInstance(s14);

                    if (o00 instanceof GoNoGo) {
                        storeGoNoGo((GoNoGo) o00, m);
                    }
                } catch (Exception e) {
                    ConfigurationContext.getLogger().logSystem(Logger.ERROR, "BasicMenuProvider.createMenuItem", "Exception on storing gonogo:" + e.getMessage());
                }
            }

            s14 = getResourceString(s + "PopupAction");

            if (s14 != null) {
                onPopup.put(m, s14);
            }

            // Only a true RequiresSelection makes the item depend on a selection and on its
            // Context list.
            if (requiresSelection != null && Lib.isTrue(requiresSelection)) {
                itemsRequiringSelection.add(m);
            }

            varifiedActionItems.add(m);

            // Both the command listener and mima are attached here; destroyMenuItem removes them
            // from popup copies.
            m.addActionListener(menuItemActionListener);
            m.addMouseListener(mima);

            // Resource key to item, used by getMenuItem and toggleMenuItem.
            menuItems.put(s, m);

            if (context != null) {
                storeContext(m, context);
            }
        } else {
            m.setEnabled(false);
        }

        // Kept out of ToolTipManager while the tooltip text stays set; jMenuItem1_mouseEntered
        // shows that text on the main panel instead.
        ToolTipManager.sharedInstance().unregisterComponent(m);

        return m;
    }

    /**
     *
     * @param cn String
     * @return String
     */
    public String classNameToLabel(String cn) {
        try {
            // Searches backwards from action key to resource key, then returns that key's label. A
            // null key makes Hashtable throw, and the catch then returns the input unchanged.
            String s = (String) Lib.reverseLookup(cmdToCmdClassName, cn);

            return (String) cmdToLabel.get(s);
        } catch (NullPointerException npe) {
            return cn;
        }
    }

    private void storeGoNoGo(GoNoGo g, JMenuItem m) {
        goNoGoNotifiers.put(m, g);
    }

    /**
     * Example: Context "Server,Agent" stores [Server, Agent] for the item and marks it
     * class-sensitive.
     */
    private void storeContext(JMenuItem m, String contexts) {
        includedClassMenu.add(m);

        String[] k = Lib.tokenizeCsv(contexts);
        Vector v = new Vector(k.length);

        for (int c = 0; c < k.length; c++) {
            v.add(k[c]);

        }

        v.trimToSize();

        applicableClasses.put(m, v);
    }

    /**
     *
     * @param m JMenuItem
     * @return boolean
     */
    public boolean isMemberOfHiddenComponents(JMenuItem m) {
        // This and the membership tests below rely on Vector.contains; a JMenuItem is equal only
        // to itself, so they ask about that exact object.
        return hiddenComponents.contains(m);
    }

    /**
     *
     * @param mn JMenuItem
     * @return boolean
     */
    public boolean isMemberOfVarifiedActions(JMenuItem mn) {
        return varifiedActionItems.contains(mn);

    }

    /**
     *
     * @param m JMenuItem
     * @return boolean
     */
    public boolean isMemberOfClassSensitiveMenus(JMenuItem m) {
        // An item counts as class-sensitive when it is in either the included or the excluded
        // list.
        if (includedClassMenu.contains(m) || excludedClassMenu.contains(m)) {
            return true;
        }

        return false;
    }

    /**
     *
     * @param m JMenuItem
     * @return boolean
     */
    public boolean requiresItemSelected(JMenuItem m) {
        return itemsRequiringSelection.contains(m);
    }

    /**
     *
     * @param mn JMenuItem
     * @return boolean
     */
    public boolean isToggledMenu(JMenuItem mn) {
        if (toggleMenuItems.contains(mn)) {
            return true;
        }

        return false;
    }

    /**
     * True if any toggle menu item has this action command, ignoring case. createToolbarButton
     * uses it to choose a JToggleButton, whereas getToggledMenuItem later pairs the two with an
     * exact match.
     */
    private boolean buildToggleButton(String target) {

        toggleMenuItems.trimToSize();

        boolean locatedMenu = false;
        JMenuItem mn = null;

        for (int c = 0; c < toggleMenuItems.capacity() && !locatedMenu; c++) {
            mn = (JMenuItem) toggleMenuItems.elementAt(c);

            if (mn.getActionCommand().equalsIgnoreCase(target)) {
                locatedMenu = true;
            }
        }

        return locatedMenu;
    }

    /**
     * Runs the action of every preselected check or radio item once at start-up. It calls
     * actionPerformed directly with an ActionEvent of id 1 from this provider, so TaskTimer and
     * the action logger are skipped. An action that throws is logged without stopping the loop.
     */
    private void initializeToggleMenuItems() {
        toggleMenuItems.trimToSize();

        JMenuItem mn = null;
        String aC = null;

        for (int c = 0; c < toggleMenuItems.capacity(); c++) {
            mn = (JMenuItem) toggleMenuItems.elementAt(c);

            if (mn == null) {
                continue;
            }

            if (mn instanceof JCheckBoxMenuItem) {
                if (((JCheckBoxMenuItem) mn).isSelected()) {
                    aC = mn.getActionCommand();

                    if (commands.containsKey(aC)) {
                        ActionEvent e = new ActionEvent(this, 1, aC);
                        JmAction action = (JmAction) commands.get(mn.getActionCommand());

                        if (action != null) {
                            try {
                                action.actionPerformed(e);
                            } catch (Exception e0) {
                                ConfigurationContext.getLogger().logSystem(Logger.ERROR, "BasicMenuProvider.initializeToggleMenuItems", "Exception: " + e0.getMessage());
                            }
                        }
                    }
                }
            } else if (mn instanceof JRadioButtonMenuItem) {
                if (((JRadioButtonMenuItem) mn).isSelected()) {
                    aC = mn.getActionCommand();

                    if (commands.containsKey(aC)) {
                        ActionEvent e = new ActionEvent(this, 1, aC);

                        JmAction action = (JmAction) commands.get(mn.getActionCommand());

                        if (action != null) {
                            try {
                                action.actionPerformed(e);
                            } catch (Exception e0) {
                                ConfigurationContext.getLogger().logSystem(Logger.ERROR, "BasicMenuProvider.initializeToggleMenuItems", "Exception: " + e0.getMessage());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     *
     * @param item JMenuItem
     * @param state boolean
     */
    public void setMenuItemAvailable(JMenuItem item, boolean state) {
        // A null item is ignored. A registered GoNoGo replaces the requested state completely: for
        // example, a class check that says false still enables the item if isGo returns true.
        if (item == null) {
            return;
        }

        if (goNoGoNotifiers.containsKey(item)) {
            state = isGo(item);
        }

        try {
            item.setEnabled(state);

            if (hidingDisabledItems) {
                item.setVisible(state);
            }

            // The toolbar button registered under the same action command follows the item's final
            // state.
            setToolBarButtonFor(item.getActionCommand(), state);
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "BasicMenuProvider.setMenuItemAvailable", "Exception: " + e.getMessage());
        }
    }

    private void setToolBarButtonFor(String s, boolean state) {
        try {
            // Commands without a toolbar button are skipped.
            if (m_toolBarButtons.containsKey(s)) {
                _setToolBarButtonForButton = (AbstractButton) m_toolBarButtons.get(s);

                if (_setToolBarButtonForButton != null) {
                    _setToolBarButtonForButton.setEnabled(state);

                    if (hidingDisabledItems) {
                        _setToolBarButtonForButton.setVisible(state);
                    }
                }
            }
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "BasicMenuProvider.setToolBarButtonFor", "Exception: " + e.getMessage());
        }
    }

    /**
     *
     * @param item JMenuItem
     * @return boolean
     */
    public boolean isGo(JMenuItem item) {
        // Items without a GoNoGo are allowed; a NullPointerException inside isGo is logged and
        // counted as not allowed.
        if (goNoGoNotifiers.get(item) != null) {
            try {
                return ((GoNoGo) goNoGoNotifiers.get(item)).isGo();
            } catch (NullPointerException npe) {
                ConfigurationContext.getLogger().logSystem(Logger.ERROR, "BasicMenuProvider.isGo", "Exception: " + npe.getMessage());
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     *
     * @param m JMenu
     * @return boolean
     */
    public boolean isMenuVisible(JMenu m) {
        return m.isVisible();
    }

    /**
     *
     * @param item JMenuItem
     * @return boolean
     */
    public boolean isMenuItemVisible(JMenuItem item) {
        return item.isVisible();
    }

    /**
     *
     * @param s String
     * @return JMenuItem
     */

    private JMenuItem generateMenuItem(String s) {
        // Makes a plain text-only item with no action, listener or icon.
        JMenuItem m = new JMenuItem();

        m.setText(s);

        return m;
    }

    /**
     *
     * @param o Object
     * @return boolean
     */

    public boolean canCopy(Object o) {
        return true;
    }

    /**
     *
     * @param x Object
     * @return boolean
     */
    public boolean canPaste(Object x) {
        return true;
    }

    /**
     *
     * @param x Object
     * @return boolean
     */
    public boolean canPasteAs(Object x) {
        return true;
    }

    /**
     *
     * @param o Object
     * @return boolean
     */
    public boolean canExport(Object o) {
        return true;
    }

    /**
     *
     * @param o Object
     * @return boolean
     */
    public boolean canInport(Object o) {
        return true;
    }

    /**
     *
     * @param m JMenuItem
     */
    void destroyMenuItem(JMenuItem m) {
        // Detaches the action listeners and mima from a popup copy before it is dropped; a failure
        // removing mima is ignored.
        if (m.getActionListeners() != null) {
            for (int c = 0; c < m.getActionListeners().length; c++) {
                m.removeActionListener(m.getActionListeners()[c]);
            }
        }

        try {
            m.removeMouseListener(mima);
        } catch (Exception e) {
        }
    }

    /**
     *
     * @param m Vector
     */
    void destroyMenuItems(Vector m) {
        // One failing item is printed and the rest are still processed.
        for (int c = 0; c < m.size(); c++) {
            try {
                destroyMenuItem((JMenuItem) m.elementAt(c));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *
     * @param m JMenuItem
     * @param v Vector
     * @return JMenuItem
     */
    JMenuItem quickCopy(JMenuItem m, Vector v) {
        // The copy is recorded in v so the next popup rebuild can strip it. It already carries
        // menuItemActionListener from configureMenuItem; a source listener equal to one already on
        // the copy is not added again, so the command does not run twice per click.
        JMenuItem m0 = configureMenuItem(m);

        v.add(m0);

        boolean f = true;

        if (m.getActionListeners() != null) {
            for (int a = 0; a < m.getActionListeners().length; a++) {
                if (m0.getActionListeners() != null) {
                    for (int b = 0; b < m0.getActionListeners().length && f;
                         b++) {
                        if (m0.getActionListeners()[b].equals(m.
                                getActionListeners()[a])) {
                            f = false;
                        }
                    }

                    if (f) {
                        m0.addActionListener(m.getActionListeners()[a]);
                    }
                } else {
                    m0.addActionListener(m.getActionListeners()[a]);
                }
            }
        }

        return m0;
    }

    /**
     *
     * @param m JPopupMenu
     * @param x Object
     */
    public void addStandardMenuItems(final JPopupMenu m, Object x) {
        // Copies from the previous popup are stripped and forgotten before new ones are made. The
        // popup gets three parts in order: edit items, uplink items, then IsPopup items.
        destroyMenuItems(popupTransientMenuItems);
        popupTransientMenuItems.removeAllElements();

        boolean editM = false;
        int k = 0;

        // Standard Menu actions - Cut, Copy, Paste, Delete
        try {
            // Copies the edit menu's Cut, Copy, Paste and Delete entries. If no menu defines
            // EditHolder, emenu is null; the exception is printed and the popup has no edit
            // section.
            for (k = 0; k < emenu.getMenuComponentCount(); k++) {
                if (emenu.getMenuComponent(k) instanceof JMenuItem) {
                    JMenuItem m0 = configureMenuItem(
                            (JMenuItem) emenu.getMenuComponent(k));

                    if (m0.getText().equalsIgnoreCase(m_s_cut) || m0.getText().equalsIgnoreCase(m_s_copy) || m0.getText().equalsIgnoreCase(m_s_paste) || m0.getText().equalsIgnoreCase(m_s_delete)) {
                        if (!editM) {
                            editM = true;
                        }

                        m.add(quickCopy(m0, popupTransientMenuItems));
                    }
                }
            }

            // The separator appears only when at least one edit item was copied.
            if (editM) {
                m.addSeparator();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        JMenuItem m1 = null;

        // Uplink Menu actions
        int ucnt = getUplinkMenu().getMenuComponentCount();
        // Copies enabled, non-hidden uplink items. A component that is not a JMenuItem, such as a
        // separator, fails the cast and is skipped by the empty catch.
        for (int c = 0; c < ucnt; c++) {
            try {
                if (((JMenuItem) getUplinkMenu().getMenuComponent(c)).isEnabled() &&
                    !isMemberOfHiddenComponents((JMenuItem) getUplinkMenu().
                                                getMenuComponent(c))) {
                    m1 = quickCopy((JMenuItem) getUplinkMenu().getMenuComponent(c),
                                   popupTransientMenuItems);
                    m.add(m1);
                    ToolTipManager.sharedInstance().unregisterComponent(m1);
                }
            } catch (Exception e) {
            }
        }

        // IsPopup items are copied even when disabled; each copy keeps the source's enabled state.
        for (int ij = 0; ij < popupMenuItems.size(); ij++) {
            if (!isMemberOfHiddenComponents((JMenuItem) popupMenuItems.
                                            elementAt(ij))) {
                m.add(m1 = quickCopy((JMenuItem) popupMenuItems.elementAt(ij),
                                     popupTransientMenuItems));
                ToolTipManager.sharedInstance().unregisterComponent(m1);
            }
        }

        popupTransientMenuItems.trimToSize();
    }

    /**
     *
     * @param x Object
     * @return JPopupMenu
     */

    public JPopupMenu createPopupMenuForClass(Object x) {
        // Lazily creates the shared popup, then rebuilds it for x: standard items first, then
        // items matching x's type.
        if (m_popupMenu == null) {
            m_popupMenu = new JPopupMenu();
        }

        String s = "";

        // Initialize
        m_popupMenu.removeAll();
        addStandardMenuItems(m_popupMenu, x);

        // Initialize quick menus

        if (x instanceof JmDraggableNode) {
            // For a JmDraggableNode the menus are resynced to its type first, so the enabled
            // states copied into the popup are current. The other branches copy whatever state the
            // items already have, and an unrecognised or null x gets only the standard items.
            s = ((JmDraggableNode) x).objectType;

            setMenuAvaiability(s);

            addClassSpecificItems(m_popupMenu, s);
        } else if (x instanceof String) {
            s = x + "";
            addClassSpecificItems(m_popupMenu, s);
        } else if (x instanceof BaseItem) {
            s = ((BaseItem) x).getItemType();
            addClassSpecificItems(m_popupMenu, s);
        } else if (x instanceof Entity) {
            s = ((Entity) x).getType();
            addClassSpecificItems(m_popupMenu, s);
        }

        return m_popupMenu;
    }

    /**
     * state is true while a visible item has appeared since the last separator, and vis records
     * whether one appeared at all in that stretch. A separator stays visible only if it is not
     * first and state is true. Example: [A, sep, B hidden, sep, C] shows A, the first separator
     * and C, and hides the second separator. JPanel components are passed over entirely.
     */
    private void hideDuplicateSeperators(JMenu m) {
        boolean state = true;
        boolean vis = false;

        int cnt = m.getMenuComponentCount();

        for (int c = 0; c < cnt; c++) {
            if (!(m.getMenuComponent(c) instanceof JPanel)) {
                if (m.getMenuComponent(c) instanceof JPopupMenu.Separator) {
                    if (state && c != 0) {

                        m.getMenuComponent(c).setVisible(true);
                    } else {
                        m.getMenuComponent(c).setVisible(false);
                    }

                    state = false;
                    vis = false;
                } else if (((JMenuItem) m.getMenuComponent(c)).isVisible()) {
                    vis = state = true;
                } else if (!vis) {
                    state = false;
                }
            }
        }

        // A trailing separator is always hidden, whatever the loop decided.
        if (m.getMenuComponent(cnt - 1) instanceof JPopupMenu.Separator) {
            m.getMenuComponent(cnt - 1).setVisible(false);
        }
    }

    public void enableMenuItemsForMenu(JMenu menu, Object o) {

        // A null object changes nothing.
        if (o == null) {
            return;
        }

        Component[] menuComponents = menu.getMenuComponents();

        for (int i = 0; i < menuComponents.length; i++) {
            Component menuComponent = menuComponents[i];

            // A JMenu is also a JMenuItem, so submenus are tested first: they are recursed into
            // and tidied rather than enabled as items.
            if (menuComponent instanceof JMenu) {
                enableMenuItemsForMenu((JMenu) menuComponent, o);
                hideDuplicateSeperators((JMenu) menuComponent);
            } else if (menuComponent instanceof JMenuItem) {
                enableMenuItemForObject((JMenuItem) menuComponent, o);
            }
        }
    }

    /**
     *
     * @param menuItem JMenuItem
     * @param refObject Object
     */
    public void enableMenuItemForObject(JMenuItem menuItem, Object refObject) {

        // The applicability answer can still be overridden by the item's GoNoGo inside
        // setMenuItemAvailable.
        boolean b = isMenuItemApplicableForObject(menuItem, refObject);

        setMenuItemAvailable(menuItem, b);
    }

    /** syncHiddenMenuItems */
    public void syncHiddenMenuItems() {

        hiddenComponents.trimToSize();

        JMenuItem mi = null;

        for (int c = 0; c < hiddenComponents.capacity(); c++) {
            mi = (JMenuItem) hiddenComponents.elementAt(c);
        }
    }

    /**
     *
     * @param selectionObject Object
     */
    public void syncToolbarButtons(Object selectionObject) {

        // Skips work when the selection equals the previous one. Only a non-null previous value
        // allows the skip, so a null selection is reprocessed every time. Other object types are
        // remembered without updating anything.
        if (lastSelectionObject != null) {
            if (lastSelectionObject.equals(selectionObject)) {
                return;
            }
        }

        lastSelectionObject = selectionObject;

        String className = null;

        try {
            if (selectionObject == null) {
                setToolbarButtonAvaiability("NULLSELECTION");
            } else if (selectionObject instanceof JmDraggableNode) {
                className = ((JmDraggableNode) selectionObject).objectType;

                setToolbarButtonAvaiability(className);
            } else if (selectionObject instanceof BaseItem) {
                className = ((BaseItem) selectionObject).getItemType();

                setToolbarButtonAvaiability(className);
            } else if (selectionObject instanceof String) {
                className = selectionObject + "";

                setToolbarButtonAvaiability(className);
            }
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "BasicMenuProvider.syncToolbarButtons", "Exception: " + e.getMessage());
        }
    }

    /**
     *
     * @param v Vector
     */
    public void syncToolbarButtons(Vector v) {
        // An empty Vector makes firstElement throw NoSuchElementException to the caller.
        syncToolbarButtons(v.firstElement());
    }

    /**
     *
     * @param s String[]
     * @param b Boolean[]
     */
    public void syncToolBarGroups(String[] s, Boolean[] b) {

        // Parallel arrays: s[c] names a toolbar group and b[c] is its visibility.
        Lib._Assert(s.length == b.length);

        for (int c = 0; c < b.length; c++) {
            setToolbarAvailable(s[c], b[c]);
        }
    }

    void setToolbarAvailable(String group, Boolean visible) {
        JButton b = null;
        // The group is keyed by its ToolBarLabel value. For an unknown group v0 is null, the
        // resulting exception is swallowed, and the call changes nothing.
        Vector v0 = (Vector) m_toolBarGroups.get(group);

        try {
            for (int c = 0; c <= v0.capacity(); c++) {
                b = (JButton) v0.elementAt(c);
                b.setVisible(visible);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Static cache of the last type handled by setToolbarButtonAvaiability; its starting value
     * lets the first call through.
     */
    static String lastTBAString = "";

    /**
     *
     * @param pClassName String
     */
    public void setToolbarButtonAvaiability(String pClassName) {

        // The check runs before null is mapped, so null always gets through. Example: null becomes
        // NULLSELECTION and is stored; a second null runs again, but a later "NULLSELECTION"
        // string is skipped.
        if (lastTBAString.equals(pClassName)) {
            return;
        }

        if (pClassName == null) {
            pClassName = "NULLSELECTION";
        }

        lastTBAString = pClassName;

        try {
            // Toolbar buttons follow the menu items' state, so refreshing menu availability
            // refreshes the toolbar too.
            setMenuAvaiability(pClassName);
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "BasicMenuProvider.setToolbarButtonAvaiability", "Exception: " + e.getMessage());
        }
    }

    /**
     *
     * @param menu JMenu
     * @param arg String
     */
    public void syncMenu(JMenu menu, String arg) {

        // The uplink menu's items are left as they are.
        if (menu == uplinkMenu) {
            return;
        }

        enableMenuItemsForMenu(menu, arg);

        hideDuplicateSeperators(menu);

        // Hidden when it has no components at all. Hidden items and separators still count, so a
        // menu whose items are all invisible stays visible.
        menu.setVisible(menu.getMenuComponentCount() > 0);
    }

    /** checkingMenus */
    static boolean checkingMenus = false;

    protected static String lastObjectType = "";

    /**
     *
     * @param s String
     */
    public void setMenuAvaiability(String s) {

        // Static re-entrancy guard: a call made while a pass is running, for example from code
        // triggered by setEnabled, is dropped rather than nested. Both the success and the failure
        // path clear it. The pass covers every menu createMenu built, including submenus.
        if (checkingMenus) {
            return;
        }

        if (s == null) {
            s = "NULLSELECTION";
        }

        checkingMenus = true;

        try {
            for (int c = 0; c < menus.size(); c++) {
                syncMenu(((JMenu) menus.elementAt(c)), s);
            }

            checkingMenus = false;
        } catch (Exception e) {
            ConfigurationContext.getLogger()
                    .logSystem(Logger.ERROR, "BasicMenuProvider.setMenuAvaiability", "Exception: " + e.getMessage());
            checkingMenus = false;
        }
    }

    /**
     *
     * @param jmi JMenuItem
     * @param v Vector
     * @return boolean
     */
    public boolean isApplicable(JMenuItem jmi, Vector v) {
        // Only the first element decides; an empty Vector throws NoSuchElementException.
        return isMenuItemApplicableForObject(jmi, v.firstElement());
    }

    /**
     *
     * @param jmi JMenuItem
     * @param x Object
     * @return boolean
     */
    public synchronized boolean isMenuItemApplicableForObject(JMenuItem jmi,
            Object x) {

        // Decision order: a null item or one without a registered action gives false. With nothing
        // selected, items needing a selection give false. Items not needing a selection give true
        // before any class list is read, so Context lists only restrict items that need a
        // selection.
        if (jmi == null) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "BasicMenuProvider.isMenuItemApplicableForObject", "Supplied menu item is null");

            return false;
        }

        // 1.       The menu Item has to be on of the items found in varified
        //         Items list constructed durring the creation of the menu items.
        if (!isMemberOfVarifiedActions(jmi)) {
            return false;
        }

        // 2.       Nothing selected
        if (x == null || x.equals("NULLSELECTION") || x.equals("NULLOBJECT")) {

            // 2.3       Items needing a selection are unavailable
            if (requiresItemSelected(jmi)) {
                return false;
            }
        }

        // 2.4 Items not needing a selection are always available
        if (!requiresItemSelected(jmi)) {
            return true;
        }

        // *****************************************************
        // *                                                   *
        // *          3. Class Sensitive Menu Items            *
        // *                                                   *
        // *****************************************************
        boolean disableable = true;
        String s = "";

        // If an item has both lists, the applicable list wins; the excluded list is read only when
        // there is no applicable list. this. reaches the static tables past the locals with the
        // same names.
        if (isMemberOfClassSensitiveMenus(jmi)) {
            // drop into the bit which checks applicable/non-applicable vector lists
            // disabletable is used to set the outcome disable/enaable
            boolean searching = true;
            String tT = "";

            Vector applyClasses = null;
            Vector excludedClasses = null;

            tT = jmi.getText();

            // The selection is compared as text; callers pass type strings such as objectType or
            // NULLSELECTION.
            s = x + "";

            applyClasses = (Vector) this.
                    applicableClasses.get(jmi);

            excludedClasses = (Vector) this.excludedClasses.get(jmi);

            if (applyClasses != null) {
                Enumeration enumx = applyClasses.elements();

                String s0 = null;

                // Ends true at the first case-insensitive match; otherwise the last mismatch
                // leaves false. Example: [Server, Agent] with "agent" gives true, [Server] with
                // "Agent" gives false, and an empty list leaves the initial true.
                while (enumx.hasMoreElements() && searching) {

                    s0 = (String) enumx.nextElement();

                    try {
                        if (s0.equalsIgnoreCase(s)) {
                            disableable = true;
                            searching = false;
                        } else {
                            disableable = false;
                        }
                    } catch (Exception e) {
                        disableable = false;
                        ConfigurationContext.getLogger().logSystem(Logger.ERROR, "BasicMenuProvider.isMenuItemApplicableForObject",
                                "Exception while checking menu applicability (class sensitivity): " +
                                e.getMessage());
                    }
                }
            } else if (excludedClasses != null) {

                Enumeration enumx = excludedClasses.elements();

                String s0 = null;

                // The reverse of the applicable check: a match gives false, and otherwise the
                // result is true.
                while (enumx.hasMoreElements() && searching) {

                    s0 = (String) enumx.nextElement();

                    try {
                        if (s0.equalsIgnoreCase(s)) {
                            disableable = false;
                            searching = false;
                        } else {
                            disableable = true;
                        }
                    } catch (Exception e) {
                        disableable = false;

                        ConfigurationContext.getLogger().logSystem(Logger.ERROR,
                                "BasicMenuProvider.isMenuItemApplicableForObject",
                                "Exception while checking menu applicability: " +
                                e.getMessage());
                    }
                }
            } else {
                if (searching) {
                    disableable = true;
                }
            }
        } else {
            disableable = true;
        }

        return disableable;
    }

    /**
     * Gives each toolbar toggle the selection of the menu item with exactly the same action
     * command, and records the pair for menuItemActionListener. A button with no matching item is
     * left unchanged.
     */
    private void syncToggleButtonsWithMenuItems() {

        toggleButtons.trimToSize();

        JToggleButton tglButton = null;
        JMenuItem jmiToggle = null;

        for (int u = 0; u < toggleButtons.capacity(); u++) {
            tglButton = (JToggleButton) toggleButtons.elementAt(u);

            jmiToggle = getToggledMenuForButton(tglButton);

            if (jmiToggle != null) {

                if (jmiToggle instanceof JCheckBoxMenuItem) {

                    tglButton.setSelected(((JCheckBoxMenuItem) jmiToggle)
                                          .isSelected());
                    tglMenuItemsToButtons.put(jmiToggle, tglButton);
                } else if (jmiToggle instanceof JRadioButtonMenuItem) {

                    tglButton.setSelected(((JRadioButtonMenuItem) jmiToggle)
                                          .isSelected());
                    tglMenuItemsToButtons.put(jmiToggle, tglButton);
                }
            }
        }
    }

    private JMenuItem getToggledMenuForButton(AbstractButton b) {
        return getToggledMenuItem(b.getActionCommand());
    }

    /**
     *
     * @param target String
     * @return JMenuItem
     */
    private JMenuItem getToggledMenuItem(String target) {

        // The first toggle item whose action command equals target exactly, or null.
        toggleMenuItems.trimToSize();

        JMenuItem mn = null;

        boolean locatedMenu = false;

        for (int c = 0; c < toggleMenuItems.capacity() && !locatedMenu; c++) {

            mn = (JMenuItem) toggleMenuItems.elementAt(c);

            // the mn action command must be == the action command supplied.
            if (mn.getActionCommand().equals(target)) {
                locatedMenu = true;

                break;
            }
        }

        return (locatedMenu) ? mn : null;
    }

    /**
     *
     * @param name String
     * @return ButtonGroup
     */
    private ButtonGroup getButtonGroup(String name) {

        // Returns the named radio menu group, creating it if absent. Every call also stores a
        // fresh empty group under the same name in toggleButtonGroups, replacing any group there.
        // Menus are built before the toolbar, so toolbar toggles with that name join the fresh
        // group.
        ButtonGroup bg = (ButtonGroup) buttonGroups.get(name);

        if (bg == null) {
            bg = new ButtonGroup();
        }

        buttonGroups.put(name, bg);

        ButtonGroup x = new ButtonGroup();

        toggleButtonGroups.put(name, x);

        return bg;
    }

    private ButtonGroup getToggleButtonGroup(String name) {
        // Lazily creates the toolbar toggle group for a name and keeps it for later buttons.
        ButtonGroup tg = (ButtonGroup) toggleButtonGroups.get(name);

        if (tg == null) {
            tg = new ButtonGroup();
            toggleButtonGroups.put(name, tg);
        }

        return tg;
    }

    /**
     *
     * @param name String
     * @return ButtonGroup
     */
    private ButtonGroup getButtonGroupForToggleButton(String name) {
        // Looks up the lower-cased name, while groups are stored under the name as written, so
        // only groups whose name is already lower case are found.
        ButtonGroup bg = (ButtonGroup) toggleButtonGroups.get(
                name.toLowerCase());

        return bg;
    }

    /**
     *
     * @param item JMenuItem
     * @return JMenu
     */
    protected JMenu getMenu(JMenuItem item) {

        JMenu m = null;
        boolean found = false;
        String s = "";
        Enumeration enumx = installedMenus.keys();
        int count = -1;

        // Returns the first installed menu that directly holds the item, or null; items inside
        // submenus are not searched.
        while (enumx.hasMoreElements() && found == false) {
            s = (String) enumx.nextElement();
            m = (JMenu) installedMenus.get(s);

            count = m.getMenuComponentCount();

            for (int c = 0; c < count && found == false; c++) {
                if (m.getMenuComponent(c).equals(item)) {
                    found = true;
                    return m;
                }
            }
        }

        return null;
    }

    /**
     *
     * @param i String
     * @return JMenuItem
     */
    public JMenuItem getMenuItem(String i) {
        // Keyed by resource key, as filled by createMenuItem.
        return (JMenuItem) menuItems.get(i);
    }

    /**
     *
     * @param m String
     * @param state boolean
     */
    public void toggleMenuItem(String m, boolean state) {
        // An unknown key gives null, which isToggledMenu rejects. setSelected fires no
        // ActionEvent, so neither the action nor the paired toolbar button reacts.
        JMenuItem jmi = getMenuItem(m);

        if (isToggledMenu(jmi)) {
            if (jmi instanceof JRadioButtonMenuItem) {
                ((JRadioButtonMenuItem) jmi).setSelected(state);
            } else if (jmi instanceof JCheckBoxMenuItem) {
                ((JCheckBoxMenuItem) jmi).setSelected(state);
            }
        }
    }

    /**
     *
     * @return JMenu[]
     */
    public JMenu[] getMenus() {
        // Top-level menus only, including the hidden menu that loadMenus appends last.
        int cnt = getMenubar().getMenuCount();

        JMenu[] mnus = new JMenu[cnt];

        for (int c = 0; c < cnt; c++) {
            mnus[c] = getMenubar().getMenu(c);
        }

        return mnus;
    }

    /**
     *
     * @param s String
     * @return JMenu
     */
    public JMenu getMenu(String s) {
        int cnt = getMenubar().getMenuCount();
        JMenu m = null;
        boolean found = false;

        for (int c = 0; c < cnt && found == false; c++) {
            // The first top-level menu whose text equals s exactly, or null.
            if (getMenubar().getMenu(c).getText().equals(s)) {
                m = getMenubar().getMenu(c);

                found = true;

                break;
            }
        }

        return m;
    }

    /**
     *
     * @param p String
     * @return String
     */
    public String getLabelForCmd(String p) {
        // Label by resource key, after placeholder and '&' handling.
        return (String) cmdToLabel.get(p);
    }

    /**
     *
     * @param p String
     * @return JmAction
     */
    public JmAction getActionForCmd(String p) {
        try {
            // Finds the action key registered for resource key p, then its action. A null key from
            // the lookup makes Hashtable throw, and the catch returns null.
            String class1 = (String) Lib.reverseLookup(actionToActionClass, p);

            return getAction(class1);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     *
     * @param p String
     * @return String
     */
    public String rtLoadInverseAction(String p) {
        // Resource key to action key.
        return (String) cmdToCmdClassName.get(p);
    }

    /**
     * runtime load
     *
     * @param p String
     * @return JmAction
     */
    public JmAction rtLoadAction(String p) {

        try {
            // Builds the class named p through Lib.getInstance. A JmAction replaces the
            // placeholder in commands. Anything else, or a failure, leaves delayedLoadAction
            // registered, so loading is tried again on the next doActionCommand.
            Object o = Lib.getInstance(p);

            if (o instanceof JmAction) {
                commands.put(p, (JmAction) o);

                return (JmAction) o;
            } else {
                commands.put(p, delayedLoadAction);
                return delayedLoadAction;
            }
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "BasicMenuProvider.rtLoadAction", "Exception: " + e.getMessage());
            commands.put(p, delayedLoadAction);

            return delayedLoadAction;
        }

    }

    /**
     *
     * @param s String
     * @return JmAction
     */
    public JmAction getAction(String s) {
        // Besides returning the action, this registers delayedLoadAction for an unknown key, so
        // the key appears in commands afterwards.
        if (commands.containsKey(s)) {
            return (JmAction) commands.get(s);
        } else {
            commands.put(s, delayedLoadAction);
            return delayedLoadAction;
        }
    }

    /**
     * Scratch field for getResourceString; it holds the last lookup result between calls.
     */
    String _resourceStr;

    /**
     *
     * @param key String
     * @return String
     */
    protected String getResourceString(String key) {
        // A missing key returns null instead of throwing. resources must already be loaded,
        // because a null bundle throws NullPointerException, which is not caught.
        try {
            _resourceStr = resources.getString(key);
        } catch (MissingResourceException mre) {
            _resourceStr = null;
        }

        return _resourceStr;
    }

    String _urlName;

    /**
     *
     * @param directive String
     * @return URL
     */
    protected URL getResource(String directive) {

        // The key's value is resolved with Class.getResource: a path without a leading '/' is
        // taken relative to this class's package.
        _urlName = getResourceString(directive);

        if (_urlName != null) {

            return this.getClass().getResource(_urlName);
        }

        return null;
    }

    // For access to toolBar, menubar from all and other classes

    /**
     *
     * @return JToolBar
     */
    public JToolBar getToolbar() {
        return toolbar;
    }

    /**
     *
     * @return JMenuBar
     */
    public JMenuBar getMenubar() {
        return menubar;
    }

    /**
     *
     * @return JMenu
     */
    public JMenu getUplinkMenu() {
        return uplinkMenu;
    }

    /**
     *
     * @return JLabel
     */
    public JLabel createVBar() {
        return getVerticalLabel(vlineIcon);
    }

/**
 *
 * @return JLabel
 */
    public JLabel createDotBar() {
        return getVerticalLabel(dotlineIcon);
    }

/**
 *
 * @param i ImageIcon
 * @return JLabel
 */
    JLabel getVerticalLabel(ImageIcon i) {
        // Centres the icon both ways so the line sits in the middle of the toolbar row.
        JLabel jl = new JLabel();
        jl.setIcon(i);

        jl.setVerticalAlignment(SwingConstants.CENTER);
        jl.setVerticalTextPosition(SwingConstants.CENTER);

        jl.setHorizontalAlignment(SwingConstants.CENTER);
        jl.setHorizontalTextPosition(SwingConstants.CENTER);

        return jl;
    }

    /**
     *
     * @return JToolBar
     */
    private JToolBar createToolbar() {
        // Top-level tokens of $toolbar: "|" adds a vertical line between struts, and every other
        // token names a group built by constructToolBar.
        toolbar = new JToolBar();

        String token = getResourceString("$toolbar");
        String[] tt = Lib.tokenize(token);

        for (int c = 0; c < tt.length; c++) {
            if (tt[c].equals(VBAR)) {
                toolbar.add(Box.createHorizontalStrut(1));
                toolbar.add(createVBar());
                toolbar.add(Box.createHorizontalStrut(2));
            } else {
                constructToolBar(tt[c], toolbar);
            }
        }

        return toolbar;
    }

    /**
     *
     * @param s String
     * @param toolBar JToolBar
     */
    void constructToolBar(String s, JToolBar toolBar) {
        // Lays out the tokens of <s>ToolBarGroup and collects the created components under the
        // group's ToolBarLabel value. A Hashtable rejects a null key, so each group needs that
        // label. A second group with the same label replaces the first in m_toolBarGroups.
        Component component = null;

        String toolBarToolbar = getResourceString(s + "ToolBarGroup");
        String[] tt = Lib.tokenize(toolBarToolbar);

        // The "tagged"/labeled button group
        String tlabel = getResourceString(s + "ToolBarLabel");

        Vector v = new Vector(tt.length);

        for (int b = 0; b < tt.length; b++) {
            if (tt[b].equals(HBAR)) {
                toolBar.add(Box.createHorizontalStrut(3));
            } else if (tt[b].equals(VBAR)) {
                toolBar.add(Box.createHorizontalStrut(1));
                toolBar.add(createVBar());
                toolBar.add(Box.createHorizontalStrut(2));
            } else if (tt[b].equals(CBAR)) {
                toolBar.add(Box.createHorizontalStrut(1));
                toolBar.add(createDotBar());
                toolBar.add(Box.createHorizontalStrut(2));
            } else {
                component = createTool(tt[b]);

                // createTool returns null for buttons outside the current product; they are left
                // out of both the toolbar and the group.
                if (component != null) {
                    toolBar.add(component);
                    v.add(component);
                }
            }
        }

        v.trimToSize();

        m_toolBarGroups.put(tlabel, v);
    }

    /**
     *
     * @param p String
     * @return JButton[]
     */
    public JButton[] getToolBarGroupItems(String p) {

        // An unknown group gives null, and trimToSize then throws to the caller.
        Vector v = (Vector) m_toolBarGroups.get(p);

        v.trimToSize();

        JButton[] buts = new JButton[v.capacity()];

        try {
            for (int c = 0; c <= v.capacity(); c++) {
                buts[c] = (JButton) v.elementAt(c);
            }
        } catch (Exception e) {
        }

        return buts;
    }

    /**
     *
     * @return String[]
     */
    public String[] getRadioButtonGroups() {

        // Names come out in Hashtable enumeration order, which is not the order in the bundle.
        String[] strings = new String[buttonGroups.size()];

        Enumeration enumx = buttonGroups.keys();
        int c = 0;

        while (enumx.hasMoreElements()) {
            strings[c] = (String) enumx.nextElement();
            c++;
        }

        return strings;
    }

    /**
     *
     * @return String[]
     */
    public String[] getToolBarGroups() {

        // Same as getRadioButtonGroups, for the toolbar group labels.
        String[] strings = new String[m_toolBarGroups.size()];

        Enumeration enumx = m_toolBarGroups.keys();
        int c = 0;

        while (enumx.hasMoreElements()) {
            strings[c] = (String) enumx.nextElement();
            c++;
        }

        return strings;

    }

    /**
     *
     * @param label String
     * @return Component
     */
    protected Component createTool(String label) {
        // Protected hook; a subclass may return another component, and constructToolBar skips
        // null.
        return createToolbarButton(label);
    }

    /**
     *
     * @param s String
     * @return AbstractButton
     */
    protected AbstractButton createToolbarButton(String s) {
        // Like menu items, buttons are gated by their CTX key. The action command defaults to the
        // key itself when no Action key is given.
        if (!ConfigurationContext.isValidProduct(getResourceString(s + "CTX"))) {
            return null;
        }

        String m0 = getResourceString(s + "Image");

        String aC = getResourceString(s + "Action");

        AbstractButton bt = null;

        aC = (aC != null) ? aC : s;

        // if the action is a toggle function
        if (buildToggleButton(aC)) {
            bt = new JToggleButton();

            toggleButtons.addElement(bt);

            String m1 = getResourceString(s + "Group");

            if (m1 != null) {
                getToggleButtonGroup(m1).add(bt);
            }
        } else {
            bt = new JButton();
        }

        // common to toggle and plain buttons below
        try {
            // If the image fails to load, the trace is printed and the button keeps no icon.
            bt.setIcon(IconLib.createScaledImageIcon(IconLib.getImageIcon(m0),
                    16, 16));

        } catch (Exception e) {
            e.printStackTrace();
        }

        bt.setRequestFocusEnabled(false);

        // Remember the button by its action command
        m_toolBarButtons.put(aC, bt);

        // add the toolTip text..not the actual image
        bt.setToolTipText(getResourceString(s + "Label"));

        // getAction registers the placeholder for unknown commands, so the button gets its command
        // and the real class is loaded on its first click.
        if (getAction(aC) != null) {
            bt.setActionCommand(aC);
        } else {
            bt.setEnabled(false);
            bt.setVisible(false);
        }

        // A Tooltip key overrides the Label text set above.
        String s8 = getResourceString(s + "Tooltip");

        if (s8 != null)
            bt.setToolTipText(s8);

        // The shared adapter draws the hover border and fires the command on release.
        bt.addMouseListener(buttonMouseAdapter);
        // All four size properties get the same 28 x 28 Dimension, so the layout cannot stretch or
        // shrink the button.
        bt.setSize(buttonDimension);
        bt.setPreferredSize(buttonDimension);
        bt.setMinimumSize(buttonDimension);
        bt.setMaximumSize(buttonDimension);

        bt.setSize(buttonDimension);

        // Drawn flat with the system control colour; borderOn shows the border only while an
        // enabled button is hovered.
        bt.setBackground(SystemColor.control);
        bt.setBorderPainted(false);
        bt.setOpaque(true);

        return bt;
    }

    /**
     *
     * @return JMenuBar
     */
    protected JMenuBar createMenubar() {
        // With the rightToLeft preference the menus are added in reverse. In that path an
        // exception from createMenu reaches loadMenus, whereas the normal path prints it and goes
        // on with the next menu.
        JMenuBar bar = new JMenuBar();
        String token = getResourceString("$menubar");
        String[] tokens = Lib.tokenize(token);

        if (Lib.getUserAttributeStringTruthValue("ui.preferences",
                "rightToLeft", false)) {
            for (int c = tokens.length - 1; c > -1; c--) {
                JMenu menu = createMenu(tokens[c]);

                if (menu != null) addMenu(bar, menu);
            }
        } else {
            for (int c = 0; c < tokens.length; c++) {
                try {
                    JMenu menu = createMenu(tokens[c]);

                    if (menu != null)
                        addMenu(bar, menu);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return bar;
    }

    /**
     *
     * @param m JMenu
     * @param s String
     */
    protected void addSubMenu(JMenu m, String s) {
        // Removes the trailing UBAR to get the submenu's key; for example "Recent_" builds the
        // menu keyed "Recent".
        JMenu m0 = createMenu(s.substring(0, s.length() - 1));

        if (m0 != null)
            m.add(m0);
    }

    /**
     * Each menu createMenu built, top-level and submenus, in creation order; setMenuAvaiability
     * walks this list.
     */
    Vector menus = new Vector();

    protected JMenu createMenu(String s) {

        // The menu's CTX key gates it by product. The value of key s lists the menu's contents:
        // "-" for separators, names ending in "_" for submenus, anything else for items.
        if (!ConfigurationContext.isValidProduct(getResourceString(s + "CTX"))) {
            return null;
        }

        String[] tokens = Lib.tokenize(getResourceString(s));

        JMenu m = new JMenu(getResourceString(s + "Label"));

        // Besides building the menu, this marks the special uplink, window and edit menus that
        // other methods look for.
        if (s.equals(UPLINK_MENU_KEY)) {
            uplinkMenu = m;
        }

        if (!menus.contains(m)) {
            menus.add(m);
        }

        if (getResourceString(s + "WindowHolder") != null) {
            windowHolder = m;
        }

        if (getResourceString(s + "EditHolder") != null) {
            emenu = m;
        }

        m.setMnemonic(Lib.stringToChar(getResourceString(s + "Mnemonic")));

        _url = getResource(s + "Image");
        String s9 = getResourceString(s + "Image");

        try {
            m.setHorizontalTextPosition(SwingConstants.RIGHT);

            if (s9 != null)
                m.setIcon(IconLib.createScaledImageIcon(IconLib.getImageIcon(s9), 16, 16));
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int c = 0; c < tokens.length; c++) {

            if (tokens[c].equals(HBAR)) {
                m.addSeparator();
            } else if (tokens[c].endsWith(UBAR)) {
                addSubMenu(m, tokens[c]);
            } else {
                // Hidden items go to the hidden menu instead of this one, so they never show in
                // their menu.
                JMenuItem mi = createMenuItem(tokens[c]);

                if (mi != null) {
                    if (!isMemberOfHiddenComponents(mi)) {
                        m.add(mi);
                    } else {
                        hiddenMenu.add(mi);
                    }
                }
            }
        }

        // menuListener fills and clears the window menu; mad is attached to each menu.
        m.addMenuListener(menuListener);
        m.addMouseListener(mad);

        return m;
    }

    /** syncMenus */
    public synchronized void syncMenus(Object s) {

        // Returns when s equals the last object handled. The static lastObject starts as a bare
        // Object, so the first call always runs. A null s is stored but matches no branch, so it
        // changes nothing.
        if (s != null) {
            if (s.equals(BasicMenuProvider.lastObject)) {
                return;
            }
        }

        BasicMenuProvider.lastObject = s;

        // Each supported type is reduced to its type string before setMenuAvaiability runs; this
        // path does not touch lastTBAString.
        if (s instanceof JmDraggableNode) {
            setMenuAvaiability(((JmDraggableNode) s).objectType);
        } else if (s instanceof Entity) {
            setMenuAvaiability(((Entity) s).getType());
        } else if (s instanceof ObjectProxy) {
            setMenuAvaiability(((ObjectProxy) s).getType());
        } else if (s instanceof String) {
            setMenuAvaiability((String) s);
        }
    }

    static Object lastObject = new Object();

    /**
     *
     * @param v Vector
     */
    public void syncMenus(Vector v) {
        // Stores the selection for getSelection. A null Vector maps to NULLOBJECT, and so does an
        // empty one, through the NoSuchElementException caught below;
        // isMenuItemApplicableForObject treats NULLOBJECT as no selection.
        this.selectionData = v;
        if (v == null) {
            syncMenus("NULLOBJECT");
        } else {
            try {
                syncMenus(v.firstElement());
            } catch (Exception e) {
                e.printStackTrace();
                syncMenus("NULLOBJECT");
            }
        }
    }

    /**
     * Commands recorded by Ctrl-click, persisted as one comma-separated preference string.
     */
    Vector recordedActions = new Vector();

    Vector selectionData = null;

    void loadActions() {
        // The attribute defaults to an empty string, which leaves the list empty; duplicate
        // entries in the stored string are kept once.
        String s = Lib.getUserAttributeString("ui.preferences",
                                              "recorded.actions", "");

        if (s.length() > 0) {
            String[] strings = Lib.tokenizeCsv(s);

            for (int c = 0; c < strings.length; c++) {
                if (!recordedActions.contains(strings[c])) {
                    recordedActions.addElement(strings[c]);
                }
            }
        }
    }

    void saveActions() {
        // Builds ",a,b" for [a, b], then strips the leading comma to store "a,b"; an empty list
        // stores "".
        String s = "";

        for (int c = 0; c < recordedActions.size(); c++) {
            s += "," + recordedActions.elementAt(c);
        }

        s = s.trim();

        if (s.endsWith(",")) {
            s = s.substring(0, s.lastIndexOf(","));
        }

        if (s.startsWith(",")) {
            s = s.substring(1, s.length());
        }

        Lib.setPersonalAttributeString("ui.preferences",
                                       "recorded.actions",
                                       s);

    }

    /**
     *
     * @param s String
     */
    void recordAction(String s) {
        // Only a new command is added, and the list is saved right away.
        if (!recordedActions.contains(s)) {
            recordedActions.addElement(s);
            saveActions();
        }
    }

    /**
     *
     * @param s String
     */
    void eraseAction(String s) {
        // Only a command that is present triggers a save.
        if (recordedActions.contains(s)) {
            recordedActions.removeElement(s);
            saveActions();
        }
    }

    /**
     * get selection data
     *
     * @return Vector
     */
    public Vector getSelection() {
        // The Vector from the last SELECTION notice or syncMenus(Vector), or null before either.
        return selectionData;
    }

    /**
     * Fills the window menu when it is opened.
     *
     * @param e MenuEvent
     */
    void generic_menuSelected(MenuEvent e) {

        try {
            // When the window menu opens, the desktop manager adds its window entries. Its boolean
            // answer becomes the enabled state of every entry and is kept for isWindowMenuActive;
            // any exception is ignored.
            if (windowHolder != null && e.getSource().equals(windowHolder)) {
                winMenuActive = ConfigurationContext.getActiveDesktop().getJmDesktopManager().addWindowMenus((JMenu) e.getSource());

                for (int q0 = 0; q0 < windowHolder.getMenuComponentCount(); q0++) {
                    windowHolder.getMenuComponent(q0).setEnabled(winMenuActive);
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Last answer from the desktop manager when the window menu opened; true until then.
     */
    boolean winMenuActive = true;

    /**
     *
     * @return boolean
     */
    public boolean isWindowMenuActive() {
        return winMenuActive;
    }

    /**
     *
     * @param e MenuEvent
     */
    void generic_menuDeSelected(MenuEvent e) {
        // Removes the entries added on open; unlike the open path, errors here are not caught.
        if (windowHolder != null && e.getSource().equals(windowHolder)) {
            ConfigurationContext.getActiveDesktop().getJmDesktopManager().removeWindowMenus((JMenu) e.
                    getSource());
        }
    }

    /** selectedMenu */
    public static JMenu selectedMenu = null;

    // keeps the menu item in step with its action
    protected PropertyChangeListener createActionChangeListener(
            JMenuItem jmi) {
        // The returned listener copies an Action's NAME and enabled changes onto the given item.
        return new ActionChangedListener(jmi);
    }

    private class ActionChangedListener implements PropertyChangeListener {
        JMenuItem menuItem;

        ActionChangedListener(JMenuItem menuItem) {
            this.menuItem = menuItem;
        }

        /**
         * Only NAME and "enabled" are handled; "enabled" expects a Boolean new value, and other
         * properties are ignored.
         */
        public void propertyChange(PropertyChangeEvent e) {
            String propertyName = e.getPropertyName();

            if (e.getPropertyName().equals(Action.NAME)) {
                String text = (String) e.getNewValue();
                menuItem.setText(text);
            } else if (propertyName.equals("enabled")) {
                Boolean enabledState = (Boolean) e.getNewValue();
                menuItem.setEnabled(enabledState.booleanValue());
            }
        }
    }

    /**
     * Attached to each menu by createMenu; its mousePressed does nothing.
     */
    MouseAdapter mad = new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
        }
    };

    Border border = BorderFactory.createEtchedBorder();

    /**
     *
     * @param b AbstractButton
     */
    void borderOn(AbstractButton b) {
        // Disabled buttons get no hover border.
        if (b.isEnabled()) {
            b.setBorderPainted(true);
        }
    }

    /**
     *
     * @param b AbstractButton
     */
    void borderOff(AbstractButton b) {
        b.setBorderPainted(false);
    }

    /**
     *
     * @param e MouseEvent
     */
    void forwardButton_mouseEntered(MouseEvent e) {
        borderOn((AbstractButton) e.getSource());
    }

    /**
     *
     * @param e MouseEvent
     */
    void forwardButton_mouseExited(MouseEvent e) {
        borderOff((AbstractButton) e.getSource());
    }

    /**
     *
     * @return MouseAdapter
     */
    public MouseAdapter getButtonMouseAdapter() {
        // Lets other code give its own buttons the same hover border and click handling.
        return buttonMouseAdapter;
    }

    /**
     *
     * @param m_actionCmd String
     */
    public void doActionCommand(String m_actionCmd) {
        // Uses this provider as the event source.
        doActionCommand(m_actionCmd, this);
    }

    /**
     * Runs the command's action with an event from the given source, such as the toolbar button.
     */
    public void doActionCommand(String m_actionCmd, Object source) {

        // Unknown commands are ignored. When the placeholder is found, the class is loaded and its
        // actionPerformed is called directly, without runAction's timing, counting or exception
        // handling; otherwise runAction runs the stored action.
        if (commands.containsKey(m_actionCmd)) {

            JmAction a = (JmAction) commands.get(m_actionCmd);
            ActionEvent ae = new ActionEvent(source, ActionEvent.ACTION_PERFORMED, m_actionCmd);

            if (a != null) {
                if (a.equals(delayedLoadAction)) {
                    rtLoadAction(m_actionCmd).actionPerformed(ae);
                } else {
                    runAction(a, ae);
                }
            }

        }

    }

    /**
     * m_actionCmd is shared by all buttons using this adapter and holds the last command fired.
     */
    public MouseAdapter buttonMouseAdapter = new MouseAdapter() {

        String m_actionCmd = "";

        public void mouseEntered(MouseEvent e) {
            forwardButton_mouseEntered(e);
        }

        public void mouseExited(MouseEvent e) {
            forwardButton_mouseExited(e);
        }

        public void mouseReleased(MouseEvent e) {

            // Disabled buttons do nothing on release.
            if (((AbstractButton) e.getSource()).isEnabled()) {
                m_actionCmd =
                        ((AbstractButton) e.getSource()).getActionCommand();

                doActionCommand(m_actionCmd, e.getSource());

                // Ctrl-click records the action, Ctrl-Shift-click erases it.
                if (e.getModifiers() ==
                        (InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK)) {
                    // The match is exact: left button plus Ctrl gives 16 | 2 = 18 and records, and
                    // adding Shift gives 19 and erases. Any other modifier, such as Alt, matches
                    // neither.
                    recordAction(m_actionCmd);
                } else if (e.getModifiers() ==
                           (InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK |
                            InputEvent.SHIFT_MASK)) {
                    eraseAction(m_actionCmd);
                }

                // keep the matching toggle menu item in step with the button
                if (e.getSource() instanceof JToggleButton) {
                    // Copies the toggle button's new state onto its check or radio menu item so
                    // the two stay in step.
                    JMenuItem jmi = getToggledMenuForButton(
                            (JToggleButton) e.getSource());

                    if (jmi != null) {

                        if (jmi instanceof JCheckBoxMenuItem) {
                            ((JCheckBoxMenuItem) jmi).setSelected(
                                    ((JToggleButton) e.
                                     getSource()).
                                    isSelected());
                        } else if (jmi instanceof JRadioButtonMenuItem) {
                            ((JRadioButtonMenuItem) jmi).setSelected(
                                    ((JToggleButton) e.getSource()).isSelected());
                        }
                    }
                }
            }
        }
    };

    /**
     * Looks up the event's action command, which createMenuItem set to the action key. A
     * placeholder delayedLoadAction is run as it stands here; only doActionCommand replaces it
     * with the loaded class.
     */
    public ActionListener menuItemActionListener = new ActionListener() {

        String m_actionCmd = "";

        public void actionPerformed(ActionEvent e) {

            m_actionCmd = e.getActionCommand();

            if (commands.containsKey(m_actionCmd)) {
                JmAction a = (JmAction) commands.get(m_actionCmd);

                if (a != null) {
                    runAction(a, e);

                    // Ctrl-click records the action, Ctrl-Shift-click erases it.
                    if (e.getModifiers() ==
                        (InputEvent.BUTTON1_MASK | InputEvent.CTRL_MASK)) {

                        recordAction(m_actionCmd);
                    } else if (e.getModifiers() ==
                               (InputEvent.BUTTON1_MASK |
                                InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK)) {

                        // Uses the same exact modifier masks as buttonMouseAdapter.
                        eraseAction(m_actionCmd);
                    }

                    // If we are on the toggleMenuitems. vector
                    // use a table to keep the controlled/control pair record
                    if (toggleMenuItems.contains(e.getSource())) {
                        // For a toggle item, the paired toolbar button recorded in
                        // tglMenuItemsToButtons gets the item's new selection.
                        if (e.getSource() instanceof JCheckBoxMenuItem) {
                            JCheckBoxMenuItem mSrc = (JCheckBoxMenuItem) e.
                                                     getSource();
                            JToggleButton tBt = (JToggleButton)
                                                tglMenuItemsToButtons.get(mSrc);

                            if (tBt != null) {
                                tBt.setSelected(mSrc.isSelected());
                            }
                        } else if (e.getSource() instanceof JRadioButtonMenuItem) {
                            JRadioButtonMenuItem mSrc = (JRadioButtonMenuItem)
                                    e.getSource();
                            JToggleButton tBt = (JToggleButton)
                                                tglMenuItemsToButtons.get(
                                    mSrc);

                            if (tBt != null) {
                                tBt.setSelected(mSrc.isSelected());
                            }
                        }
                    }
                }
            }
        }
    };

    void jMenuItem1_mouseEntered(MouseEvent e) {
        if (e.getSource() instanceof JMenuItem) {
            // Shows the hovered item's tooltip in slot 1 of the main panel, or a single space when
            // it has none.
            ConfigurationContext.getMainPanel().
                    updateText(1,
                               ((JMenuItem) e.getSource()).getToolTipText() ==
                               null ? " " : ((JMenuItem) e.getSource()).
                               getToolTipText());
        }
    }

    /**
     *
     * @param e MouseEvent
     */
    void jMenuItem1_mouseExited(MouseEvent e) {
        // A single space clears the status text.
        ConfigurationContext.getMainPanel().updateText(1, " ");
    }

    /**
     * Attached to built menu items and popup copies; destroyMenuItem removes it from copies.
     */
    BasicMenuProvider_jMenuItem1_mouseAdapter mima = new
            BasicMenuProvider_jMenuItem1_mouseAdapter(this);

    /**
     * Cancelling a menu is handled like closing it, so window entries are removed in both cases.
     */
    MenuListener menuListener = new MenuListener() {
        public void menuSelected(MenuEvent e) {
            generic_menuSelected(e);
        }

        public void menuDeselected(MenuEvent e) {
            generic_menuDeSelected(e);
        }

        public void menuCanceled(MenuEvent e) {
            generic_menuDeSelected(e);
        }
    };

    /**
     * Empty by default, so getActions adds nothing and commands fills only through getAction
     * unless a subclass supplies actions.
     */
    private JmAction[] defaultActions = new JmAction[0];
}
