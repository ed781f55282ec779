/*
 * Chooses tree icons and labels for menu configuration nodes. Every icon query, whether opened,
 * closed, folder or plain, funnels into getIconFor(Object), which picks an image by item class
 * and, for menu item entries, by invoke type and tool-enabled state. Node-based queries unwrap the
 * node's user object first. The node label variant also stores its result in the node's
 * labelToDisplay field.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.MenuItemItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import javax.swing.ImageIcon;

public class MenuLabelGenerator extends DefaultLabelGenerator
{
  /**
   * Field initialisers run before the constructor body, so these icons are already loaded when the
   * constructor copies menu into the inherited icon fields.
   */
  private ImageIcon menu = IconLib.getImageIcon ("resources/menu.gif");
  private ImageIcon menuItem = IconLib.getImageIcon ("resources/menuitem.gif");
  private ImageIcon menuItemDisabled = IconLib.getImageIcon ("resources/menuitem_disabled.gif");
  private ImageIcon subMenu = IconLib.getImageIcon ("resources/submenu.gif");
  private ImageIcon separator = IconLib.getImageIcon ("resources/separator.gif");

  public MenuLabelGenerator ()
  {
    closedIcon = menu;
    openedIcon = closedIcon;
    imageIcon = closedIcon;
    install();
  }

  public ImageIcon getOpenedIconFor (JmDraggableNode draggableNode)
  {
    return getIconFor (draggableNode.getUserObject ());
  }

  public ImageIcon getFolderClosedIconFor (JmDraggableNode draggableNode)
  {
    return getIconFor (draggableNode.getUserObject ());
  }

  public ImageIcon getOpenedIconFor (Object o)
  {
    return getIconFor (o);
  }

  public ImageIcon getClosedIconFor (Object o)
  {
    return getIconFor (o);
  }

  public ImageIcon getIconFor (JmDraggableNode draggableNode)
  {
    return getIconFor (draggableNode.getUserObject ());
  }

  public ImageIcon getIconFor (Object o)
  {
    // A MenuItem is the menu itself and always shows the plain menu image.
    if (o instanceof com.velvedex.centralconfig.common.MenuItem)
    {
      return menu;
    }
    else if (o instanceof com.velvedex.centralconfig.common.MenuItemItem)
    {
      switch (((com.velvedex.centralconfig.common.MenuItemItem) o).getInvokeType ())
      {
        // Ordinary entries show the enabled or disabled image depending on whether their tool is
        // enabled.
        case MenuItemItem.INVOKE_TYPE_MENU_ITEM:
          if (((com.velvedex.centralconfig.common.MenuItemItem) o).isToolEnabled ())
          {
            return menuItem;
          }
          else
          {
            return menuItemDisabled;
          }
        case MenuItemItem.INVOKE_TYPE_SEPARATOR:
          return separator;
        case MenuItemItem.INVOKE_TYPE_SUB_MENU:
          return subMenu;
        // Value 3 and any invoke type not listed above fall back to the menu image, as do objects
        // of any other class.
        case 3:
        default:
          return menu;
      }
    }
    else
    {
      return menu;
    }
  }

  public String getLabelFor (Object o)
  {
    if (o instanceof com.velvedex.centralconfig.common.MenuItemItem)
    {
      com.velvedex.centralconfig.common.MenuItemItem item = (com.velvedex.centralconfig.common.MenuItemItem) o;
      if (item.getInvokeType () == MenuItemItem.INVOKE_TYPE_MENU_ITEM)
      {
        // Only ordinary entries with a tool name get it appended: title Open with tool Viewer
        // gives "Open (Viewer)". A null tool name leaves just the title.
        if (item.getToolName () != null)
        {
          return item.getTitle () + " (" + item.getToolName () + ")";
        }
        else
        {
          return item.getTitle ();
        }
      }
      else
      {
        return item.getTitle ();
      }
    }
    else
    {
      if (o instanceof com.velvedex.centralconfig.common.MenuItem)
      {
        return ((com.velvedex.centralconfig.common.MenuItem) o).getName ();
      }
      return getDefaultLabel ();
    }
  }

  public String getLabelFor (JmDraggableNode draggableNode)
  {
    // Stores the computed text in the node's labelToDisplay before returning it.
    draggableNode.labelToDisplay = getLabelFor (draggableNode.getUserObject ());
    return draggableNode.labelToDisplay;
  }

}
