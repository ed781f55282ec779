/*
 * Beyond adding and removing menus, the contract covers popup menus built per object, dispatch of
 * action commands, and lookup of actions, labels and menu items by command string. It also covers
 * syncing menus and toolbar buttons to a selection, and loading and saving menus. Through
 * MDIUplinkReceiver, an implementor also accepts an MDIUplink and PluginListener callbacks.
 */
package com.velvedex.centralconfig.util;

import com.velvedex.centralconfig.ui.ActionLogger;
import com.velvedex.swing.JmAction;

import java.awt.event.MouseAdapter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

/**
 * Gives access to the menu system so that it can be customised from an
 * external point - i.e. to manually and dynamically add, remove, prepare or
 * modify menus, menu items and toolbar buttons.
 */

public interface MenuSystemProvider extends MDIUplinkReceiver {
    /**
     * Interface fields are implicitly public, static and final, so this key string is a
     * compile-time constant visible to every implementor and caller.
     */
    public static final String TASKORDER = "$$TASKORDER";

    public JPopupMenu createPopupMenuForClass(Object obj);

    public void doAction(String actionCommand);

    public String getDoubleClickActionFor(String key);

    public void doPopupAction(String actionCommand);

    public void doActionCommand(String actionCommand);

    public String classNameToLabel(String className);

    public JmAction getActionForCmd(String cmd);

    public String getLabelForCmd(String cmd);

    public boolean isWindowMenuActive();

    public boolean isMenuVisible(JMenu menu);

    public boolean isMenuItemVisible(JMenuItem menuitem);

    public void setMenuItemAvailable(JMenuItem mi, boolean value);

    public void setShowDisabledMenuItems(boolean value);

    public ActionLogger getActionLogger();

    public JmAction rtLoadAction(String cmd);

    public String rtLoadInverseAction(String cmd);

    public void setActionLogger(ActionLogger actionLogger);

    /**
     * Raw Hashtable: key and value types are not declared here, so callers must cast what they
     * read.
     */
    public Hashtable getTaskListActions();

    /**
     * Also a raw collection, as is getRecordedActions, so element types come only from the
     * implementation.
     */
    public Vector getSelection();

    public JToolBar getToolbar();

    public void registerButtonNotPopup(JButton button);

    public JMenuBar getMenubar();

    public JMenu[] getMenus();

    public String[] getTaskLists();

    public String[] getToolBarGroups();

    public String[] getRadioButtonGroups();

    public JButton[] getToolBarGroupItems(String group);

    /**
     * Group names and values arrive as two separate arrays of Boolean objects rather than
     * booleans, so a null entry is possible; the interface does not say how the arrays pair up.
     */
    public void syncToolBarGroups(String[] group, Boolean[] value);

    /**
     * This overload and syncMenus(Object) are chosen by the argument's static type: a variable
     * declared as Object selects the Object version even when it holds a Vector.
     */
    public void syncMenus(Vector selection);

    public void syncMenus(Object o);

    /**
     * The same static-type overload rule as syncMenus applies to the Vector and Object forms.
     */
    public void syncToolbarButtons(Vector selection);

    public void syncToolbarButtons(Object o);

    public MouseAdapter getButtonMouseAdapter();

    public Vector getRecordedActions();

    public boolean canCopy(Object o);

    public boolean canPaste(Object o);

    public boolean canPasteAs(Object o);

    public boolean canExport(Object o);

    public boolean canInport(Object o);

    public void addStandardMenuItems(JPopupMenu popmenu, Object o);

    public void addMenu(JMenuBar menuBar, JMenu m);

    public void removeMenu(JMenuBar menuBar, JMenu m);

    public void addSubMenu(JMenu parentMenu, JMenu subMenu);

    public void removeSubMenu(JMenu parentMenu, JMenu subMenu);

    public void addMenuItem(JMenu menu, JMenuItem mi);

    public void removeMenuItem(JMenu menu, JMenuItem mi);

    public void toggleMenuItem(String cmd, boolean enabled);

    public JMenuItem getMenuItem(String cmd);

    public JMenu getUplinkMenu();

    public JMenu getMenu(String name);

    public boolean isApplicable(JMenuItem mi, Vector selection);

    public boolean loadMenus();

    public boolean saveMenuBar();

    public JLabel createVBar();

    public JLabel createDotBar();
}
