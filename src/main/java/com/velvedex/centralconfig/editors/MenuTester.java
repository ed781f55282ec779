/*
 * Turns a tree of JmDraggableNodes into live Swing menus: each child of the root becomes a
 * top-level JMenu, and decodeMenuStructure fills it in recursively. The objectType prefix of each
 * entry decides its kind: "Sep" gives a separator, "Sub" a nested menu that is decoded in turn,
 * and anything else a menu item. Item and submenu titles can carry an "&" shortcut marker that
 * becomes a mnemonic. Only one preview panel exists at a time, and menuTestItemActionListener is
 * attached to every menu and item.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.MenuItemItem;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmToolTip;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.tree.DefaultTreeModel;

/**
 * Builds and shows a preview menu bar from a menu tree model.
 */
public class MenuTester
{
  DefaultTreeModel model = null;
  private JPanel menuPanel = null;
  /**
   * Reads the action command and discards it, so choosing a preview entry has no further effect.
   */
  public ActionListener menuTestItemActionListener = new ActionListener() {
    public void actionPerformed (ActionEvent e)
    {
      e.getActionCommand ();
    }
  };


  public DefaultTreeModel getModel()
  {
    return this.model;
  }


  /**
   * Every child must have a non-null objectType, and every child that is not a separator must hold
   * a MenuItemItem. "Sep" is tested before "Sub".
   */
  void decodeMenuStructure(JMenu searchMenu, JmDraggableNode searchItem)
  {

    JMenuItem menuItem = null;
    JMenu subMenu = null;

    for (int i = 0; i < searchItem.getChildCount(); i++)
    {
      JmDraggableNode menuEntry = (JmDraggableNode) searchItem.
          getChildAt(i);
      String shortcutChar = null;
      String objectType = menuEntry.objectType;
      String container = "";
      String actionText = "";

      if (objectType.startsWith("Sep"))
      {
        searchMenu.addSeparator();
      }
      else
      {

        if (objectType.startsWith("Sub"))
        {
          MenuItemItem menuTag = (MenuItemItem) menuEntry.getUserObject();
          container = menuTag.getTitle();
          actionText = container;

          // If either Lib call throws, the title is shown unchanged; a mnemonic is set only when a
          // non-empty shortcut string was obtained.
          try
          {
            shortcutChar = Lib.getCharStringAfter(actionText, "&");
            actionText = Lib.allBut(actionText, "&");
          }

          catch (Exception be)
          {
            actionText = container;
          }
          subMenu = new JMenu(actionText);
          searchMenu.add(subMenu);
          if (shortcutChar != null && shortcutChar.length() > 0)
          {
            subMenu.setMnemonic(Lib.stringToChar(shortcutChar));
          }
          subMenu.setToolTipText(menuTag.getToolName());
          subMenu.addActionListener(menuTestItemActionListener);
          decodeMenuStructure(subMenu, menuEntry);
        }
        else
        {
          MenuItemItem menuTag = (MenuItemItem) menuEntry.getUserObject();
          container = menuTag.getTitle();
          actionText = container;

          try
          {
            shortcutChar = Lib.getCharStringAfter(actionText, "&");
            actionText = Lib.allBut(actionText, "&");
          }

          catch (Exception be)
          {
            actionText = container;
          }
          // An anonymous subclass so that the item's tooltip uses JmToolTip.
          menuItem = new JMenuItem(actionText) {
            @Override
            public JToolTip createToolTip()
            {
              return new JmToolTip();
            }
          };
          if (shortcutChar != null && shortcutChar.length() > 0)
          {
            menuItem.setMnemonic(Lib.stringToChar(shortcutChar));
          }
          menuItem.setToolTipText(" Tool to run : " + menuTag.getToolName() +
                                  " ");
          searchMenu.add(menuItem);
          menuItem.addActionListener(menuTestItemActionListener);
        }
      }
    }

  }



  public void showMenuStructure(DefaultTreeModel tree)
  {
    // Closes any earlier preview first, so only one stays open.
    if (menuPanel != null)
    {
      closeMenuStructure();
    }

    JmDraggableNode root = (JmDraggableNode) tree.getRoot();
    // The root's display label becomes the dialog title.
    String frameTitle = ( (JmDraggableNode) tree.getRoot()).labelToDisplay;

    JMenuBar bar = new JMenuBar();

    menuPanel = new JPanel(new BorderLayout());

    for (int i = 0; i < root.getChildCount(); i++)
    {
      // Top-level labels are only trimmed; unlike deeper entries, they get no "&" mnemonic
      // handling.
      JMenu m =
          new JMenu(
          ( (JmDraggableNode) root.getChildAt(i)).labelToDisplay.trim());
      bar.add(m);
      m.addActionListener(menuTestItemActionListener);
      decodeMenuStructure(m, (JmDraggableNode) root.getChildAt(i));
    }

    menuPanel.add(bar, BorderLayout.NORTH);

    ConfigurationContext.showTheUser(menuPanel, frameTitle, ConfigurationContext.DIALOG);

  }


  public void closeMenuStructure()
  {
    // Clearing the reference makes isMenuVisible report false.
    ConfigurationContext.panelDisposeParent(menuPanel);
    menuPanel = null;
  }


  public boolean isMenuVisible()
  {
    // False both when no preview exists and when the panel exists but is not on screen.
    if (menuPanel == null)
      return false;
    return menuPanel.isShowing();
  }

  void jPopupMenu1_mousePressed(MouseEvent e)
  {

  }
}
